package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the JVerification SDK (cn.jiguang.sdk:jverification) one-click login. There is no
 * carrier network here, so one-click login is never available: pre-login and login answer with a
 * failure code and message on the main thread, and the app keeps its password form.
 */
public class JVerificationInterface {

    public static void setCustomUIWithConfig(JVerifyUIConfig portraitConfig, JVerifyUIConfig landscapeConfig) {
    }

    public static void clearPreLoginCache() {
    }

    /**
     * Always fails here and ignores timeout, whereas the SDK tries the carrier network.
     */
    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(7001, "预取号失败，一键登录不可用");
            }
        });
    }

    public static void loginAuth(Context context, final VerifyListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(6001, "获取token失败，一键登录不可用", "");
            }
        });
    }
}
