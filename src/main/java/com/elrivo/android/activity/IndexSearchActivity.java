/*
 * Drives a search screen: a keyword box plus filters for category, template, time range, region
 * and match mode, over two fragments that share one container. The history fragment is shown
 * first. A search, a picked keyword or a filter change switches to the result fragment, and each
 * later change reloads it. A keyword not yet in the history is prepended to it and saved per user,
 * with the saved copy capped at five entries. Time and region pickers are separate activities
 * whose results come back through onActivityResult with request codes 1019 and 1020.
 */
package com.elrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.bean.ChannelBean;
import com.elrivo.android.fragment.inedxsearch.IndexSearchHistoryFragment;
import com.elrivo.android.fragment.inedxsearch.IndexSearchResultFragment;
import com.elrivo.android.interf.CancelQueryListener;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.SearchModeDialog;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.view.DialogNewGridView;
import com.umeng.analytics.dplus.UMADplus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索界面
 */
public class IndexSearchActivity extends BaseActivity {
    protected TextView searchButton;
    protected ImageView backButton, clearButton;
    public TextView searchTypeView;
    public EditText searchEdit;
    protected TextView typeView, mbView, timeView, addressView;
    public String typeFilter = "", mbFilter = "";// 标的分类Filter，目标模板Filter
    public boolean customTimeEnabled = false; // 是否自定义时间筛选
    public String timeRange = "";
    public String startTime = "", endTime = "";
    public String cityName = "";
    /**
     * Selected regions keyed by area name, each with its city names; "全部" in a list stands for the
     * whole area. Null until a province is known or a region is picked.
     */
    private Map<String, List<String>> areaCityMap;
    /**
     * JSON form of areaCityMap built by buildCityJson; null when the map is null or building
     * fails.
     */
    public JSONArray areaCityJson;
    public boolean hasSearched = false;// 是否已发生搜索

    /**
     * Empty means full text; the title option of the popup sets "doctitle".
     */
    public String searchScope = "";// 搜索范围

    /**
     * Match mode code; 30, 10 and 20 map to entries 0, 1 and 2 of searchModeNames, and 30 is the
     * start value.
     */
    public int searchMode = 30;

    /**
     * Holds both fragments after initFragments; page switching uses the two typed fields instead.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    protected IndexSearchHistoryFragment historyFragment;
    protected IndexSearchResultFragment resultFragment;
    /**
     * 0 for history, 1 for results; it starts at -1 so the first showPage(0) is not skipped by its
     * same-page check.
     */
    protected int currentPage = -1;

    /**
     * Receives picks from the grid dialogs; type tells which filter the content is for, and codes
     * 2 and 3 match those passed to the dialogs built in bindEvents. An empty pick, or "全部" for
     * time, resets the filter and restores the default label.
     */
    protected DialogGridView.OnRefreshDataListener refreshListener = new DialogGridView.OnRefreshDataListener() {
        @Override
        public void refresh(String content, int type) {
            switch (type) {
                //标的分类
                case 2:
                    if (!content.equals("")) {
                        typeView.setText(content);
                        typeFilter = content;
                    } else {
                        typeFilter = "";
                        typeView.setText(R.string.activity_index_search2);
                    }
                    break;
                //目标模板
                case 3:
                    if (!content.equals("")) {
                        mbView.setText(content);
                        mbFilter = content;
                    } else {
                        mbFilter = "";
                        mbView.setText(R.string.activity_index_search3);
                    }
                    break;
                //时间范围
                case 4:
                    if (!content.equals("全部")) {
                        timeView.setText(content);
                        timeRange = content;
                    } else {
                        timeRange = "";
                        timeView.setText(R.string.activity_index_search4);
                    }
                    break;

                case 5:
                    // 区域，城市
                    if (!content.contains("全部")) {
                        // Any content containing "全部" clears the city filter, yet the label still
                        // shows the picked text as given.
                        cityName = content;
                    } else {
                        cityName = "";
                    }
                    addressView.setText(content);

                    break;
            }

            // showPage(1) returns early when results are already shown, so that case reloads
            // directly; otherwise showPage switches and reloads. A type value outside the cases
            // above also reaches this step.
            if (currentPage == 1) {
                resultFragment.reload();
            } else {
                showPage(1);
            }
        }
    };
    private TextView modeView;
    private SearchModeDialog searchModeDialog;
    private String[] searchModeNames;


