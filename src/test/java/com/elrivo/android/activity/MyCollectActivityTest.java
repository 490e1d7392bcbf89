/*
 * Checks the 我的收藏 screen for user 10002. Notices and companies collected through the HTTP client
 * appear on their tabs, and once they are deleted in edit mode they are gone from the server too.
 * A collected exclusive project opened from its tab shows only what a VIP member may see.
 * Uncollecting it there leaves the tab empty when the screen resumes. Each tab is found by its
 * fragment tag, a lookup that rows and deleteAll share.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrivo.android.R;
import com.elrivo.android.http.HttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** “我的”→我的收藏：收藏的公告和企业全选删除后服务器上也没有了；收藏的独家项目在详情里取消收藏。 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    /**
     * Builds a form for user 10002 from alternating name and value arguments. For example, ("id",
     * "n3001", "title", t) gives id=n3001 and title=t. The arguments must come in pairs, since
     * pairs[i + 1] is read for each name.
     */
    private static String post(String path, String... pairs) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", "10002");
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return String.valueOf(HttpClient.post(path, params).getObject());
    }

    /** The shown tab's rows once loaded, as text. */
    private String rows(MyCollectActivity screen, String tag) throws Exception {
        // The fragment's view must already exist, so its tab has to be shown before this is
        // called.
        final View tab = screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
        final RecyclerView rv = (RecyclerView) tab.findViewById(R.id.rv);
        // Waits for at least one row, then reads each row's texts in order.
        screens.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return NoticeScreens.rows(rv);
    }

    /** Edit, select all, delete, confirm; then the tab shows its empty panel. */
    private void deleteAll(MyCollectActivity screen, String tag) throws Exception {
        final View tab = screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
        // The edit button belongs to the activity, while select all and delete belong to the tab's
        // own view.
        NoticeScreens.tap(screen.findViewById(R.id.iv_edit));
        NoticeScreens.tap(tab.findViewById(R.id.txt_check_all));
        NoticeScreens.tap(tab.findViewById(R.id.txt_del));
        // The confirmation dialog is the latest one shown, and its right button confirms.
        NoticeScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_btn_right));
        screens.waitUntil(() -> tab.findViewById(R.id.ll_empty_parent).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_empty_parent).getVisibility());
    }

    /** The me tab's 我的收藏, opened by the seed user from the main screen. */
    private ActivityController<MyCollectActivity> open(String userId) {
        screens.login(userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoticeScreens.tap(main.findViewById(R.id.fl_mine));
        NoticeScreens.tap(main.findViewById(R.id.ll_collect));
        // The collect screen is built from the intent the main screen started, so it gets the same
        // extras as in the app. The controller is returned so a test can pause and resume the
        // screen.
        return Robolectric.buildActivity(MyCollectActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @Test
    public void listsAndDeletesNoticesAndCompanies() throws Exception {
        // Both items are seeded on the server before the screen opens, so its first load lists
        // them.
        post("collect/add", "id", "n3001", "title", "江南市滨江大道快速化改造工程施工招标公告");
        post("company/collect", "bidiId", "c1002");
        MyCollectActivity screen = open("10002").get();

        assertTrue(rows(screen, "TenderCollectFragment").contains("江南市滨江大道快速化改造工程施工招标公告"));
        deleteAll(screen, "TenderCollectFragment");
        // After deletion, this user's notice collection on the server is an empty list.
        assertEquals("[]", post("collect/list", "page", "1", "pageSize", "10", "keyword", ""));

        // Tapping the company label shows the company fragment, which rows then finds by its tag.
        NoticeScreens.tap(screen.findViewById(R.id.tv_company));
        assertTrue(rows(screen, "CompanyCollectFragment").contains("江南路桥工程有限公司"));
        deleteAll(screen, "CompanyCollectFragment");
        // The company answer wraps its list, so only an empty list inside it is checked.
        assertTrue(post("company/collections", "page", "1").contains("[]"));
    }

    /**
     * The VIP member's collected exclusive project opens its detail as the level allows (what was
     * collected shown, progress and description withheld); uncollected there, it has left the
     * tab on return.
     */
    @Test
    public void aCollectedProjectIsUncollectedInItsDetail() throws Exception {
        // Nothing is seeded here, so the listed project must already be in user 10002's collection
        // on the server.
        ActivityController<MyCollectActivity> controller = open("10002");
        MyCollectActivity screen = controller.get();
        NoticeScreens.tap(screen.findViewById(R.id.tv_project));
        final View tab = screen.getSupportFragmentManager().findFragmentByTag("ProjectCollectFragment").getView();
        final RecyclerView rv = (RecyclerView) tab.findViewById(R.id.rv);
        screens.waitUntil(() -> NoticeScreens.texts(rv).contains("江南市轨道交通5号线车辆段上盖开发项目"));
        assertTrue(NoticeScreens.texts(rv).contains("江南市轨道交通5号线车辆段上盖开发项目"));

        // The first row's top view opens the detail page. Pausing the collect screen matches it
        // going to the background, so the later resume follows the same lifecycle as coming back.
        NoticeScreens.tap(NoticeScreens.scrollTo(rv, 0).findViewById(R.id.view_top));
        controller.pause();
        ExclusiveProjectDetailsActivity detail = screens.next(screen, ExclusiveProjectDetailsActivity.class);
        final View page = detail.findViewById(R.id.nsl);
        screens.waitUntil(() -> NoticeScreens.texts(page).contains("12.6亿元"));
        String shown = NoticeScreens.texts(page);
        // Name, place and follow-up count must be consecutive lines, since texts writes one line
        // for each visible text view.
        assertTrue(shown, shown.contains("江南市轨道交通5号线车辆段上盖开发项目\n江苏省江南市\n第3次跟进"));
        // At this level the progress details stay hidden and the upgrade prompt is shown in their
        // place.
        assertTrue(shown, shown.contains("如需查看详情，请升级至白金会员") && !shown.contains("设计单位已确定"));
        assertTrue(shown, shown.contains("您没有查看项目描述的权限") && shown.contains("升级白金会员，立即查看完整信息"));

        NoticeScreens.tap(detail.findViewById(R.id.iv_collect));
        assertTrue(screens.toasted("取消收藏成功"));
        // Check that the server's exclusive collection list is empty, not only the screen.
        assertTrue(post("project/exclusive_collect_list", "page", "1", "pageSize", "10").contains("\"list\":[]"));
        detail.finish();
        // The tab is checked only after the resume, as a user coming back from the detail page
        // would see it.
        controller.resume();
        screens.waitUntil(() -> tab.findViewById(R.id.ll_empty_parent).getVisibility() == View.VISIBLE);
        assertEquals("", NoticeScreens.texts(rv));
        assertTrue(NoticeScreens.texts(tab).contains("暂无"));
    }
}
