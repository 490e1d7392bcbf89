/*
 * Robolectric tests drive the company-lookup tab and its search screen end to end for a logged-in
 * account, with the AccountScreens rule logging in, starting or following activities and polling
 * through waitUntil. The main test follows one path: a hot word on the tab opens search results, a
 * result opens the company portrait, collecting the company there changes its button text, and the
 * tab's history and collection lists then show that company. The other tests cover a name with no
 * match, a one-character search sent from the keyboard and two quick edits of the keyword.
 */
package com.elrivo.android.fragment.querycom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.AccountScreens;
import com.elrivo.android.activity.MainActivity;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.activity.querycom.PortraitOfCompanyAct;
import com.elrivo.android.activity.querycom.SearchQueryComActivity;
import com.elrivo.android.activity.querycom.cominfo.CominfoScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 查企业标签页：热词、推荐企业；热词搜索出结果并记入搜索历史，看过的企业进入"历史"、收藏的进入"收藏"。 */
@RunWith(RobolectricTestRunner.class)
public class QueryComFragmentTest {
    /**
     * Every test calls login on this rule before it opens any screen.
     */
    @Rule
    public final AccountScreens screens = new AccountScreens();

    /** The list's row texts at this position, once shown. */
    private String row(RecyclerView list, int position) throws Exception {
        // A row's text can be empty until the list binds it, so the helper polls until the row at
        // this position has text and then reads it again for the caller.
        CominfoScreens rows = new CominfoScreens();
        screens.waitUntil(() -> rows.row(list, position).length() > 0);
        return rows.row(list, position);
    }

    @Test
    public void hotWordSearchOpensThePortraitThatJoinsHistoryAndCollection() throws Exception {
        screens.login("10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoticeScreens.tap(main.findViewById(R.id.fl_query_com));
        QueryComFragment tab = (QueryComFragment) main.getSupportFragmentManager()
                .findFragmentByTag(QueryComFragment.class.getName());
        screens.waitUntil(() -> CominfoScreens.texts(tab.flowLayout).contains("江南路桥"));
        // The flow layout's second child must hold the hot word, and trim drops any whitespace
        // around its texts.
        assertEquals("江南路桥", CominfoScreens.texts(tab.flowLayout.getChildAt(1)).trim());
        RecyclerView recommended = tab.recommendFragment.rv;
        // Row texts are joined by newlines, so a company name followed by a newline means the name
        // is the row's first text.
        assertTrue(row(recommended, 0).startsWith("中建华信建设集团有限公司\n"));

        NoticeScreens.tap(tab.flowLayout.getChildAt(1).findViewById(R.id.tv_word));
        SearchQueryComActivity search = screens.next(main, SearchQueryComActivity.class);
        RecyclerView results = search.findViewById(R.id.rv);
        assertEquals("为您找到1家公司\n", row(results, 0));
        assertTrue(row(results, 1).startsWith("江南路桥工程有限公司\n"));
        // Position 0 holds the result-count header, so the first company row is at position 1.
        results.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.line_item).performClick();
        PortraitOfCompanyAct portrait = screens.next(search, PortraitOfCompanyAct.class);
        TextView name = portrait.findViewById(R.id.tv_company);
        screens.waitUntil(() -> name.length() > 0);
        assertEquals("江南路桥工程有限公司", name.getText().toString());
        NoticeScreens.tap(portrait.findViewById(R.id.tv_detail_collect));
        TextView collect = portrait.findViewById(R.id.tv_detail_collect);
        // The test takes the collect button's text turning to 已收藏 as the sign that the collection
        // took effect.
        screens.waitUntil(() -> "已收藏".contentEquals(collect.getText()));

        ((TextView) search.findViewById(R.id.et_business_name)).setText("");
        RecyclerView history = search.findViewById(R.id.lv_base);
        assertTrue(row(history, 0).startsWith("江南路桥\n"));

        NoticeScreens.tap(tab.getView().findViewById(R.id.fl_history));
        // The history fragment's list is checked for null first because it may not exist until its
        // tab has been tapped.
        screens.waitUntil(() -> tab.historyFragment.rv != null && CominfoScreens.texts(tab.historyFragment.rv).contains("江南路桥工程有限公司"));
        assertTrue(CominfoScreens.texts(tab.historyFragment.rv).contains("江南路桥工程有限公司"));
        NoticeScreens.tap(tab.getView().findViewById(R.id.fl_collection));
        screens.waitUntil(() -> tab.collectionFragment.rv != null && CominfoScreens.texts(tab.collectionFragment.rv).contains("江南路桥工程有限公司"));
        assertTrue(CominfoScreens.texts(tab.collectionFragment.rv).contains("江南路桥工程有限公司"));
    }

    @Test
    public void unknownNameShowsTheEmptyResult() throws Exception {
        screens.login("10001");
        SearchQueryComActivity search = screens.start(SearchQueryComActivity.class, null);
        ((TextView) search.findViewById(R.id.et_business_name)).setText("无此企业");
        View empty = search.findViewById(R.id.ll_empty_parent);
        screens.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The refresh container around the results must be hidden while the empty view shows.
        assertEquals(View.GONE, search.findViewById(R.id.srl).getVisibility());
    }

    @Test
    public void aOneCharacterNameSearchedFromTheKeyboardShowsItsResults() throws Exception {
        screens.login("10001");
        SearchQueryComActivity search = screens.start(SearchQueryComActivity.class, null);
        TextView name = search.findViewById(R.id.et_business_name);
        name.setText("禾");
        // The keyboard's search action submits the single character directly instead of relying on
        // the text change alone.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv);
        assertEquals("为您找到1家公司\n", row(results, 0));
        assertTrue(row(results, 1).startsWith("青禾装饰设计有限公司\n"));
    }

    @Test
    public void typingOnWhileTheFirstSearchIsAnsweredShowsOnlyTheLatestKeywordsRows() throws Exception {
        // Delaying company/search answers by 300 lets the second edit land before the first search
        // is answered.
        screens.server.delay("company/search", 300);
        screens.login("10001");
        SearchQueryComActivity search = screens.start(SearchQueryComActivity.class, null);
        TextView name = search.findViewById(R.id.et_business_name);
        // The keyword is set to 江南 and then extended to 江南路桥, so the list must end with the later
        // keyword's rows only.
        name.setText("江南");
        name.append("路桥");
        RecyclerView results = search.findViewById(R.id.rv);
        screens.waitUntil(() -> NoticeScreens.rows(results).startsWith("为您找到1家公司\n"));
        String rows = NoticeScreens.rows(results);
        assertTrue(rows, rows.startsWith("为您找到1家公司\n江南路桥工程有限公司\n"));
        // indexOf equal to lastIndexOf means 有限公司 occurs once in all rows, so only the 江南路桥
        // company row is shown and no row from the 江南 search remains.
        assertEquals(rows, rows.indexOf("有限公司"), rows.lastIndexOf("有限公司"));
    }
}
