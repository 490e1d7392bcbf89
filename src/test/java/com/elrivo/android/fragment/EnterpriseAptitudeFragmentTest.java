/*
 * Checks the qualification tab of the company detail and the lists it opens. The first test
 * reaches the tab from a notice's company card as VIP user 10002, through
 * CominfoScreens.companyOfNotice. The other tests host the fragment directly with
 * CreditInfoFragmentTest.show for a company name. Summary counts, staff paging, the project and
 * change lists, and the fail view are covered. CreditInfoFragmentTest.row reads list rows, and
 * screens.next builds each opened list from the host's last started intent.
 */
package com.elrivo.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrivo.android.R;
import com.elrivo.android.activity.EnterpriseAptitudeActivity;
import com.elrivo.android.activity.EnterpriseDetailActivity;
import com.elrivo.android.activity.EnterpriseChangeActivity;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.activity.ProjectActivity;
import com.elrivo.android.activity.StaffInfoActivity;
import com.elrivo.android.activity.querycom.cominfo.CominfoScreens;
import com.elrivo.android.http.HttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 企业详情（从公告的企业卡片进入）的企业资质页签：资质、人员、项目各两条与总数，"查看全部"打开分页列表。 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseAptitudeFragmentTest {
    @Rule
    public final CominfoScreens screens = new CominfoScreens();

    @Test
    public void summaryOpensStaffAndQualificationLists() throws Exception {
        // Position 2, the third company card of notice n3005 in its channel, leads to the company
        // whose summary is checked.
        EnterpriseDetailActivity host = screens.companyOfNotice("n3005", "中标信息", 2);
        NoticeScreens.tap(host.findViewById(R.id.tv_enterprise_aptitude));
        // After the tab is tapped, its fragment is looked up by its class name used as tag.
        View view = host.getSupportFragmentManager().findFragmentByTag(EnterpriseAptitudeFragment.class.getName()).getView();
        // The wait keys on the staff count; the qualification and project counts are then read
        // from the same joined text.
        screens.waitUntil(() -> CominfoScreens.texts(view).contains("人员信息（12）"));
        String shown = CominfoScreens.texts(view);
        assertTrue(shown.contains("企业资质（4）\n"));
        assertTrue(shown.contains("项目信息（3）\n"));
        RecyclerView staff = view.findViewById(R.id.rv_staff_info);
        assertTrue(CreditInfoFragmentTest.row(screens, staff, 1).contains("刘海\n一级注册建造师\n市政公用工程"));

        // 人员共 12 人：第一页 10 人，滚到底部后加载第二页
        NoticeScreens.tap(view.findViewById(R.id.ll_staff_info));
        StaffInfoActivity all = screens.next(host, StaffInfoActivity.class);
        RecyclerView rv = all.findViewById(R.id.rv);
        // Reading row 9 scrolls through the first page of 10. Scrolling to the last item then
        // reaches the load-more footer, which requests page 2, so row 11 (the 12th person) becomes
        // readable.
        CreditInfoFragmentTest.row(screens, rv, 9);
        screens.row(rv, rv.getAdapter().getItemCount() - 1);
        assertTrue(CreditInfoFragmentTest.row(screens, rv, 11).contains("林悦\n注册造价工程师"));

        NoticeScreens.tap(view.findViewById(R.id.ll_enterprise_aptitude));
        EnterpriseAptitudeActivity aptitudes = screens.next(host, EnterpriseAptitudeActivity.class);
        RecyclerView list = aptitudes.findViewById(R.id.rv);
        // Row 3 is the last of the four qualifications counted in the summary.
        assertTrue(CreditInfoFragmentTest.row(screens, list, 3).contains("建筑装修装饰工程专业承包贰级\nD211076543"));
    }

    @Test
    public void projectAndChangeLists() throws Exception {
        EnterpriseAptitudeFragment fragment = new EnterpriseAptitudeFragment();
        // show hosts the fragment in a FragmentActivity for the given company name, without going
        // through the notice screens.
        FragmentActivity host = CreditInfoFragmentTest.show(fragment, "中建华信建设集团有限公司");
        View view = fragment.getView();
        // The project section having texts shows the summary has loaded before its entries are
        // tapped.
        screens.waitUntil(() -> CominfoScreens.texts(view.findViewById(R.id.ll_project)).length() > 0);

        NoticeScreens.tap(view.findViewById(R.id.ll_project));
        RecyclerView projects = screens.next(host, ProjectActivity.class).findViewById(R.id.rv);
        assertTrue(CreditInfoFragmentTest.row(screens, projects, 2).contains("海淀区医院改扩建\n北京市海淀医院"));

        NoticeScreens.tap(view.findViewById(R.id.ll_change));
        RecyclerView changes = screens.next(host, EnterpriseChangeActivity.class).findViewById(R.id.rv);
        String change = CreditInfoFragmentTest.row(screens, changes, 0);
        assertTrue(change.contains("注册资本变更"));
        // A change row carries both the change item and the amounts involved.
        assertTrue(change.contains("50000万人民币"));
    }

    @Test
    public void unreachableServerShowsTheFailureView() throws Exception {
        // Pointing baseUrl away from the StubServer, at port 9 on loopback, makes the fragment's
        // requests fail. The rule's before() sets baseUrl again for the next test.
        HttpClient.baseUrl = "http://127.0.0.1:9/";
        EnterpriseAptitudeFragment fragment = new EnterpriseAptitudeFragment();
        CreditInfoFragmentTest.show(fragment, "中建华信建设集团有限公司");
        View fail = fragment.getView().findViewById(R.id.ll_fail_parent);
        screens.waitUntil(() -> fail.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fail.getVisibility());
    }
}
