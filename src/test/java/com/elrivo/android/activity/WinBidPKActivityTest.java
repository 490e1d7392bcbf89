/*
 * Tests the bid-record tab of EnterpriseDetailActivity, which is reached through
 * CominfoScreens.companyOfNotice. Each test waits for the BidRecordFragment's summary before
 * tapping inside it. The first test follows the province wins into TenderDetailActivity, the PK
 * list into WinBidPKActivity, and the first rival into PKDetailsActivity, checking rows read
 * through CreditInfoFragmentTest.row. The second test checks that the two bars in a PK row are
 * sized by the win counts written on them.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elrivo.android.R;
import com.elrivo.android.activity.querycom.cominfo.CominfoScreens;
import com.elrivo.android.fragment.BidRecordFragment;
import com.elrivo.android.fragment.CreditInfoFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 企业详情（从公告的企业卡片进入）的投标记录页签：投标、中标统计，按地区的中标明细，以及中标 PK——同场投标过的企业按相遇次数排列，
 * 点一行看两家共同投标的项目。
 */
@RunWith(RobolectricTestRunner.class)
public class WinBidPKActivityTest {
    @Rule
    public final CominfoScreens screens = new CominfoScreens();

    @Test
    public void bidRecordOpensTheWinsAndTheRivals() throws Exception {
        EnterpriseDetailActivity company = screens.companyOfNotice("n3005", "中标信息", 2);
        NoticeScreens.tap(company.findViewById(R.id.tv_bid_record));
        // The fragment is registered under its class name, and its view holds the tab's rows.
        View tab = company.getSupportFragmentManager().findFragmentByTag(BidRecordFragment.class.getName()).getView();
        // The totals appear once the tab's data has loaded, and the rows tapped next depend on it.
        screens.waitUntil(() -> CominfoScreens.texts(tab).contains("共投标17次，中标4次"));

        NoticeScreens.tap(tab.findViewById(R.id.ll_province));
        TenderDetailActivity wins = screens.next(company, TenderDetailActivity.class);
        assertTrue(CreditInfoFragmentTest.row(screens, wins.rv, 0).contains("朝阳区保障房一期施工招标"));
        assertTrue(CominfoScreens.texts(wins.getWindow().getDecorView()).contains("中建华信建设集团有限公司的招标明细"));

        NoticeScreens.tap(tab.findViewById(R.id.ll_win_bid_pk));
        WinBidPKActivity pk = screens.next(company, WinBidPKActivity.class);
        // Reading row 4, the fifth, before counting is the step that waits for the list; its
        // return value is unused.
        CreditInfoFragmentTest.row(screens, pk.rv, 4);
        assertEquals(5, pk.data.size());
        assertTrue(CreditInfoFragmentTest.row(screens, pk.rv, 0).contains("中建华信建设集团有限公司\n江南路桥工程有限公司\n中标3次\n中标2次"));

        // Clicking the first rival's row opens the projects the two companies bid on together.
        pk.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        PKDetailsActivity detail = screens.next(pk, PKDetailsActivity.class);
        // Reading row 7 first makes the test wait for the eighth row before the text and size
        // checks.
        CreditInfoFragmentTest.row(screens, detail.rv, 7);
        assertTrue(CominfoScreens.texts(detail.getWindow().getDecorView())
                .contains("中建华信建设集团有限公司中标3次，江南路桥工程有限公司中标2次"));
        assertTrue(CreditInfoFragmentTest.row(screens, detail.rv, 7).contains("崇明生态岛水系治理施工招标"));
        assertEquals(8, detail.data.size());
    }

    @Test
    public void eachBarIsSizedByTheWinsWrittenOnIt() throws Exception {
        EnterpriseDetailActivity company = screens.companyOfNotice("n3005", "中标信息", 2);
        NoticeScreens.tap(company.findViewById(R.id.tv_bid_record));
        View tab = company.getSupportFragmentManager().findFragmentByTag(BidRecordFragment.class.getName()).getView();
        screens.waitUntil(() -> CominfoScreens.texts(tab).contains("共投标17次，中标4次"));
        NoticeScreens.tap(tab.findViewById(R.id.ll_win_bid_pk));
        WinBidPKActivity pk = screens.next(company, WinBidPKActivity.class);

        // 中建华信中标3次，江南路桥中标2次：前者的条更长
        assertTrue(CreditInfoFragmentTest.row(screens, pk.rv, 0).contains("中标3次\n中标2次"));
        // scrollTo returns the bound and laid-out row, so the widths below are measured values.
        View row = NoticeScreens.scrollTo(pk.rv, 0);
        assertTrue(row.findViewById(R.id.ll_company_1).getWidth() > row.findViewById(R.id.ll_company_2).getWidth());
    }
}
