/*
 * Shows the signed-in user's saved monitors in a pull-to-refresh list and lets them add, edit,
 * enable or disable, delete or open each one. The fragment acts as the presenter's CustomView:
 * initPresenter, onResume, pull-to-refresh, a finished delete and a sticky RefreshEvent each ask
 * for page 1 of the list and for the reminder settings, and the results come back through the
 * show* methods. showList refills monitorList, which the adapter renders, and caches the page as
 * JSON that loadCachedList restores on the next start. Row actions store the row's adapter
 * position in deletePosition or enablePosition until the matching result callback changes that row
 * locally. initialize, showContent and showEmptyList switch between the permission panel, the list
 * and the empty view.
 */
package com.elrivo.android.fragment.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.MemberCenterActivity;
import com.elrivo.android.activity.NoticeListCustomActivity;
import com.elrivo.android.activity.custom.CustomAdd_NewActivity;
import com.elrivo.android.activity.custom.CustomSetEmail_NewActivity;
import com.elrivo.android.bean.AddCustomMsg;
import com.elrivo.android.bean.AddressBean;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.Monitor;
import com.elrivo.android.bean.RemindWay;
import com.elrivo.android.data.AddressRepository;
import com.elrivo.android.fragment.BaseFragment;
import com.elrivo.android.interf.CustomView;
import com.elrivo.android.presenter.CustomPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.dplus.UMADplus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CustomView so the presenter's responses arrive in the show* methods. The fragment
 * owns the list data that the adapter reads.
 */
public class Custom_NewFragment extends BaseFragment implements CustomView {
    /**
     * Every assignment in this class sets the page to 1. Because of that, each successful list
     * response takes the replace-and-cache branch in showList.
     */
    private int page = 1;
    private CustomPresenter presenter;
    /**
     * The adapter holds this same list instance, so it is changed in place with clear, addAll or
     * remove, followed by notifyDataSetChanged, and is never reassigned after creation.
     */
    private List<Monitor.ListBean> monitorList;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout emptyLayout;
    /**
     * Holds the list request's "type" and "page" entries. onResume builds a new map; the refresh
     * paths reuse it and only rewrite "page".
     */
    private Map<String, String> queryParams;
    /**
     * Holds the reminder-settings request, with "type" set to monitorType.
     */
    private Map<String, String> typeParams;
    private BaseQuickAdapter<Monitor.ListBean, BaseViewHolder> adapter;
    private ImageView addButton;
    private ImageView backButton;
    /**
     * When this is 1, the back button is shown and finishes the host activity.
     */
    private int fromType;
    private LinearLayout receiveSettingLayout;
    private TextView receiveTypeText;
    /**
     * The settings from the last successful remind-way response. It is null before any response
     * and after a non-success status. While it is null, the add button only hides the red dot and
     * the settings row shows a no-permission toast.
     */
    private RemindWay remindWay;
    public Activity activity;
    private Context context;
    /**
     * Adapter position of the row whose delete was confirmed, kept until showDeleteResult runs; it
     * starts at -1.
     */
    private int deletePosition = -1;
    private View redDotView;
    private SpUtils prefs;
    /**
     * Adapter position of the row whose enable state was last requested; showModifyResult flips
     * that row.
     */
    private int enablePosition = -1;
    private LinearLayout otherParentLayout;
    private TextView tipsText;
    private RelativeLayout permissionLayout;
    private TextView updateMemberText;
    private TextView permissionTypeText;
    protected int pageStart = 1;
    /**
     * Static, so every instance shares it. It is set true when rows are shown or loaded from the
     * cache, and false on an empty list, a permission status or a list error.
     */
    static boolean hasData;
    /**
     * Sent as the remind-way "type" and passed to the settings, add and notice screens. It keeps
     * "10" when the no-argument constructor is used.
     */
    private String monitorType = "10";
    private View lineView;
    private Gson gson;

    /**
     * When the system recreates a fragment it uses the no-argument constructor. In that case
     * fromType falls back to 0 and monitorType to "10".
     */
    @SuppressLint("ValidFragment")
    public Custom_NewFragment(int fromType, String monitorType) {
        this.fromType = fromType;
        this.monitorType = monitorType;
    }

