/*
 * Shows a paged list of notices for one monitor, limited to a date range, and lets the user open a
 * row or mark it collected. loadData reads the title set by initListeners and the views and
 * ApiService set by initViews, starts the first request through initList and registers this screen
 * for EventBus events. loadNotices sends page, size, monitor id and a begin and end date, then on
 * the main thread picks the panel to show from the response's adopt value. noticeList and the page
 * field are shared by refresh, load-more, the collect buttons and updateItem. canCollect allows
 * one collect or cancel request at a time.
 */
package com.elrivo.android.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.custom.CustomAdd_NewActivity;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.CustomInfo;
import com.elrivo.android.bean.ItemUpdateEvent;
import com.elrivo.android.bean.Monitor;
import com.elrivo.android.bean.NoticeListCustomBean;
import com.elrivo.android.bean.RemindWay;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.DateUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.utils.dialog.ExamineResultDialog;
import com.elrivo.android.widget.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observer;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own row click listener; initAdapter attaches it to the adapter.
 */
public class NoticeListCustomActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Built in initAdapter directly over noticeList, so rows change on screen only after
     * noticeList changes and notifyDataSetChanged is called.
     */
    private com.chad.library.adapter.base.BaseQuickAdapter<NoticeListCustomBean, BaseViewHolder> adapter;
    /**
     * Holds every loaded row across pages: a successful page 1 response clears it, load-more
     * appends, and the collect calls and updateItem change rows in place.
     */
    protected List<NoticeListCustomBean> noticeList = new ArrayList<>();

    /**
     * Must equal one of the labels in the loadNotices switch to pick a start date; any other value
     * falls back to the fixed start date.
     */
    protected String timeRange = "";
    protected String noticeType;
    protected String monitorId;
    private String customKeyword;
    /**
     * Page that load-more requests next; starts at 1 and becomes the requested page plus one after
     * each adopt "1" response, so a pull-to-refresh sets it back to 2.
     */
    protected int page = 1;
    /**
     * 标题
     */
    protected String title;
    /**
     * 获得活动标题view
     */
    protected TitleView titleView;
    /**
     * 获得页面渲染时的loading
     */
    private LinearLayout loadingParent;
    /**
     * 获得加载中的动画界面
     */
    private ImageView loadingIcon;
    /**
     * 获得加载中的提示文本
     */
    private TextView loadingTips1;
    /**
     * 获得刷新列表用的reflesh view
     */
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * 获得空页面的父容器
     */
    private LinearLayout emptyParent;
    /**
     * 获得空界面提示文本
     */
    TextView emptyTips1;
    private TextView emptyTips2;
    /**
     * 获得访问网络失败时显示失败界面
     */
    private LinearLayout failParent;
    /**
     * 获取访问网络时失败提示提示
     */
    private TextView failTips2;
    /**
     * 客服热线提示文本
     */
    private String hotlineTips = "如有使用疑问，可咨询客服热线：400-000-0000";
    /**
     * 获取审核中
     */
    private LinearLayout examiningLayout;
    /**
     * 获取审核不通过
     */
    private LinearLayout examineNoPassLayout;

    private AnimationDrawable loadingAnimation;
    /**
     * 监测信息的bean
     */
    private Monitor.ListBean monitorBean;
    /**
     * 获取普通监控提醒方式
     */
    private RemindWay remindWay;

    /**
     * Shown with the available text from an adopt "1" response; when that text is empty,
     * passSiteLine shows instead.
     */
    private TextView passSiteText;
    private View passSiteLine;
    private String noticeDetailId;
    /**
     * 防止多次点击的
     */
    private boolean canCollect = true;

    /**
     * The loading animation is started from a pre-draw callback, so the icon is attached and about
     * to draw when start runs; returning true lets the frame go ahead.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };
    protected String searchKeyword = "";
    /**
     * Set in initViews to the screen being created, and each new screen of this class replaces it;
     * the row click handler and showPermissionDialog use it as their context.
     */
    protected static NoticeListCustomActivity instance;
    /**
     * Created in initViews; loadNotices calls it, so initViews has to run before the first load.
     */
    private ApiService presenter;

    public NoticeListCustomActivity() {}

    /**
     * Date 类型减去天数
     */
    public static Date minusDays(Date date, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar is lenient by default, so a day below 1 rolls into the previous month: day 5
        // minus 30 gives -25, which normalizes to a date about 30 days earlier.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - amount);
        return calendar.getTime();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_list;
    }

    /**
     * The row at the position is taken before the request starts, so a reload while it runs does
     * not change which row is updated. canCollect is reset on success and on error, which
     * keeps one collect request in flight at a time.
     */
    protected void cancelCollect(final int position) {
        // getAdapterPosition returns -1 when the holder is no longer bound, so an out-of-range
        // position only reopens the click guard and sends nothing.
        if (position < 0 || position >= noticeList.size()) {
            canCollect = true;
            return;
        }
        final NoticeListCustomBean notice = noticeList.get(position);
        TaskExecutor.execute(new TaskCallback() {


            @Override
            public ResponseBean doInBackground() {
                return CollectApi.cancelCollect(NoticeListCustomActivity.this, notice.getProjectId());
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The flag is kept as the text "true" or "false", which is what convert and the
                // click handler compare against.
                notice.setIsCollect("false");
                adapter.notifyDataSetChanged();
                canCollect = true;
                ToastUtils.show(NoticeListCustomActivity.this, "取消收藏成功");
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                canCollect = true;
                ToastUtils.show(NoticeListCustomActivity.this, responseBean.getInfo());
            }
        });
    }

    /**
     * The page argument is the page sent and decides whether the list is cleared first. The page
     * field is what later load-more calls send, and it is set to the requested page plus one after
     * every response whose adopt value is "1".
     */
    protected void loadNotices(final int page, final int pageSize) {


        // Every value is sent as a string; monitorId comes from the launch extras.
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("monitorId", monitorId);

        String beginTime = "";
        String curTime = "";

        Date curDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Each label sets the start date that many days before today, with today counted: "近一周"
        // subtracts 6, so the range spans seven calendar days.
        switch (timeRange) {
            case "":
                beginTime = sdf.format(minusDays(curDate, 180));
                break;
            case "近三天":
                // Two days back plus today makes three days.
                beginTime = sdf.format(minusDays(new Date(), 2));
                break;
            case "近一天":
                // Zero days back, so begin and end are both today.
                beginTime = sdf.format(minusDays(new Date(), 0));
                break;
            case "近一周":
                beginTime = sdf.format(minusDays(new Date(), 6));
                break;
            case "近一个月":
                beginTime = sdf.format(minusDays(new Date(), 30));
                break;
            case "近三个月":
                beginTime = sdf.format(minusDays(new Date(), 90));
                break;
            case "近半年":
                beginTime = sdf.format(minusDays(curDate, 180));
                break;
            case "近一年":
                beginTime = sdf.format(minusDays(new Date(), 365));
                break;
        }
        String SEARCHTIME = "beginTime";
        // beginTime stays empty only when timeRange matched no label.
        if (StringUtils.isEmpty(beginTime)) {
            map.put(SEARCHTIME, "2016-01-01");
        } else {
            map.put(SEARCHTIME, beginTime);
        }
        String ENDTIME = "endTime";
        // curTime is not assigned anywhere in this method, so endTime is always today's date from
        // DateUtils.
        if (StringUtils.isEmpty(curTime)) {
            map.put(ENDTIME, DateUtils.getCurrentDate("yyyy-MM-dd"));
        } else {
            map.put(ENDTIME, curTime);
        }

        // The request runs on the io scheduler and the callbacks on the main thread, since they
        // change views.
        presenter.getCustomList(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<CustomInfo>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(final BaseModel<CustomInfo> responseList) {
                        // Both spinners stop before the adopt value is checked, so they also stop
                        // for the "0" and "2" panels.
                        adapter.loadMoreComplete();
                        refreshLayout.setRefreshing(false);
                        // For "0" and "2" the list is hidden, rows are kept and the page field
                        // does not move; any other value besides "1" changes nothing past the
                        // spinners.
                        if ("0".equals(responseList.data.getAdopt())) {
                            examiningLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                            emptyParent.setVisibility(View.GONE);
                            loadingParent.setVisibility(View.GONE);
                            failParent.setVisibility(View.GONE);
                            passSiteText.setVisibility(View.GONE);
                            passSiteLine.setVisibility(View.GONE);
                        } else if ("2".equals(responseList.data.getAdopt())) {
                            examineNoPassLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                            emptyParent.setVisibility(View.GONE);
                            loadingParent.setVisibility(View.GONE);
                            failParent.setVisibility(View.GONE);
                            passSiteText.setVisibility(View.GONE);
                            passSiteLine.setVisibility(View.GONE);
                        } else if ("1".equals(responseList.data.getAdopt())) {
                            // A non-empty available text replaces the divider line with the
                            // formatted text; otherwise the line shows.
                            if (!TextUtils.isEmpty(responseList.data.getAvailable())) {
                                passSiteText.setVisibility(View.VISIBLE);
                                passSiteText.setText(MessageFormat.format(getResources().getString(R.string.under_data_from_), responseList.data.getAvailable()));
                                passSiteLine.setVisibility(View.GONE);
                            } else {
                                passSiteText.setVisibility(View.GONE);
                                passSiteLine.setVisibility(View.VISIBLE);
                            }
                            // This dialog opens on every response with a non-empty unavailable
                            // text, load-more pages included.
                            if (!TextUtils.isEmpty(responseList.data.getUnavailable())) {
                                ExamineResultDialog serverSiteDialog = new ExamineResultDialog();
                                serverSiteDialog.setSite(responseList.data.getUnavailable());
                                serverSiteDialog.show(getSupportFragmentManager(), ExamineResultDialog.class.getSimpleName());
                            }
                            final List<NoticeListCustomBean> resultList = responseList.data.getList();
                            // page here is the requested page, not the field: a refresh passes 1
                            // and clears old rows, while load-more passes the field and appends.
                            if (page == 1) {
                                noticeList.clear();
                            }
                            noticeList.addAll(resultList);
                            adapter.notifyDataSetChanged();
                            if (noticeList.size() > 0) {
                                showList();
                            } else {
                                showEmpty();
                            }
                            // A later page with fewer than 10 rows ends paging, e.g. page 3
                            // returning 7 rows calls loadMoreEnd and the field still becomes 4;
                            // callers here always pass 10 as pageSize.
                            if (page > 1 && resultList.size() < 10) {
                                adapter.loadMoreEnd();
                            }
                            // The qualified name is needed because the page parameter hides the
                            // field.
                            NoticeListCustomActivity.this.page = page + 1;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rows already loaded stay visible after a failed refresh or load-more;
                        // the fail panel shows only when there are none.
                        refreshLayout.setRefreshing(false);
                        adapter.loadMoreFail();
                        if (noticeList != null && noticeList.size() > 0) {
                            showList();
                        } else {
                            showFail();
                        }
                        ToastUtils.show(NoticeListCustomActivity.this, getResources().getString(R.string.exception_net_except));
                    }

                });

    }

    /**
     * 列表item点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Opening a detail page is gated by TApplication.checkLogin. When access is denied nothing
        // happens here.
        if (TApplication.checkLogin(this)) {
            // The project id, channel name, customKeyword and the "custom" flag go to the detail
            // screen; initListeners sends the same flag and keyword when it opens a detail
            // directly.
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_KEY_ID", noticeList.get(position).getProjectId());
            bundle.putString("custom", "1");
            bundle.putString("customKeyword", customKeyword);
            bundle.putString("INTENT_KEY_NOTICE_TYPE", noticeList.get(position).getChannelName());
            IntentUtils.startActivity(this, NoticeDetail_NewActivity.class, bundle);
        }
    }

    @Override
    protected void initViews() {
        // Runs before any view is used, and sets instance before anything reads it.
        instance = this;
        titleView = (TitleView) findViewById(R.id.title_view);
        View v = findViewById(R.id.view_data);
        v.setVisibility(View.GONE);
        emptyParent = (LinearLayout) findViewById(R.id.ll_empty_parent);
        emptyTips2 = (TextView) findViewById(R.id.tv_empty_tips2);
        emptyTips1 = (TextView) findViewById(R.id.tv_empty_tips1);
        loadingParent = (LinearLayout) findViewById(R.id.ll_loading_parent);
        loadingIcon = (ImageView) findViewById(R.id.iv_loading);
        loadingTips1 = (TextView) findViewById(R.id.tv_loading_tips1);
        // The image in the layout must be an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        loadingIcon.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        failParent = (LinearLayout) findViewById(R.id.ll_fail_parent);
        failTips2 = (TextView) findViewById(R.id.tv_fail_tips2);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        examiningLayout = (LinearLayout) findViewById(R.id.ll_examining);
        examineNoPassLayout = (LinearLayout) findViewById(R.id.ll_examine_no_pass);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        passSiteText = (TextView) findViewById(R.id.tv_pass_site);
        passSiteLine = findViewById(R.id.v_line);
        presenter = new ApiService();
    }

    /**
     * Works like cancelCollect: the row is taken before the request, and canCollect reopens on
     * success and failure.
     */
    protected void collect(final int position) {
        if (position < 0 || position >= noticeList.size()) {
            canCollect = true;
            return;
        }
        final NoticeListCustomBean notice = noticeList.get(position);
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                // The title is sent along with the project id.
                return CollectApi.addCollect(NoticeListCustomActivity.this, notice.getProjectId(), notice.getTitle());
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                notice.setIsCollect("true");
                adapter.notifyDataSetChanged();
                canCollect = true;
                ToastUtils.show(NoticeListCustomActivity.this, "收藏成功");
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                canCollect = true;
                ToastUtils.show(NoticeListCustomActivity.this, responseBean.getInfo());
            }
        });

    }

    @Override
    protected void loadData() {
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setTitle(title);
        // The hotline number is wrapped in a colored HTML span and the same spanned text goes to
        // the loading and fail tips.
        String tips = hotlineTips.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1"));
        @SuppressWarnings("deprecation") Spanned htmlResult = Html.fromHtml(tips);
        loadingTips1.setText(htmlResult);
        failTips2.setText(htmlResult);
        initList();
        // Set after initList has sent the first request, which used the empty range; both the
        // empty range and "近半年" go back 180 days, so the start date is the same.
        timeRange = "近半年";
        // Registration delivers any pending sticky ItemUpdateEvent to updateItem at once;
        // onDestroy unregisters.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }


    @Override
    protected void initListeners() {
        // With no extras none of these fields are set, so title, monitorId and the others stay
        // null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            monitorId = bundle.getString("INTENT_KEY_ID", "");
            noticeType = bundle.getString("INTENT_KEY_TYPE", "");
            title = bundle.getString("INTENT_KEY_TITLE", "");
            customKeyword = bundle.getString("customKeyword", "");
            monitorBean = bundle.getParcelable("datas");
            remindWay = bundle.getParcelable("remindway");
            // No default is given here, so a missing id is null; the isEmpty check covers both
            // null and empty.
            noticeDetailId = bundle.getString("notice_detail_id");
            // A detail id in the extras opens that detail screen on top of this list right away.
            if (!TextUtils.isEmpty(noticeDetailId)) {
                Bundle bundleDetail = new Bundle();
                bundleDetail.putString("INTENT_KEY_ID", noticeDetailId);
                bundleDetail.putString("custom", "1");
                bundleDetail.putString("customKeyword", customKeyword);
                IntentUtils.startActivity(this, NoticeDetail_NewActivity.class, bundleDetail);
            }
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Both down and up back events are consumed, and the screen finishes only on the first
        // down, so held repeats do nothing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                NoticeListCustomActivity.this.finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg(R.drawable.arrow_left_white);
        // Does nothing when no monitor bean came with the launch extras.
        findViewById(R.id.tv_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (monitorBean != null) {
                    // Only a normal value of "true" opens the editor; any other value shows the
                    // permission dialog.
                    if ("true".equals(monitorBean.getNormal())) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("datas", monitorBean);
                        bundle.putString("INTENT_KEY_TYPE", monitorBean.getType());
                        bundle.putParcelable("remindway", remindWay);
                        // The editor gets the same monitor bean and remind way this screen
                        // received, and this screen finishes after starting it.
                        IntentUtils.startActivity(NoticeListCustomActivity.this, CustomAdd_NewActivity.class, bundle);
                        finish();
                    } else {
                        showPermissionDialog();
                    }
                }
            }
        });
    }

    /**
     * Returns the static instance from initViews, which is also what getActivity hands to the base
     * class.
     */
    public NoticeListCustomActivity reloadPage() {
        return instance;
    }

    @Override
    public BaseActivity getActivity() {
        return reloadPage();
    }

    public void initAdapter() {
        adapter = new com.chad.library.adapter.base.BaseQuickAdapter<NoticeListCustomBean, BaseViewHolder>(R.layout.item_information_rv2, noticeList) {
            @Override
            protected void convert(final BaseViewHolder helper, final NoticeListCustomBean item) {
                ImageView collectText = (ImageView) helper.getView(R.id.txt_collect);
                // The row number shown is the adapter position plus one.
                helper.setText(R.id.tv_mark_num, String.valueOf(helper.getAdapterPosition() + 1));
                TextView title = (TextView) helper.getView(R.id.tv_title);
                // The title text is parsed as HTML, so markup in it is shown formatted.
                title.setText(Html.fromHtml(item.getTitleKey()));
                helper.setText(R.id.tv_area, item.getArea());
                helper.setText(R.id.tv_date, item.getPublishTime());
                collectText.setTag(item.getTitle() + helper.getAdapterPosition());
                if (String.valueOf(item.getTitle() + helper.getAdapterPosition()).equals(collectText.getTag())) {
                    collectText.setImageResource("true".equals(item.getIsCollect()) ? R.drawable.icon_list_collected : R.drawable.icon_list_uncollected);
                }
                // The listener is set on every bind and reads the item and position of the row now
                // bound to this holder.
                collectText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Ignores taps while a collect or cancel request is running.
                        if (!canCollect) {
                            return;
                        }
                        // canCollect is cleared only after the login check passes, so a denied tap
                        // leaves the guard open.
                        if (TApplication.checkLogin(instance)) {
                            canCollect = false;
                            // The row's current flag chooses the call: "true" cancels, anything
                            // else collects.
                            if (item.getIsCollect().equals("true")) {
                                cancelCollect(helper.getAdapterPosition());
                            } else {
                                collect(helper.getAdapterPosition());
                            }
                        }
                    }
                });
            }
        };
        // Load-more sends the page field, so it follows whatever the last accepted response set.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                loadNotices(page, 10);
            }
        }, recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    protected void initList() {
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always asks for page 1, which clears the list on success.
                loadNotices(1, 10);
            }
        });

        initAdapter();
        showLoading();
        // The first request uses the page field, which is 1 before any response.
        loadNotices(page, 10);
    }

    /**
     * Both buttons only dismiss the dialog.
     */
    public void showPermissionDialog() {
        DialogUtils.showConfirmDialog(reloadPage(), instance.getResources().getString(R.string.member_permission_tip)
                , instance.getResources().getString(R.string.custom_dissmss_tip), getString(R.string.sure), getString(R.string.cancel), new
                        CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int position, Object data) {
                                dialog.dismiss();
                            }
                        }, new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int position, Object data) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Leaves passSiteText as onNext set it, unlike showEmpty and showFail, which hide it.
     */
    public void showList() {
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
        // Titles other than these four keep the tip text already in the layout; only "信息定制" also
        // fills the hotline tip.
        switch (title) {
            case "信息定制":
                String tips = hotlineTips.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1"));
                @SuppressWarnings({"deprecation", "ConstantConditions"}) Spanned htmlResult = Html.fromHtml(tips);
                emptyTips2.setText(htmlResult);
                emptyTips1.setText("暂无您定制的信息，请调整您的信息关键词再试一次");
                break;
            case "代理监测":
                emptyTips1.setText("暂无您监测的信息，请调整您的信息关键词再试一次");
                break;
            case "对手监测":
                emptyTips1.setText("暂无您监测的信息，请调整您的信息关键词再试一次");
                break;
            case "业主监测":
                emptyTips1.setText("暂无您监测的信息，请调整您的信息关键词再试一次");
                break;
        }
        // The examining and no-pass panels are not touched here or in the other show methods.
        refreshLayout.setVisibility(View.GONE);
        emptyParent.setVisibility(View.VISIBLE);
        loadingParent.setVisibility(View.GONE);
        failParent.setVisibility(View.GONE);
        passSiteText.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in loadData.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    public void showFail() {
        refreshLayout.setVisibility(View.GONE);
        emptyParent.setVisibility(View.GONE);
        loadingParent.setVisibility(View.GONE);
        failParent.setVisibility(View.VISIBLE);
        passSiteText.setVisibility(View.GONE);
    }


    /**
     * Being sticky, the last posted event is also delivered when this screen registers, even if it
     * was posted earlier.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateItem(ItemUpdateEvent event) {
        // Only the first row whose project id equals the event id is updated; the loop returns
        // after it, and with no match nothing changes.
        for (int i = 0; i < noticeList.size(); i++) {
            NoticeListCustomBean bean = noticeList.get(i);
            String id = bean.getProjectId();
            if (id.equals(event.id)) {
                bean.setIsCollect(String.valueOf(event.isCollect));
                noticeList.set(i, bean);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
