/*
 * Shows one company's winning-bid or bid projects as pages of rows that can be viewed as a list or
 * as a table. loadData reads the company name and a flag from the intent, gives both fragments the
 * same achievements list and the same PageListener, fills the shared params map and sends the
 * first query. Results come back through the BidListView callbacks; the winning-achievement ones
 * append the page to the list, choose which status panel to show and advance the page counter. The
 * date and area pickers return through onActivityResult, which updates params, empties the list
 * and queries again from page 1. The flag held in type picks queryWinBidProjects (1) or
 * queryBidProjects (2) for every request, and any other value sends none.
 */
package com.elrivo.android.activity.querycom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrivo.android.R;
import com.elrivo.android.activity.AreaSelectionActivity;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.activity.CustomCalendarActivity;
import com.elrivo.android.bean.ProjectOfBidBean;
import com.elrivo.android.bean.WinningBidAchievement;
import com.elrivo.android.fragment.querycom.DataListFragment;
import com.elrivo.android.fragment.querycom.DataTableFragment;
import com.elrivo.android.fragment.querycom.WinDataListFragment;
import com.elrivo.android.fragment.querycom.WinDataTableFragment;
import com.elrivo.android.interf.BidListView;
import com.elrivo.android.presenter.BidPresenter;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.widget.TitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks on the list and table tabs and receives presenter results; the four non-winning
 * BidListView callbacks do nothing here.
 */
public class WinBidProjectActivity extends BaseActivity implements View.OnClickListener, BidListView {
    @BindView(R.id.title_view)
    protected TitleView title_view;//标题栏
    @BindView(R.id.tv_notice_list_time)
    TextView tv_notice_list_time;
    @BindView(R.id.tv_notice_list_addr)
    TextView tv_notice_list_addr;

    @BindView(R.id.ll_empty_parent)
    protected LinearLayout ll_empty_parent;
    @BindView(R.id.tv_empty_tips2)
    protected TextView tv_empty_tips2;
    @BindView(R.id.ll_loading_parent)
    protected LinearLayout ll_loading_parent;//加载动画
    @BindView(R.id.iv_loading)
    protected ImageView iv_loading;//加载动画行
    @BindView(R.id.tv_loading_tips1)
    protected TextView tv_loading_tips1;//加载动画行
    @BindView(R.id.ll_fail_parent)
    protected LinearLayout ll_fail_parent;//加载失败
    @BindView(R.id.tv_fail_tips2)
    protected TextView tv_fail_tips2;//加载失败
    @BindView(R.id.ll_list)
    LinearLayout ll_list;//列表参数
    @BindView(R.id.ll_table)
    LinearLayout ll_table;//表格参数
    @BindView(R.id.iv_list)
    ImageView iv_list;//列表图标
    @BindView(R.id.iv_table)
    ImageView iv_table;//表格图标
    @BindView(R.id.tv_list)
    TextView tv_list;//列表参数
    @BindView(R.id.tv_table)
    TextView tv_table;//表格参数
    @BindView(R.id.ll_content)
    LinearLayout ll_content;//内容布局
    /**
     * Both fragments hold the same achievements list object, so refilling that list changes what
     * both of them show.
     */
    WinDataTableFragment tableFragment;//数据的表格fragment
    WinDataListFragment listFragment;//数据的列表fragment
    /**
     * Built in loadData and given to both fragments, so pull-to-refresh and load-more in either
     * view go through the same page counter.
     */
    PageListener pageListener;
    protected String hotlineTips = "如有使用疑问，可咨询客服热线：400-000-0000";
    private Map<String, List<String>> areaMap;
    private JSONArray areaJson;//对应后台发送要求地址数据

    /**
     * Key of the starting area selection, mapped to the single entry "全部" so the area picker opens
     * with the whole region chosen.
     */
    private String defaultArea = "全国";
    //自定义时间
    public boolean customTime = false;
    /**
     * Label sent to the calendar picker and replaced by the picker's result; when customTime is
     * false, onActivityResult maps this label to a number of days.
     */
    protected String timeRange = "近一年";//日期范围
    public String startDate = "";//开始时间
    public String endDate = "";//结束时间

    /**
     * Number of the next page to request: set to 1 by a refresh or a filter change, then raised by
     * one after every winning-achievement callback.
     */
    private int page = 1;

    /**
     * Comma-joined text of the last area selection, the same text shown in tv_notice_list_addr.
     */
    private String areaText = "";


