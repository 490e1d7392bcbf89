/*
 * Creates AmapLocationService under Robolectric after a location has been preset on
 * AMapLocationClient. It then checks what ends up in the static TApplication.locationBean and
 * whether a location-success broadcast goes out. The preset must be made before create(). The main
 * looper is idled afterward so that work queued there runs before the assertions read the results.
 * tearDown resets both the preset and the static bean, which would otherwise carry into the next
 * test.
 */
package com.elrivo.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.elrivo.android.TApplication;
import com.elrivo.android.bean.AmapLocationBean;
import com.elrivo.android.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 启动时的定位：定位结果保存在 TApplication 并广播定位成功。 */
@RunWith(RobolectricTestRunner.class)
public class AmapLocationServiceTest {

    @After
    public void tearDown() {
        AMapLocationClient.clearTestLocation();
        TApplication.locationBean = null;
    }

    @Test
    public void theFixIsKeptAndBroadcast() {
        AMapLocationClient.setTestLocation(32.06, 118.79, "江苏省", "南京市", "玄武区", "江苏省南京市玄武区中山路1号", "320102");
        Robolectric.buildService(AmapLocationService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("南京市", TApplication.locationBean.getCityName());
        // The expected address is the full address without its province, city and district prefix:
        // 江苏省南京市玄武区中山路1号 gives 中山路1号.
        assertEquals("中山路1号", TApplication.locationBean.getAddress());
        assertEquals("com.android.base.location.success",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void aFixKeepsTheAreaAlreadyChosen() {
        // A bean and a saved city already set to 北京 stand for an area the user has chosen. The fix
        // must leave it as it is and send no broadcast.
        TApplication.locationBean = new AmapLocationBean();
        TApplication.locationBean.setProvinceName("北京");
        TApplication.locationBean.setCityName("北京");
        SpUtils.getInstance(TApplication.appContext).put("city", "北京");
        AMapLocationClient.setTestLocation(32.06, 118.79, "江苏省", "南京市", "玄武区", "江苏省南京市玄武区中山路1号", "320102");
        Robolectric.buildService(AmapLocationService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京", TApplication.locationBean.getCityName());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }
}
