/*
 * Shows a company's tender projects or agency projects, chosen by the integer flag in the
 * launching intent, in a list fragment and a table fragment that share one project list. loadData
 * builds the query map and asks BidPresenter for page 1. The presenter answers through
 * showBidList, showAgencyBidList or the error callbacks, which append rows, advance the page
 * counter and pick which of the content, empty, loading and failure panels is visible. The time
 * and area pickers report back through onActivityResult, which rewrites queryParams, clears the
 * shared list and reloads from page 1. Refresh and load-more in both fragments come back through
 * one PageListener that reuses the same query map.
 */
package com.elrivo.android.activity.querycom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class TenderProjectActivity extends BaseActivity implements View.OnClickListener, BidListView {

    @BindView(R.id.title_view)
    protected TitleView title_view;
    @BindView(R.id.tv_notice_list_time)
    TextView tv_notice_list_time;
    @BindView(R.id.tv_notice_list_addr)
    TextView tv_notice_list_addr;
    @BindView(R.id.ll_empty_parent)
    protected LinearLayout ll_empty_parent;
    @BindView(R.id.tv_empty_tips2)
    protected TextView tv_empty_tips2;
    @BindView(R.id.ll_loading_parent)
    protected LinearLayout ll_loading_parent;
    @BindView(R.id.iv_loading)
    protected ImageView iv_loading;
    /**
     * Taken from iv_loading's drawable in loadData, so that drawable must be an AnimationDrawable
     * or the cast fails.
     */
    protected AnimationDrawable loadingAnimation;
    @BindView(R.id.tv_loading_tips1)
    protected TextView tv_loading_tips1;
    @BindView(R.id.ll_fail_parent)
    protected LinearLayout ll_fail_parent;
    @BindView(R.id.tv_fail_tips2)
    protected TextView tv_fail_tips2;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.ll_table)
    LinearLayout ll_table;
    @BindView(R.id.iv_list)
    ImageView iv_list;
    @BindView(R.id.iv_table)
    ImageView iv_table;
    @BindView(R.id.tv_list)
    TextView tv_list;
    @BindView(R.id.tv_table)
    TextView tv_table;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    DataTableFragment tableFragment;
    DataListFragment listFragment;
    PageListener pageListener;
    BidPresenter presenter;
    /**
     * 1 selects the tender-project requests and 2 the agency-project requests. Any other value
     * sets no title and sends no request.
     */
    int flag;
    Context context;
    /**
     * Province-to-cities selection in the same shape the area picker returns. It is serialized
     * with Gson when the picker is opened, so the picker starts from the current choice.
     */
    private Map<String, List<String>> areaSelection;
    /**
     * One object per province with "area" and "city" keys, sent as the areaList query parameter.
     */
    private JSONArray areaJsonArray;
    protected String hotlineTip = "如有使用疑问，可咨询客服热线：400-000-0000";

    private String defaultArea = "全国";

    /**
     * Time-picker state, sent to the picker and read back from it unchanged. The default range
     * label matches type 7 in onActivityResult, a 365-day window.
     */
    public boolean isCustomTime = false;
    protected String timeRange = "近一年";
    public String startTime = "";
    public String endTime = "";

    /**
     * Next page to request. Refresh sets it to 1, and each successful list callback increments it
     * after using it.
     */
    private int page = 1;
    private String areaText = "";
    /**
     * Index of the visible fragment: 0 is the list and 1 is the table. It starts at 0 because the
     * list is shown first.
     */
    private int currentTab = 0;
    /**
     * One list instance handed to both fragments, so clearing or appending here changes the data
     * behind both views.
     */
    private ArrayList<ProjectOfBidBean.BeanInfo> projects = new ArrayList<ProjectOfBidBean.BeanInfo>();
    /**
     * Shared query for every request: the initial load, refresh, load-more and both pickers all
     * update this map in place. Keys set by earlier picks, such as areaList, stay in later
     * requests.
     */
    Map<String, String> queryParams = new HashMap<>();


    private List<Fragment> fragments = new ArrayList<Fragment>();
    private String companyName = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_tender_project;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        context = this;
    }

    /**
     * Moves a date back by days on the default Calendar, which is lenient. On the 3rd of a month,
     * subtracting 6 sets the day to -3, and the calendar rolls this back into the previous month.
     */
    public static Date subtractDays(Date startDate, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - days);
        return calendar.getTime();
    }

    @Override
    protected void loadData() {
        // Requires extras carrying orgName and flag; getExtras() is dereferenced directly.
        Bundle bundle = getIntent().getExtras();
        companyName = bundle.getString("orgName");
        flag = bundle.getInt("flag");
        loadingAnimation = (AnimationDrawable) iv_loading.getDrawable();
        // The animation is started from a pre-draw callback so it runs once the view is being
        // drawn.
        iv_loading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        title_view.setBgColor(R.color.blue_2, R.color.white);
        if (flag == 1) {
            title_view.setTitle("招标项目");
        } else if (flag == 2) {
            title_view.setTitle("代理项目");
        }
        // Replaces the phone number in the tip with a colored HTML span, then shares the same
        // Spanned across the empty, loading and failure panels.
        Spanned spanned = Html.fromHtml(hotlineTip.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        tv_empty_tips2.setText(spanned);
        tv_loading_tips1.setText(spanned);
        tv_fail_tips2.setText(spanned);


        // Default area selection: the default area mapped to the all-cities entry, used when the
        // area picker is opened for the first time.
        areaSelection = new HashMap<>();
        List<String> defaultCityList = new ArrayList<>();
        defaultCityList.add("全部");
        areaSelection.put(defaultArea, defaultCityList);
        areaJsonArray = AreaSelectionActivity.toJsonArray(areaSelection);

        // The single callback both fragments use. Refresh resets to page 1, and load-more sends
        // whatever page the last successful response left.
        pageListener = new PageListener() {
            @Override
            public void onRefresh() {
                page = 1;
                queryParams.put("page", page + "");
                if (flag == 1) {
                    presenter.loadTenderProjects(queryParams);
                } else if (flag == 2) {
                    presenter.loadAgencyProjects(queryParams);
                }
            }

            @Override
            public void onLoadMore() {
                // page was already incremented by the previous showBidList or showAgencyBidList,
                // so this requests the next unseen page.
                queryParams.put("page", page + "");
                if (flag == 1) {
                    presenter.loadTenderProjects(queryParams);
                } else if (flag == 2) {
                    presenter.loadAgencyProjects(queryParams);
                }
            }
        };
        //初始化列表页面
        listFragment = new DataListFragment();
        listFragment.setProjects(projects);
        listFragment.setListener(pageListener);
        //初始化table页面
        tableFragment = new DataTableFragment();
        tableFragment.setBidProjects(projects);
        tableFragment.setPageCallback(pageListener);

        //初始化fragment集合
        fragments.add(listFragment);
        fragments.add(tableFragment);
        // Both fragments go into the same container and the table starts hidden. selectTab later
        // only toggles visibility, so neither fragment is recreated and both keep their state.
        getSupportFragmentManager().beginTransaction().add(R.id.ll_content, listFragment, DataListFragment.class.getSimpleName())
                .add(R.id.ll_content, tableFragment, DataTableFragment.class.getSimpleName()).hide(tableFragment).show(listFragment).commit();

        // The presenter must be initialised and attached before the first load so its callbacks
        // reach this activity.
        presenter = new BidPresenter();
        presenter.init();
        presenter.attachView(this);
        queryParams.put("company", companyName);
        queryParams.put("page", "1");
        queryParams.put("pageSize", "10");
        queryParams.put("beginTime", "");
        queryParams.put("endTime", "");
        if (flag == 1) {
            presenter.loadTenderProjects(queryParams);
        } else if (flag == 2) {
            presenter.loadAgencyProjects(queryParams);
        }
    }

    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        // Runs on every pre-draw pass; returning true lets the frame draw.
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };

    @Override
    protected void initListeners() {
    }

    @Override
    protected void bindEvents() {
        title_view.setLeftBtnImg(R.drawable.arrow_left_white);
        // Opens the time picker with the current time state; the result arrives in
        // onActivityResult under request code 1019.
        tv_notice_list_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("INTENT_KEY_BOOLEAN", isCustomTime);
                bundle.putString("INTENT_KEY_STRING", timeRange);
                bundle.putString("startTime", startTime);
                bundle.putString("endTime", endTime);
                IntentUtils.startActivityForResult(TenderProjectActivity.this, CustomCalendarActivity.class, bundle, 1019);
            }
        });
        // Opens the area picker with the current selection as JSON under request code 1020.
        tv_notice_list_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                if (areaSelection != null) {
                    Gson areaGson = new Gson();
                    String areaStr = areaGson.toJson(areaSelection);
                    b.putString("city", areaStr);
                }
                IntentUtils.startActivityForResult(TenderProjectActivity.this, AreaSelectionActivity.class, b, 1020);
            }
        });

        ll_list.setOnClickListener(this);
        ll_table.setOnClickListener(this);
    }

    /**
     * Each of the four panel methods makes exactly one of content, empty, loading and failure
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

    public void showFailure() {
        ll_content.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Time-range result: a custom range uses the picker's start and end strings directly. A
        // preset range ends today and starts a fixed number of days earlier.
        if (requestCode == 1019 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                isCustomTime = bundle.getBoolean("INTENT_KEY_BOOLEAN", false);
                timeRange = bundle.getString("INTENT_KEY_STRING", "");
                startTime = bundle.getString("startTime", "");
                endTime = bundle.getString("endTime", "");

                // The label shows a fixed custom-time text instead of the raw dates when a custom
                // range is picked.
                tv_notice_list_time.setText(isCustomTime ? "自定义时间" : timeRange);
                String sTime = "";
                String eTime = "";
                if (isCustomTime) {//自定义时间
                    sTime = startTime;
                    eTime = endTime;
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    eTime = sdf.format(new Date());

                    // The label is mapped to a type number first. A label matching no case leaves
                    // type at -1, so sTime stays empty while eTime is still today.
                    int type = -1;
                    switch (timeRange) {
                        case "":
                            type = 0;
                            break;
                        case "近一天":
                            type = 1;
                            break;
                        case "近三天":
                            type = 2;
                            break;
                        case "近一周":
                            type = 3;
                            break;
                        case "近一个月":
                            type = 4;
                            break;
                        case "近三个月":
                            type = 5;
                            break;
                        case "近半年":
                            type = 6;
                            break;
                        case "近一年":
                            type = 7;
                            break;
                    }
                    // Example: type 3 subtracts 6 days, so the window covers today plus the six
                    // days before it, seven calendar days. Type 1 subtracts 0, so the start is
                    // today. The empty label (type 0) uses 180 days, the same as type 6.
                    switch (type) {
                        case 0:
                            sTime = sdf.format(subtractDays(new Date(), 180));
                            break;
                        case 1:
                            sTime = sdf.format(subtractDays(new Date(), 0));
                            break;
                        case 2:
                            sTime = sdf.format(subtractDays(new Date(), 2));
                            break;
                        case 3:
                            sTime = sdf.format(subtractDays(new Date(), 6));
                            break;
                        case 4:
                            sTime = sdf.format(subtractDays(new Date(), 30));
                            break;
                        case 5:
                            sTime = sdf.format(subtractDays(new Date(), 90));
                            break;
                        case 6:
                            sTime = sdf.format(subtractDays(new Date(), 180));
                            break;
                        case 7:
                            sTime = sdf.format(subtractDays(new Date(), 365));
                            break;
                    }
                }
                // The shared list is cleared and handed to both fragments before the request goes
                // out, so stale rows vanish while the loading panel shows.
                page = 1;
                showLoading();
                projects.clear();
                tableFragment.setBidProjects(projects);
                listFragment.setProjects(projects);
                page = 1;
                queryParams.put("page", page + "");
                queryParams.put("beginTime", sTime);
                queryParams.put("endTime", eTime);
                if (flag == 1) {
                    presenter.loadTenderProjects(queryParams);
                } else if (flag == 2) {
                    presenter.loadAgencyProjects(queryParams);
                }
            }
        } else if (requestCode == 1020 && resultCode == Activity.RESULT_OK) {
            //地域选择
            String cityStr = data.getStringExtra("city");
            if (!TextUtils.isEmpty(cityStr)) {
                try {
                    Gson areaGson = new Gson();
                    Map<String, List<String>> areaMap = areaGson.fromJson(cityStr, new TypeToken<Map<String, List<String>>>() {
                    }.getType());
                    areaSelection = areaMap;
                    StringBuilder areaBuilder = new StringBuilder();
                    areaJsonArray = new JSONArray();
                    Set<String> provinceSet = areaMap.keySet();
                    // For each province, an all-cities entry contributes the province name, and
                    // any other entry contributes the city name. Both the overall label and the
                    // per-province city string use this rule.
                    for (String province : provinceSet) {//遍历省份
                        List<String> cityList = areaMap.get(province);
                        JSONObject areaObj = new JSONObject();
                        StringBuilder cityBuilder = new StringBuilder();
                        for (String city : cityList) {
                            if ("全部".equals(city)) {//全部
                                areaBuilder.append(province + ",");
                                cityBuilder.append(province + ",");
                            } else {
                                areaBuilder.append(city + ",");
                                cityBuilder.append(city + ",");
                            }
                        }
                        areaObj.put("area", province);
                        // Drops the trailing comma. A province with an empty city list leaves
                        // cityBuilder empty, so this substring throws and the catch below skips
                        // the update.
                        String cityListStr = cityBuilder.substring(0, cityBuilder.length() - 1);
                        // Example: {"P": [all]} gives cityListStr "P", equal to the province, so
                        // city is sent empty. {"P": ["a","b"]} sends city "a,b".
                        if (province.equals(cityListStr)) {//全部
                            areaObj.put("city", "");
                        } else {
                            areaObj.put("city", cityListStr);
                        }
                        areaJsonArray.put(areaObj);
                    }
                    // A reload happens only if at least one name was collected; an empty map keeps
                    // the old label but still replaces areaSelection and areaJsonArray.
                    if (areaBuilder.length() > 0) {
                        cityStr = areaBuilder.substring(0, areaBuilder.length() - 1);
                        tv_notice_list_addr.setText(cityStr);
                        areaText = cityStr;
                        showLoading();
                        projects.clear();
                        tableFragment.setBidProjects(projects);
                        listFragment.setProjects(projects);
                        page = 1;
                        queryParams.put("page", page + "");
                        queryParams.put("areaList", areaJsonArray.toString());
                        if (flag == 1) {
                            presenter.loadTenderProjects(queryParams);
                        } else if (flag == 2) {
                            presenter.loadAgencyProjects(queryParams);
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
    public void showWinningError(String info) {

    }

    @Override
    public void showAgencyWinningError(String info) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_list:
                selectTab(0);
                break;
            case R.id.ll_table:
                selectTab(1);
                break;
        }
    }

    /**
     * Touches the views and fragments only when the tab actually changes; repeated taps on the
     * current tab do nothing.
     */
    private void selectTab(int tab) {

        if (currentTab != tab) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (tab == 0) {
                tv_list.setTextColor(getResources().getColor(R.color.blue_2));
                iv_list.setImageDrawable(getResources().getDrawable(R.drawable.ic_list_checked));
                tv_table.setTextColor(getResources().getColor(R.color.font_black_30));
                iv_table.setImageDrawable(getResources().getDrawable(R.drawable.ic_table_uncheck));

                fragmentTransaction.hide(tableFragment).show(listFragment);


            } else {
                tv_table.setTextColor(getResources().getColor(R.color.blue_2));
                iv_table.setImageDrawable(getResources().getDrawable(R.drawable.ic_table_checked));
                tv_list.setTextColor(getResources().getColor(R.color.font_black_30));
                iv_list.setImageDrawable(getResources().getDrawable(R.drawable.ic_list_uncheck));
                fragmentTransaction.hide(listFragment).show(tableFragment);
            }
            fragmentTransaction.commit();
        }
        currentTab = tab;
    }

    /**
     * Paging callbacks the two fragments receive from this activity: refresh reloads page 1 and
     * load-more fetches the next page.
     */
    public interface PageListener {
        void onRefresh();

        void onLoadMore();
    }

    @Override
    public void showBidList(ProjectOfBidBean infos) {
        // Both fragments' refresh indicators are stopped first, whatever the response holds. A
        // page-1 response replaces the list; later pages append to it.
        listFragment.finishRefresh();
        tableFragment.completeRefreshDelayed();
        if (page == 1)
            projects.clear();

        if (infos == null || infos.getList() == null || infos.getList().size() <= 0) {

        } else {
            projects.addAll(infos.getList());
        }

        // An empty response on a later page keeps the rows already loaded. The empty panel appears
        // only when the whole list is empty.
        if (projects.size() > 0) {
            reloadPage();
            listFragment.setProjects(projects);
            tableFragment.setBidProjects(projects);
        } else {
            showEmpty();
        }

        // a page shorter than the page size means there is nothing more to load
        if (page >= 1) {
            // Example with page size 10: ten rows keep load-more enabled and page becomes 2; a
            // following response of four rows marks loading finished and page becomes 3. A null
            // response goes to the else branch, so load-more stays enabled.
            if (infos != null && infos.getList() != null && infos.getList().size() < 10) {
                tableFragment.updateFooter(true);
                listFragment.setLoadFinished(true);
            } else {
                tableFragment.updateFooter(false);
                listFragment.setLoadFinished(false);
            }
        }
        page++;
    }

    @Override
    public void showWinningAchievement(WinningBidAchievement achievementInfo) {

    }

    /**
     * On error, rows already shown stay visible, and the failure panel appears only when nothing
     * has been loaded.
     */
    @Override
    public void showBidError(String msg) {
        listFragment.finishRefresh();
        tableFragment.completeRefreshDelayed();
        if (projects != null && projects.size() > 0) {
            reloadPage();
        } else {
            showFailure();
        }
    }

    @Override
    public void showAgencyBidList(ProjectOfBidBean infos) {
        listFragment.finishRefresh();
        tableFragment.completeRefreshDelayed();
        if (page == 1)
            projects.clear();

        if (infos == null || infos.getList() == null || infos.getList().size() <= 0) {

        } else {
            projects.addAll(infos.getList());
        }

        if (projects.size() > 0) {
            reloadPage();
            listFragment.setProjects(projects);
            tableFragment.setBidProjects(projects);
        } else {
            showEmpty();
        }

        if (page >= 1) {
            if (infos != null && infos.getList() != null && infos.getList().size() < 10) {
                tableFragment.updateFooter(true);
                listFragment.setLoadFinished(true);
            } else {
                tableFragment.updateFooter(false);
                listFragment.setLoadFinished(false);
            }
        }
        page++;
    }

    @Override
    public void showAgencyWinningAchievement(WinningBidAchievement achievementInfo) {

    }

    @Override
    public void showAgencyBidError(String msg) {
        listFragment.finishRefresh();
        tableFragment.completeRefreshDelayed();
        if (projects != null && projects.size() > 0) {
            reloadPage();
        } else {
            showFailure();
        }
    }
}
