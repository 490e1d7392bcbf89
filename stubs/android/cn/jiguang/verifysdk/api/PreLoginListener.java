package cn.jiguang.verifysdk.api;

/**
 * Stand-in for the JVerification SDK (cn.jiguang.sdk:jverification) pre-login answer.
 */
public interface PreLoginListener {

    void onResult(int code, String content);
}
