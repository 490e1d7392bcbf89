/*
 * Shows a paged, filterable list of Fictitious records and reloads it whenever a filter changes.
 * Filter values live in fields and in the inherited params map, which
 * FictitiousProjectPresenter.loadData receives. Results come back through onDataLoaded or
 * onLoadFailed. Each filter change follows the same order: reset page to 1, reset load-more, write
 * the changed keys into params, clear data, notify the adapter, call loadData, then show progress
 * and hide the empty and fail panels. Time and area are picked in other activities and return
 * through onActivityResult under request codes 1019 and 1020, while stage and the extra filters
 * use dialog fragments.
 */
package com.elrivo.android.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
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
import com.elrivo.android.bean.Fictitious;
import com.elrivo.android.bean.ListModel;
import com.elrivo.android.presenter.FictitiousProjectPresenter;
import com.elrivo.android.presenter.ListDataView;
import com.elrivo.android.utils.DateUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.dialog.DevelopStageDialog;
import com.elrivo.android.utils.dialog.FictitiousFilterDialog;
import com.elrivo.android.view.DialogGridView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves both as the view the presenter reports to and as the adapter's item click listener. data,
 * adapter, params, page, progress, rv, tvTitle and the empty and fail panels are inherited rather
 * than declared here.
 */
public class FictitiousProjectActivity extends RecyclerViewActivity<Fictitious> implements ListDataView<ListModel<Fictitious>> ,BaseQuickAdapter.OnItemClickListener{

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
     * Created on the first stage click and then reused, so the listener set on it stays attached
     * across later openings.
     */
    private DevelopStageDialog developStageDialog;

    private FictitiousProjectPresenter presenter;
    /**
     * The area selection as a JSON array, rebuilt from selectedAreas and sent as the areaList
     * param.
     */
    private JSONArray areaJson;

    String hotlineTip = "如有使用疑问，可咨询客服热线：400-000-0000";
    @Override
    public int getLayoutId() {
        return R.layout.item_fictitious_project;
    }


    /**
     * 构建地区信息Json数组
     */
    public JSONArray buildAreaJson(Map<String, List<String>> areaMap) {
        // Each map entry becomes an object with "area" set to the key and "city" set to its list
        // joined with commas, where a "全部" entry stands for the key itself. For example, {广东=[广州,
        // 深圳]} gives city "广州,深圳", while {广东=[全部]} gives "广东", which equals the key and is blanked
        // to "".
        try {
            JSONArray areaJson = new JSONArray();
            for (String key : areaMap.keySet()) {
                List<String> cityList = areaMap.get(key);
                JSONObject areaObj = new JSONObject();
                StringBuilder sb = new StringBuilder();
                for (String city : cityList) {
                    sb.append("全部".equals(city)
                            ? key + ","
                            : city + ",");
                }
                areaObj.put("area", key);
                // Drops the trailing comma. An empty city list leaves sb empty, so substring
                // throws and the catch makes the method return null.
                String city = sb.substring(0, sb.length() - 1);
                if (key.equals(city)) {
                    city = "";
                }
                areaObj.put("city", city);
                areaJson.put(areaObj);
            }
            return areaJson;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onDataLoaded(ListModel<Fictitious> listModel) {
        // Handles every page, both first loads and loadMore, so it appends rather than replaces.
        // The callers clear data before a fresh query.
        progress.setVisibility(View.GONE);

        llEmptyParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);
        // This resets the adapter's load-more state before the page counter moves on. loadMoreEnd() below
        // marks the end of the list.
        adapter.loadMoreComplete();
        page++;
        // A null model or list still advances page and shows the empty panel, but leaves rv
        // visible with any rows loaded before.
        if (listModel == null || listModel.list == null) {
            llEmptyParent.setVisibility(View.VISIBLE);
            return;
        }
        List<Fictitious> dataList = listModel.list;
        if (dataList.size() > 0){
            data.addAll(dataList);
            adapter.notifyDataSetChanged();
        }

        // pageSize is 10 (set in onCreate), so a short page, for example 7 items, turns load-more
        // off. A full page of exactly 10 keeps it on.
        if (dataList.size() < 10) {
            adapter.loadMoreEnd();
        }
        // Only an empty accumulated list hides rv. An empty later page keeps the earlier rows
        // showing.
        if (data.size() == 0) {
            llEmptyParent.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Details open only after TApplication.checkLogin passes, with the clicked row's id put in
        // the bundle under "id".
        if (TApplication.checkLogin(this)) {
            Bundle bundle = new Bundle();
            String id = data.get(position).getId();
            bundle.putString("id", id);
            IntentUtils.startActivity(this,
                    FictitiousDetailsActivity.class, bundle);
        }

    }

    @Override
    public void convertItem(BaseViewHolder helper, Fictitious item) {

        // Shows a 1-based row number, so adapter position 0 shows "1".
        helper.setText(R.id.tv_tag,
                String.valueOf(helper.getAdapterPosition() + 1));
        TextView tv_name = helper.getView(R.id.tv_name);
        // The name and the blue label plus type are parsed as HTML, so markup in the name renders.
        // The flag form of Html.fromHtml exists only from API 24, which is why the version is
        // checked.
        String type="<font color=\"#0075C1\">项目类型："+"</font>"+item.getType();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            tv_name.setText(Html.fromHtml(item.getName(),Html.FROM_HTML_MODE_COMPACT));
            helper.setText(R.id.tv_type, Html.fromHtml(type,Html.FROM_HTML_MODE_COMPACT));
        }else{
            tv_name.setText(Html.fromHtml(item.getName()));
            helper.setText(R.id.tv_type, Html.fromHtml(type));
        }
        helper.setText(R.id.tv_area, item.getArea());
        helper.setText(R.id.tv_stage, item.getStage());
        helper.setText(R.id.tv_time, item.getTime());
    }

    @Override
    public void onLoadFailed(String message) {
        // The message is not shown; the fail panel takes the list's place.
        progress.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);
        rv.setVisibility(View.GONE);
    }
    /**
     * 搜索栏点击事件
     */
    private void search() {
        // Starts a fresh query with the current text as keyword, while the other filters already
        // in params stay as they are.
        page = 1;
        adapter.loadMoreComplete();
        String tmp = etSearch.getText().toString(); // 搜索关键字
        keyword = TextUtils.isEmpty(tmp) ? "" : tmp;
        params.put("page", String.valueOf(page));
        params.put("keyword", keyword);

        // 刷新列表
        data.clear();
        adapter.notifyDataSetChanged();
        presenter.loadData(params);
        progress.setVisibility(View.VISIBLE);
        llEmptyParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);

