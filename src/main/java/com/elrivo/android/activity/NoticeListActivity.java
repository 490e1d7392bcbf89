/*
 * Shows a paged, filterable list of notices fetched through NoticeApi, with a collect toggle on
 * each row. The intent's type picks the notice type code sent with every request and decides which
 * title bar buttons appear. loadData then registers with EventBus, fills the hotline tips, takes a
 * province from the stored location, builds the adapter and requests the first page. Every fetch
 * goes through loadNotices, whose callbacks replace or extend the shared notices list behind the
 * adapter and switch between the list, empty and failure views. Collect and cancel requests update
 * the tapped item and the matching cached detail entries, while updateItem applies collect changes
 * posted from elsewhere.
 */
package com.elrivo.android.activity;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.api.NoticeApi;
import com.elrivo.android.bean.ItemUpdateEvent;
import com.elrivo.android.bean.NoticeDetailBean;
import com.elrivo.android.bean.NoticeListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.view.DialogSearchGridView;
import com.elrivo.android.view.SimpleLoadMoreView2;
import com.elrivo.android.widget.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's item click listener so initAdapter can hand row taps to onItemClick.
 */
public class NoticeListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    protected TitleView titleView;
    protected View dataView;
    protected TextView titleText;
    protected ImageView deleteImage;

    protected LinearLayout emptyParent;
    protected TextView emptyTipsText;

    protected LinearLayout loadingParent;
    protected ImageView loadingImage;
    protected TextView loadingTipsText;
    /**
     * Taken from the loading image's drawable in initViews, so that drawable has to be an
     * AnimationDrawable or the cast fails.
     */
    protected AnimationDrawable loadingAnimation;

    protected LinearLayout failParent;
    protected TextView failTipsText;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Built in initAdapter over the notices list itself, so changes to notices show once
     * notifyDataSetChanged is called.
     */
    public BaseQuickAdapter<NoticeListBean, BaseViewHolder> adapter;

    /**
     * loadData wraps the phone number inside this text in a colored HTML span and shows the result
     * in the empty, loading and failure tips.
     */
    protected String hotlineText = "如有使用疑问，可咨询客服热线：400-123-4567";
    protected int type;
    protected String title;

    /**
     * One flag for all rows. A collect or cancel tap clears it, and only that request's success or
     * failure sets it back, so at most one such request runs at a time.
     */
    public boolean canClick = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_list;
    }

    protected void hideDataView() {
        dataView.setVisibility(View.GONE);
    }

    /**
     * Starts the loading animation before each draw of the loading image, and returning true lets
     * the draw go ahead. The listener is never removed, so start is called on every pre-draw pass.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        dataView = findViewById(R.id.view_data);
        titleText = (TextView) findViewById(R.id.txt_title);
        deleteImage = (ImageView) findViewById(R.id.img_del);

        emptyParent = (LinearLayout) findViewById(R.id.ll_empty_parent);
        emptyTipsText = (TextView) findViewById(R.id.tv_empty_tips2);

        loadingParent = (LinearLayout) findViewById(R.id.ll_loading_parent);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        loadingTipsText = (TextView) findViewById(R.id.tv_loading_tips1);
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingImage.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        failParent = (LinearLayout) findViewById(R.id.ll_fail_parent);
        failTipsText = (TextView) findViewById(R.id.tv_fail_tips2);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(NoticeListActivity.this));// 创建默认的线性LayoutManager
    }

    @Override
    protected void initListeners() {
        // With no extras, type stays 0, title stays null and noticeType stays empty.
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            type = intent.getInt("INTENT_KEY_TYPE");
            title = intent.getString("INTENT_KEY_TITLE", "");
            String noticeType = "";
            // The outer switch admits only the listed codes. The inner one maps 5, 9 and 99 to
            // "52" and each other admitted code to its own digits as text. Any other type leaves
            // noticeType empty, and that empty value is then sent with each request.
            switch (type) {
                case 5:
                case 9:
                case 99:
                case 51:
                case 52:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                    switch (type) {
                        case 5:
                        case 9:
                        case 99:
                            noticeType = "52";
                            break;
                        case 51:
                            noticeType = "51";
                            break;
                        case 52:
                            noticeType = "52";
                            break;
                        case 101:
                            noticeType = "101";
                            break;
                        case 102:
                            noticeType = "102";
                            break;
                        case 103:
                            noticeType = "103";
                            break;
                        case 104:
                            noticeType = "104";
                            break;
                        case 105:
                            noticeType = "105";
                            break;
                    }
                    break;
            }
            this.noticeType = noticeType;
        }
        // The type stays in this preference file until onDestroy clears the whole file.
        SpUtils.getInstance("NOTICELISTACTIVITY_FILEKEY").put("NOTICELISTACTIVITY_FILEVALUE", type);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Back is consumed on both down and up. Only the first down press finishes the activity,
        // not auto-repeats, so holding the key does not call finish again and again.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                    && keyEvent.getRepeatCount() == 0) {
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg(R.drawable.nav_arrow_blue);
        // Only the listed types get the filter button and then the search button. Any other type,
        // 99 included, returns here with neither button, even though initListeners gives 99 a
        // notice type.
        switch (type) {
            case 5:
            case 9:
            case 51:
            case 52:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                titleView.setRightBtnImg(R.drawable.nav_filtrate_iocn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog view is handed the current province and dateRange values, and
                        // it is shown only after checkLogin passes.
                        if (TApplication.checkLogin(NoticeListActivity.this)) {
                            com.elrivo.android.utils.dialog.CustomDialog customDialog = new CustomDialog(NoticeListActivity.this);
                            DialogSearchGridView gridView = new DialogSearchGridView(NoticeListActivity.this, customDialog, province, dateRange);
                            customDialog.showBottomView(gridView, true);
                            customDialog.show();
                        }
                    }
                });
                break;
            default:
                return;
        }
        titleView.setRightBtnImgNew(R.mipmap.ic_nav_search, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search passes the screen title, not the type number, under the INTENT_KEY_TYPE
                // key.
                if(TApplication.checkLogin(NoticeListActivity.this)){
                    Bundle bundle = new Bundle();
                    bundle.putString("INTENT_KEY_TYPE",title);
                    IntentUtils.startActivity(NoticeListActivity.this, IndexSearchActivity.class, bundle);
                }

            }
        });

    }

    /**
     * "全部" in either argument means no filter and is stored as an empty value. An empty dateRange
     * still sends a start date 180 days back in loadNotices. Page resets to 1, so the response
     * replaces the list rather than adding to it.
     */
    public void applyFilter(String province, String dateRange) {
        this.province = province.equals("全部") ? "" : province;
        this.dateRange = dateRange.equals("全部") ? "" : dateRange;
        page = 1;
        loadNotices(page, 10);
    }

    @Override
    public BaseActivity getActivity() {
        return reloadPage();
    }


    @Override
    protected void onDestroy() {
        // Clears the stored type and unregisters from EventBus, balancing the register call in
        // loadData.
        super.onDestroy();
        SpUtils.getInstance("NOTICELISTACTIVITY_FILEKEY").clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets loadingText so the next loadNotices builds its callback with an empty loading
        // text.
        loadingText = "";
        int currentPage = page;

    }

    protected String loadingText = "";

    /**
     * Backing list of the adapter. Page 1 responses replace its contents and later pages are added
     * to it.
     */
    protected ArrayList<NoticeListBean> notices = new ArrayList<>();

    protected String province = "";

    protected String dateRange = "";

    protected String noticeType = "";

    // 页数
    protected int page = 1;

    protected boolean hasMore = true;

    /**
     * Fetches one page of rows notices. The page parameter shadows the field, and the field is set
     * to it only on success, so after a failed load-more the next request asks for the same page
     * again.
     */
    protected void loadNotices(final int page, final int rows) {
        // loadingText is read here, when the callback is built, so the assignment inside
        // doInBackground only affects later calls. Refresh and load-more reset it before calling.
        TaskExecutor.execute(new TaskCallback(this, loadingText, true) {
            @Override
            public ResponseBean doInBackground() {
                loadingText = getString(R.string.process_handle_wait);

                String startAnnounceTime = "";
                String endAnnounceTime = "";
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Turns the date range label into a start date formatted as yyyy-MM-dd, while the
                // end date stays empty in every case. Offsets count today as one day: the
                // three-day option goes back 2 days and the week option 6. The empty value falls
                // back to 180 days like the half-year option, and any other label sends no start
                // date.
                switch (dateRange) {
                    case "近一天":
                        startAnnounceTime = sdf.format(minusDays(new Date(), 0));
                        break;
                    case "近三天":
                        startAnnounceTime = sdf.format(minusDays(new Date(), 2));
                        break;
                    case "近一周":
                        startAnnounceTime = sdf.format(minusDays(new Date(), 6));
                        break;
                    case "近一个月":
                        startAnnounceTime = sdf.format(minusDays(new Date(), 30));
                        break;
                    case "近三个月":
                        startAnnounceTime = sdf.format(minusDays(new Date(), 90));
                        break;
                    case "近半年":
                        startAnnounceTime = sdf.format(minusDays(new Date(), 180));
                        break;
                    case "近一年":
                        startAnnounceTime = sdf.format(minusDays(new Date(), 365));
                        break;
                    case "":
                        startAnnounceTime = sdf.format(minusDays(new Date(), 180));
                        endAnnounceTime = "";
                        break;
                }

                // noticeType from the intent and province from the location or filter go with
                // every request. Page and rows are sent as decimal strings.
                return NoticeApi.getNoticeList(NoticeListActivity.this, "", noticeType, province, startAnnounceTime, endAnnounceTime, page + "", rows + "", "", "", "");
            }

            @Override
            public void onSuccess(ResponseBean res) {// 成功回调
                // Stops the load-more footer and the pull-to-refresh spinner before touching data,
                // whichever of them started the request.
                adapter.loadMoreComplete();
                refreshLayout.setRefreshing(false);
                ArrayList<NoticeListBean> result = (ArrayList<NoticeListBean>) res
                        .getObject();
                // A first-page response replaces the list and shows the server message, while
                // later pages only add to it.
                if (page == 1) {
                    ToastUtils.show(NoticeListActivity.this, res.getInfo());
                    notices.clear();
                }
                notices.addAll(result);
                NoticeListActivity.this.page = page;
                adapter.notifyDataSetChanged();
                if (notices.size() > 0) {
                    showList();
                } else {
                    showEmpty();
                }
                // Load-more ends when a later page returns fewer than 10 items, for example 7. For
                // page 1, only an empty result ends it.
                if (page > 1) {
                    if (result.size() < 10) {
                        adapter.loadMoreEnd();
                    }
                } else {
                    if (result.size() == 0) {
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFailure(ResponseBean res) {// 失败回调
                refreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
                // On failure a list that already has items stays visible and only a toast appears.
                // The failure view replaces it only when nothing is loaded.
                if (notices != null && notices.size() > 0) {
                    showList();
                } else {
                    showFail();
                }
                ToastUtils.show(NoticeListActivity.this, res.getInfo());
            }
        });
    }

    public void initAdapter() {
        adapter = new BaseQuickAdapter<NoticeListBean, BaseViewHolder>(R.layout.item_information_rv, notices) {
            @Override
            protected void convert(final BaseViewHolder helper, final NoticeListBean item) {
                ImageView isCollect = (ImageView) helper.getView(R.id.txt_collect);
                // The row number is the 1-based adapter position, so the first row shows 1.
                helper.setText(R.id.tv_mark_num, String.valueOf(helper.getAdapterPosition() + 1));
                // The channel name in brackets plus two spaces leads the title. The color and 0.93
                // size spans cover the first six characters of that text, which is exactly
                // "[ABCD]" when the channel name has four characters.
                String noticeType = "[" + item.getChannelName() + "]  ";
                String title = item.getTitle();
                String mergeTitle = noticeType + title;
                SpannableString spannableString = new SpannableString(mergeTitle);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF6420"));
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.93f);
                spannableString.setSpan(colorSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(sizeSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_title, spannableString);
                helper.setText(R.id.tv_area, item.getArea());// 地区
                helper.setText(R.id.tv_date, item.getPublishTime());
                // The tag holds the title plus the position. The icon shows collected only when
                // isCollect is exactly "true", and any other value shows uncollected.
                isCollect.setTag(item.getTitle() + helper.getAdapterPosition());
                if ((String.valueOf(item.getTitle()) + helper.getAdapterPosition())
                        .equals(isCollect.getTag())) {
                    isCollect.setImageResource("true".equals(item.getIsCollect())
                            ? R.drawable.icon_list_collected : R.drawable.icon_list_uncollected);
                }
                isCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps are ignored while another collect request runs. If checkLogin
                        // fails, the flag is left true so later taps still work.
                        if (!canClick) return;
                        if (TApplication.checkLogin(NoticeListActivity.this)) {
                            canClick = false;
                            // The position is read from the holder at tap time, and that list
                            // item's current state chooses between cancel and collect.
                            if (notices.get(helper.getAdapterPosition()).getIsCollect().equals("true")){
                                cancelCollect(helper.getAdapterPosition());
                            } else {
                                collect(helper.getAdapterPosition());
                            }
                        }
                    }
                });
            }
        };

        adapter.setLoadMoreView(new SimpleLoadMoreView2());
        // Load-more asks for the page after the last one loaded, always with 10 rows and an empty
        // loading text.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadingText = "";
                loadNotices(page + 1, 10);//加载网络数据
            }
        }, recyclerView);
        // Using the library's check, load-more stays off while the items do not fill the
        // RecyclerView.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);

        recyclerView.setAdapter(adapter);
        // 设置item短点击事件
        adapter.setOnItemClickListener(NoticeListActivity.this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_KEY_ID",notices.get(i).getId());
        bundle.putString("INTENT_KEY_NOTICE_TYPE", notices.get(i).getChannelName());
        IntentUtils.startActivity(this, NoticeDetail_NewActivity.class, bundle);
    }

    protected void collect(final int position) {
        // The item is taken at tap time, so a reload before the call ends does not change which
        // item is updated.
        final NoticeListBean notice = notices.get(position);
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return CollectApi.addCollect(NoticeListActivity.this, notice.getId(), notice.getTitle());
            }

            @Override
            public void onSuccess(ResponseBean res) {
                // Marks the same object the list holds, then refreshes all rows and allows taps
                // again.
                notice.setIsCollect("true");
                adapter.notifyDataSetChanged();
                canClick = true;
                // Each cached detail with the same project id gets "01" (cancelCollect uses "02"),
                // and the whole detail list is written back to the cache once per match.
                for (int i = 0; i < TApplication.noticeDetails.size(); i++) {
                    NoticeDetailBean noticeDetailBean = (NoticeDetailBean) TApplication.noticeDetails.get(i);
                    if (noticeDetailBean.getProjectId().equals(notice.getId())) {
                        noticeDetailBean.setIsCollect("01");
                        TApplication.cache.put("SPKEY_VALUE_CONTENT", TApplication.noticeDetails);
                        LogUtils.log(noticeDetailBean.getProjectId());
                    }
                }
                ToastUtils.show(NoticeListActivity.this, "收藏成功");
            }

            @Override
            public void onFailure(ResponseBean res) {
                canClick = true;
                ToastUtils.show(NoticeListActivity.this, res.getInfo());
            }
        });
    }

    /**
     * Mirrors collect: the item is captured before the call, and on success it becomes "false" and
     * the matching cached details get "02".
     */
    protected void cancelCollect(final int position) {
        final NoticeListBean notice = notices.get(position);
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return CollectApi.cancelCollect(NoticeListActivity.this, notice.getId());
            }

            @Override
            public void onSuccess(ResponseBean res) {
                notice.setIsCollect("false");
                adapter.notifyDataSetChanged();
                canClick = true;
                for (int i = 0; i < TApplication.noticeDetails.size(); i++) {
                    NoticeDetailBean noticeDetailBean = (NoticeDetailBean) TApplication.noticeDetails.get(i);
                    if (noticeDetailBean.getProjectId().equals(notice.getId())) {
                        noticeDetailBean.setIsCollect("02");
                        TApplication.cache.put("SPKEY_VALUE_CONTENT", TApplication.noticeDetails);
                        LogUtils.log(noticeDetailBean.getProjectId());
                    }
                }
                ToastUtils.show(NoticeListActivity.this, "取消收藏成功");
            }

            @Override
            public void onFailure(ResponseBean res) {
                canClick = true;
                ToastUtils.show(NoticeListActivity.this, res.getInfo());
            }
        });
    }

    /**
     * Simply returns this activity, which getActivity passes on.
     */
    public NoticeListActivity reloadPage() {
        return this;
    }

    /**
     * Each of these three methods makes exactly one of the list, empty and failure containers
     * visible and hides the loading container. None of them shows loading.
     */
    public void showList() {
        refreshLayout.setVisibility(View.VISIBLE);
        emptyParent.setVisibility(View.GONE);
        loadingParent.setVisibility(View.GONE);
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

    @Override
    protected void loadData() {
        // Registering delivers any sticky ItemUpdateEvent to updateItem right away. notices is
        // still empty at that point, so such an event finds no row and never reaches the adapter,
        // which is created later.
        EventBus.getDefault().register(this);
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setTitle(title);// 菜单标题文本

        // The phone number is replaced by its colored HTML form, and the same Spanned text fills
        // all three tip views.
        Spanned hotlineTipsText = Html.fromHtml(hotlineText.replace("400-123-4567",
                StringUtils.toColorHtml("400-123-4567", "#0075c1")));
        emptyTipsText.setText(hotlineTipsText);

        loadingTipsText.setText(hotlineTipsText);
        failTipsText.setText(hotlineTipsText);

        loadingText = getString(R.string.process_handle_wait);

        // The province comes from the stored location. A name containing 市 has every 市 removed,
        // otherwise every 省 is removed, so a name ending in 省 loses that suffix. This value
        // filters requests until applyFilter replaces it.
        if (TApplication.locationBean != null) {
            if (TApplication.locationBean.getProvinceName().contains("市")) {
                province = TApplication.locationBean.getProvinceName().replace("市", "");
            } else {
                province = TApplication.locationBean.getProvinceName().replace("省", "");
            }
        }
        // Hides the data view and shows the list container before the first request, so the empty
        // or failure view appears only once a response arrives.
        hideDataView();
        showList();

        // page is still 1 here, so the first request asks for 10 rows.
        int rows = page * 10;

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        // Pull-to-refresh reloads page 1 with 10 rows and an empty loading text, and the success
        // path then replaces the list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadingText = "";
                loadNotices(1, 10);
            }
        });
        // The adapter has to exist before the first loadNotices, because both of its callbacks
        // call into it.
        initAdapter();
        loadNotices(1, rows);//加载网络数据

    }


    /**
     * Sticky main-thread subscriber, so the last posted event also arrives on registration. Only
     * the first notice with the same non-empty id is updated, and String.valueOf turns the flag
     * into the text that the row binding compares with "true".
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateItem(final ItemUpdateEvent event) {
        for (int i = 0; i < notices.size(); i++) {
            NoticeListBean noticeListBean = notices.get(i);
            if (!TextUtils.isEmpty(noticeListBean.getId())
                    && noticeListBean.getId().equals(event.id)) {
                noticeListBean.setIsCollect(String.valueOf(event.isCollect));
                notices.set(i, noticeListBean);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Moves the date back by setting the day of month to a smaller value. Calendar's default
     * lenient mode rolls values below 1 into the earlier month: day 10 minus 30 gives day -20,
     * which lands in the previous month. The time of day is kept.
     */
    public static Date minusDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - days);
        return calendar.getTime();
    }
}
