/*
 * Pulls "resultStatus" and "result" out of the map posted by AlipayHelper.pay. A null map or an
 * absent key leaves the field null, and since AlipayHelper only puts resultStatus, getResult is
 * null for its messages.
 */
package com.elrivo.android.utils.alipay;

import java.util.Map;

/**
 * 支付宝 SDK 支付结果的替身：读取 AlipayHelper 替身给出的 resultStatus 和 result。
 */
public class AlipayResult {
    private final String resultStatus;
    private final String result;

    public AlipayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
