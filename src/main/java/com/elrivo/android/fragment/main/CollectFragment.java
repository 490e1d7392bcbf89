/*
 * Shows the logged-in user's favorites, browsing history or download history, chosen by listType
 * 0, 1 or 2, as a paged list with pull-to-refresh, load-more, a keyword filter, swipe-to-delete
 * and an edit mode for deleting several rows at once. The field items is the one list the adapter
 * renders: page 1 replaces its contents, later pages append, and deletes, select-all and the
 * sticky EventBus handler all edit it in place and then call notifyDataSetChanged. pageIndex holds
 * the next page to fetch, editMode switches row binding and blocks refresh and load-more, and
 * actionEnabled lets only one favorite toggle run at a time. View lookups in initData must come
 * before initViews and initListeners. For a guest, initListeners only sets texts, and no list is
 * loaded.
 */
package com.elrivo.android.fragment.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.FLFGDetailActivity;
import com.elrivo.android.activity.NoticeDetail_NewActivity;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.bean.ItemUpdateEvent;
import com.elrivo.android.bean.NoticeDetailBean;
import com.elrivo.android.bean.NoticeListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.fragment.BaseFragment;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.widget.TitleView;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏主界面
 */
public class CollectFragment extends BaseFragment implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {

    /**
     * Assigned in createView, so it points at the fragment whose view was inflated most recently.
     */
    private static CollectFragment instance;


    public com.elrivo.android.widget.TitleView titleView;
    public TextView tipsText,deleteText;
    public TextView checkAllText;
    private NoticeDetailBean currentDetail;
    /**
     * Backing list of the adapter. setupRefresh replaces it before setupAdapter hands it to the
     * adapter; after that it is only cleared and refilled, never reassigned, so the adapter keeps
     * seeing the same object.
     */
    private ArrayList<NoticeListBean> items = new ArrayList<NoticeListBean>();
    private RecyclerView recyclerView;
    private com.chad.library.adapter.base.BaseQuickAdapter<NoticeListBean, com.chad.library.adapter.base.BaseViewHolder> listAdapter;
    private SwipeRefreshLayout refreshLayout;
    private Context attachedContext;
    protected LinearLayout emptyParent;
    protected TextView emptyTips;
    protected LinearLayout loadingParent;
    protected ImageView loadingIcon;
    protected TextView loadingTips;
    protected AnimationDrawable loadingAnimation;
    protected LinearLayout failParent;
    protected TextView failTips;
    /**
     * initListeners swaps the phone number in this text for coloured HTML and puts the result on
     * the empty, loading and fail tip views.
     */
    protected String hotlineTip = "如有使用疑问，可咨询客服热线：400-000-0000";
    /**
     * Cleared when a collect-icon tap starts a request and set back on success, on failure, or
     * when the tapped position is out of range, so a second tap is ignored while a request is
     * running.
     */
    private boolean actionEnabled = true;
    private int mode = 0; // 1: 显示返回按钮
    /**
     * Also picks which CollectApi call loadList and deleteCollections make and which empty-list
     * text is shown; any other value makes those background calls return null.
     */
    private int listType = 0; // 0: 收藏列表  1: 浏览历史   2: 下载历史
    /**
     * Read from the "SPKEY_FILE_NOTICE_DETAIL" preference file in initListeners; deleteCollections
     * edits the entries and writes the list back. Every element is cast to NoticeDetailBean.
     */
    ArrayList<Object> cachedDetails; // 公告详情缓存数据

