/*
 * Seeds two browsing-history entries for user 10002 straight through the HTTP client, then opens
 * the history screen from the main screen's mine tab. It checks that the later-viewed notice is
 * listed first. It also checks that selecting and deleting every row empties the server's history
 * too.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrivo.android.R;
import com.elrivo.android.http.HttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** “我的”→浏览历史：看过的公告新的在前，全选删除后服务器上也清空。 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivity2Test {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    /**
     * Add and list calls share this helper, so every call carries id, title and paging, with
     * unused values left empty. The answer object is turned into text, so an empty list compares
     * as "[]".
     */
    private static String post(String path, String id, String title) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", "10002");
        params.put("id", id);
        params.put("title", title);
        params.put("page", "1");
        params.put("pageSize", "10");
        return String.valueOf(HttpClient.post(path, params).getObject());
    }

    @Test
    public void listsViewedNoticesAndDeletesThem() throws Exception {
        // n3003 is added before n3001, so the later-viewed n3001 must come first in the list.
        post("history/add", "n3003", "青禾市第二人民医院新院区门诊楼施工招标公告");
        post("history/add", "n3001", "江南市滨江大道快速化改造工程施工招标公告");
        screens.login("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoticeScreens.tap(main.findViewById(R.id.fl_mine));
        NoticeScreens.tap(main.findViewById(R.id.ll_browsing));
        MyCollectActivity2 screen = screens.next(main, MyCollectActivity2.class);
        // The first fragment is the history tab, and its view holds both the list and the edit
        // controls used below.
        final View tab = screen.getSupportFragmentManager().getFragments().get(0).getView();
        final RecyclerView rv = (RecyclerView) tab.findViewById(R.id.rv);
        // Wait until both seeded rows are loaded before reading any text.
        screens.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2);
        // Header texts come first and the rows follow in list order, so comparing indexes below
        // compares row positions.
        String text = NoticeScreens.texts(tab) + NoticeScreens.rows(rv);
        assertTrue(text.contains("浏览历史"));
        assertTrue(text.indexOf("江南市滨江大道快速化改造工程施工招标公告") < text.indexOf("青禾市第二人民医院新院区门诊楼施工招标公告"));

        // view_right_new switches the tab into edit mode. Then select all, delete, and confirm
        // with the dialog's right button.
        NoticeScreens.tap(tab.findViewById(R.id.view_right_new));
        NoticeScreens.tap(tab.findViewById(R.id.txt_check_all));
        NoticeScreens.tap(tab.findViewById(R.id.txt_del));
        NoticeScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_btn_right));
        screens.waitUntil(() -> tab.findViewById(R.id.ll_empty_parent).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_empty_parent).getVisibility());
        // Empty id and title with page 1 of size 10 read back this user's whole history from the
        // server.
        assertEquals("[]", post("history/list", "", ""));
    }
}
