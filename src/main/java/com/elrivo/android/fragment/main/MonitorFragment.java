/*
 * Hosts three CustomMonitorFragment children, for monitor types "30", "20" and "40", in the
 * R.id.view_parent container, under a three-tab header with an add button and a receive-mode
 * setting row. monitorType is the shared state: it comes from the arguments, setTabMode changes it
 * on every tab tap, and the add and setting buttons use it to pick which child's remindWay and
 * monitorList to read. A tab tap highlights the tab, swaps the visible child and relabels the
 * receive mode from that child's remindWay. The view must be inflated and its views found before
 * initListeners and initViews run. EventBus registration made in initListeners is dropped in
 * onDestroyView; between those, sticky MonitorFragmentEvent posts refresh the label.
 */
package com.elrivo.android.fragment.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.MonitorModifyActivity;
import com.elrivo.android.activity.custom.CustomSetEmail_NewActivity;
import com.elrivo.android.bean.MonitorFragmentEvent;
import com.elrivo.android.bean.RemindWay;
import com.elrivo.android.fragment.BaseFragment;
import com.elrivo.android.fragment.monitor.CustomMonitorFragment;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.umeng.analytics.dplus.UMADplus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonitorFragment extends BaseFragment {

    /**
     * createView stores the fragment here each time it builds its view.
     */
    private static MonitorFragment instance;
    // 返回按钮和添加按钮
    private ImageView backButton, addButton;
    // 顶部占位线与接收方式设置
    private View lineView;
    private LinearLayout receiveSettingLayout;
    private TextView receiveTypeText;
    // 代理 业主 对手 标签
    private FrameLayout proxyTabLayout, ownerTabLayout, opponentTabLayout;
    // 代理 业主 对手 标签下划线
    private View proxyTabLine, ownerTabLine, opponentTabLine;
    /**
     * Held in fragments at indexes 0, 1 and 2 for types "30", "20" and "40"; the header buttons
     * read their public remindWay and monitorList fields.
     */
    private CustomMonitorFragment proxyFragment, ownerFragment, opponentFragment;

    private int entryType; // 入口类型，为 1 时显示返回按钮
    /**
     * Set from the arguments in createView and by setTabMode on every tab selection; the add and
     * receive-setting buttons read it to choose a child.
     */
    private String monitorType = "30"; // 监测类型
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * -1 means no child has been shown yet; switchTab uses it to skip re-selecting the same tab
     * and to keep the first display off the back stack.
     */
    private int currentTab = -1;

    public MonitorFragment() {
        super();
    }

    /**
     * The values are also saved in the fragment arguments, so a fragment that the system
     * re-creates through the no-argument constructor reads them back in createView.
     */
    @SuppressLint("ValidFragment")
    public MonitorFragment(int entryType, String type) {
        this.entryType = entryType;
        this.monitorType = type;
        Bundle arguments = new Bundle();
        arguments.putInt("entryType", entryType);
        arguments.putString("type", type);
        setArguments(arguments);
    }

    /**
     * Replaces the container's content with fragments[index]; re-tapping the shown tab returns
     * early so no duplicate transaction is made, and each later switch is recorded on the child
     * back stack under the index as its name.
     */
    private void switchTab(int index) {
        if (this.currentTab == index) {
            return;
        }
        FragmentTransaction ft = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.view_parent, this.fragments.get(index));
        if (this.currentTab != -1) {
            ft.addToBackStack("" + index);
        }
        // Allowing state loss lets the switch commit even after the fragment's state was saved, at
        // the cost of the change not surviving a restore.
        ft.commitAllowingStateLoss();
        this.currentTab = index;
    }

    /**
     * 设置代理 业主 对手标签的选中状态
     * @param typename 监测类型
     */
    private void setTabMode(String typename) {
        // Highlights one tab background and shows its underline while hiding the other two; a type
        // matching no case leaves the header unchanged.
        switch (typename) {
            case "30":
                this.proxyTabLayout.setBackgroundResource(R.drawable.shape_monitor_title_bg_left_focus);
                this.ownerTabLayout.setBackgroundResource(R.drawable.shape_monitor_title_bg_middle_normal);
                this.opponentTabLayout.setBackgroundResource(R.drawable.shape_monitor_title_bg_right_normal);
                this.proxyTabLine.setVisibility(View.VISIBLE);
                this.ownerTabLine.setVisibility(View.GONE);
                this.opponentTabLine.setVisibility(View.GONE);
                break;
            case "20":
                this.proxyTabLayout.setBackgroundResource(R.drawable.shape_monitor_title_bg_left_normal);
                this.ownerTabLayout.setBackgroundResource(R.drawable.shape_monitor_title_bg_middle_focus);
                this.opponentTabLayout.setBackgroundResource(R.drawable.shape_monitor_title_bg_right_normal);
                this.proxyTabLine.setVisibility(View.GONE);
                this.ownerTabLine.setVisibility(View.VISIBLE);
                this.opponentTabLine.setVisibility(View.GONE);
                break;
            case "40":
                this.proxyTabLayout.setBackgroundResource(R.drawable.shape_monitor_title_bg_left_normal);
                this.ownerTabLayout.setBackgroundResource(R.drawable.shape_monitor_title_bg_middle_normal);
                this.opponentTabLayout.setBackgroundResource(R.drawable.shape_monitor_title_bg_right_focus);
                this.proxyTabLine.setVisibility(View.GONE);
                this.ownerTabLine.setVisibility(View.GONE);
                this.opponentTabLine.setVisibility(View.VISIBLE);
                break;
        }
        // Stored even when no case matched, so later button handlers see the new type.
        monitorType = typename;
    }

    /**
     * Index order here must match the tab listener's indexes. Example: monitorType "40" gives
     * switchTab(2), showing opponentFragment; a type matching no case shows no child.
     */
    private void initialize() {
        proxyFragment = new CustomMonitorFragment(0, "30");
        ownerFragment = new CustomMonitorFragment(0, "20");
        opponentFragment = new CustomMonitorFragment(0, "40");
        fragments.add(proxyFragment);
        fragments.add(ownerFragment);
        fragments.add(opponentFragment);

        switch (monitorType) {
            case "20":
                switchTab(1);
                break;
            case "30":
                switchTab(0);
                break;
            case "40":
                switchTab(2);
                break;
        }

    }

    @Override
    protected View createView() {
        // Restores the values saved by the two-argument constructor; with the no-argument
        // constructor and no arguments, entryType stays 0 and monitorType "30".
        if (getArguments() != null) {
            entryType = getArguments().getInt("entryType");
            monitorType = getArguments().getString("type");
        }

        instance = this;
        // Inflated with the application context and no parent; hostActivity is kept for the click
        // handlers.
        rootView = View.inflate(TApplication.appContext, R.layout.fragment_monitor, null);
        hostActivity = getActivity();
        return rootView;
    }

    /**
     * 刷新接收方式
     */
    public void refreshReceiveTypeText(String type) {
        // Picks the child matching type and maps its remind mode code to a label. Example: type
        // "20" with the owner child's code "30" shows "短信,邮箱"; an unknown type or missing
        // remindWay or mode shows "未设置".
        RemindWay remindWay = null;
        if ("20".equals(type)) {
            remindWay = ownerFragment.remindWay;
        } else if ("30".equals(type)) {
            remindWay = proxyFragment.remindWay;
        } else if ("40".equals(type)) {
            remindWay = opponentFragment.remindWay;
        }
        if (remindWay == null || remindWay.getMode() == null) {
            this.receiveTypeText.setText("未设置");
            return;
        }
        String typeCode = remindWay.getMode().getRemindWay();
        if ("10".equals(typeCode)) { // 10-短信 20-邮箱 30-短信邮箱
            this.receiveTypeText.setText("短信");
        } else if ("20".equals(typeCode)) {
            this.receiveTypeText.setText("邮箱");
        } else if ("30".equals(typeCode)) {
            this.receiveTypeText.setText("短信,邮箱");
        } else {
            this.receiveTypeText.setText("未设置");
        }
    }

    /**
     * These lookups must happen before initListeners and initViews, which dereference every field
     * set here.
     */
    @Override
    protected void initData() {
        lineView = rootView.findViewById(R.id.v_line);
        backButton = (ImageView) rootView.findViewById(R.id.iv_back); // 返回按钮
        addButton = (ImageView) rootView.findViewById(R.id.iv_add);   // 添加按钮
        proxyTabLayout = (FrameLayout) rootView.findViewById(R.id.fl_proxy); // 代理
        ownerTabLayout = (FrameLayout) rootView.findViewById(R.id.fl_owner); // 业主
        opponentTabLayout = (FrameLayout) rootView.findViewById(R.id.fl_opponent); // 对手
        proxyTabLine = rootView.findViewById(R.id.v_proxy_line);
        ownerTabLine = rootView.findViewById(R.id.v_owner_line);
        opponentTabLine = rootView.findViewById(R.id.v_opponent_line);
        receiveSettingLayout = (LinearLayout) rootView.findViewById(R.id.ll_receive_setting);
        receiveTypeText = (TextView) rootView.findViewById(R.id.tv_receive_type);
    }

    @Override
    protected void initListeners() {
        // Only entryType 1 shows the back button, which finishes the host activity.
        if (this.entryType == 1) {
            this.backButton.setVisibility(View.VISIBLE);
            this.backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    hostActivity.finish();
                }
            });
        } else {
            this.backButton.setVisibility(View.GONE);
        }
        // After the login check, picks the current type's child, records an analytics event, and
        // opens MonitorModifyActivity with jumptype "add" unless the monitor limit is reached.
        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TApplication.checkLogin(hostActivity)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_KEY_TYPE", monitorType);
                CustomMonitorFragment fragment = null;

                if (monitorType.equals("30")) {
                    UMADplus.track(hostActivity, "dljc_jia");
                    fragment = proxyFragment;
                } else if (monitorType.equals("20")) {
                    UMADplus.track(hostActivity, "yzjc_jia");
                    fragment = ownerFragment;
                } else if (monitorType.equals("40")) {
                    UMADplus.track(hostActivity, "dsjc_jia");
                    fragment = opponentFragment;
                }
                RemindWay remindWay = fragment.remindWay; //提醒方式
                // INTENT_KEY_BOOLEAN is false when remindWay is null or its mode has a non-empty
                // id, and true when remindWay exists but the mode is missing or its id is empty.
                if ((remindWay != null && remindWay.getMode() != null && !TextUtils.isEmpty(remindWay.getMode().getId())) || remindWay == null) {
                    bundle.putBoolean("INTENT_KEY_BOOLEAN", false);
                } else {
                    bundle.putBoolean("INTENT_KEY_BOOLEAN", true);
                }
                // A null remindWay is put into the bundle as a null Parcelable.
                bundle.putParcelable("remindway", remindWay);
				
                // 监测条数已达上限时提示
                if(remindWay != null && fragment.monitorList != null && fragment.monitorList.size() >=  StringUtils.toInt(remindWay.getMaxMonitor())){
                	 // Both dialog buttons only dismiss it.
                	 DialogUtils.showConfirmDialog(hostActivity, hostActivity.getString(R.string.prompt),hostActivity.getResources().getString(R.string.current_monitor_limit),hostActivity
                             .getResources().getString(R.string.sure3),
                             "",
                             new CustomDialog.ButtonClickListener() {

                                 @Override
                                 public void onAction(CustomDialog dialog, int which, Object obj) {
                                     dialog.dismiss();
                                 }
                             },
                             new CustomDialog.ButtonClickListener() {

                                 @Override
                                 public void onAction(CustomDialog dialog, int which, Object obj) {
                                     dialog.dismiss();
                                 }
                             });
                	 return;
                }
                
                bundle.putString("jumptype", "add");
                IntentUtils.startActivity(hostActivity, MonitorModifyActivity.class, bundle);
            }
        });
        // With a remindWay for the current type, after the login check, records an event and opens
        // CustomSetEmail_NewActivity with it as "datas"; when that remindWay is null, shows the
        // permission dialog instead.
        receiveSettingLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RemindWay remindWay = null;
                if ("20".equals(monitorType)) {
                    remindWay = ownerFragment.remindWay;
                } else if ("30".equals(monitorType)) {
                    remindWay = proxyFragment.remindWay;
                } else if ("40".equals(monitorType)) {
                    remindWay = opponentFragment.remindWay;
                }
                if (remindWay != null) {
                    if (TApplication.checkLogin(hostActivity)) {
                        switch (monitorType) {
                            case "30":
                                UMADplus.track(hostActivity, "dljc_sz");
                                break;
                            case "40": //对手决策
                                UMADplus.track(hostActivity, "dsjc_sz");
                                break;
                            case "20": //业主决策
                                UMADplus.track(hostActivity, "yzjc_sz");
                                break;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("datas", remindWay);
                        bundle.putString("INTENT_KEY_TYPE", monitorType); //代理:30 业主:20 对手:40
                        IntentUtils.startActivity(hostActivity,
                                CustomSetEmail_NewActivity.class, bundle);
                    }
                } else {
                    // Both dialog buttons only dismiss it; no navigation follows.
                    DialogUtils.showConfirmDialog(hostActivity,
                            getString(R.string.prompt),
                            "您的权限不足，升级会员享更多服务。如有疑问可咨询：400-000-0000。",
                            hostActivity.getString(R.string.sure2),
                            "",
                            new CustomDialog.ButtonClickListener() {

                                @Override
                                public void onAction(CustomDialog dialog,
                                        int which, Object obj) {
                                    dialog.dismiss();
                                }
                            },
                            new CustomDialog.ButtonClickListener() {

                                @Override
                                public void onAction(CustomDialog dialog,
                                        int which, Object obj) {
                                    dialog.dismiss();
                                }
                            });
                }
            }
        });

        // All three tabs share one listener that dispatches on the clicked view's id.
        proxyTabLayout.setOnClickListener(tabClickListener);
        ownerTabLayout.setOnClickListener(tabClickListener);
        opponentTabLayout.setOnClickListener(tabClickListener);
        // Registered on each view build; onDestroyView unregisters so the next build can register
        // again.
        EventBus.getDefault().register(this);
    }

    /**
     * Order matters: setTabMode updates monitorType first, then switchTab swaps the child, then
     * the label is read from that child's remindWay.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_proxy:
                    setTabMode("30");
                    switchTab(0);
                    refreshReceiveTypeText("30");
                    break;
                case R.id.fl_owner:
                    setTabMode("20");
                    switchTab(1);
                    refreshReceiveTypeText("20");
                    break;
                case R.id.fl_opponent:
                    setTabMode("40");
                    switchTab(2);
                    refreshReceiveTypeText("40");
                    break;
            }
        }
    };

    /**
     * setTabMode runs before initialize so the highlighted tab matches the first child shown. The
     * spacer line gets the status bar height on Lollipop and later, and 0 on older versions.
     */
    @Override
    protected void initViews() {
        setTabMode(monitorType);
        initialize();
        ViewGroup.LayoutParams params = lineView.getLayoutParams();
        params.height = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? StatusBarUtils.getStatusBarHeight((Context) hostActivity) : 0);
        lineView.setLayoutParams(params);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initListeners.
        EventBus.getDefault().unregister(this);
    }

    // 收到事件后刷新接收方式
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateReceiveType(MonitorFragmentEvent event) {
        refreshReceiveTypeText(event.getType());
    }

}
