/*
 * Tests adding a subscription from MyCustomActivity against a StubServer. open() starts the
 * server, logs in user 10002, and taps "+" until the host starts CustomAdd_NewActivity. It then
 * fills the name, type, area (through a faked area-picker result), reminder type and first phone
 * row. count() asks the server synchronously through ApiService for the monitor list with type 10,
 * page 1. Given the assertions, one entry exists before a save: a successful save makes two and a
 * refused one leaves one.
 */
package com.elrivo.android.activity.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.http.HttpClient;
import com.elrivo.android.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** 我的定制点“+”新增一条定制（首次定制同时设置短信提醒）；关键词为空时只提示。 */
@RunWith(RobolectricTestRunner.class)
public class CustomAdd_NewActivityTest {
    private final StubServer server = new StubServer();
    private CustomAdd_NewActivity editor;

    @Before
    public void open() throws Exception {
        HttpClient.baseUrl = server.start();
        UserInfoBean user = new UserInfoBean();
        user.setUserId("10002");
        TApplication.setUserInfo(user);
        MyCustomActivity host = Robolectric.buildActivity(MyCustomActivity.class).setup().get();
        Intent add = null;
        // The tap starts the editor only after the host is ready, so it is retried every 10 ms, up
        // to 1500 times, with the main looper idled before each try.
        for (int i = 0; i < 1500 && add == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            NoticeScreens.tap(host.findViewById(R.id.iv_add));
            add = shadowOf(host).getNextStartedActivity();
        }
        editor = Robolectric.buildActivity(CustomAdd_NewActivity.class, add).setup().get();
        ((EditText) editor.findViewById(R.id.et_custom_add_name)).setText("浙江医院");
        ((TextView) editor.findViewById(R.id.tv_custom_add_type)).setText("招标公告");
        NoticeScreens.tap(editor.findViewById(R.id.rl_custom_add_address));
        // The area picker answers with a JSON map from province to a list of cities.
        Intent area = new Intent().putExtra("city", "{\"浙江\":[\"全部\"]}");
        // The result is matched to the area request that the tap on the area row just started.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, area);
        ((TextView) editor.findViewById(R.id.tv_tips_type)).setText("短信");
        LinearLayout phones = (LinearLayout) editor.findViewById(R.id.ll_phone);
        ((EditText) phones.getChildAt(0).findViewById(R.id.et_phone)).setText("13800000002");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void saveAddsTheSubscription() throws Exception {
        NoticeScreens.tap(editor.findViewById(R.id.rl_custom_add_keyword));
        // The keyword picker answers with the keyword under "datas" and a type under
        // INTENT_KEY_TYPE.
        Intent keywords = new Intent().putExtra("datas", "医院").putExtra("INTENT_KEY_TYPE", "20");
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, keywords);
        NoticeScreens.tap(editor.findViewById(R.id.tv_custom_add_save));
        // Stops once a toast appears or the list reaches two entries; the latest toast text
        // becomes the failure message, so a refused save shows its reason.
        for (int i = 0; i < 1500 && ShadowToast.getLatestToast() == null && count() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), 2, count());
    }

    @Test
    public void emptyKeywordIsRefused() throws Exception {
        NoticeScreens.tap(editor.findViewById(R.id.tv_custom_add_save));
        // Without a keyword, saving is refused at once with a toast and nothing is sent, so the
        // count stays at one.
        assertEquals("请填写完整的定制名称、关键词、信息类型和地区", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count());
    }

    private static int count() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "10");
        params.put("page", "1");
        // blockingFirst waits on the test thread for the server's first answer.
        return new ApiService().getMonitorList(params).blockingFirst().data.getList().size();
    }
}
