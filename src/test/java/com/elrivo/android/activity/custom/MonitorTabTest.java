/*
 * Exercises the monitor tab of MainActivity for a free user (10001) and a member (10002). It
 * covers the permission panel and upgrade, adding and renaming an agency monitor, and the owner
 * and rival sub-tabs. It also covers a server refusal of switch and delete, and the agency
 * monitors reached from the Me tab. Each test logs in, builds a fresh MainActivity into the shared
 * main field, and finds screens by fragment tag and view id. Loads are awaited with waitUntil
 * before assertions read the views.
 */
package com.elrivo.android.activity.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.AccountScreens;
import com.elrivo.android.activity.MainActivity;
import com.elrivo.android.activity.MemberCenterActivity;
import com.elrivo.android.activity.MonitorModifyActivity;
import com.elrivo.android.activity.NoticeListCustomActivity;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.fragment.main.MonitorFragment;
import com.elrivo.android.http.HttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** 监测工具标签页：代理/业主/对手三个子页，会员限制，新增与修改监测，查看匹配公告；“我的”里的代理监测。 */
@RunWith(RobolectricTestRunner.class)
public class MonitorTabTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();
    /**
     * Reassigned by every call to tab, so after a second call, checks on started activities look
     * at the new MainActivity.
     */
    private MainActivity main;

    /**
     * Logs the user in before building MainActivity, so the tab loads with that account. The
     * fragment is found under the tag equal to MonitorFragment's class name.
     */
    private View tab(String userId) {
        screens.login(userId);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoticeScreens.tap(main.findViewById(R.id.fl_monitor));
        return main.getSupportFragmentManager().findFragmentByTag(MonitorFragment.class.getName()).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Names the agency in the editor and saves; the editor closes on success. */
    private void save(MonitorModifyActivity editor, String agency) throws Exception {
        ((EditText) editor.findViewById(R.id.et_custom_add_name_dl)).setText(agency);
        NoticeScreens.tap(editor.findViewById(R.id.tv_custom_add_save));
        // The assertion after the wait makes a save that never closes the editor fail here, rather
        // than in a later row check.
        screens.waitUntil(editor::isFinishing);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void freeUserMeetsTheCheckAndAddsOnceUpgraded() throws Exception {
        final View tab = tab("10001");
        // The free user gets the no-permission panel in the agency sub-tab instead of a list.
        screens.waitUntil(() -> tab.findViewById(R.id.ll_no_permission).getVisibility() == View.VISIBLE);
        assertEquals("您当前没有代理监测权限", text(tab, R.id.tv_no_permission_tip));
        NoticeScreens.tap(tab.findViewById(R.id.tv_know_member));
        assertEquals(MemberCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // After buying, tab is called again so a new MainActivity loads with member rights; the
        // first tab view is left behind.
        screens.buyMembership();
        final View paid = tab("10001");
        screens.waitUntil(() -> paid.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        NoticeScreens.tap(paid.findViewById(R.id.iv_add));
        MonitorModifyActivity editor = screens.next(main, MonitorModifyActivity.class);
        ((TextView) editor.findViewById(R.id.tv_custom_add_type)).setText("招标公告");
        NoticeScreens.remindByEmail(editor, "wang@example.com", "{\"浙江\":[\"全部\"]}");
        save(editor, "浙江正衡招标代理有限公司");

        View row = MyCustomActivityTest.firstRow((RecyclerView) paid.findViewById(R.id.rv));
        assertEquals("浙江正衡招标代理有限公司", text(row, R.id.tv_title));
    }

    /** The sub-tab shown in the monitor tab (agency, owner or rival). */
    private View child() {
        // Idles first so a sub-tab switch has been applied before the fragment in view_parent is
        // read.
        screens.idle();
        return main.getSupportFragmentManager().findFragmentByTag(MonitorFragment.class.getName())
                .getChildFragmentManager().findFragmentById(R.id.view_parent).getView();
    }

    @Test
    public void threeTabsEditAndNotices() throws Exception {
        final View tab = tab("10002");
        // No wait here: the first agency row of user 10002 is read straight after child() has
        // idled.
        RecyclerView rv = (RecyclerView) child().findViewById(R.id.rv);
        assertEquals("江南建设工程咨询有限公司", text(MyCustomActivityTest.firstRow(rv), R.id.tv_title));
        NoticeScreens.tap(MyCustomActivityTest.firstRow(rv).findViewById(R.id.fl_look));
        NoticeListCustomActivity notices = screens.next(main, NoticeListCustomActivity.class);
        assertTrue(text(MyCustomActivityTest.firstRow((RecyclerView) notices.findViewById(R.id.rv)), R.id.tv_title).length() > 0);

        NoticeScreens.tap(tab.findViewById(R.id.fl_owner));
        final View owner = child();
        // Owner and rival lists are empty for this user, so each sub-tab is awaited until its
        // empty panel shows with its own tip.
        screens.waitUntil(() -> owner.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("您还没有监测业主", text(owner, R.id.tv_empty_tip));
        NoticeScreens.tap(tab.findViewById(R.id.fl_opponent));
        final View rival = child();
        screens.waitUntil(() -> rival.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("您还没有监测竞争对手", text(rival, R.id.tv_empty_tip));

        NoticeScreens.tap(tab.findViewById(R.id.fl_proxy));
        final RecyclerView proxy = (RecyclerView) child().findViewById(R.id.rv);
        NoticeScreens.tap(MyCustomActivityTest.firstRow(proxy).findViewById(R.id.fl_edit));
        save(screens.next(main, MonitorModifyActivity.class), "江南建设咨询");
        // The rename reloads the list asynchronously, so the test waits on the proxy list captured
        // before editing until it shows the new title.
        screens.waitUntil(() -> "江南建设咨询".equals(text(MyCustomActivityTest.firstRow(proxy), R.id.tv_title)));
        assertEquals("江南建设咨询", text(MyCustomActivityTest.firstRow(proxy), R.id.tv_title));
    }

    /** The monitor was deleted on another device, so the server refuses to switch or delete it. */
    @Test
    public void aRefusedSwitchOrDeleteIsShownAsFailed() throws Exception {
        tab("10002");
        final RecyclerView rv = (RecyclerView) child().findViewById(R.id.rv);
        assertEquals("已启用", text(MyCustomActivityTest.firstRow(rv), R.id.tv_enable));
        // Deletes monitor m3002 directly on the server, not through the page, so the list still
        // shows it when the switch and delete are tapped.
        Map<String, String> params = new HashMap<>();
        params.put("userid", "10002");
        params.put("monitorId", "m3002");
        HttpClient.post("monitor/delete", params);

        NoticeScreens.tap(MyCustomActivityTest.firstRow(rv).findViewById(R.id.fl_enable));
        assertTrue(screens.toasted("修改失败"));
        assertEquals("已启用", text(MyCustomActivityTest.firstRow(rv), R.id.tv_enable));

        NoticeScreens.tap(MyCustomActivityTest.firstRow(rv).findViewById(R.id.fl_delete));
        // Scans every dialog shown so far and taps the right button only on the one still showing
        // with the delete question, so dismissed dialogs are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.view_dialog_txt_content) != null
                    && "确定删除该条信息吗？".equals(text(dialog.findViewById(android.R.id.content), R.id.view_dialog_txt_content))) {
                NoticeScreens.tap(dialog.findViewById(R.id.view_dialog_btn_right));
            }
        }
        assertTrue(screens.toasted("删除监测失败"));
        // The refused delete leaves the first row unchanged.
        assertEquals("江南建设工程咨询有限公司", text(MyCustomActivityTest.firstRow(rv), R.id.tv_title));
    }

    @Test
    public void meTabOpensTheAgencyMonitors() throws Exception {
        screens.login("10002");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoticeScreens.tap(main.findViewById(R.id.fl_mine));
        // txt4 in the Me tab opens MonitorActivity, whose first row shows the same agency monitor
        // as the tab.
        NoticeScreens.tap(main.findViewById(R.id.txt4));
        MonitorActivity monitors = screens.next(main, MonitorActivity.class);
        View row = MyCustomActivityTest.firstRow((RecyclerView) monitors.findViewById(R.id.rv));
        assertEquals("江南建设工程咨询有限公司", text(row, R.id.tv_title));
    }
}
