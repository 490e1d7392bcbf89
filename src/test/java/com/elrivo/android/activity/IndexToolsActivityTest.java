/*
 * Walks from the home tab's "more" entry through the type page to the tools screen, then checks
 * each tool. These are the qualification lookup with its history, the daily view limit, the
 * registered-engineer search, the law list and the business-agent web page. Two more tests search
 * after picking the unrestricted entry in the type or level dialog. User 10002 reaches details,
 * while user 10001 is first made to spend views through ApiClient. After each test, forgetLocation
 * clears the static location so that no area leaks into the next one.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.StartedServices;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.fxs.flfg.FlfgListActivity;
import com.elrivo.android.activity.fxs.gsdl.GsdlInfoQueryWebActivity;
import com.elrivo.android.activity.fxs.qggcs.ZcryDetailActivity;
import com.elrivo.android.activity.fxs.qggcs.ZcrySearchHistoryActivity;
import com.elrivo.android.activity.fxs.qyzz.QyzzDetailActivity;
import com.elrivo.android.activity.fxs.qyzz.QyzzSearchHistoryActivity;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.utils.dialog.QualificationTypeDialog;
import com.elrivo.android.utils.dialog.RegisterLevelDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 首页"更多" -> 分类页"常用工具" -> 企业资质查询（历史保留、查看次数用完）、注册人员查询、法律法规、工商代理信息查询。 */
@RunWith(RobolectricTestRunner.class)
public class IndexToolsActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    @After
    public void forgetLocation() {
        // The location is a static field on the application, so a leftover value would change the
        // area in later tests.
        TApplication.locationBean = null;
    }

    /** The tools screen, reached from the home tab's "more" entry and the type page's tools tile. */
    private IndexToolsActivity tools(String userId) throws Exception {
        // Logging in before MainActivity is built makes the home tab load as that user.
        screens.login(userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new StartedServices().run(); // no position here: the area is 全国
        final RecyclerView home = main.findViewById(R.id.rv);
        // The home list must hold more than one item before the more entry is used.
        screens.waitUntil(() -> home.getAdapter().getItemCount() > 1);
        // Scrolling to the top first makes sure the more entry is laid out before it is tapped.
        NoticeScreens.scrollTo(home, 0);
        NoticeScreens.tap(main.findViewById(R.id.ll_more));
        TypeActivity type = screens.next(main, TypeActivity.class);
        // txt14 on the type page is the tools tile.
        NoticeScreens.tap(type.findViewById(R.id.txt14));
        return screens.next(type, IndexToolsActivity.class);
    }

    /** Searches for the text and taps the first result once the list holds count rows and the load-more row. */
    private void searchAndOpen(android.app.Activity screen, String text, int count) throws Exception {
        ((EditText) screen.findViewById(R.id.edit_search)).setText(text);
        NoticeScreens.tap(screen.findViewById(R.id.txt_search));
        final RecyclerView rv = screen.findViewById(R.id.rv);
        // The list ends with a load-more row, so count results mean count + 1 items; two companies
        // give three.
        screens.waitUntil(() -> rv.getAdapter().getItemCount() == count + 1);
        assertEquals(count + 1, rv.getAdapter().getItemCount());
        // Clicking the first result either starts a detail screen or toasts the limit, and the
        // wait accepts either so the caller can decide which it expects.
        NoticeScreens.scrollTo(rv, 0).performClick();
        // a stale screen of an earlier test may toast its own failure meanwhile
        screens.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null
                || "今日查看次数已用完".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the row of the filter dialog's list, then its confirm button. */
    private void pick(android.support.v4.app.FragmentActivity screen, Class<? extends DialogFragment> dialog, int row) {
        // Idling first lets the dialog's fragment transaction commit so the tag lookup finds it;
        // here the tag is the simple class name and the list id is always rv.
        screens.idle();
        View shown = screen.getSupportFragmentManager().findFragmentByTag(dialog.getSimpleName()).getView();
        NoticeScreens.scrollTo((RecyclerView) shown.findViewById(R.id.rv), row).performClick();
        NoticeScreens.tap(shown.findViewById(R.id.tv_confirm));
    }

    @Test
    public void qualificationLookUpOpensTheDetailAndKeepsTheHistory() throws Exception {
        IndexToolsActivity tools = tools("10002");
        NoticeScreens.tap(tools.findViewById(R.id.view1));
        QyzzSearchHistoryActivity search = screens.next(tools, QyzzSearchHistoryActivity.class);
        // Two companies match the keyword, plus the load-more row.
        searchAndOpen(search, "华信", 2);
        QyzzDetailActivity detail = screens.next(search, QyzzDetailActivity.class);
        assertEquals("中建华信建设集团有限公司", ((TextView) detail.findViewById(R.id.txt_company_name)).getText().toString());

        // Reopening the search from the same tools screen shows the stored keyword at row 0 of the
        // history list.
        NoticeScreens.tap(tools.findViewById(R.id.view1));
        search = screens.next(tools, QyzzSearchHistoryActivity.class);
        RecyclerView history = search.findViewById(R.id.rv_history);
        assertEquals("华信", ((TextView) NoticeScreens.scrollTo(history, 0).findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void aFreeUserWhoseDailyViewsAreUsedIsRefusedTheDetail() throws Exception {
        IndexToolsActivity tools = tools("10001");
        // Three staff-detail calls, each answered with status 10000, use up user 10001's daily
        // views before the company detail is tried.
        for (String id : new String[]{"e2001", "e2002", "e2003"}) {
            assertEquals("10000", ApiClient.getStaffDetail(null, id).getStatus());
        }
        NoticeScreens.tap(tools.findViewById(R.id.view1));
        QyzzSearchHistoryActivity search = screens.next(tools, QyzzSearchHistoryActivity.class);
        searchAndOpen(search, "华信", 2);
        // a stale screen of an earlier test may toast its own failure meanwhile
        screens.waitUntil(() -> "今日查看次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("今日查看次数已用完", ShadowToast.getTextOfLatestToast());
        // Once the limit toast has shown, no detail screen may have been started.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void engineerLawAndRegistryToolsOpen() throws Exception {
        IndexToolsActivity tools = tools("10002");
        NoticeScreens.tap(tools.findViewById(R.id.view4));
        ZcrySearchHistoryActivity search = screens.next(tools, ZcrySearchHistoryActivity.class);
        // Exactly one engineer matches the name.
        searchAndOpen(search, "沈一鸣", 1);
        ZcryDetailActivity detail = screens.next(search, ZcryDetailActivity.class);
        assertTrue(NoticeScreens.texts(detail.findViewById(R.id.view_base_info)).startsWith("沈一鸣\n江南路桥工程有限公司"));

        NoticeScreens.tap(tools.findViewById(R.id.view3));
        final FlfgListActivity laws = screens.next(tools, FlfgListActivity.class);
        // At least ten law rows load; row 0 begins with its index 1 and then the first law's
        // title.
        screens.waitUntil(() -> laws.adapter.getItemCount() >= 10);
        assertTrue(NoticeScreens.texts(NoticeScreens.scrollTo(laws.recyclerView, 0)).startsWith("1\n中华人民共和国建筑法"));

        NoticeScreens.tap(tools.findViewById(R.id.view2));
        GsdlInfoQueryWebActivity web = screens.next(tools, GsdlInfoQueryWebActivity.class);
        assertEquals("工商代理信息查询", ((TextView) web.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void theUnrestrictedQualificationTypeStillFindsTheCompaniesOnTheNextSearch() throws Exception {
        IndexToolsActivity tools = tools("10002");
        NoticeScreens.tap(tools.findViewById(R.id.view1));
        QyzzSearchHistoryActivity search = screens.next(tools, QyzzSearchHistoryActivity.class);
        ((EditText) search.findViewById(R.id.edit_search)).setText("华信");
        NoticeScreens.tap(search.findViewById(R.id.ll_type));
        // Row 0 is the unrestricted entry, and confirming it searches the text already in the box,
        // giving two companies plus the load-more row.
        pick(search, QualificationTypeDialog.class, 0); // 不限
        final RecyclerView rv = search.findViewById(R.id.rv);
        screens.waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        // Searching again with the same text must keep the three items; the progress view going to
        // GONE marks the end of that search.
        NoticeScreens.tap(search.findViewById(R.id.txt_search));
        final View progress = search.findViewById(R.id.progress);
        screens.waitUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void anEngineerLevelPickedBeforeSearchingLooksUpTheNameInTheBox() throws Exception {
        IndexToolsActivity tools = tools("10002");
        NoticeScreens.tap(tools.findViewById(R.id.view4));
        ZcrySearchHistoryActivity search = screens.next(tools, ZcrySearchHistoryActivity.class);
        ((EditText) search.findViewById(R.id.edit_search)).setText("沈一鸣");
        NoticeScreens.tap(search.findViewById(R.id.ll_level));
        // Picking the level searches the name in the box at once, giving one engineer plus the
        // load-more row.
        pick(search, RegisterLevelDialog.class, 0); // 不限
        final View progress = search.findViewById(R.id.progress);
        screens.waitUntil(() -> progress.getVisibility() == View.GONE);
        final RecyclerView rv = search.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(NoticeScreens.texts(NoticeScreens.scrollTo(rv, 0)).startsWith("沈一鸣"));
    }
}
