/*
 * Checks BranchActivity in its two modes, with CominfoScreens serving the data and starting the
 * screen. Flag 0 lists branches a page at a time, and flag 1 lists licences.
 */
package com.elrivo.android.activity.querycom.cominfo;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 分支机构（flag 0，按页加载）与行政许可（flag 1）。 */
@RunWith(RobolectricTestRunner.class)
public class BranchActivityTest {
    @Rule
    public final CominfoScreens screens = new CominfoScreens();

    @Test
    public void branchesPageInTheNextPageAtTheEnd() throws Exception {
        final BranchActivity screen = screens.start(BranchActivity.class, "c1001", "中建华信建设集团有限公司", 0);
        // row scrolls the position into view and returns its texts, or an empty string while it is
        // not bound. The wait therefore ends once the first answer has been shown.
        screens.waitUntil(() -> screens.row(screen.rv, 0).length() > 0);
        assertTrue(screens.row(screen.rv, 0).contains("中建华信建设集团有限公司天津分公司\n法定代表人：\n刘海"));

        // 第一页 10 条，滚到底部的"加载更多"后请求第 2 页
        screens.row(screen.rv, screen.rv.getAdapter().getItemCount() - 1);
        // Position 11 only exists after the second page has arrived, since the first page held 10
        // rows.
        screens.waitUntil(() -> screens.row(screen.rv, 11).length() > 0);
        assertTrue(screens.row(screen.rv, 11).contains("中建华信建设集团有限公司海南分公司"));
    }

    @Test
    public void licensesListTheCompanysLicenses() throws Exception {
        final BranchActivity screen = screens.start(BranchActivity.class, "c1002", "江南路桥工程有限公司", 1);
        screens.waitUntil(() -> screens.row(screen.rv, 2).length() > 0);

        assertTrue(screens.row(screen.rv, 0).contains("(苏)JZ安许证字[2018]056789\n安全生产许可证\n沈一鸣"));
        // Row 2 being non-empty means at least three licences were bound before rows 0 and 2 are
        // compared.
        assertTrue(screens.row(screen.rv, 2).contains("公路工程施工总承包贰级"));
    }
}
