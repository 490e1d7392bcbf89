/*
 * Tests the member centre reached from the me tab through AccountScreens. It covers the four level
 * rows, the banner and its privilege detail, the buy screen and the new-user offer, the renewal
 * buttons after real logins, a failing network, and the award database gate before and after
 * buying. meTab logs in a seeded id and switches to the me tab, and memberCentre opens the centre
 * for user 10001 and waits for four rows. row and rowView scroll a position into view and read its
 * text or return the view.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.http.HttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的 -> 会员中心：等级、权益详情、升级购买与新手福利；中标数据库的会员检查。 */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    /** The main screen on the me tab of the logged-in seed user. */
    private MainActivity meTab(String userId) {
        // Logging in before MainActivity is built makes the me tab show that user.
        screens.login(userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoticeScreens.tap(main.findViewById(R.id.fl_mine));
        screens.idle();
        return main;
    }

    /** The me tab's member entry, once the level rows have arrived. */
    private MemberCenterActivity memberCentre() throws Exception {
        MainActivity main = meTab("10001");
        NoticeScreens.tap(main.findViewById(R.id.ll_member));
        MemberCenterActivity centre = screens.next(main, MemberCenterActivity.class);
        final RecyclerView rv = centre.findViewById(R.id.rv);
        // Four level rows mean the list request has finished.
        screens.waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        return centre;
    }

    private static String row(MemberCenterActivity centre, int position) {
        return NoticeScreens.texts(rowView(centre, position));
    }

    private static View rowView(MemberCenterActivity centre, int position) {
        return NoticeScreens.scrollTo((RecyclerView) centre.findViewById(R.id.rv), position);
    }

    @Test
    public void theLevelsAreShownAndABannerOpensItsPrivileges() throws Exception {
        MemberCenterActivity centre = memberCentre();
        assertEquals("会员中心", ((TextView) centre.findViewById(R.id.txt_title)).getText().toString());
        assertTrue(row(centre, 0), row(centre, 0).contains("铂金会员\n6980元/年"));
        assertTrue(row(centre, 2).contains("VIP会员\n1980元/年"));
        assertTrue(row(centre, 3).contains("新手福利\n9.9元/年"));
        assertTrue(NoticeScreens.texts(centre.findViewById(R.id.ll_member_desc)).contains("如需开具发票，请联系客服"));

        // The banner's first child is a RecyclerView acting as its pager; its two items must load
        // before the first one is read.
        final RecyclerView pager = (RecyclerView) ((ViewGroup) centre.findViewById(R.id.banner)).getChildAt(0);
        screens.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2);
        assertTrue(NoticeScreens.texts(pager.getChildAt(0)).contains("VIP会员\n未开通"));
        // Clicking the first banner page, the unopened VIP level, opens that level's privilege
        // detail.
        pager.getChildAt(0).performClick();
        PrivilegeDetailActivity detail = screens.next(centre, PrivilegeDetailActivity.class);
        final RecyclerView list = detail.findViewById(R.id.rv);
        screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(NoticeScreens.rows(list).contains("信息查看"));
    }

    /** The member centre's level rows, opened from the me tab once they have arrived. */
    private String levelRows(MainActivity main) throws Exception {
        NoticeScreens.tap(main.findViewById(R.id.ll_member));
        MemberCenterActivity centre = screens.next(main, MemberCenterActivity.class);
        final RecyclerView rv = centre.findViewById(R.id.rv);
        // The wait is on the VIP text rather than a count, since its appearance marks the load.
        screens.waitUntil(() -> NoticeScreens.texts(rv).contains("VIP会员"));
        return NoticeScreens.texts(rv);
    }

    @Test
    public void eachSeedUserRenewsTheirOwnLevel() throws Exception {
        // The first login goes through the login screen, and logOut's result is what the second
        // logIn starts from.
        MainActivity main = screens.logIn("13800000002", "abc12345");
        String rows = levelRows(main);
        // 续费 must be on the first seed user's own VIP level and 升级 on the higher gold level.
        assertTrue(rows, rows.contains("VIP会员\n1980元/年\n2980\n续费\n"));
        assertTrue(rows.contains("黄金会员\n3980元/年\n升级\n"));

        main = screens.logIn(screens.logOut(main), "13800000003", "pass2024");
        rows = levelRows(main);
        assertTrue(rows, rows.contains("黄金会员\n3980元/年\n续费\n"));
        // For the second user, who renews gold, the VIP row ends with an empty button text.
        assertTrue(rows.contains("VIP会员\n1980元/年\n2980\n\n"));
    }

    @Test
    public void upgradeButtonsBuyTheLevelOrOpenTheNewUserOffer() throws Exception {
        MemberCenterActivity centre = memberCentre();
        // Position 2 is VIP, and its update button opens the buy screen for the VIP yearly fee.
        NoticeScreens.tap(rowView(centre, 2).findViewById(R.id.tv_update));
        MembersBuyActivity buy = screens.next(centre, MembersBuyActivity.class);
        final TextView money = buy.findViewById(R.id.txt_money);
        // The price comes from the server, so the name is checked only after the money text has
        // filled.
        screens.waitUntil(() -> money.getText().length() > 0);
        assertEquals("VIP会员年费", ((TextView) buy.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("1980", money.getText().toString());

        // Position 3 is the new-user offer, which opens the welfare screen instead of the buy
        // screen.
        NoticeScreens.tap(rowView(centre, 3).findViewById(R.id.tv_update));
        final NewWelfareActivity offer = screens.next(centre, NewWelfareActivity.class);
        NoticeScreens.tap(offer.findViewById(R.id.btn_get));
        // btn_get starts the pay screen only after its response arrives, so the wait is on a
        // started intent.
        screens.waitUntil(() -> shadowOf(offer).peekNextStartedActivity() != null);
        NewWelfarePayActivity pay = screens.next(offer, NewWelfarePayActivity.class);
        assertEquals("30天", ((TextView) pay.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("9.9", ((TextView) pay.findViewById(R.id.tv_current_price)).getText().toString());

        NoticeScreens.tap(centre.findViewById(R.id.ll_refer_to_more));
        assertEquals(MembersDetailActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnreachableServerIsToldInTheMemberCentre() throws Exception {
        MainActivity main = meTab("10001");
        // Switching the client to port 1 of the loopback address after the me tab has loaded makes
        // only the centre's request fail.
        HttpClient.baseUrl = "http://127.0.0.1:1/";
        NoticeScreens.tap(main.findViewById(R.id.ll_member));
        MemberCenterActivity centre = screens.next(main, MemberCenterActivity.class);
        assertTrue(screens.toasted("网络异常，请稍后重试"));
        // The failed load leaves the level list empty.
        assertEquals(0, ((RecyclerView) centre.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void theAwardDatabaseSendsAFreeUserToTheMemberCentreAndOpensForAPaidOne() throws Exception {
        MainActivity main = meTab("10001");
        NoticeScreens.tap(main.findViewById(R.id.ll_win_bid_database));
        WinProjectActivity awards = screens.next(main, WinProjectActivity.class);
        final View permission = awards.findViewById(R.id.ll_win_projectd_permission);
        // The permission panel appears for a free user once the check returns.
        screens.waitUntil(() -> permission.getVisibility() == View.VISIBLE);
        NoticeScreens.tap(awards.findViewById(R.id.tv_win_projectd_update));
        assertEquals(MemberCenterActivity.class.getName(), shadowOf(awards).getNextStartedActivity().getComponent().getClassName());

        // buyMembership raises user 10001 to level id 20, which the next opening of the database
        // must accept.
        screens.buyMembership();
        assertEquals("20", screens.users().user("10001").getLevelId());
        NoticeScreens.tap(main.findViewById(R.id.ll_win_bid_database));
        awards = screens.next(main, WinProjectActivity.class);
        final View list = awards.findViewById(R.id.ll_win_projectd_list);
        final RecyclerView rv = awards.findViewById(R.id.rv);
        // More than one item means the project rows have loaded, and the permission panel must
        // then be gone.
        screens.waitUntil(() -> rv.getAdapter().getItemCount() > 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, awards.findViewById(R.id.ll_win_projectd_permission).getVisibility());
    }
}
