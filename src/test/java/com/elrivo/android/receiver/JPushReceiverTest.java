/*
 * Runs JPushReceiver on a notification-opened intent whose extras are JSON of type 3, then checks
 * which activity it starts, depending on whether TApplication holds a user. Both tests go through
 * open(). tearDown clears the user so that a login set by one test cannot leak into the next.
 */
package com.elrivo.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elrivo.android.TApplication;
import com.elrivo.android.activity.NoticeListCustomActivity;
import com.elrivo.android.activity.WelcomeActivity;
import com.elrivo.android.bean.UserInfoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** 点开类型 3 的推送通知：已登录打开对应的定制公告，未登录打开启动页。 */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    /**
     * Calls onReceive directly instead of broadcasting, so the receiver runs at once. The activity
     * it starts is then read back from the shadow application, which gives null if none was
     * started.
     */
    private Intent open(String extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras);
        new JPushReceiver().onReceive(app, opened);
        return shadowOf(app).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        TApplication.setUserInfo(null);
    }

    @Test
    public void type3OpensTheMatchingNotices() {
        UserInfoBean user = new UserInfoBean();
        user.setUserId("10002");
        TApplication.setUserInfo(user);
        // The JSON maps onto the started intent as follows: monitorId becomes INTENT_KEY_ID,
        // keywords becomes customKeyword and docId becomes notice_detail_id. The title is sent but
        // not checked.
        Intent next = open("{\"type\":\"3\",\"monitorId\":\"s2001\",\"title\":\"浙江医院\",\"keywords\":\"医院\",\"docId\":\"n1001\"}");
        assertEquals(NoticeListCustomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s2001", next.getStringExtra("INTENT_KEY_ID"));
        assertEquals("医院", next.getStringExtra("customKeyword"));
        assertEquals("n1001", next.getStringExtra("notice_detail_id"));
    }

    @Test
    public void type3LoggedOutOpensTheSplash() {
        Intent next = open("{\"type\":\"3\",\"monitorId\":\"s2001\"}");
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
