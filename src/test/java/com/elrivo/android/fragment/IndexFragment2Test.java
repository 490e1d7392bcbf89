/*
 * Drives the home tab of MainActivity and the screens its entries open. NoticeScreens runs the
 * StubServer, logs users in, pumps the main looper and reads view texts. home() builds the main
 * screen, runs StartedServices so the location answer arrives, and waits for a known notice.
 * next() builds whichever screen main started last, from that intent. What a test changes on the
 * server (collections, views, paid orders) is read back through CollectApi, and search history
 * through SpUtils. The area tests feed main a result as the area picker would, and one installs an
 * RxJava error handler to catch errors that reach no subscriber.
 */
package com.elrivo.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.StartedServices;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.FictitiousProjectActivity;
import com.elrivo.android.activity.GraphicsActivity;
import com.elrivo.android.activity.IndexSearchActivity;
import com.elrivo.android.activity.MainActivity;
import com.elrivo.android.activity.MemberCenterActivity;
import com.elrivo.android.activity.NoticeDetail_NewActivity;
import com.elrivo.android.activity.NoticeList_NewActivity;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.activity.QualityProjectActivity;
import com.elrivo.android.activity.TypeActivity;
import com.elrivo.android.activity.WebActivity;
import com.elrivo.android.activity.WinProjectActivity;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.bean.NoticeListBean;
import com.elrivo.android.bean.PayInfoBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.utils.SpUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;

/** 首页标签：近一周的招标公告与轮播广告；各入口打开的页面。 */
@RunWith(RobolectricTestRunner.class)
public class IndexFragment2Test {
    /**
     * NoticeScreens supplies the server, logins, waits and the view-text helpers used throughout.
     */
    @Rule
    public final NoticeScreens screens = new NoticeScreens();

    /**
     * main is set by home(), homeBeforeLocation() or a test body; next(), tap(), pickArea() and
     * the tests all read it.
     */
    private MainActivity main;

    @After
    public void forgetLocation() {
        // locationBean is static, so clearing it keeps one test's location out of the next test.
        TApplication.locationBean = null;
    }

