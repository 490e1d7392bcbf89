/*
 * Shows a paged list of notices fetched through NoticeApi, filtered by a notice code taken from
 * the launching intent, a city/area selection and a date range. The shared `notices` list backs
 * the adapter: loadNotices fills it, refresh and filter changes reset `page` to 1 so the next
 * success replaces it, and load-more appends to it. The time and area pickers return through
 * onActivityResult, which rewrites the filter fields before reloading. Collect toggles go through
 * CollectApi, one request at a time, and also patch the cached detail beans held by TApplication.
 * initListeners sets the type, code and title that loadData then reads; loadData registers with
 * EventBus and onDestroy unregisters.
 */
package com.elrivo.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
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
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.widget.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.dplus.UMADplus;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 招标信息、招标公告列表页面
 */
public class NoticeList_NewActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private TextView timeView;
    private TextView areaView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Renders the `notices` list itself, so every change to that list must be followed by a notify
     * call or the RecyclerView shows stale rows.
     */
    private BaseQuickAdapter<NoticeListBean, BaseViewHolder> adapter;

    /**
     * Maps a province name to the cities chosen in it. It is seeded from the device location in
     * loadData or parsed from the area picker's JSON, and serialized back to the picker when it is
     * opened again.
     */
    private Map<String, List<String>> selectedAreas;
    /**
     * Sent as the last argument of every list request. It stays an empty array unless a province
     * is known or the area picker returns a selection.
     */
    private JSONArray areaJson = new JSONArray();

    protected TitleView titleView;
    /**
     * Read from the intent extra in initListeners; it selects noticeCode, decides whether the
     * search button is shown and which analytics events fire.
     */
    protected int noticeType;// 信息类型
    protected String title;// 标题
    protected View dataView;
    protected TextView titleText;
    protected ImageView deleteImage;
    protected LinearLayout emptyLayout; // 空页面
    protected TextView emptyTipsView;
    protected LinearLayout loadingLayout; //加载中的页面
    protected ImageView loadingImage;
    protected TextView loadingTipsView;
    protected AnimationDrawable loadingAnimation;
    protected LinearLayout failLayout; // 加载失败页面
    protected TextView failTipsView;

    protected String serviceHint = "如有使用疑问，可咨询客服热线：400-000-1234";
    /**
     * Gate that allows one collect or uncollect request at a time: a click sets it false, and both
     * the success and the failure callbacks set it back to true.
     */
    private boolean collectEnabled = true;

    /**
     * Registered on the loading image in initViews; it restarts the frame animation on every
     * pre-draw and returns true so the frame is still drawn.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };
    protected String loadingMessage = "";
    protected ArrayList<NoticeListBean> notices = new ArrayList<>();

    protected String cityFilter = ""; // 根据地区过滤默认为用户所在城市
    public boolean customTime = false; //默认为近三个月，如为true则为自定义时间
    protected String timeRange = ""; // 公告日期 1近一天，2近三天，3近一周,4近一个月,5近三个月,6近半年,7近一年
    public String startDate = ""; // 开始日期
    public String endDate = ""; // 截止日期

    /**
     * Filter code passed to NoticeApi; initListeners sets it from noticeType and leaves it empty
     * for types its switch does not list.
     */
    protected String noticeCode = "";
    /**
     * Called back by a DialogGridView filter; only option 5 changes the area, but every call
     * restarts the list from the first page.
     */
    protected DialogGridView.OnRefreshDataListener refreshListener = new DialogGridView.OnRefreshDataListener() {
        @Override
        public void refresh(String content, int option) {
            if (option == 5) {//区域筛选
                // Any choice containing the word for "all" clears the city filter, so the request
                // is not limited by city while the label still shows the chosen text.
                cityFilter = content.contains("全部") ? "" : content;
                areaView.setText(content);
            }
            page = 1;
            loadNotices(page, 10);
        }
    };
    /**
     * Next page to request: refresh and filter changes reset it to 1, and every successful load
     * increments it, so load-more asks for the following page.
     */
    protected int page = 1;
    protected boolean initialized = true;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_list_new;
    }

    /**
     * Removes the notice at `position` from the user's collection; the bean is taken before the
     * request starts, so later changes to the list do not affect which notice the callbacks
     * update.
     */
    protected void cancelCollect(final int position) {
        final NoticeListBean notice = notices.get(position);
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return CollectApi.cancelCollect(NoticeList_NewActivity.this, notice.getId());
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // The list bean uses the strings "true"/"false", which the adapter compares
                // against when choosing the icon.
                notice.setIsCollect("false");
                adapter.notifyDataSetChanged();
                collectEnabled = true;
                // Cached detail beans use "01"/"02" rather than true/false; each matching project
                // id is updated and the whole list is written back to the cache under the same
                // key, once per match.
                for (int i = 0;i<TApplication.noticeDetails.size();i++){
                    NoticeDetailBean noticeDetailBean = TApplication.noticeDetails.get(i);
                    if (noticeDetailBean.getProjectId().equals(notice.getId())){
                        noticeDetailBean.setIsCollect("02");
                        TApplication.cache.put("SPKEY_VALUE_CONTENT", TApplication.noticeDetails);
                        LogUtils.log(noticeDetailBean.getProjectId());
                    }
                }
                ToastUtils.show(NoticeList_NewActivity.this, "取消收藏成功");
            }

            @Override
            public void onFailure(ResponseBean response) {
                collectEnabled = true;
                ToastUtils.show(NoticeList_NewActivity.this, response.getInfo());
            }
        });
    }
    /**
     * Builds the date range from the time filter, requests one page with the current code, city
     * and area filters, and merges the result into `notices`. A page number of 1 replaces the
     * list; any higher number appends to it.
     */
    protected void loadNotices(final int pageNum, final int pageSize) {
        TaskExecutor.execute(new TaskCallback() {

            @Override
            public ResponseBean doInBackground() {
                loadingMessage = getString(R.string.process_handle_wait);

                // 计算开始时间和结束时间
                String startTime = "";
                String endTime = "";
                // With a custom range both bounds come from the calendar picker; otherwise only
                // the start date is set and the end date is sent empty.
                if (customTime) { // 自定义时间
                    startTime = startDate;
                    endTime = endDate;
                } else {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd");
                    // Each preset counts back from today, with today included; for example "近一周"
                    // subtracts 6 days, so on the 10th the start is the 4th, seven days in all.
                    switch (timeRange) {
                        case "近一天":
                            // Subtracting 0 days gives today's date, so the one-day preset covers
                            // only today; the three-day preset subtracts 2 for the same reason.
                            Date sub1 = subtractDays(new Date(), 0);
                            startTime = simpleDateFormat.format(sub1);
                            break;
                        case "近三天":
                            Date sub3 = subtractDays(new Date(), 2);
                            startTime = simpleDateFormat.format(sub3);

                            break;
                        case "近三个月": {
                            Date date = new Date();
                            Date sub90 = subtractDays(date, 90);
                            startTime = simpleDateFormat.format(sub90);

                            break;
                        }
                        case "近一年": {
                            Date date = new Date();
                            Date sub365 = subtractDays(date, 365);
                            startTime = simpleDateFormat.format(sub365);

                            break;
                        }
                        // An empty range falls through to the half-year case, so a blank time
                        // filter still sends a 180-day start date.
                        case "":
                        case "近半年": {
                            Date date = new Date();
                            Date sub180 = subtractDays(date, 180);
                            startTime = simpleDateFormat.format(sub180);

                            break;
                        }
                        case "近一个月": {
                            Date date = new Date();
                            Date sub = subtractDays(date, 30);
                            startTime = simpleDateFormat.format(sub);

                            break;
                        }
                        case "近一周": {
                            Date date = new Date();
                            Date sub = subtractDays(date, 6);//包括今天
                            startTime = simpleDateFormat.format(sub);
                            break;
                        }
                    }
                }

                // areaJson starts empty and is filled when a province name is present or the area
                // picker returns a result.
                return NoticeApi.getNoticeList(NoticeList_NewActivity.this, "",
                        noticeCode, cityFilter, startTime, endTime, ""+pageNum,
                        ""+pageSize, "", "",areaJson.toString());
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // The spinner and load-more footer are cleared first so they stop whether or not
                // the page has rows.
                adapter.loadMoreComplete();
                refreshLayout.setRefreshing(false);
                ArrayList<NoticeListBean> notice = (ArrayList<NoticeListBean>) response.getObject();
                // Only the first page shows the server message and clears the old rows; later
                // pages append. For example, after a refresh the list holds exactly the first
                // page's items.
                if(pageNum == 1){
                    ToastUtils.show(NoticeList_NewActivity.this, response.getInfo());
                    notices.clear();
                }
                notices.addAll(notice);
                adapter.notifyDataSetChanged();
                if (notices.size()>0){
                    showContent();
                }else {
                    showEmpty();
                }
                // A later page shorter than 10 rows marks the end of the data. The first page
                // never does this, and the 10 is fixed even when a larger page size was requested.
                if (pageNum>1&&notice.size()<10){
                    adapter.loadMoreEnd(); //没有更多的数据了
                }
                // Incremented after every success, including the first: loading page 1 leaves
                // `page` at 2 for the next load-more.
                page++;
            }

            @Override
            public void onFailure(ResponseBean response) {
                refreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
                // Rows that were already loaded stay visible when a reload fails; the fail layout
                // is shown only when nothing was loaded.
                if (notices!=null&&notices.size()>0){
                    showContent();
                }else {
                    showFail();
                }
                ToastUtils.show(NoticeList_NewActivity.this, response.getInfo());
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Opening the detail page requires a login; the id and channel name of the tapped row are
        // passed as extras.
        if (TApplication.checkLogin(this)){
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_KEY_ID", notices.get(position).getId());
            bundle.putString("INTENT_KEY_NOTICE_TYPE", notices.get(position).getChannelName());
            IntentUtils.startActivity(this, NoticeDetail_NewActivity.class, bundle);
        }
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);//标题
        timeView = (TextView) findViewById(R.id.tv_notice_list_time);//时间
        areaView = (TextView) findViewById(R.id.tv_notice_list_addr);//地区
        dataView = findViewById(R.id.view_data);
        titleText = (TextView) findViewById(R.id.txt_title);
        deleteImage = (ImageView) findViewById(R.id.img_del);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_parent);
        emptyTipsView = (TextView) findViewById(R.id.tv_empty_tips2);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading_parent);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        loadingTipsView = (TextView) findViewById(R.id.tv_loading_tips1);
        // The cast assumes the layout gives the loading image an AnimationDrawable; the pre-draw
        // listener added next starts it.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable(); // 初始化动画
        loadingImage.getViewTreeObserver().addOnPreDrawListener(
                preDrawListener);
        failLayout = (LinearLayout) findViewById(R.id.ll_fail_parent);
        failTipsView = (TextView) findViewById(R.id.tv_fail_tips2);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Adds the notice at `position` to the user's collection, mirroring cancelCollect with "true"
     * on the list bean and "01" on any cached detail bean with the same id.
     */
    protected void addCollect(final int position) {
        final NoticeListBean notice = notices.get(position);
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return CollectApi.addCollect(NoticeList_NewActivity.this, notice.getId(),
                        notice.getTitle());
            }

            @Override
            public void onSuccess(ResponseBean response) {
                notice.setIsCollect("true");
                adapter.notifyDataSetChanged();
                collectEnabled = true;
                for (int i = 0;i<TApplication.noticeDetails.size();i++){
                    NoticeDetailBean noticeDetailBean = TApplication.noticeDetails.get(i);
                    if (noticeDetailBean.getProjectId().equals(notice.getId())){
                        noticeDetailBean.setIsCollect("01");
                        TApplication.cache.put("SPKEY_VALUE_CONTENT", TApplication.noticeDetails);
                        LogUtils.log(noticeDetailBean.getProjectId());
                    }
                }
                ToastUtils.show(NoticeList_NewActivity.this, "收藏成功");

            }

            @Override
            public void onFailure(ResponseBean response) {
                collectEnabled = true;
                ToastUtils.show(NoticeList_NewActivity.this, response.getInfo());

            }
        });
    }

    @Override
    protected void loadData() {
        // Registered before the list exists; on a fresh activity `notices` is empty, so a sticky
        // event delivered at registration matches nothing and does not reach the adapter, which is
        // still unset.
        EventBus.getDefault().register(this);

        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setTitle(title);
        // Only the hotline number is wrapped in colored HTML; the same Spanned text is then shared
        // by the empty, loading and fail tip views.
        String serviceHintColorStr = serviceHint.replace("400-000-1234", StringUtils.toColorHtml("400-000-1234", "#0075c1"));
        Spanned serviceHintColor = Html.fromHtml(serviceHintColorStr);
        emptyTipsView.setText(serviceHintColor);
        loadingTipsView.setText(serviceHintColor);
        failTipsView.setText(serviceHintColor);

        loadingMessage = getString(R.string.process_handle_wait);

        // 地区信息
        if (TApplication.locationBean!=null){
            // The city filter drops the city suffix when present, otherwise the province suffix,
            // so the request gets the bare place name.
            if (TApplication.locationBean.getCityName().contains("市")){
                cityFilter = TApplication.locationBean.getCityName().replace("市","");
            } else {
                cityFilter = TApplication.locationBean.getCityName().replace("省","");
            }
        }
        // With no location the label shows the word for "all" and the filter stays empty.
        areaView.setText(TextUtils.isEmpty(cityFilter) ? "全部" : cityFilter);
        // This reads TApplication.locationBean with the same null check used just above.
        String cityName = TApplication.locationBean == null ? "" : TApplication.locationBean.getProvinceName();
        // A known province seeds selectedAreas with one entry, province → [city filter], so the
        // area picker opens with the located city selected and the first request already carries
        // areaJson.
        if (!TextUtils.isEmpty(cityName)) {
            selectedAreas = new HashMap<String, List<String>>();
            List<String> city = new ArrayList<String>();
            if (cityFilter!=null){
                city.add(cityFilter);
            }
            // The province key has the province suffix removed, or the city suffix for places
            // whose name carries that suffix instead.
            if (cityName.contains("省")){
                cityName = cityName.replace("省","");
            }else if (cityName.contains("市")){
                cityName = cityName.replace("市","");
            }
            selectedAreas.put(cityName, city);
            areaJson = AreaSelectionActivity.toJsonArray(selectedAreas);
        }


        // The content layout is shown at once so the user sees the swipe area while the first
        // request runs.
        hideDataView();
        showContent(); //用户一进来先显示页面

        // When `page` is above 1, all rows loaded so far are fetched in one request; for example
        // `page` 3 gives a size of 30. On the first entry `page` is 1, so the size stays 10.
        int size = 10;
        if (page>1){
            size = page*10;
        }
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        // A pull to refresh always restarts from page 1 with a page size of 10.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadingMessage = "";
                page = 1;
                loadNotices(page, 10);
            }
        });
        // The adapter must exist before the first load, because loadNotices' callbacks call it.
        initAdapter();

        refreshLayout.setRefreshing(true);
        // The spinner is turned on by hand because a programmatic load does not show it.
        loadNotices(1, size);
    }

    @Override
    protected void initListeners() {
        // Reads the type and title from the intent and maps the type to the request code; loadData
        // uses title and noticeCode, so this has to run before it.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            noticeType = bundle.getInt("INTENT_KEY_TYPE");
            title = bundle.getString("INTENT_KEY_TITLE", "");
            switch (noticeType) {
                // Types 5, 9 and 99 share code "52" without the tracking event that direct type 52
                // sends.
                case 5:
                case 9:
                case 99:
                    noticeCode = "52";
                    break;
                case 51:
                    noticeCode = "51";
                    break;
                case 52:
                    noticeCode = "52";
                    UMADplus.track(this, "zbgg");
                    break;
                case 101:
                    noticeCode = "101";
                    UMADplus.track(this, "zbxx");
                    break;
                case 102:
                    noticeCode = "102";
                    break;
                case 103:
                    noticeCode = "103";
                    break;
                case 104:
                    noticeCode = "104";
                    break;
                case 105:
                    noticeCode = "105";
                    break;
                default:
                    break;
            }

        }
        // The time filter always starts at the three-month preset, even though loadNotices treats
        // an empty range as half a year.
        timeRange = "近三个月";
        timeView.setText(timeRange);
        // The type is stored in a preferences file that onDestroy clears.
        SpUtils.getInstance("NOTICELISTACTIVITY_FILEKEY").put("NOTICELISTACTIVITY_FILEVALUE",noticeType);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back event is consumed; only the first key-down finishes the activity, so key
        // repeats and the key-up do nothing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                finish(); // 销毁当前界面
            }
            return true; // 阻止按键的默认行为
        }
        return super.dispatchKeyEvent(event);
    }
    @Override
    protected void bindEvents() {
        //左侧的返回按钮
        titleView.setLeftBtnImg(R.drawable.arrow_left_white);

        //右上角的搜索按钮
        switch (noticeType) {
            // Only these types get the search button; 99 and any type not listed have no search
            // entry.
            case 5:
            case 9:
            case 51:
            case 52:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                titleView.setRightBtnImgNew(R.mipmap.ic_nav_search, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (TApplication.checkLogin(NoticeList_NewActivity.this)){
                            switch (noticeType) {
                                case 101:
                                    UMADplus.track(NoticeList_NewActivity.this, "zbxx_ss");
                                    break;
                                case 52:
                                    UMADplus.track(NoticeList_NewActivity.this, "zbgg_ss");
                                    break;
                            }
                            Bundle bundle = new Bundle();
                            // The search page receives the page title under the type key, not the
                            // numeric type.
                            bundle.putString("INTENT_KEY_TYPE", title);
                            IntentUtils
                                    .startActivity(NoticeList_NewActivity.this, IndexSearchActivity.class, bundle);
                        }
                    }
                });
                break;
        }

        timeView.setOnClickListener(new View.OnClickListener() {//时间筛选

            @Override
            public void onClick(View v) {
                switch (noticeType) {
                    case 101:
                        UMADplus.track(NoticeList_NewActivity.this, "zbxx_sj");
                        break;
                    case 52:
                        UMADplus.track(NoticeList_NewActivity.this, "zbgg_sj");
                        break;
                }
                // The picker gets the current time settings and returns them under the same keys
                // to onActivityResult with request code 1019.
                Bundle bundle = new Bundle();
                bundle.putBoolean("INTENT_KEY_BOOLEAN", customTime);
                bundle.putString("INTENT_KEY_STRING", timeRange);
                bundle.putString("startTime", startDate);
                bundle.putString("endTime", endDate);
                IntentUtils
                        .startActivityForResult(NoticeList_NewActivity.this, CustomCalendarActivity.class, bundle, 1019);
            }
        });

        // 地区筛选
        areaView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 打开地区筛选界面
                switch (noticeType) {
                    case 52:
                    case 101:
                        UMADplus.track(NoticeList_NewActivity.this, "zbgg_dq");
                        break;
                }

                Bundle bundle = new Bundle();
                // The current selection is passed as JSON only when one exists, so with no
                // location and no earlier choice the picker opens empty; its result comes back
                // with code 1020.
                if (selectedAreas!=null){
                    bundle.putString("city",
                            new Gson().toJson(selectedAreas));
                }
                IntentUtils
                        .startActivityForResult(NoticeList_NewActivity.this, AreaSelectionActivity.class, bundle, 1020);
            }
        });
    }

    /**
     * Returns this activity; getActivity delegates to it.
     */
    public NoticeList_NewActivity reloadPage() {
        return this;
    }

    @Override
    public BaseActivity getActivity() {
        return reloadPage();
    }

    /**
     * Goes back `days` calendar days from `date` and keeps the time of day.
     */
    public static Date subtractDays(java.util.Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar is lenient by default, so a day below 1 rolls back into the previous month; for
        // example the 5th of March minus 6 becomes day -1, which is the 27th of February in a
        // non-leap year.
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - days);//减法
        return cal.getTime();
    }
    /**
     * Binds each notice row, wires the collect toggle and load-more, and attaches the adapter to
     * the RecyclerView; it must run after initViews because it uses recyclerView.
     */
    public void initAdapter(){
        adapter = new BaseQuickAdapter<NoticeListBean, BaseViewHolder>(R.layout.item_information_rv,notices) {
            @Override
            protected void convert(final BaseViewHolder helper, NoticeListBean item) {
                ImageView collect = (ImageView) helper.getView(R.id.txt_collect);
                View v_line = helper.getView(R.id.v_line);

                //序号
                helper.setText(R.id.tv_mark_num,String.valueOf(helper.getAdapterPosition()+1));
                //标题
                String title = "["+item.getChannelName()+"]"+"  "+item.getTitle();
                // The title is the bracketed channel name, two spaces, then the notice title.
                SpannableString ss = new SpannableString(title);
                ForegroundColorSpan colorSpanNum = new ForegroundColorSpan(Color.parseColor("#FF6420"));
                RelativeSizeSpan sizeSpanNum = new RelativeSizeSpan(0.93f);
                // Color and size spans cover a fixed range of characters 0 to 6 whatever the
                // channel name's length; a two-character channel name, as in "[AB]  ", fills
                // exactly those six characters.
                ss.setSpan(colorSpanNum,0,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(sizeSpanNum,0,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_title,ss);
                //地区
                helper.setText(R.id.tv_area,item.getArea());
                //公告时间
                helper.setText(R.id.tv_date,item.getPublishTime());
                // The tag joins the title and the adapter position, and the comparison below reads
                // the tag that was just set.
                collect.setTag(item.getTitle() + helper.getAdapterPosition());
                if (String.valueOf(item.getTitle()+helper.getAdapterPosition()).equals(collect.getTag())){
                    if ("true".equals(item.getIsCollect())){
                        collect.setImageResource(R.drawable.icon_list_collected);
                    } else  {
                        collect.setImageResource(R.drawable.icon_list_uncollected);
                    }
                    // The top row hides its divider line; every other row shows it.
                    if (helper.getAdapterPosition()==0){
                        v_line.setVisibility(View.GONE);
                    }else {
                        v_line.setVisibility(View.VISIBLE);
                    }
                }

                collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks are ignored while a collect request is in flight.
                        if (!collectEnabled) {
                            return;
                        }
                        if (TApplication.checkLogin(NoticeList_NewActivity.this)){
                            collectEnabled = false;
                            // The position is read at click time, and the item at it is taken
                            // before the request starts, so a reload in flight does not move it.
                            if (notices.get(helper.getAdapterPosition()).getIsCollect().equals("true")) {
                                cancelCollect(helper.getAdapterPosition());
                            } else {
                                addCollect(helper.getAdapterPosition());
                            }
                        }
                    }
                });
            }
        };
        // Load-more always asks for the page in `page` with 10 rows; loadNotices increments it
        // after success.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadingMessage = "";
                loadNotices(page, 10);
            }
        }, recyclerView);
        // Load-more stays off while the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }
    protected void hideDataView() {
        dataView.setVisibility(View.GONE);
    }
    /**
     * Shows the swipe list and hides the empty, loading and fail layouts.
     */
    public void showContent(){
        refreshLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
    }
    /**
     * Unlike the other state methods this leaves refreshLayout's visibility unchanged.
     */
    public void showLoading(){
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
    }
    public void showEmpty(){
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
    }
    public void showFail(){
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The time result is applied only when extras are present; the list then reloads from page
        // 1.
        if (requestCode == 1019 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                customTime = bundle.getBoolean("INTENT_KEY_BOOLEAN", false);
                timeRange = bundle.getString("INTENT_KEY_STRING", "");
                startDate = bundle.getString("startTime", "");
                endDate = bundle.getString("endTime", "");
                // A custom range shows a fixed label for a custom time instead of the dates.
                timeView.setText(customTime?"自定义时间":timeRange);
                page = 1;
                loadNotices(page, 10);
            }
        }else if (requestCode == 1020&&resultCode == RESULT_OK){
            // The area picker returns its selection as JSON for a map of province to city list.
            String city = data.getStringExtra("city");
            if (!TextUtils.isEmpty(city)){
                try{
                    Type type = new TypeToken<Map<String, List<String>>>(){}.getType();
                    selectedAreas = new Gson().fromJson(city, type);
                    // 回填界面(城市名称) 重新设置url参数,所在城市,不限
                    StringBuilder sb = new StringBuilder();
                    // areaJson is rebuilt from scratch for each result, with one object per
                    // province.
                    areaJson = new JSONArray();
                    Set<String> keys = selectedAreas.keySet();
                    for (String key : keys) {
                        List<String> cities = selectedAreas.get(key);
                        JSONObject areaObject = new JSONObject();
                        StringBuilder c = new StringBuilder();
                        for (String ci : cities) {
                            // The word for "all" stands for the whole province, so the province
                            // name is used in its place both in the label and in the city list.
                            if ("全部".equals(ci)) {
                                sb.append(key + ",");
                                c.append(key + ",");
                            } else {
                                sb.append(ci + ",");
                                c.append(ci + ",");
                            }
                        }
                        areaObject.put("area", key);
                        // The trailing comma is removed; when the only entry is the province
                        // itself the city is sent empty. For example province P with "all" gives
                        // {"area":"P","city":""}, and P with X and Y gives city "X,Y".
                        String cc = c.substring(0, c.length() - 1);//去除最后一个逗号
                        if (key.equals(cc)){
                            areaObject.put("city", "");
                        }else {
                            areaObject.put("city", cc);
                        }
                        areaJson.put(areaObject);
                    }
                    // The label and city filter become the comma-joined selection, e.g. "X,Y"; an
                    // empty selection leaves the old filter and does not reload.
                    if (sb.length() > 0) {
                        String selectedResult = sb.substring(0, sb.length() - 1);
                        areaView.setText(selectedResult);
                        cityFilter = selectedResult;

                        // The old rows are cleared and the loading layout shown before the new
                        // page-1 request.
                        showLoading();
                        notices.clear();
                        adapter.notifyDataSetChanged();
                        page = 1;
                        loadNotices(page, 10);
                    }
                }catch (Exception e){
                    // Any parsing or building error is printed and no reload is made; areaJson and
                    // selectedAreas may already hold the new, partly built values.
                    e.printStackTrace();
                }
            }
        }
        // Passed on to the base class for every request code, after this class has handled its
        // own.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the file holding the type written in initListeners, then unregisters from the bus
        // that loadData registered with.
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
        // Clears loadingMessage each time the activity returns to the foreground.
        loadingMessage = "";
        int size = page;
    }

    /**
     * Sticky delivery means a collect change posted before this activity registered still reaches
     * it; only the first row with a matching non-empty id is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateItem(ItemUpdateEvent event) {
        for (int index = 0; index < notices.size(); index++) {
            NoticeListBean item = notices.get(index);
            if (!TextUtils.isEmpty(item.getId()) && item.getId().equals(event.id)) {
                // The flag is stored in its string form, which the adapter compares with "true" to
                // choose the icon.
                item.setIsCollect(String.valueOf(event.isCollect));
                notices.set(index, item);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

}
