/*
 * Changes the status bar through Window flags and system UI visibility bits. It does nothing below
 * Android 5.0 and applies the light-icon bit only from 6.0.
 */
package com.elrivo.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具（5.0 以下系统不能设置状态栏颜色，不做处理）
 */
public class StatusBarUtils {

    /**
     * 设置状态栏颜色
     */
    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect when the translucent flag is cleared and the window
        // draws the system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * 设置状态栏颜色；lightMode 为 true 时状态栏文字和图标为深色（6.0 起），用于浅色状态栏
     */
    public static void setColor(Activity activity, int color, boolean lightMode) {
        setColor(activity, color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Reads the current bits and changes only the light-status-bar bit, so layout flags
            // set by initStatusBar survive.
            int flags = decorView.getSystemUiVisibility();
            if (lightMode) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * 透明状态栏，内容延伸到状态栏下面（页面自己用 getStatusBarHeight 留出顶部距离）
     */
    public static void initStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This replaces all visibility bits, so calling it after setColor with lightMode true
        // drops the dark-icon bit.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The framework dimension is looked up by name; if it is not found, the height is 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
