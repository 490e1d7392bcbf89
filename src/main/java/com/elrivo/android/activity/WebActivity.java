/*
 * Shows a web address or local file in a WebView under a title bar, with a loading panel and an
 * optional strip that links to the data source. The address, title and source flag come from
 * intent extras read in initListeners, while loadData prepares the address, configures the WebView
 * and loads it. The WebView stays hidden behind the loading panel until onPageFinished swaps them.
 * Each link the page follows is loaded in place and added to urlHistory, which goBackOrFinish
 * trims as it steps back. The JavaScript bridge named android is attached or removed for each link
 * according to its host.
 */
package com.elrivo.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.interf.JavaScriptinterface;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示本地或者网页的Activity
 */
public class WebActivity extends BaseActivity {
    private TitleView titleView;
    private WebView webView;
    /**
     * loading图片
     */
    protected LinearLayout loadingContainer;
    protected ImageView loadingImage;
    protected TextView loadingTipView;
    protected AnimationDrawable loadingAnimation;
    View lineView;

    /**
     * Address to load, taken from the INTENT_KEY_STRING extra; it stays empty when no extras
     * arrive, and its host is the reference for the bridge check on each link.
     */
    private String url = "";
    private LinearLayout originLayout;// 数据来源（天眼查）的布局
    protected String serviceHint = "如有使用疑问，可咨询客服热线：400-000-0000";
    // 记录网页历史记录
    List<String> urlHistory = new ArrayList<>();
    /**
     * Set from the origin extra; only when true is the source strip made visible.
     */
    private boolean fromOrigin = false;// 是否显示数据来源

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings() {
        // Overview mode with a wide viewport scales the page to the screen width; pinch zoom works
        // but the on-screen zoom buttons stay hidden.
        WebSettings webSettings = webView.getSettings();
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // 设置支持运行JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // 页面加载完成前先不加载网络图片
        webSettings.setBlockNetworkImage(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        webView = (WebView) findViewById(R.id.webview_about);
        lineView = findViewById(R.id.view_line);
        // 添加一个加载中的功能
        loadingContainer = (LinearLayout) findViewById(R.id.ll_loading_parent);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        loadingTipView = (TextView) findViewById(R.id.tv_loading_tips1);
        // The cast requires the iv_loading drawable to be an AnimationDrawable, or initViews
        // throws ClassCastException.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        // The animation is started from the pre-draw callback, once the image is about to be
        // drawn, instead of here.
        loadingImage.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        originLayout = (LinearLayout) findViewById(R.id.ll_origin2);
    }

    @Override
    protected void loadData() {

        // The hotline number inside the hint is replaced by coloured HTML from
        // StringUtils.toColorHtml, then the whole text is parsed with Html.fromHtml so only the
        // number shows in colour.
        Spanned serviceHintText = Html.fromHtml(serviceHint.replace("400-000-0000",
                StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        loadingTipView.setText(serviceHintText);
        // Shows the loading panel and hides the WebView; showWebContent reverses this when a page
        // finishes.
        reloadPage();
        titleView.setRightBtnVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 页面加载完成后再加载网络图片
                webView.getSettings().setBlockNetworkImage(false);
                showWebContent();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in both branches means the WebView never loads the link by
                // itself: a non-empty link is loaded here, an empty one only raises a toast.
                if (!StringUtils.isEmpty(url)) {
                    // Every link is loaded and recorded, a page visited before too.
                    if (urlHistory == null) {
                        urlHistory = new ArrayList<String>();
                    }
                    urlHistory.add(url);
                    // Page scripts reach the app's bridge only on the host of the page this screen
                    // was opened with; a link to another host loads without it.
                    if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebActivity.this.url).getHost())) {
                        view.addJavascriptInterface(new JavaScriptinterface(WebActivity.this), "android");
                    } else {
                        view.removeJavascriptInterface("android");
                    }
                    // Loaded manually after the bridge decision, so the new page starts with the
                    // bridge state chosen for its host.
                    view.loadUrl(url);
                    return true;
                } else {
                    ToastUtils.show(WebActivity.this, "无效链接");
                    return true;
                }
            }
        });
        // 配置webview的属性
        configureWebSettings();
        if (!url.startsWith("https:") && !url.startsWith("http:") && !url.startsWith("file://")) {
            webView.loadUrl("http://" + url);
        } else {
            webView.loadUrl(url);
        }
        // 设置WebView下载监听
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength) {
                // Downloads are handed to whichever app handles ACTION_VIEW for the URL, and this
                // screen then closes.
                Uri uri = Uri.parse(url);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(browserIntent);
                finish();
            }
        });

    }

    @Override
    protected void initListeners() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            url = bundle.getString("INTENT_KEY_STRING", "");
            String title = bundle.getString("INTENT_KEY_TITLE", "");
            // Only this exact title selects the white title bar with a grey back arrow and the
            // divider line; every other title gets the blue bar with a white arrow.
            if (title.equals("注册协议")) {
                // 注册
                StatusBarUtils.setColor(WebActivity.this, getResources().getColor(R.color.white), true);
                titleView.setBgColor(R.color.white, R.color.white);
                titleView.setLeftBtnImg(R.drawable.icon_back_arrow_gray, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBackOrFinish();
                    }
                });
                titleView.setTitleColor(getResources().getColor(R.color.font_black_30));
                lineView.setVisibility(View.VISIBLE);
            } else {
                titleView.setBgColor(R.color.blue_2, R.color.white);
                titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBackOrFinish();
                    }
                });
            }

            titleView.setTitle(title);
            fromOrigin = bundle.getBoolean("origin", false);
        }
        if (fromOrigin) {
            originLayout.setVisibility(View.VISIBLE);
        }
        // The bridge is registered here whatever the address; after that, each followed link adds
        // or removes it by host.
        webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void bindEvents() {
        originLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty("http://www.tianyancha.com"))
                    return;
                Uri uri = Uri.parse("http://www.tianyancha.com");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });
    }

    public void reloadPage() {
        webView.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Called on every onPageFinished, so a followed link also ends with the WebView visible.
     */
    public void showWebContent() {
        webView.setVisibility(View.VISIBLE);
        loadingContainer.setVisibility(View.GONE);
    }

    /**
     * 图片loading动画的变化
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Returning true lets the drawing pass go ahead; the callback runs before each draw of
            // the image.
            loadingAnimation.start();
            return true;
        }
    };

    /**
     * 如果webView有历史浏览记录返回到上一次浏览的页面，否则退出Activity
     */
    public void goBackOrFinish() {
        // 返回键退出
        // 如果WebView是在本地加载的那么需要将urlhistory的数据就行减少
        if (webView.canGoBack()) {
            // The WebView steps back in its own history while urlHistory is trimmed separately by
            // one entry.
            webView.goBack();// 返回上一个连接

            // With 3 recorded links, one is removed, 2 remain and the method returns; with exactly
            // 1, it is removed and the screen finishes even though goBack was just called; with
            // none, or when the WebView cannot go back, the screen finishes.
            if (urlHistory != null && urlHistory.size() > 0) {
                int size = urlHistory.size();
                urlHistory.remove(size - 1);
                if (size != 1) {
                    return;
                }
            }
        }
        finish();
    }

    /**
     * 回收时销毁webview
     */
    @Override
    protected void onDestroy() {
        // The WebView is cleared, stopped and detached from both clients before destroy, so no
        // callback reaches this finished screen; any exception is ignored so super.onDestroy still
        // runs.
        try {
            webView.removeAllViews();
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * 按下键盘上返回按钮执行
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes through goBackOrFinish and is reported as handled, so the
        // default back behaviour never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 暂停时暂停webview
     */
    @Override
    protected void onPause() {
        if (webView != null) {
            // Pauses the WebView's own processing, such as JavaScript timers and media, while the
            // screen is in the background.
            webView.onPause();
        }
        super.onPause();
    }

    /**
     * 恢复时恢复webview
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Resumes the WebView only after the activity itself has resumed, mirroring the order
            // used in onPause.
            webView.onResume();
        }
    }
}
