/*
 * Sends debug and error logs under one fixed tag; String.valueOf lets a null message log as the
 * text null.
 */
package com.elrivo.android.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    private static final String TAG = "elrivo";

    public static void log(String text) {
        Log.d(TAG, String.valueOf(text));
    }

    public static void error(String text) {
        Log.e(TAG, String.valueOf(text));
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
