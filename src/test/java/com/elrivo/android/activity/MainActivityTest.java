/*
 * Tests the main screen's five tabs against a StubServer started for each test. It covers the tab
 * labels and switching for a logged-in user, the redirect to login for gated tabs when logged out,
 * and the custom tab's pop-up note. setUp points the client at the stub before any activity is
 * built, and tearDown stops it and clears the static user so that no login carries over. A tab
 * counts as shown only when its fragment, tagged with the class's full name, is added and not
 * hidden.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.fragment.IndexFragment2;
import com.elrivo.android.fragment.main.MineFragment;
import com.elrivo.android.fragment.querycom.QueryComFragment;
import com.elrivo.android.http.HttpClient;
import com.elrivo.android.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 主界面：五个标签页及切换；未登录点标签 2-4 时去登录。 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own server.
     */
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        // start returns the address the client must use, and it is set before any activity sends
        // requests.
        HttpClient.baseUrl = server.start();
    }

    @After
    public void tearDown() {
        server.stop();
        TApplication.setUserInfo(null);
    }

    private MainActivity open() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 50 rounds of 10 ms sleeping and idling give the first background responses time to reach
        // the main looper.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }

    private static boolean shown(MainActivity main, Class<?> tab) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tab.getName());
        return f != null && f.isAdded() && !f.isHidden();
    }

    @Test
    public void fiveTabsAndSwitching() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setUserId("10001");
        // A user with only an id set counts as logged in for the tab checks.
        TApplication.setUserInfo(user);
        MainActivity main = open();
        int[] ids = {R.id.tv_home, R.id.tv_com, R.id.tv_custom, R.id.tv_monitor, R.id.tv_mine};
        String[] names = {"首页", "查企业", "招标定制", "监测工具", "我的"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(names[i], ((TextView) main.findViewById(ids[i])).getText().toString());
        }
        assertTrue(shown(main, IndexFragment2.class));

        NoticeScreens.tap(main.findViewById(R.id.fl_query_com));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, QueryComFragment.class));
        assertFalse(shown(main, IndexFragment2.class));

        NoticeScreens.tap(main.findViewById(R.id.fl_mine));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, MineFragment.class));
        assertFalse(shown(main, QueryComFragment.class));
    }

    @Test
    public void loggedOutTabOpensLogin() throws Exception {
        MainActivity main = open();
        // Custom, monitor and mine are the gated tabs; each click must start login, and the home
        // tab stays shown throughout.
        for (int id : new int[] {R.id.fl_custom, R.id.fl_monitor, R.id.fl_mine}) {
            main.findViewById(id).performClick();
            // getNextStartedActivity removes the intent it returns, so each round reads the intent
            // of its own click.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(Login_NewActivity.class.getName(), next.getComponent().getClassName());
        }
        assertTrue(shown(main, IndexFragment2.class));
    }

    @Test
    public void customTabShowsTheServersPopInfo() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setUserId("10001");
        TApplication.setUserInfo(user);
        MainActivity main = open();
        NoticeScreens.tap(main.findViewById(R.id.fl_custom));
        // the pop-up note comes after the update dialog that the server's newer version brings
        for (int i = 0; i < 1500 && (ShadowDialog.getLatestDialog() == null
                || ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_now) != null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loop ends once the latest dialog has no update button, or after 1500 rounds of 10
        // ms; the note's content view is then read.
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_txt_content);
        assertEquals("普通会员每天可查看3条定制公告，开通会员可查看全部", msg.getText().toString());
    }
}
