/*
 * Checks the business-information screen for a company with records and for one without.
 * CominfoScreens starts each screen with tycId and orgName and no flag. The tests wait on the
 * texts under ll_content, or on the empty view's visibility, because the answer arrives after the
 * start.
 */
package com.elrivo.android.activity.querycom.cominfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elrivo.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 工商信息：注册信息、高管与股东来自服务器；没有登记信息的企业显示空状态。 */
@RunWith(RobolectricTestRunner.class)
public class BusinessInfoActTest {
    @Rule
    public final CominfoScreens screens = new CominfoScreens();

    @Test
    public void showsTheCompanysRegistrationStaffAndHolders() throws Exception {
        final BusinessInfoAct screen = screens.start(BusinessInfoAct.class, "c1001", "中建华信建设集团有限公司", null);
        // The registered-address label appears only once the content is filled, so the reads that
        // follow see the whole page.
        screens.waitUntil(() -> CominfoScreens.texts(screen.findViewById(R.id.ll_content)).contains("注册地址："));

        String shown = CominfoScreens.texts(screen.findViewById(R.id.ll_content));
        // Passing shown as the assertion message prints the whole page text when a check fails.
        assertTrue(shown, shown.contains("法人代表：\n王建国"));
        assertTrue(shown, shown.contains("2003-06-18至2053-06-17"));
        assertTrue(shown, shown.contains("李秀梅\n（董事）"));
        assertTrue(shown, shown.contains("华信控股有限公司\n30000万人民币\n60%"));
        // The holder count is shown in brackets; trim drops the whitespace around the joined
        // texts.
        assertEquals("（3）", CominfoScreens.texts(screen.findViewById(R.id.tv_holderNum)).trim());
    }

    @Test
    public void companyWithoutRecordsShowsEmptyState() throws Exception {
        final BusinessInfoAct screen = screens.start(BusinessInfoAct.class, "c1003", "青禾装饰设计有限公司", null);
        screens.waitUntil(() -> screen.findViewById(R.id.ll_empty_parent).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empty_parent).getVisibility());
        // Without records, the content block is hidden and only the empty view is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_content).getVisibility());
    }
}
