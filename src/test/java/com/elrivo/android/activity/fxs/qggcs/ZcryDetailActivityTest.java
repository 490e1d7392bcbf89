/*
 * Feeds the registered-person detail screen the same inputs it gets in use: the staff detail from
 * ApiClient as a JSON string under "datas", and the company name under "company". It checks the
 * base, qualification and change sections by their joined texts. It also checks that tapping the
 * qualification header collapses that section. A second test covers the refusals without login and
 * for an unknown id.
 */
package com.elrivo.android.activity.fxs.qggcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.elrivo.android.R;
import com.elrivo.android.activity.AccountScreens;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.activity.querycom.cominfo.CominfoScreens;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.bean.ResponseBean;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 注册人员查询 -> 详情：ApiClient.getStaffDetail 的结果以 JSON 放在 "datas"，注册单位放在 "company"。 */
@RunWith(RobolectricTestRunner.class)
public class ZcryDetailActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    @Test
    public void showsTheEngineerRegistrationsAndChanges() {
        screens.login("10002");
        ResponseBean response = ApiClient.getStaffDetail(null, "e2003");
        Bundle bundle = new Bundle();
        // Gson turns the response object into a String, which goes into the bundle through
        // putSerializable.
        bundle.putSerializable("datas", new Gson().toJson(response.getObject()));
        bundle.putString("company", "江南路桥工程有限公司");
        ZcryDetailActivity screen = screens.start(ZcryDetailActivity.class, bundle);

        String base = CominfoScreens.texts(screen.findViewById(R.id.view_base_info));
        assertTrue(base.startsWith("沈一鸣\n江南路桥工程有限公司\n姓名\n沈一鸣\n民族\n汉族"));
        String zy = CominfoScreens.texts(screen.findViewById(R.id.view_zy_info));
        assertTrue(zy.contains("一级注册建造师（公路工程）") && zy.contains("注册造价工程师（交通运输工程）"));
        assertTrue(CominfoScreens.texts(screen.findViewById(R.id.view_change)).contains("增项注册"));

        NoticeScreens.tap(screen.findViewById(R.id.txt_zy_info));
        // The section held content above, and a single tap hides it.
        assertEquals(View.GONE, screen.findViewById(R.id.view_zy_info).getVisibility());
    }

    @Test
    public void anUnknownEngineerOrNoLoginIsRefused() {
        // The login check comes before the id lookup, so this call is made before screens.login
        // and is refused.
        assertEquals("请先登录", ApiClient.getStaffDetail(null, "e2003").getInfo());
        screens.login("10002");
        assertEquals("未查询到该注册人员", ApiClient.getStaffDetail(null, "e9999").getInfo());
    }
}