    /** The main screen on its home tab, once its location service has answered and notices arrived. */
    private RecyclerView home() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running the started services lets the location answer arrive; homeBeforeLocation leaves
        // this step out.
        new StartedServices().run();
        final RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv);
        // The wait ends once a row mentions the expected notice, which shows the notice request
        // was answered and bound.
        screens.waitUntil(() -> NoticeScreens.rows(rv).contains("江南市滨江大道"));
        return rv;
    }

    /** The screen the main screen started last, built with that very intent. */
    private <T extends Activity> T next(Class<T> screen) {
        // getNextStartedActivity takes the most recently started intent off Robolectric's record,
        // so each call pairs with one start.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps the home entry with this id (in the list's header). */
    private void tap(RecyclerView rv, int id) {
        // The entry tiles sit in the list's header, so scrolling to position 0 makes sure they are
        // laid out before the click.
        NoticeScreens.scrollTo(rv, 0);
        main.findViewById(id).performClick();
    }

    /** Waits until the screen's list shows the text, and returns every text on the screen. */
    private String waitFor(Activity screen, final String text) throws Exception {
        final View root = screen.getWindow().getDecorView();
        final RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv);
        screens.waitUntil(() -> NoticeScreens.rows(rv).contains(text));
        // Returns the list rows followed by every window text, so callers can check both the order
        // of the rows and the screen's labels.
        return NoticeScreens.rows(rv) + NoticeScreens.texts(root);
    }

    @Test
    public void homeShowsThisWeeksTendersAndAdverts() throws Exception {
        RecyclerView rv = home();
        // The server's notice is dated five days back, inside the week the home list covers, so
        // the expected row is built from today's date.
        assertTrue(NoticeScreens.rows(rv).contains("[招标公告]  江南市滨江大道快速化改造工程施工招标公告\n江南市\n" + LocalDate.now().minusDays(5)));
        NoticeScreens.scrollTo(rv, 0);
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // The banner's first child is its pager list, which holds two adverts.
        assertEquals(2, ((RecyclerView) pager).getAdapter().getItemCount());
        pager.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Clicking an advert opens WebActivity with its link under INTENT_KEY_STRING.
        assertEquals("https://www.example.com/promo/vip", web.getStringExtra("INTENT_KEY_STRING"));
    }

    @Test
    public void tenderTileListsTheChannelAndCollects() throws Exception {
        RecyclerView home = home();
        // No area has been picked by hand, so the area label shows the nationwide value, and the
        // channel list shows the same below.
        assertEquals("全国", ((TextView) main.findViewById(R.id.tv_area_location)).getText().toString());
        tap(home, R.id.ll_zbgg);
        NoticeList_NewActivity list = next(NoticeList_NewActivity.class);
        String text = waitFor(list, "青禾市第二人民医院新院区门诊楼施工招标公告");
        assertTrue(text, text.contains("招标公告"));
        assertEquals("全国", ((TextView) list.findViewById(R.id.tv_notice_list_addr)).getText().toString());
        // Comparing indexes checks order: the notice asserted on the home tab must come before the
        // one the wait looked for.
        assertTrue(text, text.indexOf("江南市滨江大道快速化改造工程施工招标公告") < text.indexOf("青禾市第二人民医院新院区门诊楼施工招标公告"));

        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv);
        // The first tap on the row's collect toggle adds n3001 on the server.
        NoticeScreens.tap(NoticeScreens.scrollTo(rv, 0).findViewById(R.id.txt_collect));
        // collected() asks the server, so the wait checks the stored state rather than the
        // toggle's look.
        screens.waitUntil(() -> collected().equals("[n3001]"));
        assertEquals("[n3001]", collected());
        // A second tap on the same row removes it again, so the server list goes back to empty.
        NoticeScreens.tap(NoticeScreens.scrollTo(rv, 0).findViewById(R.id.txt_collect));
        screens.waitUntil(() -> collected().equals("[]"));
        assertEquals("[]", collected());
    }

    @Test
    public void moreEntryListsChangeNotices() throws Exception {
        tap(home(), R.id.ll_more);
        TypeActivity type = next(TypeActivity.class);
        // The list started from the txt8 entry of TypeActivity must show the change notice and not
        // the home tab's tender notice.
        NoticeScreens.tap(type.findViewById(R.id.txt8));
        NoticeList_NewActivity list = Robolectric.buildActivity(NoticeList_NewActivity.class,
                shadowOf(type).getNextStartedActivity()).setup().get();
        String text = waitFor(list, "青禾市第二人民医院新院区门诊楼施工招标变更公告");
        assertFalse(text, text.contains("江南市滨江大道"));
    }

    @Test
    public void homeRowOpensTheDetailAndRecordsTheView() throws Exception {
        RecyclerView rv = home();
        // Position 0 holds the header with the entries, so position 1 is the first notice.
        NoticeScreens.scrollTo(rv, 1).performClick();
        final NoticeDetail_NewActivity detail = next(NoticeDetail_NewActivity.class);
        screens.waitUntil(() -> NoticeScreens.texts(detail.getWindow().getDecorView()).contains("江南市城市建设投资有限公司"));
        assertTrue(NoticeScreens.texts(detail.getWindow().getDecorView()).contains("江南市滨江大道快速化改造工程施工"));
        // Opening the detail records a view on the server, which browsed() reads back.
        screens.waitUntil(() -> browsed().equals("[n3001]"));
        assertEquals("[n3001]", browsed());

        NoticeScreens.tap(detail.findViewById(R.id.tv_opponent));
        // The no-authority overlay may not exist until the tab brings it in, hence the null check
        // before reading its visibility.
        screens.waitUntil(() -> detail.findViewById(R.id.fl_no_authority) != null
                && detail.findViewById(R.id.fl_no_authority).getVisibility() == View.VISIBLE);
        // From the overlay, the free user is sent to the member center.
        NoticeScreens.tap(detail.findViewById(R.id.fl_go_to_vip));
        assertEquals(MemberCenterActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailBottomBarCollectsTheNotice() throws Exception {
        NoticeScreens.scrollTo(home(), 1).performClick();
        final NoticeDetail_NewActivity detail = next(NoticeDetail_NewActivity.class);
        screens.waitUntil(() -> NoticeScreens.texts(detail.getWindow().getDecorView()).contains("江南市城市建设投资有限公司"));
        final TextView collect = (TextView) detail.findViewById(R.id.tv_detail_collect);
        NoticeScreens.tap(collect);
        // The label changes only after the tap is answered; the server then lists n3001 as
        // collected.
        screens.waitUntil(() -> "已收藏".contentEquals(collect.getText()));
        assertEquals("已收藏", collect.getText().toString());
        assertEquals("[n3001]", collected());
    }

    @Test
    public void searchBoxShowsHotWordsResultsAndKeepsHistory() throws Exception {
        home();
        NoticeScreens.tap(main.findViewById(R.id.ll_search));
        final IndexSearchActivity search = next(IndexSearchActivity.class);
        // Hot words come from the server; one of them being shown means the search screen has
        // loaded.
        screens.waitUntil(() -> NoticeScreens.texts(search.getWindow().getDecorView()).contains("污水处理"));
        ((EditText) search.findViewById(R.id.edit_search)).setText("道路");
        NoticeScreens.tap(search.findViewById(R.id.txt_search));
        assertTrue(waitFor(search, "杭州市西湖区道路提升工程中标结果公告").contains("杭州市西湖区道路提升工程中标结果公告"));
        // History is kept per user, in a file whose key ends in the user id 10001.
        assertTrue(SpUtils.getInstance("SPKEY_FILE_SEARCH_INDEX10001").getList("SPKEY_VALUE_CONTENT").contains("道路"));

        NoticeScreens.tap(main.findViewById(R.id.ll_search));
        final IndexSearchActivity again = next(IndexSearchActivity.class);
        final View root = again.getWindow().getDecorView();
        screens.waitUntil(() -> NoticeScreens.texts(root).contains("道路"));
        ViewGroup history = (ViewGroup) again.findViewById(R.id.lv_base);
        // The first history entry is the word just searched; tapping it fills the box and runs the
        // search again.
        history.getChildAt(0).performClick();
        screens.waitUntil(() -> NoticeScreens.texts(root).contains("杭州市西湖区道路提升工程中标结果公告"));
        assertEquals("道路", ((EditText) again.findViewById(R.id.edit_search)).getText().toString());
        assertTrue(NoticeScreens.texts(root), NoticeScreens.texts(root).contains("杭州市西湖区道路提升工程中标结果公告"));
    }

    /** The home tab before its location service has answered, so no location is known yet. */
    private RecyclerView homeBeforeLocation() throws Exception {
        // Unlike home(), this does not run StartedServices, so no location answer arrives during
        // the test.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv);
        screens.waitUntil(() -> NoticeScreens.rows(rv).contains("江南市滨江大道"));
        return rv;
    }

    @Test
    public void tenderTileOpenedBeforeTheLocationListsTheChannel() throws Exception {
        tap(homeBeforeLocation(), R.id.ll_zbgg);
        // Even without a location, the channel list loads and includes both notices.
        String text = waitFor(next(NoticeList_NewActivity.class), "青禾市第二人民医院新院区门诊楼施工招标公告");
        assertTrue(text, text.contains("江南市滨江大道快速化改造工程施工招标公告"));
    }

    @Test
    public void qualityEntryOpenedBeforeTheLocationListsProjects() throws Exception {
        QualityProjectActivity screen = pickQualification(homeBeforeLocation());
        assertTrue(waitFor(screen, "江南市滨江大道快速化改造工程施工招标公告").contains("广州市黄埔区污水管网提升工程资格预审公告"));
    }

    @Test
    public void searchHistoryKeepsTwoNewWordsOfOneVisit() throws Exception {
        // Five words are seeded. After two searches, the assertion shows the list still holds
        // five, newest first: the 7 entries are cut to 5, dropping the two oldest seeded words.
        SpUtils.getInstance("SPKEY_FILE_SEARCH_INDEX10001").putList("SPKEY_VALUE_CONTENT",
                java.util.Arrays.asList("学校", "医院", "桥梁", "公路", "绿化"));
        home();
        NoticeScreens.tap(main.findViewById(R.id.ll_search));
        final IndexSearchActivity search = next(IndexSearchActivity.class);
        // The last seeded word being shown means the history has been read before the new
        // searches.
        screens.waitUntil(() -> NoticeScreens.texts(search.getWindow().getDecorView()).contains("绿化"));
        ((EditText) search.findViewById(R.id.edit_search)).setText("道路");
        NoticeScreens.tap(search.findViewById(R.id.txt_search));
        ((EditText) search.findViewById(R.id.edit_search)).setText("污水");
        NoticeScreens.tap(search.findViewById(R.id.txt_search));
        assertEquals("[污水, 道路, 学校, 医院, 桥梁]",
                SpUtils.getInstance("SPKEY_FILE_SEARCH_INDEX10001").getList("SPKEY_VALUE_CONTENT").toString());
    }

    @Test
    public void proposedProjectsEntryListsThem() throws Exception {
        tap(home(), R.id.ll_nzj);
        // The proposed-projects screen lists both projects once one of them appears.
        assertTrue(waitFor(next(FictitiousProjectActivity.class), "北河水库除险加固工程").contains("江南市城东污水处理厂三期扩建"));
    }

    /** Opens 资质项目 from the home tab and picks the first suggestion for 市政公用工程施工总承包壹级. */
    private QualityProjectActivity pickQualification(RecyclerView home) throws Exception {
        tap(home, R.id.ll_zzxm);
        QualityProjectActivity screen = next(QualityProjectActivity.class);
        ((EditText) screen.findViewById(R.id.et_search)).setText("市政公用工程施工总承包壹级");
        // The suggestions open in a popup window, which is found through the application's shadow
        // once it exists.
        screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView suggestions = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv);
        // Picking the first suggestion sets the qualification filter on the project list.
        NoticeScreens.scrollTo(suggestions, 0).performClick();
        return screen;
    }

    @Test
    public void qualityEntryListsProjectsAskingForIt() throws Exception {
        QualityProjectActivity screen = pickQualification(home());
        String text = waitFor(screen, "江南市滨江大道快速化改造工程施工招标公告");
        // With the qualification picked, the list includes the pre-qualification notice.
        assertTrue(text, text.contains("广州市黄埔区污水管网提升工程资格预审公告"));
        // The list also leaves out the other notice, which the unfiltered list showed.
        assertFalse(text, text.contains("青禾市第二人民医院"));
    }

    @Test
    public void awardDatabaseAsksFreeUsersToUpgrade() throws Exception {
        tap(home(), R.id.ll_zb_sjk);
        final WinProjectActivity screen = next(WinProjectActivity.class);
        // A free user sees the permission panel; its update button opens MemberCenterActivity.
        screens.waitUntil(() -> screen.findViewById(R.id.ll_win_projectd_permission).getVisibility() == View.VISIBLE);
        NoticeScreens.tap(screen.findViewById(R.id.tv_win_projectd_update));
        assertEquals(MemberCenterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void awardDatabaseListsAwardsForMembers() throws Exception {
        // createOrder's object is a JSON string; the regex keeps only the out_trade_no value so
        // the server can mark that order paid.
        String order = ((String) CollectApi.createOrder(null, "46", "1").getObject()).replaceAll(".*\"out_trade_no\":\"([^\"]+)\".*", "$1");
        screens.server.users().payOrder(order);
        PayInfoBean pay = new PayInfoBean();
        pay.setOutTradeNo(order);
        // Once the server marks the order paid, confirmPay answers 10000.
        assertEquals("10000", CollectApi.confirmPay(null, pay).getStatus());
        // Logging in again with the level the server now holds makes the app treat 10001 as a
        // member.
        screens.login("10001", screens.server.users().user("10001").getLevelId());
        tap(home(), R.id.ll_zb_sjk);
        assertTrue(waitFor(next(WinProjectActivity.class), "江南市滨江大道快速化改造工程施工中标结果公告").contains("江南路桥工程有限公司"));
    }

    @Test
    public void areaPickerResultReloadsHomeForTheCity() throws Exception {
        final RecyclerView rv = settledHome();
        pickArea("浙江", "青禾");
        assertEquals("青禾", ((TextView) main.findViewById(R.id.tv_area_location)).getText().toString());
        // Picking another city reloads the list, so the first city's notice leaves the rows.
        screens.waitUntil(() -> !NoticeScreens.rows(rv).contains("江南市滨江大道"));
        assertFalse(NoticeScreens.rows(rv), NoticeScreens.rows(rv).contains("江南市滨江大道"));
    }

    @Test
    public void areaPickedAgainDropsTheFirstLoadQuietly() throws Exception {
        final RecyclerView rv = settledHome();
        pickArea("浙江", "青禾");
        screens.waitUntil(() -> !NoticeScreens.rows(rv).contains("江南市滨江大道"));
        // A CopyOnWriteArrayList is used because the handler can be called from an Rx thread while
        // the test reads the list.
        final List<Throwable> undelivered = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Errors that reach no subscriber go to this handler; an empty list at the end shows the
        // dropped load ended without any.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(undelivered::add);
        try {
            // The 1000 ms delay on index/notices keeps the next pick's request pending while the
            // pick after it comes in.
            screens.server.delay("index/notices", 1000);
            pickArea("广东", "广州");
            Thread.sleep(300); // its answer is still coming when the next pick drops it
            pickArea("江苏", "江南");
            screens.waitUntil(() -> NoticeScreens.rows(rv).contains("江南市滨江大道"));
            assertEquals("[]", undelivered.toString());
            // The rows end up with the last picked city's notice, not with the answer of the
            // dropped pick.
            assertTrue(NoticeScreens.rows(rv), NoticeScreens.rows(rv).contains("[招标公告]  江南市滨江大道快速化改造工程施工招标公告\n江南市"));
        } finally {
            // reset puts back the default handler so later tests are not affected.
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }

    /** The home tab once the start's other reloads have answered. */
    private RecyclerView settledHome() throws Exception {
        RecyclerView rv = home();
        // Thirty rounds of 10 ms sleep plus looper idling let the reloads queued at start answer
        // before a test changes the area.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            screens.idle();
        }
        return rv;
    }

    /** Picks the province and city in the home's area picker. */
    private void pickArea(String province, String city) {
        NoticeScreens.tap(main.findViewById(R.id.ll_area));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The area picker is started for a result with request code 1004.
        assertEquals(1004, started.requestCode);
        // The result is fed back through the same started intent, with the chosen province and
        // city as extras.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("province", province).putExtra("city", city));
        // Idling delivers the result to main before the caller reads the area label.
        screens.idle();
    }

    @Test
    public void homeListsEachNoticeOnce() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv);
        final String title = "江南市滨江大道快速化改造工程施工招标公告";
        // the tab's first load and its reload on resume answer before the location service does
        screens.waitUntil(() -> NoticeScreens.texts(rv).contains(title));
        // The extra rounds let the later reloads answer as well, so a duplicated list would show
        // up.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            screens.idle();
        }
        // Scrolling to the last item lays out the end of the list, so a repeated row would appear
        // among the texts.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        screens.idle();
        String text = NoticeScreens.texts(main.getWindow().getDecorView());
        assertTrue(text, text.contains(title));
        // The first and last indexes being equal means the title appears exactly once on screen.
        assertEquals(text, text.indexOf(title), text.lastIndexOf(title));
    }

    @Test
    public void memberSeesTheNoticesCompaniesAndCompetitors() throws Exception {
        // User 10002 is logged in with the level value passed here, so the detail shows
        // member-only sections.
        screens.login("10002", "20");
        RecyclerView rv = home();
        NoticeScreens.scrollTo(rv, 1).performClick();
        final NoticeDetail_NewActivity detail = next(NoticeDetail_NewActivity.class);
        final View root = detail.getWindow().getDecorView();
        screens.waitUntil(() -> NoticeScreens.texts(root).contains("招标项目2个"));
        // The buyer's card shows its name with the project count on the next line.
        assertTrue(NoticeScreens.texts(root), NoticeScreens.texts(root).contains("江南市城市建设投资有限公司\n招标项目2个"));

        // The dialog count is taken before the tap so that any daily-limit dialog would show up as
        // a difference.
        int dialogs = ShadowDialog.getShownDialogs().size();
        NoticeScreens.tap(detail.findViewById(R.id.tv_potential));
        final TextView companies = (TextView) detail.findViewById(R.id.tv_com_num);
        screens.waitUntil(() -> companies.getText().length() > 0);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size()); // no daily-limit tip for a member
        // Idling before each tap lets the answers for the previous section be delivered first.
        screens.idle();
        NoticeScreens.tap(detail.findViewById(R.id.ll_tender));
        GraphicsActivity chart = screens.next(detail, GraphicsActivity.class);
        final View chartRoot = chart.getWindow().getDecorView();
        screens.waitUntil(() -> NoticeScreens.texts(chartRoot).contains("共同出现"));
        // The chart screen lists a company with how many times it appeared together with this one.
        assertTrue(NoticeScreens.texts(chartRoot), NoticeScreens.texts(chartRoot).contains("江南建设工程咨询有限公司\n共同出现2次"));

        screens.idle();
        NoticeScreens.tap(detail.findViewById(R.id.tv_opponent));
        screens.waitUntil(() -> NoticeScreens.texts(root).contains("江南路桥工程有限公司"));
        String text = NoticeScreens.texts(root);
        // The same company appears twice in the opponent view, once with 1 and once with 2 beside
        // its name.
        assertTrue(text, text.contains("江南路桥工程有限公司\n1"));
        assertTrue(text, text.contains("江南路桥工程有限公司\n2"));
    }

    /** The ids of the notices in the server's list (collections, views). */
    private static String ids(ResponseBean list) {
        // Builds the ids comma-separated without spaces, giving "[n3001]", or "[]" for an empty
        // list, as the tests compare.
        StringBuilder out = new StringBuilder();
        for (Object notice : (List<?>) list.getObject()) {
            // The separator is added only before the second and later ids.
            out.append(out.length() == 0 ? "" : ",").append(((NoticeListBean) notice).getId());
        }
        return "[" + out + "]";
    }

    private static String collected() {
        // Reads the collection list from the server through CollectApi, so the assertions see
        // stored state rather than a button label.
        return ids(CollectApi.getCollectList(null, "1", "10", ""));
    }

    private static String browsed() {
        // Reads the browse list from the server in the same way, to check the view a detail screen
        // recorded.
        return ids(CollectApi.getBrowseList(null, "1", "10", ""));
    }
}
