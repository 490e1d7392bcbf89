/*
 * Static navigation helpers. The overloads without a bundle delegate to the fuller ones with null,
 * and a null bundle adds no extras.
 */
package com.elrivo.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转工具；bundle 作为 extras 放进 Intent，目标页用 getIntent().getExtras() 读取
 */
public class IntentUtils {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Outside an Activity there is no task to join, and the framework rejects a start without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * context 必须是 Activity，结果回到它的 onActivityResult
     */
    public static void startActivityForResult(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        // There is no NEW_TASK handling here; a non-Activity context fails with ClassCastException
        // at the cast below.
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Context context, Class<?> cls, int requestCode) {
        startActivityForResult(context, cls, null, requestCode);
    }

    /**
     * 打开新页面并关闭当前页面
     */
    public static void startActivityAndFinish(Activity activity, Class<?> cls) {
        startActivityAndFinish(activity, cls, null);
    }

    public static void startActivityAndFinish(Activity activity, Class<?> cls, Bundle bundle) {
        // Starts the new page before finishing the current one, so the activity still exists when
        // it is used as the context.
        startActivity(activity, cls, bundle);
        activity.finish();
    }

    /**
     * 打开新页面作为新任务的唯一页面，清掉原来的页面栈
     */
    public static void startActivityClearTask(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK. This
        // overload passes no extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 关闭页面
     */
    public static void finishActivity(Activity activity) {
        activity.finish();
    }
}
