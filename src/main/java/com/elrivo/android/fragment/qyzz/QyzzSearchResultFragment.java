/*
 * Runs a paged company-qualification search and shows the results in a RecyclerView with
 * pull-to-refresh and load-more. loadData reads the keyword from the host QyzzSearchResultActivity
 * for the first page and calls ApiClient on a background task. On the result it either replaces or
 * extends searchResults, then switches between four panels: list, empty, loading and fail. The
 * field pageIndex holds the next page to request: initViews starts at 1, each success increments
 * it, and pull-to-refresh resets it. Tapping a row adds it to a per-user history list when it is
 * not already there, then opens the detail screen with its id.
 */
package com.elrivo.android.fragment.qyzz;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.fxs.qyzz.QyzzDetailActivity;
import com.elrivo.android.activity.fxs.qyzz.QyzzSearchResultActivity;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.bean.QyzzSearchListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.fragment.BaseFragment;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.view.DialogGridView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class QyzzSearchResultFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * The adapter is built on this list; loadData clears it or appends to it in place and then
     * notifies the adapter.
     */
    private List<QyzzSearchListBean> searchResults;
    private BaseQuickAdapter<QyzzSearchListBean, BaseViewHolder> resultAdapter;
    private Context appContext;

    public RadioGroup resultTypeGroup;
    public RadioButton areaButton, qualificationButton;

    protected LinearLayout emptyLayout;
    protected TextView emptyTipsText;
    protected LinearLayout loadingLayout;
    protected ImageView loadingImage;
    protected TextView loadingTipsText;
    protected AnimationDrawable loadingAnimation;
    protected LinearLayout failLayout;
    protected TextView failTipsText;
    /**
     * initViews replaces the number inside this text with a coloured HTML version before putting
     * it in all three tip views.
     */
    protected String hotlineNotice = "如有使用疑问，可咨询客服热线：400-000-0000";

    /**
     * Starts the loading animation on each pre-draw of the loading image and returns true so the
     * draw goes ahead.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };

    /**
     * Filled by dialogRefreshListener from the two picker dialogs; an empty string means no code
     * has been chosen yet.
     */
    private String areaCode = "", qualificationCode = "";
    public int pageIndex = 1;
    /**
     * Written on the background thread for page 1 and read by convert on the UI thread to
     * highlight matches.
     */
    private String keyword;
    DialogGridView.OnRefreshDataListener dialogRefreshListener = new DialogGridView.OnRefreshDataListener() {
        @Override
        public void refresh(String code, int purpose) {
            // The area button passes purpose 16 and the qualification button passes 15, so each
            // picker writes only its own code; any other purpose is ignored.
            switch (purpose) {
                case 16:
                    areaCode = code;
                    break;
                case 15:
                    qualificationCode = code;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected View createView() {
        rootView = View.inflate(getActivity(), R.layout.fragment_search_result, null);
        return rootView;
    }

    /**
     * The parameter pageIndex shadows the field. The callback uses the parameter to decide whether
     * to clear the list or end paging, and it increments the field through
     * QyzzSearchResultFragment.this.
     */
    public void loadData(final int pageIndex, final int pageCount) {
        TaskCallback callback = new TaskCallback(getActivity(), "", true) {
            @Override
            public ResponseBean doInBackground() {
                QyzzSearchResultActivity qyzzSearchResultActivity = (QyzzSearchResultActivity) QyzzSearchResultFragment.this.getActivity();
                if (qyzzSearchResultActivity == null) return null;
                // The keyword is read on the background thread for page 1 only, and later pages
                // reuse it. It is kept for highlighting in convert.
                if (pageIndex == 1) {
                    keyword = qyzzSearchResultActivity.searchEdit.getText().toString();
                }
                return ApiClient.searchQyzzList(appContext, keyword, pageIndex + "", pageCount + "");
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The refresh spinner and the load-more footer are both reset before the data is
                // handled.
                refreshLayout.setRefreshing(false);
                resultAdapter.loadMoreComplete();
                ArrayList<QyzzSearchListBean> data = (ArrayList<QyzzSearchListBean>) responseBean.getObject();
                // Page 1 replaces the list on the first load or a refresh; later pages append to
                // it.
                if (pageIndex == 1) searchResults.clear();
                searchResults.addAll(data);
                resultAdapter.notifyDataSetChanged();

                updateRefreshVisibility();

                // A success that leaves no results at all switches to the empty panel.
                if (searchResults.size() > 0) {
                    initialize();
                } else {
                    showEmpty();
                }

                // A short later page ends paging. Loading page 2 with 10 requested and 7 returned
                // gives 2 > 1 and 7 < 10, so loadMoreEnd is called. A short first page never
                // reaches this call.
                if (pageIndex > 1 && data.size() < 10) {
                    resultAdapter.loadMoreEnd();
                }
                // Runs after every success, including a refresh: refresh loads page 1, so the next
                // load-more asks for page 2.
                QyzzSearchResultFragment.this.pageIndex++;
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                // A failure leaves the field pageIndex unchanged, so the next load-more asks for
                // the same page again. Results already loaded stay visible, and the fail panel
                // appears only when nothing has loaded.
                resultAdapter.loadMoreComplete();
                refreshLayout.setRefreshing(false);
                updateRefreshVisibility();
                if (searchResults == null || searchResults.size() <= 0) {
                    showFail();
                } else {
                    initialize();
                }
                ToastUtils.show(QyzzSearchResultFragment.this.getActivity(), responseBean.getInfo());
            }
        };
        TaskExecutor.execute(callback);
    }

    private void updateRefreshVisibility() {
        refreshLayout.setVisibility(searchResults.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // History entries are read as a list under SPKEY_VALUE_CONTENT from a named per-user
        // preference file.
        SpUtils historySearchUtils = SpUtils.getInstance("SPKEY_FILE_QYZZ_SEARCH_HISTORY" + TApplication.getUserInfo().getUserId());
        ArrayList<Object> nQyzzSearchListBeans = historySearchUtils.getList("SPKEY_VALUE_CONTENT");

        // The duplicate test uses List.contains, so it relies on QyzzSearchListBean equality; with
        // an empty history the loop body never runs and the tapped item is added.
        boolean isExsit = false;
        for (int i = 0; i < nQyzzSearchListBeans.size(); i++) {
            if (nQyzzSearchListBeans.contains(searchResults.get(position))) {
                isExsit = true;
                break;
            }
        }
        if (!isExsit) {
            nQyzzSearchListBeans.add(searchResults.get(position));
            historySearchUtils.putList("SPKEY_VALUE_CONTENT", nQyzzSearchListBeans);
        }

        Bundle bundle = new Bundle();
        // The detail screen receives only the row id, under INTENT_KEY_ID.
        bundle.putString("INTENT_KEY_ID", searchResults.get(position).getId());
        IntentUtils.startActivity(appContext, QyzzDetailActivity.class, bundle);
    }

    @Override
    protected void initData() {
        resultTypeGroup = (RadioGroup) rootView.findViewById(R.id.radiogroup_result);
        areaButton = (RadioButton) rootView.findViewById(R.id.radio_btn_left);
        qualificationButton = (RadioButton) rootView.findViewById(R.id.radio_btn_right);

        RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.radiogroup_result);
        View lineView = rootView.findViewById(R.id.view_line);
        areaButton.setText("区域");
        qualificationButton.setText("资质类别");
        // The result-type group and its divider are hidden right after their labels are set, so
        // the two filter buttons start out invisible.
        radioGroup.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty_parent);
        emptyTipsText = (TextView) rootView.findViewById(R.id.tv_empty_tips2);

        loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_loading_parent);
        loadingImage = (ImageView) rootView.findViewById(R.id.iv_loading);
        loadingTipsText = (TextView) rootView.findViewById(R.id.tv_loading_tips1);
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingImage.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        failLayout = (LinearLayout) rootView.findViewById(R.id.ll_fail_parent);
        failTipsText = (TextView) rootView.findViewById(R.id.tv_fail_tips2);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.blue_2));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting the field back to 1 makes the success handler clear the list instead of
                // appending to it.
                pageIndex = 1;
                loadData(pageIndex, 10);
            }
        });

        // Set last in this method; loadData and initAdapter both use appContext, so they must run
        // after initData.
        appContext = getContext();
    }

    @Override
    protected void initListeners() {
        areaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog dialog = new CustomDialog(getActivity());
                DialogGridView dialogGridView = new DialogGridView(getActivity(), dialog, areaCode, 16);
                dialogGridView.setOnRefreshDataListener(dialogRefreshListener);
                dialog.showBottomView(dialogGridView, true);
                dialog.show();
            }
        });
        qualificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog dialog = new CustomDialog(getActivity());
                DialogGridView dialogGridView = new DialogGridView(getActivity(), dialog, qualificationCode, 15);
                dialogGridView.setOnRefreshDataListener(dialogRefreshListener);
                dialog.showBottomView(dialogGridView, true);
                dialog.show();
            }
        });
    }

    @Override
    protected void initViews() {
        // One Spanned tip text is shared by the empty, loading and fail panels.
        Spanned spanned = Html.fromHtml(hotlineNotice.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));

        emptyTipsText.setText(spanned);
        loadingTipsText.setText(spanned);
        failTipsText.setText(spanned);
        initAdapter();
        // The loading panel is shown before the first request, so the list stays hidden until a
        // result or a failure arrives.
        showLoading();
        loadData(pageIndex, 10);
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Shows the result list and hides the other three panels; showLoading, showEmpty and showFail
     * each likewise leave exactly one of the four panels visible.
     */
    public void initialize() {
        refreshLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
    }

    public void showEmpty() {
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
    }

    public void showFail() {
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
    }

    public void initAdapter() {
        // Each call starts from a new empty list, and the new adapter is built on it.
        searchResults = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        resultAdapter = new BaseQuickAdapter<QyzzSearchListBean, BaseViewHolder>(R.layout.item_qyzz_search_result_listview, searchResults) {
            @Override
            protected void convert(BaseViewHolder helper, QyzzSearchListBean item) {
                TextView nameText = (TextView) helper.getView(R.id.txt_name);
                TextView certificateNoText = (TextView) helper.getView(R.id.txt_content);
                TextView companyTypeText = (TextView) helper.getView(R.id.txt_address);

                CharSequence spanned;
                // With no keyword the plain company name is shown. Otherwise String.replace wraps
                // every literal, case-sensitive occurrence of the keyword in red HTML before
                // Html.fromHtml parses it. For example, keyword "steel" in "Steel steel works"
                // colours only the lowercase match.
                if (StringUtils.isEmpty(keyword)) {
                    spanned = item.getCompanyName();
                } else {
                    String color = StringUtils.toColorHtml(keyword, "#FF444B");
                    spanned = Html.fromHtml(item.getCompanyName().replace(keyword, color));
                }

                nameText.setText(spanned);
                certificateNoText.setText("法定代表:" + item.getUserName());
                companyTypeText.setText("地区: " + item.getArea());
                // Padding is converted from dp using the button's context: 15 dp on three sides
                // and 7 dp at the bottom.
                nameText.setPadding(ScreenUtils.dp2px(areaButton.getContext(), 15), ScreenUtils.dp2px(areaButton.getContext(), 15),
                        ScreenUtils.dp2px(areaButton.getContext(), 15), ScreenUtils.dp2px(areaButton.getContext(), 7));
                certificateNoText.setVisibility(View.VISIBLE);
                companyTypeText.setVisibility(View.VISIBLE);
            }
        };
        // 设置加载更多
        resultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the page held in the field pageIndex, which the last success advanced.
                loadData(pageIndex, 10);
            }
        }, recyclerView);
        resultAdapter.disableLoadMoreIfNotFullPage(recyclerView);
        resultAdapter.setEnableLoadMore(true);
        // Row taps are delivered to this fragment's onItemClick, which indexes searchResults by
        // the tapped position.
        resultAdapter.setOnItemClickListener(this);

        recyclerView.setAdapter(resultAdapter);
    }
}