    /**
     * Rebuilt on each tap; the option handlers inside showTypePopup dismiss it through this field.
     */
    PopupWindow typePopup;

    /**
     * Builds a drop-down with full-text and title options below the given view; each option sets
     * searchScope and the label, then dismisses. The dismiss handler puts back "全文" with an empty
     * scope if the label has become empty, so the label does not stay blank.
     */
    private void showTypePopup(final View parent) {
        typePopup = new PopupWindow(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_popup_search_new, null);
        LinearLayout fullLayout = (LinearLayout) contentView.findViewById(R.id.ll_search_type_full);
        LinearLayout titleLayout = (LinearLayout) contentView.findViewById(R.id.ll_search_type_title);
        fullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchScope = "";
                searchTypeView.setText("全文");
                typePopup.dismiss();
            }
        });
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchScope = "doctitle";
                searchTypeView.setText("标题");
                typePopup.dismiss();
            }
        });
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                String content = searchTypeView.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    searchScope = "";
                    searchTypeView.setText("全文");
                } else {
                    searchTypeView.setText(content);
                }
            }
        });

        parent.measure(0, 0);
        typePopup.setContentView(contentView);
        typePopup.setFocusable(true);
        typePopup.setAnimationStyle(R.anim.anim_pop);
        typePopup.setTouchable(true);
        // Returning false leaves every touch to the popup's normal handling.
        typePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        typePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View root = typePopup.getContentView();
        // measure(0, 0) uses unspecified specs, so the content reports its natural size, which
        // then becomes the popup's width and height.
        root.measure(0, 0);
        typePopup.setWidth(typePopup.getContentView().getMeasuredWidth());
        typePopup.setHeight(typePopup.getContentView().getMeasuredHeight());
        // Shifts the popup left by half the anchor's measured width and 10 px down; an anchor 120
        // px wide gives x = -60.
        int x = -parent.getMeasuredWidth() / 2;
        int y = 10;
        typePopup.showAsDropDown(parent, x, y);
    }

    /**
     * Runs a search from the button: hides the keyboard and toasts if the box is empty. Otherwise
     * it records the keyword in history, marks hasSearched and shows or reloads results. The
     * editor action set in initViews repeats these steps for the keyboard search key.
     */
    private void search() {
        KeyboardUtils.hideSoftInput(searchEdit, IndexSearchActivity.this);

        // 判断搜索关键字是否为空
        if (!StringUtils.isEmpty(searchEdit.getText().toString())) {

            // 自定义事件，搜索
            UMADplus.track(IndexSearchActivity.this, "js_ss");// 友盟统计

            // 将搜索记录的文件名动态获取
            SpUtils sp = SpUtils.getInstance("SPKEY_FILE_SEARCH_INDEX"
                    + TApplication.getCurrentUserId());
            // 用于存放历史记录的集合
            ArrayList<Object> list = new ArrayList<Object>();
            // Set when the keyword is already in history; then the history is neither reordered
            // nor saved again.
            boolean flag = false;

            // 将以前的搜索记录取出来重新保存
            for (int i = 0; i < historyFragment.keywords.size(); i++) {
                // Copies keywords in order until the first match; a match stops the copy and the
                // partial list is discarded.
                if (historyFragment.keywords.get(i).equals(
                        searchEdit.getText().toString())) {
                    flag = true;
                    break;
                } else {
                    list.add(i, historyFragment.keywords.get(i));
                }
            }

            // Example with saved [a,b,c,d,e] and new keyword f: the list becomes [f,a,b,c,d,e],
            // six entries, and is cut to [f,a,b,c,d] before saving. The in-memory history also
            // gets f at index 0, but it is not capped.
            if (!flag) {
                // The saved list and the in-memory list both put the new keyword first.
                list.add(0, searchEdit.getText().toString());
                historyFragment.keywords.add(0, searchEdit.getText().toString());
                historyFragment.adapter.notifyDataSetChanged();
                // 如果个数超过5个则把前5个导入到新的集合中清空原始数据重新导入
                if (list.size() > 5) {

                    // clone keeps the entries while list is cleared, so the first five can be
                    // copied back.
                    @SuppressWarnings("unchecked")
                    ArrayList<Object> cloneList = (ArrayList<Object>) list
                            .clone();
                    list.clear();
                    for (int i = 0; i < 5; i++) {
                        list.add(cloneList.get(i));
                    }
                }
                // The preference file name includes the current user id, so each user keeps a
                // separate history.
                sp.putList("SPKEY_VALUE_CONTENT", list);
            }
            // 发生过一次搜索，作此标记
            hasSearched = true;
            // From history, showPage(1) both switches and reloads; on any other page the result
            // fragment is reloaded directly.
            if (currentPage == 0) {
                showPage(1);
            } else {
                resultFragment.reload();
            }

        } else {
            ToastUtils.show(IndexSearchActivity.this,
                    "请输入关键字！");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index_search;
    }

    /**
     * Turns the region map into a JSON array with one object per area. "area" holds the area name
     * and "city" the comma-joined cities, with "全部" replaced by the area name. When the joined
     * text is just the area, "city" is empty. Any exception, including one from a null map, makes
     * it return null.
     */
    public JSONArray buildCityJson(Map<String, List<String>> cityMap) {
        try {
            JSONArray array = new JSONArray();
            for (String area : cityMap.keySet()) {
                List<String> cities = cityMap.get(area);
                JSONObject obj = new JSONObject();
                StringBuilder sb = new StringBuilder();
                for (String city : cities) {
                    if ("全部".equals(city)) {
                        sb.append(area + ",");
                    } else {
                        sb.append(city + ",");
                    }
                }
                obj.put("area", area);
                // Drops the trailing comma: 广东 with [深圳, 珠海] gives "深圳,珠海", and 广东 with [全部] gives
                // "广东", which equals the area, so city becomes "". An empty city list gives an end
                // index of -1, so substring throws and the whole call returns null.
                String cts = sb.substring(0, sb.length()-1);
                if (area.equals(cts)) {
                    cts = "";
                }
                obj.put("city", cts);
                array.put(obj);
            }
            return array;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Switches between history (0) and results (1) in the shared container. A call for the page
     * already shown does nothing, including no reload. Switching to results always reloads them.
     */
    public void showPage(int index) {
        if (currentPage == index) {
            return;
        }

        // The support FragmentManager is used directly here; this transaction shows
        // one fragment and hides the other, so both stay attached and keep their state between
        // switches.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        Fragment show = (index == 0) ? historyFragment : resultFragment;
        Fragment hide = (index == 0) ? resultFragment : historyFragment;
        transaction.show(show).hide(hide);
        // commitAllowingStateLoss lets this run after the activity state has been saved, for
        // example from onActivityResult, without throwing.
        transaction.commitAllowingStateLoss();
        currentPage = index;

        if (index == 1) {
            resultFragment.reload();
        }
    }

    /**
     * Fills the box with a keyword, for example a history entry, then shows or reloads results.
     * Unlike search(), it neither records history nor sets hasSearched. An empty keyword changes
     * only the text and the keyboard.
     */
    public void setKeyword(String keyword) {
        searchEdit.setText(keyword);
        KeyboardUtils.hideSoftInput(searchEdit, IndexSearchActivity.this);

        // 判断搜索关键字是否为空
        if (!StringUtils.isEmpty(searchEdit.getText().toString())) {
            if (currentPage == 0) {
                showPage(1);
            } else {
                resultFragment.reload();
            }
        }
    }

    @Override
    protected void initViews() {
        searchButton = (TextView) this.findViewById(R.id.txt_search);
        backButton = (ImageView) this.findViewById(R.id.img_left);
        clearButton = (ImageView) this.findViewById(R.id.img_clean);
        searchTypeView = (TextView) this.findViewById(R.id.tv_index_search_type);
        searchEdit = (EditText) this.findViewById(R.id.edit_search);
        typeView = (TextView) this.findViewById(R.id.txt_type);
        mbView = (TextView) this.findViewById(R.id.txt_mb);
        timeView = (TextView) this.findViewById(R.id.txt_time);
        modeView = (TextView) findViewById(R.id.tv_mode);
        addressView = (TextView) this.findViewById(R.id.txt_address);
        // Makes the keyboard show a search action key, which the listener below handles.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the search action or an Enter key event; event is null for plain IME
                // actions, hence the check. It returns true so the action counts as handled even
                // when the box is empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 按键事件发生在搜索栏
                    KeyboardUtils.hideSoftInput(searchEdit, IndexSearchActivity.this);

                    // 判断搜索关键字是否为空
                    if (!StringUtils.isEmpty(searchEdit.getText().toString())) {

                        // 自定义事件，搜索
                        UMADplus.track(IndexSearchActivity.this, "js_ss");// 友盟统计

                        // 将搜索记录的文件名动态获取
                        SpUtils sp = SpUtils.getInstance("SPKEY_FILE_SEARCH_INDEX"
                                + TApplication.getCurrentUserId());
                        // 用于存放历史记录的集合
                        ArrayList<Object> list = new ArrayList<Object>();
                        // Same history rule as search(): a keyword already present leaves history
                        // untouched.
                        boolean flag = false;

                        // 将以前的搜索记录取出来重新保存
                        for (int i = 0; i < historyFragment.keywords.size(); i++) {
                            if (historyFragment.keywords.get(i).equals(
                                    searchEdit.getText().toString())) {
                                flag = true;
                                break;
                            } else {
                                list.add(i, historyFragment.keywords.get(i));
                            }
                        }

                        // A new keyword goes first in both lists; only the saved copy is cut to
                        // five.
                        if (!flag) {
                            list.add(0, searchEdit.getText().toString());
                            historyFragment.keywords.add(0, searchEdit.getText().toString());
                            historyFragment.adapter.notifyDataSetChanged();
                            // 如果个数超过5个则把前5个导入到新的集合中清空原始数据重新导入
                            if (list.size() > 5) {

                                @SuppressWarnings("unchecked")
                                ArrayList<Object> cloneList = (ArrayList<Object>) list
                                        .clone();
                                list.clear();
                                for (int i = 0; i < 5; i++) {
                                    list.add(cloneList.get(i));
                                }
                            }
                            sp.putList("SPKEY_VALUE_CONTENT", list);
                        }
                        // 发生过一次搜索，作此标记
                        hasSearched = true;
                        if (currentPage == 0) {
                            showPage(1);
                        } else {
                            resultFragment.reload();
                        }

                    } else {
                        ToastUtils.show(IndexSearchActivity.this,
                                "请输入关键字！");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        UMADplus.track(IndexSearchActivity.this, "jiansuo");// 友盟统计

        initFragments();
        searchTypeView.setText("全文");
        searchModeNames = getResources().getStringArray(R.array.search_mode_arr);
    }

    @Override
    protected void initListeners() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            typeFilter = bundle.getString("INTENT_KEY_TYPE", "");
            if (typeFilter.equals("免费信息") || typeFilter.equals("免费公告")) {
                this.findViewById(R.id.view_1).setVisibility(View.GONE);
                this.findViewById(R.id.view_line).setVisibility(View.GONE);
                timeRange = "近X";
                this.timeView.setText(timeRange);
                typeFilter = "招标公告";
            } else {
                if(TApplication.locationBean != null){
                    // Strips "市" when present, otherwise "省"; "深圳市" becomes "深圳".
                    if (TApplication.locationBean.getCityName().contains("市")) {
                        cityName = TApplication.locationBean.getCityName().replace(
                                "市", "");
                        addressView.setText(TApplication.locationBean.getCityName().replace("市", ""));
                    } else {
                        cityName = TApplication.locationBean.getCityName().replace(
                                "省", "");
                        addressView.setText(TApplication.locationBean.getCityName().replace("省", ""));
                    }
                }

                String province = TApplication.locationBean != null
                        ? TApplication.locationBean.getProvinceName() : null;
                // Builds a one-area region map from the province without its suffix: province
                // "广东省" and city "深圳" give {广东: [深圳]}. The city list gets cityName whenever it is
                // not null.
                if (!TextUtils.isEmpty(province)) {
                    areaCityMap = new HashMap<>();
                    List<String> cities = new ArrayList<>();
                    if (cityName != null) {
                        cities.add(cityName);
                    }
                    if (province.contains("省")) {
                        province = province.replace("省", "");
                        areaCityMap.put(province, cities);
                    } else if (province.contains("市")) {
                        province = province.replace("市", "");
                        areaCityMap.put(province, cities);
                    } else {
                        areaCityMap.put(province, cities);
                    }
                }

                timeRange = "近三个月";
                timeView.setText(timeRange);
                mbView.setText(mbFilter);
            }
            // Shows the category from the extras, or the replacement for the special values. It
            // may be empty here and is then filled below.
            typeView.setText(typeFilter);

        } else {
            if(TApplication.locationBean != null){
                if (TApplication.locationBean.getCityName().contains("市")) {
                    cityName = TApplication.locationBean.getCityName().replace("市", "");
                    addressView.setText(TApplication.locationBean.getCityName().replace("市", ""));
                } else {
                    cityName = TApplication.locationBean.getCityName().replace("省", "");
                    addressView.setText(TApplication.locationBean.getCityName().replace("省", ""));
                }
            }

            String province = TApplication.locationBean != null
                    ? TApplication.locationBean.getProvinceName() : null;
            if (!TextUtils.isEmpty(province)) {
                areaCityMap = new HashMap<>();
                List<String> cities = new ArrayList<>();
                if (cityName != null) {
                    cities.add(cityName);
                }
                if (province.contains("省")) {
                    province = province.replace("省", "");
                    areaCityMap.put(province, cities);
                } else if (province.contains("市")) {
                    province = province.replace("市", "");
                    areaCityMap.put(province, cities);
                } else {
                    areaCityMap.put(province, cities);
                }
            }

            timeRange = "近三个月";
            timeView.setText(timeRange);
        }

        // With no province the map is still null, so this yields null through the catch in
        // buildCityJson.
        areaCityJson = buildCityJson(areaCityMap);

        // With no category given, every channel name is joined with commas. Names A and B give
        // ",A,B", and replaceFirst drops the leading comma to leave "A,B". An empty channel list
        // leaves the filter empty.
        if (StringUtils.isEmpty(typeFilter)) {
            ArrayList<ChannelBean> arr = TApplication.getChannelList();
            for (int i = 0; i < arr.size(); i++) {
                typeFilter = typeFilter + "," + arr.get(i).getName();
            }
            typeFilter = typeFilter.replaceFirst(",", "");
            typeView.setText(typeFilter);
            mbView.setText(mbFilter);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void bindEvents() {
        // Logs an analytics event each time the box gains focus.
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    UMADplus.track(IndexSearchActivity.this, "js_js");// 友盟统计
                }
            }
        });


        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });


        // One handler for all clickable views wired below, dispatched by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialog customDialog;
                switch (view.getId()) {
                    case R.id.tv_index_search_type:
                        // 选择类别
                        UMADplus.track(IndexSearchActivity.this, "js_qwbt");// 友盟统计
                        showTypePopup(view);
                        break;
                    case R.id.txt_type:
                        UMADplus.track(IndexSearchActivity.this, "js_lb");// 友盟统计
                        // 选择标的类别
                        customDialog = new CustomDialog(IndexSearchActivity.this);
                        // Code 2 routes the pick to the category branch of refreshListener; the
                        // current filter is passed as the preselection.
                        DialogNewGridView gridView2 = new DialogNewGridView(
                                IndexSearchActivity.this, customDialog, typeFilter, 2);
                        gridView2.setOnRefreshDataListener(refreshListener);
                        customDialog.showBottomView(gridView2, true);
                        customDialog.show();
                        break;
                    case R.id.txt_mb:
                        // 选择模板
                        customDialog = new CustomDialog(IndexSearchActivity.this);
                        // Code 3 routes the pick to the template branch of refreshListener.
                        DialogGridView gridView3 = new DialogGridView(
                                IndexSearchActivity.this, customDialog, mbFilter, 3);
                        gridView3.setOnRefreshDataListener(refreshListener);
                        customDialog.showBottomView(gridView3, true);
                        customDialog.show();
                        break;
                    case R.id.txt_time:
                        // 选择时间范围
                        UMADplus.track(IndexSearchActivity.this, "js_sj");// 友盟统计
                        // Passes the current time state to the calendar screen; its result comes
                        // back with request code 1019.
                        Bundle bundle4 = new Bundle();
                        bundle4.putBoolean("INTENT_KEY_BOOLEAN", customTimeEnabled);
                        bundle4.putString("INTENT_KEY_STRING", timeRange);
                        bundle4.putString("startTime", startTime);
                        bundle4.putString("endTime", endTime);
                        IntentUtils.startActivityForResult(IndexSearchActivity.this, CustomCalendarActivity.class, bundle4,
                                1019);
                        break;
                    case R.id.txt_address:
                        Bundle bundle2 = new Bundle();
                        // The region map goes as JSON under "city" only when one exists; the
                        // result returns under the same key with request code 1020.
                        if (areaCityMap != null) {
                            bundle2.putString("city", new Gson().toJson(areaCityMap));
                        }

                        IntentUtils
                                .startActivityForResult(IndexSearchActivity.this, AreaSelectionActivity.class,
                                        bundle2,
                                        1020);
                        break;
                    case R.id.txt_search:
                        search();
                        break;
                    case R.id.img_clean:
                        // Setting empty text also fires afterTextChanged, which hides the button
                        // as well.
                        searchEdit.setText("");
                        clearButton.setVisibility(View.GONE);
                        break;
                    case R.id.img_left:
                        KeyboardUtils.hideSoftInput(searchEdit, IndexSearchActivity.this);
                        finish();
                        break;
                    case R.id.tv_mode:
                        // The dialog and its listener are created once and then reused.
                        if (searchModeDialog == null) {
                            searchModeDialog = new SearchModeDialog();
                            searchModeDialog.setOnSelectListener(new CancelQueryListener() {
                                @Override
                                public void onResult(String str) {
                                    // The result string is parsed as the mode code. A value other
                                    // than 30, 10 or 20 keeps the old label, but it is still
                                    // stored and still triggers a reload.
                                    searchMode = Integer.parseInt(str);
                                    switch (searchMode) {
                                        case 30:
                                            modeView.setText(searchModeNames[0]);
                                            break;
                                        case 10:
                                            modeView.setText(searchModeNames[1]);
                                            break;
                                        case 20:
                                            modeView.setText(searchModeNames[2]);
                                            break;
                                    }

                                    if (currentPage == 0) {
                                        showPage(1);
                                    } else {
                                        resultFragment.reload();
                                    }
                                }
                            });
                        }
                        // The current mode is set on each open, before the showing check.
                        searchModeDialog.setMode(searchMode);
                        // Skips a second show while the dialog is already on screen.
                        if (searchModeDialog.getDialog() != null && searchModeDialog.getDialog().isShowing()) {
                            return;
                        }
                        searchModeDialog.show(getSupportFragmentManager(), SearchModeDialog.class
                                .getSimpleName());
                        break;
                }
            }
        };
        searchTypeView.setOnClickListener(listener);
        clearButton.setOnClickListener(listener);
        backButton.setOnClickListener(listener);
        searchButton.setOnClickListener(listener);
        typeView.setOnClickListener(listener);
        mbView.setOnClickListener(listener);
        timeView.setOnClickListener(listener);
        addressView.setOnClickListener(listener);
        modeView.setOnClickListener(listener);

    }

    /**
     * Returns this activity; getActivity goes through it.
     */
    public IndexSearchActivity reloadPage() {
        return this;
    }

    @Override
    public BaseActivity getActivity() {
        return this.reloadPage();
    }

    protected void initFragments() {
        // Adds results first and history second to the same container, so both stay attached;
        // showPage(0) then hides results. Transactions run in commit order, so the hide applies
        // after both adds.
        historyFragment = new IndexSearchHistoryFragment();
        resultFragment = new IndexSearchResultFragment();
        fragments.add(historyFragment);
        fragments.add(resultFragment);

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(R.id.view_parent, resultFragment);
        transaction.add(R.id.view_parent, historyFragment);
        // 必须提交
        transaction.commit();

        showPage(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Time result: the calendar screen returns the custom flag, the range and the start and
        // end times. The label shows "自定义时间" for a custom range, else the range text.
        if (requestCode == 1019 && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                customTimeEnabled = extras.getBoolean("INTENT_KEY_BOOLEAN", false);
                timeRange = extras.getString("INTENT_KEY_STRING", "");
                startTime = extras.getString("startTime", "");
                endTime = extras.getString("endTime", "");
                timeView.setText(customTimeEnabled ? "自定义时间" : timeRange);
                // Any page other than results, history included, is switched to results; if
                // results are already shown, they are reloaded.
                if (currentPage != 1) {
                    showPage(1);
                } else {
                    resultFragment.reload();
                }
            }
        } else if (requestCode == 1020 && resultCode == Activity.RESULT_OK) {
            // Region result: the parsed map replaces areaCityMap and areaCityJson at once. The
            // label, cityName and results change only when at least one name is found.
            String s = data.getStringExtra("city");
            if (!TextUtils.isEmpty(s)) {
                areaCityMap = new Gson().fromJson(s, new com.google.gson.reflect.TypeToken<Map<String, List<String>>>() {

                }.getType());
                // Joins names over all areas, using the area name for "全部", in the map's iteration
                // order: {广东: [全部], 浙江: [杭州, 宁波]} gives "广东,杭州,宁波". cityName then holds this whole
                // comma list.
                StringBuilder sb = new StringBuilder();
                for (String area : areaCityMap.keySet()) {
                    for (String city : areaCityMap.get(area)) {
                        if ("全部".equals(city)) {
                            sb.append(area + ",");
                        } else {
                            sb.append(city + ",");
                        }
                    }
                }
                areaCityJson = buildCityJson(areaCityMap);
                if (sb.length() > 0) {
                    String cityNames = sb.substring(0, sb.length() - 1);
                    addressView.setText(cityNames);
                    cityName = cityNames;
                    if (currentPage != 1) {
                        showPage(1);
                    } else {
                        resultFragment.reload();
                    }
                }
            }
        }

        // Base class handling runs after the local cases, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
