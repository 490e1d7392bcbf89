package com.elrivo.android.api;

/**
 * 公告相关接口，在后台线程调用
 */
public final class NoticeApi {

    private NoticeApi() {
    }
}
