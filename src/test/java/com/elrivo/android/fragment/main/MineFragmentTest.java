/*
 * Checks the me tab with a user placed directly on TApplication instead of through a login. Its
 * own StubServer starts before each test and becomes HttpClient.baseUrl, and it is stopped
 * afterwards. The test waits until the membership label shows the level loaded from the server,
 * then logs out through the confirm dialog. It finally checks that the user is cleared and the
 * login screen is started.
 */
package com.elrivo.android.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.Login_NewActivity;
import com.elrivo.android.activity.MainActivity;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.http.HttpClient;
import com.elrivo.android.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 我的：显示服务器上的用户资料；退出登录清除用户并打开登录界面。 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        // The base URL must point at the stub before any activity is built, so that every request
        // the screens make goes to it.
        HttpClient.baseUrl = server.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the user set by the test, so a later test does not start with it already in
        // place.
        TApplication.setUserInfo(null);
    }

    @Test
    public void showsProfileAndLogsOut() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setUserId("10003");
        user.setContact("赵磊");
        TApplication.setUserInfo(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoticeScreens.tap(main.findViewById(R.id.fl_mine));
        TextView level = (TextView) main.findViewById(R.id.txt_members);
        // Up to 1500 rounds of 10 ms, about 15 s in all; the sleep gives background work time, and
        // idle runs whatever it posted to the main looper.
        for (int i = 0; i < 1500 && !level.getText().toString().startsWith("黄金会员"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the loop ran out before the label changed, this assertion reports the timeout.
        assertTrue(level.getText().toString().startsWith("黄金会员"));
        assertEquals("赵磊", ((TextView) main.findViewById(R.id.txt_companyname)).getText().toString());

        NoticeScreens.tap(main.findViewById(R.id.txt_login_out));
        // the start's update prompt may come before or after the confirm dialog
        View confirm = null;
        // Every shown dialog is scanned, and the last one holding the right button wins, so the
        // confirm is found whatever its place in the list.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.view_dialog_btn_right) != null) {
                confirm = dialog.findViewById(R.id.view_dialog_btn_right);
            }
        }
        NoticeScreens.tap(confirm);
        assertNull(TApplication.getUserInfo());
        // getNextStartedActivity returns the intent that logging out started from the main screen.
        assertEquals(Login_NewActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
