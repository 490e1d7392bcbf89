package cn.jiguang.verifysdk.api;

/**
 * Stand-in for the JVerification SDK (cn.jiguang.sdk:jverification) one-click login answer
 * (6000 with a token on success).
 */
public interface VerifyListener {

    void onResult(int code, String content, String operator);
}
