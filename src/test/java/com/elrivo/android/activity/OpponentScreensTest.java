/*
 * Opens the opponent screens under the NoticeScreens rule, which runs the test server and logs in
 * 10001 at level 10. A level 20 user sees one company's potential opponents and historical
 * winners, while the default user gets the VIP prompt. The relation chart loads a chart URL and
 * its slices are counted. The empty-opponent screen shows its fixed text.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrivo.android.R;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 竞争对手的几个页面：潜在对手和历史中标企业（仅 VIP）、关系图、无对手说明。 */
@RunWith(RobolectricTestRunner.class)
public class OpponentScreensTest {
    @Rule
    public final NoticeScreens screens = new NoticeScreens();

    /**
     * Builds the extras for a company screen under the key "company".
     */
    private static Bundle company(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("company", name);
        return bundle;
    }

    private String shown(android.app.Activity screen) {
        // List rows come first, each one scrolled into view so off-screen rows are read too,
        // followed by every text the window shows.
        return NoticeScreens.rows((RecyclerView) screen.findViewById(R.id.rv)) + NoticeScreens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void vipMembersSeeOpponentsAndWinners() throws Exception {
        // Replaces the rule's default level 10 login with a level 20 user.
        screens.login("10002", "20");
        final PotentialCompeteOpponentActivity potential = screens.start(PotentialCompeteOpponentActivity.class,
                company("江南市城市建设投资有限公司"));
        // waitUntil gives up silently once its attempts run out, so it is the assertion after it
        // that fails if the list never loads.
        screens.waitUntil(() -> potential.items.size() == 1);
        assertTrue(shown(potential).contains("江南路桥工程有限公司\n竞争2次"));

        final HistoryWinBidEnterpriseActivity winners = screens.start(HistoryWinBidEnterpriseActivity.class,
                company("江南市城市建设投资有限公司"));
        screens.waitUntil(() -> winners.items.size() == 1);
        assertTrue(shown(winners).contains("历史中标企业"));
        assertTrue(shown(winners).contains("江南路桥工程有限公司\n中标1次"));
    }

    @Test
    public void otherUsersAreToldToBecomeVip() throws Exception {
        // The rule's default login at level 10 is used here.
        final PotentialCompeteOpponentActivity potential = screens.start(PotentialCompeteOpponentActivity.class,
                company("江南路桥工程有限公司"));
        screens.waitUntil(() -> potential.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertTrue(shown(potential).contains("您还不是VIP会员"));
        assertEquals(0, potential.items.size());
    }

    @Test
    public void relationChartCountsSharedNotices() throws Exception {
        Bundle bundle = new Bundle();
        // The company name is percent-encoded UTF-8 inside the relative chart URL.
        bundle.putString("url", "chart/competitor.do?company=%E6%B1%9F%E5%8D%97%E8%B7%AF%E6%A1%A5%E5%B7%A5%E7%A8%8B%E6%9C%89%E9%99%90%E5%85%AC%E5%8F%B8");
        bundle.putString("INTENT_KEY_TITLE", "竞争关系图");
        final GraphicsActivity screen = screens.start(GraphicsActivity.class, bundle);
        final PieChart chart = (PieChart) screen.findViewById(R.id.pie_chart);
        // The chart data is set only once the answer arrives, so wait for it before counting
        // entries.
        screens.waitUntil(() -> chart.getData() != null);
        assertEquals(4, chart.getData().getDataSet().getEntryCount());
        assertTrue(shown(screen).contains("江南市城市建设投资有限公司\n共同出现1次"));

        EmptyOpponentActivity empty = screens.start(EmptyOpponentActivity.class, null);
        assertTrue(NoticeScreens.texts(empty.getWindow().getDecorView()).contains("暂未发现该企业的竞争对手"));
    }
}
