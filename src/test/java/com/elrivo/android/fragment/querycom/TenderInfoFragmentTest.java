/*
 * Exercises the tender tab of the company portrait screen for user 10001 against the
 * AccountScreens rule's stub server. open starts the portrait with id and name extras and waits
 * until both the tenderee count and the company name are filled. The tests follow the tender and
 * award lists, and the relation atlas to its detail list and to the projects two companies share.
 * crashesWhile swaps the current thread's uncaught-exception handler for one that collects
 * throwables. It runs the given steps, keeps idling the main looper for a while, then restores the
 * handler. leaveWhileLoading and the last test use it to require that no throwable is collected
 * when a screen is left before its answer arrives.
 */
package com.elrivo.android.fragment.querycom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.AccountScreens;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.activity.querycom.AtlasDetailsListActivity;
import com.elrivo.android.activity.querycom.ComAtlasActivity;
import com.elrivo.android.activity.querycom.EntryProjectActivity;
import com.elrivo.android.activity.querycom.PortraitOfCompanyAct;
import com.elrivo.android.activity.querycom.TenderAndBidProActivity;
import com.elrivo.android.activity.querycom.TenderProjectActivity;
import com.elrivo.android.activity.querycom.WinBidProjectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** 企业画像的招投标记录页签：招标、中标项目列表，以及关系图谱到明细、到两家企业的共同项目（列表加载下一页时离开也无妨）。 */
@RunWith(RobolectricTestRunner.class)
public class TenderInfoFragmentTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    /** The tender tab of 中建华信's portrait, seen by user 10001 within today's views. */
    private TenderInfoFragment open() throws Exception {
        // Logs in before the portrait starts; the bundle passes the company id and name that the
        // screen loads with.
        screens.login("10001");
        Bundle bundle = new Bundle();
        bundle.putString("orgId", "c1001");
        bundle.putString("orgName", "中建华信建设集团有限公司");
        PortraitOfCompanyAct portrait = screens.start(PortraitOfCompanyAct.class, bundle);
        TenderInfoFragment tab = (TenderInfoFragment) portrait.getSupportFragmentManager()
                .findFragmentByTag(TenderInfoFragment.class.getName());
        TextView tenderees = tab.getView().findViewById(R.id.tv_glzbr_num);
        // The count and the header name come from separate answers, so both must be filled before
        // the tab counts as loaded.
        screens.waitUntil(() -> tenderees.length() > 0 && ((TextView) portrait.findViewById(R.id.tv_company)).length() > 0);
        return tab;
    }

    /** The screen's texts once they hold this one. */
    private String shows(Activity screen, String text) throws Exception {
        View root = screen.getWindow().getDecorView();
        // Waiting for one known text ensures the list has its rows; the texts are then read again
        // and returned for further checks.
        screens.waitUntil(() -> NoticeScreens.texts(root).contains(text));
        return NoticeScreens.texts(root);
    }

    /**
     * Opens the list that the last tap started, scrolls to the end of its short first page, which
     * asks for the next one, and goes back at once: that answer arrives after the screen is gone.
     */
    private void leaveWhileLoading(Activity from, Class<? extends Activity> list) throws Exception {
        // An empty list prints as "[]", so comparing strings puts any collected throwable into the
        // failure message.
        assertEquals("[]", crashesWhile(() -> {
            // The intent started by the last tap is fed to buildActivity, so the list screen is
            // built and driven directly within the steps.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(list,
                    shadowOf(from).getNextStartedActivity()).setup();
            RecyclerView rows = screen.get().findViewById(R.id.rv);
            // getItemCount() - 1 is the last row of the loaded first page.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            // 20 ms of looper time lets the scroll's handling post its next-page request before
            // the screen is left.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen.get().onBackPressed();
            // pause, stop and destroy take the screen to the end of its lifecycle, so the
            // next-page answer reaches a destroyed activity.
            screen.pause().stop().destroy();
        }).toString());
    }

    /** Steps of a test that may throw. */
    private interface Steps {
        void run() throws Exception;
    }

    /** What would end the app (thrown on the main thread) while the steps run and the late answers arrive. */
    private static List<Throwable> crashesWhile(Steps steps) throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        // The previous handler is kept so it can be put back once the steps are done.
        Thread.UncaughtExceptionHandler system = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            steps.run();
            // 80 rounds of 10 ms sleep and 20 ms of looper time give late answers, such as one
            // delayed by 300 ms, time to arrive and their callbacks time to run.
            for (int i = 0; i < 80; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        } finally {
            // Restored in finally, so a failing step does not leave the collecting handler in
            // place for later tests.
            main.setUncaughtExceptionHandler(system);
        }
        return crashes;
    }

    @Test
    public void tenderAndAwardRecordsListTheProjects() throws Exception {
        TenderInfoFragment tab = open();
        NoticeScreens.tap(tab.getView().findViewById(R.id.ll_query_more));
        TenderProjectActivity tenders = screens.next(tab.getActivity(), TenderProjectActivity.class);
        assertTrue(shows(tenders, "中建华信总部办公楼装修工程").contains("中建华信员工宿舍新建工程"));

        // Switches the tab to the award section, whose list is read through
        // participatedTendersFragment.
        NoticeScreens.tap(tab.getView().findViewById(R.id.tv_enterprise_info));
        screens.idle();
        RecyclerView won = tab.participatedTendersFragment.getView().findViewById(R.id.list_tenders);
        screens.waitUntil(() -> won.getAdapter().getItemCount() > 0);
        // Scrolling the list into view gives it laid-out rows, so the view holder at position 0
        // exists before it is read.
        won.requestRectangleOnScreen(new Rect(0, 0, won.getWidth(), won.getHeight()), true); // scrolled to the list
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(NoticeScreens.texts(won.findViewHolderForAdapterPosition(0).itemView).contains("招标人：\n江南路桥工程有限公司"));
        NoticeScreens.tap(tab.participatedTendersFragment.getView().findViewById(R.id.ll_query_more));
        WinBidProjectActivity wins = screens.next(tab.getActivity(), WinBidProjectActivity.class);
        assertTrue(shows(wins, "江南市体育中心建设项目").contains("江南路桥养护中心建设工程"));
    }

    @Test
    public void atlasLeadsToTheProjectsTwoCompaniesShare() throws Exception {
        TenderInfoFragment tab = open();
        NoticeScreens.tap(tab.getView().findViewById(R.id.line_glzbr));
        ComAtlasActivity atlas = screens.next(tab.getActivity(), ComAtlasActivity.class);
        shows(atlas, "江南市城市建设投资有限公司");
        NoticeScreens.tap(atlas.findViewById(R.id.tv_list));
        AtlasDetailsListActivity list = screens.next(atlas, AtlasDetailsListActivity.class);
        shows(list, "江南市城市建设投资有限公司");
        RecyclerView rows = list.findViewById(R.id.rv);
        View look = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_look_project);
        // The first click only starts the shared-projects screen for leaveWhileLoading to build
        // and leave; the second click starts it again for the real check.
        look.performClick();
        leaveWhileLoading(list, EntryProjectActivity.class);
        look.performClick();
        EntryProjectActivity shared = screens.next(list, EntryProjectActivity.class);
        assertTrue(shows(shared, "江南市滨江大道改造工程施工").contains("江南市地铁2号线站点装修工程"));

        NoticeScreens.tap(tab.getView().findViewById(R.id.line_gltbr));
        ComAtlasActivity bidders = screens.next(tab.getActivity(), ComAtlasActivity.class);
        shows(bidders, "恒通建设工程有限公司");
        RecyclerView others = bidders.findViewById(R.id.rv_relative_com);
        View line = others.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.line_item);
        // Same pattern as above: one start to leave while loading, then a second start that is
        // opened and checked.
        line.performClick();
        leaveWhileLoading(bidders, TenderAndBidProActivity.class);
        line.performClick();
        TenderAndBidProActivity projects = screens.next(bidders, TenderAndBidProActivity.class);
        assertTrue(shows(projects, "中建华信总部办公楼装修工程").contains("中建华信产业园二期施工总承包"));
    }

    @Test
    public void leavingTheAtlasBeforeItsAnswerShowsNothing() throws Exception {
        TenderInfoFragment tab = open();
        // The 300 ms delay keeps the atlas answer from arriving before the screen is closed inside
        // the steps.
        screens.server.delay("atlas/relation_tenderees", 300);
        // Dialogs already shown are counted, so the final check only notices ones that appear
        // after the atlas is left.
        int dialogs = ShadowDialog.getShownDialogs().size();
        NoticeScreens.tap(tab.getView().findViewById(R.id.line_glzbr));
        assertEquals("[]", crashesWhile(() -> {
            ActivityController<ComAtlasActivity> atlas = Robolectric.buildActivity(ComAtlasActivity.class,
                    shadowOf(tab.getActivity()).getNextStartedActivity()).setup();
            atlas.get().onBackPressed(); // the first visit's guide would come with the answer
            atlas.pause().stop().destroy();
        }).toString());
        // An unchanged count means the late answer opened no dialog once the atlas was gone.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
