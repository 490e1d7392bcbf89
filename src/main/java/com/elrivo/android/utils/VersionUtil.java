/*
 * Reads the installed version name and the system language, and compares dotted version strings
 * number by number. getVersionName reads TApplication.appContext, so it can only run after that
 * field is set.
 */
package com.elrivo.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.elrivo.android.TApplication;

import java.util.Locale;

/**
 * 版本信息
 */
public class VersionUtil {

    /**
     * 当前安装的版本名，如 7.9.3
     */
    public static String getVersionName() {
        Context context = TApplication.appContext;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty name instead of an exception.
            return "";
        }
    }

    /**
     * 系统语言，如 zh、en
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 按数字逐段比较 x.y.z 版本号，serverVersion 比 currentVersion 新时为 true
     */
    public static boolean isNewer(String serverVersion, String currentVersion) {
        String[] server = serverVersion.split("\\.");
        String[] current = currentVersion.split("\\.");
        // The loop runs to the longer array and treats missing segments as 0, so "7.9" equals
        // "7.9.0"; non-numeric segments count as 0 through toInt. Example: "7.10.0" against
        // "7.9.3" finds 7 equal, then 10 > 9 and returns true, although "10" sorts before "9" as
        // text.
        for (int i = 0; i < Math.max(server.length, current.length); i++) {
            int s = i < server.length ? StringUtils.toInt(server[i]) : 0;
            int c = i < current.length ? StringUtils.toInt(current[i]) : 0;
            if (s != c) {
                return s > c;
            }
        }
        // Every segment was equal, so the server version is not newer.
        return false;
    }
}
