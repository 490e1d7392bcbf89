package com.elrivo.android;

import butterknife.internal.DebouncingOnClickListener;

import com.elrivo.android.utils.ClickUtils;

import java.lang.reflect.Field;

/**
 * TApplication for the tests (robolectric.properties). ButterKnife's click debouncer turns clicks
 * back on with a message on the main looper; Robolectric drops queued messages between tests, which
 * would leave every later click ignored, so each test starts with clicks turned on (and with
 * ClickUtils' last tap forgotten, so a tap of the test before does not swallow the first one).
 */
public class TestTApplication extends TApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // The field names must match the library's private static fields. If one is missing,
            // the exception becomes an IllegalStateException and the application fails to start.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The receiver is null because the field is static.
            enabled.setBoolean(null, true);
            Field lastClickTime = ClickUtils.class.getDeclaredField("lastClickTime");
            lastClickTime.setAccessible(true);
            // Zero stands for no earlier tap.
            lastClickTime.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
