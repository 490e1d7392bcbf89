/*
 * Checks that resuming an activity built on BaseActivity pulls the user's message read states and
 * remaining count from a StubServer. setUp points the static HttpClient.baseUrl at the started
 * server, and tearDown stops it. The test seeds the current user in TApplication, resets
 * BaseActivity's static flags, builds PlainActivity, and polls the main looper until type10Status
 * is filled in.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elrivo.android.TApplication;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.http.HttpClient;
import com.elrivo.android.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Awaken on resume: the remaining count and the message red dots come from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** The smallest screen built on BaseActivity. */
    public static class PlainActivity extends BaseActivity {
        /**
         * PlainActivity has a framework list-item layout and empty hooks, so only BaseActivity's
         * own resume work runs.
         */
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void initListeners() {
        }

        @Override
        protected void bindEvents() {
        }

        @Override
        protected void loadData() {
        }
    }

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        // baseUrl is static, so it must be set before the activity sends any request.
        HttpClient.baseUrl = server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void resumeShowsTheServersReadStates() throws Exception {
        // seed user 10001: type 10 and 40 read, one unread of type 20, none of type 30, remain 3
        UserInfoBean user = new UserInfoBean();
        user.setUserId("10001");
        user.setPhoneNumber("13800000001");
        user.setRemain("0");
        TApplication.setUserInfo(user);
        // These statics outlive a single test, so they are reset here. The poll below treats an
        // empty type10Status as "not yet answered".
        BaseActivity.isAwakened = false;
        BaseActivity.type10Status = "";

        Robolectric.buildActivity(PlainActivity.class).setup();
        // Polls up to 1500 times at 10 ms each, about 15 seconds in all. Each pass idles the main
        // looper so that posted responses are delivered. The loop stops as soon as type10Status is
        // non-empty.
        for (int i = 0; i < 1500 && "".equals(BaseActivity.type10Status); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Read types give "2" and the type with one unread gives "1"; type 30, which has none,
        // also gives "2". remain changes from "0" to "3" on the same UserInfoBean that was seeded.
        assertEquals("2", BaseActivity.type10Status);
        assertEquals("1", BaseActivity.type20Status);
        assertEquals("2", BaseActivity.type30Status);
        assertEquals("2", BaseActivity.type40Status);
        assertEquals("3", user.getRemain());
    }
}
