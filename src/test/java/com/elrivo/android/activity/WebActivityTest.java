/*
 * Opens WebActivity the way the settings page does: it launches from a plain activity and builds
 * the page from the captured intent. It then checks the title, the loaded asset page, and that the
 * page's android JavaScript object shows a toast. It also checks that after navigating to an
 * outside address, that object is no longer registered.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.interf.JavaScriptinterface;
import com.elrivo.android.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 设置页"关于我们"打开网页页：标题、加载的地址、网页调用的 android.showToast，以及转到别的网站后不再有 android。 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void showsTitleLoadsUrlAndBridgesToast() {
        Activity setting = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_KEY_STRING", "file:///android_asset/aboutus.html");
        bundle.putString("INTENT_KEY_TITLE", "关于我们");
        IntentUtils.startActivity(setting, WebActivity.class, bundle);

        // Built from the intent the first activity tried to start, so the extras reach WebActivity
        // as IntentUtils packed them.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        WebView webView = (WebView) activity.findViewById(R.id.webview_about);
        assertEquals("file:///android_asset/aboutus.html", shadowOf(webView).getLastLoadedUrl());

        ((JavaScriptinterface) shadowOf(webView).getJavascriptInterface("android")).showToast("已收藏");
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());

        // Asks the client to handle a link to another site. The test expects the WebView to load
        // it and the android object to be gone afterwards.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.other.example/page.html");
        assertEquals("http://www.other.example/page.html", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(webView).getJavascriptInterface("android"));
    }
}
