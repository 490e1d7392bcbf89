/*
 * Checks the company-qualification detail screen and the daily view limit for a logged-in user,
 * with AccountScreens logging in and starting screens. The first test fetches a company's detail
 * through ApiClient, turns its object into JSON under "datas" and starts the screen with it. It
 * then asserts the company name, a qualification, the holders and a change record as shown. The
 * second test calls only the API and checks the status codes and messages it returns.
 */
package com.elrivo.android.activity.fxs.qyzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.AccountScreens;
import com.elrivo.android.activity.querycom.cominfo.CominfoScreens;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.bean.ResponseBean;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 企业资质查询 -> 详情：详情由 ApiClient.fetchQyzzDetail 取得，以 JSON 放在 "datas" 中打开。 */
@RunWith(RobolectricTestRunner.class)
public class QyzzDetailActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    @Test
    public void showsTheCompanyItsQualificationsAndHolders() {
        screens.login("10002");
        ResponseBean response = ApiClient.fetchQyzzDetail(null, "c1001");
        Bundle bundle = new Bundle();
        // The screen receives its detail as a JSON string under "datas", so the response object is
        // serialized again with Gson before the start.
        bundle.putString("datas", new Gson().toJson(response.getObject()));
        QyzzDetailActivity screen = screens.start(QyzzDetailActivity.class, bundle);

        assertEquals("中建华信建设集团有限公司", ((TextView) screen.findViewById(R.id.txt_company_name)).getText().toString());
        // CominfoScreens.texts joins every text shown under a view with newlines, so a label and
        // its value are matched as adjacent lines.
        String zy = CominfoScreens.texts(screen.findViewById(R.id.view_zy_info));
        assertTrue(zy.contains("建筑工程施工总承包一级\n证书编号\nD211045678"));
        String people = CominfoScreens.texts(screen.findViewById(R.id.view_person));
        assertTrue(people.contains("张立新") && people.contains("二级注册建造师（市政公用工程）"));
        assertTrue(CominfoScreens.texts(screen.findViewById(R.id.view_change)).contains("注册资本由3亿元变更为5亿元"));
    }

    @Test
    public void aFourthCompanyIsRefusedOnceTheDailyViewsAreUsed() {
        screens.login("10001");
        // c1001 is looked up twice, and the repeat is still answered with 10000, as each of the
        // four lookups is.
        for (String id : new String[]{"c1001", "c1002", "c1004", "c1001"}) {
            assertEquals("10000", ApiClient.fetchQyzzDetail(null, id).getStatus());
        }
        assertEquals("未查询到该企业资质", ApiClient.fetchQyzzDetail(null, "c9999").getInfo());
        // After those lookups, a staff detail request is refused with status 30001 and the used-up
        // message.
        ResponseBean refused = ApiClient.getStaffDetail(null, "e2001");
        assertEquals("30001", refused.getStatus());
        assertEquals("今日查看次数已用完", refused.getInfo());
    }
}
