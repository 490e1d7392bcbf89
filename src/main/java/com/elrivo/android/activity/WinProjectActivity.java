/*
 * Shows a searchable, paged list of project records fetched through NoticeApi.getWinProjectList,
 * filtered by a time range and by area. Every reload path ends in loadPage: the search box, the
 * search button, pull-to-refresh, the time or area picker results and load-more. loadPage computes
 * the date bounds on a background thread and then, on the UI thread, appends or replaces rows in
 * dataList, the list the adapter renders. It reads shared fields (pageIndex, cityFilter,
 * timeRange/customTime, cityMap/areaArray, companyLib), so callers update those before calling it.
 * The permission flag in the latest response decides whether the list or an upgrade prompt is
 * visible, and the same flag gates fetching a row's contact phone.
 */
package com.elrivo.android.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.NoticeApi;
import com.elrivo.android.bean.BaseBean;
import com.elrivo.android.bean.CompanyContactBean;
import com.elrivo.android.bean.CompanyLibBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.WinProjectListBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.widget.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item clicks open the record detail page; a separate click handler on each row's phone view
 * handles the contact lookup.
 */
public class WinProjectActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private TitleView titleView;
    private EditText searchEdit;
    private TextView searchButton;

    private LinearLayout permissionLayout;
    private TextView updateView;

    private LinearLayout listLayout;
    private TextView timeView;
    private TextView addrView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * showListState, showEmptyState and showFailState toggle these containers together with
     * refreshLayout so that one of them is visible at a time.
     */
    private LinearLayout loadingLayout, failLayout, emptyLayout;

    protected TextView failTipsView;
    protected TextView emptyTipsView;

    private Context context;
    /**
     * Response object from the most recent successful loadPage. It is null until then, so the
     * search handlers only enforce the permission check once a response has arrived.
     */
    private CompanyLibBean companyLib;
    private BaseQuickAdapter<WinProjectListBean, BaseViewHolder> adapter;
    private ArrayList<WinProjectListBean> dataList;
    /**
     * Shared by the empty and failure tip views; loadData colours the hotline number inside it
     * before setting it.
     */
    protected String tipText = "如有使用疑问，可咨询客服热线：400-000-0000";

    /**
     * Page number that the load-more listener requests next. It is reset to 1 for every new query
     * and incremented after each successful response. On failure it is set back to the page that
     * failed.
     */
    public int pageIndex = 1;
    /**
     * Area filter text sent as the city parameter; when it is empty, loadData labels the area view
     * "全部".
     */
    protected String cityFilter = "";

    /**
     * When true, loadPage sends startDate and endDate as the calendar screen returned them instead
     * of deriving a start date from timeRange.
     */
    public boolean customTime = false;
    /**
     * Preset label that loadPage's switch maps to a start date. An empty label takes the 180-day
     * branch, and an unmatched label leaves both bounds empty.
     */
    protected String timeRange = "";
    public String startDate = "";
    public String endDate = "";
    /**
     * Selected provinces mapped to their chosen cities. It is exchanged as JSON with the area
     * selection screen and turned into areaArray.
     */
    private Map<String, List<String>> cityMap;
    /**
     * JSON form of cityMap built by buildAreaArray; loadPage sends "[]" while it is null.
     */
    private JSONArray areaArray;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_win_project;
    }

    @Override
    protected void initViews() {
        // Kept for the anonymous listeners and callbacks below, which need the activity as a
        // Context.
        context = this;

        titleView = (TitleView) findViewById(R.id.title_view);
        searchEdit = (EditText) findViewById(R.id.et_win_project_search);
        searchButton = (TextView) findViewById(R.id.tv_win_project_search);

        permissionLayout = (LinearLayout) findViewById(R.id.ll_win_projectd_permission);
        updateView = (TextView) findViewById(R.id.tv_win_projectd_update);

        listLayout = (LinearLayout) findViewById(R.id.ll_win_projectd_list);
        timeView = (TextView) findViewById(R.id.tv_notice_list_time);
        addrView = (TextView) findViewById(R.id.tv_notice_list_addr);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        failLayout = (LinearLayout) findViewById(R.id.ll_fail_parent);
        failTipsView = (TextView) findViewById(R.id.tv_fail_tips2);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_parent);
        emptyTipsView = (TextView) findViewById(R.id.tv_empty_tips2);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading_parent);

        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//修改软键盘上字符
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches both the IME search action and a hardware Enter key; event is null for
                // pure IME actions, hence the null check before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    KeyboardUtils.setSoftInputVisible(context, false);
                    // Returning true still consumes the key when login fails, so the editor does
                    // not act on it either.
                    if (!TApplication.checkLogin(context)) {
                        return true;
                    }
                    // companyLib is null before the first response, so this check only applies
                    // once the server has said whether results can be seen.
                    if (companyLib != null && !"true".equals(companyLib.getCansee())) {
                        ToastUtils.show(context, "抱歉，您的权限不足，请前往升级!");
                        return true;
                    }
                    // Only a non-blank query starts a new search. The list is cleared before page
                    // 1 is requested, so rows from the previous query never mix with the new ones.
                    if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        pageIndex = 1;
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(true);
                        loadPage(1, 10);
                    } else {
                        ToastUtils.show(context, "请输入要查询的项目名称");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setTitle("中标数据库");
        titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.setSoftInputVisible(context, false);
                finish();
            }
        });

        // The hotline number is wrapped in colour markup by StringUtils.toColorHtml, and the whole
        // text is parsed once with Html.fromHtml, so both tip views share the same styled Spanned.
        Spanned spanned = Html.fromHtml(tipText.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        emptyTipsView.setText(spanned);
        failTipsView.setText(spanned);

        // Default range, which loadPage maps to a start date 90 days back.
        timeRange = "近三个月";
        timeView.setText(timeRange);
        if (TApplication.locationBean != null) {
            // Strips 市 when the city name contains it, otherwise 省; for example "杭州市" becomes
            // "杭州".
            cityFilter = TApplication.locationBean.getCityName().contains("市") ?
                    TApplication.locationBean.getCityName().replace("市", "") :
                    TApplication.locationBean.getCityName().replace("省", "");
        }
        addrView.setText(TextUtils.isEmpty(cityFilter) ? "全部" : cityFilter);

        // When a province is known, the located city is pre-selected under it, so the area picker
        // opens with that choice and the first request is already limited to it.
        String provinceName = TApplication.locationBean != null ? TApplication.locationBean.getProvinceName() : null;
        if (!TextUtils.isEmpty(provinceName)) {
            cityMap = new HashMap<>();
            List<String> cityList = new ArrayList<>();
            if (cityFilter != null) {
                cityList.add(cityFilter);
            }

            // The province key drops 省 or 市 the same way the city name did; "北京市" becomes "北京".
            if (provinceName.contains("省")) {
                cityMap.put(provinceName.replace("省", ""), cityList);
            } else if (provinceName.contains("市")) {
                cityMap.put(provinceName.replace("市", ""), cityList);
            } else {
                cityMap.put(provinceName, cityList);
            }
            areaArray = buildAreaArray(cityMap);
        }

        // initRefresh creates dataList and the adapter, so it must run before any code that
        // touches either, including the loadPage call below.
        initRefresh();
        showListState();
        // Without a login no request is made and the list simply stays empty.
        if (TApplication.checkLogin(context)) {
            refreshLayout.setRefreshing(true);
            loadPage(1, 10);
        }
    }

    /**
     * Turns each province entry into {"area": province, "city": comma-joined cities}, replacing
     * the entry "全部" with the province name. Example: {"广东": ["深圳", "广州"]} gives city "深圳,广州".
     * {"广东": ["全部"]} gives "广东", which equals the province and is therefore sent as an empty city.
     * An entry with an empty city list makes substring(0, -1) throw, and the catch turns that into
     * a null return.
     */
    public JSONArray buildAreaArray(Map<String, List<String>> cityMap) {
        try {
            JSONArray array = new JSONArray();
            for (Map.Entry<String, List<String>> entry : cityMap.entrySet()) {
                String province = entry.getKey();
                List<String> cityList = entry.getValue();
                JSONObject obj = new JSONObject();

                StringBuilder strBuilder = new StringBuilder();
                for (String str : cityList) {
                    strBuilder.append("全部".equals(str) ? province + "," : str + ",");
                }

                obj.put("area", province);
                // Drops the trailing comma the loop leaves behind.
                String city = strBuilder.substring(0, strBuilder.length() - 1);
                obj.put("city", province.equals(city) ? "" : city);

                array.put(obj);
            }
            return array;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Handler for a filter change. When type is 5, the chosen value becomes the area filter, and
     * any value containing "全部" clears it. For every type the list restarts from page 1.
     */
    protected DialogGridView.OnRefreshDataListener filterListener = new DialogGridView.OnRefreshDataListener() {
        @Override
        public void refresh(String pos, int type) {
            if (type == 5) {
                cityFilter = pos.contains("全部") ? "" : pos;
                addrView.setText(pos);
            }

            pageIndex = 1;
            dataList.clear();
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(true);
            loadPage(1, 10);
        }
    };

    /**
     * Subtracts days by setting DAY_OF_MONTH to a possibly negative value, which the default
     * lenient Calendar rolls back into earlier months. Example: March 10 minus 30 sets the day to
     * -20. Day 0 is the last day of February, so in a non-leap year the result is February 8,
     * exactly 30 days earlier. The time of day is kept.
     */
    public static Date minusDays(Date currentTime, int minusDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - minusDays);
        return calendar.getTime();
    }

    /**
     * Requests one page with the current filters. doInBackground only builds the date bounds and
     * calls the API, while onSuccess and onFailure update the views and pageIndex. On success,
     * pageNum 1 replaces the list and higher numbers append to it.
     */
    private void loadPage(final int pageNum, final int pageSize) {
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                String startTime = "", endTime = "";
                // Custom dates from the calendar screen are passed through unchanged, even when
                // empty.
                if (customTime) {
                    startTime = startDate;
                    endTime = endDate;
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Date date;
                    switch (timeRange) {
                        case "":
                            date = minusDays(new Date(), 180);
                            startTime = format.format(date);
                            break;
                        // A one-day range subtracts 0, so the start is today. The three-day and
                        // one-week ranges likewise subtract one less than their day count, so
                        // today is included.
                        case "近一天":
                            date = minusDays(new Date(), 0);
                            startTime = format.format(date);
                            break;
                        case "近三天":
                            date = minusDays(new Date(), 2);
                            startTime = format.format(date);
                            break;
                        case "近一周":
                            date = minusDays(new Date(), 6);
                            startTime = format.format(date);
                            break;
                        case "近一个月":
                            date = minusDays(new Date(), 30);
                            startTime = format.format(date);
                            break;
                        case "近三个月":
                            date = minusDays(new Date(), 90);
                            startTime = format.format(date);
                            break;
                        case "近半年":
                            date = minusDays(new Date(), 180);
                            startTime = format.format(date);
                            break;
                        case "近一年":
                            date = minusDays(new Date(), 365);
                            startTime = format.format(date);
                            break;
                        // This label is the only one that sets both bounds: start 30 days back and
                        // end 7 days back.
                        case "近X":
                            date = minusDays(new Date(), 30);
                            startTime = format.format(date);
                            date = minusDays(new Date(), 7);
                            endTime = format.format(date);
                            break;
                    }
                }
                // The query text is read at request time, so pull-to-refresh and load-more reuse
                // whatever is currently typed.
                return NoticeApi.getWinProjectList(context, searchEdit.getText().toString().trim(),
                        cityFilter, startTime, endTime,
                        pageNum + "", pageSize + "", areaArray != null ? areaArray.toString() : "[]");
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                // Both loading indicators are stopped first, whatever the permission outcome.
                adapter.loadMoreComplete();
                refreshLayout.setRefreshing(false);
                // Stored for the permission checks in the search handlers and in the row phone
                // click.
                companyLib = (CompanyLibBean) bean.getObject();
                // Only the exact string "true" shows the list; any other value, including null,
                // swaps in the upgrade prompt.
                if ("true".equals(companyLib.getCansee())) {
                    listLayout.setVisibility(View.VISIBLE);
                    permissionLayout.setVisibility(View.GONE);
                    ArrayList<WinProjectListBean> list = new ArrayList<>();
                    // A conversion failure leaves list empty, which then counts as an empty page.
                    try {
                        list = BaseBean.toModelList(companyLib.getList(), WinProjectListBean.class);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    // Page 1 replaces the rows. Pull-to-refresh does not clear dataList
                    // beforehand, so the old rows stay visible until this point.
                    if (pageNum == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                    if (dataList.size() > 0) {
                        showListState();
                    } else {
                        showEmptyState();
                    }

                    // Fewer than 10 rows on a later page marks the end, which stops further
                    // load-more requests; page 1 never reaches loadMoreEnd here.
                    if (pageNum > 1) {
                        if (list.size() < 10) {
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    listLayout.setVisibility(View.GONE);
                    permissionLayout.setVisibility(View.VISIBLE);
                }
                // After page 1 succeeds this becomes 2, so the next load-more asks for page 2.
                pageIndex++;
            }

            @Override
            public void onFailure(ResponseBean bean) {
                // Rows already shown decide the view. If any are present they stay visible and
                // only the load-more footer reports the failure; if none are, the failure layout
                // replaces the list.
                adapter.loadMoreFail();
                refreshLayout.setRefreshing(false);
                if (dataList != null && dataList.size() > 0) {
                    showListState();
                } else {
                    listLayout.setVisibility(View.VISIBLE);
                    permissionLayout.setVisibility(View.GONE);
                    showFailState();
                }
                // Keeps the failed page so that a retry asks for the same page again. The value never
                // drops below 1.
                if (pageNum >= 1) {
                    pageIndex = pageNum;
                }
            }
        });
    }

    /**
     * Fetches the contact for one row behind a blocking progress dialog. On success the phone and
     * person are written into that row's item, so a later tap on the row opens the dialog without
     * another request. position must still point at the same row in dataList when the response
     * arrives.
     */
    private void loadContact(final int position, final String companyId) {
        TaskExecutor.execute(new TaskCallback(context, getString(R.string.process_handle_wait), false) {
            @Override
            public ResponseBean doInBackground() {
                return NoticeApi.getCompanyContact(context, companyId);
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                CompanyContactBean contactBean = (CompanyContactBean) bean.getObject();
                // Both flags are compared against "false", so a null or other value falls through
                // to the contact branch.
                if ("false".equals(contactBean.getCansee())) {
                    ToastUtils.show(context, getResources().getString(R.string.no_current_permission));
                } else if ("false".equals(contactBean.getIsover())) {
                    ToastUtils.show(context, getResources().getString(R.string.you_have_run_out_of_viewing_bars_today));
                } else {
                    // An empty phone means no contact was returned, and the hotline dialog is
                    // offered instead.
                    if (!TextUtils.isEmpty(contactBean.getPhone())) {
                        dataList.get(position).setPhone(contactBean.getPhone());
                        dataList.get(position).setContactPerson(contactBean.getPerson());

                        showPhoneCopyDialog(contactBean.getPerson(), contactBean.getPhone());
                    } else {
                        showServiceDialog();
                    }
                }
            }

            @Override
            public void onFailure(ResponseBean bean) {
                ToastUtils.show(context, bean.getInfo());
            }
        });
    }

    /**
     * The single number is wrapped in a list for the phone-list dialog. The button callback copies
     * it to the clipboard whatever action value it receives.
     */
    private void showPhoneCopyDialog(String person, final String phone) {
        List<String> phones = new ArrayList<>();
        phones.add(phone);
        DialogUtils.showPhoneListDialog(context, person, phones, new CustomDialog.ButtonClickListener() {
            @Override
            public void onAction(CustomDialog customDialog, int action, Object extra) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(phone);
                ToastUtils.show(context, "复制成功");
            }
        });
    }

    /**
     * Creates the backing list and the adapter together. The adapter is built around this exact
     * list instance, so dataList must only be cleared and refilled, never reassigned.
     */
    private void initRefresh() {
        dataList = new ArrayList<>();

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        // A pull only resets pageIndex and requests page 1; the rows are replaced when that
        // response arrives.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadPage(1, 10);
            }
        });
        initAdapter();
    }

    private void showServiceDialog() {
        String dialPhone = "400-000-0000";
        String title = "没有获取到联系资料！需要详细信息可拨打客服热线：";
        // msg.toString() drops the colour spans, so the dialog receives plain text of the title
        // and number.
        Spanned msg = Html.fromHtml(title + StringUtils.toColorHtml(dialPhone, "#0075c1"));
        // The confirm button dials the hotline and the cancel button only dismisses the dialog.
        DialogUtils.showConfirmDialog(
                this, getString(R.string.prompt),
                msg.toString(), "呼叫", "取消",
                new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog customDialog, int action, Object extra) {
                        customDialog.dismiss();
                        dialPhone();
                    }
                },
                new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog customDialog, int action, Object extra) {
                        customDialog.dismiss();
                    }
                });
    }

    private void dialPhone() {
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission. Without it,
        // startActivity throws a SecurityException, which sends control to the catch.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + "400-000-0000"));
            startActivity(intent);
        } catch (Exception e) {
            // Fall back to the dialer when a direct call is not possible
            Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back event is consumed. Only the first ACTION_DOWN (repeat count 0) hides the
        // keyboard and finishes, so holding the key does not call finish repeatedly and the
        // matching ACTION_UP does nothing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                KeyboardUtils.setSoftInputVisible(context, false);
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void bindEvents() {
        // Same login check, permission check and list reset as the keyboard search action in
        // initViews.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.setSoftInputVisible(context, false);
                if (!TApplication.checkLogin(context)) {
                    return;
                }
                if (companyLib != null && !"true".equals(companyLib.getCansee())) {
                    ToastUtils.show(context, "抱歉，您的权限不足，请前往升级!");
                    return;
                }
                if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                    pageIndex = 1;
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(true);
                    loadPage(1, 10);
                } else {
                    ToastUtils.show(context, "请输入要查询的项目名称");
                }
            }
        });

        // Passes the current time state to the calendar screen. onActivityResult reads it back
        // under the same four keys with request code 1019.
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("INTENT_KEY_BOOLEAN", customTime);
                bundle.putString("INTENT_KEY_STRING", timeRange);
                bundle.putString("startTime", startDate);
                bundle.putString("endTime", endDate);
                IntentUtils.startActivityForResult(context, CustomCalendarActivity.class, bundle, 1019);
            }
        });

        // Sends the current selection as JSON so the area screen can show it. The result comes
        // back under "city" with request code 1020.
        addrView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (cityMap != null) {
                    bundle.putString("city", new Gson().toJson(cityMap));
                }
                IntentUtils.startActivityForResult(WinProjectActivity.this, AreaSelectionActivity.class, bundle, 1020);
            }
        });

        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TApplication.checkLogin(context)) {
                    IntentUtils.startActivity(context, MemberCenterActivity.class);
                }
            }
        });
    }

    public void initAdapter() {
        adapter = new BaseQuickAdapter<WinProjectListBean, BaseViewHolder>(R.layout.item_win_project, dataList) {
            @Override
            protected void convert(final BaseViewHolder holder, final WinProjectListBean item) {
                TextView numberView = holder.getView(R.id.tv_mark_num);
                TextView titleView = holder.getView(R.id.tv_company_lib_title);
                TextView areaView = holder.getView(R.id.tv_win_project_area);
                TextView timeView = holder.getView(R.id.tv_win_project_date);
                TextView windCompanyView = holder.getView(R.id.tv_win_project_company);
                // Tap on the phone view. A cached phone opens the copy dialog directly, and a row
                // without a winning company offers the hotline. Otherwise the contact is fetched
                // with getWinTender as the company id, but only when permitted. companyLib is
                // non-null here because rows are only added in onSuccess right after it is
                // assigned.
                holder.getView(R.id.tv_company_lib_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TApplication.checkLogin(context)) {
                            return;
                        }
                        if (!TextUtils.isEmpty(item.getPhone())) {
                            showPhoneCopyDialog(item.getContactPerson(), item.getPhone());
                        } else {
                            if (TextUtils.isEmpty(item.getWinTender())) {
                                showServiceDialog();
                            } else {
                                if ("true".equals(companyLib.getCansee())) {
                                    loadContact(holder.getAdapterPosition(), item.getWinTender());
                                }
                            }
                        }
                    }
                });

                // Rows are numbered from 1 by adapter position; the third row shows "3".
                int position = holder.getAdapterPosition();
                numberView.setText("" + (position + 1));

                // FROM_HTML_MODE_COMPACT exists only from API 24 (N), so older devices use the
                // single-argument fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    titleView.setText(Html.fromHtml(item.getDoctitle(),
                            Html.FROM_HTML_MODE_COMPACT));
                } else {
                    titleView.setText(Html.fromHtml(item.getDoctitle()));
                }
                areaView.setText(item.getArea());
                timeView.setText(item.getPublishtime());
                String windCompany = item.getWinTender();

                // The label is coloured, and a missing winning company is shown as "无".
                String windCompanyStr = StringUtils.toColorHtml("中标单位：", "#0075c1") + (TextUtils.isEmpty(windCompany) ? "无" : windCompany);
                windCompanyView.setText(Html.fromHtml(windCompanyStr));
            }
        };

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                      @Override
                      public void onLoadMoreRequested() {
                          // pageIndex here is the page onSuccess last advanced to, or the failed
                          // page that onFailure restored.
                          loadPage(pageIndex, 10);
                      }
                  }, recyclerView
        );

        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (TApplication.checkLogin(this)) {
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_KEY_ID", dataList.get(i).getDocid());
            bundle.putString("INTENT_KEY_NOTICE_TYPE", "中标信息");
            IntentUtils.startActivity(this, NoticeDetail_NewActivity.class, bundle);
        }
    }

    public void showListState() {
        refreshLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
    }

    public void showEmptyState() {
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
    }

    public void showFailState() {
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calendar result: the time state is replaced from the extras and the list restarts from
        // page 1. A null extras bundle leaves everything unchanged.
        if (requestCode == 1019 &&
                resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                customTime = bundle.getBoolean("INTENT_KEY_BOOLEAN", false);
                timeRange = bundle.getString("INTENT_KEY_STRING", "");
                startDate = bundle.getString("startTime", "");
                endDate = bundle.getString("endTime", "");
                // A custom range is labelled "自定义时间" rather than by its dates.
                timeView.setText(customTime ? "自定义时间" : timeRange);
                pageIndex = 1;
                refreshLayout.setRefreshing(true);
                dataList.clear();
                adapter.notifyDataSetChanged();
                loadPage(pageIndex, 10);
            }
        } else if (requestCode == 1020 &&
                resultCode == RESULT_OK) {
            String city = data.getStringExtra("city");
            if (!TextUtils.isEmpty(city)) {
                Map<String, List<String>> map = new Gson().fromJson(
                        city, new TypeToken<Map<String, List<String>>>() {
                        }.getType()
                );
                cityMap = map;

                StringBuilder builder = new StringBuilder();
                for (String str : map.keySet()) {
                    List<String> list = map.get(str);
                    for (String areaStr : list) {
                        builder.append("全部".equals(areaStr) ? str + "," : areaStr + ",");
                    }
                }

                // areaArray is rebuilt even when nothing was selected, but only a non-empty
                // selection updates the label and triggers a reload.
                areaArray = buildAreaArray(cityMap);
                if (builder.length() > 0) {
                    String showStr = builder.substring(0, builder.length() - 1);
                    addrView.setText(showStr);

                    cityFilter = showStr;

                    pageIndex = 1;
                    refreshLayout.setRefreshing(true);
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    loadPage(1, 10);
                }
            }
        }
        // Forwards every result to the base class, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
