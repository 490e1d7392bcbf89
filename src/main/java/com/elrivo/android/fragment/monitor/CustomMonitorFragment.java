/*
 * Displays one monitor type's list of entries and switches between three states: the list, an
 * empty panel and a no-permission panel. The entries are fetched through CustomPresenter and
 * mirrored to a per-type JSON cache in SpUtils. initPresenter builds the request maps and, when
 * logged in, sends the first list and remind-way requests. initData finds the views and registers
 * on EventBus, and initViews fills the per-type texts and rebuilds the adapter from the cache.
 * Presenter callbacks change monitorList and the visible panel, and row buttons send delete or
 * enable requests whose results return to showDeleteResult and showModifyResult. Swipe-to-refresh,
 * RefreshEvent, PaymentEvent and onResume each reload page 1.
 */
package com.elrivo.android.fragment.monitor;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.MemberCenterActivity;
import com.elrivo.android.activity.MembersResultActivity;
import com.elrivo.android.activity.MonitorModifyActivity;
import com.elrivo.android.activity.NoticeListCustomActivity;
import com.elrivo.android.bean.AddCustomMsg;
import com.elrivo.android.bean.AddressBean;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.Monitor;
import com.elrivo.android.bean.MonitorFragmentEvent;
import com.elrivo.android.bean.RemindWay;
import com.elrivo.android.data.AddressRepository;
import com.elrivo.android.fragment.BaseFragment;
import com.elrivo.android.interf.CustomView;
import com.elrivo.android.presenter.CustomPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
 * Shows one monitor type's list ("20", "30" or "40" in initViews) with three states: the list, a
 * no-permission panel, and an empty panel. The presenter calls back on showList,
 * showDeleteResult and the other CustomView methods.
 */
public class CustomMonitorFragment extends BaseFragment implements CustomView {


    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * initialize and showEmpty make otherParent visible and choose which of noPermissionLayout and
     * emptyLayout is visible. showList only hides otherParent and leaves the visibility of those
     * two as it was.
     */
    private LinearLayout otherParent, noPermissionLayout, emptyLayout;
    private TextView noPermissionTip, knowMemberView, noPermissionType, permissionExplain,
            emptyTip, emptyType, emptyMsg;

    private int itemLimit = 6;
    private int monitorKind;
    /**
     * Monitor type code. It is sent as the "type" request parameter, is part of both cache keys,
     * and selects the case in the switches of initViews and the click handlers.
     */
    private String type;
    private String typeDescription = "";
    private String typeTitle = "";
    /**
     * Last remind way from showRemindWay, or null after a non-success status. The edit button
     * passes it to MonitorModifyActivity as "remindway". An error result leaves the previous value
     * in place.
     */
    public RemindWay remindWay;

    /**
     * Adapter positions of the row whose delete or enable request was last sent, or -1 until a row
     * is acted on. They hold a position, not an id, so each result is applied to whichever row
     * sits at that position when the result arrives.
     */
    private int deletePosition = -1, modifyPosition = -1;
    private BaseQuickAdapter<Monitor.ListBean, BaseViewHolder> adapter;
    private CustomPresenter presenter;
    /**
     * The adapter is built over this list. The code changes the list in place and then calls
     * notifyDataSetChanged. initPresenter creates a new list every time it runs.
     */
    public List<Monitor.ListBean> monitorList;
    /**
     * Request maps for the list call (type, page, pageSize) and the remind-way call (type).
     * initPresenter and onResume rebuild them, while the refresh paths only rewrite the page
     * entry.
     */
    private Map<String, String> requestParams;
    private Map<String, String> remindParams;
    private Gson gson;
    /**
     * Page number of the list request. This class only ever sets it to 1, so the page == 1 branch
     * of showList runs on every success: it clears the list and rewrites the cache.
     */
    private int page = 1;
    protected int pageIndex = 1;

    /**
     * Static, so one flag is shared by all instances, whatever their type. It is true when the
     * last list load, cache read or delete left rows to show. When it is false, onResume shows the
     * empty panel.
     */
    static boolean hasCache;

