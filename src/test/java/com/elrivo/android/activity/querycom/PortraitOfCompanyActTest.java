/*
 * Covers the daily view quota of the company portrait for a free user, and what a member sees
 * instead. Views are used up by posting portrait requests for other companies directly to the
 * server before the page opens. The page is then opened for c1001 and checked for the quota
 * dialog, the phone line, and the credit-risk and business-info tiles. A last test leaves the page
 * before delayed answers arrive and checks that the destroyed page stays empty.
 */
package com.elrivo.android.activity.querycom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.AccountScreens;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.activity.querycom.CreditRisk.OperationExceptionAct;
import com.elrivo.android.activity.querycom.cominfo.BusinessInfoAct;
import com.elrivo.android.fragment.querycom.CreditRiskFragment;
import com.elrivo.android.fragment.querycom.cominfo.CompanyInfoFragment;
import com.elrivo.android.http.HttpClient;
import com.elrivo.android.utils.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** 企业画像：普通会员当天最后一次查看照常显示电话，次数用完后被挡下；开通会员后照常查看电话、信用风险与工商信息。 */
@RunWith(RobolectricTestRunner.class)
public class PortraitOfCompanyActTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    /** User 10001 (3 views a day) looks at these other companies first. */
    private void useTodaysViews(String... ids) {
        screens.login("10001");
        for (String id : ids) {
            Map<String, String> params = new HashMap<>();
            params.put("orgId", id);
            // HttpClient.post is called directly here, so userid must be set by hand, as
            // PortraitOfCompanyPresenter does for its own requests.
            params.put("userid", "10001");
            HttpClient.post("company/portrait", params);
        }
    }

    /** The portrait of 中建华信, opened as a search result opens it. */
    private PortraitOfCompanyAct open() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("orgId", "c1001");
        bundle.putString("orgName", "中建华信建设集团有限公司");
        PortraitOfCompanyAct portrait = screens.start(PortraitOfCompanyAct.class, bundle);
        TextView name = portrait.findViewById(R.id.tv_company);
        // tv_company stays empty until an answer fills it, which the last test relies on, so
        // waiting for text marks the first load as done.
        screens.waitUntil(() -> name.length() > 0);
        return portrait;
    }

    private static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string, not null, when no dialog is up, so contains checks simply fail.
        return dialog == null || !dialog.isShowing() ? "" : NoticeScreens.texts(dialog.getWindow().getDecorView());
    }

    /** Clicks the tab, then the tile at this position of its grid once the counts are in. */
    private void tile(PortraitOfCompanyAct portrait, int tab, Class<?> fragment, int position) throws Exception {
        portrait.findViewById(tab).performClick();
        screens.idle();
        RecyclerView grid = portrait.getSupportFragmentManager().findFragmentByTag(fragment.getName())
                .getView().findViewById(R.id.rv);
        // Waiting for a 3 among the grid's texts keeps the tap from landing before the counts
        // load.
        screens.waitUntil(() -> NoticeScreens.texts(grid).contains("3"));
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        screens.idle();
    }

    @Test
    public void freeUserWithNoViewsLeftMeetsTheQuota() throws Exception {
        // Three other companies are viewed first, so opening c1001 goes over the quota.
        useTodaysViews("t2001", "t2002", "t2003");
        PortraitOfCompanyAct portrait = open();
        assertTrue(dialog().contains("今日访问次数已用完，请明日再来"));
        // Over the quota, the phone stays hidden behind the tap prompt.
        assertEquals("点击查看电话", ((TextView) portrait.findViewById(R.id.tv_phone)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        tile(portrait, R.id.tv_credit_risks, CreditRiskFragment.class, 1);
        assertTrue(dialog().contains("今日访问次数已用完，请明日再来"));
        // The blocked tile must start no activity, only show the quota dialog again.
        assertNull(shadowOf(portrait).getNextStartedActivity());
    }

    @Test
    public void freeUsersLastViewOfTheDayShowsThePhone() throws Exception {
        // With two views used, c1001 is the third and last view; the quota dialog still appears,
        // yet the phone is shown.
        useTodaysViews("t2001", "t2002");
        PortraitOfCompanyAct portrait = open();
        assertTrue(dialog().contains("今日访问次数已用完，请明日再来"));
        assertEquals("010-65881234", ((TextView) portrait.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void memberSeesPhoneCreditRiskAndBusinessInfo() throws Exception {
        useTodaysViews("t2001", "t2002", "t2003");
        // Membership is bought after all three views are used, so the phone must show even though
        // no views remain.
        screens.buyMembership();
        PortraitOfCompanyAct portrait = open();
        assertEquals("010-65881234", ((TextView) portrait.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("更多电话（2）", ((TextView) portrait.findViewById(R.id.tv_phone_count)).getText().toString());

        tile(portrait, R.id.tv_credit_risks, CreditRiskFragment.class, 1);
        OperationExceptionAct abnormal = screens.next(portrait, OperationExceptionAct.class);
        RecyclerView rows = abnormal.findViewById(R.id.rv);
        screens.waitUntil(() -> NoticeScreens.texts(rows).contains("通过登记的住所或者经营场所无法联系的"));
        assertTrue(NoticeScreens.texts(rows).contains("通过登记的住所或者经营场所无法联系的"));

        Thread.sleep(1000); // ClickUtils ignores a second tap on a tile within a second
        tile(portrait, R.id.tv_enterprise_info, CompanyInfoFragment.class, 0);
        BusinessInfoAct info = screens.next(portrait, BusinessInfoAct.class);
        screens.waitUntil(() -> NoticeScreens.texts(info.getWindow().getDecorView()).contains("王建国"));
        assertTrue(NoticeScreens.texts(info.getWindow().getDecorView()).contains("法人代表：\n王建国"));
    }

    /** The user goes back before the portrait and the company card have come in: the page that is gone is not updated. */
    @Test
    public void answersComingAfterThePageIsLeftAreDropped() throws Exception {
        screens.login("10002");
        // Both page requests are held back 300 ms so the page can be left before either answer
        // arrives.
        screens.server.delay("company/portrait", 300);
        screens.server.delay("company/info", 300);
        Activity results = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("orgId", "c1001");
        bundle.putString("orgName", "中建华信建设集团有限公司");
        IntentUtils.startActivity(results, PortraitOfCompanyAct.class, bundle);
        ActivityController<PortraitOfCompanyAct> page = Robolectric.buildActivity(PortraitOfCompanyAct.class,
                shadowOf(results).getNextStartedActivity()).setup();
        page.get().onBackPressed();
        page.pause().stop().destroy();

        // One second exceeds both 300 ms delays, so both answers are due before the check.
        Thread.sleep(1000);
        screens.idle();
        assertEquals("", ((TextView) page.get().findViewById(R.id.tv_company)).getText().toString());
    }
}
