/*
 * Tests starting a project query against a StubServer, whose URL goes into the static
 * HttpClient.baseUrl before each test. open sets the current user by id and starts
 * EditQueryActivity the way a host would. fill types the project, owner and content fields and
 * taps submit. Success is checked by reading the server's query list back through ApiService for
 * the same user. A user with no queries left gets a toast and keeps the form.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.ProjectQuery;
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
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** 发起工程查询：提交后服务器记下一条"已发起"的查询并扣去一次查询次数。 */
@RunWith(RobolectricTestRunner.class)
public class EditQueryActivityTest {
    /**
     * JUnit 4 makes a new test instance for each test method, so each test starts and stops its
     * own server.
     */
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        HttpClient.baseUrl = server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Started as ProjectQueryActivity does from its query button. */
    private static EditQueryActivity open(String userId) {
        UserInfoBean user = new UserInfoBean();
        user.setUserId(userId);
        TApplication.setUserInfo(user);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.startActivity(host, EditQueryActivity.class);
        // The activity is built from the intent the host recorded, so it gets exactly what
        // IntentUtils put in.
        return Robolectric.buildActivity(EditQueryActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static void fill(Activity screen) {
        ((EditText) screen.findViewById(R.id.et_project_name)).setText("江南大道快速路工程");
        ((EditText) screen.findViewById(R.id.et_owner_name)).setText("江南路桥工程有限公司");
        ((EditText) screen.findViewById(R.id.et_content)).setText("监理单位");
        NoticeScreens.tap(screen.findViewById(R.id.tv_submit));
    }

    @Test
    public void submittedQueryIsStoredAsStarted() throws Exception {
        final EditQueryActivity screen = open("10002");
        fill(screen);
        // Submitting is asynchronous, so the wait polls until the screen finishes.
        ProjectQueryDetailActivityTest.waitUntil(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals("查询已发起", ShadowToast.getTextOfLatestToast());
        Map<String, String> params = new HashMap<>();
        params.put("userid", "10002");
        params.put("page", "1");
        // blockingFirst makes this read synchronous on the test thread, so the checks below see
        // the server's stored state.
        ProjectQuery stored = new ApiService().getQueryList(params).blockingFirst().data;
        // The remaining count is "4" after one submission. The new entry comes first on page 1
        // with status "1", the started state.
        assertEquals("4", stored.getRemainCount());
        assertEquals("江南大道快速路工程", stored.getList().get(0).getProjectName());
        assertEquals("1", stored.getList().get(0).getStatus());
    }

    @Test
    public void noQueriesLeftKeepsTheForm() throws Exception {
        final EditQueryActivity screen = open("10003");
        fill(screen);
        // The screen does not finish in this case, so the wait is on the first toast instead.
        ProjectQueryDetailActivityTest.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("您的查询次数已用完", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
