/*
 * Shows the user's saved companies in a paged, pull-to-refresh list. A header reports the total
 * and offers a clear-all action, and each row can be swiped open to remove that one entry.
 * onCreateView inflates and binds the layout once, builds the adapter and attaches a
 * CollectPresenter. onResume then resets to page 1 and asks the presenter for data, which comes
 * back through showCollection or showError. The page counter, the requestParams map and the
 * companies list are shared by refresh, load-more and removal; removals run through TaskExecutor,
 * and deletePosition and clearAll tell the result handler whether to drop one row or reload from
 * page 1.
 */
package com.elrivo.android.fragment.querycom;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.elrivo.android.activity.querycom.PortraitOfCompanyAct;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.bean.CompanyCollectBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.interf.CollectView;
import com.elrivo.android.presenter.CollectPresenter;
import com.elrivo.android.utils.ClickUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CollectView so the presenter can hand results back through showCollection and
 * showError.
 */
public class CollectionComFragment extends Fragment implements CollectView {
    protected View rootView;
    /**
     * Backed by the companies list, so every change to that list must be followed by a notify call
     * to redraw; adapter position 0 is taken by the header view.
     */
    private com.chad.library.adapter.base.BaseQuickAdapter<CompanyCollectBean.CompanyBean, com.chad.library.adapter.base.BaseViewHolder> adapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.ll_loading_parent)
    LinearLayout llLoadingParent;
    @BindView(R.id.tv_fail_tips)
    TextView tvFailTips;
    @BindView(R.id.tv_fail_tips2)
    TextView tvFailTips2;
    @BindView(R.id.ll_fail_parent)
    LinearLayout llFailParent;
    @BindView(R.id.txt_tips)
    TextView txtTips;
    @BindView(R.id.ll_empty_parent)
    LinearLayout llEmptyParent;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.tv_loading_tips1)
    TextView tvLoadingTips1;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    /**
     * Taken from ivLoading's drawable in onCreateView; the cast needs the layout to give that
     * image an AnimationDrawable.
     */
    protected AnimationDrawable loadingAnimation;
    /**
     * Created in setupViews and passed to the adapter, so the adapter reads this same list object;
     * pages are appended to it and removed rows are taken out of it.
     */
    List<CompanyCollectBean.CompanyBean> companies;
    /**
     * Holds the row whose swipe last finished opening, so that starting to open a different row
     * can close it.
     */
    SwipeLayout lastOpenedSwipe;
    /**
     * Created fresh in each onResume; refresh, load-more and clear-all reuse it and overwrite its
     * page and pageSize keys, so they rely on onResume having run first.
     */
    private Map<String, String> requestParams;
    /**
     * Next page to request, starting at 1; showCollection increments it after each non-empty page,
     * and a value of 1 there means the result replaces the list instead of extending it.
     */
    private int page = 1;
    private CollectPresenter presenter;
    private View headerView;
    TextView tvBrowseNum;
    TextView tvDelete;
    /**
     * Set to false, so every bound row calls swipe.close(). It is never changed here.
     */
    boolean allowSwipe = false;


    /**
     * Inflates the header with no parent; setupViews then adds it to the adapter. Its delete
     * button asks for confirmation and then removes every loaded company in one batch call.
     */
    private void initHeader(LayoutInflater layoutInflater) {
        headerView = layoutInflater.inflate(R.layout.view_query_com_history_header, null, false);
        tvBrowseNum = headerView.findViewById(R.id.tv_browse_num);
        tvDelete = headerView.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.activity_qggc_info_search15), getString(R.string.activity_qggc_info_search16),
                        getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog customDialog, int position, Object value) {
                                customDialog.dismiss();
                                // Each id is followed by a comma and the last comma is then cut
                                // off, e.g. ids A, B and C give "A,B,C"; with no loaded companies
                                // there is no comma and nothing is cut.
                                String keyIds = "";
                                for (int i = 0; i < companies.size(); i++) {
                                    keyIds += companies.get(i).getBidiId() + ",";
                                }
                                if (keyIds.contains(",")) {
                                    keyIds = keyIds.substring(0, keyIds.lastIndexOf(","));
                                }
                                // cancelCollect only starts the request; its onSuccess and
                                // onFailure read clearAll to take the clear-all branch, and
                                // showLoading covers the list until the result arrives.
                                CollectionComFragment.this.cancelCollect(keyIds,"true");
                                CollectionComFragment.this.clearAll = true;
                                showLoading();
                            }
                        }, new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog customDialog, int position, Object value) {
                                customDialog.dismiss();
                            }
                        });

            }
        });
    }

    /**
     * Starts the loading animation before each draw of ivLoading's view tree and returns true so
     * the draw goes ahead.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };

    /**
     * Uses the views bound by ButterKnife, so onCreateView calls it right after binding. Builds
     * the adapter over companies, adds the header, and wires pull-to-refresh, load-more and a
     * scroll listener.
     */
    public void setupViews() {
        companies = new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new com.chad.library.adapter.base.BaseQuickAdapter<CompanyCollectBean.CompanyBean, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_history_com, companies) {
            @Override
            protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, final CompanyCollectBean.CompanyBean item) {
                // the list has one header view in front of the data items
                final int postion = helper.getAdapterPosition() - 1;
                // postion is captured at bind time and is used later by the delete and open
                // handlers as an index into companies.
                TextView name = helper.getView(R.id.tv_name);
                TextView status = helper.getView(R.id.tv_status);
                TextView personName = helper.getView(R.id.tv_person_name);
                TextView money = helper.getView(R.id.tv_money);
                TextView date = helper.getView(R.id.tv_date);
                StringUtils.setText(name, item.getName());
                StringUtils.setText(status, item.getRegStatus());
                // Legal person goes through this fragment's setTextOrDefault, which also sets the
                // colour; capital and date use the StringUtils version.
                setTextOrDefault(personName, item.getLegalPerson(), "—");
                StringUtils.setTextOrDefault(money, item.getRegCapital(), "—");
                StringUtils.setTextOrDefault(date, item.getFoundDate(), "—");
                // An empty status hides its label instead of showing a placeholder.
                if (StringUtils.isEmpty(item.getRegStatus())) {
                    status.setVisibility(View.GONE);
                } else {
                    status.setVisibility(View.VISIBLE);
                }
                TextView tvDelete = helper.getView(R.id.tv_delete);
                View swipeDelete = helper.getView(R.id.swipe_delete);
                final SwipeLayout swipe = helper.getView(R.id.swipe);
                final LinearLayout line_item = helper.getView(R.id.line_item);
                tvDelete.setText("取消收藏");
                // RecyclerView reuses row views, so closing here keeps a reused row from keeping
                // the open state of an earlier item.
                if (!allowSwipe) {
                    swipe.close();
                }
                // Removes only this row: deletePosition records its list index so onSuccess can
                // drop that entry, and clearAll false selects that branch.
                swipeDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CollectionComFragment.this.cancelCollect(item.getBidiId(),"false");
                        CollectionComFragment.this.deletePosition = postion;
                        CollectionComFragment.this.clearAll = false;
                    }
                });
                line_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click that ClickUtils.isValidClick rejects for this view id opens
                        // nothing.
                        if (!ClickUtils.isValidClick(view.getId())) {
                            return;
                        }
                        // Passes the company id and name to PortraitOfCompanyAct under the keys
                        // orgId and orgName.
                        Bundle bundle = new Bundle();
                        bundle.putString("orgId", companies.get(postion).getBidiId());
                        bundle.putString("orgName", companies.get(postion).getName());
                        IntentUtils.startActivity(getActivity(), PortraitOfCompanyAct.class, bundle);
                    }
                });
                swipe.addSwipeListener(new SwipeLayout.SwipeListener() {
                    @Override
                    public void onUpdate(SwipeLayout swipeLayout, int i, int i1) {

                    }

                    @Override
                    public void onOpen(SwipeLayout swipeLayout) {
                        lastOpenedSwipe = swipeLayout;
                    }

                    @Override
                    public void onStartClose(SwipeLayout swipeLayout) {

                    }

                    @Override
                    public void onClose(SwipeLayout swipeLayout) {

                    }

                    @Override
                    public void onStartOpen(SwipeLayout swipeLayout) {
                        // Compared by reference, so beginning to reopen the row already open
                        // leaves it alone; close(true) animates the other row shut.
                        if (lastOpenedSwipe != null && lastOpenedSwipe != swipeLayout) {
                            lastOpenedSwipe.close(true);
                        }
                    }

                    @Override
                    public void onHandRelease(SwipeLayout swipeLayout, float v, float v1) {

                    }
                });
            }
        };
        // The header is added after the adapter is set; it occupies position 0, which is why
        // convert subtracts one.
        rv.setAdapter(adapter);
        initHeader(getLayoutInflater());
        adapter.addHeaderView(headerView);
        srl.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        //刷新
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets to page 1 so showCollection clears the list before filling it;
                // the page size is fixed at 10.
                page = 1;
                requestParams.put("page", String.valueOf(page));
                requestParams.put("pageSize", String.valueOf(10));
                presenter.loadCollection(requestParams);
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests the current value of page, which showCollection has already
                // advanced past the last page it received.
                requestParams.put("page", String.valueOf(page));
                requestParams.put("pageSize", String.valueOf(10));
                presenter.loadCollection(requestParams);
            }
        }, rv);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Every scroll state change redraws all rows, which runs convert again and so
                // closes any row left swiped open.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Shows real text in blue_2, otherwise shows defaultValue in font_black_80. Text counts as
     * missing when it is empty, contains "null" anywhere or is exactly "-"; e.g. "null" and
     * "xnullx" both fall back to the default.
     */
    public void setTextOrDefault(TextView textView, String text, String defaultValue) {
        if (textView == null) {
            return;
        }
        if (!StringUtils.isEmpty(text) && !"null".equals(text) && !text.contains("null") && !text.equals("-")) {
            textView.setTextColor(getResources().getColor(R.color.blue_2));
        } else {
            textView.setTextColor(getResources().getColor(R.color.font_black_80));
            text = defaultValue;
        }
        textView.setText(text);
    }

    @Override
    public void showCollection(CompanyCollectBean collection) {
        if (srl != null)
            srl.setRefreshing(false);
        adapter.loadMoreComplete();
        if (page == 1) {
            companies.clear();
            adapter.notifyDataSetChanged();
        }
        if (collection != null) {
            // A null count is shown as 0.
            tvBrowseNum.setText("共收藏企业" + (collection.getCount() != null ? collection.getCount() : 0) + "家");
            List<CompanyCollectBean.CompanyBean> list = collection.getList();
            if (list != null && list.size() > 0) {
                showContent();
                companies.addAll(collection.getList());
                adapter.notifyDataSetChanged();
                // Loading ends when the page is short, e.g. 7 rows, or when the reported total is
                // exactly 10; otherwise the footer stays ready for the next page.
                if (list.size() < 10 || Integer.valueOf(collection.getCount()) == 10) {
                    adapter.loadMoreEnd();
                }
                page++;
            } else {
                // An empty later page keeps the rows already shown and only ends loading.
                if (page == 1) {
                    showEmpty();
                }
                adapter.loadMoreEnd();
            }
        } else {
            adapter.loadMoreEnd();
            if (page == 1) {
                showEmpty();
            }
        }
    }

    /**
     * Calls CollectApi.cancelCollect in TaskExecutor's doInBackground, with isBatch "true" for
     * clear-all and "false" for a single row. The result handling depends on clearAll and
     * deletePosition, which callers set around this call.
     */
    protected void cancelCollect(final String bidiId,final String isBatch){
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return CollectApi.cancelCollect(getContext(),bidiId,isBatch);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ToastUtils.show(getContext(), "取消收藏");
                if (clearAll){
                    // Only clear-all restarts from page 1.
                    page = 1;
                    requestParams.put("page", String.valueOf(page));
                    requestParams.put("pageSize", String.valueOf(10));
                    // The list is emptied and the spinner shown before reloading, so old rows do
                    // not stay on screen while page 1 loads.
                    companies.clear();
                    adapter.notifyDataSetChanged();
                    srl.setRefreshing(true);
                    presenter.loadCollection(requestParams);
                }else {
                    // A deletePosition of -1 means no single-row removal was requested, so nothing
                    // is taken out.
                    if (deletePosition!=-1&&!clearAll){
                        companies.remove(deletePosition);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(ResponseBean error) {
                ToastUtils.show(getContext(),error.getInfo());
                // After a failed clear-all, the loading panel shown from the dialog is swapped
                // back for the list.
                if (clearAll) {
                    showContent();
                }
            }
        });
    }

    @Override
    public void showError(Throwable t) {
        if (srl != null)
            srl.setRefreshing(false);
        if (!companies.isEmpty()) {
            adapter.loadMoreFail();
        } else {
            showFailure();
        }
    }

    int deletePosition = -1;
    boolean clearAll = false;

    /**
     * Each panel method sets srl, the loading, empty and failure panels and nestedScrollView
     * together, so whichever is called last decides what is visible.
     */
    public void showLoading() {
        srl.setVisibility(View.GONE);
        if (srl != null)
            srl.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.VISIBLE);
        llFailParent.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        // The icon's bounds are set to its minimum size because setCompoundDrawables, unlike its
        // WithIntrinsicBounds form, draws with the bounds it is given.
        txtTips.setText("暂无收藏记录");
        Drawable drawable = getResources().getDrawable(R.drawable.collection_history2);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        txtTips.setCompoundDrawables(null, drawable, null, null);
        if (srl != null)
            srl.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.VISIBLE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.VISIBLE);
    }

    public void showFailure() {
        if (srl != null)
            srl.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);
        nestedScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Only this method makes srl visible; showCollection calls it when a page has rows.
     */
    public void showContent() {
        if (srl != null)
            srl.setVisibility(View.VISIBLE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_reclerview_refresh, container, false);
            ButterKnife.bind(this, rootView);
            setupViews();
            loadingAnimation = (AnimationDrawable) ivLoading.getDrawable();
            ivLoading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            showLoading();
            // The presenter is attached here, before onResume calls loadCollection on it.
            presenter = new CollectPresenter();
            presenter.init();
            presenter.attachView(CollectionComFragment.this);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new request map and reloads from page 1, so the list is fetched
        // again whenever this screen resumes.
        requestParams = new HashMap<>();
        page = 1;
        requestParams.put("page", String.valueOf(page));
        requestParams.put("pageSize", String.valueOf(10));
        presenter.loadCollection(requestParams);
    }
}
