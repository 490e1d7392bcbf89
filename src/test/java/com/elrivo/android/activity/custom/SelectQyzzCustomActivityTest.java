/*
 * Checks the qualification picker started for a result with one qualification already chosen. The
 * preselection shows as the first tag, and typing a search term fills the list. Ticking a row and
 * confirming then returns the combined selection.
 */
package com.elrivo.android.activity.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 定制编辑页的“资质”：已选一项，搜索“市政”勾选一项后确定。 */
@RunWith(RobolectricTestRunner.class)
public class SelectQyzzCustomActivityTest {

    @Test
    public void searchTickAndConfirm() throws Exception {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_KEY_STRING", "建筑工程施工总承包壹级");
        IntentUtils.startActivityForResult(editor, SelectQyzzCustomActivity.class, bundle, 1006);
        SelectQyzzCustomActivity activity = Robolectric.buildActivity(SelectQyzzCustomActivity.class,
                shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        LinearLayout tags = (LinearLayout) activity.findViewById(R.id.linear_content);
        assertEquals("建筑工程施工总承包壹级", ((TextView) tags.getChildAt(0).findViewById(R.id.txt_type)).getText().toString());

        ((EditText) activity.findViewById(R.id.edit_search)).setText("市政");
        // listView is a wrapper; getRefreshableView gives the inner ListView that owns the
        // adapter.
        ListView list = activity.listView.getRefreshableView();
        // Setting the search text is what starts the search. This waits up to about 3 seconds (300
        // passes of 10 ms) for exactly three rows.
        for (int i = 0; i < 300 && (rows(list) == null || rows(list).getCount() != 3); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, rows(list).getCount());
        // Builds a fresh view for the second row and clicks it, which works only because the click
        // handling is attached in getView.
        rows(list).getView(1, null, list).performClick();
        NoticeScreens.tap(activity.findViewById(R.id.txt_sure));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The newly ticked item comes first, then the preselected one, joined by a comma.
        assertEquals("市政公用工程施工总承包贰级,建筑工程施工总承包壹级",
                shadowOf(activity).getResultIntent().getStringExtra("INTENT_KEY_STRING"));
    }

    /**
     * Returns null until an adapter is set. After that, the ListView's adapter must be a
     * HeaderViewListAdapter, which the platform uses once header or footer views are added, or the
     * cast fails.
     */
    private static ListAdapter rows(ListView list) {
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
