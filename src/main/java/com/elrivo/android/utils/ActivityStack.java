/*
 * Eager singleton that closes the app by asking ActivityManager for the app's own tasks and
 * finishing each one, which also removes it from the recent-apps list. It keeps no list of
 * activities itself.
 */
package com.elrivo.android.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.elrivo.android.TApplication;

/**
 * 应用的界面栈：finishAll 关闭本应用所有任务中的界面（如退出登录后）
 */
public final class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void finishAll() {
        ActivityManager manager = (ActivityManager) TApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            task.finishAndRemoveTask();
        }
    }
}
