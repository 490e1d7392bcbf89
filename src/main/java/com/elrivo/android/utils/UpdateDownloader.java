/*
 * Starts UpdateService with the APK address and a size extra, so that the service does the
 * download and install. A relative path from the server is made absolute with HttpClient.baseUrl
 * before it is handed over.
 */
package com.elrivo.android.utils;

import android.app.Activity;
import android.content.Intent;

import com.elrivo.android.http.HttpClient;
import com.elrivo.android.service.UpdateService;

/**
 * 下载新版本安装包：交给 UpdateService 在通知栏中下载并安装
 */
public class UpdateDownloader {
    private final Activity activity;
    private final String url;

    public UpdateDownloader(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void start() {
        // A url starting with "http" (which includes "https") is used as is. Anything else is
        // appended directly to baseUrl, with no slash added or removed.
        Intent intent = new Intent(activity, UpdateService.class);
        // 服务器给出的相对地址按接口地址补全
        intent.putExtra("apkpath", url.startsWith("http") ? url : HttpClient.baseUrl + url);
        // 大小未知时为 0，由 UpdateService 取下载的长度
        intent.putExtra("apksize", "0");
        activity.startService(intent);
    }
}
