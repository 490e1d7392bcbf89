/*
 * Variant host for the same three monitor types, with a TitleView header whose right button adds a
 * monitor item for the selected type. canAddMonitor decides from the user's level and remaining
 * count whether adding is allowed; when it isn't, initialize shows an upgrade prompt leading to
 * MemberCenterActivity. When allowed, the chosen child's remindWay sets an INTENT_KEY_BOOLEAN flag
 * and its monitorList is checked against a fixed cap of six before one of three add activities
 * opens. initViews settles monitorType through selectTab before initFragments builds the children
 * and shows the matching one.
 */
package com.elrivo.android.fragment.main;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.MemberCenterActivity;
import com.elrivo.android.activity.custom.CustomAddJzds_NewActivity;
import com.elrivo.android.activity.custom.CustomAddYz_NewActivity;
import com.elrivo.android.activity.custom.CustomAddZsdl_NewActivity;
import com.elrivo.android.bean.RemindWay;
import com.elrivo.android.fragment.BaseFragment;
import com.elrivo.android.fragment.monitor.CustomMonitorFragment;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class Monitor_ViewPagerFragment extends  BaseFragment{

	private static Monitor_ViewPagerFragment instance;
	private TitleView titleView;
	private TextView proxyTab, ownerTab, opponentTab;
	private  CustomMonitorFragment proxyFragment, ownerFragment, opponentFragment;
	private int  entryType; // 入口类型，为 1 时显示返回按钮
	private String  monitorType = "30"; // 监测类型 
	private List<Fragment> fragments = new ArrayList<>();
	private int currentTab = -1;
	
	/**
	 * Fixed cap per type: a child list with 6 or more items blocks adding and shows a toast.
	 */
	private int maxMonitorCount = 6;
	
	@Override
	public void initPresenter() {
		
	}

	@Override
	protected View createView() {
		instance = this;
		this.rootView = View.inflate(getActivity(), R.layout.fragment_monitor, null);
		return rootView;
	}
	
	/**
	 * Like a plain replace of the container's child; switches here are never added to the back
	 * stack, and re-selecting the shown position does nothing.
	 */
	private void showTab(int position) {
        if (this.currentTab == position) {
            return;
        }
        FragmentTransaction ft = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.view_parent, this.fragments.get(position));
        ft.commitAllowingStateLoss();
        this.currentTab = position;
    }

    /**
     * Clears all three tabs, then selects one and records its type; a type matching no case leaves
     * every tab unselected and monitorType unchanged.
     */
    private void selectTab(String type) {
        this.proxyTab.setSelected(false);
        this.ownerTab.setSelected(false);
        this.opponentTab.setSelected(false);
        switch (type) {
            case "20":
            	this.monitorType = "20";
                this.ownerTab.setSelected(true);
                break;
            case "30":
            	this.monitorType = "30";
                this.proxyTab.setSelected(true);
                break;
            case "40":
            	this.monitorType = "40";
                this.opponentTab.setSelected(true);
                break;
        }
    }
    
    /**
     * Shows the upgrade prompt: the confirm button dismisses and opens MemberCenterActivity, the
     * cancel button only dismisses.
     */
    private void initialize() {
    	
    	DialogUtils.showConfirmDialog(getActivity(), getString(R.string.prompt),"抱歉，您的权限不足，请到会员升级进行升级", "前往升级", "取消", new CustomDialog.ButtonClickListener() {

			@Override
			public void onAction(CustomDialog dialog, int which, Object data) {
				dialog.dismiss();
				IntentUtils.startActivity(getActivity(), MemberCenterActivity.class);
			}
		}, new CustomDialog.ButtonClickListener() {

			@Override
			public void onAction(CustomDialog dialog, int which, Object data) {
				dialog.dismiss();
				
			}
		});
	}

	@Override
	protected void initData() {
		titleView = (TitleView) rootView.findViewById(R.id.title_view);
	}
	
	//判断是否可以新建监测项目：返回True为可以新建；返回False为不可以新建
	public boolean canAddMonitor(String monitor_type){
		// An empty level is written back into the shared user info as "10" before parsing.
		if (TextUtils.isEmpty(TApplication.getUserInfo().getLevelId())) {
        	TApplication.getUserInfo().setLevelId("10");
        }
		boolean bool = false;
		
		//判断会员等级
		switch (monitor_type) {
			case "30":
				if(Integer.parseInt(TApplication.getUserInfo().getLevelId()) >= 20){
					bool = true;
				}
				break;
			case "20":
				if(Integer.parseInt(TApplication.getUserInfo().getLevelId()) > 20){
					bool = true;
				}
				break;
			case "40":
				if(Integer.parseInt(TApplication.getUserInfo().getLevelId()) > 20){
					bool = true;
				}
				break;
			default:
					bool = true;
		}
		
		// Level "10" with a remain other than "-1" grants adding regardless of the type rule
		// above.
		if(TApplication.getUserInfo().getLevelId().equals("10") && !TApplication.getUserInfo().getRemain().equals("-1")){
			bool = true;
		}
		
		return bool;
	}

	@Override
	protected void initListeners() {
		// Value 1 shows the blue back image; any other value hides the left button.
		if (this.entryType == 1) {
			titleView.setLeftBtnImg(R.drawable.icon_back_blue);
		} else {
			titleView.setLeftBtnImgVisible(View.GONE);
		}
		
		titleView.setRightBtnImg(R.drawable.nav_add, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                if (!TApplication.checkLogin(getActivity())) {
                    return;
                }
                
                // When adding isn't allowed, only the upgrade prompt appears.
                if(!canAddMonitor(monitorType)){
                	initialize();
                }else{
                	Bundle bundle = new Bundle();
                	bundle.putString("INTENT_KEY_TYPE", monitorType);
                	switch (monitorType) {
						case "30": 
							// Nothing happens when the child or its monitorList is null.
							if(proxyFragment != null && proxyFragment.monitorList != null){
								RemindWay remindWay = proxyFragment.remindWay; //提醒方式
				                // Here the flag depends on the mode's remind code, not its id: a
				                // non-empty code gives false, otherwise true.
				                if (remindWay != null && remindWay.getMode() != null
				                		&& !TextUtils.isEmpty(remindWay.getMode().getRemindWay())) {
				                	bundle.putBoolean("INTENT_KEY_BOOLEAN", false);
				                }else {
				                	bundle.putBoolean("INTENT_KEY_BOOLEAN", true);
				                }
				                
				                if(proxyFragment.monitorList != null && proxyFragment.monitorList.size() >= maxMonitorCount){
				                	ToastUtils.show(getActivity(), "添加定制条数已达上限");
				                	return;
				                }
				                
				                IntentUtils.startActivity(getActivity(), CustomAddZsdl_NewActivity.class,bundle);
							}
							break;
						case "20":
							if(ownerFragment != null && ownerFragment.monitorList != null){
								RemindWay remindWay = ownerFragment.remindWay; //提醒方式
								if (remindWay != null && remindWay.getMode() != null
										&& !TextUtils.isEmpty(remindWay.getMode().getRemindWay())) {
									bundle.putBoolean("INTENT_KEY_BOOLEAN", false);
								}else {
									bundle.putBoolean("INTENT_KEY_BOOLEAN", true);
								}
								
								if(ownerFragment.monitorList != null && ownerFragment.monitorList.size() >= maxMonitorCount){
				                	ToastUtils.show(getActivity(), "添加定制条数已达上限");
				                	return;
				                }
								
								IntentUtils.startActivity(getActivity(), CustomAddYz_NewActivity.class,bundle);
							}
							break;
						case "40":
							if(opponentFragment != null && opponentFragment.monitorList != null){
								RemindWay remindWay = opponentFragment.remindWay; //提醒方式
								if (remindWay != null && remindWay.getMode() != null
										&& !TextUtils.isEmpty(remindWay.getMode().getRemindWay())) {
									bundle.putBoolean("INTENT_KEY_BOOLEAN", false);
								}else {
									bundle.putBoolean("INTENT_KEY_BOOLEAN", true);
								}
								
								if(opponentFragment.monitorList != null && opponentFragment.monitorList.size() >= maxMonitorCount){
									ToastUtils.show(getActivity(), "添加定制条数已达上限");
				                	return;
				                }
								
								IntentUtils.startActivity(getActivity(), CustomAddJzds_NewActivity.class,bundle);
							}
							break;
					}
                }
			}
		});
	}

	/**
	 * selectTab runs first so monitorType is settled before initFragments chooses which child to
	 * show.
	 */
	@Override
	protected void initViews() {
		titleView.setBgColor(R.color.white,R.color.blue_light);
		titleView.setTitle("决策监测");
		this.selectTab(monitorType);
        this.initFragments();
	}
	
	private void initFragments() {
        proxyFragment = new CustomMonitorFragment(0, "30");
        ownerFragment = new CustomMonitorFragment(0, "20");
        opponentFragment = new CustomMonitorFragment(0, "40");
        fragments.add(proxyFragment);
        fragments.add(ownerFragment);
        fragments.add(opponentFragment);
        // Type to index follows the order added above: "20" to 1, "30" to 0, "40" to 2; any other
        // type shows no child.
        switch (monitorType) {
	        case "20":
	            this.showTab(1);
	            break;
	        case "30":
	            this.showTab(0);
	            break;
	        case "40":
	            this.showTab(2);
	            break;
        }
    }

}
