/*
 * Opens three picker DialogFragments as the query screens do and checks how each behaves on
 * confirm. The type and date dialogs refuse to confirm without a choice and show a toast instead.
 * The level dialog marks a preset level. The date dialog pages through months and zero-pads the
 * chosen day. show() hosts each dialog in a new FragmentActivity and runs the pending transaction
 * so that getDialog() returns the shown dialog. Every dialog reports through the shared listener,
 * which stores the value in result.
 */
package com.elrivo.android.utils.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.interf.CancelQueryListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 资质查询的资质类型框，人员查询的注册类别框与注册有效期（日历）框，如两个查询页那样打开。 */
@RunWith(RobolectricTestRunner.class)
public class ToolDialogsTest {
    private final String[] result = {null};
    private final CancelQueryListener listener = new CancelQueryListener() {
        @Override
        public void onResult(String value) {
            result[0] = value;
        }
    };

    private Dialog show(DialogFragment dialog) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
        activity.getSupportFragmentManager().executePendingTransactions();
        return dialog.getDialog();
    }

    /**
     * Gives the row view at an adapter position of the dialog's list, reached through
     * NoticeScreens.scrollTo.
     */
    private static View row(Dialog dialog, int position) {
        return NoticeScreens.scrollTo((RecyclerView) dialog.findViewById(R.id.rv), position);
    }

    @Test
    public void qualificationTypeNeedsAChoiceThenReturnsIt() {
        QualificationTypeDialog typeDialog = new QualificationTypeDialog();
        // An empty selected value counts as no choice, so the first confirm must only show a toast
        // and keep the dialog open.
        typeDialog.setSelectedValue("");
        typeDialog.setListener(listener);
        Dialog dialog = show(typeDialog);
        NoticeScreens.tap(dialog.findViewById(R.id.tv_confirm));
        assertEquals("请选择资质类型", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Clicking row 1 selects 建筑工程施工总承包, which confirm passes to the listener before the dialog
        // closes.
        row(dialog, 1).performClick();
        NoticeScreens.tap(dialog.findViewById(R.id.tv_confirm));
        assertEquals("建筑工程施工总承包", result[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void registerLevelKeepsTheSelectedLevel() {
        RegisterLevelDialog levelDialog = new RegisterLevelDialog();
        levelDialog.setSelectedLevel("二级注册建造师");
        levelDialog.setOnSelectListener(listener);
        Dialog dialog = show(levelDialog);
        // Row 2's check mark is already visible, so the preset 二级注册建造师 is selected without any
        // click and is returned on confirm.
        assertEquals(View.VISIBLE, row(dialog, 2).findViewById(R.id.iv_select).getVisibility());
        NoticeScreens.tap(dialog.findViewById(R.id.tv_confirm));
        assertEquals("二级注册建造师", result[0]);
    }

    @Test
    public void registerDatePagesMonthsAndReturnsTheChosenDay() {
        RegisterDateDialog dateDialog = new RegisterDateDialog();
        dateDialog.setListener(listener);
        Dialog dialog = show(dateDialog);
        NoticeScreens.tap(dialog.findViewById(R.id.tv_confirm));
        assertEquals("请选择注册有效期", ShadowToast.getTextOfLatestToast());

        dateDialog = new RegisterDateDialog();
        // The date is given unpadded. The calendar opens on March 2026, the next-month arrow moves
        // it to April, and day 10 comes back zero-padded as 2026-04-10.
        dateDialog.setSelectedDate("2026-3-5");
        dateDialog.setListener(listener);
        dialog = show(dateDialog);
        TextView month = dialog.findViewById(R.id.tv_calendar_year_month);
        assertEquals("2026年3月", month.getText().toString());
        NoticeScreens.tap(dialog.findViewById(R.id.iv_calendar_next_month));
        assertEquals("2026年4月", month.getText().toString());
        day(dialog.findViewById(R.id.calendar), "10").performClick();
        NoticeScreens.tap(dialog.findViewById(R.id.tv_confirm));
        assertEquals("2026-04-10", result[0]);
    }

    /**
     * Searches depth-first, in child order, for the first TextView whose text equals the given
     * string. A view that is not a ViewGroup ends the loop at once through its condition, and null
     * means no view matched.
     */
    private static View day(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = day(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
