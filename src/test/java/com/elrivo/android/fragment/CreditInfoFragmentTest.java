/*
 * Opens the credit-info tab of EnterpriseDetailActivity for the winners of two notices, reached
 * through the notice's company card. It checks the list counts and the first records shown in the
 * tab, and that one of the two promise sections is hidden for each company. It also checks that
 * tapping a list's section opens that list's own activity, whose rows carry the expected records.
 * Reads go through waitUntil, since the tab and each list fill in later.
 */
package com.elrivo.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrivo.android.R;
import com.elrivo.android.activity.AdministrativePenaltyActivity;
import com.elrivo.android.activity.AdministrativePermitActivity;
import com.elrivo.android.activity.BreakPromiseActivity;
import com.elrivo.android.activity.EnterpriseDetailActivity;
import com.elrivo.android.activity.KeepPromiseActivity;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.activity.querycom.cominfo.CominfoScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 从公告的企业卡片进入企业详情的信用信息页签：各名单的条数与首条记录，"查看全部"打开该名单的分页列表。 */
@RunWith(RobolectricTestRunner.class)
public class CreditInfoFragmentTest {
    @Rule
    public final CominfoScreens screens = new CominfoScreens();

    /** The fragment as EnterpriseDetailActivity shows it: the company name in its arguments. */
    static FragmentActivity show(Fragment fragment, String company) {
        Bundle args = new Bundle();
        args.putString("company", company);
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The texts of the list's row at this position, once it is laid out. */
    public static String row(CominfoScreens screens, RecyclerView list, int position) throws Exception {
        // Reads the row twice: once inside the wait until it has text, then again for the value
        // returned.
        screens.waitUntil(() -> screens.row(list, position).length() > 0);
        return screens.row(list, position);
    }

    /** The credit tab of the company detail opened from the notice's company card, once it holds this text. */
    private View creditTab(EnterpriseDetailActivity company, String text) throws Exception {
        NoticeScreens.tap(company.findViewById(R.id.tv_credit_info));
        // Looked up by its class name as the tag, after the tap has shown it.
        View tab = company.getSupportFragmentManager().findFragmentByTag(CreditInfoFragment.class.getName()).getView();
        screens.waitUntil(() -> CominfoScreens.texts(tab).contains(text));
        return tab;
    }

    @Test
    public void summaryOpensTheListsOfTheNoticesWinner() throws Exception {
        EnterpriseDetailActivity company = screens.companyOfNotice("n3005", "中标信息", 2);
        View view = creditTab(company, "行政许可（3）");
        String shown = CominfoScreens.texts(view);
        // The trailing newline requires the label with its count to end its line, not merely
        // appear somewhere in the text.
        assertTrue(shown.contains("行政处罚（2）\n"));
        assertTrue(shown.contains("守信名单（2）\n"));
        assertTrue(shown.contains("京朝建罚字[2023]第156号"));
        // This winner has a keep-promise list, and its break-promise section is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.ll_break_promise_root).getVisibility());

        NoticeScreens.tap(view.findViewById(R.id.ll_administrative_permit));
        AdministrativePermitActivity permits = screens.next(company, AdministrativePermitActivity.class);
        RecyclerView rv = permits.findViewById(R.id.rv);
        // Rows 0 and 2 are both read, so the permit list must hold at least three rows, in line
        // with the count of 3 in the tab.
        assertTrue(row(screens, rv, 0).contains("(京)JZ安许证字[2018]012345"));
        assertTrue(row(screens, rv, 2).contains("城镇污水排入排水管网许可\n"));

        NoticeScreens.tap(view.findViewById(R.id.ll_administrative_penalty));
        RecyclerView penalties = screens.next(company, AdministrativePenaltyActivity.class).findViewById(R.id.rv);
        // The decision number must be followed on the next line by the penalty kind.
        assertTrue(row(screens, penalties, 1).contains("京通应急罚[2022]42号\n警告"));

        NoticeScreens.tap(view.findViewById(R.id.ll_keep_promise));
        RecyclerView kept = screens.next(company, KeepPromiseActivity.class).findViewById(R.id.rv);
        assertTrue(row(screens, kept, 1).contains("北京市税务局"));
    }

    @Test
    public void breakPromiseListOfTheOtherNoticesWinner() throws Exception {
        // A different notice whose winner has a break-promise list and a hidden keep-promise
        // section.
        EnterpriseDetailActivity company = screens.companyOfNotice("n3008", "中标信息", 2);
        View view = creditTab(company, "失信名单（2）");
        assertEquals(View.GONE, view.findViewById(R.id.ll_keep_promise_root).getVisibility());

        NoticeScreens.tap(view.findViewById(R.id.ll_break_promise));
        BreakPromiseActivity list = screens.next(company, BreakPromiseActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        // the executed party follows the case number, the unexecuted part comes further down
        assertTrue(row(screens, rv, 1).contains("(2024)苏0102执0456号\n江南路桥工程有限公司\n"));
    }
}
