/*
 * Runs the subscriptions tab of the main screen end to end through the AccountScreens rule, which
 * supplies login, screen starts, polling and a membership purchase. Each test builds MainActivity
 * through tab(), which also sets the main field that later start checks read, so tab() must come
 * first. Changes are confirmed both through the tab's UI and through stored(), which reads scope
 * "10" page 1 straight from the server. Sub-screens of the editor are not run: their replies are
 * fed in with receiveResult.
 */
package com.elrivo.android.activity.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.AccountScreens;
import com.elrivo.android.activity.MainActivity;
import com.elrivo.android.activity.MemberCenterActivity;
import com.elrivo.android.activity.NoticeListCustomActivity;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.Monitor;
import com.elrivo.android.fragment.main.Custom_NewFragment;
import com.elrivo.android.http.HttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 招标定制标签页：会员限制、从标签页新增与修改定制、启用/停用、删除、匹配公告和提醒设置。 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTabTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();
    /**
     * Set by tab() and by meTabOpensMyCustom. shadowOf(main) and screens.next(main, ...) read the
     * starts it records, so it is null until one of those runs.
     */
    private MainActivity main;

    /** The subscriptions tab of the main screen, for this seed user. */
    private View tab(String userId) {
        screens.login(userId);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoticeScreens.tap(main.findViewById(R.id.fl_custom));
        // The fragment is looked up by a tag equal to its class name. If the tab had not attached
        // it, this returns null and getView throws.
        return main.getSupportFragmentManager().findFragmentByTag(Custom_NewFragment.class.getName()).getView();
    }

    /**
     * Blocks for the first emission of a direct server query, so it gives the stored scope "10"
     * subscriptions regardless of what the tab shows.
     */
    private static List<Monitor.ListBean> stored() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "10");
        params.put("page", "1");
        return new ApiService().getMonitorList(params).blockingFirst().data.getList();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The editor's save, then the success dialog's button. */
    private void save(CustomAdd_NewActivity editor) throws Exception {
        // Saving shows a success dialog. The editor finishes only after that dialog's second right
        // button is tapped, which the last assertion checks.
        NoticeScreens.tap(editor.findViewById(R.id.tv_custom_add_save));
        screens.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_btn_right2) != null);
        NoticeScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_btn_right2));
        assertTrue(editor.isFinishing());
    }

    private void keyword(CustomAdd_NewActivity editor, String keywords) {
        // The keyword row starts its editor for a result. The reply is faked with the "datas" and
        // "INTENT_KEY_TYPE" extras that CustomKeyActivityTest sees that editor return, carrying
        // the given comma-separated keywords.
        NoticeScreens.tap(editor.findViewById(R.id.rl_custom_add_keyword));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("datas", keywords).putExtra("INTENT_KEY_TYPE", "20"));
    }

    @Test
    public void freeUserMeetsTheCheckAndAddsOnceUpgraded() throws Exception {
        final View tab = tab("10001");
        // Seed user 10001 is not a member, so the tab shows the permission panel instead of a
        // list.
        screens.waitUntil(() -> tab.findViewById(R.id.rl_permission).getVisibility() == View.VISIBLE);
        assertTrue(text(tab, R.id.txt_tips).startsWith("信息定制需要VIP会员"));
        NoticeScreens.tap(tab.findViewById(R.id.tv_custom_update_member));
        // The upgrade button only starts the member center and buys nothing, so the purchase goes
        // through the rule on the next step.
        assertEquals(MemberCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        screens.buyMembership();
        // The tab is rebuilt after buying so that it reads the upgraded account. This replaces
        // main, so later start checks look at the new screen.
        final View paid = tab("10001");
        screens.waitUntil(() -> paid.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        Intent add = null;
        // The add tap is retried up to 1500 times until it records a start, because earlier taps
        // can start nothing. waitUntil with an always-true condition runs between tries.
        for (int i = 0; i < 1500 && add == null; i++) {
            screens.waitUntil(() -> true);
            NoticeScreens.tap(paid.findViewById(R.id.iv_add));
            add = shadowOf(main).getNextStartedActivity();
        }
        CustomAdd_NewActivity editor = Robolectric.buildActivity(CustomAdd_NewActivity.class, add).setup().get();
        ((EditText) editor.findViewById(R.id.et_custom_add_name)).setText("浙江医院");
        ((TextView) editor.findViewById(R.id.tv_custom_add_type)).setText("招标公告");
        NoticeScreens.tap(editor.findViewById(R.id.rl_custom_add_address));
        // The region picker's reply is faked as a JSON map from province to a list of cities.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("city", "{\"浙江\":[\"全部\"]}"));
        keyword(editor, "医院");
        ((TextView) editor.findViewById(R.id.tv_tips_type)).setText("短信");
        // The reminder type is chosen by writing its label into tv_tips_type. The number goes into
        // the first child of ll_phone.
        LinearLayout phones = (LinearLayout) editor.findViewById(R.id.ll_phone);
        ((EditText) phones.getChildAt(0).findViewById(R.id.et_phone)).setText("13800000001");
        save(editor);

        // The new subscription comes first both on the server and in the tab, which refreshes by
        // itself after the editor closes.
        assertEquals("浙江医院", stored().get(0).getTitle());
        View row = MyCustomActivityTest.firstRow((RecyclerView) paid.findViewById(R.id.rv));
        assertEquals("浙江医院", text(row, R.id.tv_title));
    }

    @Test
    public void fullQuotaShowsTheLimit() throws Exception {
        // Two more subscriptions are posted straight to the server for user 10002 before the tab
        // is built, so the tab opens already at the limit.
        for (int i = 1; i <= 2; i++) {
            Map<String, String> params = new HashMap<>();
            params.put("userid", "10002");
            params.put("name", "道路" + i);
            params.put("keyword", "道路");
            params.put("type", "10");
            HttpClient.post("monitor/save", params);
        }
        final View tab = tab("10002");
        final RecyclerView rv = (RecyclerView) tab.findViewById(R.id.rv);
        // Waits for three rows: the two just posted plus the user's seeded one.
        screens.waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        // the limit comes after the update dialog that the server's newer version brings
        for (int i = 0; i < 1500 && (ShadowDialog.getLatestDialog() == null
                || ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_now) != null); i++) {
            screens.waitUntil(() -> true);
            NoticeScreens.tap(tab.findViewById(R.id.iv_add));
        }
        // The limit is reported as text in a dialog, and the add screen is never started.
        assertEquals("添加定制条数已达上限", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.view_dialog_txt_content));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void editingTheSubscriptionChangesItsNotices() throws Exception {
        View tab = tab("10002");
        RecyclerView rv = (RecyclerView) tab.findViewById(R.id.rv);
        NoticeScreens.tap(MyCustomActivityTest.firstRow(rv).findViewById(R.id.fl_look));
        NoticeListCustomActivity notices = screens.next(main, NoticeListCustomActivity.class);
        RecyclerView noticeRows = (RecyclerView) notices.findViewById(R.id.rv);
        MyCustomActivityTest.firstRow(noticeRows);
        // As in MyCustomActivityTest, the adapter counts one extra item, so this means two
        // notices.
        assertEquals(2, noticeRows.getAdapter().getItemCount() - 1);

        NoticeScreens.tap(MyCustomActivityTest.firstRow(rv).findViewById(R.id.fl_edit));
        CustomAdd_NewActivity editor = screens.next(main, CustomAdd_NewActivity.class);
        // Replacing the keyword narrows the matches, and after saving the notice list drops to
        // one.
        keyword(editor, "装修");
        save(editor);
        assertEquals("装修", stored().get(0).getKeyword());

        NoticeScreens.tap(MyCustomActivityTest.firstRow(rv).findViewById(R.id.fl_look));
        notices = screens.next(main, NoticeListCustomActivity.class);
        View first = MyCustomActivityTest.firstRow((RecyclerView) notices.findViewById(R.id.rv));
        assertEquals("江南市政务中心装饰装修工程采购公告", text(first, R.id.tv_title));
        assertEquals(1, ((RecyclerView) notices.findViewById(R.id.rv)).getAdapter().getItemCount() - 1);
    }

    @Test
    public void aCollectedNoticeShowsCollected() throws Exception {
        View tab = tab("10002");
        // The notice is collected through the API, with no context, before the list is opened.
        // "10000" is the status the call is expected to report.
        assertEquals("10000", CollectApi.addCollect(null, "n3001", "江南市滨江大道快速化改造工程施工招标公告").getStatus());
        final RecyclerView subscriptions = (RecyclerView) tab.findViewById(R.id.rv);
        screens.waitUntil(() -> subscriptions.findViewHolderForAdapterPosition(0) != null);
        subscriptions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_look).performClick();
        NoticeListCustomActivity notices = screens.next(main, NoticeListCustomActivity.class);
        final RecyclerView rows = (RecyclerView) notices.findViewById(R.id.rv);
        screens.waitUntil(() -> rows.findViewHolderForAdapterPosition(0) != null);
        ImageView collect = (ImageView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_collect);
        assertEquals("江南市滨江大道快速化改造工程施工招标公告", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));
        // The icon's source resource shows the collected state. Clicking it removes the
        // collection, which is then polled on the server until the list is empty.
        assertEquals(R.drawable.icon_list_collected, shadowOf(collect.getDrawable()).getCreatedFromResId());

        collect.performClick();
        screens.waitUntil(() -> ((List<?>) CollectApi.getCollectList(null, "1", "10", "").getObject()).isEmpty());
        assertTrue(((List<?>) CollectApi.getCollectList(null, "1", "10", "").getObject()).isEmpty());
    }

    @Test
    public void disableThenDelete() throws Exception {
        final View tab = tab("10002");
        final RecyclerView rv = (RecyclerView) tab.findViewById(R.id.rv);
        assertEquals("已启用", text(MyCustomActivityTest.firstRow(rv), R.id.tv_enable));
        NoticeScreens.tap(MyCustomActivityTest.firstRow(rv).findViewById(R.id.fl_enable));
        // Waits first for the stored flag to change, then separately for the row's text to change.
        screens.waitUntil(() -> "20".equals(stored().get(0).getAvailable()));
        screens.waitUntil(() -> !"已启用".equals(text(MyCustomActivityTest.firstRow(rv), R.id.tv_enable)));
        assertEquals("未启用", text(MyCustomActivityTest.firstRow(rv), R.id.tv_enable));

        NoticeScreens.tap(MyCustomActivityTest.firstRow(rv).findViewById(R.id.fl_delete));
        // Delete asks for confirmation, and the dialog's right button confirms it.
        NoticeScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_btn_right));
        // Deleting the user's only subscription leaves the empty panel shown and nothing stored.
        screens.waitUntil(() -> tab.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, stored().size());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void remindSettingsFromTheTab() throws Exception {
        final View tab = tab("10002");
        // Waits until the current reminder type has loaded; for this user it may read SMS or
        // unset.
        screens.waitUntil(() -> "短信".equals(text(tab, R.id.tv_receive_type)) || "未设置".equals(text(tab, R.id.tv_receive_type)));
        NoticeScreens.tap(tab.findViewById(R.id.ll_receive_setting));
        CustomSetEmail_NewActivity remind = screens.next(main, CustomSetEmail_NewActivity.class);
        ((TextView) remind.findViewById(R.id.tv_tips_type)).setText("邮箱");
        LinearLayout emails = (LinearLayout) remind.findViewById(R.id.ll_email);
        ((EditText) emails.getChildAt(0).findViewById(R.id.et_email)).setText("li@example.com");
        NoticeScreens.tap(remind.findViewById(R.id.tv_custom_setting_save));
        // The tab's reminder label updates by itself after the settings screen saves.
        screens.waitUntil(() -> "邮箱".equals(text(tab, R.id.tv_receive_type)));
        assertEquals("邮箱", text(tab, R.id.tv_receive_type));
        Map<String, String> params = new HashMap<>();
        params.put("type", "10");
        assertEquals("li@example.com", new ApiService().getRemindWay(params).blockingFirst().data.getMode().getEmail());
    }

    @Test
    public void meTabOpensMyCustom() throws Exception {
        // Builds MainActivity directly instead of calling tab(), because this path goes through
        // the me tab.
        screens.login("10002");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoticeScreens.tap(main.findViewById(R.id.fl_mine));
        // txt1 on the me tab opens the subscription list screen.
        NoticeScreens.tap(main.findViewById(R.id.txt1));
        MyCustomActivity mine = screens.next(main, MyCustomActivity.class);
        View row = MyCustomActivityTest.firstRow((RecyclerView) mine.findViewById(R.id.rv));
        assertEquals("江苏改造装修", text(row, R.id.tv_title));
        NoticeScreens.tap(mine.findViewById(R.id.iv_back));
        assertTrue(mine.isFinishing());
    }
}