    /**
     * The field values are also saved in the fragment arguments, so a fragment re-created through
     * the no-arg constructor reads them back in createView.
     */
    @SuppressLint("ValidFragment")
    public CustomMonitorFragment(int kind, String type) {
        monitorKind = kind;
        this.type = type;
        Bundle arguments = new Bundle();
        arguments.putInt("kind", kind);
        arguments.putString("type", type);
        setArguments(arguments);
    }

    /**
     * Falls back to type "30" so that the switch in initViews and the cache keys always have a
     * type.
     */
    public CustomMonitorFragment() {
        type = "30";
    }

    /**
     * Builds the adapter and fills it from the cached JSON saved by showList. The key is the
     * class name plus "json" plus type, so each type has its own cache entry.
     */
    private void loadCachedList() {
        // The adapter has to exist before the cache is read, because the cached rows are added to
        // monitorList and then announced through the adapter. Since initViews calls this method,
        // each initViews run replaces the adapter.
        setupAdapter();
        // An empty string is the default for a missing key. In that case the list stays as it is
        // and hasCache is not touched.
        String json = SpUtils.getInstance("jsonCache").getString(CustomMonitorFragment.class.getName() + "json" + type, "");
        if (!TextUtils.isEmpty(json)) {
            // This local Type shadows the type field only inside this block. The cache key above
            // was built from the field before the shadowing.
            Type type = new TypeToken<ArrayList<Monitor.ListBean>>() {
            }.getType();
            // Gson rebuilds the same element type that showList wrote. addAll appends the cached
            // rows after any rows monitorList already holds.
            List<Monitor.ListBean> tList = gson.fromJson(json, type);
            monitorList.addAll(tList);
            adapter.notifyDataSetChanged();
            hasCache = true;
        }
    }

    @Override
    protected View createView() {
        // Argument values replace the constructor values, so a fragment that the system re-creates
        // still knows its kind and type.
        if (getArguments() != null) {
            monitorKind = getArguments().getInt("kind");
            type = getArguments().getString("type");
        }
        // rootView and hostActivity are not declared in this class; they come from BaseFragment.
        // Every later method reads them, so this has to run first.
        rootView = View.inflate(getActivity(), R.layout.fragment_custom_monitor, null);
        hostActivity = getActivity();
        return rootView;
    }

    @Override
    public void showList(BaseModel<Monitor> bean) {
        // The spinner stops for every status, so a swipe refresh ends even when the response is
        // rejected.
        refreshLayout.setRefreshing(false);
        // "10000" is treated as success, and "30000" brings up the no-permission panel. Any other
        // status leaves the list, the cache and the panels unchanged.
        if (bean.status.equals("10000")) {
            // Page 1 replaces the list and overwrites the per-type cache with exactly this page.
            // The cache therefore always holds the last successful first page.
            if (page == 1) {
                monitorList.clear();
                SpUtils spCache = SpUtils.getInstance("jsonCache");
                String json = gson.toJson(bean.data.getList());
                spCache.putString(CustomMonitorFragment.class.getName() + "json" + type, json);
            }
            // On success, bean.data and its list must be non-null. An empty list is allowed and
            // leads to the empty panel below.
            monitorList.addAll(bean.data.getList());
            adapter.notifyDataSetChanged();
            // For example, a page of 3 rows sets hasCache to true and shows the list. A page of 0
            // rows sets it to false and shows the empty panel.
            if (monitorList.size() > 0) {
                hasCache = true;
                showList();
            } else {
                hasCache = false;
                showEmpty();
            }
        } else if (bean.status.equals("30000")) {
            // The list and its cache keep their contents; only the visible panel changes.
            initialize();
            hasCache = false;
        }
    }


    @Override
    public void showListError(Throwable throwable) {
        // A failure clears hasCache, so the next onResume shows the empty panel even if cached
        // rows are on screen.
        hasCache = false;
        refreshLayout.setRefreshing(false);
        ToastUtils.show(hostActivity, hostActivity.getResources().getString(R.string.exception_net_except));
    }

