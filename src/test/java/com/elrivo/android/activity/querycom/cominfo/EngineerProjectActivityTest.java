/*
 * Checks EngineerProjectActivity in both of its modes: flag 0 shows a company's projects and flag
 * 1 its qualifications. Each list is read row by row after row 2 has been bound.
 */
package com.elrivo.android.activity.querycom.cominfo;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 工程项目（flag 0）与企业资质（flag 1）。 */
@RunWith(RobolectricTestRunner.class)
public class EngineerProjectActivityTest {
    @Rule
    public final CominfoScreens screens = new CominfoScreens();

    @Test
    public void listsTheCompanysProjects() throws Exception {
        final EngineerProjectActivity screen = screens.start(EngineerProjectActivity.class, "c1001", "中建华信建设集团有限公司", 0);
        // Row 2 being bound is the sign that the answer arrived with at least three rows.
        screens.waitUntil(() -> screens.row(screen.rv, 2).length() > 0);

        assertTrue(screens.row(screen.rv, 0).contains("朝阳区望京商务中心二期工程\n项目编号：\n1101052019040101"));
        // Labels and values are separate views, so each appears on its own line in the joined
        // text.
        assertTrue(screens.row(screen.rv, 2).contains("项目类型：\n市政工程"));
    }

    @Test
    public void listsTheCompanysQualifications() throws Exception {
        final EngineerProjectActivity screen = screens.start(EngineerProjectActivity.class, "c1002", "江南路桥工程有限公司", 1);
        screens.waitUntil(() -> screens.row(screen.rv, 2).length() > 0);

        assertTrue(screens.row(screen.rv, 0).contains("公路工程施工总承包贰级\n资质编号：\nD332076543"));
        assertTrue(screens.row(screen.rv, 2).contains("有效日期：\n2021-10-16"));
    }
}
