/*
 * Shows the user's collected projects as a paged, swipe-to-refresh list with an edit mode for
 * checking rows and deleting them in bulk, plus single deletion by swiping a row. onCreateView
 * inflates the layout only once, builds the adapter through initView and initList, and asks the
 * presenter for page 1. The presenter answers through onDataLoaded or onLoadFailed, which append
 * to collectList, advance page and switch between the loading, empty, fail and list panels.
 * collectList is the adapter's backing list and is also what check-all, delete and
 * updateCheckState scan, while page and requestParams carry paging across refresh, load-more,
 * onResume and the reload after a delete. deleteCollections sends the ids through CollectApi, then
 * reloads page 1 and prunes a shared-preferences cache.
 */
package com.elrivo.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.elrivo.android.activity.ExclusiveProjectDetailsActivity;
import com.elrivo.android.activity.MyCollectActivity;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.ExclusiveProject;
import com.elrivo.android.bean.NoticeDetailBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.presenter.ListDataView;
import com.elrivo.android.presenter.ProjectCollectPresenter;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目收藏
 */
public class ProjectCollectFragment  extends Fragment implements ListDataView<BaseModel<ExclusiveProject>>,   BaseQuickAdapter.OnItemClickListener {

    /**
     * Kept across view recreation so that the inflated tree, its bindings and the loaded rows
     * survive; onCreateView reuses it instead of inflating again.
     */
    private View rootView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.txt_tips)
    TextView txtTips;
    @BindView(R.id.tv_empty_tips2)
    TextView tvEmptyTips2;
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
    /**
     * Check-all and delete buttons, visible only while editMode is true.
     */
    @BindView(R.id.txt_check_all)
    public TextView txtCheckAll;
    @BindView(R.id.txt_del)
    public TextView txtDel;
    /**
     * Created in initList and handed to the adapter as its data, so every change here must be
     * followed by a notify call for the rows to update.
     */
    public List<ExclusiveProject.ListBean> collectList;
    protected AnimationDrawable loadingAnimation;
    /**
     * Starts the loading animation before each draw of ivLoading; returning true lets the draw go
     * ahead.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };
    private Context context;
    private BaseQuickAdapter<ExclusiveProject.ListBean, BaseViewHolder> adapter;
    private Map<String, String> requestParams;
    /**
     * Next page to request; the value 1 makes onDataLoaded replace the list rather than append to
     * it.
     */
    private int page = 1;
    private ProjectCollectPresenter presenter;
    /**
     * Picks the dialog text when deleting and whether matching cache entries are removed; only the
     * value 2 removes them.
     */
    private int collectType = 0;
    /**
     * While true, checkboxes show, and refresh, load-more, the onResume reload and opening a
     * detail are all skipped.
     */
    public boolean editMode;
    /**
     * Filled from the preference file on the first successful delete; later successful deletes
     * prune it and write it back.
     */
    private ArrayList<Object> cachedList;
    private SpUtils cacheHelper;
    private ExclusiveProject.ListBean currentBean;
    private String filterText = "";
    /**
     * True when every row is checked; it decides whether the check-all button checks all rows or
     * unchecks them.
     */
    private boolean allChecked = false;
    protected String serviceTips = "如有使用疑问，可咨询客服热线：400-000-0000";
    /**
     * The host is cast to MyCollectActivity because its edit, filter and cancel buttons are
     * toggled here; another host activity would throw ClassCastException.
     */
    private MyCollectActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates and fetches data. Later calls detach the cached view from
        // its old parent, because a view can have only one parent and the container would throw
        // when adding it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_project_collect, container, false);
            ButterKnife.bind(this, rootView);
            activity = (MyCollectActivity) getActivity();
            initView();
            requestParams = new HashMap<>();
            // Page size 10 here must match the ">= 10" test in onDataLoaded, which decides
            // whether another page exists.
            requestParams.put("pageSize", String.valueOf(10));
            requestParams.put("page", String.valueOf(page));
            presenter = new ProjectCollectPresenter();
            // The presenter is attached before getCollectList so that the answer reaches
            // onDataLoaded or onLoadFailed.
            presenter.init();
            presenter.attachView(this);
            presenter.getCollectList(requestParams);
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
        super.onDestroyView();
    }

    /** Back from a project's detail, where it may have been uncollected, the shown list is read again. */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when rows are already shown and no edit is in progress; clearing the list
        // and resetting page to 1 makes the answer replace the list from the start.
        if (!isHidden() && !editMode && collectList.size() > 0) {
            collectList.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            requestParams.put("page", String.valueOf(page));
            presenter.getCollectList(requestParams);
        }
    }

    public void initView() {
        // Only the hotline part of the tip is wrapped in coloured HTML, so after Html.fromHtml
        // that part alone shows in blue.
        Spanned spanned = Html.fromHtml(serviceTips.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        tvEmptyTips2.setText(spanned);
        // The layout must give ivLoading an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) ivLoading.getDrawable();
        ivLoading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        // Toggles every row's check flag. When checking all, the delete label also shows the
        // count: with 7 rows it reads the delete text followed by " (7) ".
        txtCheckAll.setOnClickListener(v -> {
            if (allChecked) {
                allChecked = false;
                for (int i = 0; i < collectList.size(); i++) {
                    collectList.get(i).setCheck(false);
                    adapter.notifyDataSetChanged();
                }
                txtDel.setText(getString(R.string.delete));
                txtCheckAll.setText(R.string.fragment_collect2);
            } else {
                allChecked = true;
                for (int i = 0; i < collectList.size(); i++) {
                    collectList.get(i).setCheck(true);
                    adapter.notifyDataSetChanged();
                }
                txtDel.setText(getString(R.string.delete) + " (" + collectList.size() + ") ");
                txtCheckAll.setText(R.string.fragment_collect3);
            }
        });
        txtDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot holds every row, checked or not. The dialog handlers rebuild
                // collectList from it: confirm keeps the unchecked rows and cancel restores them
                // all. Example: [A checked, B, C checked] leads, on confirm, to the list [B] and
                // the ids "A,C".
                final ArrayList<ExclusiveProject.ListBean> selected = new ArrayList<>();
                boolean hasSelected = false;
                for (int i = 0; i < collectList.size(); i++) {
                    if (collectList.get(i).isCheck()) {
                        hasSelected = true;
                        break;
                    }
                }
                for (int i = 0; i < collectList.size(); i++) {
                    selected.add(collectList.get(i));
                }
                // If no row is checked, the click does nothing.
                if (hasSelected) {
                    // The list is emptied before the dialog opens, and each button handler refills
                    // it from selected.
                    collectList.clear();
                    String tip = "";
                    // A collectType other than 0, 1 or 2 leaves the dialog message empty.
                    switch (collectType) {
                        case 0:
                            tip = getString(R.string.fragment_collect5);
                            break;
                        case 1:
                            tip = getString(R.string.fragment_collect7);
                            break;
                        case 2:
                            tip = getString(R.string.fragment_collect8);
                            break;
                    }
                    DialogUtils.showConfirmDialog(getActivity(), getString(R.string.fragment_collect4),
                            tip, getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                                @Override
                                public void onAction(CustomDialog dialog, int which, Object str) {
                                    dialog.dismiss();
                                    // Ids are joined with commas and the trailing one is cut off,
                                    // e.g. "12,15," becomes "12,15". hasSelected guarantees at
                                    // least one id.
                                    String ids = "";
                                    for (int j = 0; j < selected.size(); j++) {
                                        if (!selected.get(j).isCheck()) {
                                            collectList.add(selected.get(j));
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            ids += selected.get(j).getId() + ",";
                                        }
                                    }
                                    //截取最后面的逗号
                                    if (ids.contains(",")) {
                                        ids = ids.substring(0, ids.lastIndexOf(","));
                                    }
                                    deleteCollections(ids);
                                    // showLoading hides the list until the page-1 reload started
                                    // by deleteCollections returns, and setEditMode(false)
                                    // restores the normal buttons.
                                    showLoading();
                                    editMode = false;
                                    setEditMode(editMode);
                                }
                            }, new CustomDialog.ButtonClickListener() {
                                @Override
                                public void onAction(CustomDialog dialog, int which, Object str) {
                                    dialog.dismiss();
                                    // Cancel puts every row back in its original order.
                                    collectList.addAll(selected);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                }
            }
        });
        // Creates collectList and the adapter. requestParams and the presenter are built only
        // after this returns, so nothing in here may fetch data yet.
        initList();
    }

    //获取我的项目收藏列表
    @Override
    public void onDataLoaded(BaseModel<ExclusiveProject> proPojo) {
        // Every answer stops the refresh spinner, ends the load-more footer and shows the list
        // area, whatever it contains.
        srl.setRefreshing(false);
        adapter.loadMoreComplete();
        llLoadingParent.setVisibility(View.GONE);
        srl.setVisibility(View.VISIBLE);
        // A null answer or null data leaves the rows and page unchanged.
        if (proPojo != null && proPojo.data != null) {
            ExclusiveProject m = proPojo.data;
            List<ExclusiveProject.ListBean> list = m.getList();
            if (list != null && list.size() > 0) {
                if (page == 1) {
                    collectList.clear();
                }
                collectList.addAll(list);
                adapter.notifyDataSetChanged();
                // A full page of 10 moves on to the next page number, and a shorter one ends
                // load-more. Example: 10 rows on page 1 sets page to 2, while 4 rows shows the end
                // footer. If exactly 10 rows were the last ones, the next request comes back empty
                // and takes the branch below.
                if (list.size() >= 10) {
                    page++;
                } else {
                    adapter.loadMoreEnd();
                }
            } else {
                // An empty first page shows the empty panel and hides the host's edit button; an
                // empty later page only ends load-more.
                if (collectList.size() == 0) {
                    llEmptyParent.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                    activity.editButton.setVisibility(View.GONE);
                }
                adapter.loadMoreEnd();
            }
        }
    }

    //删除收藏项目
    protected void deleteCollections(final String ids) {
        // cancelCollect is called in doInBackground, and its ResponseBean goes to onSuccess or
        // onFailure.
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                // ids is a single id from a swipe delete or a comma-joined list from a bulk
                // delete.
                return CollectApi.cancelCollect(context, ids);
            }

            @Override
            public void onSuccess(ResponseBean data) {
                LogUtils.log("deleteCollection onSuccess");
                // After a delete, paging and the check-all state are reset and the list is
                // cleared, then page 1 is requested with the spinner showing.
                page = 1;
                allChecked = false;
                requestParams.put("page", String.valueOf(page));
                collectList.clear();
                adapter.notifyDataSetChanged();
                srl.setRefreshing(true);
                presenter.getCollectList(requestParams);

                // The first successful delete only loads the cache into cachedList. Pruning and
                // rewriting happen on later deletes, once cachedList is no longer null.
                if (cachedList == null) {
                    cacheHelper = SpUtils.getInstance("SPKEY_FILE_NOTICE_DETAIL");
                    cachedList = cacheHelper.getList("SPKEY_VALUE_CONTENT");
                } else {
                    // A comma marks a multi-id delete; in both cases cache entries are treated as
                    // NoticeDetailBean matched by project id.
                    if (ids.contains(",")) {
                        for (int i = 0; i < cachedList.size(); i++) {
                            NoticeDetailBean detail = (NoticeDetailBean) cachedList.get(i);
                            // After a removal, i-- makes the loop look again at the entry that
                            // shifted into slot i. Example: removing slot 3 moves the old slot 4
                            // into slot 3.
                            String[] arrIds = ids.split(",");
                            for (int j = 0; j < arrIds.length; j++) {
                                if (arrIds[j].equals(detail.getProjectId())) {
                                    LogUtils.log("删除id：" + arrIds[j]);
                                    switch (collectType) {
                                        case 2:
                                            cachedList.remove(i);
                                            i--;
                                            break;
                                    }
                                    // Stops at the first matching id and moves on to the next
                                    // cache entry.
                                    break;
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < cachedList.size(); i++) {
                            NoticeDetailBean d = (NoticeDetailBean) cachedList.get(i);
                            LogUtils.log("删除单个id：" + ids);
                            if (ids.equals(d.getProjectId())) {
                                switch (collectType) {
                                    case 2:
                                        cachedList.remove(i);
                                        break;
                                }
                            }
                        }
                    }
                    // The preference file is cleared and the pruned list is written back under the
                    // same key.
                    cacheHelper.clear();
                    cacheHelper.putList("SPKEY_VALUE_CONTENT", cachedList);
                }
            }

            @Override
            public void onFailure(ResponseBean error) {
                LogUtils.log("deleteCollection onFail");
                // A failed delete closes the host activity; getActivity() is null once the
                // fragment is detached, hence the check.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void onLoadFailed(String e) {
        srl.setRefreshing(false);
        adapter.loadMoreFail();
        llLoadingParent.setVisibility(View.GONE);
        if (collectList.size() == 0) {
            llFailParent.setVisibility(View.VISIBLE);
            llEmptyParent.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the loading panel as the only visible one of the four states.
     */
    public void showLoading() {
        srl.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.VISIBLE);
        llFailParent.setVisibility(View.GONE);
    }

    /**
     * Entering edit mode hides the host's edit and filter buttons and shows cancel, delete and
     * check-all. Leaving it resets both labels and then shows either the tips text or the list,
     * depending on whether collectList is empty. The filter button is hidden in both cases.
     */
    public void setEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
        if (editMode) {
            activity.editButton.setVisibility(View.GONE);
            activity.filterButton.setVisibility(View.GONE);
            if (adapter != null) {
                setAdapterEditMode(true);
            }
            txtDel.setVisibility(View.VISIBLE);
            txtCheckAll.setVisibility(View.VISIBLE);
            activity.cancelButton.setVisibility(View.VISIBLE);
        } else {
            if (adapter != null) {
                setAdapterEditMode(false);
            }
            txtDel.setVisibility(View.GONE);
            txtCheckAll.setVisibility(View.GONE);
            txtDel.setText(R.string.delete);
            txtCheckAll.setText(R.string.fragment_collect2);
            activity.cancelButton.setVisibility(View.GONE);
            activity.filterButton.setVisibility(View.GONE);
            if (collectList.size() == 0) {
                txtTips.setVisibility(View.VISIBLE);
                activity.editButton.setVisibility(View.GONE);
                srl.setVisibility(View.GONE);
            } else {
                activity.editButton.setVisibility(View.VISIBLE);
                txtTips.setVisibility(View.GONE);
                srl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every row so that convert applies the new checkbox and swipe
     * layout; load-more is switched off while editing.
     */
    public void setAdapterEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
        adapter.notifyDataSetChanged();
        adapter.setEnableLoadMore(!editMode);
    }

    //初始化collectList数据
    public void initList() {
        // This is the adapter's backing list, so assigning a new list to collectList would cut the
        // adapter off from it.
        collectList = new ArrayList<>();
        adapter = new BaseQuickAdapter<ExclusiveProject.ListBean, BaseViewHolder>(R.layout.item_exclusive_project_collect, collectList) {
            @Override
            protected void convert(BaseViewHolder helper, final ExclusiveProject.ListBean item) {
                // Shows a 1-based row number; the third row shows "3".
                helper.setText(R.id.tv_tag, String.valueOf(helper.getAdapterPosition() + 1));
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_stage, item.getPhase());
                helper.setText(R.id.tv_time, item.getUdate());
                helper.setText(R.id.tv_area, item.getCity());
                String type = "项目类别：" + item.getPtype();
                ImageView recomImg = helper.getView(R.id.iv_recommend);
                recomImg.setTag(item.getId());
                if (recomImg.getTag().equals(item.getId())){
                    // The recommend icon shows only when isrecom is the string "true". Since rows
                    // are recycled, visibility is set in both branches.
                    if ("true".equals(item.getIsrecom())){
                        recomImg.setVisibility(View.VISIBLE);
                    }else {
                        recomImg.setVisibility(View.GONE);
                    }
                }
                SpannableString spannableString = new SpannableString(type);
                // Colours the first 5 characters, which are the category label prefix before the
                // category value.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0074c1")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_type, spannableString);
                final ImageView checkView = helper.getView(R.id.img_check);
                final View delView = helper.getView(R.id.view_del);
                final View topView = helper.getView(R.id.view_top);
                final SwipeLayout swipeLayout = helper.getView(R.id.swipe);
                ViewGroup.LayoutParams layoutParams = delView.getLayoutParams();
                // In edit mode the swipe delete area gets zero width, so swiping reveals nothing;
                // otherwise it is 70dp converted to pixels.
                if (editMode) {
                    checkView.setVisibility(View.VISIBLE);
                    layoutParams.width = 0;
                } else {
                    checkView.setVisibility(View.GONE);
                    layoutParams.width = com.elrivo.android.utils.ScreenUtils.dp2px(context, 70.0F);
                }
                //根据是否被选中加载相应的图标
                checkView.setImageResource(item.isCheck() ? R.drawable.list_selected_icon : R.drawable.list_unselected);
                // Tapping the check icon only closes the swipe; checking is done by tapping
                // topView.
                checkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swipeLayout.close();
                    }
                });
                delView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swipeLayout.close();
                        // A swipe delete sends one id with no confirmation dialog.
                        ProjectCollectFragment.this.deleteCollections(item.getId());
                    }
                });
                // In edit mode a tap toggles the check flag and swaps the icon directly, without
                // rebinding the row, then refreshes the counts. Otherwise it opens the project
                // detail with the id under the key "id".
                topView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swipeLayout.close();
                        if (editMode) {
                            if (item.isCheck()) {
                                item.setCheck(false);
                                checkView.setImageResource(R.drawable.list_unselected);
                            } else {
                                item.setCheck(true);
                                checkView.setImageResource(R.drawable.list_selected_icon);
                            }
                            //判断是否需要修改为全选的状态
                            ProjectCollectFragment.this.updateCheckState();
                        } else {
                            Bundle b = new Bundle();
                            b.putString("id", item.getId());
                            IntentUtils.startActivity(context, ExclusiveProjectDetailsActivity.class, b);
                        }
                    }
                });
            }
        };

        srl.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // In edit mode a pull stops the spinner at once and loads nothing.
                if (!editMode) {
                    collectList.clear();
                    adapter.notifyDataSetChanged();
                    page = 1;
                    requestParams.put("page", String.valueOf(page));
                    presenter.getCollectList(requestParams);
                } else {
                    srl.setRefreshing(false);
                }
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the current value of page, which onDataLoaded has already advanced
                // after a full page.
                if (!editMode) {
                    requestParams.put("page", String.valueOf(page));
                    presenter.getCollectList(requestParams);
                }
            }
        }, rv);

        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    //判断是否需要修改为全选的状态
    public void updateCheckState() {
        // Counts the checked rows to relabel the buttons. Example: 3 of 5 checked gives the delete
        // label " ( 3 ) " and leaves check-all as it was; 5 of 5 switches check-all and sets
        // allChecked.
        int selectedCount = 0;
        for (int i = 0; i < collectList.size(); i++) {
            if (collectList.get(i).isCheck()) {
                selectedCount++;
            }
        }
        // Reset first, so that every outcome except a full selection leaves allChecked false.
        allChecked = false;
        if (selectedCount == 0) {
            txtDel.setText(R.string.delete);
        } else {
            txtDel.setText(getString(R.string.delete) + " ( " + selectedCount + " ) ");
            if (selectedCount == collectList.size()) {
                txtCheckAll.setText(R.string.fragment_collect3);
                allChecked = true;
                return;
            }
        }
        txtCheckAll.setText(R.string.fragment_collect2);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