    @Override
    protected void initData() {
        // Every lookup goes through rootView, so createView must have run first. initViews and the
        // three state methods rely on these fields being set.
        otherParent = rootView.findViewById(R.id.ll_custom_other_parent);
        refreshLayout = rootView.findViewById(R.id.srl);
        recyclerView = rootView.findViewById(R.id.rv);
        noPermissionTip = rootView.findViewById(R.id.tv_no_permission_tip);
        knowMemberView = rootView.findViewById(R.id.tv_know_member);
        noPermissionType = rootView.findViewById(R.id.tv_no_permission_monitor_type);
        permissionExplain = rootView.findViewById(R.id.tv_permission_explain);
        noPermissionLayout = rootView.findViewById(R.id.ll_no_permission);
        emptyTip = rootView.findViewById(R.id.tv_empty_tip);
        emptyType = rootView.findViewById(R.id.tv_empty_type);
        emptyLayout = rootView.findViewById(R.id.ll_empty);
        emptyMsg = rootView.findViewById(R.id.tv_empty_msg2);
        refreshLayout.setColorSchemeColors(hostActivity.getResources().getColor(R.color.blue_2));
        // A swipe resets to page 1 and reuses the existing request maps, so it needs initPresenter
        // to have built them. It reloads both the list and the remind way.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestParams.put("page", String.valueOf(page));
                presenter.getMonitorList(requestParams);
                presenter.getRemindWay(remindParams);
            }
        });
        // Gson is created only here, so showList, showRemindWay and loadCachedList all depend on
        // initData having run.
        gson = new Gson();
        // Registration happens here and unregistration in onDestroy. A second initData call on
        // the same instance would register it twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void showDeleteResult(BaseModel<Object> bean) {
        // Any status other than "10000" counts as a failure. The list is left untouched and no
        // reload is sent.
        if (!bean.status.equals("10000")) {
            ToastUtils.show(hostActivity, hostActivity.getResources().getString(R.string.delete_monitor_fail));
            return;
        }
        ToastUtils.show(hostActivity, hostActivity.getResources().getString(R.string.delete_monitor_success));
        // deletePosition was captured when the confirm button was tapped. The row is removed
        // locally at once, so the panel can switch right away. If no position was recorded (-1),
        // only the reload below updates the list.
        if (deletePosition != -1) {
            monitorList.remove(deletePosition);
        }
        adapter.notifyDataSetChanged();
        if (monitorList.size() > 0) {
            showList();
            hasCache = true;
        } else {
            showEmpty();
            hasCache = false;
        }
        // A full reload of page 1 follows the local removal. When it arrives, showList replaces
        // the list and the cache with the server's copy.
        page = 1;
        requestParams.put("page", String.valueOf(page));
        presenter.getMonitorList(requestParams);
    }

    @Override
    public void showDeleteError(Throwable throwable) {
        // Only a toast is shown here. deletePosition keeps its value until the next confirmed
        // delete overwrites it.
        ToastUtils.show(hostActivity, hostActivity.getResources().getString(R.string.delete_monitor_fail));
    }

    @Override
    protected void initListeners() {
        knowMemberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member center opens only when checkLogin returns true.
                if (TApplication.checkLogin(hostActivity)) {
                    IntentUtils.startActivity(hostActivity, MemberCenterActivity.class);
                }
            }
        });
    }

    @Override
    public void showModifyResult(BaseModel<AddCustomMsg> bean) {
        // Any status other than "10000" counts as a failure and leaves the row's flag unchanged.
        if (!bean.status.equals("10000")) {
            ToastUtils.show(hostActivity, hostActivity.getResources().getString(R.string.modify_fail));
            return;
        }
        ToastUtils.show(hostActivity, hostActivity.getResources().getString(R.string.modify_success));
        // The flag is flipped locally the same way fl_enable built its request: "10" becomes "20",
        // and any other value becomes "10". For example, an enabled row with "10" becomes "20",
        // and on rebind it shows the not-enabled text and the disable icon.
        monitorList.get(modifyPosition).setAvailable(monitorList.get(modifyPosition).getAvailable().equals("10") ? "20" : "10");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showModifyError(Throwable throwable) {
        ToastUtils.show(hostActivity, hostActivity.getResources().getString(R.string.modify_fail));
    }

    @Override
    protected void initViews() {
        // This method needs initData to have looked up the views first.
        emptyMsg.setText(R.string.not_custom_tip2_1);
        // Only "20", "30" and "40" have cases here. Any other type keeps the layout's default
        // texts, and typeDescription and typeTitle stay empty.
        switch (type) {
            case "30":
                noPermissionTip.setText(R.string.no_permission_monitor_tip1);
                noPermissionType.setText(R.string.fragment_mine4);
                permissionExplain.setText(R.string.permission_explain1);
                emptyTip.setText(R.string.you_did_not_monitor_proxy);
                emptyType.setText(R.string.fragment_mine4);
                typeDescription = "进行代理监测后，每当招标代理机构产生新的动态，系统将会立刻为会员单位发送相应提示，帮助会员单位及时掌握代理机构动态、代理项目变更等情况。";
                typeTitle = "代理监测";
                break;
            case "20":
                noPermissionTip.setText(R.string.no_permission_monitor_tip2);
                noPermissionType.setText(R.string.fragment_mine2);
                permissionExplain.setText(R.string.permission_explain2);
                emptyTip.setText(R.string.you_did_not_monitor_owner);
                emptyType.setText(R.string.fragment_type7);
                typeDescription = "进行业主监测后，每当业主产生新的动态，系统将会立刻为会员单位发送相应提示，帮助您及时掌握业主需求，获取一手资料并适时进行工作调整。";
                typeTitle = "业主监测";

                break;
            case "40":
                noPermissionTip.setText(R.string.no_permission_monitor_tip2);
                noPermissionType.setText(R.string.compete_opponent);
                permissionExplain.setText(R.string.permission_explain3);
                emptyTip.setText(R.string.you_did_not_monitor_opponent);
                emptyType.setText("对手监测");
                typeDescription = "进行对手监测后，每当竞争对手产生新的动态，系统将会立刻做出相应提示，帮助会员单位及时掌握竞争对手投标动态、销售区域变动情况，获取一手资料并及时调整。";
                typeTitle = "竞争对手";
                break;
        }
        // A logged-out user sees the no-permission panel. A logged-in user gets the list view,
        // which the cache load below and later responses fill.
        if (!TApplication.isLogin()) {
            initialize();
        } else {
            showList();
        }
        // This runs after the panel is chosen, so the adapter is rebuilt and the cached rows are
        // bound even while the no-permission panel is showing. They stay hidden until showList
        // makes refreshLayout visible.
        loadCachedList();
    }

    @Override
    public void showRemindWay(BaseModel<RemindWay> bean) {
        // On success the remind way is stored and cached per type, under the RemindWay class name
        // followed by the type. Any other status clears it. In both cases a MonitorFragmentEvent
        // carrying the type is posted.
        if (bean.status.equals("10000")) {
            remindWay = bean.data;
            SpUtils spCache = SpUtils.getInstance("jsonCache");
            String json = gson.toJson(remindWay);
            spCache.putString(RemindWay.class.getName() + type, json);
            EventBus.getDefault().post(new MonitorFragmentEvent(type));
        } else {
            remindWay = null;
            EventBus.getDefault().post(new MonitorFragmentEvent(type));
        }
    }

    /**
     * An error neither changes remindWay nor posts MonitorFragmentEvent.
     */
    @Override
    public void showRemindWayError(Throwable throwable) {

    }

    @Override
    public void initPresenter() {
        // Everything is created anew, so a second call, such as the one from updateMember,
        // replaces the old list, presenter and maps. The adapter was built over the old list
        // object until setupAdapter runs again from initViews.
        monitorList = new ArrayList<>();
        presenter = new CustomPresenter();
        presenter.init();
        presenter.attachView(this);
        requestParams = new HashMap<>();
        remindParams = new HashMap<>();
        // Requests are sent only when logged in. Otherwise the maps stay empty until a logged-in
        // onResume fills them.
        if (TApplication.isLogin()) {
            requestParams.put("type", type);
            requestParams.put("page", String.valueOf(page));
            // Every request this class sends asks for page 1 with a pageSize of 10.
            requestParams.put("pageSize", String.valueOf(10));
            presenter.getMonitorList(requestParams);
            remindParams.put("type", type);
            presenter.getRemindWay(remindParams);
        }
    }

    /**
     * The no-permission state hides the list and shows only the no-permission panel. It is used
     * when the user is logged out and for status "30000".
     */
    public void initialize() {
        refreshLayout.setVisibility(View.GONE);
        otherParent.setVisibility(View.VISIBLE);
        noPermissionLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Only refreshLayout and otherParent change. The inner panels keep whatever visibility
     * initialize or showEmpty last gave them.
     */
    public void showList() {
        refreshLayout.setVisibility(View.VISIBLE);
        otherParent.setVisibility(View.GONE);
    }


    /**
     * The empty state: refreshLayout is hidden and only the empty panel shows.
     */
    public void showEmpty() {
        refreshLayout.setVisibility(View.GONE);
        otherParent.setVisibility(View.VISIBLE);
        noPermissionLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }


    /**
     * A new LinearLayoutManager and a new adapter are created on every call, and the adapter is
     * bound to the monitorList that is current at that moment.
     */
    public void setupAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new BaseQuickAdapter<Monitor.ListBean, BaseViewHolder>(R.layout.item_custom2, monitorList) {
            @Override
            protected void convert(final BaseViewHolder helper, final Monitor.ListBean item) {
                // Row numbers are adapter positions plus one, so the first row shows "1".
                helper.setText(R.id.tv_number, String.valueOf(helper.getAdapterPosition() + 1));
                helper.setText(R.id.tv_title, item.getTitle());
                final TextView keyView = (TextView) helper.getView(R.id.tv_key);
                TextView timeView = (TextView) helper.getView(R.id.tv_time);
                TextView enableView = (TextView) helper.getView(R.id.tv_enable);
                FrameLayout deleteLayout = (FrameLayout) helper.getView(R.id.fl_delete);
                FrameLayout editLayout = (FrameLayout) helper.getView(R.id.fl_edit);
                FrameLayout enableLayout = (FrameLayout) helper.getView(R.id.fl_enable);
                FrameLayout lookLayout = (FrameLayout) helper.getView(R.id.fl_look);
                final ImageView editIcon = (ImageView) helper.getView(R.id.iv_edit);
                final ImageView enableIcon = (ImageView) helper.getView(R.id.iv_enable);
                final ImageView lookIcon = (ImageView) helper.getView(R.id.iv_look);
                final LinearLayout rootLayout = (LinearLayout) helper.getView(R.id.ll_root);
                // For each entry the city is used if present, otherwise the area, and each name
                // gets a trailing comma. For example, an entry with city "A" and one with area "B"
                // and no city build "A,B,", and the substring below cuts it to "A,B".
                List<Monitor.AreaBean> areas = item.getAreaList();
                StringBuilder areaBuilder = new StringBuilder();
                if (areas != null) {
                    for (int i = 0; i < areas.size(); i++) {
                        Monitor.AreaBean areaBean = areas.get(i);
                        if (TextUtils.isEmpty(areaBean.getCity())) {
                            areaBuilder.append(areaBean.getArea()).append(",");
                        } else {
                            areaBuilder.append(areaBean.getCity()).append(",");
                        }
                    }
                }
                SpannableString keyword;
                // With no area names, only the address label is shown.
                if (areaBuilder.length() > 0) {
                    keyword = new SpannableString(hostActivity.getResources().getString(R.string.message_address_) + areaBuilder.substring(0, areaBuilder.length() - 1));
                } else {
                    keyword = new SpannableString(hostActivity.getResources().getString(R.string.message_address_));
                }
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#999999"));
                // Greys the first 4 characters, the label prefix.
                // This assumes the message_address_ string is at least 4 characters long, or
                // setSpan throws.
                keyword.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                keyView.setText(keyword);
                SpannableString time = new SpannableString(hostActivity.getResources().getString(R.string.monitor_time_) + item.getTime());
                // The first 5 characters of the time label are greyed, so R.string.monitor_time_
                // must be at least 5 characters long. The same span object is set on both strings.
                time.setSpan(span, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                timeView.setText(time);
                // If the normal flag is not "true", the row shows the not-effective text whatever
                // its available flag is. Otherwise "10" reads as enabled and any other value as
                // not enabled.
                enableView.setText("true".equals(item.getNormal()) ? ("10".equals(item.getAvailable()) ? hostActivity.getResources().getString(R.string.has_enable) : hostActivity.getResources().getString(R.string.has_not_enable)) : hostActivity.getResources().getString(R.string.has_not_effect));
                // One listener serves all four buttons and dispatches on the id of the clicked
                // view. It captures this binding's item and helper, so a tap acts on the row most
                // recently bound to this holder.
                View.OnClickListener actionListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.fl_delete:
                                DialogUtils.showConfirmDialog(hostActivity, hostActivity.getString(R.string.fragment_custom1), hostActivity.getResources().getString(R.string.fragment_custom2), hostActivity.getResources().getString(R.string.sure), hostActivity.getResources().getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                                    @Override
                                    public void onAction(CustomDialog dialog, int button, Object data) {
                                        dialog.dismiss();
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("monitorId", item.getId());
                                        // The position is read when the user confirms, not when
                                        // the row was bound, so it gives the row's place in the
                                        // list at that moment.
                                        deletePosition = helper.getAdapterPosition();
                                        presenter.deleteMonitor(params);
                                    }
                                }, new CustomDialog.ButtonClickListener() {
                                    @Override
                                    public void onAction(CustomDialog dialog, int button, Object data) {
                                        dialog.dismiss();
                                    }
                                });
                                break;
                            case R.id.fl_edit:
                                // equals is called on getNormal here, so the value must not be
                                // null. The display code uses the null-tolerant "true".equals form
                                // instead.
                                if (item.getNormal().equals("true")) {
                                    Bundle customBundle = new Bundle();
                                    // The Monitor.ListBean and the RemindWay are passed as
                                    // Parcelables. remindWay is null if the last remind-way
                                    // response was not a success.
                                    customBundle.putParcelable("datas", item);
                                    customBundle.putString("INTENT_KEY_TYPE", item.getType());
                                    customBundle.putParcelable("remindway", remindWay);
                                    customBundle.putString("jumptype", "modify");
                                    IntentUtils.startActivity(hostActivity, MonitorModifyActivity.class, customBundle);
                                } else {
                                    showPermissionDialog();
                                }
                                break;
                            case R.id.fl_enable:
                                if (item.getNormal().equals("true")) {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("monitorId", item.getId());
                                    params.put("name", item.getTitle());
                                    params.put("infoType", item.getInfoType());
                                    params.put("channelName", item.getChannelName());
                                    params.put("keyword", item.getKeyword());
                                    params.put("qcode", item.getQcode());
                                    params.put("type", item.getType());
                                    // The request sends the row's full settings with only the
                                    // available flag flipped: "10" becomes "20", and any other
                                    // value becomes "10". The row itself is flipped only after
                                    // showModifyResult sees success.
                                    params.put("available", item.getAvailable().equals("10") ? "20" : "10");
                                    params.put("scope", item.getScope());
                                    JSONArray jsonArray = new JSONArray();
                                    // Areas are sent as a JSON array of objects with area and
                                    // areaFlag, looked up by name. A row with no area sends a
                                    // single entry for the fixed name used in the else branch.
                                    boolean noArea = StringUtils.isEmpty(item.getArea());
                                    try {
                                        if (!noArea) {
                                            // Each comma-separated name is looked up on its own,
                                            // so an area of "A,B" gives two objects in that order.
                                            // getAddressByName must return a bean for each name,
                                            // because its fields are read without a check.
                                            String[] areaProvinces = item.getArea().split(",");
                                            for (int i = 0; i < areaProvinces.length; i++) {
                                                AddressRepository repository = new AddressRepository();
                                                AddressBean addressBean = repository.getAddressByName(areaProvinces[i]);
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("area", addressBean.getName());
                                                jsonObject.put("areaFlag", addressBean.getAddressLv());
                                                jsonArray.put(jsonObject);
                                            }
                                        } else {
                                            AddressRepository repository = new AddressRepository();
                                            AddressBean bean = repository.getAddressByName("全国");
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("area", bean.getName());
                                            jsonObject.put("areaFlag", bean.getAddressLv());
                                            jsonArray.put(jsonObject);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    params.put("areaList", jsonArray.toString());
                                    presenter.modifyMonitor(params);
                                    // The position is recorded after modifyMonitor returns, and
                                    // showModifyResult reads it to flip that row.
                                    modifyPosition = helper.getAdapterPosition();
                                } else {
                                    showPermissionDialog();
                                }

                                break;
                            case R.id.fl_look:
                                if (item.getNormal().equals("true")) {
                                    Bundle bundle = new Bundle();
                                    // The look button sends the fragment's type, not
                                    // item.getType() as the edit button does. The titles below
                                    // match those in the row click handler and must be kept in
                                    // step with it.
                                    bundle.putString("INTENT_KEY_TYPE", type);
                                    bundle.putString("INTENT_KEY_ID", item.getId());
                                    bundle.putString("customKeyword", item.getKeyword());
                                    switch (type) {
                                        case "10":
                                            bundle.putString("INTENT_KEY_TITLE", "信息定制");
                                            break;
                                        case "20":
                                            bundle.putString("INTENT_KEY_TITLE", "业主监测");
                                            break;
                                        case "30":
                                            bundle.putString("INTENT_KEY_TITLE", "代理监测");
                                            break;
                                        case "40":
                                            bundle.putString("INTENT_KEY_TITLE", "对手监测");
                                            break;
                                    }
                                    IntentUtils.startActivity(hostActivity, NoticeListCustomActivity.class, bundle);
                                } else {
                                    showPermissionDialog();
                                }
                                break;
                        }
                    }
                };
                deleteLayout.setOnClickListener(actionListener);
                editLayout.setOnClickListener(actionListener);
                enableLayout.setOnClickListener(actionListener);
                lookLayout.setOnClickListener(actionListener);
                // The tag is the id and the position joined as strings; for example, id "7" at
                // position 2 gives "72".
                keyView.setTag(item.getId() + helper.getAdapterPosition());
                if (keyView.getTag().equals(item.getId() + helper.getAdapterPosition())) {
                    // Effective rows get the focused edit and look icons and an enable icon that
                    // matches their available flag. Other rows get the normal background and grey
                    // icons, and always the disable icon.
                    if ("true".equals(item.getNormal())) {
                        editIcon.setImageResource(R.mipmap.ic_custom_edit_focus);
                        if ("10".equals(item.getAvailable())) {
                            enableIcon.setImageResource(R.mipmap.ic_custom_enable);
                        } else {
                            enableIcon.setImageResource(R.mipmap.ic_custom_disable);
                        }
                        lookIcon.setImageResource(R.mipmap.ic_custom_look_focus);
                    } else {
                        rootLayout.setBackgroundResource(R.mipmap.ic_custom_item_bg_normal);
                        editIcon.setImageResource(R.mipmap.ic_custom_edit_normal);
                        enableIcon.setImageResource(R.mipmap.ic_custom_disable);
                        lookIcon.setImageResource(R.mipmap.ic_custom_look_normal);
                    }

                    // the background depends on how many lines the area text wraps to, known only after layout
                    keyView.post(new Runnable() {
                        @Override
                        public void run() {
                            // More than one line of area text selects the taller backgrounds. A
                            // single line selects the variants whose names end in 1.
                            if (keyView.getLineCount() > 1) {
                                if ("true".equals(item.getNormal())) {
                                    rootLayout.setBackgroundResource(R.mipmap.ic_custom_item_bg);
                                } else {
                                    rootLayout.setBackgroundResource(R.mipmap.ic_custom_item_bg_normal);
                                }
                            } else {
                                if ("true".equals(item.getNormal())) {
                                    rootLayout.setBackgroundResource(R.mipmap.ic_custom_item_bg1);
                                } else {
                                    rootLayout.setBackgroundResource(R.mipmap.ic_custom_item_bg_normal1);
                                }
                            }

                        }
                    });
                }
            }
        };
        // A tap anywhere on a row opens the same notice list as the look button, with the same
        // permission check.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                // position indexes monitorList directly, which matches the adapter only while the
                // adapter is built over this same list.
                final Monitor.ListBean item = monitorList.get(position);
                if (item.getNormal().equals("true")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("INTENT_KEY_TYPE", type);
                    bundle.putString("INTENT_KEY_ID", item.getId());
                    bundle.putString("customKeyword", item.getKeyword());
                    // Type "10" has a title here, though initViews sets no texts for it.
                    switch (type) {
                        case "10":
                            bundle.putString("INTENT_KEY_TITLE", "信息定制");
                            break;
                        case "20":
                            bundle.putString("INTENT_KEY_TITLE", "业主监测");
                            break;
                        case "30":
                            bundle.putString("INTENT_KEY_TITLE", "代理监测");
                            break;
                        case "40":
                            bundle.putString("INTENT_KEY_TITLE", "对手监测");
                            break;
                    }
                    IntentUtils.startActivity(hostActivity, NoticeListCustomActivity.class, bundle);
                } else {
                    showPermissionDialog();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Both buttons only dismiss the dialog; it tells the user about the permission and opens
     * nothing.
     */
    public void showPermissionDialog() {
        DialogUtils.showConfirmDialog(getActivity(),
                hostActivity.getResources().getString(R.string.member_permission_tip),
                hostActivity.getResources().getString(R.string.monitor_dissmss_tip),
                getString(R.string.sure), getString(R.string.cancel),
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        // While logged in, both request maps are rebuilt on every resume, so type, page and
        // pageSize are present even if initPresenter ran while logged out.
        super.onResume();
        if (TApplication.isLogin()) {
            showList();
            requestParams = new HashMap<>();
            remindParams = new HashMap<>();
            requestParams.put("type", type);
            requestParams.put("page", String.valueOf(page));
            requestParams.put("pageSize", String.valueOf(10));
            presenter.getMonitorList(requestParams);
            remindParams.put("type", type);
            presenter.getRemindWay(remindParams);
            // hasCache still reflects the state from before these requests return. A resume with
            // no loaded rows therefore shows the empty panel until showList answers, and a
            // successful non-empty response switches back to the list.
            if (!hasCache) {
                showEmpty();
            }
            // A missing user level is set to "10" on the user info object.
            if (TextUtils.isEmpty(TApplication.getUserInfo().getLevelId())) {
                TApplication.getUserInfo().setLevelId("10");
            }
        } else {
            initialize();
        }

    }

    /**
     * Carries a refresh flag for updateList; a false flag only writes the log line.
     */
    public static class RefreshEvent {
        public boolean refresh;

        public RefreshEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }

    /**
     * Sticky: the last RefreshEvent posted before registration is delivered right after
     * register(). This requires initPresenter to have built requestParams and remindParams before
     * initData registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateList(RefreshEvent event) {
        // Reloads page 1 and the remind way, reusing the current request maps.
        if (event.refresh) {
            page = 1;
            requestParams.put("page", String.valueOf(page));
            presenter.getMonitorList(requestParams);
            presenter.getRemindWay(remindParams);
        }
        LogUtils.log("EventBus updateList");
    }

    /**
     * This subscriber is sticky too, so a PaymentEvent posted before registration is delivered
     * when register runs in initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateMember(MembersResultActivity.PaymentEvent event) {
        // A successful payment rebuilds the presenter, list and maps and reruns initViews. That
        // resets the texts and the panel, then loads the cache into a new adapter. A failed
        // payment changes nothing.
        if (event.success) {
            page = 1;
            initPresenter();
            initViews();
        }
    }
}
