/*
 * Shows the company-search home screen: a collapsing header with two search entry points, a row of
 * hot-keyword chips, and three tabs whose content is a child fragment swapped into the ll_content
 * container. initData binds the views and creates the HotWordPresenter, and both initViews and
 * onResume depend on that because they touch bound views and the presenter. Each resume asks the
 * presenter for hot words, and onKeyWordLoaded passes the result to renderHotWords, which rebuilds
 * the chips. Tab clicks go through onViewClicked, which recolors the tab strip with selectTab and
 * then replaces the child fragment with showTab.
 */
package com.elrivo.android.fragment.querycom;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.activity.MainActivity;
import com.elrivo.android.activity.querycom.SearchQueryComActivity;
import com.elrivo.android.bean.KeyWordBean;
import com.elrivo.android.fragment.BaseFragment;
import com.elrivo.android.interf.ContentView;
import com.elrivo.android.presenter.HotWordPresenter;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class QueryComFragment extends BaseFragment implements ContentView {

    @BindView(R.id.tv_business_name_top)
    TextView etBusinessNameTop;
    @BindView(R.id.tv_hot_search)
    TextView tvHotSearch;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_business_name)
    TextView etBusinessName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.main_abl_app_bar)
    AppBarLayout mainAblAppBar;
    @BindView(R.id.line_business_name_top)
    LinearLayout lineBusinessNameTop;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.iv_history)
    View ivHistory;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.fl_history)
    FrameLayout flHistory;
    @BindView(R.id.iv_recommend)
    View ivRecommend;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.fl_recommend)
    FrameLayout flRecommend;
    @BindView(R.id.iv_collection)
    View ivCollection;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.fl_collection)
    FrameLayout flCollection;
    @BindView(R.id.ll_content)
    FrameLayout viewParent;
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    @BindView(R.id.line)
    LinearLayout line;

    HistoryComFragment historyFragment;
    RecommendComFragment recommendFragment;
    CollectionComFragment collectionFragment;
    FragmentManager childFragmentManager;
    MainActivity activity;
    HotWordPresenter presenter;
    private Map<String, String> params;
    private String[] tabTitles = {"历史", "推荐", "收藏"};
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private final int initialTab = 1;
    private int selectedTab = -1;
    List<String> keywords = new ArrayList<>();
    private int pageSize = 10;
    /**
     * Set by createView to the fragment being created, so initialize() returns null until a view
     * has been created and afterwards returns the latest such instance.
     */
    static QueryComFragment instance;

    public static QueryComFragment initialize() {
        return instance;
    }

    @Override
    protected View createView() {
        // The host activity is cast to MainActivity, so hosting this fragment in any other
        // activity throws ClassCastException here.
        rootView = View.inflate(getActivity(), R.layout.fragment_query_com_new, null);
        activity = (MainActivity) getActivity();
        instance = this;
        return rootView;
    }


    private void setupTabs() {

        // Child fragments go through the child manager so their lifecycle follows this fragment
        // rather than the activity.
        childFragmentManager = getChildFragmentManager();

        // Recommend is the starting tab; the highlight and the shown fragment are set together so
        // the strip matches the content.
        selectTab(R.id.fl_recommend);
        showTab(1);

    }

    public void onTabChanged(int position) {
    }

    public void onTabScrolled(int position) {
    }

    /**
     * Maps 0, 1 and 2 to the history, recommend and collection fragments; any other position
     * leaves the container unchanged. Every call builds a new fragment and replaces whatever is in
     * ll_content, so clicking the current tab again reloads it from scratch.
     * commitAllowingStateLoss lets the swap run even after the activity has saved its state, but
     * such a swap can be lost on restore.
     */
    public void showTab(int position) {
        if (position == 0) {
            historyFragment = new HistoryComFragment();
            childFragmentManager.beginTransaction().replace(R.id.ll_content, historyFragment, HistoryComFragment.class.getName()).commitAllowingStateLoss();
        } else if (position == 1) {
            recommendFragment = new RecommendComFragment();
            childFragmentManager.beginTransaction().replace(R.id.ll_content, recommendFragment, RecommendComFragment.class.getName()).commitAllowingStateLoss();

        } else if (position == 2) {
            collectionFragment = new CollectionComFragment();
            childFragmentManager.beginTransaction().replace(R.id.ll_content, collectionFragment, CollectionComFragment.class.getName()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // Views are bound here, so any method that reads a bound view, such as initViews, must run
        // after initData.
        ButterKnife.bind(this, rootView);
        presenter = new HotWordPresenter();
        presenter.init();
        presenter.attachView(this);
    }

    @Override
    protected void initViews() {

        // Pushes the top row down by the status bar height so it sits below the status bar; the
        // cast requires llTop's parent to give it margin layout params.
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) llTop.getLayoutParams();
        margin.topMargin = StatusBarUtils.getStatusBarHeight(getContext());
        llTop.setLayoutParams(margin);
        setupTabs();
        mainAblAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Splits the collapse range into halves: in the first half the top row fades out,
                // in the second the compact bar fades in. With a total scroll range of 200, half
                // is 100; offset 40 gives alpha 1 - 40/100 = 0.6 with llTop shown, and offset 150
                // gives (150 - 100)/100 = 0.5 with lineBusinessNameTop shown. At exactly 100 the
                // alpha is 0, so the rows switch while both are invisible.
                int halfScrollRange = appBarLayout.getTotalScrollRange() / 2;
                int offset = Math.abs(verticalOffset);

                float percentage;

                if (offset < halfScrollRange) {
                    //bar背景色透明
                    lineBusinessNameTop.setVisibility(View.GONE);
                    llTop.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
                    percentage = 1.0f - (float) offset / halfScrollRange;
                } else {
                    // This branch leaves the toolbar background as it is and changes only
                    // visibility and alpha.
                    lineBusinessNameTop.setVisibility(View.VISIBLE);
                    llTop.setVisibility(View.GONE);
                    percentage = (float) (offset - halfScrollRange) / halfScrollRange;
                }

                //透明度渐变
                toolbar.setAlpha(percentage);
                llTop.setAlpha(percentage);
            }
        });
    }

    /**
     * Takes a tab container id, not a position. All three labels are reset to gray first, then
     * only the matching tab gets its indicator shown and its label turned blue; an unknown id
     * returns after the reset, leaving every label gray and the indicators untouched.
     */
    public void selectTab(int id) {
        tvHistory.setTextColor(getResources().getColor(R.color.font_gray));
        tvRecommend.setTextColor(getResources().getColor(R.color.font_gray));
        tvCollection.setTextColor(getResources().getColor(R.color.font_gray));
        TextView selectTv = null;
        switch (id) {
            case R.id.fl_history:
                ivHistory.setVisibility(View.VISIBLE);
                ivRecommend.setVisibility(View.GONE);
                ivCollection.setVisibility(View.GONE);
                selectTv = tvHistory;
                break;
            case R.id.fl_recommend:
                ivHistory.setVisibility(View.GONE);
                ivRecommend.setVisibility(View.VISIBLE);
                ivCollection.setVisibility(View.GONE);
                selectTv = tvRecommend;
                break;
            case R.id.fl_collection:
                ivHistory.setVisibility(View.GONE);
                ivRecommend.setVisibility(View.GONE);
                ivCollection.setVisibility(View.VISIBLE);
                selectTv = tvCollection;
                break;
            default:
                return;
        }
        selectTv.setTextColor(getResources().getColor(R.color.blue));
    }

    @Override
    public void onLoadFailed(String message) {

    }

    @Override
    public void onKeyWordLoaded(KeyWordBean bean) {
        // A null bean or list is ignored, so the chips already shown stay on screen.
        if (bean != null && bean.getList() != null) {
            renderHotWords(bean.getList());
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hot words are fetched again on every resume with a new map, the paging values sent as
        // strings.
        params = new HashMap<>();
        params.put("pageSize", String.valueOf(10));
        params.put("page", String.valueOf(100));
        presenter.requestHotWords(params);
    }

    public void renderHotWords(List<KeyWordBean.ListBean> list) {
        // Clearing first keeps repeated loads from stacking duplicate chips.
        flowLayout.removeAllViews();
        for (int i = 0; i < list.size(); ++i) {
            View childView = getActivity().getLayoutInflater().inflate(R.layout.item_hot_main, null, false);
            final TextView tvWord = (TextView) childView.findViewById(R.id.tv_word);
            tvWord.setText(list.get(i).getName());
            tvWord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The word is read from the chip at click time; an empty word opens nothing,
                    // otherwise it goes to the search screen under the "content" key.
                    if (!TextUtils.isEmpty(tvWord.getText().toString())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("content", tvWord.getText().toString());
                        IntentUtils.startActivity(hostActivity, SearchQueryComActivity.class, bundle);
                    }
                }
            });
            flowLayout.addView(childView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @OnClick({R.id.fl_history, R.id.fl_recommend, R.id.fl_collection, R.id.tv_business_name, R.id.tv_business_name_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_history:
                selectTab(R.id.fl_history);
                showTab(0);
                break;
            case R.id.fl_recommend:
                selectTab(R.id.fl_recommend);
                showTab(1);
                break;
            case R.id.fl_collection:
                selectTab(R.id.fl_collection);
                showTab(2);
                break;
            // Both search boxes open the search screen with no preset query.
            case R.id.tv_business_name:
            case R.id.tv_business_name_top:
                IntentUtils.startActivity(hostActivity, SearchQueryComActivity.class);
                break;
        }
    }
}
