/*
 * Lets a user search company qualifications by name, with area and qualification-type filters, and
 * keeps recent search terms in SpUtils under "quality_search". search(), the type dialog, the area
 * listener and onActivityResult each reset page to 1, clear resultList, fill the shared
 * queryParams map and call presenter.loadQualifications. The presenter answers through showResult
 * or showError, which append rows and advance page. The adapter's load-more listener resends the
 * same map with only page changed. Tapping a result fetches its detail in a background task and
 * opens QyzzDetailActivity with it.
 */
package com.elrivo.android.activity.fxs.qyzz;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.activity.MemberCenterActivity;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.QualificationList;
import com.elrivo.android.bean.QyzzSearchDetailBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.interf.CancelQueryListener;
import com.elrivo.android.interf.QualificationSearchView;
import com.elrivo.android.presenter.QualificationSearchPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.utils.dialog.QualificationTypeDialog;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.view.DialogIndexSearchGridView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Search screen for company qualifications. It shows the saved search history until a search
 * starts, then shows paged results. One shared queryParams map carries the name, area, type and
 * page filters; a filter change writes them all again with the name now in the box, and load-more
 * reuses whatever was last put into it.
 */
public class QyzzSearchHistoryActivity extends BaseActivity
       implements QualificationSearchView, OnItemClickListener {

    private ImageView backView,deleteAllView;
    private TextView searchView,noHistoryView;
    private TextView typeView,areaView;
    private EditText searchEdit;
    private FrameLayout typeLayout,areaLayout;
    private RecyclerView resultRecycler,historyRecycler;
    private LinearLayout historyLayout;
    private CustomDialog areaDialog;
    private QualificationSearchPresenter presenter;
    private LinearLayout failLayout,emptyLayout,noPermissionLayout;
    private ProgressBar progressBar;
    private TextView companyLibUpdateView;
    /**
     * Next page number to request; it starts at 1, is reset to 1 by every new search or filter
     * change, and only showResult moves it forward.
     */
    private int page = 1;
    /**
     * Holds the value the type dialog last returned; before it goes into queryParams, "不限" is sent
     * as an empty string.
     */
    private String qualifiedType = "";//不限
    private String selectedArea = "";
    private List<QualificationList.ListBean> resultList;
    private BaseQuickAdapter<QualificationList.ListBean, BaseViewHolder> resultAdapter;
    private Map<String, String> queryParams;
    /**
     * JSON array from buildAreaJson for the multi-area filter, or null; when null the request
     * carries "[]" instead.
     */
    private JSONArray areaList;
    private Map<String, List<String>> areaMap;
    /**
     * Single-area choice from the area grid dialog; picking one area replaces any multi-area list,
     * so areaList is dropped and "[]" is sent.
     */
    protected DialogGridView.OnRefreshDataListener refreshListener = new DialogGridView.OnRefreshDataListener() {
        @Override
        public void refresh(String data, int arg1) {
            // Any label containing "全部" means no area filter, so an empty area is stored while the
            // label text is still shown as picked.
            selectedArea = data.contains("全部") ? "" : data;
            areaList = null;
            areaView.setText(data);
            // The area label and selectedArea change even when the box is empty; only the request
            // is skipped, with a toast.
            if(!TextUtils.isEmpty(searchEdit.getText().toString())){
                page = 1;
                queryParams.put("page",String.valueOf(page));
                queryParams.put("area",selectedArea);
                queryParams.put("areaList","[]");
                queryParams.put("name",searchEdit.getText().toString());
                queryParams.put("qualifiedType","不限".equals(qualifiedType)?"":qualifiedType);
                queryParams.put("pageSize",String.valueOf(10));
                resultList.clear();
                resultAdapter.notifyDataSetChanged();
                showLoading();
                presenter.loadQualifications(queryParams);
            }else{
                ToastUtils.show(QyzzSearchHistoryActivity.this,"请输入企业名称！");
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qggc_info_search2;
    }

    /**
     * Turns a province-to-cities map into [{"area":province,"city":"c1,c2"}]. A "全部" entry is
     * replaced by the province name, and when the joined cities equal the province the city is
     * left empty. Example: {"P":["A","B"]} gives {"area":"P","city":"A,B"}, and {"P":["全部"]} gives
     * {"area":"P","city":""}. An empty value list leaves the builder empty, so the substring
     * throws, and the catch turns that into a null return.
     */
    public JSONArray buildAreaJson(Map<String,List<String>> map){
        try{
            JSONArray array = new JSONArray();
            Set<String> keys = map.keySet();
            for(String key : keys){
                List<String> values = map.get(key);
                JSONObject obj = new JSONObject();
                StringBuilder builder = new StringBuilder();
                for (String value : values) {
                    if("全部".equals(value)){
                        builder.append(key+",");
                    }else {
                        builder.append(value + ",");
                    }
                }
                obj.put("area",key);
                // Drops the trailing comma left by the loop above.
                String city = builder.substring(0,builder.length()-1);
                key = key.equals(city)?"":city;
                obj.put("city",key);
                array.put(obj);
            }
            return array;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Both load paths end here, so the load-more spinner and the progress bar are always stopped
     * first.
     */
    @Override
    public void showResult(BaseModel<QualificationList> s) {
        resultAdapter.loadMoreComplete();
        progressBar.setVisibility(View.GONE);
        String status = s.status;
        // Only status "10000" is read as data; any other status shows the no-permission view and
        // hides the list, the empty view and the fail view.
        if(status.equals("10000")){
            List<QualificationList.ListBean> list = s.data.getList();
            if(list != null && list.size() > 0){
                resultRecycler.setVisibility(View.VISIBLE);
                resultList.addAll(list);
                // A page shorter than the pageSize of 10 sent in queryParams ends load-more.
                // Example: a first page of 10 rows moves page to 2; a second page of 3 rows calls
                // loadMoreEnd and moves page to 3.
                if(list.size()<10){
                    resultAdapter.loadMoreEnd();
                }
                resultAdapter.notifyDataSetChanged();
                page ++;
            }
            // The empty view depends on the whole accumulated list, not on this page. An empty
            // later page therefore keeps the earlier rows on screen.
            if(resultList.size()==0){
                emptyLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                resultRecycler.setVisibility(View.GONE);
                noPermissionLayout.setVisibility(View.GONE);
            }
        }else {
            resultRecycler.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);
            noPermissionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the item's detail by id in doInBackground; TaskExecutor then calls onSuccess or
     * onFailure with the ResponseBean.
     */
    protected void openDetail(QualificationList.ListBean item){
        TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                return ApiClient.fetchQyzzDetail(QyzzSearchHistoryActivity.this,item.getId());
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // On a non-"10000" status a confirm dialog appears instead of the detail screen,
                // and both of its buttons only dismiss it.
                if(response.getStatus().equals("10000")){
                    QyzzSearchDetailBean bean = (QyzzSearchDetailBean)response.getObject();
                    Bundle bundle = new Bundle();
                    // The detail bean is passed on as JSON text in the "datas" bundle entry, so
                    // the detail activity has to read that key and parse it.
                    bundle.putString("datas",new Gson().toJson(bean));
                    IntentUtils.startActivity(QyzzSearchHistoryActivity.this, QyzzDetailActivity.class,bundle);
                }else {
                    DialogUtils.showConfirmDialog(getActivity(),
                            getResources().getString(R.string.access_count_remind),
                            getResources().getString(R.string.qyzz_refer_to_msg),
                            getString(R.string.sure),
                            getString(R.string.cancel),
                            new CustomDialog.ButtonClickListener() {
                                @Override
                                public void onAction(CustomDialog dialog, int button, Object data) {
                                    dialog.dismiss();
                                }
                            },
                            new CustomDialog.ButtonClickListener() {
                                @Override
                                public void onAction(CustomDialog dialog, int button, Object data) {
                                    dialog.dismiss();
                                }
                            });
                }
            }

            @Override
            public void onFailure(ResponseBean response) {
                ToastUtils.show(QyzzSearchHistoryActivity.this,response.getInfo());
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes resultList directly, because the result adapter was built over this
        // same list object.
        openDetail(resultList.get(position));
    }

    /**
     * Saves the term to history and starts a fresh first-page query with the current type and area
     * filters. A blank term only shows a toast and changes nothing.
     */
    public void search(String searchString) {
        if (!TextUtils.isEmpty(searchString)) {
            List<String> historyList = new ArrayList<>();
            SpUtils store = SpUtils.getInstance(this);
            String history = store.get("quality_search");
            historyList.add(searchString);
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(history)) {
                List<String> list = gson.fromJson(history,new TypeToken<List<String>>() {}.getType());
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // The new term goes first, followed by old entries from indexes 0 to 3
                        // that differ from it. Example: old [a,b,c,d,e] and a search for c gives
                        // [c,a,b,d]. The duplicate is dropped, and e falls outside the first four
                        // indexes.
                        if (i < 4 && !searchString.equals(list.get(i))) {
                            historyList.add(list.get(i));
                        }
                    }
                }
            }
            //保存最多5条历史记录
            String json = gson.toJson(historyList);
            store.put("quality_search", json);

            // Page and the visible list are reset before the request, so the result of this query
            // is not added to rows from an earlier query.
            page = 1;
            resultList.clear();
            resultAdapter.notifyDataSetChanged();
            showLoading();
            // All filters are written together here; the filter-change handlers write them again
            // in the same map.
            queryParams.put("name", searchString);
            queryParams.put("area", selectedArea);
            queryParams.put("qualifiedType", "不限".equals(qualifiedType) ? "" : qualifiedType);
            queryParams.put("page",String.valueOf(page));
            queryParams.put("areaList",areaList != null ? areaList.toString() : "[]");
            queryParams.put("pageSize",String.valueOf(10));
            presenter.loadQualifications(queryParams);
        }else{
            ToastUtils.show(QyzzSearchHistoryActivity.this,"请输入企业名称！");
        }
    }

    private void showLoading(){
        // Hides the history and any earlier empty, fail or no-permission state.
        historyLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        noPermissionLayout.setVisibility(View.GONE);
    }

    /**
     * Rows already loaded stay visible on a failed load-more; the fail view appears only when
     * nothing has loaded yet.
     */
    @Override
    public void showError(Throwable throwable) {
        resultAdapter.loadMoreComplete();
        progressBar.setVisibility(View.GONE);
        if(resultList == null || resultList.size() == 0){
            failLayout.setVisibility(View.VISIBLE);
        }else {
            failLayout.setVisibility(View.GONE);
        }
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        backView = (ImageView)findViewById(R.id.img_left);
        searchView = (TextView) findViewById(R.id.txt_search);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        areaLayout = (FrameLayout)findViewById(R.id.ll_area);
        areaView = (TextView)findViewById(R.id.tv_area);
        typeLayout = (FrameLayout)findViewById(R.id.ll_type);
        typeView = (TextView)findViewById(R.id.tv_type);
        resultRecycler = (RecyclerView)findViewById(R.id.rv);
        historyLayout = (LinearLayout)findViewById(R.id.view_history);
        deleteAllView = (ImageView) findViewById(R.id.iv_delete_all);
        historyRecycler = (RecyclerView) findViewById(R.id.rv_history);
        noHistoryView = (TextView) findViewById(R.id.tv_no_history);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        failLayout = (LinearLayout)findViewById(R.id.ll_fail_parent);
        emptyLayout = (LinearLayout)findViewById(R.id.ll_empty_parent);
        noPermissionLayout = (LinearLayout)findViewById(R.id.ll_no_permission);
        companyLibUpdateView = (TextView)findViewById(R.id.tv_company_lib_update);

        searchEdit.setHint("请输入企业名称");
        // Makes the keyboard show a search action; the listener below also accepts a hardware
        // Enter key, since keyEvent is null for IME actions.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                if ( actionId == EditorInfo.IME_ACTION_SEARCH ||
                        ( keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    KeyboardUtils.hideSoftInput(searchEdit, QyzzSearchHistoryActivity.this);
                    search(searchEdit.getText().toString());
                    // Returning true consumes the action, so the editor does not run its default
                    // handling after the search starts.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Seeds the area filter from TApplication.locationBean when it is set, then builds the history
     * list.
     */
    @Override
    protected void loadData() {
        if(TApplication.locationBean != null){
            // A city name with "市" has it removed; otherwise "省" is removed. Example: "X市" becomes
            // "X".
            selectedArea = TApplication.locationBean.getCityName().contains("市")?
                    TApplication.locationBean.getCityName().replace("市",""):
                    TApplication.locationBean.getCityName().replace("省","");
        }
        areaView.setText(TextUtils.isEmpty(selectedArea)?"全部":selectedArea);
        String provinceName = TApplication.locationBean != null ? TApplication.locationBean.getProvinceName() : null;
        if(!TextUtils.isEmpty(provinceName)){
            areaMap = new HashMap<>();
            List<String> cityList = new ArrayList<>();
            if(selectedArea!=null){
                cityList.add(selectedArea);
            }
            // The province key loses "省" if present, otherwise "市". Example: province "P市" with
            // city "P市" gives key "P" and city list ["P"], which buildAreaJson turns into city "".
            areaMap.put(provinceName.contains("省")?provinceName.replace("省",""):provinceName.contains("市")?
                    provinceName.replace("市",""):provinceName,cityList);
            areaList = buildAreaJson(areaMap);
        }
        initHistory();
    }

    /**
     * queryParams and the result adapter are created here, and every search path writes into them.
     * initResultList also needs resultRecycler, so initViews must already have run.
     */
    @Override
    protected void initListeners() {
        presenter = new QualificationSearchPresenter();
        presenter.init();
        presenter.attachView(this);
        queryParams = new HashMap<>();

        initResultList();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is always consumed; the activity finishes only on the first ACTION_DOWN, so
        // the key-up and auto-repeat events do nothing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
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
        // One click listener serves all five views and branches on the clicked view's id.
        View.OnClickListener dismissClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.img_left:
                        KeyboardUtils.setSoftInputVisible(QyzzSearchHistoryActivity.this, false);
                        finish();
                        break;
                    case R.id.tv_company_lib_update:
                        // The member-center screen opens only when TApplication.isMember() is
                        // true; otherwise the tap does nothing.
                        if(TApplication.isMember()){
                            IntentUtils.startActivity(QyzzSearchHistoryActivity.this,MemberCenterActivity.class);
                        }
                        break;
                    case R.id.txt_search:
                        KeyboardUtils.hideSoftInput(searchEdit,QyzzSearchHistoryActivity.this);
                        search(searchEdit.getText().toString());
                        break;
                    case R.id.ll_type:
                        final QualificationTypeDialog typeDialog = new QualificationTypeDialog();
                        // The dialog opens with the current type preselected.
                        typeDialog.setSelectedValue(qualifiedType);
                        typeDialog.setListener(new CancelQueryListener() {
                            @Override
                            public void onResult(String value) {
                                typeDialog.dismiss();
                                // qualifiedType and its label change only inside this branch, so a
                                // type picked while the box is empty is discarded, unlike the area
                                // listener.
                                if(!TextUtils.isEmpty(searchEdit.getText().toString())){
                                    qualifiedType = value;
                                    page = 1;
                                    queryParams.put("page",String.valueOf(page));
                                    queryParams.put("qualifiedType","不限".equals(qualifiedType)?"":qualifiedType);
                                    queryParams.put("name",searchEdit.getText().toString());
                                    queryParams.put("area",selectedArea);
                                    queryParams.put("areaList",areaList != null ? areaList.toString() : "[]");
                                    queryParams.put("pageSize",String.valueOf(10));
                                    typeView.setText(qualifiedType);
                                    showLoading();
                                    resultList.clear();
                                    resultAdapter.notifyDataSetChanged();
                                    presenter.loadQualifications(queryParams);
                                }else{
                                    ToastUtils.show(QyzzSearchHistoryActivity.this,"请输入企业名称！");
                                }
                            }
                        });
                        typeDialog.show(getSupportFragmentManager(), QualificationTypeDialog.class.getSimpleName());
                        break;
                    case R.id.ll_area:
                        areaDialog = new CustomDialog(QyzzSearchHistoryActivity.this);
                        // The dialog starts from the current selectedArea, and the grid is set to
                        // single choice, so its pick arrives through refreshListener.
                        DialogIndexSearchGridView gridView = new DialogIndexSearchGridView(QyzzSearchHistoryActivity.this,areaDialog,selectedArea,5);
                        gridView.setOnRefreshDataListener(refreshListener);
                        gridView.setMultiple(false);
                        areaDialog.showBottomView(gridView, true);
                        areaDialog.show();
                        break;
                    default:
                        break;
                }
            }
        };
        backView.setOnClickListener(dismissClick);
        searchView.setOnClickListener(dismissClick);
        typeLayout.setOnClickListener(dismissClick);
        areaLayout.setOnClickListener(dismissClick);
        companyLibUpdateView.setOnClickListener(dismissClick);
    }

    /**
     * Builds the history list from the stored JSON; a missing, empty or empty-array value falls
     * through to the no-history view at the end.
     */
    public void initHistory(){
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));

        SpUtils store = SpUtils.getInstance(this);
        String history = store.get("quality_search");

        final Gson gson = new Gson();
        if (!TextUtils.isEmpty(history)) {
            final List<String> historyList = gson.fromJson(history,new TypeToken<List<String>>() {}.getType());
            if(historyList != null && historyList.size() > 0){
                final BaseQuickAdapter<String, BaseViewHolder> historyAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_history,historyList) {
                    @Override
                    protected void convert(final BaseViewHolder viewHolder, String item) {
                        viewHolder.setText(R.id.txt_title,item);
                        viewHolder.getView(R.id.img_del).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.showConfirmDialog(QyzzSearchHistoryActivity.this,
                                        "要删除历史记录吗？",
                                        getString(R.string.activity_qggc_info_search8),
                                        getString(R.string.sure),
                                        getResources().getString(R.string.cancel),
                                        new CustomDialog.ButtonClickListener() {
                                            @Override
                                            public void onAction(CustomDialog dialog, int button, Object data) {
                                                dialog.dismiss();
                                                // Uses the holder's current adapter position, not a
                                                // position captured at bind time, so earlier
                                                // deletions do not shift which entry is removed.
                                                historyList.remove(viewHolder.getAdapterPosition());
                                                notifyDataSetChanged();

                                                // The shortened list is written back at once, so the
                                                // next search() builds on it.
                                                store.put("quality_search",gson.toJson(historyList));
                                            }
                                        },
                                        new CustomDialog.ButtonClickListener() {
                                            @Override
                                            public void onAction(CustomDialog dialog, int button, Object data) {
                                                dialog.dismiss();
                                            }
                                        });
                            }
                        });
                    }
                };
                historyRecycler.setAdapter(historyAdapter);
                deleteAllView.setVisibility(View.VISIBLE);
                noHistoryView.setVisibility(View.GONE);
                historyAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Fills the box and moves the cursor to its end before searching, so later
                        // filter changes pick this term up from the box.
                        searchEdit.setText(historyList.get(position));
                        searchEdit.setSelection(historyList.get(position).length());
                        search(historyList.get(position));
                    }
                });

                deleteAllView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.showConfirmDialog(getActivity(),
                                getString(R.string.activity_qggc_info_search6),
                                getString(R.string.activity_qggc_info_search7),
                                getString(R.string.sure),
                                getString(R.string.cancel),
                                new CustomDialog.ButtonClickListener() {
                                    @Override
                                    public void onAction(CustomDialog dialog, int button, Object data) {
                                        dialog.dismiss();
                                        historyList.clear();
                                        historyAdapter.notifyDataSetChanged();

                                        // An empty string is stored, and both initHistory and
                                        // search() read that as no history.
                                        store.put("quality_search","");

                                        deleteAllView.setVisibility(View.GONE);
                                        noHistoryView.setVisibility(View.VISIBLE);
                                    }
                                },
                                new CustomDialog.ButtonClickListener() {
                                    @Override
                                    public void onAction(CustomDialog dialog, int button, Object data) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                });

                // The return skips the no-history fallback below.
                return;
            }
        }
        //不存在搜索记录
        deleteAllView.setVisibility(View.GONE);
        noHistoryView.setVisibility(View.VISIBLE);
    }

    /**
     * Creates resultList and the adapter bound to it; later code clears and appends to this same
     * list rather than replacing it.
     */
    public void initResultList() {
        resultList = new ArrayList<>();
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new BaseQuickAdapter<QualificationList.ListBean, BaseViewHolder>(R.layout.item_qyzz_search_result_listview, resultList) {
            @Override
            protected void convert(final BaseViewHolder viewHolder, QualificationList.ListBean item) {
                TextView name = (TextView)viewHolder.getView(R.id.txt_name);
                TextView content = (TextView)viewHolder.getView(R.id.txt_content);
                TextView address = (TextView)viewHolder.getView(R.id.txt_address);

                // Names are rendered as HTML. API 24 and later use the flag overload, and older
                // versions use the one-argument form.
                name.setText(Build.VERSION.SDK_INT >= 24?Html.fromHtml(item.getName(),Html.FROM_HTML_MODE_COMPACT):Html.fromHtml(item.getName()));
                content.setText("资质分类:" + item.getQualified());
                address.setText("地区: " + item.getArea());
                // f is the adapter's own field, not the activity's
                name.setPadding(ScreenUtils.dp2px(mContext,15.0F),ScreenUtils.dp2px(mContext,15.0F),
                        ScreenUtils.dp2px(mContext,15.0F),ScreenUtils.dp2px(mContext,7.0F));
                content.setVisibility(View.VISIBLE);
                address.setVisibility(View.VISIBLE);
            }
        };
        resultAdapter.setOnItemClickListener(this);
        resultRecycler.setAdapter(resultAdapter);
        resultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more reuses every other entry already in queryParams, so it keeps the
                // filters of the last query sent, with only page updated.
                queryParams.put("page",String.valueOf(page));
                presenter.loadQualifications(queryParams);
            }
        }, resultRecycler);
        // With the list still empty here, load-more stays off until enough rows fill the screen.
        resultAdapter.disableLoadMoreIfNotFullPage(resultRecycler);
        resultAdapter.setEnableLoadMore(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles a result carrying a "city" extra: JSON for a province-to-cities map that
        // replaces areaMap.
        if(requestCode==1020 && resultCode==Activity.RESULT_OK){
            String cities = data.getStringExtra("city");
            if(!TextUtils.isEmpty(cities)){
                Gson gson = new Gson();
                Map<String, List<String>> areaAllMap = gson.fromJson(cities,
                        new TypeToken<Map<String, List<String>>>(){}.getType());
                areaMap = areaAllMap;

                Set<String> keys = areaMap.keySet();
                StringBuilder builder = new StringBuilder();
                // The label joins all cities in the map's iteration order, with "全部" replaced by
                // the province name. Example: {"P":["全部"],"Q":["A","B"]} gives "P,A,B".
                for(String key : keys){
                    List<String> values = areaMap.get(key);
                    for (String value : values) {
                        if("全部".equals(value)){
                            builder.append(key+",");
                        }else {
                            builder.append(value + ",");
                        }
                    }
                }

                areaList = buildAreaJson(areaMap);
                if(builder.length()>0){
                    String s = builder.substring(0,builder.length()-1);
                    areaView.setText(s);

                    if(!TextUtils.isEmpty(searchEdit.getText().toString())){
                        page = 1;
                        queryParams.put("page",String.valueOf(page));
                        // Here area carries the joined label, and areaList carries the structured
                        // JSON built from the same map.
                        queryParams.put("area",s);
                        queryParams.put("areaList",areaList.toString());
                        queryParams.put("name",searchEdit.getText().toString());
                        queryParams.put("qualifiedType","不限".equals(qualifiedType)?"":qualifiedType);
                        queryParams.put("pageSize",String.valueOf(10));
                        resultList.clear();
                        resultAdapter.notifyDataSetChanged();
                        showLoading();
                        presenter.loadQualifications(queryParams);
                    }else{
                        ToastUtils.show(QyzzSearchHistoryActivity.this,"请输入企业名称！");
                    }
                }
            }
        }
        // The superclass is still called for every request code, including ones not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initListeners.
        presenter.detachView();
    }
}
