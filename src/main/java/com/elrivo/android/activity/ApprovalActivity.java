/*
 * Shows a paged list of approval projects filtered by keyword, area, time range and project type,
 * and reloads it whenever one of these changes. onCreate fills the shared params map from the
 * device location and a default three-month range, then starts the first presenter load. The time
 * and area screens report back through onActivityResult, while the type dialog and the search
 * button act inside onClick. Each of these resets page to 1, clears data and reloads. The
 * presenter answers through onDataLoaded or onLoadFailed, which switch between the progress, empty
 * and failure views; onDataLoaded advances page so that loadMore asks for the next page.
 */
package com.elrivo.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.bean.ApprovalProject;
import com.elrivo.android.bean.ListModel;
import com.elrivo.android.presenter.ApprovalPresenter;
import com.elrivo.android.presenter.ListDataView;
import com.elrivo.android.utils.DateUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.dialog.ProjectTypeDialog2;
import com.elrivo.android.view.DialogGridView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApprovalActivity extends RecyclerViewActivity<ApprovalProject> implements ListDataView<ListModel<ApprovalProject>>, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_development_stage)
    TextView tvDevelopmentStage;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_fail_tips2)
    TextView tv_fail_tips2;
    @BindView(R.id.tv_empty_tips2)
    TextView tv_empty_tips2;

    /**
     * onCreate replaces the hotline number inside this text with a coloured HTML span and shows
     * the result in both the failure tip and the empty tip.
     */
    String hotlineTip = "如有使用疑问，可咨询客服热线：400-000-0000";
    private Context context;
    /**
     * When true, startTime and endTime are used exactly as the calendar screen returned them; when
     * false, startTime is recomputed from timeRange through getBeginTime.
     */
    public boolean customTime = false;//是否自定义时间选择，否则按照近三个月来
    /**
     * The default label matches a case in getBeginTime, which gives the date 90 days before today
     * as the start bound.
     */
    protected String timeRange = "近三个月";
    /**
     * startTime and endTime are "yyyy-MM-dd" strings sent as beginTime and endTime, and they are
     * handed back to the calendar screen so it can reopen on the current selection.
     */
    public String startTime = "";
    public String endTime = "";
    /**
     * cityName is sent as the "area" param; an empty string means no city filter.
     */
    private String cityName = "";
    private String provinceName = "";
    private String districtName = "";
    private String pageSizeText = "20";
    private String pageSize = "10";
    private String keyword = "";//搜索关键字
    private String areaKeyword = "";//区域搜索关键字
    private String projectType = "";//项目类型
    /**
     * Maps each province to its selected cities, where a city entry "全部" stands for the whole
     * province; the map travels to the area screen and back as Gson JSON.
     */
    private Map<String, List<String>> areaMap;
    /**
     * Built from areaMap by buildAreaJson and sent as the "areaList" param.
     */
    private JSONArray areaJson;
    private ApprovalPresenter presenter;
    boolean firstLoad = true;

    /**
     * Only searchType 5 is handled. Any text containing "全部" clears the city filter. This listener
     * updates the label but does not start a reload.
     */
    protected DialogGridView.OnRefreshDataListener areaSelectListener = new DialogGridView.OnRefreshDataListener() {
        @Override
        public void refresh(String text, int searchType) {
            switch (searchType) {
                case 5:
                    cityName = text.contains("全部") ? "" : text;
                    tvArea.setText(text);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.item_project_type;
    }

    /**
     * Turns the position chosen in the type dialog into the code stored at that position in
     * project_type_index; the index must lie within that array.
     */
    private String getProjectTypeName(int index) {
        return getResources().getStringArray(R.array.project_type_index)[index];
    }

    Map<String, String> projectTypeNames;

    /**
     * Pairs project_type_index with project_type position by position into a cache filled on the
     * first call, so the code at position 3 maps to the label at position 3. Position 0 is
     * skipped. An unknown or null code yields "" rather than null, which keeps the row text safe
     * to set.
     */
    private String getProjectTypeLabel(String type) {
        String name = "";
        if (projectTypeNames == null) {
            projectTypeNames = new HashMap<>();
            String[] indexArray = getResources().getStringArray(R.array.project_type_index);
            String[] typeArray = getResources().getStringArray(R.array.project_type);
            for (int i = 1; i < indexArray.length; i++) {
                projectTypeNames.put(indexArray[i], typeArray[i]);
            }
        }
        if (projectTypeNames != null && projectTypeNames.size() > 0) {
            name = projectTypeNames.get(type);
        }
        return name == null ? "" : name;
    }

    /**
     * Handles the calendar result (request 1019) and the area result (request 1020). Any other
     * request, or a result that is not RESULT_OK, returns before the list is touched. Both handled
     * branches update params and page, then fall through to the shared reload at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1019 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            // The keys match the ones onClick used to send the current selection, so the same
            // values round-trip.
            customTime = bundle.getBoolean("INTENT_KEY_BOOLEAN", false);
            timeRange = bundle.getString("INTENT_KEY_STRING", "");
            startTime = bundle.getString("startTime", "");
            endTime = bundle.getString("endTime", "");
            tvTime.setText(customTime ? "自定义时间" : timeRange);
            page = 1;
            adapter.loadMoreComplete();
            params.put("page", String.valueOf(page));
            // For a preset range the start is derived from the label; for example "近一周" gives the
            // date six days before today.
            if (!customTime) {
                startTime = getBeginTime(timeRange);
                params.put("beginTime", getBeginTime(timeRange));
            }
            params.put("beginTime", startTime);
            // A start date without an end date is closed at today, so the query carries both
            // bounds once a start is set.
            if (!StringUtils.isEmpty(startTime) && StringUtils.isEmpty(endTime))
                endTime = DateUtils.getCurrentDate("yyyy-MM-dd");

            params.put("endTime", endTime);
        } else if (requestCode == 1020 && resultCode == RESULT_OK) {
            // The extra holds JSON with the same shape as areaMap: a province name mapped to a
            // list of city names.
            String cityJson = data.getStringExtra("city");
            if (TextUtils.isEmpty(cityJson)) {
                return;
            }
            Gson gson = new Gson();
            areaMap = gson.fromJson(cityJson, new TypeToken<Map<String, List<String>>>() {
            }.getType());
            Set<String> keySet = areaMap.keySet();
            StringBuilder stringBuilder = new StringBuilder();
            // Joins the selection into a label; for example province P with ["全部"] and province Q
            // with ["A","B"] gives "P,A,B,", in the key order of the map Gson built.
            for (String province : keySet) {
                List<String> citys = areaMap.get(province);
                for (String city : citys) {
                    stringBuilder.append("全部".equals(city) ? province + "," : city + ",");
                }
            }
            areaJson = buildAreaJson(areaMap);

            // An empty selection keeps the old label and params and skips the reload; otherwise
            // the trailing comma is cut off.
            if (stringBuilder.length() <= 0) return;
            String area = stringBuilder.substring(0, stringBuilder.length() - 1);
            tvArea.setText(area);
            page = 1;
            adapter.loadMoreComplete();
            params.put("area", area);
            params.put("page", String.valueOf(page));
            params.put("areaList", areaJson.toString());
        } else {
            return;
        }


        // The old rows are cleared before the request so that page 1 replaces the list instead of
        // being appended to it. The empty and failure views stay hidden until the presenter
        // answers.
        this.data.clear();
        adapter.notifyDataSetChanged();

        presenter.loadData(params);
        progress.setVisibility(View.VISIBLE);
        llEmptyParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
    }

    /**
     * Builds one JSON object per province, with "area" set to the province name and "city" set to
     * the comma-joined cities, where "全部" becomes the province name. If that join is just the
     * province name, "city" becomes "", meaning the whole province: P→["全部"] gives
     * {"area":"P","city":""} and Q→["A","B"] gives {"area":"Q","city":"A,B"}. An exception, such
     * as the one from an empty city list, is printed and null is returned.
     */
    public JSONArray buildAreaJson(Map<String, List<String>> areaMap) {
        JSONArray areaArray;
        try {
            areaArray = new JSONArray();

            Set<String> provinceSet = areaMap.keySet();
            for (String province : provinceSet) {
                List<String> cityList = areaMap.get(province);
                JSONObject areaJson = new JSONObject();
                StringBuilder cityString = new StringBuilder();
                for (String city : cityList) {
                    cityString.append("全部".equals(city) ? (province + ",") : (city + ","));
                }
                areaJson.put("area", province);
                String cityArray = cityString.substring(0, cityString.length() - 1);
                if (province.equals(cityArray)) cityArray = "";//如果只有省份名的话，把城市数组设置为空

                areaJson.put("city", cityArray);
                areaArray.put(areaJson);
            }
            return areaArray;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the detail screen only when checkLogin passes. It sends the row id and, if the search
     * box holds text, that text with a "custom" flag; this is the box's current text, not the
     * keyword last searched.
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (TApplication.checkLogin(ApprovalActivity.this)) {
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_KEY_ID", data.get(i).getId());
            String keyword = etSearch.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                bundle.putString("custom", "1");
                bundle.putString("customKeyword", keyword);
            }
            IntentUtils.startActivity(this, ApprovalProjectDetail.class, bundle);
        }
    }

    /**
     * Rows are numbered from 1 by adapter position. The title is parsed as HTML, using the flag
     * overload on Android N and later where it exists.
     */
    @Override
    public void convertItem(BaseViewHolder helper, ApprovalProject item) {
        helper.setText(R.id.tv_tag, helper.getAdapterPosition() + 1 + "");
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(item.getPage_title(), Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(item.getPage_title()));
        helper.setText(R.id.tv_area, item.getCity());

        helper.setText(R.id.tv_stage, getProjectTypeLabel(item.getProjectType()));

        helper.setText(R.id.tv_time, item.getPage_time());
    }

    /**
     * Runs for every page the presenter returns. page is incremented on every answer, including a
     * null one, so the next loadMore asks for the following page. A page of fewer than 10 rows
     * ends load-more, matching the pageSize of 10 sent in params; for example, 7 rows are appended
     * and no further page is requested. The empty view appears when the list is null or when
     * nothing has been collected at all.
     */
    @Override
    public void onDataLoaded(ListModel<ApprovalProject> model) {
        progress.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);
        adapter.loadMoreComplete();
        page++;
        if (model == null || model.list == null) {
            llEmptyParent.setVisibility(View.VISIBLE);
        } else {
            List<ApprovalProject> approvalProjects = model.list;
            if (approvalProjects.size() > 0) {
                data.addAll(approvalProjects);
                adapter.notifyDataSetChanged();
            }
            if (approvalProjects.size() < 10) {
                adapter.loadMoreEnd();
            }
            if (data.size() == 0) {
                llEmptyParent.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns a range label into a "yyyy-MM-dd" start date by stepping back a number of days from
     * now with DateUtils.getDateBefore; for example "近一个月" steps back 30 days. An empty label is
     * treated like half a year, and an unknown label returns "", so no start bound is sent.
     */
    public String getBeginTime(String textRang) {
        Date date;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        switch (textRang) {
            case "近一天":
                date = DateUtils.getDateBefore(new Date(), 0);
                break;
            case "近三天":
                date = DateUtils.getDateBefore(new Date(), 2);
                break;
            case "近一周":
                date = DateUtils.getDateBefore(new Date(), 6);
                break;
            case "近一个月":
                date = DateUtils.getDateBefore(new Date(), 30);
                break;
            case "近三个月":
                date = DateUtils.getDateBefore(new Date(), 90);
                break;
            case "近半年":
                date = DateUtils.getDateBefore(new Date(), 180);
                break;
            case "近一年":
                date = DateUtils.getDateBefore(new Date(), 365);
                break;
            case "":
                date = DateUtils.getDateBefore(new Date(), 180);
                break;
            default:
                return "";
        }
        return sdf.format(date);
    }

    /**
     * Shows only the failure view. Rows already collected stay in data even though the list is
     * hidden.
     */
    @Override
    public void onLoadFailed(String errorInfo) {
        progress.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);
        rv.setVisibility(View.GONE);
    }


    /**
     * The generated binding sends taps on the back, search, time, area and type views here.
     */
    @OnClick
    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.img_left:
                KeyboardUtils.setSoftInputVisible(context, false);
                finish();
                break;
            case R.id.tv_search:
                // The button stays disabled for two seconds so that repeated taps cannot start
                // overlapping reloads.
                tvSearch.setClickable(false);
                search();
                //禁用2秒
                tvSearch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvSearch.setClickable(true);
                    }
                }, 2000);
                break;
            case R.id.ll_time:
                // The current time selection is sent so the calendar screen opens on it; its
                // answer comes back under request 1019.
                bundle = new Bundle();
                bundle.putBoolean("INTENT_KEY_BOOLEAN", customTime);
                bundle.putString("INTENT_KEY_STRING", timeRange);
                bundle.putString("startTime", startTime);
                bundle.putString("endTime", endTime);
                IntentUtils.startActivityForResult(this, CustomCalendarActivity.class, bundle, 1019);
                break;
            case R.id.ll_area:
                bundle = new Bundle();
                // The area screen gets the current map only when one exists, so without a location
                // on first launch it opens with nothing preselected.
                if (areaMap != null) {
                    Gson gson = new Gson();
                    bundle.putString("city", gson.toJson(areaMap));
                }
                IntentUtils.startActivityForResult(this, AreaSelectionActivity.class, bundle, 1020);
                break;
            case R.id.ll_development_stage:
                // The dialog and its listener are created once and then reused. setSelectedName
                // runs on every open so the dialog highlights the current type.
                if (projectTypeDialog == null) {
                    projectTypeDialog = new ProjectTypeDialog2();

                    projectTypeDialog.setListener(new ProjectTypeDialog2.OnProjectTypeSelectedListener() {
                        @Override
                        public void onSelected(String projectTypeName, int index) {
                            // "不限" clears the local type, while the param takes whatever code sits
                            // at the chosen index.
                            if ("不限".equals(projectTypeName)) {
                                projectType = "";
                            } else {
                                projectType = projectTypeName;
                            }
                            page = 1;
                            adapter.loadMoreComplete();
                            params.put("page", String.valueOf(page));
                            params.put("projectType", getProjectTypeName(index));
                            data.clear();
                            adapter.notifyDataSetChanged();
                            presenter.loadData(params);
                            progress.setVisibility(View.VISIBLE);
                            llEmptyParent.setVisibility(View.GONE);
                            llFailParent.setVisibility(View.GONE);
                            tvDevelopmentStage.setText(TextUtils.isEmpty(projectTypeName) ? "不限" : projectTypeName);
                            projectTypeDialog.dismiss();
                        }
                    });
                }
                projectTypeDialog.setSelectedName(projectType);

                // Returning while the dialog is already showing stops a second show after a fast
                // double tap.
                if (projectTypeDialog.getDialog() != null && projectTypeDialog.getDialog().isShowing()) {
                    return;
                }

                projectTypeDialog.show(getSupportFragmentManager(), ProjectTypeDialog2.class.getName());

                break;
        }
    }

    private ProjectTypeDialog2 projectTypeDialog;

    /**
     * Reads the search box, resets to page 1 and reloads with the new keyword; both the search
     * button and the keyboard search action call it. The other filters keep their values in
     * params.
     */
    private void search() {
        page = 1;
        adapter.loadMoreComplete();
        String keyword = etSearch.getText().toString();
        this.keyword = TextUtils.isEmpty(keyword) ? "" : keyword;
        params.put("page", String.valueOf(page));
        params.put("keyword", this.keyword);
        data.clear();
        adapter.notifyDataSetChanged();
        presenter.loadData(params);
        progress.setVisibility(View.VISIBLE);
        llEmptyParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(etSearch, this);
    }

    /**
     * Requests the page that onDataLoaded has already advanced to, with every current filter still
     * in params.
     */
    @Override
    public void loadMore() {
        params.put("page", String.valueOf(page));
        presenter.loadData(params);
    }

    /**
     * The order matters here: ButterKnife binds before any view field is used, initRecyclerView
     * runs before the adapter is touched, and the presenter is attached before the first loadData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_project_list);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.blue_2));
        ButterKnife.bind(this);
        tvTitle.setText(R.string.approval_project);
        context = this;

        initRecyclerView();
        presenter = new ApprovalPresenter();
        presenter.init();
        presenter.attachView(this);

        // A located name containing "市" is used as the city with that suffix removed. Otherwise
        // the name is taken as a province: "省" is stripped and the result goes into both cityName
        // and provinceName.
        if (TApplication.locationBean != null) {
            if (TApplication.locationBean.getCityName().contains("市")) {
                cityName = TApplication.locationBean.getCityName().replace("市", "");
            } else {
                cityName = provinceName = TApplication.locationBean.getCityName().replace("省", "");
            }
        }
        tvArea.setText(TextUtils.isEmpty(cityName) ? "全部" : cityName);
        // Seeds areaMap with the located province, minus a "省" or "市" suffix, mapped to the
        // located city, so the area screen opens already preselected.
        String province = TApplication.locationBean != null ? TApplication.locationBean.getProvinceName() : null;
        if (!TextUtils.isEmpty(province)) {
            areaMap = new HashMap<>();
            List<String> citys = new ArrayList<>();
            if (cityName != null) citys.add(cityName);
            if (province.contains("省")) {
                areaMap.put(province.replace("省", ""), citys);
            } else if (province.contains("市")) {
                areaMap.put(province.replace("市", ""), citys);
            } else {
                areaMap.put(province, citys);
            }
            areaJson = buildAreaJson(areaMap);
        }

        // The first query asks for page 1 with 10 rows, covering the located city over the last
        // three months up to today, with no keyword and no type.
        params.put("pageSize", String.valueOf(pageSize));
        params.put("page", String.valueOf(page));
        params.put("area", cityName);
        params.put("beginTime", getBeginTime(timeRange));
        params.put("endTime", DateUtils.getCurrentDate("yyyy-MM-dd"));
        params.put("keyword", keyword);
        params.put("areaList", areaJson == null ? "" : areaJson.toString());
        params.put("projectType", "");
        presenter.loadData(params);
        progress.setVisibility(View.VISIBLE);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                } else {
                    return false;
                }
            }
        });

        adapter.setOnItemClickListener(this);

        // Colours the hotline number and shows the same text under both the failure view and the
        // empty view.
        CharSequence hotline = StringUtils.toColorHtml("400-000-0000", "#0075c1");
        CharSequence content = Html.fromHtml(hotlineTip.replace("400-000-0000", hotline));
        tv_fail_tips2.setText(content);
        tv_empty_tips2.setText(content);
    }

    /**
     * Pairs with attachView in onCreate, detaching the activity from the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * Umeng session tracking; this resume call pairs with the pause call made in onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPause(this);
    }


}
