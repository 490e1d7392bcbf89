/*
 * Tests ProjectQueryDetailActivity against a StubServer that is started before each test and
 * stopped after it. setUp points HttpClient.baseUrl at the stub and installs a logged-in user with
 * id 10002. Each test opens the screen through open(), which builds the launch intent the same way
 * a calling screen does. It then polls with waitUntil until the network answer has changed the
 * views. One test evaluates a handled query through EvaluationQueryDialog and checks that the
 * reloaded detail shows the evaluation; the other opens an unknown query code and expects the
 * failure panel.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.http.HttpClient;
import com.elrivo.android.server.StubServer;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.dialog.EvaluationQueryDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** 工程查询详情：按 queryCode 显示查询，已处理的查询可评价。 */
@RunWith(RobolectricTestRunner.class)
public class ProjectQueryDetailActivityTest {
    /**
     * JUnit creates a new test instance for every test method, so each test gets its own stub
     * server.
     */
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        // start() returns the stub's base URL; storing it in the static HttpClient.baseUrl sends
        // every request the activity makes to the stub, so this must run before open().
        HttpClient.baseUrl = server.start();
        UserInfoBean user = new UserInfoBean();
        user.setUserId("10002");
        TApplication.setUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Started as ProjectQueryActivity does on a tap on a row. */
    static ProjectQueryDetailActivity open(String queryCode) {
        // The host only records the intent passed to startActivity, so getNextStartedActivity on
        // its shadow yields that intent, with the queryCode extra packed by IntentUtils, and the
        // detail screen is built from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("queryCode", queryCode);
        IntentUtils.startActivity(host, ProjectQueryDetailActivity.class, bundle);
        return Robolectric.buildActivity(ProjectQueryDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * Tries at most 1500 rounds; each round sleeps 10 ms of real time so background HTTP threads
     * can answer, then advances the main looper by 20 ms to run the callbacks they posted. If the
     * condition never holds, it returns after about 15 s of sleeping and the caller's next
     * assertion fails.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Casts the view to TextView, so an id that names another kind of view throws
     * ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void handledQueryIsEvaluatedAndReloaded() throws Exception {
        final ProjectQueryDetailActivity screen = open("Q20261020002");
        // The detail container becomes visible only once the query has loaded, so its visibility
        // is the signal to wait for.
        waitUntil(() -> screen.findViewById(R.id.ll_detail).getVisibility() == View.VISIBLE);
        assertEquals("已处理", text(screen, R.id.tv_state));
        assertEquals("项目名称：运河路市政道路改造工程", text(screen, R.id.tv_project_name));
        assertTrue(text(screen, R.id.tv_company_name).contains("浙江宏达市政工程有限公司"));

        NoticeScreens.tap(screen.findViewById(R.id.tv_evaluate));
        // Idling commits the pending fragment transaction; without it the lookup by the dialog
        // class's simple name would return null.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(EvaluationQueryDialog.class.getSimpleName());
        // The rating is chosen before confirming, and the confirm then submits that choice.
        NoticeScreens.tap(dialog.getDialog().findViewById(R.id.tv_satisfied));
        NoticeScreens.tap(dialog.getDialog().findViewById(R.id.tv_confirm));

        // The state text changes only after the evaluation has been sent and the detail reloaded,
        // so the wait covers both requests.
        waitUntil(() -> "已评价".equals(text(screen, R.id.tv_state)));
        assertEquals("已评价", text(screen, R.id.tv_state));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_evaluate).getVisibility());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The schedule list gains an entry that records the rating chosen in the dialog.
        assertTrue(NoticeScreens.texts(screen.findViewById(R.id.ll_query_schedule_item)).contains("已评价：满意"));
    }

    @Test
    public void unknownQueryShowsTheFailurePanel() throws Exception {
        final ProjectQueryDetailActivity screen = open("Q00000000000");
        // An unknown code shows the failure panel in place of the detail, together with the
        // server's message as a toast.
        waitUntil(() -> screen.findViewById(R.id.ll_fail_parent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_detail).getVisibility());
        assertEquals("查询记录不存在", ShadowToast.getTextOfLatestToast());
    }
}