    //启动加载动画
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start(); //开始动画
            return true;
        }
    };
    /**
     * When true, rows show check marks, the swipe delete area is collapsed, and both
     * pull-to-refresh and load-more skip loading.
     */
    boolean editMode = false;
    /**
     * Tracks whether the select-all toggle is on; updateCheckState recomputes it after each
     * single-row check change.
     */
    boolean allChecked = false;
    /**
     * Next page to request. It is reset to 1 on refresh, filter change and delete, and raised by
     * one after each successful load.
     */
    private int pageIndex=1;
    /**
     * Empty means no filter. It is sent with every list request and put into the empty-list text.
     */
    private String filterKeyword = "";

    /**
     * Leaves mode and listType at 0: a favorites list with no back arrow.
     */
    public CollectFragment()
    {
    }

    /**
     * The arguments are kept only in fields, so a fragment the system re-creates through the
     * no-arg constructor gets 0 for both.
     */
    @SuppressLint("ValidFragment")
    public CollectFragment(int mode, int listType) {
        this.mode = mode;
        this.listType = listType;
    }

    /**
     * Preference wrapper for the notice-detail cache. It is opened in initListeners, and opened
     * again in deleteCollections when cachedDetails is null.
     */
    private SpUtils prefStore;
    /**
     * Gives items a fresh list, which must happen before setupAdapter binds the adapter to it. It
     * then wires pull-to-refresh, shows the loading panel and asks for the first page; pageIndex
     * is still 1 here.
     */
    private void setupRefresh(){
        items = new ArrayList<NoticeListBean>();
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting first makes onSuccess take the page == 1 branch and clear the old
                // rows; the pageIndex++ there then leaves the next load-more at page 2.
                pageIndex = 1;
                if (!editMode) {
                    loadList(1, 10);
                } else {
                    // In edit mode no load runs, so nothing else would stop the spinner.
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        showLoading();
        loadList(pageIndex,10);

    }

    @Override
    protected View createView() {
        instance= this;
        rootView= View.inflate(getActivity(), R.layout.fragment_collect, null);
        hostActivity=getActivity();
        return rootView;
    }

    /**
     * Takes the row at the position captured when tapped before the background call starts, so a
     * reload before the call finishes does not change which item is updated.
     */
    protected void cancelCollect(final int position){
        // getAdapterPosition gives -1 for a row that is no longer bound, and a reload can shrink
        // items. The caller already cleared actionEnabled, so it is restored here, or every later
        // tap would be ignored.
        if (position < 0 || position >= items.size()) {
            actionEnabled=true;
            return;
        }
        final NoticeListBean item = items.get(position);
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return CollectApi.cancelCollect(hostActivity,item.getId());
            }

            @Override
            public void onSuccess(ResponseBean object) {
                actionEnabled=true;
                // Only the local row changes, with no reload; the rebind shows the uncollected
                // icon because the binding compares this value with "true".
                item.setIsCollect("false");
                listAdapter.notifyDataSetChanged();
                ToastUtils.show(hostActivity,"取消收藏成功");
            }

            @Override
            public void onFailure(ResponseBean object) {
                actionEnabled=true;
                ToastUtils.show(hostActivity, object.getInfo());
            }
        });
    }

    /**
     * Does nothing when not logged in, so no spinner is stopped in that case. The background call
     * picks the API by listType and sends page and pageSize as strings. Example: a refresh calls
     * loadList(1, 10); onSuccess clears items, adds up to 10 rows and moves pageIndex from 1 to 2,
     * so load-more then asks for page 2.
     */
    protected void loadList(final int page, final int pageSize){
        if(TApplication.isLogin()){
            TaskExecutor.execute(new TaskCallback(){
                @Override
                public ResponseBean doInBackground() {
                    switch (listType){
                        case 0:// 收藏列表
                            return CollectApi.getCollectList(getActivity(),page+"",pageSize+"",filterKeyword);
                        case 1:// 历史浏览
                            return CollectApi.getBrowseList(getActivity(),page+"",pageSize+"",filterKeyword);
                        case 2:// 下载历史
                            return CollectApi.getDownloadList(getActivity(),page+"",pageSize+"",filterKeyword);
                    }
                    return null;
                }

                @Override
                public void onSuccess(ResponseBean object) {
                    // Both the pull-to-refresh spinner and the load-more footer are stopped before
                    // the result is used.
                    refreshLayout.setRefreshing(false);
                    listAdapter.loadMoreComplete();
                    // The response object is expected to hold an ArrayList of NoticeListBean.
                    ArrayList<NoticeListBean> list = (ArrayList<NoticeListBean>) object.getObject();
                    if(page==1){
                        items.clear();
                    }
                    items.addAll(list);
                    listAdapter.notifyDataSetChanged();
                    // This check only picks the content or empty panel; the check below sets the
                    // title buttons and tip text for the same two cases.
                    if(items.size()>0){
                        showContent();
                    }else{
                        showEmpty();
                    }
                    if(items.size()<1){
                        refreshLayout.setVisibility(View.GONE);
                        // On an empty result the plain right button stays shown and the "new"
                        // right button is hidden, unlike initialize's empty branch, which hides
                        // both.
                        titleView.setRightBtnVisibility(View.VISIBLE);
                        titleView.setRightBtnNewVisibility(View.GONE);
                        tipsText.setVisibility(View.VISIBLE);
                        if(StringUtils.isEmpty(filterKeyword)){
                            switch (listType){
                                case 0:// 收藏列表
                                    tipsText.setText("暂无收藏记录");
                                    break;
                                case 1:// 历史浏览
                                    tipsText.setText("暂无浏览记录");
                                    break;
                                case 2:// 下载历史
                                    tipsText.setText("暂无下载记录");
                                    break;
                            }
                        }else{
                            switch (listType){
                                case 0:// 收藏列表
                                    tipsText.setText("暂无"+(filterKeyword)+"收藏记录");
                                    break;
                                case 1:// 历史浏览
                                    tipsText.setText("暂无"+(filterKeyword)+"浏览记录");
                                    break;
                                case 2:// 下载历史
                                    tipsText.setText("暂无"+(filterKeyword)+"下载记录");
                                    break;
                            }
                        }
                    }else{
                        refreshLayout.setVisibility(View.VISIBLE);
                        tipsText.setVisibility(View.GONE);
                        // Rebuilds the title buttons for a non-empty list, including the edit and
                        // filter buttons.
                        initialize();
                    }
                    // Only pages after the first can end load-more: fewer than 10 rows, the page
                    // size every caller passes, means no more data. Example: page 3 returning 4
                    // rows calls loadMoreEnd.
                    if (page>1){
                        if(list.size()<10){
                            listAdapter.loadMoreEnd();
                        }
                    }
                    // Raised whatever page was asked for, so after any page-1 load the next
                    // load-more asks for page 2.
                    pageIndex++;
                }
                @Override
                public void onFailure(ResponseBean object) {
                    refreshLayout.setRefreshing(false);
                    listAdapter.loadMoreFail();
                    if (items != null && items.size() > 0) {
                        showContent();
                    } else {
                        showFail();
                    }
                    ToastUtils.show(getActivity(), object.getInfo());
                }
            });
        }
    }

    /**
     * Row taps are handled by the listener on each row's top view in setupAdapter, so this
     * callback is left empty.
     */
    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // 条目监听事件
    }

    /**
     * ids is one id, from a swipe delete, or a comma-joined list, from the edit-mode delete. On
     * success the list reloads from page 1 and, for favorites and downloads, the cached notice
     * details are updated. On failure the host activity is closed.
     */
    protected void deleteCollections(final String ids){
        TaskExecutor.execute(new TaskCallback(){
            @Override
            public ResponseBean doInBackground() {
                switch (listType) {
                    case 0:// 收藏列表
                        return CollectApi.cancelCollect(getActivity(), ids);
                    case 1:// 历史浏览
                        return CollectApi.deleteBrowse(getActivity(), ids);
                    case 2:// 下载历史
                        return CollectApi.cancelAttachmentCollect(getActivity(), ids);
                }
                return null;
            }

            @Override
            public void onSuccess(ResponseBean object) {
                LogUtils.log("deleteCollection onSuccess");
                // Clearing allChecked together with the reload means the next edit session starts
                // with select-all off.
                pageIndex=1;
                allChecked=false;
                loadList(pageIndex, 10);
                // Browse-history deletes leave the notice-detail cache untouched.
                if (listType == 1) {
                    return;
                }
                // When the cache was never loaded it is only read here; the edits and write-back
                // below run only in the else branch.
                if (cachedDetails == null) {
                    prefStore = SpUtils.getInstance("SPKEY_FILE_NOTICE_DETAIL");
                    cachedDetails = prefStore.getList("SPKEY_VALUE_CONTENT");
                } else {
                    // Several ids: each cached detail's project id is compared with every id. For
                    // downloads a match is removed and i is stepped back so the entry that moves
                    // into slot i is still checked; for favorites the match is marked "02".
                    // Example: ids "5,9" removes or marks the entries whose project id is 5 or 9.
                    if (ids.contains(",")) {
                        for (int i = 0; i < cachedDetails.size(); i++) {
                            currentDetail = (NoticeDetailBean) cachedDetails.get(i);
                            String[] split = ids.split(",");
                            for (int j = 0; j < split.length; j++) {
                                if (split[j].equals(currentDetail.getProjectId())) {
                                    LogUtils.log("删除id：" + split[j]);
                                    if (listType == 2) {
                                        cachedDetails.remove(i);
                                        i--;
                                    } else if (listType == 0) {
                                        ((NoticeDetailBean) cachedDetails.get(i)).setIsCollect("02");
                                    }
                                    // Once a detail matches one id, the other ids need not be
                                    // compared with it.
                                    break;
                                }
                            }
                        }
                    } else {
                        // Single id: every cached entry is compared with it, with the same
                        // remove-or-mark rule as above.
                        for (int k = 0; k < cachedDetails.size(); k++) {
                            NoticeDetailBean detail = (NoticeDetailBean) cachedDetails.get(k);
                            LogUtils.log("删除单个id：" + ids);
                            if (ids.equals(detail.getProjectId())) {
                                if (listType == 2) {
                                    cachedDetails.remove(k);
                                } else if (listType == 0) {
                                    ((NoticeDetailBean) cachedDetails.get(k)).setIsCollect("02");
                                }
                            }
                        }
                    }
                    // Writes the edited cache back under the same key, so a later initListeners
                    // reads the changed entries.
                    prefStore.clear();
                    prefStore.put("SPKEY_VALUE_CONTENT", cachedDetails);
                }
                switch (listType){
                    case 0:// 收藏列表
                        break;
                    case 1:// 历史浏览
                        break;
                    case 2:// 下载列表
                        break;
                }
            }

            @Override
            public void onFailure(ResponseBean object) {
                // getActivity() is null once the fragment is detached, hence the check before
                // finish().
                LogUtils.log("deleteCollection onFail");
                Activity activity = CollectFragment.this.getActivity();
                if(activity!=null){
                    activity.finish();
                }
            }
        });
    }

    /**
     * Rebinding every row updates check marks and delete-area widths, and load-more is turned off
     * for as long as edit mode lasts.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        listAdapter.notifyDataSetChanged();
        listAdapter.setEnableLoadMore(!editMode);
    }

    @Override
    protected void initData() {
        // Every view used by initViews, initListeners and the adapter is looked up here, so this
        // must run before them.
        titleView=(com.elrivo.android.widget.TitleView)rootView.findViewById(R.id.title_view);
        tipsText=(TextView)rootView.findViewById(R.id.txt_tips);
        deleteText=(TextView)rootView.findViewById(R.id.txt_del);
        checkAllText=(TextView)rootView.findViewById(R.id.txt_check_all);
        titleView.setBgColor(R.color.blue_2,R.color.white);
        emptyParent = (LinearLayout) rootView.findViewById(R.id.ll_empty_parent);
        emptyTips = (TextView) rootView.findViewById(R.id.tv_empty_tips2);
        loadingParent = (LinearLayout) rootView.findViewById(R.id.ll_loading_parent);
        loadingIcon = (ImageView) rootView.findViewById(R.id.iv_loading);
        loadingTips = (TextView) rootView.findViewById(R.id.tv_loading_tips1);
        //获取imageview的drawable
        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        //启动加载动画
        loadingIcon.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        failParent = (LinearLayout) rootView.findViewById(R.id.ll_fail_parent);
        failTips = (TextView) rootView.findViewById(R.id.tv_fail_tips2);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        // Uses hostActivity, which createView sets, so createView has to run first.
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
    }


    /**
     * The add-favorite twin of cancelCollect, with the same bounds guard and actionEnabled
     * handling; on success the row's flag becomes "true".
     */
    protected void collect(final int position){
        if (position < 0 || position >= items.size()) {
            actionEnabled=true;
            return;
        }
        final NoticeListBean item = items.get(position);
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                // Like cancelCollect, the row is taken at tap time, not read again on the
                // background thread.
                return CollectApi.addCollect(hostActivity,item.getId(),item.getTitle());
            }

            @Override
            public void onSuccess(ResponseBean object) {
                item.setIsCollect("true");
                listAdapter.notifyDataSetChanged();
                actionEnabled=true;
                ToastUtils.show(hostActivity,"收藏成功");
            }

            @Override
            public void onFailure(ResponseBean object) {
                actionEnabled=true;
                ToastUtils.show(hostActivity, object.getInfo());
            }
        });
    }

    @Override
    protected void initViews() {
        // mode 1 shows a back arrow; any other value hides the left image.
        if(mode == 1) {
            titleView.setLeftBtnImg(R.drawable.arrow_left_white);
        }else{
            titleView.setLeftBtnImgVisible(View.GONE);
        }
        // The browse-history list shows its own picture above the empty-list tip.
        if (listType == 1){
            Drawable drawable = getResources().getDrawable(R.mipmap.browsing_history2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tipsText.setCompoundDrawables(null, drawable, null, null);
        }

        // Flips allChecked and sets every row's check flag to match. When turning on, the delete
        // label shows the full row count, e.g. 7 rows give the delete string plus " (7) "; when
        // turning off, it goes back to the plain string.
        checkAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(allChecked){
                    allChecked=false;
                    for (int i=0;i<items.size();i++){
                        items.get(i).setCheck(false);
                        listAdapter.notifyDataSetChanged();
                    }
                    deleteText.setText(getString(R.string.delete));
                    checkAllText.setText(R.string.fragment_collect2);
                }else{
                    allChecked=true;
                    for (int i=0;i<items.size();i++){
                        items.get(i).setCheck(true);
                        listAdapter.notifyDataSetChanged();
                    }
                    deleteText.setText(getString(R.string.delete)+" ("+items.size()+") ");
                    checkAllText.setText(R.string.fragment_collect3);
                }
            }
        });
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A shallow copy: it holds the same bean objects, so check flags set before the
                // dialog is answered are seen through it.
                final ArrayList<NoticeListBean> snapshot = (ArrayList<NoticeListBean>) items.clone();
                boolean checked=false;
                for (int i=0;i<items.size();i++){
                    if(items.get(i).isCheck()){
                        checked=true;
                        break;
                    }
                }

                // With nothing checked the tap does nothing.
                if(checked) {
                    String text = "";
                    switch (listType) {
                        case 0:// 收藏列表
                            text = getString(R.string.fragment_collect5);
                            break;
                        case 1:// 历史浏览
                            text = getString(R.string.fragment_collect7);
                            break;
                        case 2:// 下载历史
                            text = getString(R.string.fragment_collect8);
                            break;
                    }
                    DialogUtils.showConfirmDialog(getActivity(), getString(R.string.fragment_collect4), text, getString(R.string.sure),
                            getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                        @Override
                        public void onAction(CustomDialog dialog, int action, Object callbackObj) {
                            dialog.dismiss();
                            items.clear();
                            String sendIds = "";
                            for (int i = 0; i < snapshot.size(); i++) {
                                boolean toDelete = snapshot.get(i).isCheck();
                                if (!toDelete) {
                                    items.add(snapshot.get(i));
                                    listAdapter.notifyDataSetChanged();
                                } else {
                                    sendIds += snapshot.get(i).getId() + ",";
                                }
                            }
                            if (sendIds.contains(",")) {
                                sendIds = sendIds.substring(0, sendIds.lastIndexOf(","));
                            }
                            deleteCollections(sendIds);
                            showLoading();
                            // Cleared before initialize so it takes the non-edit branch; the
                            // reload started by deleteCollections' onSuccess fills the list again.
                            editMode = false;
                            initialize();
                        }
                    }, new CustomDialog.ButtonClickListener() {
                        // Cancel puts every row back from the snapshot; check flags stay set
                        // because the beans are shared.
                        @Override
                        public void onAction(CustomDialog dialog, int action, Object callbackObj) {
                            dialog.dismiss();
                            items.clear();
                            items.addAll(snapshot);
                            listAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        // The number in the text is replaced by a coloured HTML fragment and the result is parsed
        // once; the same Spanned goes on all three tip views.
        Spanned spanned = Html.fromHtml(hotlineTip.replace("400-000-0000",
                StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        emptyTips.setText(spanned);
        loadingTips.setText(spanned);
        failTips.setText(spanned);
        // Every cached entry is cast to NoticeDetailBean when its project id is logged, so a wrong
        // type in the file throws here.
        prefStore = SpUtils.getInstance("SPKEY_FILE_NOTICE_DETAIL");
        cachedDetails = prefStore.getList("SPKEY_VALUE_CONTENT");
        for (int i = 0; i < cachedDetails.size(); i++) {
            LogUtils.log(((NoticeDetailBean) cachedDetails.get(i)).getProjectId());
        }
        // Logged in: the title and empty text are set per listType, then initialize (safe before
        // setupAdapter because it skips setEditMode while listAdapter is null), setupRefresh,
        // setupAdapter and the EventBus registration run in that order. A guest gets only a title
        // and a message, with no adapter and no load.
        if(TApplication.isLogin()){
            switch (listType){
                case 0:// 收藏列表
                    titleView.setTitle(R.string.fragment_collect);
                    tipsText.setText("暂无收藏记录");
                    break;
                case 1:// 历史浏览
                    titleView.setTitle(R.string.fragment_mine9);
                    tipsText.setText("暂无浏览记录");
                    break;
                case 2:// 下载列表
                    titleView.setTitle(R.string.fragment_mine6);
                    tipsText.setText("暂无下载记录");
                    break;
            }
            initialize();
            setupRefresh();
            setupAdapter();
            EventBus.getDefault().register(this);// 订阅
        }else{
            titleView.setTitle(R.string.fragment_collect);
            this.tipsText.setText("亲，游客身份无法使用该功能，请先注册账号。如有疑问，请您拨打客服热线：400-000-0000。谢谢！");
        }
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Rebuilds the title bar and the bottom action texts from editMode and items.size(). Edit mode
     * hides the edit button and shows delete, select-all and a cancel text button. Normal mode
     * resets the labels and, when rows exist, installs the edit and filter buttons.
     */
    public void initialize() {
        if (editMode) {
            titleView.setRightBtnImgNewVisibility(View.GONE);
            if (listAdapter != null) {
                setEditMode(true);
            }
            deleteText.setVisibility(View.VISIBLE);
            checkAllText.setVisibility(View.VISIBLE);
            titleView.setRightBtnTxt(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flags are cleared before setEditMode rebinds, so the rows redraw unchecked.
                    for (int i=0;i<items.size();i++){
                        items.get(i).setCheck(false);
                    }
                    setEditMode(false);
                    editMode = false;
                    deleteText.setVisibility(View.GONE);
                    checkAllText.setVisibility(View.GONE);
                    initialize();

                }
            });

        } else {
            if (listAdapter != null) {
                setEditMode(false);
            }
            deleteText.setVisibility(View.GONE);
            checkAllText.setVisibility(View.GONE);
            deleteText.setText(R.string.delete);
            checkAllText.setText(R.string.fragment_collect2);
            // An empty list hides the list and every right-side title button, so neither edit nor
            // filter can be opened.
            if (items.size() == 0) {
                tipsText.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                titleView.setRightBtnVisibility(View.GONE);
                titleView.setRightBtnNewVisibility(View.GONE);
                titleView.setRightBtnTxtVisibility(View.GONE);
            } else {
                titleView.setRightBtnVisibility(View.VISIBLE);
                titleView.setRightBtnNewVisibility(View.VISIBLE);
                tipsText.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                this.titleView.setRightBtnImgNew(R.mipmap.ic_nav_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // editMode is set before initialize runs again, so initialize switches to
                        // its edit branch.
                        CollectFragment.this.editMode = true;
                        CollectFragment.this.initialize();
                    }
                });

                this.titleView.setRightBtnImg(R.mipmap.ic_filter, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if(TApplication.isLogin()){
                            CustomDialog dialog = new CustomDialog(getActivity());
                            DialogGridView dialogGridView = new DialogGridView(getActivity(), dialog,filterKeyword,99);
                            dialogGridView.setOnRefreshDataListener(new DialogGridView.OnRefreshDataListener() {
                                @Override
                                public void refresh(String data,int pos) {
                                    // The "全部" (all) choice clears the filter; any other choice
                                    // becomes the keyword. Either way the list reloads from page
                                    // 1.
                                    if(data.equals("全部")){
                                        filterKeyword = "";
                                    }else{
                                        filterKeyword=data;
                                    }
                                    pageIndex = 1;
                                    loadList(pageIndex, 10);
                                }
                            });
                            dialog.showBottomView(dialogGridView, true);
                            dialog.show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Counts checked rows and sets the labels from the count. Zero gives the plain delete text; 3
     * of 10 gives " ( 3 ) " with select-all off; 10 of 10 switches the select-all text and sets
     * allChecked. An empty list counts as zero.
     */
    public void updateCheckState(){
        int checkCount =0;
        for (int i =0;i<items.size();i++){
            if(items.get(i).isCheck()){
                checkCount++;
            }
        }
        allChecked=false;
        if(checkCount==0){
            deleteText.setText(R.string.delete);
        }else{
            deleteText.setText(getString(R.string.delete)+" ( "+checkCount+" ) ");
            if(checkCount==items.size()){
                checkAllText.setText(R.string.fragment_collect3);
                allChecked=true;
                return;
            }
        }
        checkAllText.setText(R.string.fragment_collect2);
    }

    /**
     * This and the next three methods each leave exactly one of the list, empty, loading and fail
     * areas visible.
     */
    public void showContent() {
        refreshLayout.setVisibility(View.VISIBLE);
        emptyParent.setVisibility(View.GONE);
        loadingParent.setVisibility(View.GONE);
        failParent.setVisibility(View.GONE);
    }

    public void showLoading() {
        refreshLayout.setVisibility(View.GONE);
        emptyParent.setVisibility(View.GONE);
        loadingParent.setVisibility(View.VISIBLE);
        failParent.setVisibility(View.GONE);
    }

    public void showEmpty() {
        refreshLayout.setVisibility(View.GONE);
        emptyParent.setVisibility(View.VISIBLE);
        loadingParent.setVisibility(View.GONE);
        failParent.setVisibility(View.GONE);
    }

    public void showFail() {
        refreshLayout.setVisibility(View.GONE);
        emptyParent.setVisibility(View.GONE);
        loadingParent.setVisibility(View.GONE);
        failParent.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the adapter over items and binds each row from its NoticeListBean and the current
     * editMode. Positions are read with getAdapterPosition when a row is tapped, not when it is
     * bound.
     */
    public void setupAdapter(){
        listAdapter=new com.chad.library.adapter.base.BaseQuickAdapter<NoticeListBean, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_information_listview_collect2,items) {
            @Override
            protected void convert(final com.chad.library.adapter.base.BaseViewHolder holder, final NoticeListBean item) {
                final TextView tv_mark_num = (TextView) holder.getView(R.id.tv_mark_num);
                final TextView title= (TextView) holder.getView(R.id.txt_title);
                final TextView area= (TextView) holder.getView(R.id.tv_area);
                final View line =  holder.getView(R.id.line);
                final View company= holder.getView(R.id.view_company);
                final TextView date= (TextView) holder.getView(R.id.txt_date);
                final TextView note= (TextView) holder.getView(R.id.txt_company);
                final ImageView collectIcon= (ImageView) holder.getView(R.id.txt_collect);
                final ImageView check= (ImageView) holder.getView(R.id.img_check);
                final View del= holder.getView(R.id.view_del);
                final SwipeLayout swipeLayout = (SwipeLayout) holder.getView(R.id.swipe);
                final View top = holder.getView(R.id.view_top);
                View  lineView = holder.getView(R.id.view_line);
                // The last row's divider spans the full width; the others are inset 15dp on the
                // left.
                if(holder.getAdapterPosition() == items.size() - 1) {
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
                    rl.setMargins(0, 0, 0, 0);
                }else{
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
                    rl.setMargins(ScreenUtils.dp2px(attachedContext, 15), 0, 0, 0);
                }
                // Shows a 1-based row number.
                tv_mark_num.setText((holder.getAdapterPosition()+1) + "");

                // In edit mode the check mark is shown and the swipe delete area is collapsed to
                // width 0, so a swipe reveals nothing; otherwise the area is 70dp wide.
                if (editMode) {
                    check.setVisibility(View.VISIBLE);
                    del.getLayoutParams().width = 0;
                } else {
                    check.setVisibility(View.GONE);
                    del.getLayoutParams().width = ScreenUtils.dp2px(attachedContext, 70);
                }

                check.setImageResource(item.isCheck() ? R.drawable.list_selected_icon :R.drawable.list_unselected);


                // Puts the bracketed channel name in front of the title and colours only that
                // prefix, e.g. channel "A" and title "B" give "[A]B" with the first 3 characters
                // coloured.
                String channelStr = "[" + item.getChannelName() + "]";
                SpannableString spanRedText = new SpannableString(channelStr + item.getTitle());
                spanRedText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6420")), 0, channelStr.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                title.setText(spanRedText);
                note.setText(item.getCompany());
                date.setText(item.getPublishTime());

                area.setTag(item.getTitle() + holder.getAdapterPosition());
                if (area.getTag().equals(item.getTitle()+holder.getAdapterPosition())){
                    // The area text and its separator line show only when the area is non-empty.
                    if (!TextUtils.isEmpty(item.getArea())) {
                        area.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        area.setText(item.getArea());
                    } else {
                        area.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                    }
                }
                company.setVisibility(View.GONE);

                check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swipeLayout.close();
                    }
                });
                // A swipe delete removes this one row through deleteCollections, which then
                // reloads from page 1.
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swipeLayout.close();
                        deleteCollections(item.getId());
                    }
                });
                // The collect icon appears only in browsing history, filled when the row's flag is
                // the string "true".
                collectIcon.setVisibility(listType==1 ? View.VISIBLE :View.GONE);
                collectIcon.setImageResource(item.getIsCollect().equals("true") ? R.drawable.icon_list_collected
                        : R.drawable.icon_list_uncollected);
                collectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time; actionEnabled is cleared before the
                        // request so a second tap is ignored until a callback sets it back.
                        if (listType != 0 && actionEnabled) {
                            actionEnabled = false;
                            if(item.getIsCollect().equals("true")){
                                cancelCollect(holder.getAdapterPosition());
                            }else {
                                collect(holder.getAdapterPosition());
                            }
                        }
                    }
                });
                // In edit mode a tap toggles the row's check and image directly, without a rebind,
                // and then refreshes the labels. Otherwise it opens a detail screen with the row
                // id: the "法律法规" channel opens FLFGDetailActivity and every other channel opens
                // NoticeDetail_NewActivity.
                top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swipeLayout.close();
                        if(editMode){
                            if(item.isCheck()){
                                item.setCheck(false);
                                check.setImageResource(R.drawable.list_unselected);
                            }else{
                                item.setCheck(true);
                                check.setImageResource(R.drawable.list_selected_icon);
                            }
                            updateCheckState();
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putString("INTENT_KEY_ID", item.getId());
                            boolean isLegalRegulation = "法律法规".equals(item.getChannelName());
                            Class<?> cls = isLegalRegulation ? FLFGDetailActivity.class: NoticeDetail_NewActivity.class;
                            Context context = isLegalRegulation ? attachedContext:attachedContext;
                            IntentUtils.startActivity(context, cls, bundle);
                        }
                    }
                });
            }
        };
        // Load-more asks for pageIndex, which the last successful load has already raised; nothing
        // loads while in edit mode.
        listAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                if (!editMode) {
                    loadList(pageIndex, 10); // 加载更多
                }
            }
        },recyclerView);
        listAdapter.disableLoadMoreIfNotFullPage();
        listAdapter.setEnableLoadMore(true);
        recyclerView.setAdapter(listAdapter);

        // The fragment's own onItemClick is empty, so taps take effect only through the row's top
        // view.
        listAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for dp conversion and for starting detail screens from row taps.
        attachedContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration done in initListeners for logged-in users.
        EventBus.getDefault().unregister(this); // 取消订阅
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sticky, so the latest event posted before registration is delivered as soon as initListeners
     * registers; delivery is on the main thread. Only the first row with a non-empty matching id
     * is updated. Its flag is turned into a string with String.valueOf, which the binding then
     * compares with "true".
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateItem(ItemUpdateEvent item) {
        for (int i = 0; i < items.size(); i++) {
            NoticeListBean temp = items.get(i);
            if (!TextUtils.isEmpty(temp.getId()) && temp.getId().equals(item.id)) {
                temp.setIsCollect(String.valueOf(item.isCollect));
                items.set(i, temp);
                listAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
