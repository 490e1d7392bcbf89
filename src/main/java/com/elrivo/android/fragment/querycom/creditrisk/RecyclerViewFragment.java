/*
 * Base fragment that inflates a shared layout holding a swipe-refresh list plus loading, empty and
 * failed panels, binds the views with ButterKnife, and leaves filling the list to subclasses.
 * onAttach stores the activity. onCreateView inflates and binds only the first time, then calls
 * initView and setupOriginLink. On later calls it reuses the cached view. A swipe-to-refresh calls
 * resetPage, which subclasses may override. The show methods switch between the list and the
 * status panels.
 */
package com.elrivo.android.fragment.querycom.creditrisk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.android.R;
import com.elrivo.android.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class RecyclerViewFragment extends Fragment {
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_loading_parent)
    LinearLayout ll_loading_parent;
    @BindView(R.id.ll_fail_parent)
    LinearLayout ll_fail_parent;
    @BindView(R.id.ll_empty_parent)
    LinearLayout ll_empty_parent;

    @BindView(R.id.tv_loading_tips1)
    TextView tv_loading_tips1;
    @BindView(R.id.tv_fail_tips2)
    TextView tv_fail_tips2;
    @BindView(R.id.tv_empty_tips2)
    protected TextView tv_empty_tips2;
    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    @BindView(R.id.ll_origin2)
    LinearLayout ll_origin2;
    protected View rootView;
    protected Activity activity;
    /**
     * Request parameters, seeded in initView with page "1" and pageSize "10"; nothing in this
     * class changes them afterwards.
     */
    Map<String, String> params = new HashMap<>();
    /**
     * The page counter, reset to 1 by the base resetPage. It is a separate value from params'
     * "page" entry, and nothing here keeps the two in step.
     */
    int page = 1;
    /**
     * The phone number inside this text must match the literal that initView searches for, or the
     * number is left uncoloured.
     */
    protected String hotlineTip = "如有使用疑问，可咨询客服热线：400-000-0000";

    protected AnimationDrawable loadingAnimation;


    public void initView() {
        srl.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetPage();
            }
        });

        // The number is wrapped in HTML coloured #0075c1 by toColorHtml, and Html.fromHtml turns
        // the result into one styled Spanned that is shared by all three tip views.
        Spanned spanned = Html.fromHtml(hotlineTip.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        tv_empty_tips2.setText(spanned);
        tv_loading_tips1.setText(spanned);
        tv_fail_tips2.setText(spanned);

        // The cast requires the image set on iv_loading to be an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        loadingAnimation = (AnimationDrawable) iv_loading.getDrawable();
        // The animation starts from a pre-draw callback rather than here, so it begins once the
        // view is about to be drawn. The listener is never removed, so start is called before
        // every draw pass.
        iv_loading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        params.put("page", "1");
        params.put("pageSize", "10");
    }

    /**
     * 恢复page初始状态
     */
    public void resetPage() {
        // The base reset only puts the counter back to 1; CreditChinaFragment and TradeFragment
        // replace this with a call to their host listener.
        page = 1;
    }

    /**
     * 数据来源点击跳转
     */
    public void setupOriginLink() {
        // A tap on the data-source row opens the fixed address through an ACTION_VIEW intent,
        // which is handled by whichever app accepts web links.
        ll_origin2.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Each show method makes exactly one of srl and the three panels visible and sets the other
     * three to GONE.
     */
    public void showContent() {
        srl.setVisibility(View.VISIBLE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    public void showEmpty() {
        srl.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.VISIBLE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    public void showFail() {
        srl.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.VISIBLE);
    }

    /**
     * The context is cast to Activity, so the fragment can only attach to an Activity. Subclasses
     * use the stored activity for the layout manager and for starting screens.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * The view is cached in rootView, so inflation, binding, initView and setupOriginLink all run
     * only once per fragment instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_common_recycler, container, false);
            ButterKnife.bind(this, rootView);

            initView();
            setupOriginLink();
        } else {
            // A reused view can still be attached to its previous container. Removing it first
            // avoids the "child already has a parent" IllegalStateException when the view is added
            // again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Returning true lets each draw pass go ahead after the animation has been started.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };
}
