/*
 * Shows a search screen for registered staff names with paged results, a saved keyword history,
 * and a detail view. A search started by the keyboard action or the search button first updates
 * the stored keyword history. It then resets to page 1 and calls loadSearchResults, whose
 * callbacks fill the shared results list behind the adapter. The callbacks also pick exactly one
 * of the result, empty, fail or company-library panels to show. Scrolling to the end requests the
 * next page through the same method, and pull-to-refresh restarts at page 1. Tapping a row calls
 * openDetail, which fetches the detail, records the row in a per-user history and opens the detail
 * screen.
 */
package com.elrivo.android.activity.fxs.qggcs;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.activity.MemberCenterActivity;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.ZcrySearchDetailBean;
import com.elrivo.android.bean.ZcrySearchListBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ZcrySearchResultActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Set in initViews and returned by reloadPage, which the task callbacks use as their context;
     * onDestroy clears it only when it still points at the closing instance.
     */
    private static ZcrySearchResultActivity instance;

    /**
     * Shown in the empty, loading and fail panels, with the phone number recoloured in loadData.
     */
    protected String hotlineMessage = "如有使用疑问，可咨询客服热线：400-000-0000";
    public EditText searchEdit;
    /**
     * The last keyword sent to the server: page 1 loads copy it from the box, later pages and the
     * row highlighting reuse it.
     */
    private String keyword;
    private ImageView backImage;
    private TextView searchText;
    /**
     * Number of the next page to request: reset to 1 before each new search or refresh, and
     * advanced by one after each successful response.
     */
    public int pageIndex = 1;
    private Context context;
    protected LinearLayout emptyLayout;
    protected TextView emptyTips;
    private SwipeRefreshLayout refreshLayout;

    protected LinearLayout loadingLayout;
    protected ImageView loadingImage;
    protected TextView loadingTips;
    protected AnimationDrawable loadingAnimation;
    protected LinearLayout failLayout;
    protected TextView failTips;
    /**
     * Backing list handed to the adapter in initAdapter, so it is mutated in place and never
     * replaced after that.
     */
    private List<ZcrySearchListBean> results;
    private BaseQuickAdapter<ZcrySearchListBean, BaseViewHolder> adapter;
    private LinearLayout companyLibLayout;
    private TextView companyLibUpdateText;
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qggc_info_search;
    }

    /**
     * The parameter pageIndex shadows the field, so the request uses the value passed in while the
     * increment in onSuccess changes the field. For example, a fresh search passes 1 and leaves
     * the field at 2, so the next load-more passes 2 and leaves 3.
     */
    public void loadSearchResults(final int pageIndex, final int pageSize) {
        TaskExecutor.execute(new TaskCallback(reloadPage(), "", true) {
            @Override
            public ResponseBean doInBackground() {
                // The keyword is read from the box here for page 1 only, and later pages reuse it.
                // The adapter's highlighting then matches whatever was last submitted, not what is being typed.
                if (pageIndex == 1) {
                    ZcrySearchResultActivity.this.keyword = ZcrySearchResultActivity.this.searchEdit.getText().toString();
                }
                return ApiClient.searchZcry(ZcrySearchResultActivity.this.context, ZcrySearchResultActivity.this.keyword, pageIndex + "", pageSize + "");
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // Both the pull-to-refresh spinner and the load-more footer are stopped first,
                // whichever of them started this request.
                ZcrySearchResultActivity.this.refreshLayout.setRefreshing(false);
                ZcrySearchResultActivity.this.adapter.loadMoreComplete();
                // Any other status reaching onSuccess is treated as lacking access, and the
                // company-library panel is shown instead of the list.
                if (response.getStatus().equals("10000")) {
                    ArrayList<ZcrySearchListBean> list = (ArrayList) response.getObject();
                    // Page 1 replaces the list and later pages append, so a refresh never mixes
                    // old and new results.
                    if (pageIndex == 1) {
                        ZcrySearchResultActivity.this.results.clear();
                    }

                    ZcrySearchResultActivity.this.results.addAll(list);
                    ZcrySearchResultActivity.this.adapter.notifyDataSetChanged();
                    ZcrySearchResultActivity.this.updateRefreshVisibility();
                    if (ZcrySearchResultActivity.this.results.size() > 0) {
                        ZcrySearchResultActivity.this.showResults();
                    } else {
                        ZcrySearchResultActivity.this.showEmpty();
                    }

                    // A page shorter than the page size of 10 means no more data, e.g. page 3
                    // returning 4 rows stops further load-more requests; a short first page does
                    // not call loadMoreEnd here.
                    if (pageIndex > 1 && list.size() < 10) {
                        ZcrySearchResultActivity.this.adapter.loadMoreEnd();
                    }

                    ++ZcrySearchResultActivity.this.pageIndex;
                } else {
                    ZcrySearchResultActivity.this.showCompanyLib();
                }

            }

            @Override
            public void onFailure(ResponseBean response) {
                ZcrySearchResultActivity.this.refreshLayout.setRefreshing(false);
                ZcrySearchResultActivity.this.adapter.loadMoreComplete();
                // Rows already on screen stay visible after a failed load-more; only with no rows
                // does the status choose between the company-library panel for 30000 and the fail
                // panel.
                if (ZcrySearchResultActivity.this.results != null && ZcrySearchResultActivity.this.results.size() > 0) {
                    ZcrySearchResultActivity.this.showResults();
                } else if (response.getStatus().equals("30000")) {
                    ZcrySearchResultActivity.this.showCompanyLib();
                } else {
                    ZcrySearchResultActivity.this.showFail();
                }

                ZcrySearchResultActivity.this.updateRefreshVisibility();
                // The server's message is toasted on every failure, whichever panel was chosen.
                ToastUtils.show(ZcrySearchResultActivity.this.reloadPage(), response.getInfo());
            }
        });
    }


    /**
     * Fetches the full record for a tapped row by its id while a wait message is shown, then opens
     * the detail screen on success.
     */
    protected void openDetail(final ZcrySearchListBean search) {
        TaskExecutor.execute(new TaskCallback(ZcrySearchResultActivity.this, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                return ApiClient.getStaffDetail(ZcrySearchResultActivity.this, search.getId());
            }

            @Override
            public void onSuccess(ResponseBean response) {
                if (response.getStatus().equals("10000")) {
                    ZcrySearchDetailBean searchDetail = (ZcrySearchDetailBean) response.getObject();

                    // The viewed-row history is stored under a file name that ends with the
                    // logged-in user's id, so each user keeps a separate list.
                    SpUtils spUtils = SpUtils.getInstance("SPKEY_FILE_QGGCS_SEARCH_HISTORY" + TApplication.getUserInfo().getUserId());
                    ArrayList<Object> allHistories = spUtils.getList("SPKEY_VALUE_CONTENT");
                    boolean containSame = false;
                    // The row is appended only when the stored list holds no entry equal to it;
                    // with an empty list the loop body never runs and the row is added.
                    for (int i = 0; i < allHistories.size(); ++i) {
                        if (allHistories.contains(search)) {
                            containSame = true;
                            break;
                        }
                    }
                    if (!containSame) {
                        allHistories.add(search);
                        spUtils.put("SPKEY_VALUE_CONTENT", allHistories);
                    }
                    Bundle bundle = new Bundle();
                    Gson gson = new Gson();
                    // The detail is passed on as a JSON string under the key datas, not as the
                    // bean itself.
                    String json = gson.toJson(searchDetail);
                    bundle.putSerializable("datas", json);
                    IntentUtils.startActivity(context, ZcryDetailActivity.class, bundle);
                } else {
                    // A non-success status shows a confirm dialog whose two buttons both only
                    // dismiss it.
                    DialogUtils.showConfirmDialog(reloadPage(), getResources().getString(R.string.access_count_remind), getResources().getString(R.string.gcry_refer_to_msg), ZcrySearchResultActivity.this.getString(R.string.sure), ZcrySearchResultActivity.this.getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                        @Override
                        public void onAction(CustomDialog dlg, int id, Object data) {
                            dlg.dismiss();
                        }
                    }, new CustomDialog.ButtonClickListener() {
                        @Override
                        public void onAction(CustomDialog dlg, int id, Object data) {
                            dlg.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(ResponseBean response) {
                ToastUtils.show(ZcrySearchResultActivity.this, response.getInfo());
            }
        });
    }

    /**
     * Hides the refresh container when there are no rows, so the empty or fail panel is not
     * covered by an empty list.
     */
    private void updateRefreshVisibility() {
        if (this.results.size() > 0) {
            this.refreshLayout.setVisibility(View.VISIBLE);
        } else {
            this.refreshLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes results directly, which holds because results is the adapter's own
        // data list.
        ZcrySearchListBean clickedBean = this.results.get(position);
        this.openDetail(clickedBean);
    }

    @Override
    protected void initViews() {
        // Must run before any load, since loadSearchResults passes reloadPage() as the task
        // context.
        instance = this;
        this.backImage = (ImageView) this.findViewById(R.id.img_left);
        this.searchText = (TextView) this.findViewById(R.id.txt_search);
        this.searchEdit = (EditText) this.findViewById(R.id.edit_search);
        // The keyboard shows a search key, which the listener below checks for.
        this.searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to either the IME search action or a hardware Enter key.
                // Other editor actions return false and are left to the system.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    KeyboardUtils.hideSoftInput(ZcrySearchResultActivity.this.searchEdit, ZcrySearchResultActivity.this);
                    // An empty box gives a prompt toast and no request, but the key is still
                    // consumed by returning true.
                    if (StringUtils.isEmpty(ZcrySearchResultActivity.this.searchEdit.getText().toString())) {
                        ToastUtils.show(ZcrySearchResultActivity.this, "请输入注册人员姓名！");
                    } else {
                        // put a new keyword in front of the search history, keeping at most five entries
                        SpUtils spUtils = SpUtils.getInstance("SPKEY_FILE_QGGCS_SEARCH");
                        ArrayList<Object> allHistories = spUtils.getList("SPKEY_VALUE_CONTENT");
                        ArrayList<Object> newHistories = new ArrayList();
                        boolean containSame = false;
                        int i = 0;

                        // Copies the stored history until it meets an entry equal to the typed
                        // text. A match sets containSame and leaves the stored history unchanged,
                        // without moving that entry to the front. Otherwise the text is put first
                        // and the list cut to five, e.g. a,b,c,d,e plus f gives f,a,b,c,d. The
                        // loop always ends through the return below.
                        while (true) {
                            if (i < allHistories.size()) {
                                if (!allHistories.get(i).equals(ZcrySearchResultActivity.this.searchEdit.getText().toString())) {
                                    newHistories.add(i, allHistories.get(i));
                                    ++i;
                                    continue;
                                }

                                containSame = true;
                            }

                            if (!containSame) {
                                newHistories.add(0, ZcrySearchResultActivity.this.searchEdit.getText().toString());
                                if (newHistories.size() > 5) {
                                    ArrayList maxList = (ArrayList) newHistories.clone();
                                    newHistories.clear();

                                    for (i = 0; i < 5; ++i) {
                                        newHistories.add(maxList.get(i));
                                    }
                                }

                                spUtils.put("SPKEY_VALUE_CONTENT", newHistories);
                            }

                            // Every submitted search, repeated or new, restarts at page 1 with a
                            // page size of 10 and shows the loading panel.
                            ZcrySearchResultActivity.this.pageIndex = 1;
                            ZcrySearchResultActivity.this.showLoading();
                            ZcrySearchResultActivity.this.loadSearchResults(ZcrySearchResultActivity.this.pageIndex, 10);
                            return true;
                        }
                    }

                    return true;
                } else {
                    return false;
                }
            }
        });
        this.emptyLayout = (LinearLayout) this.findViewById(R.id.ll_empty_parent);
        this.emptyTips = (TextView) this.findViewById(R.id.tv_empty_tips2);
        this.loadingLayout = (LinearLayout) this.findViewById(R.id.ll_loading_parent);
        this.loadingImage = (ImageView) this.findViewById(R.id.iv_loading);
        this.loadingTips = (TextView) this.findViewById(R.id.tv_loading_tips1);
        // The drawable in the loading image layout must be an AnimationDrawable, or this cast
        // fails.
        this.loadingAnimation = (AnimationDrawable) this.loadingImage.getDrawable();
        // The animation is started from the pre-draw listener instead of here, once the image is
        // about to be drawn.
        this.loadingImage.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        this.failLayout = (LinearLayout) this.findViewById(R.id.ll_fail_parent);
        this.failTips = (TextView) this.findViewById(R.id.tv_fail_tips2);
        this.refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.srl);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.rv);
        this.companyLibLayout = (LinearLayout) this.findViewById(R.id.ll_company_lib_permission);
        this.companyLibUpdateText = (TextView) this.findViewById(R.id.tv_company_lib_update);
        this.refreshLayout.setColorSchemeColors(this.reloadPage().getResources().getColor(R.color.blue_2));
        // A pull resets to page 1; the page-1 load then clears the old rows and rereads the
        // keyword from the box.
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ZcrySearchResultActivity.this.pageIndex = 1;
                ZcrySearchResultActivity.this.loadSearchResults(ZcrySearchResultActivity.this.pageIndex, 10);
            }
        });
        // Set last, so it is valid only after initViews has finished; loadSearchResults and
        // initAdapter both read it.
        this.context = this;
    }

    @Override
    protected void loadData() {
        String finalTips = this.hotlineMessage;
        // Only the phone number inside the hotline text is wrapped in coloured HTML, and the same
        // Spanned is reused for all three panels.
        Spanned finalTipsHtmlString = Html.fromHtml(finalTips.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        this.emptyTips.setText(finalTipsHtmlString);
        this.loadingTips.setText(finalTipsHtmlString);
        this.failTips.setText(finalTipsHtmlString);
        // The adapter and results list must exist before the first load, because its callbacks
        // call into both.
        this.initAdapter();
        this.showLoading();
        this.loadSearchResults(this.pageIndex, 10);
    }


    @Override
    protected void initListeners() {
        // Prefills the box from the intent extra and puts the cursor at its end; a page-1 load
        // reads this box, so the prefilled text becomes the submitted keyword.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String keyword = bundle.getString("INTENT_KEY_STRING", "");
            this.searchEdit.setText(keyword);
            this.searchEdit.setSelection(keyword.length());
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both down and up, and the screen closes only on the first down
        // press, so a held key does not finish it twice.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                finish();
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void bindEvents() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // One listener serves the back image, the search text and the company-library
                // update link, switching on the view id.
                switch (id) {
                    case R.id.img_left:
                        KeyboardUtils.setSoftInputVisible(ZcrySearchResultActivity.this, false);
                        ZcrySearchResultActivity.this.finish();
                        break;
                    case R.id.txt_search:
                        KeyboardUtils.hideSoftInput(ZcrySearchResultActivity.this.searchEdit, ZcrySearchResultActivity.this);
                        if (StringUtils.isEmpty(ZcrySearchResultActivity.this.searchEdit.getText().toString())) {
                            ToastUtils.show(ZcrySearchResultActivity.this, "请输入注册人员姓名！");
                            return;
                        }

                        // put a new keyword in front of the search history, keeping at most five entries
                        SpUtils spUtils = SpUtils.getInstance("SPKEY_FILE_QGGCS_SEARCH");
                        ArrayList<Object> allHistories = spUtils.getList("SPKEY_VALUE_CONTENT");
                        ArrayList<Object> newHistories = new ArrayList();
                        boolean containSame = false;

                        int i = 0;
                        while (true) {
                            if (i < allHistories.size()) {
                                if (!allHistories.get(i).equals(ZcrySearchResultActivity.this.searchEdit.getText().toString())) {
                                    newHistories.add(i, allHistories.get(i));
                                    ++i;
                                    continue;
                                }

                                containSame = true;
                            }

                            if (!containSame) {
                                newHistories.add(0, ZcrySearchResultActivity.this.searchEdit.getText().toString());
                                if (newHistories.size() > 5) {
                                    ArrayList maxList = (ArrayList) newHistories.clone();
                                    newHistories.clear();

                                    for (i = 0; i < 5; ++i) {
                                        newHistories.add(maxList.get(i));
                                    }
                                }

                                spUtils.put("SPKEY_VALUE_CONTENT", newHistories);
                            }

                            ZcrySearchResultActivity.this.pageIndex = 1;
                            ZcrySearchResultActivity.this.showLoading();
                            ZcrySearchResultActivity.this.loadSearchResults(ZcrySearchResultActivity.this.pageIndex, 10);
                            // This return also keeps the search case from falling through into the
                            // company-library case.
                            return;
                        }
                    case R.id.tv_company_lib_update:
                        // The member centre opens only when the login check passes.
                        if (TApplication.checkLogin(ZcrySearchResultActivity.this.context)) {
                            IntentUtils.startActivity(ZcrySearchResultActivity.this.context, MemberCenterActivity.class);
                        }
                        break;
                }
            }
        };
        this.backImage.setOnClickListener(listener);
        this.searchText.setOnClickListener(listener);
        this.companyLibUpdateText.setOnClickListener(listener);
    }

    /**
     * Starts the loading animation on each pre-draw of the loading image, and returns true so the
     * frame is still drawn.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the static instance, not necessarily this object; it is null after onDestroy has
     * cleared it.
     */
    public ZcrySearchResultActivity reloadPage() {
        return instance;
    }

    @Override
    public BaseActivity getActivity() {
        return reloadPage();
    }


    public void showResults() {
        this.refreshLayout.setVisibility(View.VISIBLE);
        this.companyLibLayout.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        this.failLayout.setVisibility(View.GONE);
    }

    /**
     * Leaves the refresh container and company-library panel as they were, so rows already shown
     * remain visible behind a new search.
     */
    public void showLoading() {
        this.emptyLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.failLayout.setVisibility(View.GONE);
    }

    public void showEmpty() {
        this.refreshLayout.setVisibility(View.GONE);
        this.companyLibLayout.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.GONE);
        this.failLayout.setVisibility(View.GONE);
    }

    public void showFail() {
        this.refreshLayout.setVisibility(View.GONE);
        this.companyLibLayout.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        this.failLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This also hides the loading panel.
     */
    public void showCompanyLib() {
        this.refreshLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.GONE);
        this.failLayout.setVisibility(View.GONE);
        this.companyLibLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the results list and the adapter that renders it, then wires load-more and row
     * clicks to this activity.
     */
    public void initAdapter() {
        this.results = new ArrayList();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.adapter = new BaseQuickAdapter<ZcrySearchListBean, BaseViewHolder>(R.layout.item_qggcs_search_result_listview, this.results) {
            @Override
            protected void convert(BaseViewHolder helper, ZcrySearchListBean item) {
                TextView nameTV = (TextView) helper.getView(R.id.txt_name);
                TextView contentTV = (TextView) helper.getView(R.id.txt_content);

                CharSequence finalName;
                // With a non-empty keyword, every occurrence of it in the name is replaced by
                // coloured HTML, and the whole name is then parsed as HTML.
                if (StringUtils.isEmpty(keyword)) {
                    finalName = item.getName();
                } else {
                    // highlight the searched keyword in the name
                    String color = StringUtils.toColorHtml(keyword, "#FF444B");
                    finalName = Html.fromHtml(item.getName().replace(keyword, color));
                }

                nameTV.setText(finalName);
                contentTV.setText(item.getCompany());
                // Padding is converted from dp to pixels: 15 on the left, top and right and 7 at
                // the bottom.
                nameTV.setPadding(ScreenUtils.dp2px(loadingImage.getContext(), 15.0F), ScreenUtils.dp2px(loadingImage.getContext(), 15.0F), ScreenUtils.dp2px(loadingImage.getContext(), 15.0F), ScreenUtils.dp2px(loadingImage.getContext(), 7.0F));
                contentTV.setVisibility(View.VISIBLE);
            }
        };
        this.adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page number held in the field, which the last successful load has
                // already advanced.
                ZcrySearchResultActivity.this.loadSearchResults(ZcrySearchResultActivity.this.pageIndex, 10);
            }
        }, this.recyclerView);
        this.adapter.disableLoadMoreIfNotFullPage(this.recyclerView);
        this.adapter.setEnableLoadMore(true);
        this.adapter.setOnItemClickListener(this);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps an older instance that closes later from clearing a newer screen's
        // reference.
        if (instance == this) {
            instance = null;
        }
    }

}
