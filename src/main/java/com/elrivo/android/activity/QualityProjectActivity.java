/*
 * Lets the user pick a qualification from a suggestion popup and then lists matching projects page
 * by page, filtered by a date range and by area. A typed query runs on a background task through
 * AddressRepository, and the chosen entry's qcode goes into requestParams, the map that
 * QualityProjectPresenter receives on each load. Results come back through onProjectsLoaded or
 * onLoadFailed, which switch between the list, empty and failure views. The time and area pickers
 * return through onActivityResult and reload only once a qcode has been chosen. Chosen entries are
 * kept as search history in SpUtils, and each row has a collect toggle that calls CollectApi.
 */
package com.elrivo.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.adapter.HistoryAdapter;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.bean.NoticeDetailBean;
import com.elrivo.android.bean.QualityProject;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.ZZBean;
import com.elrivo.android.data.AddressRepository;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.executor.TaskResult;
import com.elrivo.android.interf.QualityProjectView;
import com.elrivo.android.presenter.QualityProjectPresenter;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.utils.dialog.QualityPopupWindow;
import com.elrivo.android.utils.DateUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.widget.AutoSizeListView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * 资质找项目
 */
public class QualityProjectActivity extends AppCompatActivity implements QualityProjectView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_empty_parent)
    LinearLayout llEmptyParent;
    @BindView(R.id.ll_fail_parent)
    LinearLayout llFailParent;
    @BindView(R.id.progress)
    ProgressBar progress;
    /**
     * List adapter bound to projectList, so changes to that list only appear after a
     * notifyDataSetChanged call.
     */
    private BaseQuickAdapter<QualityProject.ListBean, BaseViewHolder> adapter;
    /**
     * Rows shown so far; it grows as pages arrive and is cleared on every fresh load.
     */
    private List<QualityProject.ListBean> projectList;
    private String startTime = "";
    private String endTime = "";
    /**
     * Province name mapped to its chosen cities; it stays null until a province is located in
     * onCreate or returned by the area picker.
     */
    private Map<String, List<String>> areaMap;
    /**
     * JSON form of areaMap, sent as the areaList request value; it is an empty array when no
     * province is known.
     */
    private JSONArray areaList;
    private String areaName = "全国";
    /**
     * Number of the next page to ask for; it is reset to 1 before each fresh search and raised
     * after every non-empty page.
     */
    private int page = 1;
    /**
     * Code of the chosen qualification; while it is empty, filter changes do not trigger a load.
     */
    private String qcode;
    /**
     * Single shared map of request values, changed in place by every caller before it asks the
     * presenter for a page.
     */
    private Map<String, String> requestParams;
    private QualityProjectPresenter presenter;
    /**
     * Sent to the calendar screen and read back from it; when it is true, the dates the calendar
     * returned are used as they are.
     */
    public boolean isCustomTime = false;
    /**
     * Preset range label, such as 近三个月, that onActivityResult maps to a start date.
     */
    protected String timeLabel = "近三个月";
    /**
     * Lets only one collect or cancel request run at a time across all rows; each callback of
     * those requests sets it back to true.
     */
    private boolean canCollect = true;

    /**
     * Starts a fresh load: it shows the spinner, hides the empty, failure, total and history views
     * and empties the list before asking the presenter. Callers must set page and the request
     * values first, because this method only passes requestParams along.
     */
    private void loadProjects() {
        progress.setVisibility(View.VISIBLE);
        llEmptyParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
        tvTotal.setVisibility(View.GONE);
        viewHistory.setVisibility(View.GONE);
        projectList.clear();
        adapter.notifyDataSetChanged();
        presenter.requestProjects(requestParams);
    }

    /**
     * Opens the notice detail screen with the row's docid and flag 1, but only when
     * TApplication.checkLogin passes.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        QualityProject.ListBean listBean = projectList.get(position);
        if (TApplication.checkLogin(this)) {
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_KEY_ID", listBean.getDocid());
            bundle.putInt("flag", 1);
            IntentUtils.startActivity(this, NoticeDetail_NewActivity.class, bundle);
        }
    }

    /**
     * Presenter callback for each page of results. A page of 10 items raises page and leaves
     * load-more on; a shorter page also ends load-more. For example, 10 items on page 1 set page
     * to 2, so the next scroll asks for page 2, while 4 items end paging.
     */
    @Override
    public void onProjectsLoaded(QualityProject project) {
        progress.setVisibility(View.GONE);
        adapter.loadMoreComplete();
        if (project != null) {// 获取列表成功
            List<QualityProject.ListBean> datas = project.getList();
            if (datas != null && datas.size() > 0) {
                tvTotal.setVisibility(View.VISIBLE);
                tvTotal.setText(MessageFormat.format(getResources().getString(R.string.quality_project_tip), project.getTotal()));
                rv.setVisibility(View.VISIBLE);
                // The first page replaces whatever is listed, and later pages are appended.
                if (page == 1) {
                    projectList.clear();
                }
                projectList.addAll(datas);
                adapter.notifyDataSetChanged();
                if (datas.size() < 10) {
                    adapter.loadMoreEnd();
                }
                page++;
            } else {
                // An empty page shows the empty view only when nothing is listed yet; after
                // earlier pages it only ends load-more.
                if (projectList.size() == 0) {
                    rv.setVisibility(View.GONE);
                    tvTotal.setVisibility(View.GONE);
                    llEmptyParent.setVisibility(View.VISIBLE);
                    llFailParent.setVisibility(View.GONE);
                }
                adapter.loadMoreEnd();
            }
        } else {// 返回为空
            // A null result hides the list and shows the empty view even when rows are already
            // loaded.
            rv.setVisibility(View.GONE);
            tvTotal.setVisibility(View.GONE);
            llEmptyParent.setVisibility(View.VISIBLE);
            llFailParent.setVisibility(View.GONE);
        }
    }

    /**
     * The failure view replaces the list only when no rows are loaded; otherwise load-more shows
     * its own failure state and the rows stay.
     */
    @Override
    public void onLoadFailed(String msg) {
        progress.setVisibility(View.GONE);
        tvTotal.setVisibility(View.GONE);
        adapter.loadMoreFail();
        // When earlier pages exist, they remain visible and only the next page failed.
        if (projectList.size() == 0) {
            rv.setVisibility(View.GONE);
            llFailParent.setVisibility(View.VISIBLE);
            llEmptyParent.setVisibility(View.GONE);
        }
    }

    // 查询框
    @BindView(R.id.et_search)
    EditText etSearch;
    // 清空历史记录
    @BindView(R.id.iv_delete_all)
    ImageView ivDeleteAll;
    // 搜索页筛选框
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    // 提示框
    private QualityPopupWindow popupWindow;
    // 查询结果缓存
    private ArrayList<ZZBean> searchResults;
    /**
     * True while a suggestion query runs; text changes made during that time start no new query.
     */
    private boolean isLoading;
    /**
     * Set for three seconds after an entry is chosen, so the query started by writing its name
     * into the search box does not pop the suggestions up again.
     */
    private boolean isSelectingHistory;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    // 历史记录框
    @BindView(R.id.view_history)
    LinearLayout viewHistory;
    @BindView(R.id.lv_base)
    AutoSizeListView lvBase;
    @BindView(R.id.tv_no_history)
    TextView tvNoHistory;
    // 自定义历史记录适配器
    private HistoryAdapter historyAdapter;
    // 历史记录
    private ArrayList<ZZBean> historyList;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Wires the views, the presenter, default filters, the result list with load-more and the
     * stored history. The default range runs from 90 days before today to today in yyyy-MM-dd, and
     * the default area is the located city or 全国.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_project);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.blue_2));// 设置状态栏颜色
        ButterKnife.bind(this);
        tvTitle.setText(R.string.qualify_find_project);
        // 设置搜索框
        etSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            // Every finished edit queries suggestions for the whole text unless a query is still
            // running; a change made during that time is skipped, not queued.
            public void afterTextChanged(Editable s) {
                if (!isLoading) {
                    String text = s.toString();
                    loadSuggestions(text);
                }
            }
        });
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the box queries again with its current text, so an empty box still
                // brings up the suggestion popup.
                loadSuggestions(TextUtils.isEmpty(etSearch.getText().toString()) ? "" : etSearch.getText().toString());
            }
        });
        // Attached here and detached in onDestroy.
        presenter = new QualityProjectPresenter();
        presenter.init();
        presenter.attachView(this);

        // 获取初始时间和地点条件
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 获取初始开始时间
        startTime = sdf.format(DateUtils.getDateBefore(new Date(), 90));
        // 获取初始结束时间
        endTime = sdf.format(new Date());
        // 默认使用当前地理位置
        if (TApplication.locationBean != null) {
            // Strips the trailing unit from the located city: for example, 杭州市 becomes 杭州. A name
            // without 市 has 省 removed instead.
            areaName = TApplication.locationBean.getCityName().contains("市") ? TApplication.locationBean.getCityName().replace("市", "") : TApplication.locationBean.getCityName().replace("省", "");
        }
        tvArea.setText(areaName);
        // With a located province, the area filter starts as that province holding only the
        // current city. For example, province 浙江省 and city 杭州 give {"浙江": ["杭州"]}.
        String provinceName = TApplication.locationBean != null ? TApplication.locationBean.getProvinceName() : null;
        if (!TextUtils.isEmpty(provinceName)) {
            areaMap = new HashMap<>();
            List<String> cities = new ArrayList<>();
            if (areaName != null) {
                cities.add(areaName);
            }
            if (provinceName.contains("省")) {
                areaMap.put(provinceName.replace("省", ""), cities);
            } else if (provinceName.contains("市")) {
                areaMap.put(provinceName.replace("市", ""), cities);
            } else {
                areaMap.put(provinceName, cities);
            }
        }
        // Without a located province there is no area filter, and an empty list is sent.
        areaList = areaMap == null ? new JSONArray() : AreaSelectionActivity.toJsonArray(areaMap);
        // 初始化请求参数
        requestParams = new HashMap<>();
        // Page size 10 matches the checks in onProjectsLoaded, where a page shorter than 10 means
        // the end.
        requestParams.put("page", String.valueOf(page));
        requestParams.put("pageSize", String.valueOf(10));
        requestParams.put("stime", startTime);
        requestParams.put("etime", endTime);
        requestParams.put("privates", areaName);
        requestParams.put("qcode", qcode);// 选中资质后才有值
        requestParams.put("areaList", areaList.toString());
        // 初始化adapter
        projectList = new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<QualityProject.ListBean, BaseViewHolder>(R.layout.item_quality_project, projectList) {
            @Override
            protected void convert(final BaseViewHolder helper, QualityProject.ListBean item) {
                // Row numbers are 1-based adapter positions, so the first row reads 1.
                helper.setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition() + 1));
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_date, item.getPageTime());
                helper.setText(R.id.tv_area, item.getCity());
                String qualify = item.getQname();
                if (StringUtils.isEmpty(qualify)) {
                    qualify = "-";
                }
                // The span covers indexes 0 to 5, exactly the five characters of the 资质要求： label,
                // so only the label is colored and the value keeps the default color.
                SpannableString sp = new SpannableString("资质要求：" + qualify);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0075C1"));
                sp.setSpan(span, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_quality, sp);

                // 收藏图标
                ImageView iv = (ImageView) helper.getView(R.id.iv_collect);
                // Reset first because row views are reused; otherwise a recycled view could keep
                // the previous item's collected icon.
                iv.setImageResource(R.drawable.icon_list_uncollected);
                iv.setTag(item.getTitle() + helper.getAdapterPosition());
                String icon = item.getTitle() + helper.getAdapterPosition();
                if (String.valueOf(icon).equals(iv.getTag())) {
                    // The row counts as collected only when getIsCollect returns the exact string
                    // true.
                    if (item.getIsCollect().equals("true")) {
                        iv.setImageResource(R.drawable.icon_list_collected);
                    } else {
                        iv.setImageResource(R.drawable.icon_list_uncollected);
                    }
                }
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored while another collect or cancel request is still
                        // running.
                        if (!canCollect) {
                            return;
                        }
                        // The guard is taken only after the login check passes, so a failed check
                        // leaves collecting available.
                        if (TApplication.checkLogin(QualityProjectActivity.this)) {
                            canCollect = false;
                            // The position is read when the icon is tapped, not when the row was
                            // bound, so it matches the current list.
                            if (projectList.get(helper.getAdapterPosition()).getIsCollect().equals("true")) {
                                cancelCollect(helper.getAdapterPosition());
                            } else {
                                collectProject(helper.getAdapterPosition());
                            }
                        }
                    }
                });
            }
        };
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The load-more request reuses the last filters and sends the page number that
                // onProjectsLoaded has already raised.
                requestParams.put("page", String.valueOf(page));
                presenter.requestProjects(requestParams);
            }
        }, rv);
        // Keeps load-more from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
        loadHistory();
    }

    /**
     * Adds the project to the user's collection on a background task, then marks the row and any
     * cached notice detail with the same id as collected.
     */
    protected void collectProject(final int position) {
        // The item is taken at tap time, so a reload before the call ends does not change which
        // item is updated.
        final QualityProject.ListBean project = projectList.get(position);
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return CollectApi.addCollect(QualityProjectActivity.this, project.getDocid(), project.getTitle());
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                // Only the captured item is changed, and the redraw shows the collected icon.
                project.setIsCollect("true");
                adapter.notifyDataSetChanged();
                canCollect = true;
                // Every cached notice detail whose project id equals this docid is set to 01, and
                // the whole list is written back to TApplication.cache after each match.
                for (int i = 0; i < TApplication.noticeDetails.size(); i++) {
                    NoticeDetailBean detailBean = (NoticeDetailBean) TApplication.noticeDetails.get(i);
                    if (detailBean.getProjectId().equals(project.getDocid())) {
                        detailBean.setIsCollect("01");
                        TApplication.cache.put("SPKEY_VALUE_CONTENT", TApplication.noticeDetails);
                        LogUtils.log(detailBean.getProjectId());
                    }
                }
                ToastUtils.show(QualityProjectActivity.this, "收藏成功");
            }

            // A failed request only frees the guard and shows the server message; the row keeps
            // its state.
            @Override
            public void onFailure(ResponseBean bean) {
                canCollect = true;
                ToastUtils.show(QualityProjectActivity.this, bean.getInfo());
            }
        });
    }

    /**
     * Same flow as collectProject but removes the collection, marks the row as not collected and
     * sets matching cached details to 02.
     */
    protected void cancelCollect(final int position) {
        final QualityProject.ListBean project = projectList.get(position);
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return CollectApi.cancelCollect(QualityProjectActivity.this, project.getDocid());
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                // The item is captured when the task starts, as in collectProject, so a reload
                // during the request still updates the right object.
                project.setIsCollect("false");
                adapter.notifyDataSetChanged();
                canCollect = true;
                for (int i = 0; i < TApplication.noticeDetails.size(); i++) {
                    NoticeDetailBean detailBean = (NoticeDetailBean) TApplication.noticeDetails.get(i);
                    if (detailBean.getProjectId().equals(project.getDocid())) {
                        detailBean.setIsCollect("02");
                        TApplication.cache.put("SPKEY_VALUE_CONTENT", TApplication.noticeDetails);
                        LogUtils.log(detailBean.getProjectId());
                    }
                }
                ToastUtils.show(QualityProjectActivity.this, "取消收藏成功");
            }

            @Override
            public void onFailure(ResponseBean bean) {
                canCollect = true;
                ToastUtils.show(QualityProjectActivity.this, bean.getInfo());
            }
        });
    }

    /**
     * 加载匹配的资质建议列表
     *
     * @param input 输入内容
     */
    private void loadSuggestions(final String input) {
        // Cleared in both callbacks, so suggestions resume only after this query finishes.
        isLoading = true;
        TaskExecutor.execute(new TaskCallback<TaskResult>() {

            @Override
            public void onSuccess(TaskResult result) {
                isLoading = false;
                // A fresh copy per query, so the click handler below indexes the list that the
                // popup is showing.
                searchResults = new ArrayList<ZZBean>();
                searchResults.addAll((Collection<? extends ZZBean>) result.getData());
                // The popup is created once and reused; later queries only swap its data and click
                // listener.
                if (popupWindow == null) {
                    popupWindow = new QualityPopupWindow(QualityProjectActivity.this);
                }
                popupWindow.setData(searchResults);
                // Selecting a suggestion follows the same steps as applySearchBean, and in
                // addition closes the popup and hides the keyboard.
                popupWindow.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        popupWindow.dismiss();
                        KeyboardUtils.hideSoftInput(etSearch, QualityProjectActivity.this);
                        ZZBean bean = searchResults.get(position);
                        page = 1;
                        // Here adapter is the click parameter, the popup list's adapter, not the
                        // project list adapter field.
                        adapter.loadMoreComplete();
                        qcode = bean.getQcode();
                        requestParams.put("qcode", bean.getQcode());
                        requestParams.put("page", String.valueOf(page));
                        requestParams.put("areaList", areaList.toString());
                        loadProjects();
                        // Set after loadProjects and before setText, so the suggestion query that
                        // setText starts cannot show the popup for the next three seconds.
                        isSelectingHistory = true;
                        etSearch.setText(bean.getName());
                        etSearch.setSelection(bean.getName().length());
                        addToHistory(bean);
                        etSearch.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isSelectingHistory = false;
                            }
                        }, 3000);
                    }
                });
                // Shown only when not already open and not right after a selection; it sits at x 0
                // and at the filter bar's y position in the window.
                if (!popupWindow.isShowing() && !isSelectingHistory) {
                    int[] location = new int[2];
                    llFilter.getLocationInWindow(location);
                    popupWindow.showAtLocation(llFilter, Gravity.NO_GRAVITY, 0,
                            location[1]);
                    popupWindow.update();
                }
            }

            @Override
            public TaskResult doInBackground() {
                // Runs the qualification lookup off the main thread and passes the result list on
                // to onSuccess as the task data.
                return new TaskResult(true, "", new AddressRepository().queryQualifications(input));
            }

            @Override
            public void onFailure(TaskResult result) {
                // Only clears the flag, so the next edit can query again; no message is shown.
                isLoading = false;
            }
        });
    }

    /**
     * Starts a first-page search for the given qualification, shows its name in the search box
     * with the cursor at the end, and records it in history. The time values are not written here;
     * stime and etime keep whatever requestParams last held.
     */
    public void applySearchBean(ZZBean bean) {
        page = 1;
        adapter.loadMoreComplete();
        qcode = bean.getQcode();
        requestParams.put("qcode", bean.getQcode());
        requestParams.put("page", String.valueOf(page));
        requestParams.put("areaList", areaList.toString());
        loadProjects();
        // Guards the text change below from showing the suggestion popup again during the next
        // three seconds.
        isSelectingHistory = true;
        etSearch.setText(bean.getName());
        etSearch.setSelection(bean.getName().length());
        addToHistory(bean);
        etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                isSelectingHistory = false;
            }
        }, 3000);
    }

    /**
     * Handles the back arrow, the two filter pickers and clearing history; picker results come
     * back in onActivityResult under request codes 1019 for time and 1020 for area.
     */
    @OnClick({R.id.ll_time, R.id.ll_area, R.id.iv_delete_all, R.id.img_left})
    public void onClick(View v) {
        Bundle b;
        switch (v.getId()) {
            case R.id.img_left:
                KeyboardUtils.hideSoftInput(etSearch, this);
                finish();
                break;
            case R.id.ll_area:// 地区条件选择
                b = new Bundle();
                // The current area map is passed as JSON so the picker can show it; when no area
                // is known, no city extra is sent.
                if (areaMap != null) {
                    b.putString("city", new Gson().toJson(areaMap));
                }
                IntentUtils.startActivityForResult(this, AreaSelectionActivity.class, b, 1020);
                break;
            case R.id.ll_time:// 起止日期条件选择
                b = new Bundle();
                // The picker receives the full time state, and onActivityResult reads the same
                // keys back.
                b.putBoolean("INTENT_KEY_BOOLEAN", isCustomTime);
                b.putString("INTENT_KEY_STRING", timeLabel);
                b.putString("startTime", startTime);
                b.putString("endTime", endTime);
                IntentUtils.startActivityForResult(this, CustomCalendarActivity.class, b,
                        1019);
                break;
            case R.id.iv_delete_all:// 清空
                DialogUtils.showConfirmDialog(QualityProjectActivity.this,
                        getString(R.string.activity_qggc_info_search6),
                        getString(R.string.activity_qggc_info_search7),
                        getString(R.string.sure), getString(R.string.cancel),
                        new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int button, Object extra) {
                                dialog.dismiss();
                                // Clears the whole store for this screen and user, the same store
                                // that addToHistory writes to.
                                SpUtils.getInstance(
                                        QualityProjectActivity.class.getSimpleName()
                                                + TApplication.getCurrentUserId()).clear();
                                historyList.clear();
                                historyAdapter.notifyDataSetChanged();
                            }
                        },
                        new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int button, Object extra) {
                                dialog.dismiss();
                            }
                        });
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The time result replaces all four time fields. For a preset label, the start date is
        // then recomputed from today, while the end date stays as the picker returned it.
        if (requestCode == 1019 && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                isCustomTime = extras.getBoolean("INTENT_KEY_BOOLEAN", false);
                timeLabel = extras.getString("INTENT_KEY_STRING", "");
                startTime = extras.getString("startTime", "");
                endTime = extras.getString("endTime", "");
                tvTime.setText(isCustomTime ? "自定义时间" : timeLabel);
                if (!isCustomTime) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    switch (timeLabel) {
                        // Each label maps to a number of days passed to DateUtils.getDateBefore: 2
                        // for 近三天, 0 for 近一天, 6 for 近一周, 30, 90 and 180 for the month, three-month
                        // and half-year labels, and 365 for 近一年.
                        case "近三天":
                            Date date = DateUtils.getDateBefore(new Date(), 2);
                            startTime = sdf.format(date);
                            break;
                        case "近一天":
                            date = DateUtils.getDateBefore(new Date(), 0);
                            startTime = sdf.format(date);
                            break;
                        // An empty label is treated like 近半年, with 180 days.
                        case "":
                            date = DateUtils.getDateBefore(new Date(), 180);
                            startTime = sdf.format(date);
                            break;
                        case "近半年":
                            date = DateUtils.getDateBefore(new Date(), 180);
                            startTime = sdf.format(date);
                            break;
                        case "近三个月":
                            date = DateUtils.getDateBefore(new Date(), 90);
                            startTime = sdf.format(date);
                            break;
                        case "近一个月":
                            date = DateUtils.getDateBefore(new Date(), 30);
                            startTime = sdf.format(date);
                            break;
                        case "近一周":
                            date = DateUtils.getDateBefore(new Date(), 6);
                            startTime = sdf.format(date);
                            break;
                        case "近一年":
                            date = DateUtils.getDateBefore(new Date(), 365);
                            startTime = sdf.format(date);
                            break;
                        // Any other label keeps the start date the picker sent.
                        default:
                            break;
                    }
                }
                // The new dates go into requestParams only here; without a chosen qualification,
                // only the fields change and nothing loads.
                if (!TextUtils.isEmpty(qcode)) {
                    adapter.loadMoreComplete();
                    page = 1;
                    requestParams.put("page", String.valueOf(page));
                    requestParams.put("stime", startTime);
                    requestParams.put("etime", endTime);
                    requestParams.put("qcode", qcode);
                    projectList.clear();
                    adapter.notifyDataSetChanged();
                    loadProjects();
                }
            }
        } else if (requestCode == 1020 && resultCode == RESULT_OK) {
            // The area result is JSON of a map from province to cities; an empty or missing extra
            // leaves the filter as it was.
            String cityJson = data.getStringExtra("city");
            if (!TextUtils.isEmpty(cityJson)) {
                Map<String, List<String>> p2cMap = new Gson().fromJson(cityJson,
                        new TypeToken<Map<String, List<String>>>() {
                        }.getType());
                // The map and its JSON are replaced before the label is built, so they change even
                // when the loop below builds an empty label.
                areaMap = p2cMap;
                areaList = AreaSelectionActivity.toJsonArray(p2cMap);
                Set<String> provinces = p2cMap.keySet();
                // 省份为key，城市列表为value；"全部"表示整个省份
                StringBuilder sb = new StringBuilder();
                // Builds the label in the map's key order, writing the province for 全部 and the
                // city otherwise. For example, {"浙江": ["全部"], "江苏": ["南京", "苏州"]} gives 浙江,南京,苏州.
                for (String province : provinces) {
                    List<String> cities = p2cMap.get(province);
                    for (String city : cities) {
                        if ("全部".equals(city)) {
                            sb.append(province + ",");
                        } else {
                            sb.append(city + ",");
                        }
                    }
                }
                // The trailing comma is dropped; if no city was listed at all, neither the label
                // nor areaName changes.
                if (sb.length() > 0) {
                    String string = sb.substring(0, sb.length() - 1);
                    tvArea.setText(string);
                    areaName = string;
                    // The request picks up the new area only when a qualification is chosen, and
                    // then the list reloads from page 1.
                    if (!TextUtils.isEmpty(qcode)) {
                        adapter.loadMoreComplete();
                        page = 1;
                        requestParams.put("page", String.valueOf(page));
                        requestParams.put("privates", areaName);
                        requestParams.put("qcode", qcode);
                        requestParams.put("areaList", areaList.toString());
                        projectList.clear();
                        adapter.notifyDataSetChanged();
                        loadProjects();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds the entry to the front of the history unless an entry with the same name exists; an
     * existing name is neither moved nor stored again.
     */
    public void addToHistory(ZZBean value) {
        SpUtils sp = SpUtils.getInstance(QualityProjectActivity.class
                .getSimpleName()
                + TApplication.getCurrentUserId());
        ArrayList<ZZBean> newHistory = new ArrayList<ZZBean>();
        boolean isExist = false;
        // Copies the current history in order and marks a duplicate by name.
        for (int i = 0; i < historyList.size(); i++) {
            if (historyList.get(i).getName().equals(value.getName())) {
                isExist = true;
            }
            newHistory.add(i, historyList.get(i));
        }
        if (!isExist) {
            newHistory.add(0, value);
            // Both the in-memory list and the stored list get the new entry at the front.
            historyList.add(0, value);
            historyAdapter.notifyDataSetChanged();
            // Only the stored copy is cut to the first five entries. For example, five stored
            // entries plus a new one give six, and the oldest is left out of storage.
            if (newHistory.size() > 5) {
                ArrayList<ZZBean> subList = (ArrayList<ZZBean>) newHistory.clone();
                newHistory.clear();
                for (int i = 0; i < 5; i++) {
                    newHistory.add(subList.get(i));
                }
            }
            // The whole list is stored under the key that loadHistory reads.
            sp.put("SPKEY_VALUE_CONTENT", newHistory);
        }
    }

    /**
     * Deletes one entry by list position and writes the whole remaining list back to storage.
     */
    public void removeHistory(int position) {
        historyList.remove(position);
        historyAdapter.notifyDataSetChanged();
        SpUtils sp = SpUtils.getInstance(QualityProjectActivity.class
                .getSimpleName()
                + TApplication.getCurrentUserId());
        sp.put("SPKEY_VALUE_CONTENT", historyList);
        // The clear-all icon is hidden once nothing is left to clear.
        if (historyList.size() == 0) {
            ivDeleteAll.setVisibility(View.GONE);
        }
    }

    /**
     * 地区筛选刷新监听
     */
    protected DialogGridView.OnRefreshDataListener refreshListener = new DialogGridView.OnRefreshDataListener() {
        @Override
        public void refresh(String result, int type) {
            // Only type 5 changes the area; a result containing 全部 clears areaName, so no city
            // name is sent, while the label still shows the result.
            if (type == 5) {
                areaName = result.contains("全部") ? "" : result;
                tvArea.setText(result);
            }
            // Any refresh type reloads page 1 once a qualification is chosen; areaList is sent as
            // it stands and is not rebuilt from the result.
            if (!TextUtils.isEmpty(qcode)) {
                adapter.loadMoreComplete();
                page = 1;
                requestParams.put("page", String.valueOf(page));
                requestParams.put("privates", areaName);
                requestParams.put("qcode", qcode);
                requestParams.put("areaList", areaList.toString());
                projectList.clear();
                adapter.notifyDataSetChanged();
                loadProjects();
            }
        }
    };

    /**
     * 加载历史记录
     */
    public void loadHistory() {
        // Builds a new list and adapter on every call, so calling it again drops rows that were
        // only in memory.
        historyList = new ArrayList<ZZBean>();
        historyAdapter = new HistoryAdapter(this, historyList);
        lvBase.setAdapter(historyAdapter);
        lvBase.setEmptyView(tvNoHistory);
        ArrayList value = null;
        SpUtils sp = SpUtils.getInstance(QualityProjectActivity.class
                .getSimpleName()
                + TApplication.getCurrentUserId());
        // 获取历史存储的值
        value = sp.getList("SPKEY_VALUE_CONTENT");
        // An entry that cannot be cast to ZZBean clears the store and stops the loop; entries
        // already added stay listed until the next load.
        for (int i = 0; i < value.size(); i++) {
            try {
                historyList.add((ZZBean) value.get(i));
            } catch (Exception e) {
                // 清空历史数据
                sp.clear();
                break;
            }
        }
        // The clear-all icon follows the number of stored entries, not the number of rows that
        // loaded without error.
        if (value.size() == 0) {
            ivDeleteAll.setVisibility(View.GONE);
        } else {
            ivDeleteAll.setVisibility(View.VISIBLE);
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Pairs with attachView in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
