/*
 * Shows a membership-level page in a WebView and offers a buy button that opens MembersBuyActivity
 * with a fixed level. The WebView is paused, resumed and torn down together with the activity.
 */
package com.elrivo.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.elrivo.android.R;
import com.elrivo.android.bean.MemberInfo;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.widget.TitleView;

public class MembersDetailActivity extends BaseActivity
{
    private TitleView titleView;
    private Button buyButton;
    private WebView webView;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_members_detail;
    }

    @Override
    protected void initViews()
    {
        titleView = (TitleView)findViewById(R.id.view_title);
        buyButton = (Button)findViewById(R.id.btn_buy);
        webView= (WebView) findViewById(R.id.webview_about);
    }

    @Override
    protected void loadData()
    {
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setTitle("会员等级");
        webView.loadUrl("http://www.portal.example/client/html/apphtml/business.html");

        // Links tapped inside the page load in this same WebView rather than being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }});

        // A wide viewport with overview mode fits the page to the screen width, and JavaScript is
        // enabled so the page's scripts can run.
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
    }


    @Override
    protected void initListeners()
    {

    }

    @Override
    protected void bindEvents()
    {
        titleView.setLeftBtnImg(R.drawable.arrow_left_white);
        buyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                // The level id and name are fixed here. MembersBuyActivity reads them from the
                // "datas" extra and then refreshes the name and fee from the server using this id.
                bundle.putParcelable("datas", new MemberInfo.ListBean("46", "VIP会员"));
                IntentUtils.startActivity(MembersDetailActivity.this, MembersBuyActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The page is blanked and stopped, and the clients are detached, before destroy is called.
        // Any exception is logged, so super.onDestroy still runs.
        try{
            webView.removeAllViews();
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onDestroy();
    }
    @Override
    protected void onPause()
    {
        // Pausing the WebView along with the activity stops its page work while the screen is
        // hidden; onResume starts it again.
        webView.onPause();
        super.onPause();
    }
    @Override
    public void onResume(){
        super.onResume();
        webView.onResume();
    }


}
