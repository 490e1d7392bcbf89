/*
 * Opens SelectQyzzFxsActivity for a result, as the profile page does, with the current value
 * 注册监理工程师 and type 1. It then picks 二级建造师, taps it again, and saves. The second tap must leave the
 * row checked, which matches QualificationAdapter sending taps in this activity to selectItem
 * instead of toggling. The result must carry the picked name.
 */
package com.elrivo.android.activity.fxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.elrivo.android.R;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 分销资料页的“公司资质”：个人执业资质里点一项后保存；再点已选的那一行，它仍选中，保存的也是它。 */
@RunWith(RobolectricTestRunner.class)
public class SelectQyzzFxsActivityTest {

    /** The laid-out row that shows this name. */
    private static CheckedTextView row(ListView list, String name) {
        // Only children the ListView has laid out are searched, so a name outside the visible rows
        // raises the AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckedTextView text = list.getChildAt(i).findViewById(R.id.txt_name);
            if (text != null && name.equals(text.getText().toString())) {
                return text;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void theTappedRowIsSavedAndTappingItAgainKeepsIt() {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_KEY_STRING", "注册监理工程师");
        bundle.putInt("INTENT_KEY_TYPE", 1);
        IntentUtils.startActivityForResult(profile, SelectQyzzFxsActivity.class, bundle, 1010);
        SelectQyzzFxsActivity activity = Robolectric.buildActivity(SelectQyzzFxsActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_view)).getRefreshableView();
        // Lets the list load and lay out its rows before row() searches them.
        NoticeScreens.idle();

        NoticeScreens.tap(row(list, "二级建造师"));
        assertTrue(row(list, "二级建造师").isChecked());
        NoticeScreens.tap(row(list, "二级建造师"));
        assertTrue(row(list, "二级建造师").isChecked());

        // view_right saves. The result intent carries the pick under INTENT_KEY_STRING, the same
        // key used to pass in the initial value.
        NoticeScreens.tap(activity.findViewById(R.id.view_right));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("二级建造师", shadowOf(activity).getResultIntent().getStringExtra("INTENT_KEY_STRING"));
    }
}
