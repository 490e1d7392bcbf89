/*
 * Exercises the agency-monitor screen against a local stub server. It opens the list for scope
 * "30", saves an email reminder through the reminder-settings screen, then adds a second monitored
 * agency. Each change is confirmed on the server by calling ApiService directly and blocking on
 * its first emission, not only through the UI. Setup points the shared HTTP client at the stub and
 * installs a logged-in user before any screen is built. Teardown stops the server, so each test
 * gets a fresh one.
 */
package com.elrivo.android.activity.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.MonitorModifyActivity;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.http.HttpClient;
import com.elrivo.android.server.StubServer;
import com.elrivo.android.utils.IntentUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** 我的代理监测：列出监测，设置邮箱提醒，再添加一家代理机构。 */
@RunWith(RobolectricTestRunner.class)
public class MonitorActivityTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        // HttpClient.baseUrl is static, so it is set before any activity is built and holds for
        // every request in this test.
        HttpClient.baseUrl = server.start();
        UserInfoBean user = new UserInfoBean();
        user.setUserId("10002");
        TApplication.setUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listRemindAndAdd() throws Exception {
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_KEY_TYPE", "30");
        IntentUtils.startActivity(mine, MonitorActivity.class, bundle);
        MonitorActivity activity = Robolectric.buildActivity(MonitorActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv);
        assertEquals("江南建设工程咨询有限公司", ((TextView) MyCustomActivityTest.firstRow(list)
                .findViewById(R.id.tv_title)).getText().toString());

        NoticeScreens.tap(activity.findViewById(R.id.ll_receive_setting));
        CustomSetEmail_NewActivity remind = Robolectric.buildActivity(CustomSetEmail_NewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((TextView) remind.findViewById(R.id.tv_tips_type)).setText("邮箱");
        LinearLayout emails = (LinearLayout) remind.findViewById(R.id.ll_email);
        ((EditText) emails.getChildAt(0).findViewById(R.id.et_email)).setText("wang@example.com");
        NoticeScreens.tap(remind.findViewById(R.id.tv_custom_setting_save));
        // Saving finishes asynchronously, so the test waits until the reminder screen is finishing
        // before it queries the server.
        idleUntil(remind);
        Map<String, String> params = new HashMap<>();
        params.put("type", "30");
        // Reads the stored reminder for scope "30" straight from the server. The same params map
        // is reused below with a page number added.
        assertEquals("wang@example.com", new ApiService().getRemindWay(params).blockingFirst().data.getMode().getEmail());

        NoticeScreens.tap(activity.findViewById(R.id.iv_add));
        MonitorModifyActivity add = Robolectric.buildActivity(MonitorModifyActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_custom_add_name_dl)).setText("浙江正衡招标代理有限公司");
        ((TextView) add.findViewById(R.id.tv_custom_add_type)).setText("招标公告");
        NoticeScreens.remindByEmail(add, "wang@example.com", "{\"浙江\":[\"全部\"]}");
        NoticeScreens.tap(add.findViewById(R.id.tv_custom_add_save));
        params.put("page", "1");
        // Re-requests the server list on each pass until it holds two entries or 1500 passes of
        // about 10 ms have run. The main looper is idled on every pass so that callbacks posted by
        // the save can complete.
        for (int i = 0; i < 1500 && new ApiService().getMonitorList(params).blockingFirst().data.getList().size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The new agency is second on page 1, after the one listed when the screen opened.
        assertEquals("浙江正衡招标代理有限公司", new ApiService().getMonitorList(params).blockingFirst().data.getList().get(1).getTitle());
    }

    /**
     * Waits up to about 15 seconds, 1500 passes of 10 ms, for the activity to finish, idling the
     * main looper on each pass. On timeout it returns quietly and leaves the failure to the
     * caller's next assertion.
     */
    private static void idleUntil(Activity activity) throws InterruptedException {
        for (int i = 0; i < 1500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
