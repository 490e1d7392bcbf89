/*
 * Opens the business-registry lookup web screen with no extras. It checks the title and the URL
 * handed to the WebView, then checks that pressing back closes the screen.
 */
package com.elrivo.android.activity.fxs.gsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.AccountScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 常用工具"工商代理信息查询"：网页页的标题和所开的网址（Robolectric 的 WebView 不联网），返回键关闭页面。 */
@RunWith(RobolectricTestRunner.class)
public class GsdlInfoQueryWebActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    @Test
    public void opensTheRegistrySiteAndBackCloses() {
        GsdlInfoQueryWebActivity screen = screens.start(GsdlInfoQueryWebActivity.class, null);
        assertEquals("工商代理信息查询", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        WebView webView = screen.findViewById(R.id.webview_about);
        // No page is actually fetched, so the shadow's record of the last loaded URL is what is
        // checked.
        assertEquals("http://www.gsxt.gov.cn/index.html", shadowOf(webView).getLastLoadedUrl());

        // Only the key-down event is sent, and that alone must finish the screen.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }
}
