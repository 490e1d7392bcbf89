/*
 * Shows the logged-in user's saved, browsed or downloaded notices, chosen by tabType, in a paged
 * list held in the shared items list that backs a BaseQuickAdapter. loadPage fetches a page from
 * CollectApi on TaskExecutor and updates items and the visible state; pull-to-refresh asks for
 * page 1 and scrolling to the end asks for page. Edit mode, shared with the host
 * MyCollectActivity's buttons, shows check boxes for select-all and batch delete.
 * deleteCollections sends the chosen ids, reloads page 1 and updates a SharedPreferences list of
 * cached NoticeDetailBean objects. onAttach must run before onCreateView, and initViews sets up
 * refresh, then the adapter, then EventBus, but only for a logged-in user.
 */
package com.elrivo.android.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.FLFGDetailActivity;
import com.elrivo.android.activity.MyCollectActivity;
import com.elrivo.android.activity.NoticeDetail_NewActivity;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.bean.ItemUpdateEvent;
import com.elrivo.android.bean.NoticeDetailBean;
import com.elrivo.android.bean.NoticeListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Row taps are handled by the viewTop listener set in convert, so the onItemClick callback
 * registered in initAdapter does nothing.
 */
public class TenderCollectFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Set in onAttach and used for the layout manager, dp conversion, starting detail activities
     * and toasts.
     */
    private Context context;

    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Created only by initAdapter, which runs only for a logged-in user, so it stays null for
     * guests; setEditMode checks for null because it runs before the adapter exists.
     */
    private BaseQuickAdapter<NoticeListBean, BaseViewHolder> adapter;

    @BindView(R.id.ll_empty_parent)
    LinearLayout llEmptyParent;
    @BindView(R.id.tv_empty_tips2)
    TextView tvEmptyTips2;

    @BindView(R.id.ll_loading_parent)
    LinearLayout llLoadingParent;
    /**
     * Taken from ivLoading's drawable in initViews, so the layout must give that image an
     * AnimationDrawable or the cast fails.
     */
    protected AnimationDrawable loadingAnim;
    @BindView(R.id.ll_fail_parent)
    LinearLayout llFailParent;
    @BindView(R.id.tv_fail_tips2)
    TextView tvFailTips2;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.tv_fail_tips)
    TextView tvFailTips;

    @BindView(R.id.tv_loading_tips1)
    TextView tvLoadingTips1;

    @BindView(R.id.txt_checkall)
    public TextView txtCheckAll;
    @BindView(R.id.txt_del)
    public TextView txtDel;

    @BindView(R.id.tv_tips)
    TextView txtTips;

    @BindView(R.id.view_bottom)
    LinearLayout viewBottom;

    /**
     * Kept across view re-creation so the layout is inflated and bound only once per fragment
     * instance.
     */
    private View rootView;

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Next page number to request; a successful loadPage sets it to the requested page plus one,
     * and a successful delete resets it to 1.
     */
    public int page = 1;

    /**
     * The animation is started from a pre-draw pass, once the image is about to be drawn in a
     * window, rather than in initViews; returning true lets that frame draw.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnim.start();
            return true;
        }
    };

    // 是否处在编辑状态
    public boolean editMode = false;

    // 是否点中了全选
    private boolean allChecked = false;

    // 控制点击
    private boolean canOperate = true;

    /**
     * Every list operation works on this one object; initRefreshAndLoad replaces it just before
     * initAdapter hands it to the adapter, so the adapter and the fragment share the same list
     * afterwards.
     */
    public ArrayList<NoticeListBean> items = new ArrayList<>();

    // 标示当前tab类型
    // 0:收藏; 1:浏览; 2:下载
    private int tabType = 0;

    /**
     * The host must be a MyCollectActivity, since onCreateView casts to it and setEditMode changes
     * its edit, filter and cancel buttons.
     */
    private MyCollectActivity collectActivity;

    /**
     * Sent with every list request; when a search returns nothing, a non-empty keyword is built
     * into the empty-state text.
     */
    public String keyword = "";
    //收藏本地缓存
    private SpUtils spUtil;

    /**
     * Read from the preferences list under SPKEY_VALUE_CONTENT; every element is cast to
     * NoticeDetailBean when it is read.
     */
    private ArrayList<Object> cachedDetails;

    /**
     * Only used as the loop variable while matching deleted ids in the multi-id branch of
     * deleteCollections.
     */
    private NoticeDetailBean detailBean;

    /**
     * The phone number inside this text is swapped for coloured HTML in initViews before it is
     * shown in the three tip views.
     */
    protected String serviceHint = "如有使用疑问，可咨询客服热线：400-555-0100";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and binds; later calls reuse the cached view, which must first
        // be detached from its old parent because a view can have only one parent and adding it
        // again would throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tender_collect, container, false);
            ButterKnife.bind(this, rootView);

            collectActivity = (MyCollectActivity) getActivity();

            initViews();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Must run before initAdapter, because it replaces items and the adapter has to be built
     * around the new list.
     */
    private void initRefreshAndLoad() {
        items = new ArrayList<>();
        srl.setColorSchemeColors(getResources().getColor(R.color.blue_2));

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // In edit mode a pull is cancelled at once, so a reload cannot replace the items
                // whose check flags the user is setting.
                if (!editMode) {
                    loadPage(1, 10);
                } else {
                    srl.setRefreshing(false);
                }
            }
        });
        // The loading layout stays up until the callback of this first request switches to the
        // list, empty or fail layout.
        showLoading();
        loadPage(page, 10);
    }

    /**
     * Runs once per inflated view; the guest branch at its end skips the adapter, the loading
     * setup and EventBus registration, so those members stay unset for guests.
     */
    public void initViews() {
        loadingAnim = (AnimationDrawable) ivLoading.getDrawable();
        ivLoading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        rv.setLayoutManager(new LinearLayoutManager(context));

        // Toggles allChecked and sets every item's check flag to match; for example, with 3 items,
        // selecting all makes the delete label "delete (3)" and deselecting resets it to the plain
        // label.
        txtCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (allChecked) {
                    allChecked = false;
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setCheck(false);
                        // The adapter is told about the change once for each item inside the loop,
                        // not once after it.
                        adapter.notifyDataSetChanged();
                    }
                    txtDel.setText(getString(R.string.delete));
                    txtCheckAll.setText(R.string.fragment_collect2);
                } else {
                    allChecked = true;
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setCheck(true);
                        adapter.notifyDataSetChanged();
                    }
                    txtDel.setText(getString(R.string.delete) + " (" + items.size() + ") ");
                    txtCheckAll.setText(R.string.fragment_collect3);
                }
            }
        });

        txtDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A shallow clone, so the snapshot holds the same item objects and keeps their
                // check flags after items is cleared.
                final ArrayList<NoticeListBean> snapshot = (ArrayList<NoticeListBean>) items.clone();

                // Stops at the first checked item; with nothing checked, the tap does nothing and
                // no dialog appears.
                boolean match = false;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isCheck()) {
                        match = true;
                        break;
                    }
                }

                if (match) {
                    // items is emptied before the dialog opens, and each dialog button rebuilds it
                    // from the snapshot: confirm keeps only unchecked items and cancel puts all of
                    // them back.
                    items.clear();
                    String message = "";
                    // The confirm message depends on the tab; an unknown tabType leaves it empty.
                    switch (tabType) {
                        case 0:
                            message = getString(R.string.fragment_collect5);
                            break;
                        case 1:
                            message = getString(R.string.fragment_collect7);
                            break;
                        case 2:
                            message = getString(R.string.fragment_collect8);
                            break;
                        default:
                            break;
                    }
                    DialogUtils.showConfirmDialog(getActivity(), getString(R.string.fragment_collect4), message, getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                               @Override
                               public void onAction(CustomDialog dialog, int which, Object extra) {
                                   dialog.dismiss();
                                   // The checked ids are joined with commas; for example, checked
                                   // items with ids 5 and 9 give "5,9," and the trim below turns
                                   // that into "5,9".
                                   String ids = "";
                                   for (int i = 0; i < snapshot.size(); i++) {
                                       if (!snapshot.get(i).isCheck()) {
                                           items.add(snapshot.get(i));
                                           adapter.notifyDataSetChanged();
                                       } else {
                                           ids += snapshot.get(i).getId() + ",";
                                       }
                                   }
                                   // With no id added the string has no comma and stays as it is;
                                   // otherwise everything from the last comma on is cut.
                                   if (ids.contains(",")) {
                                       ids = ids.substring(0, ids.lastIndexOf(","));
                                   }
                                   // The loading layout shown next stays until the reload started
                                   // by a successful delete picks the list or empty layout.
                                   deleteCollections(ids);
                                   showLoading();
                                   // Leaving edit mode also resets the delete and select-all
                                   // labels and brings back the host's edit and filter buttons
                                   // when items remain.
                                   editMode = false;
                                   setEditMode(editMode);
                               }
                           },
                            new CustomDialog.ButtonClickListener() {
                                @Override
                                public void onAction(CustomDialog dialog, int which, Object extra) {
                                    dialog.dismiss();
                                    items.addAll(snapshot);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                }
            }
        });
        // StringUtils.toColorHtml wraps the number in coloured HTML and Html.fromHtml turns the
        // whole hint into one Spanned, which is used for the empty, loading and fail tips.
        Spanned textContent = Html.fromHtml(serviceHint.replace("400-555-0100", StringUtils.toColorHtml("400-555-0100", "#0075c1")));
        tvEmptyTips2.setText(textContent);
        tvLoadingTips1.setText(textContent);
        tvFailTips2.setText(textContent);
        // The detail cache is read whether or not the user is logged in; each cached bean's
        // projectId is only logged here.
        spUtil = SpUtils.getInstance("SPKEY_FILE_NOTICE_DETAIL");

        cachedDetails = spUtil.getList("SPKEY_VALUE_CONTENT");
        for (int i = 0;i<cachedDetails.size();i++){
            NoticeDetailBean bean = (NoticeDetailBean) cachedDetails.get(i);
            LogUtils.log(bean.getProjectId());
        }
        // Guests get only an explanatory tip, with no list loading, no adapter and no EventBus
        // subscription.
        if (TApplication.isLogin()) {
            switch (tabType) {
                case 0:
                    txtTips.setText("暂无收藏记录");
                    break;
                case 1:
                    txtTips.setText("暂无浏览记录");
                    break;
                case 2:
                    txtTips.setText("暂无下载记录");
                    break;
                default:
                    break;
            }
            // Called while items is still empty and before the adapter exists, so it shows the tip
            // and hides the host's edit and filter buttons until the first page arrives.
            setEditMode(editMode);
            initRefreshAndLoad();
            initAdapter();
            // The subscription is sticky, so the last ItemUpdateEvent already posted is delivered
            // as soon as the fragment registers.
            EventBus.getDefault().register(this);
        } else {
            txtTips.setText("亲，游客身份无法使用该功能，请先注册账号。如有疑问，请您拨打客服热线：400-555-0100。谢谢！");
        }
    }

    /**
     * ids is either a single id (swipe delete) or a comma-joined list (batch delete); the API
     * called depends on tabType, and an unknown tab returns a null response.
     */
    protected void deleteCollections(final String ids) {
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                switch (tabType) {
                    case 0:
                        return CollectApi.cancelCollect(getActivity(), ids);
                    case 1:
                        return CollectApi.deleteBrowse(getActivity(), ids);
                    case 2:
                        return CollectApi.cancelAttachmentCollect(getActivity(), ids);
                    default:
                        break;
                }
                return null;
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                LogUtils.log("deleteCollection onSuccess");
                // Reloading page 1 replaces items with the server's list, so the list on screen
                // matches the server after the delete.
                page = 1;
                allChecked = false;
                loadPage(page, 10);
                // Browse history has no entries in the detail cache, so that tab stops after the
                // reload.
                if (tabType == 1) {
                    return;
                }
                // If the cache was never loaded it is only read back here; no ids are matched on
                // this path.
                if (cachedDetails == null){
                    spUtil = SpUtils.getInstance("SPKEY_FILE_NOTICE_DETAIL");
                    cachedDetails = spUtil.getList("SPKEY_VALUE_CONTENT");
                } else {
                    // Each cached bean is checked against every deleted id. On the download tab a
                    // match is removed and i steps back so the bean that slides into its slot is
                    // checked too; for example, with cache [P1,P2,P3] and ids "P1,P2", P1 is
                    // removed, i returns to 0, then P2 is removed. On the collect tab a match only
                    // has its collect flag changed.
                    if (ids.contains(",")){
                        for (int i = 0;i < cachedDetails.size();i++){
                            detailBean = (NoticeDetailBean) cachedDetails.get(i);
                            String[] deleteArr = ids.split(",");
                            for (int j = 0;j < deleteArr.length;j++){
                                if (deleteArr[j].equals(detailBean.getProjectId())){
                                    LogUtils.log("删除id："+deleteArr[j]);
                                    if (tabType == 2){
                                        cachedDetails.remove(i);
                                        i--;
                                    } else if (tabType == 0){
                                        ((NoticeDetailBean) cachedDetails.get(i)).setIsCollect("02");
                                    }
                                    // Stops at the first matching id, since one bean can match
                                    // only one project id.
                                    break;
                                }
                            }
                        }
                    } else {
                        // A single id is compared directly with each cached bean's projectId, with
                        // no splitting.
                        for (int i = 0;i < cachedDetails.size();i++){
                            NoticeDetailBean bean = (NoticeDetailBean) cachedDetails.get(i);
                            String deleteId = ids;
                            LogUtils.log("删除单个id："+deleteId);
                            if (deleteId.equals(bean.getProjectId())){
                                if (tabType == 2){
                                    cachedDetails.remove(i);
                                } else if (tabType == 0){
                                    ((NoticeDetailBean) cachedDetails.get(i)).setIsCollect("02");
                                }
                            }
                        }
                    }
                    // Clearing the whole preferences file before writing the list back drops every
                    // other key stored in that file.
                    spUtil.clear();
                    spUtil.putList("SPKEY_VALUE_CONTENT",cachedDetails);
                }
                switch (tabType) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                LogUtils.log("deleteCollection onFail");
                if (getActivity()!=null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Shared by the fragment and the host activity's buttons; with the adapter present it also
     * redraws the rows and turns load-more off while editing.
     */
    public void setEditMode(boolean edit) {
        editMode = edit;
        if (editMode) {
            collectActivity.editButton.setVisibility(View.GONE);
            collectActivity.filterButton.setVisibility(View.GONE);
            if (adapter != null) {
                setAdapterEditMode(true);
            }
            txtDel.setVisibility(View.VISIBLE);
            txtCheckAll.setVisibility(View.VISIBLE);
            collectActivity.cancelButton.setVisibility(View.VISIBLE);
        } else {
            if (adapter != null) {
                setAdapterEditMode(false);
            }
            txtDel.setVisibility(View.GONE);
            txtCheckAll.setVisibility(View.GONE);
            txtDel.setText(R.string.delete);
            txtCheckAll.setText(R.string.fragment_collect2);
            collectActivity.cancelButton.setVisibility(View.GONE);

            // When not editing, an empty list shows the tip and hides the host's filter and edit
            // buttons, since there is nothing to filter or edit.
            if (items.size() == 0) {
                txtTips.setVisibility(View.VISIBLE);
                srl.setVisibility(View.GONE);

                collectActivity.filterButton.setVisibility(View.GONE);
                collectActivity.editButton.setVisibility(View.GONE);
            } else {
                collectActivity.filterButton.setVisibility(View.VISIBLE);
                collectActivity.editButton.setVisibility(View.VISIBLE);

                txtTips.setVisibility(View.GONE);
                srl.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Does nothing when the user is not logged in; the callbacks use adapter, so initAdapter must
     * already have run when they are delivered.
     */
    public void loadPage(final int page, final int pageSize) {
        if (TApplication.isLogin()) {

            TaskExecutor.execute(new TaskCallback() {
                @Override
                public ResponseBean doInBackground() {
                    switch (tabType) {
                        case 0:
                            // Page and page size are sent as strings; the tab decides which list
                            // endpoint is used.
                            return CollectApi.getCollectList(getActivity(), "" + page, "" + pageSize, keyword);
                        case 1:
                            return CollectApi.getBrowseList(getActivity(), "" + page, "" + pageSize, keyword);
                        case 2:
                            return CollectApi.getDownloadList(getActivity(), "" + page, "" + pageSize, keyword);
                        default:
                            break;
                    }
                    return null;
                }

                @Override
                public void onSuccess(ResponseBean responseBean) {
                    // Both the refresh spinner and the load-more footer are stopped, whichever one
                    // started this request.
                    srl.setRefreshing(false);
                    adapter.loadMoreComplete();
                    // The response object is cast straight to a list of NoticeListBean.
                    ArrayList<NoticeListBean> list = (ArrayList<NoticeListBean>) responseBean.getObject();
                    // Page 1 replaces the list (refresh or after a delete); later pages are
                    // appended.
                    if (page == 1) {
                        items.clear();
                    }
                    items.addAll(list);
                    adapter.notifyDataSetChanged();

                    // When the list is empty, the lines below also hide the refresh layout and
                    // show the text tip with the empty layout.
                    if (items.size() > 0) {
                        showList();
                    } else {
                        showEmpty();
                    }
                    if (items.size() < 1) {
                        srl.setVisibility(View.GONE);
                        txtTips.setVisibility(View.VISIBLE);
                        // With no keyword the tip names only the record type; with a keyword, for
                        // example "X" on the collect tab, it reads 暂无X收藏记录.
                        if (StringUtils.isEmpty(keyword)) {
                            switch (tabType) {
                                case 0:
                                    txtTips.setText("暂无收藏记录");
                                    break;
                                case 1:
                                    txtTips.setText("暂无浏览记录");
                                    break;
                                case 2:
                                    txtTips.setText("暂无下载记录");
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            switch (tabType) {
                                case 0:
                                    txtTips.setText("暂无" + keyword + "收藏记录");
                                    break;
                                case 1:
                                    txtTips.setText("暂无" + keyword + "浏览记录");
                                    break;
                                case 2:
                                    txtTips.setText("暂无" + keyword + "下载记录");
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        srl.setVisibility(View.VISIBLE);
                        txtTips.setVisibility(View.GONE);
                        // Reapplies the current edit mode so the rows and the host buttons match
                        // the new list.
                        setEditMode(editMode);
                    }
                    // Only a later page shorter than 10 rows marks the end; page 1 never calls
                    // loadMoreEnd here.
                    if (page > 1 && list.size() < 10) {
                        TenderCollectFragment.this.adapter.loadMoreEnd();
                    }
                    // For example, a successful refresh of page 1 sets page to 2, so the next
                    // scroll to the end asks for page 2.
                    TenderCollectFragment.this.page = page + 1;
                }

                @Override
                public void onFailure(ResponseBean responseBean) {
                    srl.setRefreshing(false);
                    adapter.loadMoreFail();
                    if (items != null && items.size() > 0) {
                        showList();
                    } else {
                        showFail();
                    }
                    ToastUtils.show(getActivity(), responseBean.getInfo());
                }
            });
        }
    }

    /**
     * Each of these four methods leaves exactly one of the list, empty, loading and fail layouts
     * visible.
     */
    public void showList() {
        srl.setVisibility(View.VISIBLE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
    }

    public void showEmpty() {
        srl.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.VISIBLE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
    }

    public void showFail() {
        srl.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        srl.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.VISIBLE);
        llFailParent.setVisibility(View.GONE);
    }

    /**
     * Runs after initRefreshAndLoad, so the adapter wraps the current items object; the row
     * listeners set in convert read the fragment's editMode and tabType each time they run.
     */
    public void initAdapter() {

        adapter = new BaseQuickAdapter<NoticeListBean, BaseViewHolder>(R.layout.item_information_listview_collect2, items) {
            @Override
            protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, final NoticeListBean item) {

                final TextView tvAreaAndPrice = (TextView) helper.getView(R.id.tv_area);
                final View tvType = helper.getView(R.id.line);
                final TextView txtTitle = (TextView) helper.getView(R.id.txt_title);
                final TextView txtDate = (TextView) helper.getView(R.id.txt_date);
                final TextView txtCompany = (TextView) helper.getView(R.id.txt_company);
                final ImageView txtCollect = (ImageView) helper.getView(R.id.txt_collect);
                TextView txtTips = (TextView) helper.getView(R.id.tv_mark_num);
                View viewBottom = helper.getView(R.id.view_company);
                final ImageView imgCheck = (ImageView) helper.getView(R.id.img_check);
                View viewDel = helper.getView(R.id.view_del);
                final SwipeLayout swipe = (SwipeLayout) helper.getView(R.id.swipe);
                final View viewTop = helper.getView(R.id.view_top);
                final View lineIndex = helper.getView(R.id.view_line);


                // The last row's divider spans the full width; every other row's divider is
                // indented 15dp.
                if (helper.getAdapterPosition() == items.size() - 1) {
                    ((RelativeLayout.LayoutParams) lineIndex.getLayoutParams()).setMargins(0, 0, 0, 0);
                } else {
                    ((RelativeLayout.LayoutParams) lineIndex.getLayoutParams()).setMargins(ScreenUtils.dp2px(context, 15f), 0, 0, 0);
                }

                // Rows are numbered from 1 by their adapter position.
                txtTips.setText(helper.getAdapterPosition() + 1 + "");
                // In edit mode the swipe delete area gets zero width, so a swipe cannot reveal it;
                // otherwise it is 70dp wide.
                if (editMode) {
                    imgCheck.setVisibility(View.VISIBLE);
                    viewDel.getLayoutParams().width = 0;
                } else {
                    imgCheck.setVisibility(View.GONE);
                    viewDel.getLayoutParams().width = ScreenUtils.dp2px(context, 70f);
                }
                imgCheck.setImageResource(item.isCheck() ? R.drawable.list_selected_icon : R.drawable.list_unselected);

                // The channel name in brackets comes before the title and only that prefix is
                // coloured; for example, channel "ABC" gives "[ABC]" plus the title, with its
                // first 5 characters coloured.
                String temp = "[" + item.getChannelName() + "]";
                SpannableString spanStr = new SpannableString(temp + item.getTitle());
                spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6420")), 0, temp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                txtTitle.setText(spanStr);
                txtCompany.setText(item.getCompany());
                txtDate.setText(item.getPublishTime());

                tvAreaAndPrice.setTag(item.getTitle() + helper.getAdapterPosition());
                if (tvAreaAndPrice.getTag().equals(item.getTitle() + "" + helper.getAdapterPosition())) {
                    if (!TextUtils.isEmpty(item.getArea())) {
                        tvAreaAndPrice.setVisibility(View.VISIBLE);
                        tvType.setVisibility(View.VISIBLE);
                        tvAreaAndPrice.setText(item.getArea());
                    } else {
                        tvAreaAndPrice.setVisibility(View.GONE);
                        tvType.setVisibility(View.GONE);
                    }
                }

                viewBottom.setVisibility(View.GONE);

                imgCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        swipe.close();
                    }
                });

                // Swipe delete sends a single id, so deleteCollections takes its single-id branch.
                viewDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        swipe.close();
                        deleteCollections(item.getId());
                    }
                });

                // The collect icon is shown only on the browse tab; the string "true" marks a
                // notice as collected.
                txtCollect.setVisibility(tabType == 1 ? View.VISIBLE : View.GONE);
                txtCollect.setImageResource(item.getIsCollect().equals("true") ? R.drawable.icon_list_collected : R.drawable.icon_list_uncollected);
                txtCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tabType == 0) return;
                        // canOperate blocks further taps while a request is in flight; each path
                        // of cancelCollect and addCollect sets it back to true.
                        if (!canOperate) return;
                        canOperate = false;
                        if (item.getIsCollect().equals("true")) {
                            // The adapter position is passed on and the item at it is taken
                            // before the background call starts.
                            cancelCollect(helper.getAdapterPosition());
                        } else {
                            addCollect(helper.getAdapterPosition());
                        }
                    }
                });
                // In edit mode a tap toggles the row's check and recounts the selection; otherwise
                // it opens the notice, using FLFGDetailActivity for the 法律法规 channel and
                // NoticeDetail_NewActivity for every other channel.
                viewTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        swipe.close();
                        if (editMode) {
                            if (item.isCheck()) {
                                item.setCheck(false);
                                imgCheck.setImageResource(R.drawable.list_unselected);
                            } else {
                                item.setCheck(true);
                                imgCheck.setImageResource(R.drawable.list_selected_icon);
                            }
                            updateCheckState();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("INTENT_KEY_ID", item.getId());
                            bundle.putString("INTENT_KEY_NOTICE_TYPE", item.getChannelName());
                            if ("法律法规".equals(item.getChannelName())) {
                                IntentUtils.startActivity(context, FLFGDetailActivity.class, bundle);
                            } else {
                                IntentUtils.startActivity(context, NoticeDetail_NewActivity.class, bundle);
                            }
                        }

                    }
                });
            }
        };

        // Load-more is blocked in edit mode both here and by setAdapterEditMode turning it off.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                      @Override
                      public void onLoadMoreRequested() {
                          if (!editMode) {
                              loadPage(page, 10);
                          }
                      }
                  },
                rv);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Positions outside the list, such as -1 for a row the adapter no longer holds, only re-enable
     * taps and send no request.
     */
    protected void cancelCollect(final int position) {
        if (position < 0 || position >= items.size()) {
            canOperate = true;
            return;
        }
        final NoticeListBean item = items.get(position);
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                // The item is captured at tap time, not looked up by position on the worker.
                return CollectApi.cancelCollect(context, item.getId());
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                canOperate = true;
                // The local flag changes only after the server agrees, and redrawing swaps the
                // icon.
                item.setIsCollect("false");
                adapter.notifyDataSetChanged();
                ToastUtils.show(context, "取消收藏成功");
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                canOperate = true;
                ToastUtils.show(context, responseBean.getInfo());
            }
        });
    }

    /**
     * Works like cancelCollect but also sends the notice title, and marks the item collected once
     * the request succeeds.
     */
    protected void addCollect(final int position) {
        if (position < 0 || position >= items.size()) {
            canOperate = true;
            return;
        }
        final NoticeListBean item = items.get(position);
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return CollectApi.addCollect(context, item.getId(), item.getTitle());
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                item.setIsCollect("true");
                adapter.notifyDataSetChanged();
                canOperate = true;
                ToastUtils.show(context, "收藏成功");
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                canOperate = true;
                ToastUtils.show(context, responseBean.getInfo());
            }
        });
    }

    /**
     * Also stores the flag in the fragment, which the row binding and the refresh and load-more
     * listeners read.
     */
    public void setAdapterEditMode(boolean editMode) {
        this.editMode = editMode;
        adapter.notifyDataSetChanged();
        adapter.setEnableLoadMore(!editMode);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initViews for logged-in users.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Counts checked items to set the labels; for example, 2 checked out of 5 gives the delete
     * label with "( 2 )" and the select-all label, while 5 out of 5 switches to the deselect label
     * and sets allChecked.
     */
    public void updateCheckState() {
        int checkCount = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isCheck()) {
                checkCount++;
            }
        }
        allChecked = false;
        if (checkCount == 0) {
            txtDel.setText(R.string.delete);
        } else {
            txtDel.setText(getString(R.string.delete) + " ( " + checkCount + " ) ");
            if (checkCount == items.size()) {
                txtCheckAll.setText(R.string.fragment_collect3);
                allChecked = true;
                return;
            }
        }
        txtCheckAll.setText(R.string.fragment_collect2);
    }


    /**
     * Finds the first item with the event's id and stores the collect flag as "true" or "false",
     * the same strings the collect icon compares against.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateItem(ItemUpdateEvent event) {

        for (int i = 0; i < items.size(); i++) {
            NoticeListBean item = items.get(i);
            if (!TextUtils.isEmpty(item.getId()) && item.getId().equals(event.id)) {
                item.setIsCollect(String.valueOf(event.isCollect));
                items.set(i, item);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
