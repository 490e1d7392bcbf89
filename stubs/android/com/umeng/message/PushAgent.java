package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng push (com.umeng.umsdk:push PushAgent): there is no push service here, so the
 * app-start statistics call does nothing.
 */
public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }
}
