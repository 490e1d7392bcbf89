/*
 * Drives the proposed-project list screen against the seeded server through the NoticeScreens
 * rule. One test searches by keyword and opens a project's detail. Another narrows the list with
 * the stage and type dialogs, and a third stops the server before launch to reach the fail view.
 * Each test first waits for the four unfiltered rows, and every later step waits for a row count
 * or a text before asserting, because the data arrives asynchronously.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrivo.android.R;
import com.elrivo.android.utils.dialog.DevelopStageDialog;
import com.elrivo.android.utils.dialog.FictitiousFilterDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 拟在建项目：列表、关键字搜索、打开详情；服务器不可达时显示失败提示。 */
@RunWith(RobolectricTestRunner.class)
public class FictitiousProjectActivityTest {
    /**
     * The rule starts each screen and holds the stub server that the last test stops.
     */
    @Rule
    public final NoticeScreens screens = new NoticeScreens();

    @Test
    public void searchAndOpenDetail() throws Exception {
        final FictitiousProjectActivity screen = screens.start(FictitiousProjectActivity.class, null);
        // Waiting for all four rows keeps the keyword search from racing the first load.
        screens.waitUntil(() -> screen.data.size() == 4);

        screen.etSearch.setText("医院");
        screen.tvSearch.performClick();
        // Only one seeded project contains the keyword, so a count of one marks the search result.
        screens.waitUntil(() -> screen.data.size() == 1);
        assertTrue(NoticeScreens.rows(screen.rv).contains("青禾市第二人民医院新院区建设工程"));

        // Row 0 is the only row left, so clicking it opens that project's detail screen.
        NoticeScreens.scrollTo(screen.rv, 0).performClick();
        final FictitiousDetailsActivity detail = screens.next(screen, FictitiousDetailsActivity.class);
        // The contact text comes with the detail data, so waiting for it ensures the investment
        // and stage lines are rendered as well.
        screens.waitUntil(() -> NoticeScreens.texts(detail.getWindow().getDecorView()).contains("李主任"));
        String shown = NoticeScreens.texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("总投资：6.5亿元"));
        assertTrue(shown.contains("方案设计招标完成"));
    }

    @Test
    public void stageAndTypeDialogsFilterTheList() throws Exception {
        final FictitiousProjectActivity screen = screens.start(FictitiousProjectActivity.class, null);
        screens.waitUntil(() -> screen.data.size() == 4);

        NoticeScreens.tap(screen.findViewById(R.id.ll_development_stage));
        screens.idle();
        // Row 1 of the stage grid selects the stage that the label then shows, leaving a single
        // project.
        pick(screen, DevelopStageDialog.class, R.id.rv_stage, 1);
        screens.waitUntil(() -> screen.data.size() == 1);
        assertEquals("立项", screen.tvDevelopmentStage.getText().toString());
        assertEquals("北河水库除险加固工程", screen.data.get(0).getName());

        NoticeScreens.tap(screen.findViewById(R.id.ll_development_stage));
        screens.idle();
        // Row 0 of the stage grid clears the stage filter, which brings back all four rows before
        // the type filter is tried.
        pick(screen, DevelopStageDialog.class, R.id.rv_stage, 0);
        screens.waitUntil(() -> screen.data.size() == 4);
        NoticeScreens.tap(screen.findViewById(R.id.iv_filter));
        screens.idle();
        // With the stage reset, row 2 of the type grid leaves one project.
        pick(screen, FictitiousFilterDialog.class, R.id.rv_type, 2);
        screens.waitUntil(() -> screen.data.size() == 1);
        assertEquals("江南市城东污水处理厂三期扩建", screen.data.get(0).getName());
    }

    /** Taps the row of the dialog's grid, then its confirm button. */
    private void pick(FictitiousProjectActivity screen, Class<? extends DialogFragment> dialog, int grid, int row) {
        // The dialog is looked up by its class's full name as the fragment tag, so it must have
        // been shown under that tag, and the caller's idle lets that transaction commit first.
        DialogFragment shown = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(dialog.getName());
        RecyclerView rv = (RecyclerView) shown.getView().findViewById(grid);
        NoticeScreens.scrollTo(rv, row).performClick();
        NoticeScreens.tap(shown.getView().findViewById(R.id.tv_confirm));
        // Idling lets the dismissal and the reload request start before the caller waits on the
        // count.
        screens.idle();
    }

    @Test
    public void unreachableServerShowsTheFailView() throws Exception {
        // Stopping the server before the screen starts makes its first list request fail.
        screens.server.stop();
        final FictitiousProjectActivity screen = screens.start(FictitiousProjectActivity.class, null);
        screens.waitUntil(() -> screen.llFailParent.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.llFailParent.getVisibility());
        // The fail tips must include the service number shown to the user.
        assertTrue(screen.tv_fail_tips2.getText().toString().contains("400-000-0000"));
    }
}
