/*
 * Exercises law search as reached from the law list's right-hand button. The search helper logs in
 * user 10002, opens the list, follows its started intent to the search screen, types a word and
 * taps search. The tests check the result count and the stored history, rerun a history keyword,
 * point the client at an unusable address to get the fail view, and leave the screen while a
 * delayed answer is pending. The last test checks that the late answer throws nothing on the main
 * thread.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.fxs.flfg.FlfgListActivity;
import com.elrivo.android.activity.fxs.flfg.FlfgListActivityTest;
import com.elrivo.android.http.HttpClient;
import com.elrivo.android.utils.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** 法规列表的搜索按钮 -> 法规搜索：关键字存入历史，结果页列出标题含该词的法规。 */
@RunWith(RobolectricTestRunner.class)
public class FlfgSearchActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    /**
     * Returns the search screen after a single idle; results may still be in flight, so each
     * caller waits for its own condition.
     */
    private FlfgSearchActivity search(String word) {
        screens.login("10002");
        FlfgListActivity list = Robolectric.buildActivity(FlfgListActivity.class).setup().get();
        NoticeScreens.tap(list.findViewById(R.id.view_right_new));
        FlfgSearchActivity screen = screens.next(list, FlfgSearchActivity.class);
        ((EditText) screen.findViewById(R.id.edit_search)).setText(word);
        NoticeScreens.tap(screen.findViewById(R.id.txt_search));
        screens.idle();
        return screen;
    }

    @Test
    public void findsTheLawsWithTheWordAndKeepsIt() throws Exception {
        final FlfgSearchActivity screen = search("招标");
        final TextView tips = screen.findViewById(R.id.txt_tips);
        // The tips text is set only after the response arrives, so while it is empty the search is
        // still loading.
        screens.waitUntil(() -> tips.getText().length() > 0);

        assertEquals("共找到 5 条结果", tips.getText().toString());
        assertTrue(FlfgListActivityTest.row(screen.findViewById(R.id.rv), 0).startsWith("1\n中华人民共和国招标投标法实施条例\n"));
        // History is kept in a preferences file whose name ends in the user id, so 10002 here must
        // match the login done in search.
        assertEquals("招标", SpUtils.getInstance("SPKEY_FILE_SEARCH_FLFG10002").getList("SPKEY_VALUE_CONTENT").get(0));
    }

    @Test
    public void aHistoryKeywordSearchesAgain() throws Exception {
        // This first search only seeds the history, and its screen is left as it is.
        search("招标");
        FlfgListActivity list = Robolectric.buildActivity(FlfgListActivity.class).setup().get();
        NoticeScreens.tap(list.findViewById(R.id.view_right_new));
        final FlfgSearchActivity again = screens.next(list, FlfgSearchActivity.class);
        final View root = again.getWindow().getDecorView();
        screens.waitUntil(() -> NoticeScreens.texts(root).contains("招标"));
        ((ViewGroup) again.findViewById(R.id.lv_base)).getChildAt(0).performClick();
        screens.waitUntil(() -> NoticeScreens.texts(root).contains("共找到 5 条结果"));
        assertEquals("招标", ((EditText) again.findViewById(R.id.edit_search)).getText().toString());
        assertTrue(NoticeScreens.texts(root), NoticeScreens.texts(root).contains("中华人民共和国招标投标法实施条例"));
    }

    @Test
    public void anUnreachableServerShowsTheFailView() throws Exception {
        // Pointing the client at port 1 of the loopback address makes the request fail to connect.
        HttpClient.baseUrl = "http://127.0.0.1:1/";
        FlfgSearchActivity screen = search("招标");
        assertTrue(screens.toasted("网络数据异常"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_fail_parent).getVisibility());
    }

    @Test
    public void leavingBeforeTheResultsArriveIsHarmless() throws Exception {
        // The server holds the search answer for 300 ms so the screen can be torn down before it
        // arrives.
        screens.server.delay("law/search", 300);
        screens.login("10002");
        FlfgListActivity list = Robolectric.buildActivity(FlfgListActivity.class).setup().get();
        NoticeScreens.tap(list.findViewById(R.id.view_right_new));
        // The screen is built by hand so the test keeps its controller and can drive pause, stop
        // and destroy itself.
        ActivityController<FlfgSearchActivity> screen = Robolectric.buildActivity(FlfgSearchActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        ((EditText) screen.get().findViewById(R.id.edit_search)).setText("招标");
        NoticeScreens.tap(screen.get().findViewById(R.id.txt_search));
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler system = main.getUncaughtExceptionHandler();
        // Main-thread exceptions are collected instead of ending the run, and the previous handler
        // is put back in the finally block.
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            NoticeScreens.tap(screen.get().findViewById(R.id.img_left));
            screen.pause().stop().destroy();
            // 80 rounds of 10 ms sleeping and idling outlast the 300 ms delay, so the late answer
            // is delivered to the destroyed screen.
            for (int i = 0; i < 80; i++) { // the answer arrives after the screen is gone
                Thread.sleep(10);
                screens.idle();
            }
        } finally {
            main.setUncaughtExceptionHandler(system);
        }
        // Comparing the list's string form with empty brackets puts any caught exception into the
        // failure message.
        assertEquals("[]", crashes.toString());
    }
}
