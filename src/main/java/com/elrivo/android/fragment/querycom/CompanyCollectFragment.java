/*
 * Shows a paged list of the user's collected companies in a RecyclerView, with pull-to-refresh,
 * load-more and an edit mode for checking rows and deleting them in bulk. onCreateView inflates
 * and binds the layout once, builds the views and adapter through initViews and initAdapter, then
 * asks CollectPresenter for page 1; the presenter reports back through showCollection or
 * showError. The page counter, the params map and the companies list are shared by refresh,
 * load-more and delete, and each resets or advances them before asking for data. A delete runs
 * CollectApi.cancelCollect through TaskExecutor, then reloads from page 1 and, when collectType is
 * 2, removes matching entries from a list cached in SharedPreferences.
 */
package com.elrivo.android.fragment.querycom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.elrivo.android.activity.MyCollectActivity;
import com.elrivo.android.activity.querycom.PortraitOfCompanyAct;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.bean.CompanyCollectBean;
import com.elrivo.android.bean.ExclusiveProject;
import com.elrivo.android.bean.NoticeDetailBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.interf.CollectView;
import com.elrivo.android.presenter.CollectPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyCollectFragment extends Fragment implements CollectView, BaseQuickAdapter.OnItemClickListener {

    /**
     * Frame animation taken from ivLoading's drawable in initViews and started by preDrawListener.
     */
    protected AnimationDrawable loadingAnimation;
    /**
     * Rows the adapter renders; the adapter holds this same list, so each change here must be
     * followed by notifyDataSetChanged to appear on screen. It is created in initAdapter.
     */
    public List<CompanyCollectBean.CompanyBean> companies;
    /**
     * Read by convert to show check boxes and collapse the swipe delete area, and by the load-more
     * listener to skip paging.
     */
    public boolean editMode;
    @BindView(R.id.txt_check_all)
    public TextView txtCheckAll;
    @BindView(R.id.txt_del)
    public TextView txtDel;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.txt_tips)
    TextView txtTips;
    @BindView(R.id.ll_empty_parent)
    LinearLayout llEmptyParent;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.tv_loading_tips1)
    TextView tvLoadingTips1;
    @BindView(R.id.ll_loading_parent)
    LinearLayout llLoadingParent;
    @BindView(R.id.tv_fail_tips)
    TextView tvFailTips;
    @BindView(R.id.tv_fail_tips2)
    TextView tvFailTips2;
    @BindView(R.id.ll_fail_parent)
    LinearLayout llFailParent;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.tv_empty_tips2)
    TextView tv_empty_tips2;
    /**
     * Set in onAttach; used for dp conversion, API calls and starting activities.
     */
    private  Context context;
    private CollectPresenter presenter;
    private BaseQuickAdapter<CompanyCollectBean.CompanyBean, BaseViewHolder>
            adapter;
    /**
     * Request arguments: pageSize is fixed at 10 in onCreateView, and the page entry is rewritten
     * before each load.
     */
    private Map<String, String> params;
    private SpUtils spHelper;
    /**
     * Loaded from SharedPreferences on the first successful delete; later deletes prune it and
     * write it back.
     */
    private ArrayList<Object> cachedList;
    private ExclusiveProject.ListBean selectedItem;
    /**
     * Host activity whose edit, filter and cancel buttons this fragment shows and hides.
     */
    private MyCollectActivity activity;
    /**
     * Next 1-based page to request; reset to 1 by refresh and after a delete, advanced by
     * showCollection after a full page.
     */
    private int page = 1;
    /**
     * Picks the confirm-dialog text and decides whether cached entries are pruned after a delete.
     */
    private int collectType = 0;
    private String extraText = "";
    /**
     * True only while every row is checked; sent as the isAll flag of a bulk delete.
     */
    private boolean allChecked = false;

