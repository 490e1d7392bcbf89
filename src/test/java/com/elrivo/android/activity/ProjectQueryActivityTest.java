/*
 * Opens the project query screen from the main screen's mine tab, for a free user and for a
 * member. Free user 10001 sees the upgrade prompt and is sent to the member center; after buying a
 * membership, the user sees no records, zero queries left, and the edit screen. Member 10002 sees
 * the listed queries and opens a detail. The member also submits a new query, which lowers the
 * remaining count by one and is listed first. The controller field holds the last opened screen's
 * lifecycle so it can be paused and resumed.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** “我的”→工程查询：免费用户看到升级提示，会员列出查询、打开详情、发起新查询。 */
@RunWith(RobolectricTestRunner.class)
public class ProjectQueryActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();
    /**
     * Set by each open call, so it holds the most recently opened screen.
     */
    private ActivityController<ProjectQueryActivity> controller;

    private ProjectQueryActivity open(String userId) {
        screens.login(userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoticeScreens.tap(main.findViewById(R.id.fl_mine));
        NoticeScreens.tap(main.findViewById(R.id.ll_query));
        // Built from the intent the main screen started, so the screen gets the same extras as in
        // the app.
        controller = Robolectric.buildActivity(ProjectQueryActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return controller.get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The project name on the list's row at this position. */
    private static String row(RecyclerView rv, int position) {
        return ((TextView) NoticeScreens.scrollTo(rv, position).findViewById(R.id.tv_project_name)).getText().toString();
    }

    private static String next(Activity from) {
        // Takes the screen's next started intent off Robolectric's queue and gives the class name
        // it targets.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void freeUserMeetsTheCheckUntilUpgraded() throws Exception {
        final ProjectQueryActivity screen = open("10001");
        // A free user gets the empty panel, and the count label becomes the upgrade prompt.
        screens.waitUntil(() -> screen.findViewById(R.id.fl_empty).getVisibility() == View.VISIBLE);
        assertEquals("升级会员", text(screen, R.id.tv_count));
        NoticeScreens.tap(screen.findViewById(R.id.fl_query_bt));
        assertEquals(MemberCenterActivity.class.getName(), next(screen));

        // After buying, the screen is opened afresh rather than resumed, so it loads with the new
        // level.
        screens.buyMembership();
        final ProjectQueryActivity paid = open("10001");
        screens.waitUntil(() -> "当前暂无查询记录".equals(text(paid, R.id.tv_query_tip)));
        // Even with zero queries left, the button now leads to the edit screen rather than the
        // member center.
        assertEquals("我要查询（剩余0次）", text(paid, R.id.tv_count));
        NoticeScreens.tap(paid.findViewById(R.id.fl_query_bt));
        assertEquals(EditQueryActivity.class.getName(), next(paid));
    }

    @Test
    public void listDetailAndNewQuery() throws Exception {
        final ProjectQueryActivity screen = open("10002");
        final RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv);
        screens.waitUntil(() -> screen.findViewById(R.id.ll_list).getVisibility() == View.VISIBLE);
        // This member has five queries left, and submitting one below brings the count to four.
        assertEquals("我要查询（剩余5次）", text(screen, R.id.tv_query));
        assertTrue(row(rv, 0).contains("中建华信产业园一期厂房"));
        // Row 3 is read as well, so at least four queries must be listed.
        assertTrue(row(rv, 3).contains("滨江新城安置房二期工程"));
        // Clicking the first row opens the detail for the same project.
        NoticeScreens.scrollTo(rv, 0).performClick();
        final ProjectQueryDetailActivity detail = screens.next(screen, ProjectQueryDetailActivity.class);
        screens.waitUntil(() -> detail.findViewById(R.id.ll_detail).getVisibility() == View.VISIBLE);
        assertEquals("项目名称：中建华信产业园一期厂房", text(detail, R.id.tv_project_name));

        NoticeScreens.tap(screen.findViewById(R.id.tv_query));
        EditQueryActivity edit = screens.next(screen, EditQueryActivity.class);
        ((EditText) edit.findViewById(R.id.et_project_name)).setText("江南大道快速路工程");
        ((EditText) edit.findViewById(R.id.et_owner_name)).setText("江南路桥工程有限公司");
        ((EditText) edit.findViewById(R.id.et_content)).setText("监理单位");
        NoticeScreens.tap(edit.findViewById(R.id.tv_submit));
        // Wait for the edit screen to finish, then pause and resume the query screen as coming
        // back to it would, before reading the count and list again.
        screens.waitUntil(edit::isFinishing);
        controller.pause().resume();
        screens.waitUntil(() -> "我要查询（剩余4次）".equals(text(screen, R.id.tv_query)));
        assertEquals("我要查询（剩余4次）", text(screen, R.id.tv_query));
        // The newly submitted query must be listed first.
        assertTrue(row(rv, 0).contains("江南大道快速路工程"));
    }
}
