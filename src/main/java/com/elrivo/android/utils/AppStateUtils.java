/*
 * Decides foreground state from the running-process list rather than from activity callbacks.
 */
package com.elrivo.android.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用状态
 */
public class AppStateUtils {

    /**
     * 应用是否已不在前台（如按了 Home 键）
     */
    public static boolean isBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // A missing process list, or no entry whose name equals the package name, counts as
        // background.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                // Only exactly IMPORTANCE_FOREGROUND counts as foreground; IMPORTANCE_VISIBLE, for
                // example, returns true.
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
