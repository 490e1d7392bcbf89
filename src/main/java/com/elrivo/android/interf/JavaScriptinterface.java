/*
 * Exposes four methods that page JavaScript can call through @JavascriptInterface: showToast and
 * openCompeteBidDetail act at once through the context given to the constructor, while
 * showDetailBar and showEnterpriseDetailBar pass their id on to a DetailBarListener. Calls from
 * script arrive on a WebView background thread, not the main thread.
 */
package com.elrivo.android.interf;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.elrivo.android.activity.CompeteBidDetailActivity;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ToastUtils;

public class JavaScriptinterface {
    public Context context;
    /**
     * Stays null until setListener runs, and the two detail-bar calls are dropped while it is
     * null.
     */
    private DetailBarListener listener;

    public JavaScriptinterface(Context c) {
        context = c;
    }

    /**
     * 供js调用的方法，必须加@JavascriptInterface注释
     */
    @JavascriptInterface
    public void showToast(String toast) {
        ToastUtils.show(context, toast);
    }

    @JavascriptInterface
    public void openCompeteBidDetail() {
        IntentUtils.startActivity(context, CompeteBidDetailActivity.class);
    }

    @JavascriptInterface
    public void showDetailBar(String noticeId) {
        if (listener != null) {
            listener.showDetailBar(noticeId);
        }
    }

    @JavascriptInterface
    public void showEnterpriseDetailBar(String companyId) {
        if (listener != null) {
            listener.showEnterpriseDetailBar(companyId);
        }

    }

    public void setListener(DetailBarListener listener) {
        this.listener = listener;
    }

    public interface DetailBarListener {
        void showDetailBar(String id);

        void showEnterpriseDetailBar(String id);
    }
}