//服务热线
    protected String serviceTips="如有使用疑问，可咨询客服热线：400-000-0000";

    /**
     * 绘制前启动加载动画
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener= new ViewTreeObserver.OnPreDrawListener() {

        // Starts the loading frames before the view tree draws; returning true lets that draw go
        // ahead.
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();//开始播放帧动画
            return true;
        }
    };

    private View rootView;

    /**
     * 初始化控件
     */
    public void initViews() {

        // Wraps the hotline number in a coloured HTML tag (#0075c1) and parses it to a Spanned, so
        // only the number is coloured in the empty-state tip.
        Spanned htmlTips
                = Html.fromHtml(serviceTips.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        tv_empty_tips2.setText(htmlTips);

        // The cast requires iv_loading's drawable to be an AnimationDrawable; any other drawable
        // throws ClassCastException.
        loadingAnimation = (AnimationDrawable) ivLoading.getDrawable();
        ivLoading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        // Toggles all rows at once: allChecked flips, every item's check flag follows it, and the
        // labels swap; with 7 rows the delete label becomes "delete (7)".
        txtCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allChecked) {
                    //全部取消
                    allChecked = false;
                    for (int i = 0; i < companies.size(); i++) {
                        companies.get(i).setCheck(false);
                        adapter.notifyDataSetChanged();
                    }
                    txtDel.setText(getString(R.string.delete));
                    txtCheckAll.setText(R.string.fragment_collect2);
                } else {
                    //全选
                    allChecked = true;
                    for (int i = 0; i < companies.size(); i++) {
                        companies.get(i).setCheck(true);
                        adapter.notifyDataSetChanged();
                    }
                    txtDel.setText(getString(R.string.delete) + " (" + companies.size() + ") ");
                    txtCheckAll.setText(R.string.fragment_collect3);
                }
            }
        });
        // Deletes checked rows after confirmation; does nothing when no row is checked. companies
        // is emptied and a full copy kept, so the confirm branch rebuilds it from unchecked rows
        // and the cancel branch restores it whole.
        txtDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList copies = new ArrayList();
                boolean hasDelItem = false;
                for (int i = 0; i < companies.size(); i++) {
                    if (companies.get(i).isCheck()) {
                        hasDelItem = true;
                        break;
                    }
                }
                for (int i = 0; i < companies.size(); i++) {
                    copies.add(companies.get(i));
                }
                if (hasDelItem) {
                    companies.clear();
                    String content = "";
                    // Dialog message by collectType 0, 1 or 2; any other value leaves the message
                    // empty.
                    switch (collectType) {
                        case 0:
                            content = getString(R.string.fragment_collect5);
                            break;
                        case 1:
                            content = getString(R.string.fragment_collect7);
                            break;
                        case 2:
                            content = getString(R.string.fragment_collect8);
                            break;
                    }
                    DialogUtils.showConfirmDialog(getActivity(), getString(R.string.fragment_collect4),
                            content, getString(R.string.sure), getString(R.string.cancel),
                            new CustomDialog.ButtonClickListener() {
                                @Override
                                public void onAction(CustomDialog dialog, int which, Object object) {
                                    dialog.dismiss();

                                    // Unchecked rows go back into companies; checked rows' ids are
                                    // joined with commas, e.g. ids a and c give "a,c," and then
                                    // "a,c" after the trailing comma is cut.
                                    String delIds = "";
                                    for (int i = 0; i < copies.size(); i++) {
                                        if (!((CompanyCollectBean.CompanyBean) copies.get(i)).isCheck()) {
                                            companies.add((CompanyCollectBean.CompanyBean) copies.get(i));
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            delIds += ((CompanyCollectBean.CompanyBean) copies.get(i)).getBidiId() + ",";
                                        }
                                    }
                                    // Guards the substring so an empty id string is passed on
                                    // unchanged.
                                    if (delIds.contains(",")) {
                                        delIds = delIds.substring(0, delIds.lastIndexOf(","));
                                    }
                                    // Sends the ids with allChecked as "true" or "false", switches
                                    // to the loading panel and leaves edit mode; onSuccess of
                                    // deleteCollection reloads page 1.
                                    deleteCollection(delIds, allChecked + "");
                                    showLoading();
                                    editMode = false;
                                    setEditMode(editMode);
                                }
                            }, new CustomDialog.ButtonClickListener() {
                                @Override
                                public void onAction(CustomDialog dialog, int which, Object object) {
                                    dialog.dismiss();
                                    // companies was cleared before the dialog opened, so adding
                                    // the copy back restores the rows in their original order.
                                    companies.addAll(copies);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                }
            }
        });
        initAdapter();
    }

    /**
     * 成功获取收藏数据
     *
     * @param bean
     */
    @Override
    public void showCollection(CompanyCollectBean bean) {
        // Ends both the refresh spinner and the load-more footer, and swaps the loading panel for
        // the list.
        srl.setRefreshing(false);
        adapter.loadMoreComplete();
        llLoadingParent.setVisibility(View.GONE);
        srl.setVisibility(View.VISIBLE);
        // A null bean only hides the loading panel; the list and the footer are left unchanged.
        if (bean != null) {
            List<CompanyCollectBean.CompanyBean> list = bean.getList();
            if (list != null && list.size() > 0) {
                // Page 1 replaces the rows, as after a refresh or a delete; later pages are
                // appended.
                if (page == 1) companies.clear();
                activity.editButton.setVisibility(View.VISIBLE);
                companies.addAll(list);
                adapter.notifyDataSetChanged();
                // A full page of 10 means more may exist, so the page counter advances and
                // load-more stays enabled. A shorter page falls through to loadMoreEnd(), which ends paging.
                if (list.size() >= 10) {
                    page++;
                    return;
                }
            } else if (companies.size() == 0) {
                llEmptyParent.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
                activity.editButton.setVisibility(View.GONE);
            }
            adapter.loadMoreEnd();//此处包含了当上拉加载时没有数据的情况，全部加载完了
        }
    }

    /**
     * 获取收藏数据失败
     *
     * @param t
     */
    @Override
    public void showError(Throwable t) {
        // Existing rows stay on screen with a load-more failure footer; the fail panel appears
        // only when the list is empty.
        srl.setRefreshing(false);
        adapter.loadMoreFail();
        llLoadingParent.setVisibility(View.GONE);
        if (companies.size() == 0) {
            llFailParent.setVisibility(View.VISIBLE);
            llEmptyParent.setVisibility(View.GONE);
        }
    }

    /**
     * 设置编辑模式状态
     *
     * @param editMode
     */
    public void setEditMode(boolean editMode) {
        // Entering edit mode hides edit and filter and shows delete, check-all and cancel. Leaving
        // resets both labels, hides those controls and shows either the list or txtTips, depending
        // on whether rows remain; the filter button is hidden in both cases.
        this.editMode = editMode;
        if (this.editMode) {
            activity.editButton.setVisibility(View.GONE);
            activity.filterButton.setVisibility(View.GONE);
            if (adapter != null) updateAdapterEditMode(true);
            txtDel.setVisibility(View.VISIBLE);
            txtCheckAll.setVisibility(View.VISIBLE);
            activity.cancelButton.setVisibility(View.VISIBLE);
        } else {
            if (adapter != null) updateAdapterEditMode(false);
            txtDel.setVisibility(View.GONE);
            txtCheckAll.setVisibility(View.GONE);
            txtDel.setText(R.string.delete);
            txtCheckAll.setText(R.string.fragment_collect2);
            activity.cancelButton.setVisibility(View.GONE);
            activity.filterButton.setVisibility(View.GONE);
            if (companies.size() == 0) {
                txtTips.setVisibility(View.VISIBLE);
                srl.setVisibility(View.GONE);
                activity.editButton.setVisibility(View.GONE);
            } else {
                activity.editButton.setVisibility(View.VISIBLE);
                txtTips.setVisibility(View.GONE);
                srl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 进入加载状态
     */
    public void showLoading() {
        // Shows only the loading panel, hiding the list, empty and fail panels.
        srl.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.VISIBLE);
        llFailParent.setVisibility(View.GONE);
    }

    /**
     * 更新列表编辑模式
     *
     * @param editMode
     */
    public void updateAdapterEditMode(boolean editMode) {
        // Rebinds every row so convert picks up the new mode, and turns load-more off while
        // editing and back on after.
        this.editMode = editMode;
        adapter.notifyDataSetChanged();
        adapter.setEnableLoadMore(!editMode);
    }

    /**
     * 初始化适配器
     */
    public void initAdapter() {
        // New list owned by this fragment and shared with the adapter as its data.
        companies = new ArrayList<CompanyCollectBean.CompanyBean>();
        adapter = new BaseQuickAdapter<CompanyCollectBean.CompanyBean, BaseViewHolder>(R.layout.item_company_collect, companies) {
            @Override
            protected void convert(BaseViewHolder helper, CompanyCollectBean.CompanyBean item) {
                // Binds one row: text fields fall back to "-" when empty, and the bid count gets
                // the "条" suffix.
                TextView tvName = (TextView) helper.getView(R.id.tv_name);
                TextView tvStatus = (TextView) helper.getView(R.id.tv_status);
                TextView tvLawName = (TextView) helper.getView(R.id.tv_law_name);
                TextView tvBrief = (TextView) helper.getView(R.id.tv_register_money);
                TextView tvBidNum = (TextView) helper.getView(R.id.tv_bid_num);
                TextView tvTime = (TextView) helper.getView(R.id.tv_build_time);
                TextView tvAddress = (TextView) helper.getView(R.id.tv_address);

                StringUtils.setText(tvName, item.getName());
                StringUtils.setText(tvStatus, item.getRegStatus());
                StringUtils.setTextOrDefault(tvLawName, item.getLegalPerson(), "-");
                StringUtils.setTextOrDefault(tvBrief, item.getRegCapital(), "-");
                StringUtils.setText(tvBidNum, item.getBiaoCount() + "条");
                StringUtils.setTextOrDefault(tvTime, item.getFoundDate(), "-");
                StringUtils.setTextOrDefault(tvAddress, item.getCompanyAddr(), "-");

                // Hides the status badge when the item has no registration status.
                if (StringUtils.isEmpty(item.getRegStatus())) {
                    tvStatus.setVisibility(View.GONE);
                } else {
                    tvStatus.setVisibility(View.VISIBLE);
                }

                // 处理编辑状态
                final ImageView imgCheck = (ImageView) helper.getView(R.id.img_check);
                View viewDel = (View) helper.getView(R.id.view_del);
                View viewTop = (View) helper.getView(R.id.view_top);
                final SwipeLayout swipeLayout = (SwipeLayout) helper.getView(R.id.swipe);

                // In edit mode the delete area is zero-width so swiping reveals nothing; otherwise
                // it is 70dp converted to pixels for this screen.
                if (editMode) {
                    imgCheck.setVisibility(View.VISIBLE);
                    viewDel.getLayoutParams().width = 0;
                } else {
                    imgCheck.setVisibility(View.GONE);
                    viewDel.getLayoutParams().width = ScreenUtils.dp2px(CompanyCollectFragment.this.context, 70);
                }
                // The check icon is set on every bind because row views are reused for other
                // items.
                imgCheck.setImageResource(item.isCheck() ? R.drawable.list_selected_icon : R.drawable.list_unselected);
                imgCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swipeLayout.close();
                    }
                });
                // Swipe delete removes only this item, with isAll "false".
                viewDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swipeLayout.close();
                        deleteCollection(item.getBidiId(), "false");
                    }
                });

                // The row body toggles selection in edit mode and opens the company portrait
                // otherwise. Either way it first closes the swipe layout.
                viewTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swipeLayout.close();
                        if (editMode) {
                            if (item.isCheck()) {
                                item.setCheck(false);
                                imgCheck.setImageResource(R.drawable.list_unselected);
                            } else {
                                item.setCheck(true);
                                imgCheck.setImageResource(R.drawable.list_selected_icon);
                            }
                            // Recounts checked rows to update the delete label and allChecked.
                            refreshCheckState();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("orgId", item.getBidiId());
                            bundle.putString("orgName", item.getName());
                            IntentUtils.startActivity(context, PortraitOfCompanyAct.class
                                    , bundle);
                        }
                    }
                });
            }
        };
        srl.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        // Pull-to-refresh restarts at page 1, so showCollection replaces the rows instead of
        // appending.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                params.put("page", String.valueOf(page));
                presenter.loadCollection(params);
            }
        });
        adapter.setEnableLoadMore(true);
        // Requests the current value of page, which showCollection has already advanced past the
        // last full page; ignored in edit mode.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if(!editMode)
                {
                    params.put("page", String.valueOf(page));
                 presenter.loadCollection(params);
                }

            }
        }, rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    /**
     * Recounts checked rows and sets the labels: with 5 rows, 0 checked shows plain "delete", 3
     * checked shows "delete ( 3 )", and 5 checked also switches check-all to fragment_collect3 and
     * sets allChecked.
     */
    public void refreshCheckState() {
        int num = 0;
        for (int i = 0; i < companies.size(); i++) {
            if (companies.get(i).isCheck()) num++;
        }
        allChecked = false;
        if (num == 0) {
            txtDel.setText(R.string.delete);
        } else {
            txtDel.setText(getString(R.string.delete) + " ( " + num + " ) ");
            if (num == companies.size()) {
                txtCheckAll.setText(R.string.fragment_collect3);
                allChecked = true;
                return;
            }
        }
        txtCheckAll.setText(R.string.fragment_collect2);
    }

    /**
     * 删除收藏
     *
     * @param id
     * @param isAll
     */
    protected void deleteCollection(final String id, final String isAll) {
        // cancelCollect runs in doInBackground; its ResponseBean goes to onSuccess or onFailure.
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return CollectApi.cancelCollect(context, id, isAll);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                LogUtils.log("deleteCollection onSuccess");
                // Resets paging and selection, empties the list and shows the spinner before
                // reloading page 1.
                page = 1;
                allChecked = false;
                params.put("page", String.valueOf(page));
                companies.clear();
                adapter.notifyDataSetChanged();
                srl.setRefreshing(true);
                presenter.loadCollection(params);
                // The first success only loads the cached list from SharedPreferences; entries are
                // pruned on later successes.
                if (cachedList == null) {
                    spHelper = SpUtils.getInstance("SPKEY_FILE_NOTICE_DETAIL");
                    cachedList = spHelper.getList("SPKEY_VALUE_CONTENT");
                } else {
                    /**
                     * 需要在SharedPreferences中同步移除这条数据
                     */
                    if (id.contains(",")) {
                        for (int i = 0; i < cachedList.size(); i++) {
                            NoticeDetailBean selectedItem = (NoticeDetailBean) cachedList.get(i);
                            String[] delIds = id.split(",");
                            for(int j=0;j<delIds.length;j++)
                            {
                                if (delIds[j].equals(selectedItem.getProjectId()))
                                {
                                    LogUtils.log("删除id："+delIds[j]);
                                    if (collectType == 2) {
                                        cachedList.remove(i);
                                        i--;
                                    }
                                    break;
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < cachedList.size(); i++) {
                            NoticeDetailBean selectedItem = (NoticeDetailBean) cachedList.get(i);
                          LogUtils.log("删除单个id："+id);
                            if (id.equals(selectedItem.getProjectId())) {
                                if (collectType == 2) {
                                    cachedList.remove(i);
                                }
                            }
                        }
                    }
                    // The preference file is cleared, then the pruned list is written back under
                    // the same key.
                    spHelper.clear();
                    spHelper.putList("SPKEY_VALUE_CONTENT", cachedList);
                }
            }

            @Override
            public void onFailure(ResponseBean response) {
                // On failure the host activity is finished, if the fragment is still attached.
                LogUtils.log("deleteCollection onFail");
                Activity activity=getActivity();
                if(activity!=null)activity.finish();
            }
        });
    }

    /**
     * Row taps are handled by the viewTop listener set in convert; this callback has no body.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    // 与Activity建立关联的时调用
    @Override
    public void onAttach(Context context) {
        // Keeps the context for later API calls and dp conversion.
        super.onAttach(context);
        this.context = context;
    }

    // 为Fragment加载布局时调用
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, bound and loaded only once. On later calls the cached view is
        // detached from its old parent first, because Android throws if a view that already has a
        // parent is added to another.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_project_collect, container, false);
            ButterKnife.bind(this, rootView);
            // Requires the host to be MyCollectActivity; any other host throws ClassCastException.
            activity = (MyCollectActivity) getActivity();


            // Runs before params exists, which is safe because its listeners read params only when
            // they fire.
            initViews();

            //传递给服务器的参数
            params = new HashMap<String, String>();
            params.put("pageSize", String.valueOf(10));
            params.put("page", String.valueOf(page));

            // attachView comes before loadCollection so the results reach showCollection or
            // showError.
            presenter = new CollectPresenter();
            presenter.init();
            presenter.attachView(this);
            presenter.loadCollection(params);

        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Only calls super; rootView is kept for reuse by onCreateView.
        super.onDestroyView();
    }
}