    public Custom_NewFragment() {
    }


    @Override
    protected View createView() {
        // Inflates with the context stored in onAttach and no parent; the result is kept in
        // rootView for the findViewById calls in initData.
        rootView = View.inflate(context, R.layout.fragment_custom_new, null);
        return rootView;
    }

    @Override
    public void showList(BaseModel<Monitor> model) {
        // Stopped first, so the spinner ends whatever status comes back.
        refreshLayout.setRefreshing(false);
        if (model.status.equals("10000")) {
            // Clears and caches only on page 1. The cache holds just this page's items, under the
            // class name plus "json" in the "jsonCache" store, the same key that loadCachedList
            // reads.
            if (page == 1) {
                monitorList.clear();
                SpUtils cacheJson = SpUtils.getInstance("jsonCache");
                String json = gson.toJson(model.data.getList());
                cacheJson.putString(Custom_NewFragment.class.getName() + "json", json);
            }
            monitorList.addAll(model.data.getList());
            adapter.notifyDataSetChanged();
            // For example, a response with zero items leaves the list empty, so the empty layout
            // replaces the list.
            if (monitorList.size() > 0) {
                showContent();
                hasData = true;
            } else {
                hasData = false;
                showEmptyList();
            }
        } else if (model.status.equals("30000")) {
            hasData = false;
            // Shown inside the permission panel that initialize makes visible.
            String tips = "信息定制需要VIP会员才能定制，请您注册账号升级会员，升级会员将可了解更多精彩内容。" +
                    "如有疑问，请您拨打客服热线：400-000-0000。谢谢！";
            tipsText.setText(tips);
            initialize();
        }
    }

    @Override
    public void showListError(Throwable error) {
        hasData = false;
        refreshLayout.setRefreshing(false);
        ToastUtils.show(activity, activity.getResources().getString(R.string.exception_net_except));
    }

