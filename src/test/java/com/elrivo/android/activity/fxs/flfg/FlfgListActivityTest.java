/*
 * Tests the laws-and-regulations list opened with type 15. It waits for the first page, checks the
 * top row, then opens the third law's detail screen and waits for its body text. A second test
 * checks the failure path when the server cannot be reached.
 */
package com.elrivo.android.activity.fxs.flfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.AccountScreens;
import com.elrivo.android.activity.FLFGDetailActivity;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.activity.querycom.cominfo.CominfoScreens;
import com.elrivo.android.http.HttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 分类页"法律法规"（INTENT_KEY_TYPE 15）-> 法规列表 -> 法规详情。 */
@RunWith(RobolectricTestRunner.class)
public class FlfgListActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    /**
     * Scrolls so the row at position is bound, then returns its texts. The assertion below shows
     * them joined by newlines, starting with the row's index.
     */
    public static String row(RecyclerView list, int position) {
        return CominfoScreens.texts(NoticeScreens.scrollTo(list, position));
    }

    private FlfgListActivity open() {
        Bundle bundle = new Bundle();
        // The type is passed as an int here, while the custom screens pass it as a string.
        bundle.putInt("INTENT_KEY_TYPE", 15);
        return screens.start(FlfgListActivity.class, bundle);
    }

    @Test
    public void listsTheNewestLawsAndOpensOne() throws Exception {
        final FlfgListActivity screen = open();
        screens.waitUntil(() -> screen.adapter.getItemCount() >= 10);
        assertTrue(row(screen.recyclerView, 0).startsWith("1\n中华人民共和国建筑法\n2019-04-23"));

        // Calls the click handler directly with a null view and position 2, so the third law
        // opens.
        screen.onItemClick(screen.adapter, null, 2);
        final FLFGDetailActivity detail = screens.next(screen, FLFGDetailActivity.class);
        final TextView content = detail.findViewById(R.id.txt_content);
        screens.waitUntil(() -> content.getText().length() > 0);
        assertEquals("中华人民共和国招标投标法实施条例", ((TextView) detail.findViewById(R.id.txt_name)).getText().toString());
        assertTrue(content.getText().toString().startsWith("第一条 为了规范招标投标法实施条例活动"));
    }

    @Test
    public void anUnreachableServerShowsTheFailurePanel() throws Exception {
        // Nothing listens on port 1 of the loopback address, so the first request fails. baseUrl
        // is static, so it must be set before the screen starts.
        HttpClient.baseUrl = "http://127.0.0.1:1/";
        final FlfgListActivity screen = open();
        assertTrue(screens.toasted("网络异常，请稍后重试"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_fail_parent).getVisibility());
    }
}
