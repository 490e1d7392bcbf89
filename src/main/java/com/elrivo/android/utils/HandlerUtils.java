/*
 * Wraps Handler.sendEmptyMessage so callers post a message carrying only a what code; handler must
 * not be null.
 */
package com.elrivo.android.utils;

import android.os.Handler;

/**
 * Handler 工具
 */
public final class HandlerUtils {

    private HandlerUtils() {
    }

    /**
     * 发送只带 what 的消息
     */
    public static void sendMessage(Handler handler, int what) {
        handler.sendEmptyMessage(what);
    }
}
