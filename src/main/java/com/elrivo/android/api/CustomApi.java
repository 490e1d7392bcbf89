package com.elrivo.android.api;

/**
 * 订阅相关接口，在后台线程调用
 */
public final class CustomApi {

    private CustomApi() {
    }
}
