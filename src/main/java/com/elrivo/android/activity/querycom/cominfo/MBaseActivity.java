/*
 * Base screen with a title bar and four stacked panels: loading, content, empty and failure. Each
 * show method makes exactly one of them visible. initViews inserts the subclass's
 * createContentView result into the content container and only then binds fields, so subclass
 * views inside it resolve. loadData styles the title, writes the support hotline tips into three
 * panels and starts the loading animation when the view is drawn.
 */
package com.elrivo.android.activity.querycom.cominfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.widget.TitleView;

import java.util.HashMap;
import java.util.Map;

public abstract class MBaseActivity extends BaseActivity {

    @BindView(R.id.ll_empty_parent)
    LinearLayout ll_empty_parent;

    @BindView(R.id.ll_loading_parent)
    LinearLayout ll_loading_parent;
    @BindView(R.id.ll_fail_parent)
    LinearLayout ll_fail_parent;
    @BindView(R.id.tv_loading_tips1)
    protected TextView tv_loading_tips1;

    LinearLayout contentLayout;

    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    protected AnimationDrawable loadingAnimation;

    @BindView(R.id.tv_fail_tips2)
    protected TextView tv_fail_tips2;
    @BindView(R.id.tv_empty_tips2)
    TextView tv_empty_tips2;

    @BindView(R.id.ll_origin2)
    LinearLayout ll_origin2;

    @BindView(R.id.title_view)
    TitleView titleView;


    View contentView;

    /**
     * The number in this text is replaced with a coloured copy before the text is parsed as HTML.
     * The replace target in loadData must therefore match the number here exactly.
     */
    protected String supportTips = "如有使用疑问，可咨询客服热线：400-000-0000";
    Context context;

    Map<String, String> paramMap = new HashMap<>();


    @Override
    protected void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        context = this;
        // Must come before ButterKnife.bind. Binding first would not find subclass views that
        // exist only in the inflated content.
        contentLayout.addView(createContentView());
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {

        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setLeftBtnImg();


        // The same Spanned text is shared by three TextViews: the fail, empty and loading tips.
        Spanned spanned = Html.fromHtml(supportTips.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        tv_fail_tips2.setText(spanned);
        tv_empty_tips2.setText(spanned);
        tv_loading_tips1.setText(spanned);

        // Assumes that iv_loading's drawable is an AnimationDrawable. Any other drawable makes
        // this cast throw.
        loadingAnimation = (AnimationDrawable) iv_loading.getDrawable();
        iv_loading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

    }

    /**
     * Runs before every draw of iv_loading and is never removed. AnimationDrawable.start does
     * nothing while the animation is already running, and returning true lets the draw go ahead.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };

    @Override
    protected void initListeners() {

    }

    @Override
    protected void bindEvents() {
        ll_origin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty("http://www.tianyancha.com")) return;
                // Opens the link in whichever app handles ACTION_VIEW for an http Uri.
                Uri uri = Uri.parse("http://www.tianyancha.com");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    public abstract View createContentView();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_base;
    }

    /**
     * Each show method sets all four panels, so they can be called in any order and the last call
     * decides what is visible.
     */
    public void showLoading() {
        ll_loading_parent.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    public void showContent() {
        ll_loading_parent.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    public void showEmpty() {
        ll_empty_parent.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.GONE);
    }

    public void showFailure() {
        ll_empty_parent.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.VISIBLE);
        ll_loading_parent.setVisibility(View.GONE);
    }
}
