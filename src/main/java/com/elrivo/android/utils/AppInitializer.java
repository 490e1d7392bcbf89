/*
 * Makes one static call that initialises ShareSDK with TApplication.appContext, which must already
 * be set.
 */
package com.elrivo.android.utils;

import com.elrivo.android.TApplication;

import cn.sharesdk.framework.ShareSDK;

/**
 * 启动时初始化应用用到的第三方服务
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    /**
     * 初始化分享服务
     */
    public static void init() {
        ShareSDK.initSDK(TApplication.appContext);
    }
}
