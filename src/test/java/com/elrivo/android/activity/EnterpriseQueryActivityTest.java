/*
 * Follows companies reached from award notice n3005, using the AccountScreens rule. notice logs a
 * user in, opens the notice and waits until it shows the winning company. shows polls a screen's
 * full decor-view text for a given string. companyDetail goes from the notice's qualification link
 * to the list of holders and opens the first holder's detail. Tests cover the area picker, the
 * related-company portrait, VIP monitoring saved and read back from the server, and how the
 * company detail differs for free users and members.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.StartedServices;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.querycom.PortraitOfCompanyAct;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.fragment.TipUpgradeFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 公告详情里的企业：相关企业打开企业画像；"企业资质"列出具备该资质的企业，其企业详情对普通会员只给升级提示
 * （去会员中心）与范例，开通会员后显示各页签并可进入企业 PK；VIP 在“企业监测”里选一家企业，填好监测表单后保存。
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseQueryActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    /**
     * locationBean is static, and companyDetail makes it non-null. Clearing it after each test
     * lets tests such as the area-picker one start with no position.
     */
    @After
    public void forgetLocation() {
        TApplication.locationBean = null;
    }

    /**
     * Defaults to user 10001.
     */
    private NoticeDetail_NewActivity notice() throws Exception {
        return notice("10001");
    }

    /** The award notice n3005 (won by 中建华信), opened as a notice list row opens it for this user. */
    private NoticeDetail_NewActivity notice(String userId) throws Exception {
        screens.login(userId);
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_KEY_ID", "n3005");
        bundle.putString("INTENT_KEY_NOTICE_TYPE", "中标信息");
        NoticeDetail_NewActivity detail = screens.start(NoticeDetail_NewActivity.class, bundle);
        shows(detail, "中建华信建设集团有限公司");
        return detail;
    }

    /** The screen's texts once they hold this one. */
    private String shows(Activity screen, String text) throws Exception {
        View root = screen.getWindow().getDecorView();
        screens.waitUntil(() -> NoticeScreens.texts(root).contains(text));
        return NoticeScreens.texts(root);
    }

    /** The detail of 中建华信, reached through the notice's qualification. */
    private EnterpriseDetailActivity companyDetail() throws Exception {
        NoticeDetail_NewActivity detail = notice();
        // MainActivity is built only for its side effects. The wait below makes sure locationBean
        // is set before the qualification link is tapped.
        Robolectric.buildActivity(MainActivity.class).setup();
        new StartedServices().run(); // no position here: the home tab sets the area to 全国
        screens.waitUntil(() -> TApplication.locationBean != null);
        NoticeScreens.tap(detail.findViewById(R.id.ll_aptitude));
        EnterpriseQueryActivity holders = screens.next(detail, EnterpriseQueryActivity.class);
        shows(holders, "中建华信建设集团有限公司");
        RecyclerView rows = holders.findViewById(R.id.rv);
        // The first holder row opens its detail. The person name 王建国 appearing is the sign that
        // the detail has loaded.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        EnterpriseDetailActivity company = screens.next(holders, EnterpriseDetailActivity.class);
        shows(company, "王建国");
        return company;
    }

    @Test
    public void areaPickerOpensBeforeAnyPositionIsKnown() throws Exception {
        // Unlike companyDetail, no startup services run here, so no location is set when the
        // picker opens.
        NoticeDetail_NewActivity detail = notice();
        NoticeScreens.tap(detail.findViewById(R.id.ll_aptitude));
        EnterpriseQueryActivity holders = screens.next(detail, EnterpriseQueryActivity.class);
        shows(holders, "中建华信建设集团有限公司");
        NoticeScreens.tap(holders.findViewById(R.id.tv_company_lib_addr));
        String areas = NoticeScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The full dialog text is the failure message, so a failed check shows what actually
        // appeared.
        assertTrue(areas, areas.contains("全部") && areas.contains("江苏"));
    }

    @Test
    public void relatedCompanyOpensThePortrait() throws Exception {
        NoticeDetail_NewActivity detail = notice();
        NoticeScreens.tap(detail.findViewById(R.id.tv_potential));
        RecyclerView related = detail.findViewById(R.id.rv_relative_com);
        // The adapter can still be null before the tab's data arrives, so both checks are needed.
        screens.waitUntil(() -> related.getAdapter() != null && related.getAdapter().getItemCount() > 0);
        NoticeScreens.scrollTo(related, 0).performClick();
        PortraitOfCompanyAct portrait = screens.next(detail, PortraitOfCompanyAct.class);
        assertTrue(shows(portrait, "北京市朝阳区建国路88号").contains("中建华信建设集团有限公司"));
    }

    @Test
    public void vipMonitorsACompanyOfTheNotice() throws Exception {
        NoticeDetail_NewActivity detail = notice("10002");
        NoticeScreens.tap(detail.findViewById(R.id.tv_monitor_member));
        ListView companies = ShadowDialog.getLatestDialog().findViewById(R.id.lv_view_dialog);
        // Child 2 of the dialog's company list is the one chosen; the form's name field below
        // confirms which company it is.
        NoticeScreens.tap(companies.getChildAt(2));
        NoticeScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));

        MonitorModifyActivity form = screens.next(detail, MonitorModifyActivity.class);
        assertEquals("中建华信建设集团有限公司", ((TextView) form.findViewById(R.id.et_custom_add_name_ds)).getText().toString());
        // The helper is given an email and an area JSON for the monitoring form.
        NoticeScreens.remindByEmail(form, "li@example.com", "{\"北京\":[\"全部\"]}");
        NoticeScreens.tap(form.findViewById(R.id.tv_custom_add_save));
        screens.waitUntil(form::isFinishing);
        Map<String, String> params = new HashMap<>();
        params.put("type", "40");
        params.put("page", "1");
        // The type-40 monitor list on page 1 is read back from the server; its first title must be
        // the company just saved.
        assertEquals("中建华信建设集团有限公司", new ApiService().getMonitorList(params).blockingFirst().data.getList().get(0).getTitle());
    }

    @Test
    public void memberOpensTheWinnersCardOfTheNotice() throws Exception {
        screens.login("10001");
        // Membership is bought before the notice opens, so the notice loads for a member.
        screens.buyMembership();
        NoticeDetail_NewActivity detail = notice();
        RecyclerView cards = detail.findViewById(R.id.rv_enterprise);
        // Waits until all three cards are present before clicking the third.
        screens.waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3);
        NoticeScreens.scrollTo(cards, 2).performClick();
        EnterpriseDetailActivity company = screens.next(detail, EnterpriseDetailActivity.class);
        shows(company, "王建国");
    }

    @Test
    public void freeUserGetsTheUpgradeTipAndTheSample() throws Exception {
        EnterpriseDetailActivity company = companyDetail();
        // The screen's full text is the failure message if the upgrade tip fragment is missing.
        assertTrue(NoticeScreens.texts(company.getWindow().getDecorView()), company.getSupportFragmentManager().findFragmentByTag(TipUpgradeFragment.class.getName()) != null);
        NoticeScreens.tap(company.findViewById(R.id.tv_commerce));
        // For a free user, the PK button gives a toast and does not open the PK screen.
        assertTrue(screens.toasted("您暂无企业PK权限，请升级会员"));

        // Idled for the same click-guard reason noted further down, before the next tap.
        screens.idle();
        NoticeScreens.tap(company.findViewById(R.id.fl_upgrade));
        assertEquals(MemberCenterActivity.class.getName(),
                shadowOf(company).getNextStartedActivity().getComponent().getClassName());
        screens.idle(); // ButterKnife's click guard re-arms on the next turn of the main loop
        NoticeScreens.tap(company.findViewById(R.id.tv_view));
        EnterpriseExampleActivity sample = screens.next(company, EnterpriseExampleActivity.class);
        NoticeScreens.tap(sample.findViewById(R.id.tv_credit_info));
        screens.idle();
        // The sample shows one licence, while a member's own credit tab for the company shows
        // three.
        assertTrue(shows(sample, "行政许可（1）").contains("宿地税五罚〔2017〕13号"));
    }

    @Test
    public void memberSeesTheTabsAndComparesCompanies() throws Exception {
        screens.login("10001");
        screens.buyMembership();
        EnterpriseDetailActivity company = companyDetail();
        NoticeScreens.tap(company.findViewById(R.id.tv_credit_info));
        screens.idle();
        // The member sees the credit tab's real records here, not the upgrade tip.
        assertTrue(shows(company, "行政许可（3）").contains("京朝建罚字[2023]第156号"));

        NoticeScreens.tap(company.findViewById(R.id.tv_commerce));
        CommercePKActivity pk = screens.next(company, CommercePKActivity.class);
        // The PK table for this company loads with its qualification row.
        assertTrue(shows(pk, "建筑工程施工总承包壹级").contains("资质等级"));
    }
}
