package com.elrivo.android.activity.querycom.cominfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elrivo.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 专利信息（flag 0）与著作权（flag 1）列表，点开详情；没有记录的企业显示空状态。 */
@RunWith(RobolectricTestRunner.class)
public class PatentInfoActivityTest {
    @Rule
    public final CominfoScreens screens = new CominfoScreens();

    @Test
    public void patentOpensItsDetail() throws Exception {
        final PatentInfoActivity screen = screens.start(PatentInfoActivity.class, "c1001", "中建华信建设集团有限公司", 0);
        screens.waitUntil(() -> screens.row(screen.rv, 2).length() > 0);
        assertTrue(screens.row(screen.rv, 2).contains("高层建筑施工升降平台\n申请号：\nCN202110345678.9"));

        // findViewHolderForAdapterPosition returns a holder only for a laid-out row; the row call
        // just before scrolled position 2 into view.
        screen.rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        // next builds the detail from the last intent the list started, so it carries the clicked
        // record.
        PatentDetailActivity detail = screens.next(screen, PatentDetailActivity.class);
        String shown = CominfoScreens.texts(detail.findViewById(R.id.ll_content));
        assertTrue(shown, shown.contains("高层建筑施工升降平台\nCN202110345678.9\n2021-04-02\nCN113012345A"));
        // Several inventors are joined with a full-width semicolon in a single text.
        assertTrue(shown, shown.contains("王建国；周敏"));
    }

    @Test
    public void copyrightOpensItsDetail() throws Exception {
        final PatentInfoActivity screen = screens.start(PatentInfoActivity.class, "c1002", "江南路桥工程有限公司", 1);
        screens.waitUntil(() -> screens.row(screen.rv, 0).length() > 0);
        assertTrue(screens.row(screen.rv, 0).contains("江南路桥养护管理系统V1.0\n登记号：\n2018SR0456789"));

        screen.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        CopyRightDetailActivity detail = screens.next(screen, CopyRightDetailActivity.class);
        String shown = CominfoScreens.texts(detail.findViewById(R.id.ll_content));
        // Title, registration number and category are followed by three dates, in that order.
        assertTrue(shown, shown.contains("江南路桥养护管理系统V1.0\n2018SR0456789\n软件\n2018-05-10\n2018-06-01\n2018-07-19"));
    }

    @Test
    public void companyWithoutPatentsShowsEmptyState() throws Exception {
        final PatentInfoActivity screen = screens.start(PatentInfoActivity.class, "c1003", "青禾装饰设计有限公司", 0);
        screens.waitUntil(() -> screen.findViewById(R.id.ll_empty_parent).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empty_parent).getVisibility());
        // With no records the refresh layout is hidden and only the empty view is shown.
        assertEquals(View.GONE, screen.srl.getVisibility());
    }
}
