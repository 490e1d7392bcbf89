/*
 * Builds the path once, when the class loads, from the external storage root; it is not recomputed
 * afterwards.
 */
package com.elrivo.android.config;

import android.os.Environment;

/**
 * 应用的文件目录
 */
public final class AppPaths {
    /** 安装包下载目录（以 / 结尾） */
    public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getPath()
            + "/elrivo/download/";

    private AppPaths() {
    }
}
