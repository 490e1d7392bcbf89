/*
 * Checks, under Robolectric, that the sample-company tabs show their bundled data. The first test
 * attaches the credit-info fragment and then the qualification fragment to a bare
 * FragmentActivity, one replacing the other. After each, it compares the flattened view texts
 * against the sample entries. The second test opens the sample enterprise screen and picks the
 * second industry in the tender tab's picker. It waits for the progress view to go away, then
 * checks the chosen industry label.
 */
package com.elrivo.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.EnterpriseExampleActivity;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.activity.querycom.cominfo.CominfoScreens;
import com.elrivo.android.utils.dialog.IndustryTypeDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 样例企业的信用信息与企业资质页签：显示代码自带的样例数据，不请求服务器。 */
@RunWith(RobolectricTestRunner.class)
public class SampleCompanyTabsTest {
    @Rule
    public final CominfoScreens screens = new CominfoScreens();

    @Test
    public void sampleTabsShowTheirBundledData() throws Exception {
        // setup() takes the host to resumed, so the commitNow calls below can attach fragments
        // synchronously.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CreditInfoFragmentEx credit = new CreditInfoFragmentEx();
        EnterpriseAptitudeFragmentEx aptitude = new EnterpriseAptitudeFragmentEx();
        // commitNow attaches the fragment before returning, so getView() is non-null once the
        // queued work has been drained by idle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, credit).commitNow();
        NoticeScreens.idle();
        String shown = CominfoScreens.texts(credit.getView());
        // Texts end each view with a newline, so the trailing \n makes the match stop at a view
        // boundary rather than at a prefix of a longer label.
        assertTrue(shown.contains("行政许可（1）\n"));
        assertTrue(shown.contains("宿地税五罚〔2017〕13号\n"));

        // replace removes the credit fragment, leaving the qualification fragment as the only one
        // in the content view.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, aptitude).commitNow();
        NoticeScreens.idle();
        shown = CominfoScreens.texts(aptitude.getView());
        assertTrue(shown.contains("人员信息（5）\n"));
        RecyclerView projects = aptitude.getView().findViewById(R.id.rv_project);
        // row reads the texts of the adapter item at position 0, so this checks that the first
        // project listed is the A6 plot.
        assertTrue(CreditInfoFragmentTest.row(new CominfoScreens(), projects, 0).startsWith("上海真如城市副中心A6地块\n"));
    }

    @Test
    public void sampleTenderTabTakesAPickedIndustry() throws Exception {
        EnterpriseExampleActivity sample = Robolectric.buildActivity(EnterpriseExampleActivity.class).setup().get();
        NoticeScreens.idle();
        // The tab fragment is tagged with its class name; the view is held final so the wait
        // lambda below can capture it.
        final View tab = sample.getSupportFragmentManager().findFragmentByTag(TenderRecordFragment.class.getName()).getView();
        NoticeScreens.tap(tab.findViewById(R.id.fl_type));
        // The picker is a child fragment of the tender tab, so it is found through that tab's
        // child fragment manager, again by class-name tag.
        IndustryTypeDialog industries = (IndustryTypeDialog) sample.getSupportFragmentManager()
                .findFragmentByTag(TenderRecordFragment.class.getName()).getChildFragmentManager()
                .findFragmentByTag(IndustryTypeDialog.class.getName());
        GridView grid = industries.getView().findViewById(R.id.gridview);
        // Position 1 is the second grid entry, whose label is expected below as 房屋建筑.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        NoticeScreens.tap(industries.getView().findViewById(R.id.btn_sure));
        // Waiting for the progress view to be GONE makes the label check run after the tab has
        // handled the pick.
        screens.waitUntil(() -> tab.findViewById(R.id.pieChart_progress).getVisibility() == View.GONE);
        assertEquals("房屋建筑", ((TextView) tab.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.pieChart_progress).getVisibility());
    }
}
