/*
 * Shows a paged list of projects that can be filtered by keyword, area, type, stage and extra
 * filters, and hides the list from users whose membership level is too low. onCreate fills the
 * shared params map from the located province and city and asks the presenter for page 1. The
 * presenter answers through onProjectsLoaded or onLoadFailed, and loadMore sends the same map
 * again with the current page. Each filter control (the search button, the stage and type dialogs,
 * and the area and filter screens that return through onActivityResult) writes its own key into
 * params and calls resetAndReload. Because they all share one map, a new filter keeps every filter
 * already set.
 */
package com.elrivo.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.ExclusiveProject;
import com.elrivo.android.bean.ExpandableTypeSection;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.interf.ProjectListView;
import com.elrivo.android.interf.CancelQueryListener;
import com.elrivo.android.presenter.ExclusiveProjectPresenter;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.dialog.ProjectStageDialog;
import com.elrivo.android.utils.dialog.ProjectTypeDialog;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 精品项目
 */

public class ExclusiveProjectActivity extends RecyclerViewActivity<ExclusiveProject.ListBean>
        implements ProjectListView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_stage)
    TextView tvStage;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.tv_fail_tips2)
    TextView tv_fail_tips2;
    @BindView(R.id.tv_empty_tips2)
    TextView tv_empty_tips2;
    @BindView(R.id.ll_member_desc)
    LinearLayout ll_member_desc;
    // 会员等级说明
    @BindView(R.id.tv_level_info)
    TextView tv_level_info;
    // 选择的阶段
    private String selectedStage = "";
    // 搜索关键词
    private String keyword = "";
    // 是否推荐
    private int     recomFilter      = -1;
    /**
     * Set in onCreate and used as the context when the member-centre screen is opened.
     */
    Context activityContext;
    /**
     * The filters from the extra filter screen. They are sent out in the request-1021 bundle and
     * read back from its result, so they survive each trip to that screen.
     */
    private String  projectSize      = "";
    private String  ownerType        = "";
    private String  decorateSituation = "";
    private String  startTime = "";
    private String  endTime = "";
    // 所选择的地区
    private Map<String,List<String>> selectedAreas;
    /**
     * The JSON form of selectedAreas, built by AreaSelectionActivity.toJsonArray and sent as the
     * areaList param. It stays null until a province is located or an area is picked.
     */
    private JSONArray areaListJson;
    private String cityName;
    private ProjectStageDialog        stageDialog;
    private ExclusiveProjectPresenter presenter;
    /**
     * onCreate swaps the phone number in this text for a coloured HTML version, so the replace
     * target must match this text exactly.
     */
    String hotlineTips = "如有使用疑问，可咨询客服热线：400-000-0000";
    private ProjectTypeDialog typeDialog;
    /**
     * A copy of the type dialog's entries (name and select flag), given back to the dialog each
     * time it opens so earlier choices still show. It is null until the first selection.
     */
    private List<List<ExpandableTypeSection.ItemEntry>> typeSections;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.blue_2));
        setContentView(R.layout.activity_exclusive_project);
        this.activityContext = this;
        // The views must be bound before any of the view fields below are used.
        ButterKnife.bind(this);
        txtTitle.setText(R.string.exclusive_project);
        cityName = TApplication.getCityName();
        // When no city is known, the area label falls back to "全部".
        tvArea.setText(TextUtils.isEmpty(cityName)?"全部":cityName);
        String proviceName = TApplication.locationBean == null ? null : TApplication.locationBean.getProvinceName();
        if (!TextUtils.isEmpty(proviceName)) {
            selectedAreas = new HashMap<>();
            List<String> cityList = new ArrayList<>();
            if (cityName != null) {
                cityList.add(cityName);
            }
            // A trailing 省 or 市 is removed from the province name before it becomes the map key,
            // so a name ending in 省 is stored under its stem. The city list holds the located
            // city, or is empty when cityName is null.
            if (proviceName.contains("省")) {
                selectedAreas.put(proviceName.replace("省",""), cityList);
            } else if (proviceName.contains("市")) {
                selectedAreas.put(proviceName.replace("市",""),cityList);
            } else {
                selectedAreas.put(proviceName,cityList);
            }
            areaListJson = AreaSelectionActivity.toJsonArray(selectedAreas);
        }
        // The adapter only exists after initRecyclerView, so the click listener can only be
        // attached after it.
        initRecyclerView();
        adapter.setOnItemClickListener(this);

        presenter = new ExclusiveProjectPresenter();
        presenter.init();
        // The view is attached before loadProjects so the result has somewhere to go.
        presenter.attachView(this);

        // 获取精品项目列表
        params = new HashMap<>();
        params.put("keyword", keyword);
        // A recommend filter of -1 means no choice yet and is sent as 0. The same mapping is used
        // in onActivityResult.
        params.put("isrecom", String.valueOf(recomFilter == -1 ? 0 : recomFilter));
        // areaListJson is only set when the located province name is non-empty, so the area
        // filter is sent only when a province is known at startup.
        if (areaListJson != null) {
            params.put("areaList",areaListJson.toString());
        }
        params.put("page", String.valueOf(page));
        // The page size of 10 must match the full-page check in onProjectsLoaded that decides
        // whether more pages exist.
        params.put("pageSize", String.valueOf(10));
        presenter.loadProjects(params);
        // The progress view stays visible until onProjectsLoaded or onLoadFailed hides it.
        progress.setVisibility(View.VISIBLE);

        Spanned spannedHotlineTips = Html.fromHtml(hotlineTips.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        tv_fail_tips2.setText(spannedHotlineTips);
        tv_empty_tips2.setText(spannedHotlineTips);
    }

    /**
     * 设置项目列表item布局
     *
     * @return 布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_exclusive_project;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onProjectsLoaded(BaseModel<ExclusiveProject> model) {
        // Ends the load-more footer's loading state on every response, including responses that
        // turn out to be locked.
        adapter.loadMoreComplete();
        progress.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);
        if (model != null && model.data != null) {
            ExclusiveProject projectWrapper = model.data;
            String canSee = projectWrapper.getCanSee();
            // The list is shown only when canSee is exactly "true"; empty or any other value
            // counts as locked.
            if (StringUtils.isEmpty(canSee) || !"true".equals(canSee)) {
                // hasMemberAccess already shows the upgrade text for logged-in users below the
                // required level. A true result here means the level is high enough, so the lock
                // must be the daily limit.
                if (hasMemberAccess()) {
                    rv.setVisibility(View.GONE);
                    ll_member_desc.setVisibility(View.VISIBLE);
                    tv_level_info.setText("今日访问次数已用完，请明日再来");
                } else {
                    if (!TApplication.isLogin() || TApplication.getUserInfo() == null) {
                        rv.setVisibility(View.GONE);
                        ll_member_desc.setVisibility(View.VISIBLE);
                        tv_level_info.setText("请重新登录或者升级会员");
                    }
                }
                // Returns without touching data or page, so a locked response adds no rows.
                return;
            }
            ll_member_desc.setVisibility(View.GONE);
            List<ExclusiveProject.ListBean> projects = projectWrapper.getList();
            if (projects != null && projects.size() > 0) {
                data.addAll(projects);
                adapter.notifyDataSetChanged();
                // A full page means more may follow. For example, 10 rows on page 1 move page to
                // 2, while 7 rows mark the end of loading.
                if (projects.size() >= 10) {
                    page++;
                } else {
                    adapter.loadMoreEnd();
                }
            } else {
                // The empty view appears only when nothing has been loaded at all. An empty later
                // page just ends load-more.
                if (data.size() == 0) {
                    llEmptyParent.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the project id is passed to the details screen, which loads the rest itself.
        ExclusiveProject.ListBean item = data.get(position);
        Bundle data = new Bundle();
        data.putString("id", item.getId());
        IntentUtils.startActivity(this, ExclusiveProjectDetailsActivity.class, data);
    }

    @Override
    public void convertItem(BaseViewHolder helper, ExclusiveProject.ListBean item) {
        // The tag shows a 1-based rank, so adapter position 0 shows "1".
        helper.setText(R.id.tv_tag, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_stage, item.getPhase());
        helper.setText(R.id.tv_time, item.getUdate());
        helper.setText(R.id.tv_area, item.getCity());
        String ptypeHint = "项目类别：";
        String ptype = ptypeHint + item.getPtype();
        ImageView ivRecommend = helper.getView(R.id.iv_recommend);
        ivRecommend.setTag(item.getId());
        if (ivRecommend.getTag().equals(item.getId())) {
            // The recommend badge is shown only when isrecom is the string "true".
            if ("true".equals(item.getIsrecom())) {
                ivRecommend.setVisibility(View.VISIBLE);
            } else {
                ivRecommend.setVisibility(View.GONE);
            }
        }
        SpannableString spanPtype = new SpannableString(ptype);
        // The colour span covers only the "项目类别：" prefix (0 to its length), so the type value
        // after it keeps the default colour.
        spanPtype.setSpan(new ForegroundColorSpan(Color.parseColor("#0074c1")), 0, ptypeHint.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_type, spanPtype);
    }

    @Override
    public void onLoadFailed(Throwable throwable) {
        adapter.loadMoreFail();
        progress.setVisibility(View.GONE);
        // The full-screen failure view is used only when the list is empty. Otherwise only the
        // load-more footer shows the failure.
        if (data.size() == 0) {
            llFailParent.setVisibility(View.VISIBLE);
            llEmptyParent.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadMore() {
        // page was advanced in onProjectsLoaded only after a full page, so this requests the next
        // page with all current filters.
        params.put("page", String.valueOf(page));
        presenter.loadProjects(params);
    }

    /**
     * 判断是否有权限访问
     *
     * @return 布尔值
     */
    public boolean hasMemberAccess() {
        // Returns true only for logged-in users whose levelId is 40, 50, 60 or 70. Other logged-in
        // users get false, and as a side effect the list is hidden and the upgrade text is shown.
        // Logged-out users get false with no change to the views.
        if (TApplication.isLogin() && TApplication.getUserInfo() != null) {
            UserInfoBean userInfoBean = TApplication.getUserInfo();
            String levelId = userInfoBean.getLevelId();
            if (!"40".equals(levelId) && !"50".equals(levelId) && !"60".equals(levelId) && !"70".equals(levelId)) {
                ll_member_desc.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
                // The brackets make the replace below tint only the level text and not a matching
                // word elsewhere in the sentence.
                String currentLevel = "[" + userInfoBean.getLevel() + "]";
                String memberDesc = "您当前会员级别：" + currentLevel + "，升级为 白金会员 即可查看密文信息。";
                Spanned spanMemberDesc =
                        Html.fromHtml(memberDesc.replace(currentLevel, StringUtils.toColorHtml(currentLevel,"#FF555D"))
                        .replace("白金会员",StringUtils.toColorHtml("白金会员","#FF555D")));
                tv_level_info.setText(spanMemberDesc);
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1020 is the area screen. Its "city" extra is the JSON of a map from province to
        // city names.
        if (requestCode == 1020 && resultCode == RESULT_OK) {
            String selectedCity = data.getStringExtra("city");
            if (TextUtils.isEmpty(selectedCity)) {
                return;
            }
            selectedAreas = new Gson().fromJson(selectedCity,new com.google.gson.reflect.TypeToken<Map<String, List<String>>>() {}.getType());
            StringBuilder sb = new StringBuilder();
            for (String provinceName : selectedAreas.keySet()) {
                List<String> cityList = selectedAreas.get(provinceName);
                for (String cityName : cityList) {
                    // "全部" stands for the whole province, so the province name is shown in its
                    // place. For example, {A:[全部], B:[x,y]} builds "A,x,y," and the trailing comma
                    // is cut below.
                    if ("全部".equals(cityName)) {
                        sb.append(provinceName + ",");
                    } else {
                        sb.append(cityName + ",");
                    }
                }
            }
            // areaListJson is updated even when the label is empty, but params and the reload only
            // change when at least one name was built.
            areaListJson = AreaSelectionActivity.toJsonArray(selectedAreas);
            if (sb.length() <= 0) {
                return;
            }
            String area = sb.substring(0, sb.length() - 1);
            tvArea.setText(area);
            params.put("areaList",areaListJson.toString());
            resetAndReload();
        }else if (requestCode == 1021 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            projectSize = bundle.getString("projectSize");
            ownerType = bundle.getString("ownerType");
            decorateSituation = bundle.getString("decorateSituation");
            recomFilter = bundle.getInt("isrecom");
            startTime = bundle.getString("startTime");
            endTime = bundle.getString("endTime");
            params.put("projectSize",projectSize);
            params.put("ownerType",ownerType);
            params.put("decorateSituation",decorateSituation);
            params.put("isrecom",String.valueOf(recomFilter == -1 ? 0 : recomFilter));
            params.put("uStime",startTime);
            params.put("uEtime",endTime);
            resetAndReload();
        }
    }

    @OnClick(
                {R.id.ll_member, R.id.fl_area, R.id.fl_type, R.id.fl_stage, R.id.fl_filter,
                        R.id.img_left, R.id.tv_search})
        @Override
        public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_member:
                IntentUtils.startActivity(activityContext, MemberCenterActivity.class);
                break;
            case R.id.tv_search:
                String keyword = etSearch.getText().toString();
                // An empty search box clears the keyword filter and reloads everything.
                this.keyword = TextUtils.isEmpty(keyword) ? "" : keyword;
                params.put("keyword", this.keyword);
                resetAndReload();
                break;
            case R.id.fl_area:
                Bundle areaBundle = new Bundle();
                // The current selection is passed to the area screen so it can open with those
                // areas already chosen.
                if (selectedAreas != null) {
                    areaBundle.putString("city",new Gson().toJson(selectedAreas));
                }
                IntentUtils.startActivityForResult(this, AreaSelectionActivity.class, areaBundle, 1020);
                break;
            case R.id.fl_type:
                if (typeDialog == null) {
                    typeDialog = new ProjectTypeDialog();
                    // The dialog and its listener are created once and reused, and each selection
                    // overwrites the cached sections and the type param.
                    typeDialog.setListener(new ProjectTypeDialog.OnProjectTypesSelectedListener() {
                        @Override
                        public void onSelected(Map<String, String> typesSelected, List<List<ExpandableTypeSection.ItemEntry>> sections) {
                            // 缓存已选项
                            typeSections = new ArrayList<>();
                            // New ItemEntry objects are built so the cache holds its own name and
                            // select values and is not tied to the dialog's entry objects.
                            for (int i = 0, mSize = sections.size(); i < mSize; i++) {
                                List<ExpandableTypeSection.ItemEntry> itemEntryList = sections.get(i);
                                List<ExpandableTypeSection.ItemEntry> temp = new ArrayList<>();
                                for (int j = 0,sSize = itemEntryList.size(); j < sSize; j++) {
                                    ExpandableTypeSection.ItemEntry itemEntryOld = itemEntryList.get(j);
                                    ExpandableTypeSection.ItemEntry itemEntryNew = new ExpandableTypeSection.ItemEntry();
                                    boolean select = itemEntryOld.select;
                                    String name = itemEntryOld.name;
                                    itemEntryNew.select = select;
                                    itemEntryNew.name = name;
                                    temp.add(itemEntryNew);
                                }
                                typeSections.add(temp);
                            }
                            StringBuilder types = new StringBuilder();
                            Iterator<String> iterator = typesSelected.keySet().iterator();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                // The selected labels are joined with commas for the type label,
                                // and the trailing comma is cut below.
                                types.append(typesSelected.get(key) + ",");
                            }
                            String typesInfo = types.substring(0,types.length() - 1);
                            tvType.setText(typesInfo);
                            // The server gets the whole selected map as JSON under "type".
                            String typesJsonObject = new Gson().toJson(typesSelected);
                            params.put("type",typesJsonObject);
                            resetAndReload();
                        }
                    });
                }
                typeDialog.setItems(typeSections);
                Dialog typeDialog2 = typeDialog.getDialog();
                // If the dialog is already showing, nothing happens, so a second tap does not show
                // it twice.
                if (typeDialog2 != null && typeDialog2.isShowing()) {
                    return;
                }
                typeDialog.show(getSupportFragmentManager(), ProjectTypeDialog.class.getSimpleName());
                break;
            case R.id.fl_stage:
                if (stageDialog == null) {
                    stageDialog = new ProjectStageDialog();
                    stageDialog.setListener(new CancelQueryListener() {
                        @Override
                        public void onResult(String option) {
                            // "不限" means no stage filter, so the phase param is sent empty while
                            // the label still shows the option.
                            if ("不限".equals(option)) {
                                selectedStage = "";
                            } else {
                                selectedStage = option;
                            }
                            tvStage.setText(option);
                            params.put("phase",selectedStage);
                            resetAndReload();
                        }
                    });
                }
                stageDialog.setSelectedStage(selectedStage);
                Dialog dialog2 = stageDialog.getDialog();
                if (dialog2 != null && dialog2.isShowing()) {
                    return;
                }
                stageDialog.show(getSupportFragmentManager(), ProjectStageDialog.class.getSimpleName());
                break;
            case R.id.fl_filter:
                Bundle filterBundle = new Bundle();
                filterBundle.putString("projectSize",projectSize);
                filterBundle.putString("ownerType",ownerType);
                filterBundle.putString("decorateSituation",decorateSituation);
                filterBundle.putInt("isrecom",recomFilter);
                filterBundle.putString("startTime",startTime);
                filterBundle.putString("endTime",endTime);
                IntentUtils.startActivityForResult(this,ProjectTypeFilterActivity.class,filterBundle,1021);
                break;
            case R.id.img_left:
                // The soft keyboard is hidden before finishing, in case the search box still has
                // focus.
                KeyboardUtils.setSoftInputVisible(this, false);
                finish();
                break;
        }
    }

    /**
     * Starts the list again at page 1 with whatever is in params. The rows are cleared and the
     * adapter is told before the request goes out, so old rows disappear at once. The empty,
     * failure and member views are hidden so only the progress view shows until the answer
     * arrives.
     */
    private void resetAndReload() {
        page = 1;
        adapter.loadMoreComplete();
        params.put("page", String.valueOf(page));
        progress.setVisibility(View.VISIBLE);
        data.clear();
        adapter.notifyDataSetChanged();
        presenter.loadProjects(params);
        llEmptyParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
        ll_member_desc.setVisibility(View.GONE);
    }
}
