/*
 * Tests four credit-risk list screens against a StubServer. Its address is written into the static
 * HttpClient.baseUrl before each test, and the server is stopped after it. Each screen is built
 * directly with the orgName and flag extras. Answers arrive off the main thread, so waitFor
 * alternates short real sleeps with advancing the main looper until a condition on the screen
 * holds. The tests cover opening a detail from a row, paging through a load-more row, empty tabs
 * for a company without penalties, and the fail view for an unknown company.
 */
package com.elrivo.android.activity.querycom.CreditRisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.R;
import com.elrivo.android.http.HttpClient;
import com.elrivo.android.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

/** 企业信用风险的列表页，按 CreditRiskFragment 传入的企业名称（orgName）向服务器分页取数。 */
@RunWith(RobolectricTestRunner.class)
public class CreditRiskListsTest {
    private static final String ORG = "中建华信建设集团有限公司";
    /**
     * JUnit makes a new instance for each test method, so each test gets its own fresh server.
     */
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        // baseUrl is static, so every request made during the test goes to this server until a
        // later setUp replaces it.
        HttpClient.baseUrl = server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dishonestyListOpensItsDetail() throws Exception {
        DishonestyActivity activity = start(DishonestyActivity.class, ORG, 0);
        waitFor(() -> activity.rv.getChildCount() > 0);
        assertTrue(NoticeScreens.texts(activity.rv).contains("(2021)京0105执880号"));

        // The click only records the intent in Robolectric; the detail is then built from that
        // same intent, so the test checks what the intent actually carries.
        activity.rv.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DishonestyDetailAct.class.getName(), next.getComponent().getClassName());
        DishonestyDetailAct detail = Robolectric.buildActivity(DishonestyDetailAct.class, next).setup().get();
        assertEquals(ORG, detail.tv_company.getText().toString());
        assertEquals("(2021)京0105执880号", detail.tv_caseNum.getText().toString());
    }

    @Test
    public void lawsuitsLoadTheNextPage() throws Exception {
        LegalProceedingActivity activity = start(LegalProceedingActivity.class, ORG, 0);
        RecyclerView.Adapter adapter = waitForAdapter(activity.rv);
        // The count is 11: a first page of 10 rows plus the trailing load-more row.
        waitFor(() -> adapter.getItemCount() == 11); // 10 条 + 加载更多
        // Bringing position 10, the load-more row, into view requests page 2. The count then
        // becomes 14, that is 13 rows plus the footer, so the second page held 3 rows.
        activity.rv.scrollToPosition(10);
        waitFor(() -> adapter.getItemCount() == 14);
        activity.rv.scrollToPosition(13);
        // Once the last page is in, the footer shows the no-more text.
        waitFor(() -> NoticeScreens.texts(activity.rv).contains("没有更多了"));
        assertTrue(NoticeScreens.texts(activity.rv).contains("(2020)京0105民初2444号")); // 第 13 条
    }

    @Test
    public void companyWithoutPenaltiesShowsEmptyTabs() throws Exception {
        PunishmentActivity activity = start(PunishmentActivity.class, "青禾装饰设计有限公司", 0);
        // The loading view going away marks the end of loading; the two fragment tabs are then
        // checked for their empty views.
        waitFor(() -> activity.ll_loading_parent.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.tradeFragment.getView().findViewById(R.id.ll_empty_parent).getVisibility());
        assertEquals(View.VISIBLE, activity.creditChinaFragment.getView().findViewById(R.id.ll_empty_parent).getVisibility());
        // The trade tab title carries its record count, here zero.
        assertEquals("工商局（0）", activity.tv_trade.getText().toString());
    }

    @Test
    public void serverErrorShowsTheFailView() throws Exception {
        // For a company the server does not know, the fail view replaces both the refresh layout
        // and the loading view.
        AnnouncementActivity activity = start(AnnouncementActivity.class, "不存在的企业", 0);
        waitFor(() -> activity.ll_fail_parent.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.srl.getVisibility());
        assertEquals(View.GONE, activity.ll_loading_parent.getVisibility());
    }

    /**
     * Builds the screen through create, start and resume with the extras CreditRiskFragment would
     * pass. Every test here passes flag 0.
     */
    private static <T extends Activity> T start(Class<T> screen, String orgName, int flag) {
        Intent intent = new Intent().putExtra("orgName", orgName).putExtra("flag", flag);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView.Adapter waitForAdapter(RecyclerView rv) throws Exception {
        waitFor(() -> rv.getAdapter() != null);
        return rv.getAdapter();
    }

    /** 请求在 io 线程上进行：推进主线程时钟，直到条件成立。 */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The loop runs at most 300 rounds of 10 ms sleep plus 20 ms of looper time, so about 3 s
        // of sleeping in all. The final assertTrue turns a timeout into a failure instead of
        // letting the test pass silently.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.call());
    }
}
