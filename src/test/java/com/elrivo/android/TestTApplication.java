package com.elrivo.android;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * TApplication for the tests (robolectric.properties). ButterKnife's click debouncer turns clicks
 * back on with a message on the main looper; Robolectric drops queued messages between tests, which
 * would leave every later click ignored, so each test starts with clicks turned on.
 */
public class TestTApplication extends TApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
