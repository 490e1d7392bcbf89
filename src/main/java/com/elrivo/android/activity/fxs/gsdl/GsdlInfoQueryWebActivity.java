/*
 * Shows a fixed government web page inside a WebView, keeps followed links inside it, and walks
 * its history with the back key. loadData starts the page load and then applies settings and a
 * WebViewClient through reloadPage. The lifecycle methods forward pause and resume to the WebView
 * and tear it down on destroy.
 */
package com.elrivo.android.activity.fxs.gsdl;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.widget.TitleView;

public class GsdlInfoQueryWebActivity extends BaseActivity {
    public TitleView titleView;
    private WebView webView;

    private void reloadPage() {
        WebSettings mWebSettings = webView.getSettings();
        // Wide viewport together with overview mode fits the page's width to the screen.
        mWebSettings.setLoadWithOverviewMode(true);//打开画面缩放 自适应屏幕大小
        mWebSettings.setUseWideViewPort(true);

        mWebSettings.setJavaScriptEnabled(true);

        //设置WebViewClient类
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gsdl_info_query_web;
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        webView = (WebView) findViewById(R.id.webview_about);
    }

    @Override
    protected void loadData() {
        titleView.setTitle("工商代理信息查询");
        titleView.setBgColor(R.color.blue_2, R.color.white);

        titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.loadUrl("http://www.gsxt.gov.cn/index.html");

        reloadPage();
    }

    @Override
    protected void initListeners() {
        getIntent().getExtras();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0){
                // Back steps through the WebView's history first and closes the screen only when
                // there is no page to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
            return true;
        }else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void bindEvents() {

        titleView.setLeftBtnImg();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        // Loading about:blank and clearing both clients before destroy stops page work and
        // callbacks; the try ensures that an error here does not skip super.onDestroy.
        try {
            webView.removeAllViews();
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }
}
