/*
 * Drives enterprise detail screens opened from a tender notice against the CominfoScreens rule's
 * stub server. The first test opens two cards of notice n3001. On the first it checks the header
 * and tender counters, waits for the province pie chart and follows the province row to the tender
 * list and its first row. The second card is expected to show the agency's own details. The second
 * test delays the tender-detail endpoint by 1000 ms, so a search is sent while the first page is
 * still loading. It then checks which companies the finished list shows.
 */
package com.elrivo.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elrivo.android.R;
import com.elrivo.android.activity.EnterpriseDetailActivity;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.activity.TenderDetailActivity;
import com.elrivo.android.activity.querycom.cominfo.CominfoScreens;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 招标公告的企业卡片（会员）：业主的企业详情由公告算出，招标记录页签按地区画出它的招标，点开是招标明细及中标人；
 * 代理机构的卡片打开代理机构的详情。
 */
@RunWith(RobolectricTestRunner.class)
public class TenderRecordFragmentTest {
    @Rule
    public final CominfoScreens screens = new CominfoScreens();

    @Test
    public void tendereeCardShowsItsTendersByProvince() throws Exception {
        // The last argument picks which company card of the notice is opened: 0 here, 1 further
        // down for the agency.
        EnterpriseDetailActivity company = screens.companyOfNotice("n3001", "招标公告", 0);
        String shown = CominfoScreens.texts(company.getWindow().getDecorView());
        assertTrue(shown, shown.contains("江南市城市建设投资有限公司\n"));
        assertTrue(shown.contains("法定代表人：\n周立\n"));
        // Counters appear as value then label: one tender in total, worth 32000 in units of ten
        // thousand yuan.
        assertTrue(shown.contains("1\n招标次数\n32000\n招标金额(万元)\n"));

        View tab = company.getSupportFragmentManager().findFragmentByTag(TenderRecordFragment.class.getName()).getView();
        PieChart provinces = tab.findViewById(R.id.pieChart);
        // The chart is filled once its answer arrives, so getData() stays null until then.
        screens.waitUntil(() -> provinces.getData() != null);
        // A single entry means all of this owner's tenders fall in one province; the entry's data
        // carries the province name.
        assertEquals(1, provinces.getData().getDataSet().getEntryCount());
        assertEquals("江苏", provinces.getData().getDataSet().getEntryForIndex(0).getData());

        NoticeScreens.tap(tab.findViewById(R.id.ll_province));
        // next returns the TenderDetailActivity that the province tap started from the company
        // screen.
        TenderDetailActivity tenders = screens.next(company, TenderDetailActivity.class);
        String row = CreditInfoFragmentTest.row(screens, tenders.findViewById(R.id.rv), 0);
        // A row lists the project, its industry and its province in that order, and then the
        // winning bidder with its label.
        assertTrue(row, row.contains("江南市滨江大道快速化改造工程施工\n市政\n江苏\n"));
        assertTrue(row.contains("江南路桥工程有限公司\n中标人"));

        // Card 1 of the same notice is the agency; its screen shows the agency's name and
        // representative, not the owner's.
        EnterpriseDetailActivity agency = screens.companyOfNotice("n3001", "招标公告", 1);
        assertTrue(CominfoScreens.texts(agency.getWindow().getDecorView()).contains("江南建设工程咨询有限公司\n"));
        assertTrue(CominfoScreens.texts(agency.getWindow().getDecorView()).contains("法定代表人：\n吴敏\n"));
    }

    @Test
    public void aSearchMadeWhileTheListLoadsShowsOnlyItsRows() throws Exception {
        // Card 2 of an award notice is opened, and the record tab is tapped so that its fragment
        // view is on screen before it is read.
        EnterpriseDetailActivity company = screens.companyOfNotice("n3005", "中标信息", 2);
        NoticeScreens.tap(company.findViewById(R.id.tv_tender_record));
        View tab = company.getSupportFragmentManager().findFragmentByTag(TenderRecordFragment.class.getName()).getView();
        PieChart provinces = tab.findViewById(R.id.pieChart);
        screens.waitUntil(() -> provinces.getData() != null);

        // The 1000 ms delay keeps the unfiltered first page in flight while the search below is
        // sent, so its answer lands after the search has started.
        screens.server.delay("company/tender_detail", 1000);
        NoticeScreens.tap(tab.findViewById(R.id.ll_province));
        TenderDetailActivity tenders = screens.next(company, TenderDetailActivity.class);
        ((EditText) tenders.findViewById(R.id.et_company_lib_search)).setText("北方城建");
        NoticeScreens.tap(tenders.findViewById(R.id.tv_company_lib_search));
        View progress = tenders.findViewById(R.id.progress);
        // The progress view going GONE marks the end of loading; rows are read only after that.
        screens.waitUntil(() -> progress.getVisibility() == View.GONE);
        String rows = NoticeScreens.rows((RecyclerView) tenders.findViewById(R.id.rv));
        assertTrue(rows, rows.contains("北方城建集团有限公司\n中标人"));
        // This company must be absent, so rows from the late unfiltered answer did not end up in
        // the searched list.
        assertFalse(rows, rows.contains("华东水利建设有限公司"));
    }
}
