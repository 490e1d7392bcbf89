package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the JVerification SDK (cn.jiguang.sdk:jverification) click callback of a custom
 * view on the authorization page.
 */
public interface JVerifyUIClickCallback {

    void onClicked(Context context, View view);
}
