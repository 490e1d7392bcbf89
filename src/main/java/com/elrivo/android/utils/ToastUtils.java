/*
 * Shows a short toast for a message, and does nothing when the context is null.
 */
package com.elrivo.android.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public class ToastUtils {

    /**
     * 显示一条短提示；context 为空（如页面已关闭）时不显示
     */
    public static void show(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
