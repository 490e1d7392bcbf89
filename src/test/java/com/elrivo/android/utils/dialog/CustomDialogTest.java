/*
 * Shows the two DialogUtils dialogs on a bare Robolectric activity and picks up the shown one
 * through ShadowDialog.getLatestDialog. It then checks the texts placed in the CustomDialog layout
 * and what a button click does. In the confirm dialog the cancel text sits on the left button and
 * the confirm text on the right. The tip dialog hides the left button and uses a separate
 * view_dialog_btn_right2 button that closes the dialog.
 */
package com.elrivo.android.utils.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrivo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 设置页"解绑"确认框与访问次数用完的提示框，经 DialogUtils 由 CustomDialog 显示。 */
@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    @Test
    public void confirmDialogShowsTextsAndFiresConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener count clicks, because a captured local
        // must be effectively final.
        final int[] confirmed = {0};
        DialogUtils.showConfirmDialog(activity, "温馨提示", "确定解绑QQ吗？", "确定", "取消", new CustomDialog.ButtonClickListener() {
            @Override
            public void onAction(CustomDialog dialog, int index, Object object) {
                confirmed[0]++;
                dialog.dismiss();
            }
        }, null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("确定解绑QQ吗？", ((TextView) dialog.findViewById(R.id.view_dialog_txt_content)).getText().toString());
        assertEquals("取消", ((Button) dialog.findViewById(R.id.view_dialog_btn_left)).getText().toString());
        Button confirm = (Button) dialog.findViewById(R.id.view_dialog_btn_right);
        assertEquals("确定", confirm.getText().toString());
        // performClick runs the click listener synchronously, so the count and the dismissal can
        // be checked straight after it.
        confirm.performClick();
        assertEquals(1, confirmed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tipDialogHasOneButtonThatCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtils.showTipDialog(activity, "今日访问次数已用完，请明日再来", "知道啦", null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("今日访问次数已用完，请明日再来", ((TextView) dialog.findViewById(R.id.view_dialog_txt_content)).getText().toString());
        // The left button is gone rather than merely invisible, leaving the single right2 button
        // as the only action.
        assertEquals(View.GONE, dialog.findViewById(R.id.view_dialog_btn_left).getVisibility());
        Button button = (Button) dialog.findViewById(R.id.view_dialog_btn_right2);
        assertEquals("知道啦", button.getText().toString());
        button.performClick();
        assertFalse(dialog.isShowing());
    }
}
