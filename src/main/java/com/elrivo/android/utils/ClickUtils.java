/*
 * Debounces clicks per view id using one last-click record shared by all callers.
 */
package com.elrivo.android.utils;

/**
 * 防止快速重复点击
 */
public class ClickUtils {

    /** 同一个控件两次点击的最小间隔（毫秒） */
    private static final long MIN_INTERVAL = 1000;
    private static int lastClickId = Integer.MIN_VALUE;
    private static long lastClickTime;

    /**
     * 同一个 id 在间隔内再次点击时返回 false
     */
    public static boolean isValidClick(int id) {
        long now = System.currentTimeMillis();
        // Rejected clicks do not update the time, so the window counts from the last accepted
        // click. For example, id 5 is accepted at 0 ms, rejected at 600 ms and accepted again at
        // 1000 ms. A different id is always accepted and becomes the new record.
        if (id == lastClickId && now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickId = id;
        lastClickTime = now;
        return true;
    }
}
