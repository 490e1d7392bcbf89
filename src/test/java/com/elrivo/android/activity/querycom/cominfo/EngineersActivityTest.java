/*
 * Checks that EngineersActivity, started with a tycId and orgName and no flag, lists the
 * registered staff the server returns. Rows 0 and 2 are read once row 2 is bound.
 */
package com.elrivo.android.activity.querycom.cominfo;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 工程人员：企业的注册人员来自服务器。 */
@RunWith(RobolectricTestRunner.class)
public class EngineersActivityTest {
    @Rule
    public final CominfoScreens screens = new CominfoScreens();

    @Test
    public void listsTheCompanysRegisteredStaff() throws Exception {
        final EngineersActivity screen = screens.start(EngineersActivity.class, "c1002", "江南路桥工程有限公司", null);
        screens.waitUntil(() -> screens.row(screen.rv, 2).length() > 0);

        // Name, certificate type, speciality and certificate number each come on their own line.
        assertTrue(screens.row(screen.rv, 0).contains("沈一鸣\n一级注册建造师\n公路工程\n苏132080956789"));
        assertTrue(screens.row(screen.rv, 2).contains("孔亮"));
    }
}