    /**
     * 0 means the list view is showing and 1 means the table view is showing; switchTab compares
     * against it.
     */
    private int currentTab = 0;

    //中标公告数据
    private ArrayList<WinningBidAchievement.Achivement> achievements = new ArrayList<>();
    /**
     * One map changed in place for every request: company, page, pageSize, beginTime and endTime
     * are set in loadData, and areaList is added after an area is picked.
     */
    Map<String, String> params = new HashMap<>();
    private List<Fragment> fragments = new ArrayList<>();
    private String orgName = "";
    @Override
    public void showBidError(String errMsg) {

    }

    @Override
    public void showAgencyBidError(String errMsg) {

    }
    @Override
    public void showBidList(ProjectOfBidBean projectOfBidBean) {

    }

    @Override
    public void showAgencyBidList(ProjectOfBidBean projectOfBidBean) {

    }

    /**
     * Moves the day field back by days and lets the lenient Calendar roll it over, keeping the
     * time of day; for example 3 March minus 6 sets DATE to -3, which rolls back to 25 February in
     * a non-leap year.
     */
    public static Date subtractDays(Date d, int days) {//算指定某天前多少天的那天
        Calendar cal = Calendar.getInstance();

        cal.setTime(d);
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) - days);

        return cal.getTime();
    }

    @Override
    public void showWinningAchievement(WinningBidAchievement achievement) {

        // Both fragments stop their refresh indicators whatever the response holds.
        listFragment.stopRefreshing();
        tableFragment.stopRefreshing();

        // Page 1 means a new query, so earlier rows are dropped before the new rows are added.
        if (1 == page) {
            //先清空列表
            achievements.clear();
        }

        if (achievement != null && achievement.getList() != null && achievement.getList().size() > 0) {
            achievements.addAll(achievement.getList());
        }

        // The panel is chosen from the whole accumulated list, so an empty later page still leaves
        // the earlier rows on screen.
        if (achievements.size() > 0) {
            //显示正常页面
            reloadPage();
            listFragment.setAchievementList(achievements);
            tableFragment.setAchievementList(achievements);
        } else {
            //显示空页面
            showEmpty();
        }


        //判断是否加载完毕
        if (page >= 1) {
            // Fewer than 10 rows, the pageSize sent in loadData, marks the last page; a null
            // response or a null list goes to the else branch and leaves loading open.
            if (achievement != null && achievement.getList() != null && achievement.getList().size() < 10) {
                tableFragment.setLoadEnd(true);
                listFragment.setLoadEnd(true);
            } else {
                tableFragment.setLoadEnd(false);
                listFragment.setLoadEnd(false);
            }
        }


        // The counter advances even when the page brought no rows, so the next load-more asks for
        // the page after this one.
        page++;

    }

    @Override
    public void showAgencyWinningAchievement(WinningBidAchievement achievement) {
        // Same steps as showWinningAchievement: stop refreshing, clear the list on page 1, add
        // rows, choose the panel, set the end-of-data flag and advance the page.
        listFragment.stopRefreshing();
        tableFragment.stopRefreshing();

        if (1 == page) {
            //先清空列表
            achievements.clear();
        }

        if (achievement != null && achievement.getList() != null && achievement.getList().size() > 0) {
            achievements.addAll(achievement.getList());
        }

        if (achievements.size() > 0) {
            //显示正常页面
            reloadPage();
            listFragment.setAchievementList(achievements);
            tableFragment.setAchievementList(achievements);
        } else {
            //显示空页面
            showEmpty();
        }
        //判断是否加载完毕
        if (page >= 1) {
            if (achievement != null && achievement.getList() != null && achievement.getList().size() < 10) {
                tableFragment.setLoadEnd(true);
                listFragment.setLoadEnd(true);
            } else {
                tableFragment.setLoadEnd(false);
                listFragment.setLoadEnd(false);
            }
        }

        page++;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tender_project;
    }

    Context context;

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // Kept so that code outside the activity's own methods can reach it as a Context.
        context = this;
    }

    @Override
    protected void loadData() {
        // Without extras, orgName stays "" and type stays 0, so no title is set and no query is
        // sent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orgName= bundle.getString("orgName");
            type= bundle.getInt("flag");
        }

        // The ImageView's drawable must be an AnimationDrawable or this cast throws; the pre-draw
        // listener added below starts the animation.
        loadingAnimation = (AnimationDrawable) iv_loading.getDrawable();
        iv_loading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        title_view.setBgColor(R.color.blue_2,R.color.white);
        if (type==1){
            title_view.setTitle("中标项目");
        }else if (type==2){
            title_view.setTitle("投标项目");
        }
        //提示
        Spanned spanned = Html.fromHtml(hotlineTips.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        // The same tip text, with the hotline number coloured through HTML, is shown on the empty,
        // loading and failure panels.
        tv_empty_tips2.setText(spanned);
        tv_loading_tips1.setText(spanned);
        tv_fail_tips2.setText(spanned);

        //设置地址
        areaMap = new HashMap<>();
        // Starting selection {defaultArea: ["全部"]}, which the area picker receives as JSON when it
        // is opened.
        List<String> area = new ArrayList<>();
        String key = defaultArea;
        area.add("全部");
        areaMap.put(key, area);
        areaJson=AreaSelectionActivity.toJsonArray(areaMap);
        //数据的回调监听
        pageListener = new PageListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 before the query makes showWinningAchievement clear the old
                // rows when the result arrives.
                page=1;
                params.put("page",""+page);
                if (type==1){
                    presenter.queryWinBidProjects(params);
                }else if (type==2){
                    presenter.queryBidProjects(params);
                }
            }

            @Override
            public void onLoadMore() {
                // Sends the current counter, which the last callback has already raised to the
                // next unread page.
                params.put("page",""+page);
                if (type==1){
                    presenter.queryWinBidProjects(params);
                }else if (type==2){
                    presenter.queryBidProjects(params);
                }

            }
        };
        listFragment = new WinDataListFragment();
        listFragment.setAchievementList(achievements);
        listFragment.setPageListener(pageListener);

        tableFragment = new WinDataTableFragment();
        tableFragment.setAchievementList(achievements);
        tableFragment.setPageListener(pageListener);

        fragments.add(listFragment);
        fragments.add(tableFragment);
        // Both fragments are added to ll_content at once with the table hidden; switching tabs
        // later only hides and shows them, so neither is recreated.
        getSupportFragmentManager().beginTransaction().add(R.id.ll_content, listFragment, DataListFragment.class.getSimpleName()).add(R.id.ll_content, tableFragment, DataTableFragment.class.getSimpleName()).hide(tableFragment).show(listFragment).commit();
        // 初始化presenter
        presenter = new BidPresenter();
        // The view is attached before the first query so that results reach the callbacks above;
        // those callbacks use the fragments, which already exist by this point.
        presenter.init();
        presenter.attachView(this);
        // A null orgName from the extras would be stored here as it is.
        params.put("company",orgName);
        params.put("page", "1");
        params.put("pageSize", "10");
        params.put("beginTime", "");
        params.put("endTime", "");
        if (type==1){
            presenter.queryWinBidProjects(params);
        }else if (type==2){
            presenter.queryBidProjects(params);
        }

    }

    /**
     * Read from iv_loading in loadData before the pre-draw listener is added, so onPreDraw always
     * finds it set.
     */
    protected AnimationDrawable loadingAnimation;

    /*
       使用ViewTreeObserver的OnPreDrawListener来启动加载动画
        */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        // Runs before every frame of iv_loading's tree; returning true lets the frame be drawn.
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };

    @Override
    public void showWinningError(String errMsg) {
        // After a failed page, rows already loaded stay visible; the failure panel appears only
        // when nothing has been loaded.
        listFragment.stopRefreshing();
        tableFragment.stopRefreshing();
        if (achievements != null && achievements.size() > 0) {
            //正常页面
            reloadPage();
        } else {
            //加载失败
            showFail();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void showAgencyWinningError(String errMsg) {

        // Same as showWinningError: rows already loaded stay on screen, otherwise the failure
        // panel is shown.
        listFragment.stopRefreshing();
        tableFragment.stopRefreshing();
        if (achievements != null && achievements.size() > 0) {
            //正常页面
            reloadPage();
        } else {
            //加载失败
            showFail();
        }

    }

    @Override
    protected void bindEvents() {
        title_view.setLeftBtnImg(R.drawable.arrow_left_white);
        //时间条件选择
        tv_notice_list_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Sends the current date state so the calendar picker opens with the selection
                // already in use; the same keys are read back in onActivityResult under request
                // code 1019.
                bundle.putBoolean("INTENT_KEY_BOOLEAN", customTime);
                bundle.putString("INTENT_KEY_STRING", timeRange);
                bundle.putString("startTime", startDate);
                bundle.putString("endTime", endDate);
                IntentUtils.startActivityForResult(WinBidProjectActivity.this, CustomCalendarActivity.class, bundle, 1019);
            }
        });
        //选择地址
        tv_notice_list_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (areaMap != null) {
                    // The area map is sent as JSON under "city", and the picker's reply comes back
                    // under the same key with request code 1020.
                    bundle.putString("city", new Gson().toJson(areaMap));
                }
                IntentUtils.startActivityForResult(WinBidProjectActivity.this, AreaSelectionActivity.class, bundle, 1020);
            }
        });

        ll_list.setOnClickListener(this);
        ll_table.setOnClickListener(this);
    }

    /**
     * Each of the four panel methods makes exactly one of content, empty, loading or failure
     * visible and hides the other three.
     */
    public void reloadPage() {

        ll_content.setVisibility(View.VISIBLE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    public void showLoading() {
        ll_content.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.VISIBLE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    public void showEmpty() {
        ll_content.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.VISIBLE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    public void showFail() {
        ll_content.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.VISIBLE);
    }

    /**
     * Flag from the intent: 1 queries winning-bid projects, 2 queries bid projects and sets the
     * matching title.
     */
    int type;
    BidPresenter presenter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the filter and the list as they were.
        if (requestCode == 1019 && resultCode == RESULT_OK) {

            // When the result is RESULT_OK, data is dereferenced without a null check.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                customTime = bundle.getBoolean("INTENT_KEY_BOOLEAN", false);
                timeRange = bundle.getString("INTENT_KEY_STRING", "");
                startDate = bundle.getString("startTime", "");
                endDate = bundle.getString("endTime", "");
                // A custom range shows a fixed label, and a preset range shows its own label.
                tv_notice_list_time.setText(customTime ? "自定义时间" : timeRange);
                String beginTime = "";
                String endTime = "";

                if (customTime) {
                    beginTime = startDate;
                    endTime = endDate;
                } else {
                    //时间格式
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    //初始化开始和结束时间
                    endTime = format.format(new Date());
                    // Turns the preset label into a case number; a label not listed leaves -1, so
                    // no case below matches and beginTime stays "".
                    int temp = -1;
                    switch (timeRange) {
                        case "":
                            temp = 0;
                            break;
                        case "近一天":
                            temp = 1;
                            break;
                        case "近三天":
                            temp = 2;
                            break;
                        case "近一周":
                            temp = 3;
                            break;
                        case "近一个月":
                            temp = 4;
                            break;
                        case "近三个月":
                            temp = 5;
                            break;
                        case "近半年":
                            temp = 6;
                            break;
                        case "近一年":
                            temp = 7;
                            break;
                    }

                    //日期时间处理
                    switch (temp) {
                        // Days subtracted from today: "" uses 180, 近一天 uses 0 (today only), 近三天
                        // uses 2, so that with today the range covers three calendar days, and 近一周
                        // uses 6; all start dates are formatted as yyyy-MM-dd.
                        case 0:
                            Date date1 = new Date();
                            Date temptime1 = subtractDays(date1, 180);
                            beginTime = format.format(temptime1);
                            break;
                        case 1:
                            Date date = new Date();
                            Date temptime = subtractDays(date, 0);
                            beginTime = format.format(temptime);
                            break;
                        case 2:
                            Date date2 = new Date();
                            Date temptime2 = subtractDays(date2, 2);
                            beginTime = format.format(temptime2);
                            break;
                        case 3:
                            Date date3 = new Date();
                            Date temptime3 = subtractDays(date3, 6);
                            beginTime = format.format(temptime3);
                            break;
                        case 4:
                            Date date4 = new Date();
                            Date temptime4 = subtractDays(date4, 30);
                            beginTime = format.format(temptime4);
                            break;
                        case 5:
                            Date date5 = new Date();
                            Date temptime5 = subtractDays(date5, 90);
                            beginTime = format.format(temptime5);
                            break;
                        case 6:
                            Date date6 = new Date();
                            Date temptime6 = subtractDays(date6, 180);
                            beginTime = format.format(temptime6);
                            break;
                        case 7:
                            Date date7 = new Date();
                            Date temptime7 = subtractDays(date7, 365);
                            beginTime = format.format(temptime7);
                            break;
                    }
                }
                // The panel changes to loading and the shared list is emptied in place before the
                // query, so neither view keeps showing rows from the old filter.
                page = 1;
                //加载中
                showLoading();
                achievements.clear();
                tableFragment.setAchievementList(achievements);
                listFragment.setAchievementList(achievements);
                page = 1;
                params.put("page", "" + page);
                params.put("beginTime", beginTime);
                params.put("endTime", endTime);
                if (type==1){
                    presenter.queryWinBidProjects(params);
                }else if (type==2){
                    presenter.queryBidProjects(params);
                }
            }

        } else if (requestCode == 1020 && resultCode == RESULT_OK) {
            // The picker's reply is a JSON object that maps each region to a list of cities, where
            // "全部" means the whole region.
            String city = data.getStringExtra("city");
            if (!TextUtils.isEmpty(city)) {
                //设置结果
                try {

                    // A string that does not parse lands in the catch below, leaving areaMap
                    // unchanged.
                    Map<String, List<String>> tempMap = new Gson().fromJson(city, new TypeToken<Map<String, List<String>>>() {
                    }.getType());
                    areaMap = tempMap;
                    StringBuilder builder = new StringBuilder();
                    areaJson=new JSONArray();
                    // For each region, cities are joined with commas and "全部" is replaced by the
                    // region name; {"广东":["全部"]} gives city "" and {"广东":["广州","深圳"]} gives city
                    // "广州,深圳", while builder collects every name for the label.
                    for (String key : areaMap.keySet()) {
                        List<String> cs = areaMap.get(key);
                        StringBuilder sb = new StringBuilder();
                        JSONObject object = new JSONObject();
                        for (String city01 : cs) {
                            if ("全部".equals(city01)) {
                                builder.append(key + ",");
                                sb.append(key + ",");
                            } else {
                                builder.append(city01 + ",");
                                sb.append(city01 + ",");
                            }
                        }
                        object.put("area",key);
                        // Assumes each city list is non-empty: an empty list makes substring(0,
                        // -1) throw, and the catch below handles it.
                        String citys=sb.substring(0, sb.length() - 1);
                        if (key.equals(citys)){
                            object.put("city","");
                        }else {//添加了市级
                            object.put("city",citys);
                        }

                        areaJson.put(object);

                    }

                    // An empty map gives an empty builder, so the label and the query stay as they
                    // were.
                    if (builder.length() > 0) {
                        String temp = builder.substring(0, builder.length() - 1);
                        tv_notice_list_addr.setText(temp);
                        areaText = temp;
                        //加载中
                        showLoading();
                        achievements.clear();
                        tableFragment.setAchievementList(achievements);
                        listFragment.setAchievementList(achievements);
                        page = 1;
                        params.put("page", "" + page);
                        // The whole area filter is sent as one JSON array string, for example
                        // [{"area":"广东","city":""}].
                        params.put("areaList", areaJson.toString());
                        if (type==1){
                            presenter.queryWinBidProjects(params);
                        }else if (type==2){
                            presenter.queryBidProjects(params);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_list:
                switchTab(0);
                break;
            case R.id.ll_table:
                switchTab(1);
                break;

        }

    }

    /**
     * Only repaints the tab bar and swaps the fragments when the tab changes; currentTab is
     * updated either way.
     */
    private void switchTab(int id) {
        if (currentTab != id) {
            if (id == 0) {
                tv_list.setTextColor(getResources().getColor(R.color.blue_2));
                iv_list.setImageDrawable(getResources().getDrawable(R.drawable.ic_list_checked));
                tv_table.setTextColor(getResources().getColor(R.color.font_black_30));
                iv_table.setImageDrawable(getResources().getDrawable(R.drawable.ic_table_uncheck));
                getSupportFragmentManager().beginTransaction().hide(tableFragment).show(listFragment).commit();
            } else {
                tv_table.setTextColor(getResources().getColor(R.color.blue_2));
                iv_table.setImageDrawable(getResources().getDrawable(R.drawable.ic_table_checked));
                tv_list.setTextColor(getResources().getColor(R.color.font_black_30));
                iv_list.setImageDrawable(getResources().getDrawable(R.drawable.ic_list_uncheck));
                getSupportFragmentManager().beginTransaction().hide(listFragment).show(tableFragment).commit();
            }
        }
        currentTab = id;
    }

    /**
     * 分页监听
     */
    public interface PageListener {

        /**
         * Called when a fragment wants the first page again; the activity resets page to 1 and
         * queries.
         */
        void onRefresh();

        /**
         * Called when a fragment wants the next page; the activity sends its current page counter.
         */
        void onLoadMore();
    }
}