    @Override
    protected void initData() {
        otherParentLayout = rootView.findViewById(R.id.ll_custom_other_parent);
        permissionLayout = rootView.findViewById(R.id.rl_permission);
        tipsText = rootView.findViewById(R.id.txt_tips);
        updateMemberText = rootView.findViewById(R.id.tv_custom_update_member);
        permissionTypeText = rootView.findViewById(R.id.tv_permission_type);
        refreshLayout = rootView.findViewById(R.id.srl);
        lineView = rootView.findViewById(R.id.v_line);
        recyclerView = rootView.findViewById(R.id.rv);
        emptyLayout = rootView.findViewById(R.id.ll_empty);
        addButton = rootView.findViewById(R.id.iv_add);
        backButton = rootView.findViewById(R.id.iv_back);
        receiveSettingLayout = rootView.findViewById(R.id.ll_receive_setting);
        receiveTypeText = rootView.findViewById(R.id.tv_receive_type);
        redDotView = rootView.findViewById(R.id.v_red_dot);
        refreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.blue_2));
        // A pull resets to page 1 and reuses queryParams and typeParams. initPresenter or onResume
        // must have created those maps before the first pull.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            queryParams.put("page", String.valueOf(page));
            presenter.getMonitorList(queryParams);
            presenter.getRemindWay(typeParams);
        });
        gson = new Gson();
        // Reads and writes the red-dot flag in the activity's preferences; the add button writes
        // "false" here.
        prefs = SpUtils.getInstance(activity);
        // The red dot on the add button stays until the button has been used once
        String value = prefs.get("custom_add_dot");
        // Any non-empty value hides the dot, so the "false" stored by the add button counts as
        // already used.
        if (TextUtils.isEmpty(value)) {
            redDotView.setVisibility(View.VISIBLE);
        } else {
            redDotView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDeleteResult(BaseModel<Object> model) {
        if (!model.status.equals("10000")) {
            ToastUtils.show(activity, activity.getResources().getString(R.string.delete_custom_fail));
            return;
        }
        ToastUtils.show(activity, activity.getResources().getString(R.string.delete_custom_success));
        // Removes the row at once so the screen updates before the page-1 reload below brings the
        // list back in line with the server.
        if (deletePosition != -1) {
            monitorList.remove(deletePosition);
        }
        adapter.notifyDataSetChanged();
        // If the removed row was the last one, the empty layout appears until the reload answers.
        if (monitorList.size() > 0) {
            showContent();
            hasData = true;
        } else {
            hasData = false;
            showEmptyList();
        }
        page = 1;
        queryParams.put("page", String.valueOf(page));
        presenter.getMonitorList(queryParams);
    }

    @Override
    public void showDeleteError(Throwable error) {
        ToastUtils.show(activity, activity.getResources().getString(R.string.delete_custom_fail));
    }

    @Override
    protected void initListeners() {
        // Only fromType 1 gets a working back button; every other value hides it.
        if (fromType == 1) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        } else {
            backButton.setVisibility(View.GONE);
        }
        receiveSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on the settings row unless checkLogin passes.
                if (!TApplication.checkLogin(context)) return;
                // The loaded settings and monitorType go to the settings screen as "datas" and
                // "INTENT_KEY_TYPE".
                if (remindWay != null) {
                    UMADplus.track(context,"dz_sz");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("datas", remindWay);
                    bundle.putString("INTENT_KEY_TYPE", monitorType);
                    IntentUtils.startActivity(activity, CustomSetEmail_NewActivity.class, bundle);
                } else {
                    ToastUtils.show(activity, activity.getResources().getString(R.string.no_current_permission));
                }
            }
        });
        updateMemberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the member centre screen only after checkLogin passes.
                if (!TApplication.checkLogin(context)) return;
                IntentUtils.startActivity(activity, MemberCenterActivity.class);
            }
        });
    }


    @Override
    public void showModifyResult(BaseModel<AddCustomMsg> model) {
        if (!model.status.equals("10000")) {
            ToastUtils.show(activity, activity.getResources().getString(R.string.modify_fail));
            return;
        }
        ToastUtils.show(activity, activity.getResources().getString(R.string.modify_success));
        // The same flip that the request sent: "10" becomes "20", and any other value becomes
        // "10". The refresh then rebinds the row's enable text and icon.
        monitorList.get(enablePosition).setAvailable(monitorList.get(enablePosition)
                .getAvailable().equals("10") ? "20" : "10");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showModifyError(Throwable error) {
        ToastUtils.show(activity, activity.getResources().getString(R.string.modify_fail));
    }

    @Override
    protected void initViews() {
        // Guests keep the other panel; onResume then fills it with the guest tips.
        if (TApplication.isLogin()) {
            showContent();
        }
        // Creates the adapter and shows any cached rows before the network answers. It needs gson
        // from initData and monitorList from initPresenter to be set already.
        loadCachedList();
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TApplication.checkLogin(context)) return;
                UMADplus.track(context,"dz_jia");
                // Marks the red dot as used so initData keeps it hidden from now on.
                prefs.putString("custom_add_dot","false");
                redDotView.setVisibility(View.GONE);
                // While remindWay is null, the click only hides the dot.
                if (remindWay != null) {
                    // The row limit comes from the loaded settings. For example, with a maximum of
                    // 5, five rows open the limit dialog and four rows open the add screen.
                    int maxMonitor = StringUtils.toInt(remindWay.getMaxMonitor());
                    if  (monitorList.size() >= maxMonitor) {
                        String title = activity.getString(R.string.prompt);
                        String content = "添加定制条数已达上限";
                        String leftText = activity.getResources().getString(R.string.sure3);
                        // Both dialog buttons only dismiss it.
                        DialogUtils.showConfirmDialog(activity, title, content, leftText, "",
                                new CustomDialog.ButtonClickListener() {
                                    @Override
                                    public void onAction(CustomDialog dialog, int actionType, Object data) {
                                        dialog.dismiss();
                                    }
                                }, new CustomDialog.ButtonClickListener() {
                                    @Override
                                    public void onAction(CustomDialog dialog, int actionType, Object data) {
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("INTENT_KEY_TYPE", monitorType);
                        // The add screen receives a new list holding the current rows, not the
                        // adapter's own list instance.
                        ArrayList<Monitor.ListBean> newList = new ArrayList<>();
                        newList.addAll(monitorList);
                        bundle.putParcelableArrayList("array", newList);
                        // True only when the settings have a mode whose id is empty. A missing
                        // mode gives false.
                        boolean isNewBieCustom = remindWay.getMode() != null && TextUtils.isEmpty(remindWay.getMode().getId());
                        bundle.putBoolean("INTENT_KEY_BOOLEAN", isNewBieCustom);
                        bundle.putParcelable("remindway", remindWay);
                        IntentUtils.startActivity(context, CustomAdd_NewActivity.class, bundle);
                    }
                }
            }
        });
        permissionTypeText.setText("信息定制");
        // The spacer is as tall as the status bar on Lollipop and later, and has zero height on
        // earlier versions.
        ViewGroup.LayoutParams layoutParams = lineView.getLayoutParams();
        layoutParams.height = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? StatusBarUtils.getStatusBarHeight(context) : 0;
        lineView.setLayoutParams(layoutParams);
    }

    /**
     * Restores the rows that showList last cached for page 1.
     */
    private void loadCachedList() {
        // Called first so the adapter exists before notifyDataSetChanged.
        initAdapter();
        SpUtils cacheJson = SpUtils.getInstance("jsonCache");
        // An empty default means nothing was cached yet, and then the list stays empty.
        String json = cacheJson.getString(Custom_NewFragment.class.getName() + "json", "");
        if (!TextUtils.isEmpty(json)) {
            // The TypeToken keeps the generic element type, so Gson builds Monitor.ListBean
            // objects rather than maps.
            Type type = new TypeToken<ArrayList<Monitor.ListBean>>() {
            }.getType();
            List<Monitor.ListBean> list = gson.fromJson(json, type);
            if (list != null) {
                monitorList.addAll(list);
                adapter.notifyDataSetChanged();
            }
            // Set whenever a cached string exists, even if it parsed to null.
            hasData = true;
        }
    }

    @Override
    public void showRemindWay(BaseModel<RemindWay> model) {
        if (model.status.equals("10000")) {
            remindWay = model.data;
            SpUtils cacheJson = SpUtils.getInstance("jsonCache");
            // The cache key includes monitorType, so each type's settings are stored separately.
            cacheJson.putString(RemindWay.class.getName() + monitorType, gson.toJson(remindWay));
            updateRemindWayText();
            initListeners();
        } else {
            remindWay = null;
        }
    }

    @Override
    public void showRemindWayError(Throwable error) {
        // The settings row listener is replaced so it only shows a load-failure toast. A later
        // successful remind-way response sets the original listener again.
        receiveSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(activity, activity.getResources().getString(R.string.data_load_fail));
            }
        });
    }

    @Override
    public void initPresenter() {
        monitorList = new ArrayList<>();
        presenter = new CustomPresenter();
        presenter.init();
        presenter.attachView(this);
        queryParams = new HashMap<String, String>();
        typeParams = new HashMap<String, String>();
        // Guests send no requests. The list "type" is always "10", while the remind-way request
        // uses monitorType.
        if (TApplication.isLogin()) {
            queryParams.put("type", "10");
            queryParams.put("page", String.valueOf(page));
            presenter.getMonitorList(queryParams);
            typeParams.put("type", monitorType);
            presenter.getRemindWay(typeParams);
        }
    }

    /**
     * Shows the permission panel and hides both the list and the empty view; the caller sets
     * tipsText first.
     */
    public void initialize() {
        refreshLayout.setVisibility(View.GONE);
        otherParentLayout.setVisibility(View.VISIBLE);
        permissionLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the list and hides the other panel.
     */
    public void showContent() {
        refreshLayout.setVisibility(View.VISIBLE);
        otherParentLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the empty view in place of the list and the permission panel.
     */
    public void showEmptyList() {
        refreshLayout.setVisibility(View.GONE);
        otherParentLayout.setVisibility(View.VISIBLE);
        permissionLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Binds monitorList to a vertical list whose rows show each monitor's actions and state.
     */
    public void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BaseQuickAdapter<Monitor.ListBean, BaseViewHolder>
                (R.layout.item_custom2, monitorList) {
            @Override
            protected void convert(final BaseViewHolder helper, final Monitor.ListBean item) {
                // Row numbers start at 1 for display.
                helper.setText(R.id.tv_number, String.valueOf(helper.getAdapterPosition() + 1));
                helper.setText(R.id.tv_title, item.getTitle());
                final TextView keyText = helper.getView(R.id.tv_key);
                TextView timeText = helper.getView(R.id.tv_time);
                TextView enableText = helper.getView(R.id.tv_enable);
                final FrameLayout deleteLayout = helper.getView(R.id.fl_delete);
                final FrameLayout editLayout = helper.getView(R.id.fl_edit);
                final FrameLayout enableLayout = helper.getView(R.id.fl_enable);
                final FrameLayout lookLayout = helper.getView(R.id.fl_look);
                final ImageView editImg = helper.getView(R.id.iv_edit);
                final ImageView enableImg = helper.getView(R.id.iv_enable);
                final ImageView lookImg = helper.getView(R.id.iv_look);
                final TextView statusText = helper.getView(R.id.tv_status);
                final LinearLayout container = helper.getView(R.id.ll_root);
                SpannableString spannableString1 = new SpannableString(activity.getResources().
                        getString(R.string.keyword_) + item.getKeyword());
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#999999"));
                // The grey span covers the first 4 characters, and the time span below covers the
                // first 5. setSpan needs the combined label and value to be at least that long.
                spannableString1.setSpan(fcs, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                keyText.setText(spannableString1);
                SpannableString spannableString2 = new SpannableString(activity.getResources()
                        .getString(R.string.custom_time_) + item.getTime());
                spannableString2.setSpan(fcs, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                timeText.setText(spannableString2);
                // Rows whose "normal" is not "true" show the not-effective text, whatever their
                // available value.
                if ("true".equals(item.getNormal())) {
                    if ("10".equals(item.getAvailable())) {
                        enableText.setText(activity.getResources().getString(R.string.has_enable));
                    } else {
                        enableText.setText(activity.getResources().getString(R.string.has_not_enable));
                    }
                } else {
                    enableText.setText(activity.getResources().getString(R.string.has_not_effect));
                }
                // One listener serves all four row buttons and tells them apart by view id. It
                // captures this row's item and holder.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.fl_delete:
                                DialogUtils.showConfirmDialog(activity,
                                        activity.getString(R.string.fragment_custom1),
                                        activity.getResources().getString(R.string.fragment_custom2),
                                        activity.getResources().getString(R.string.sure),
                                        activity.getResources().getString(R.string.cancel),
                                        new CustomDialog.ButtonClickListener() {
                                            @Override
                                            public void onAction(CustomDialog dialog, int actionType, Object data) {
                                                dialog.dismiss();
                                                Map<String, String> deleteMap = new HashMap<>();
                                                deleteMap.put("monitorId", item.getId());
                                                // The position is read when the user confirms, so it
                                                // matches the row as it stands at that moment.
                                                deletePosition = helper.getAdapterPosition();
                                                presenter.deleteMonitor(deleteMap);
                                            }
                                        }, new CustomDialog.ButtonClickListener() {
                                            @Override
                                            public void onAction(CustomDialog dialog, int actionType, Object data) {
                                                dialog.dismiss();
                                            }
                                        });
                                break;
                            case R.id.fl_edit:
                                // Rows whose "normal" is not "true" get the permission dialog
                                // instead of an action, and the same holds for enable and look.
                                if (item.getNormal().equals("true")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("datas", item);
                                    bundle.putString("INTENT_KEY_TYPE", item.getType());
                                    bundle.putParcelable("remindway", remindWay);
                                    IntentUtils.startActivity(activity, CustomAdd_NewActivity.class, bundle);
                                } else {
                                    showPermissionDialog();
                                }
                                break;
                            case R.id.fl_enable:
                                if (item.getNormal().equals("true")) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("monitorId", item.getId());
                                    map.put("name", item.getTitle());
                                    map.put("infoType", item.getInfoType());
                                    map.put("channelName", item.getChannelName());
                                    map.put("keyword", item.getKeyword());
                                    map.put("qcode", item.getQcode());
                                    map.put("type", item.getType());
                                    // Requests the opposite of the current state, "10" ↔ "20".
                                    // showModifyResult applies the same flip locally once the
                                    // server accepts it.
                                    map.put("available", item.getAvailable().equals("10") ? "20" : "10");
                                    map.put("scope", item.getScope());
                                    // An empty area list means nationwide, and a single entry for
                                    // that name is sent.
                                    boolean isWholeCountry = StringUtils.isEmpty(item.getArea());
                                    JSONArray jsonArray = new JSONArray();
                                    try {
                                        if (!isWholeCountry) {
                                            // Each comma-separated area name is looked up, and its
                                            // name and level are sent.
                                            String[] areaArray = item.getArea().split(",");
                                            for (int i = 0; i < areaArray.length; i++) {
                                                AddressBean addressBean = new AddressRepository().getAddressByName(areaArray[i]);
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("area", addressBean.getName());
                                                jsonObject.put("areaFlag", addressBean.getAddressLv());
                                                jsonArray.put(jsonObject);
                                            }
                                        } else {
                                            AddressBean addressBean = new AddressRepository().getAddressByName("全国");
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("area", addressBean.getName());
                                            jsonObject.put("areaFlag", addressBean.getAddressLv());
                                            jsonArray.put(jsonObject);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    map.put("areaList", jsonArray.toString());
                                    presenter.modifyMonitor(map);
                                    // showModifyResult uses this position to flip the row when the
                                    // response comes back.
                                    enablePosition = helper.getAdapterPosition();
                                } else {
                                    showPermissionDialog();
                                }
                                break;
                            case R.id.fl_look:
                                // Opens the notice list with the same extras as a plain row tap.
                                if (item.getNormal().equals("true")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("INTENT_KEY_TYPE", monitorType);
                                    bundle.putString("INTENT_KEY_ID", item.getId());
                                    bundle.putString("customKeyword", item.getKeyword());
                                    bundle.putString("INTENT_KEY_TITLE", "信息定制");
                                    bundle.putParcelable("datas", item);
                                    bundle.putParcelable("remindway", remindWay);
                                    IntentUtils.startActivity(activity, NoticeListCustomActivity.class, bundle);
                                } else {
                                    showPermissionDialog();
                                }
                                break;
                        }
                    }
                };
                deleteLayout.setOnClickListener(clickListener);
                editLayout.setOnClickListener(clickListener);
                enableLayout.setOnClickListener(clickListener);
                lookLayout.setOnClickListener(clickListener);
                keyText.setTag(item.getId() + helper.getAdapterPosition());
                // Hidden by default so a recycled row does not keep the previous item's status.
                // Only status "0" or "1" shows it again.
                statusText.setVisibility(View.GONE);
                if (keyText.getTag().equals(item.getId() + helper.getAdapterPosition())) {
                    // Normal rows get the focused edit and look icons and an enable icon that
                    // matches "available". Other rows always get the normal icons and the disabled
                    // icon.
                    if ("true".equals(item.getNormal())) {
                        editImg.setImageResource(R.mipmap.ic_custom_edit_focus);
                        if ("10".equals(item.getAvailable())) {
                            enableImg.setImageResource(R.mipmap.ic_custom_enable);
                        } else {
                            enableImg.setImageResource(R.mipmap.ic_custom_disable);
                        }
                        lookImg.setImageResource(R.mipmap.ic_custom_look_focus);
                    } else {
                        // Set at once so the row has a background before the posted runnable below
                        // chooses the final one.
                        container.setBackgroundResource(R.mipmap.ic_custom_item_bg_normal);
                        editImg.setImageResource(R.mipmap.ic_custom_edit_normal);
                        enableImg.setImageResource(R.mipmap.ic_custom_disable);
                        lookImg.setImageResource(R.mipmap.ic_custom_look_normal);
                    }
                    // The background depends on the keyword line count, known only after layout
                    keyText.post(new Runnable() {
                        @Override
                        public void run() {
                            // Keywords that wrap to more than one line get the taller backgrounds;
                            // single lines get the "1" variants.
                            if (keyText.getLineCount() > 1) {
                                if ("true".equals(item.getNormal())) {
                                    container.setBackgroundResource(R.mipmap.ic_custom_item_bg);
                                } else {
                                    container.setBackgroundResource(R.mipmap.ic_custom_item_bg_normal);
                                }
                            } else {
                                if ("true".equals(item.getNormal())) {
                                    container.setBackgroundResource(R.mipmap.ic_custom_item_bg1);
                                } else {
                                    container.setBackgroundResource(R.mipmap.ic_custom_item_bg_normal1);
                                }
                            }
                        }
                    });
                    // Any status other than "0" or "1" leaves the label hidden.
                    if ("0".equals(item.getStatus())) {
                        statusText.setVisibility(View.VISIBLE);
                        statusText.setBackgroundResource(R.drawable.shape_custom_item_examining);
                        statusText.setText(R.string.examining);
                        statusText.setTextColor(activity.getResources().getColor(R.color.red_orange));
                    } else if ("1".equals(item.getStatus())) {
                        statusText.setVisibility(View.VISIBLE);
                        statusText.setBackgroundResource(R.drawable.shape_custom_item_examined);
                        statusText.setText(R.string.examined);
                        statusText.setTextColor(activity.getResources().getColor(R.color.examine_green));
                    }
                }
            }
        };
        // A row tap opens the same notice list as the look button, or the permission dialog for
        // rows that are not normal.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (monitorList.get(position).getNormal().equals("true")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("INTENT_KEY_TYPE", monitorType);
                    bundle.putString("INTENT_KEY_ID", monitorList.get(position).getId());
                    bundle.putString("customKeyword", monitorList.get(position).getKeyword());
                    bundle.putString("INTENT_KEY_TITLE", "信息定制");
                    bundle.putParcelable("datas", monitorList.get(position));
                    bundle.putParcelable("remindway", remindWay);
                    IntentUtils.startActivity(activity, NoticeListCustomActivity.class, bundle);
                } else {
                    showPermissionDialog();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Both dialog buttons only dismiss it; no other action follows.
     */
    public void showPermissionDialog() {
        DialogUtils.showConfirmDialog(getActivity(),
                activity.getResources().getString(R.string.member_permission_tip),
                activity.getResources().getString(R.string.custom_dissmss_tip),
                getString(R.string.sure), getString(R.string.cancel),
                new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int actionType, Object data) {
                        dialog.dismiss();
                    }
                }, new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int actionType, Object data) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Remind-way values "10", "20" and "30" map to the three channel labels. Anything else, or
     * missing settings or mode, shows the unset label.
     */
    private void updateRemindWayText() {
        if (remindWay == null || remindWay.getMode() == null) {
            receiveTypeText.setText("未设置");
        } else {
            String remindWayValue = remindWay.getMode().getRemindWay();
            if ("10".equals(remindWayValue)) {
                receiveTypeText.setText("短信");
            } else if ("20".equals(remindWayValue)) {
                receiveTypeText.setText("邮箱");
            } else if ("30".equals(remindWayValue)) {
                receiveTypeText.setText("短信,邮箱");
            } else {
                receiveTypeText.setText("未设置");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TApplication.isLogin()) {
            queryParams = new HashMap<String, String>();
            page = 1;
            queryParams.put("type", "10");
            queryParams.put("page", String.valueOf(page));
            presenter.getMonitorList(queryParams);
            typeParams = new HashMap<String, String>();
            typeParams.put("type", monitorType);
            presenter.getRemindWay(typeParams);
        } else {
            tipsText.setText("亲，您是（游客身份）,信息定制需要VIP会员才能定制，请您注册账号升级会员，升级会员将可了解更多精彩内容。如有疑问，请您拨打客服热线：400-000-0000。谢谢！");
            initialize();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events arrive only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateList(Custom_NewFragment.RefreshEvent event) {
        if (event.refresh) {
            page = 1;
            queryParams.put("page", String.valueOf(page));
            presenter.getMonitorList(queryParams);
            presenter.getRemindWay(typeParams);
        }
        LogUtils.log("EventBus updateList");
    }

    /**
     * Event that other screens post to ask this list to reload; refresh false causes only a log
     * line.
     */
    public static class RefreshEvent {
        public boolean refresh;

        public RefreshEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }

}