        // 关闭键盘
        KeyboardUtils.hideSoftInput(etSearch, this);
    }

    /**
     * These four values are passed to CustomCalendarActivity and read back from it, so the picker
     * opens with the last choice.
     */
    public boolean customTime=false;
    protected String timeRange="近三个月";
    public String startTime="";
    public String endTime="";

    /**
     * Hold the current filter values. onCreate copies them into params, and each filter handler
     * updates both the field and its params key.
     */
    private String area="";
    private String province="";
    private String extra="";
    private String range="20";
    private String mode="10";
    private String keyword="";
    private String projectType="";
    private String developmentStage="";
    /**
     * 根据时间范围计算起始日期
     */
    public String toStartDate(String selectValue) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        switch (selectValue) {
            case "近一天":
                return sdf.format(DateUtils.getDateBefore(
                        new Date(), 0));
            case "近三天":
                return sdf.format(DateUtils.getDateBefore(
                        new Date(), 2));
            case "近一周":
                return sdf.format(DateUtils.getDateBefore(
                        new Date(), 6));
            case "近一个月":
                return sdf.format(DateUtils.getDateBefore(
                        new Date(), 30));
            case "近三个月":
                return sdf.format(DateUtils.getDateBefore(
                        new Date(), 90));
            case "近半年":
                return sdf.format(DateUtils.getDateBefore(
                        new Date(), 180));
            case "近一年":
                return sdf.format(DateUtils.getDateBefore(
                        new Date(), 365));
            case "":
                return sdf.format(DateUtils.getDateBefore(
                        new Date(), 180));
            default:
                return "";
        }
    }

    @Override
    public void loadMore() {
        // Requests the next page with every filter unchanged; onDataLoaded has already advanced
        // page.
        params.put("page", String.valueOf(page));
        presenter.loadData(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1019 matches the ll_time launch of CustomCalendarActivity, and the same extra keys used
        // there are read back here.
        if (requestCode == 1019
                && resultCode == RESULT_OK) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) return;

            customTime = bundle.getBoolean("INTENT_KEY_BOOLEAN", false);
            timeRange = bundle.getString("INTENT_KEY_STRING", "");
            startTime = bundle.getString("startTime", "");
            endTime = bundle.getString("endTime", "");

            tvTime.setText(customTime ? "自定义时间" : timeRange);
            page = 1;
            adapter.loadMoreComplete();
            params.put("page", String.valueOf(page));
            // For a preset range the start date is worked out from the label and replaces the
            // returned startTime. A custom range keeps the dates that were picked.
            if (!customTime) {
                startTime = toStartDate(timeRange);
                params.put("stime", toStartDate(timeRange));
            }
            params.put("stime", startTime);
            params.put("etime", endTime);
            data.clear();
            adapter.notifyDataSetChanged();
            presenter.loadData(params);
            progress.setVisibility(View.VISIBLE);
            llEmptyParent.setVisibility(View.GONE);
            llFailParent.setVisibility(View.GONE);
        } else if (requestCode == 1020
                && resultCode == RESULT_OK) {
            String coupleStr = intent.getStringExtra("city");
            if (TextUtils.isEmpty(coupleStr)) return;

            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, List<String>>>() {
            }.getType();
            selectedAreas = gson.fromJson(coupleStr, type);
            // Builds the label and the area param, with a "全部" entry replaced by its area key. For
            // example, {广东=[全部], 广西=[南宁]} gives "广东,南宁" in the map's iteration order.
            StringBuilder sb = new StringBuilder();
            for (String key : selectedAreas.keySet()) {
                List<String> cityList = selectedAreas.get(key);
                for (String city : cityList) {
                    sb.append("全部".equals(city)
                            ? key + ","
                            : city + ",");
                }
            }
            areaJson = buildAreaJson(selectedAreas);

            // With no cities chosen, the list and params stay untouched, although selectedAreas
            // and areaJson are already updated.
            if (sb.length() <= 0) return;
            String areaStr = sb.substring(0, sb.length() - 1);

            tvArea.setText(areaStr);
            page = 1;
            adapter.loadMoreComplete();
            params.put("area", areaStr);
            params.put("page", String.valueOf(page));
            params.put("areaList", areaJson.toString());
            data.clear();
            adapter.notifyDataSetChanged();
            presenter.loadData(params);
            progress.setVisibility(View.VISIBLE);
            llEmptyParent.setVisibility(View.GONE);
            llFailParent.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.img_left:
                // Hides the keyboard before finishing.
                KeyboardUtils.setSoftInputVisible(this, false);
                finish();
                break;
            case R.id.ll_development_stage:
                // The listener reads and writes activity fields directly, so one instance stays
                // valid on every later opening.
                if (developStageDialog == null) {
                    developStageDialog = new DevelopStageDialog();
                    developStageDialog.setOnStageSelectListener(new DevelopStageDialog.OnStageSelectListener() {
                        @Override
                        public void onStageSelected(String stage) {
                            // "不限" means no stage filter and is sent as an empty stage.
                            if ("不限".equals(stage)) {
                                developmentStage = "";
                            } else {
                                developmentStage = stage;
                            }
                            page = 1;
                            adapter.loadMoreComplete();
                            params.put("page",
                                    String.valueOf(page));
                            params.put("stage",
                                    developmentStage);
                            data.clear();
                            adapter.notifyDataSetChanged();
                            presenter.loadData(params);
                            progress.setVisibility(View.VISIBLE);
                            llEmptyParent.setVisibility(View.GONE);
                            llFailParent.setVisibility(View.GONE);
                            tvDevelopmentStage.setText(TextUtils.isEmpty(stage)?"不限":stage);
                            developStageDialog.dismiss();
                        }
                    });
                }

                // Preselects the current stage, and skips show while the dialog is already
                // visible.
                developStageDialog.setStage(developmentStage);
                if (developStageDialog.getDialog() != null
                        && developStageDialog.getDialog().isShowing()) {
                } else {
                    developStageDialog.show(getSupportFragmentManager(), DevelopStageDialog.class.getName());
                }

                break;
            case R.id.iv_filter:
                if (filterDialog == null) {
                    filterDialog = new FictitiousFilterDialog();
                    filterDialog.setCallback(new FictitiousFilterDialog.OnFilterConfirmListener() {
                        @Override
                        public void onFilterConfirmed(String type, String range1, String mode1) {
                            // projectType keeps "不限" so the dialog can restore it, but the type
                            // param sends "" in that case.
                            projectType = type;
                            range = range1;
                            mode = mode1;
                            page = 1;
                            adapter.loadMoreComplete();
                            params.put("range", range);
                            params.put("mode", mode);
                            params.put("type", "不限".equals(type)?"":projectType);
                            params.put("page", String.valueOf(page));
                            data.clear();
                            adapter.notifyDataSetChanged();
                            presenter.loadData(params);
                            progress.setVisibility(View.VISIBLE);
                            llEmptyParent.setVisibility(View.GONE);
                            llFailParent.setVisibility(View.GONE);
                            filterDialog.dismiss();
                        }
                    });
                }

                // Restores the last confirmed choice before showing, and skips show while the
                // dialog is already visible.
                filterDialog.setInitialSelection(projectType, range, mode);
                if (filterDialog.getDialog() != null
                        && filterDialog.getDialog().isShowing()) {
                } else {
                    filterDialog.show(getSupportFragmentManager(), FictitiousFilterDialog.class.getName());
                }
                break;
            case R.id.tv_search:
                // Search stays disabled for 2000 ms after a tap, so repeated taps do not send
                // repeated requests.
                tvSearch.setClickable(false);
                search();
                tvSearch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvSearch.setClickable(true);
                    }
                }, 2000);
                break;
            case R.id.ll_time:
                bundle = new Bundle();
                bundle.putBoolean("INTENT_KEY_BOOLEAN", customTime);
                bundle.putString("INTENT_KEY_STRING", timeRange);
                bundle.putString("startTime", startTime);
                bundle.putString("endTime", endTime);
                IntentUtils.startActivityForResult(this,
                        CustomCalendarActivity.class, bundle,
                        1019);
                break;
            case R.id.ll_area:
                bundle = new Bundle();
                // The current selection goes out as JSON under "city" only when one exists, so the
                // area screen can preselect it.
                if (selectedAreas != null) {
                    Gson gson = new Gson();
                    bundle.putString("city", gson.toJson(selectedAreas));
                }
                IntentUtils.startActivityForResult(this,
                        AreaSelectionActivity.class, bundle,
                        1020);
                break;
            default:
                break;
        }
    }

    /**
     * Only grid 5 is handled. A value containing "全部" clears the area field while the label shows
     * the text as given. Neither params nor the list change here.
     */
    protected DialogGridView.OnRefreshDataListener areaRefreshListener = new DialogGridView.OnRefreshDataListener() {
        @Override
        public void refresh(String data, int whichGrid) {
            switch (whichGrid) {
                case 5:
                    area = data.contains("全部") ? "" : data;
                    tvArea.setText(data);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The current area choice, keyed by area with its cities. It is set in onCreate from the
     * location and replaced by each area result.
     */
    private Map<String, List<String>> selectedAreas;
    private FictitiousFilterDialog filterDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before ButterKnife.bind, and the presenter needs its view
        // attached before the first loadData.
        setContentView(R.layout.activity_fictitious_project);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.blue_2));
        ButterKnife.bind(this);
        tvTitle.setText(R.string.fictitious_project);
        initRecyclerView();
        presenter = new FictitiousProjectPresenter();
        presenter.init();
        presenter.attachView(this);

        // 地区信息
        if (TApplication.locationBean != null) {
            // A city name containing "市" just drops that character. Otherwise "省" is dropped and
            // the result is also kept as province.
            if (TApplication.locationBean.getCityName().contains("市")){
                area = TApplication.locationBean.getCityName().replace("市", "");
            }else{
                area = TApplication.locationBean.getCityName().replace("省", "");
                province=area;
            }
        }
        tvArea.setText(TextUtils.isEmpty(area) ? "全部" : area);
        String provinceName = TApplication.locationBean != null ? TApplication.locationBean.getProvinceName() : null;
        // When a province is known, the first selection maps it, minus 省 or 市, to the one city.
        // For example, 广东省 and 广州市 give {广东=[广州]} and an areaJson city of "广州".
        if (!TextUtils.isEmpty(provinceName)) {
            // 初始化已选地区信息
            selectedAreas = new HashMap<>();
            List<String> cityList = new ArrayList<>();
            if (area != null) {
                cityList.add(area);
            }
            if (provinceName.contains("省")){
                selectedAreas.put(provinceName.replace("省", ""), cityList);
            }else if(provinceName.contains("市")){
                selectedAreas.put(provinceName.replace("市", ""), cityList);
            }else{
                selectedAreas.put(provinceName, cityList);
            }
            areaJson = buildAreaJson(selectedAreas);
        }

        // Every filter key is set here, so later handlers only overwrite single keys. The page
        // size of 10 is what onDataLoaded compares against.
        params.put("pageSize", String.valueOf(10));
        params.put("page", String.valueOf(page));
        params.put("range", range);
        params.put("area", area);
        params.put("mode", mode);
        params.put("stime", startTime);
        params.put("etime", endTime);
        params.put("keyword", keyword);
        params.put("type", projectType);
        params.put("stage", developmentStage);
        params.put("areaList", areaJson != null ? areaJson.toString() : "");
        presenter.loadData(params);
        progress.setVisibility(View.VISIBLE);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        adapter.setOnItemClickListener(this);
        // StringUtils.toColorHtml wraps the hotline number inside hotlineTip in colored HTML, and
        // the same Spanned is shown in both the fail and empty tips.
        Spanned spanned = Html.fromHtml(hotlineTip.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        tv_fail_tips2.setText(spanned);
        tv_empty_tips2.setText(spanned);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        presenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, with onResume here paired with onPause called from onStop.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPause(this);
    }
}
