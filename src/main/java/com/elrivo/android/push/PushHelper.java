/*
 * Thin static wrappers over JPush that both use TApplication.appContext, so they only work after
 * the application has set that context.
 */
package com.elrivo.android.push;

import com.elrivo.android.TApplication;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送：按用户设置推送别名（用户 id_手机号）
 */
public final class PushHelper {

    private PushHelper() {
    }

    /**
     * 启动推送服务（注册完成后由 JPushReceiver 通知 TApplication.onPushRegistered）
     */
    public static void register() {
        JPushInterface.init(TApplication.appContext);
    }

    public static void setAlias(String alias) {
        JPushInterface.setAlias(TApplication.appContext, 1, alias);
    }
}
