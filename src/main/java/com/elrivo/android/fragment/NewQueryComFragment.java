/*
 * Inflates its layout with the context stored in onAttach, then lets ButterKnife fill the
 * annotated fields and attach the et_business_name click. Its init hooks and click handler have
 * empty bodies. onAttach must run before createView, or inflation gets a null context.
 */
package com.elrivo.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;

public class NewQueryComFragment extends BaseFragment {
    @BindView(R.id.tv_business_name_top)
    TextView tvBusinessNameTop;
    @BindView(R.id.tv_hot_search)
    TextView tvHotSearch;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_business_name)
    TextView tvBusinessName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.main_abl_app_bar)
    AppBarLayout mainAblAppBar;
    @BindView(R.id.viewpage)
    ViewPager viewpage;
    @BindView(R.id.view_bottom)
    View viewBottom;
    /**
     * Set in onAttach and used by createView as the inflation context.
     */
    private Context context;
    public Activity activity;
    protected View rootView2;

    @Override
    protected View createView() {
        // Inflates with no parent, so the root's layout params are not resolved against a
        // container.
        rootView2 = View.inflate(context, R.layout.fragment_custom_new2, null);
        // Fills every @BindView field from rootView2 and hooks onViewClicked to et_business_name;
        // a missing id throws here.
        ButterKnife.bind(this, rootView2);
        return rootView2;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the context to Activity, which throws ClassCastException for any other kind of
        // context.
        activity = (Activity) context;
        this.context = context;
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Bound by ButterKnife to et_business_name, which has no field on this class.
     */
    @OnClick(R.id.et_business_name)
    public void onViewClicked() {
    }
}
