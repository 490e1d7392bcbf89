package com.umeng.analytics.dplus;

import android.content.Context;

/**
 * Stand-in for Umeng analytics (com.umeng.umsdk:analytics UMADplus): events are not collected
 * here, so tracking does nothing.
 */
public class UMADplus {

    public static void track(Context context, String event) {
    }
}
