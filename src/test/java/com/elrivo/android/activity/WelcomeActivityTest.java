/*
 * Runs WelcomeActivity twice in one test to cover the first start and a later one. On the first
 * start, permissions are granted up front, the consent dialog is tapped, and the three-second
 * countdown runs on the looper's clock. Both Login_NewActivity, with jumpMain set, and
 * LoadingActivity must then start, and the advert answer must be stored through SpUtils. The
 * second start must show no new dialog, fade the stored advert in through Glide, and start only
 * the login screen when skip is tapped.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.elrivo.android.R;
import com.elrivo.android.utils.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

/** 首次启动：同意协议，倒计时后进入登录界面并显示引导页；版本未变的再次启动显示首次取得的闪屏广告，直接进入登录界面。 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    @Test
    public void firstStartAsksConsentThenShowsLoginAndTheGuideOnce() throws Exception {
        // Granting these permissions beforehand keeps permission requests out of the splash flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.CALL_PHONE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        NoticeScreens.tap(consent.findViewById(R.id.tv_kown));
        screens.idle();
        assertEquals("跳过3s", ((TextView) splash.findViewById(R.id.btn_finish)).getText().toString());

        // Advances three seconds on the looper's clock without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent first = shadowOf(splash).getNextStartedActivity();
        Intent second = shadowOf(splash).getNextStartedActivity();
        // Comparing sets checks that both screens started, whatever their order.
        assertEquals(new HashSet<>(Arrays.asList(Login_NewActivity.class.getName(), LoadingActivity.class.getName())),
                new HashSet<>(Arrays.asList(first.getComponent().getClassName(), second.getComponent().getClassName())));
        Intent login = first.getComponent().getClassName().equals(Login_NewActivity.class.getName()) ? first : second;
        assertTrue(login.getExtras().getBoolean("jumpMain"));
        // the splash's advert answer arrives in real time, while its three seconds passed on the looper's clock
        screens.waitUntil(() -> !SpUtils.getInstance("SPKEY_FILE_LOADING_PHOTO").getString("SPKEY_VALUE_CONTENT", "").isEmpty());

        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The shown-dialog list still holds the first consent dialog, so a count of 1 means none
        // appeared on the second start.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        final ImageView advert = (ImageView) again.findViewById(R.id.img_loading);
        screens.waitUntil(() -> advert.getDrawable() instanceof TransitionDrawable); // fading in the loaded picture
        assertTrue(((TransitionDrawable) advert.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable); // the splash advert
        NoticeScreens.tap(again.findViewById(R.id.btn_finish));
        assertEquals(Login_NewActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Skipping starts the login screen alone, with no guide this time.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
