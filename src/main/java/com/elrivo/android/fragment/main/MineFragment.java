/*
 * Shows the signed-in user's profile page inside MainActivity and routes taps to the app's feature
 * screens. On each resume with a logged-in user it paints the cached TApplication user at once. It
 * then calls loadUserInfo, whose success callback merges the server copy into that shared object,
 * repaints through refreshProfile and saves it to preferences, and finally syncs unread badges
 * from status fields on MainActivity. One shared click listener handles the body entries, and each
 * tap first has to pass TApplication.checkLogin. A sticky NewYearBannerEvent, received between
 * onStart and onStop, toggles the banner against the divider, and the level check on resume can
 * hide the banner again.
 */
package com.elrivo.android.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.activity.CompanyLibActivity;
import com.elrivo.android.activity.Login_NewActivity;
import com.elrivo.android.activity.MainActivity;
import com.elrivo.android.activity.MemberCenterActivity;
import com.elrivo.android.activity.MyCollectActivity;
import com.elrivo.android.activity.MyCollectActivity2;
import com.elrivo.android.activity.ProjectQueryActivity;
import com.elrivo.android.activity.UserDetailActivity;
import com.elrivo.android.activity.WebActivity;
import com.elrivo.android.activity.WinProjectActivity;
import com.elrivo.android.activity.custom.MonitorActivity;
import com.elrivo.android.activity.custom.MyCustomActivity;
import com.elrivo.android.activity.setting.SettingActivity;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.fragment.BaseFragment;
import com.elrivo.android.fragment.monitor.CustomMonitorFragment;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.utils.glide.ImageLoader;
import com.elrivo.android.widget.TitleView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.dplus.UMADplus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

	private TitleView titleView;            // 标题栏
	private ImageView portraitImage;        // 头像图片
	private TextView companyNameText;		// 公司名称
	private TextView membersText;			// 会员类型
	private TextView messageText;			// 招标动探
	private TextView ownerText;				// 业主监测
	private TextView competeText;			// 企业大数据
	private TextView agentText;				// 代理监测
	private LinearLayout companyLibLayout;	// 企业库
	private TextView loginOutText;          // 退出登录
	/**
	 * The four badges are driven by initialize from MainActivity status strings and set INVISIBLE
	 * rather than GONE when their entry is tapped, so the layout keeps their space.
	 */
	private ImageView customBadge10;        // 招标动探消息
	private ImageView customBadge20;        // 业主监测消息
	private ImageView customBadge30;        // 代理监测消息
	private ImageView customBadge40;        // 企业大数据消息
	/**
	 * Set true in onAttach and initData and false in onDestroyView; the success callback of
	 * loadUserInfo checks it, so a reply that comes after the view is gone touches no views.
	 */
	private boolean viewAttached;           // 视图是否绑定
	private TextView memberTipText;			// 会员专享概述
	private ImageView newYearBannerImage;  // 新年banner
	private View memberDividerView;        // 会员特权和收藏夹分隔符

	/**
	 * Host context captured in onAttach; used for launches, preferences, dialogs and image
	 * loading.
	 */
	private Context context;
	/**
	 * Markers on the collect and project query entries; each stays visible until its entry is
	 * tapped once, after which a stored "true" flag keeps it hidden.
	 */
	private ImageView exclusiveAddImage, projectQueryAddImage;
	/**
	 * Default preference store, assigned in initViews; the click listener and the logout dialog
	 * both use it, so they depend on initViews having run.
	 */
	private SpUtils sharedPrefs;

	/**
	 * 加载用户信息
	 */
	private void loadUserInfo() {
		// Refreshes the current user and merges the server copy into the shared TApplication
		// object field by field instead of replacing it.
		TaskExecutor.execute(new TaskCallback() {
			@Override
			public ResponseBean doInBackground() {
				return UserApi.refreshUserInfo(getActivity(), TApplication.getUserInfo());
			}

			@Override
			public void onSuccess(ResponseBean data) {
				// Once the view is destroyed the result is dropped entirely, so neither the shared
				// user nor the stored login record is updated.
				if (viewAttached) {
					// A successful response is expected to carry a UserInfoBean; this cast and
					// every getter below rely on that.
					UserInfoBean userInfoBean = (UserInfoBean) data.getObject();
					UserInfoBean tApplicationUserInfo = TApplication.getUserInfo();
					// If the in-memory user was cleared meanwhile, the record saved at login is
					// restored first; with nothing saved the update stops, leaving the screen and
					// storage untouched.
					if (tApplicationUserInfo == null) {
						//获取本地登录用户信息
						UserInfoBean userBean = (UserInfoBean) SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").getObject("SPKEY_VALUE_USER_LOGIN_INFO");
						if (userBean == null) return;
						TApplication.setUserInfo(userBean);
					}
					// Most fields overwrite the local value only when the server value is
					// non-empty, so a blank reply keeps what was known; for example, an empty
					// portrait in the reply leaves the local portrait URL as it was.
					if(!TextUtils.isEmpty(userInfoBean.getPortrait())){
						TApplication.getUserInfo().setPortrait(userInfoBean.getPortrait());
					}
					if(!TextUtils.isEmpty(userInfoBean.getLevel())){
						TApplication.getUserInfo().setLevel(userInfoBean.getLevel());
					}
					if(!TextUtils.isEmpty(userInfoBean.getContact())){
						TApplication.getUserInfo().setContact(userInfoBean.getContact());
					}
					if(!TextUtils.isEmpty(userInfoBean.getLevel_info())){
						TApplication.getUserInfo().setLevel_info(userInfoBean.getLevel_info());
					}
					if(!TextUtils.isEmpty(userInfoBean.getLevelId())){
						TApplication.getUserInfo().setLevelId(userInfoBean.getLevelId());
					}
					if(!TextUtils.isEmpty(userInfoBean.getRemain())){
						TApplication.getUserInfo().setRemain(userInfoBean.getRemain());
					}
					if(!TextUtils.isEmpty(userInfoBean.getPhoneNumber())){
						TApplication.getUserInfo().setPhoneNumber(userInfoBean.getPhoneNumber());
					}
					if(!TextUtils.isEmpty(userInfoBean.getNickname())){
						TApplication.getUserInfo().setNickname(userInfoBean.getNickname());
					}
					if(!TextUtils.isEmpty(userInfoBean.getGender())){
						TApplication.getUserInfo().setGender(userInfoBean.getGender());
					}
					if(!TextUtils.isEmpty(userInfoBean.getEmail())){
						TApplication.getUserInfo().setEmail(userInfoBean.getEmail());
					}
					if(!TextUtils.isEmpty(userInfoBean.getCompanyName())){
						TApplication.getUserInfo().setCompanyName(userInfoBean.getCompanyName());
					}
					if(!TextUtils.isEmpty(userInfoBean.getCompanyType())){
						TApplication.getUserInfo().setCompanyType(userInfoBean.getCompanyType());
					}
					if(!TextUtils.isEmpty(userInfoBean.getCompanyPosition())){
						TApplication.getUserInfo().setCompanyPosition(userInfoBean.getCompanyPosition());
					}
					if(!TextUtils.isEmpty(userInfoBean.getRegisteredFund())){
						TApplication.getUserInfo().setRegisteredFund(userInfoBean.getRegisteredFund());
					}
					if(!TextUtils.isEmpty(userInfoBean.getQualification())){
						TApplication.getUserInfo().setQualification(userInfoBean.getQualification());
					}
					// These four are copied unconditionally, so an empty or null server value
					// replaces the local one.
					TApplication.getUserInfo().setTelephone(userInfoBean.getTelephone());
					TApplication.getUserInfo().setProvince(userInfoBean.getProvince());
					TApplication.getUserInfo().setDqualification(userInfoBean.getDqualification());
					TApplication.getUserInfo().setIsPerfect(userInfoBean.getIsPerfect());
					// Repaints from the merged object and then saves that same object, so the
					// screen and the stored login record show the same data.
					refreshProfile();
					//保存用户信息
					SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").put("SPKEY_VALUE_USER_LOGIN_INFO", TApplication.getUserInfo());

				}
			}


			// A failed refresh is ignored; the screen keeps the cached profile painted in
			// onResume.
			@Override
			public void onFailure(ResponseBean responseBean) {
			}
		});
	}

	@Override
	protected View createView() {
		// Inflated without a parent; rootView is held by the base class, and initData and
		// initListeners look up every child view through it.
		rootView = View.inflate(getActivity(), R.layout.fragment_mine, null);
		return rootView;
	}

	@Override
	protected void initData() {
		// Sets the flag again here as well because a view recreated after onDestroyView does not
		// go through onAttach a second time.
		viewAttached = true;

		// 标题栏
		titleView = (TitleView) rootView.findViewById(R.id.title_view);
		titleView.setBgColor(R.color.transparent, R.color.white);

		// 头像图片
		portraitImage = (ImageView) rootView.findViewById(R.id.img_portrait);
		// 公司名称
		companyNameText = (TextView) rootView.findViewById(R.id.txt_companyname);
		// 会员类型
		membersText = (TextView) rootView.findViewById(R.id.txt_members);
		// 招标动探
		messageText = (TextView) rootView.findViewById(R.id.txt1);
		// 业主监测
		ownerText = (TextView) rootView.findViewById(R.id.txt2);
		// 企业大数据
		competeText = (TextView) rootView.findViewById(R.id.txt3);
		// 代理监测
		agentText = (TextView) rootView.findViewById(R.id.txt4);
		// 企业库
		companyLibLayout = (LinearLayout) rootView.findViewById(R.id.ll_company_lib);
		// 退出登录
		loginOutText = (TextView) rootView.findViewById(R.id.txt_login_out);
		//新年banner
		newYearBannerImage = (ImageView) rootView.findViewById(R.id.iv_new_year_banner);
		// Divider shown in place of the banner; every code path here toggles the two as a pair.
		memberDividerView = rootView.findViewById(R.id.v_member_divider);
		// 招标动探图标
		Drawable drawable = getResources().getDrawable(R.drawable.mine_icon_message02);
		// The WithIntrinsicBounds variant sizes each top icon from the drawable itself, so no
		// setBounds call is needed, unlike the gender icon in refreshProfile.
		messageText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

		// 业主监测图标
		drawable = getResources().getDrawable(R.drawable.mine_icon_owner02);
		ownerText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

		// 企业大数据图标
		drawable = getResources().getDrawable(R.drawable.mine_icon_compete02);
		competeText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

		// 代理监测图标
		drawable = getResources().getDrawable(R.drawable.mine_icon_agent02);
		agentText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

		// Badge 30 belongs to the agent entry (txt4) and badge 40 to the big-data entry (txt3),
		// matching the type codes those entries send.
		customBadge10 = (ImageView) rootView.findViewById(R.id.iv_custum10);    // 招标动探消息
		customBadge20 = (ImageView) rootView.findViewById(R.id.iv_custum20);    // 业主监测消息
		customBadge30 = (ImageView) rootView.findViewById(R.id.iv_custum30);    // 代理监测消息
		customBadge40 = (ImageView) rootView.findViewById(R.id.iv_custum40);    // 企业大数据消息
		memberTipText = (TextView)rootView.findViewById(R.id.tv_member_tip);
		exclusiveAddImage = (ImageView) rootView.findViewById(R.id.iv_exclusive_add);
		projectQueryAddImage = (ImageView) rootView.findViewById(R.id.iv_project_query_add);
	}

	@Override
	protected void initViews() {
		// 适配5.0以上系统状态栏
		int Version = Build.VERSION.SDK_INT;
		// From API 21 the title bar gets a top margin equal to the status bar height so it sits
		// below the status bar; lower versions keep the layout's own margin.
		if (Version >= 21) {
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
			int mStatusHeight = StatusBarUtils.getStatusBarHeight(context);
			lp.topMargin = mStatusHeight;
			titleView.setLayoutParams(lp);
		}
		sharedPrefs = SpUtils.getInstance(context);
		String exclusiveAdd = sharedPrefs.get("exclusive_add");
		// Comparing from the literal side means a null or any value other than "true" shows the
		// marker.
		if ("true".equals(exclusiveAdd)) {
			exclusiveAddImage.setVisibility(View.GONE);
		} else {
			exclusiveAddImage.setVisibility(View.VISIBLE);
		}
		String projectQueryAdd = sharedPrefs.get("project_query_add");
		if ("true".equals(projectQueryAdd)) {
			projectQueryAddImage.setVisibility(View.GONE);
		} else {
			projectQueryAddImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initListeners() {
		// 标题右键
		titleView.setRightBtnImg(R.drawable.setting_icon, new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Settings opens, and its analytics event is recorded, only when checkLogin
				// returns true.
				if(TApplication.checkLogin(context)){
					UMADplus.track(context, "wd_sz");
					// 设置
					IntentUtils.startActivity(context, SettingActivity.class);
				}
			}
		});

		// 按钮监听器
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(final View view) {
				// Every entry below is gated the same way; when checkLogin returns false the tap
				// does nothing here.
				if(TApplication.checkLogin(context)){
					Bundle bundle;
					switch (view.getId()) {
						case R.id.img_portrait:     // 头像图片
							IntentUtils.startActivity(context, UserDetailActivity.class);
							break;
						case R.id.txt1:
							// Tapping a monitoring entry clears its badge and sets MainActivity's
							// status to "2", so later calls to initialize keep the badge hidden
							// until that field is "1" again.
							customBadge10.setVisibility(View.INVISIBLE);
							// Casts the host, so this fragment must live in MainActivity.
							MainActivity mainActivity = (MainActivity) getActivity();
							mainActivity.type10Status = "2";
							UMADplus.track(context, "wd_zbdz");
							// 招标动探
							bundle = new Bundle();
							// Type "10" opens MyCustomActivity, while types "20", "30" and "40"
							// all open MonitorActivity.
							bundle.putString("INTENT_KEY_TYPE", "10");
							IntentUtils.startActivity(context, MyCustomActivity.class, bundle);
							break;
						case R.id.txt2:

							customBadge20.setVisibility(View.INVISIBLE);
							MainActivity mainActivity2 = (MainActivity) getActivity();
							mainActivity2.type20Status = "2";

							UMADplus.track(context, "wd_yzjc");
							// 业主监测
							bundle = new Bundle();
							bundle.putString("INTENT_KEY_TYPE", "20");
							IntentUtils.startActivity(context, MonitorActivity.class, bundle);
							break;
						case R.id.txt3:


							customBadge40.setVisibility(View.INVISIBLE);
							MainActivity mainActivity4 = (MainActivity) getActivity();
							mainActivity4.type40Status = "2";

							UMADplus.track(context, "wd_dsjc");
							// 企业大数据
							bundle = new Bundle();
							bundle.putString("INTENT_KEY_TYPE", "40");
							IntentUtils.startActivity(context, MonitorActivity.class, bundle);
							break;
						case R.id.txt4:


							customBadge30.setVisibility(View.INVISIBLE);
							MainActivity mainActivity3 = (MainActivity) getActivity();
							mainActivity3.type30Status = "2";
							UMADplus.track(context, "wd_dljc");
							// 代理监测
							bundle = new Bundle();
							bundle.putString("INTENT_KEY_TYPE", "30");
							IntentUtils.startActivity(context, MonitorActivity.class, bundle);
							break;

						case R.id.ll_company_lib:   // 企业库
							IntentUtils.startActivity(context, CompanyLibActivity.class);
							break;
						case R.id.txt_login_out:    // 退出登录
							UMADplus.track(context, "wd_tcdl");
							DialogUtils.showConfirmDialog(context, getString(R.string.fragment_mine11),
									getString(R.string.fragment_mine12),
									getString(R.string.sure), getString(R.string.cancel),
									new CustomDialog.ButtonClickListener() {

										@Override
										public void onAction(CustomDialog dialog, int which, Object param) {
											dialog.dismiss();

											// Keeps the saved login record but blanks its
											// password, both third-party open ids and the user id,
											// then empties the cached JSON stored for the index
											// screen, the custom screen and the monitor types 20,
											// 30 and 40.
											UserInfoBean userBean = (UserInfoBean) SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").getObject("SPKEY_VALUE_USER_LOGIN_INFO");
											// With no saved record, only the location, the
											// province and city preferences and the in-memory user
											// below are cleared.
											if (userBean != null) {
												MobclickAgent.onProfileSignOff();
												userBean.setPassword("");
												userBean.setQqopenid("");
												userBean.setWechatappopenid("");
												userBean.setUserId("");
												SpUtils jsonCacheSetting = SpUtils.getInstance("jsonCache");
												jsonCacheSetting.put(IndexFragment.class.getName() + "json", "");
												jsonCacheSetting.put(Custom_NewFragment.class.getName() + "json", "");
												jsonCacheSetting.put(CustomMonitorFragment.class.getName() + "json20", "");
												jsonCacheSetting.put(CustomMonitorFragment.class.getName() +"json30", "");
												jsonCacheSetting.put(CustomMonitorFragment.class.getName() + "json40", "");

												//清除密码，qq，微信，用户id
												SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").put("SPKEY_VALUE_USER_LOGIN_INFO", userBean);
											}
											//清除当前定位省份信息
											TApplication.locationBean = null;
											// Clears the saved province and city along with the
											// in-memory location.
											sharedPrefs.putString("province", "");
											sharedPrefs.putString("city", "");
											// After the in-memory user is set to null the login
											// screen is started; nothing here finishes the current
											// activity.
											TApplication.setUserInfo((UserInfoBean) null);
											TApplication.setUserInfo((UserInfoBean) null);
											Intent intent = new Intent();
											intent.setClass(context, Login_NewActivity.class);
											startActivity(intent);

										}
									}, new CustomDialog.ButtonClickListener() {

										@Override
										public void onAction(CustomDialog dialog, int which, Object param) {
											dialog.dismiss();
										}

									});
							break;
						case R.id.txt_name:
							break;
						case R.id.ll_member:
							UMADplus.track(context, "wd_hysj");
							bundle = new Bundle();
							// The member page address and its title are passed to
							// MemberCenterActivity as bundle strings.
							bundle.putString("INTENT_KEY_STRING", "http://www.vendor.example/client/html/apphtml/business.html");
							bundle.putString("INTENT_KEY_TITLE", "会员等级");
							IntentUtils.startActivity(context, MemberCenterActivity.class,bundle);
							break;
						case R.id.ll_win_bid_database:
							IntentUtils.startActivity(context, WinProjectActivity.class);
							break;
						case R.id.ll_ad:
							bundle = new Bundle();
							bundle.putString("INTENT_KEY_STRING", "http://www.vendor.example/client/html/apphtml/ad.html");
							bundle.putString("INTENT_KEY_TITLE", "广告特约");
							IntentUtils.startActivity(context, WebActivity.class, bundle);
							break;
						case R.id.ll_collect:
							UMADplus.track(context, "wd_sc");
							IntentUtils.startActivity(context, MyCollectActivity.class);
							// Storing "true" hides the collect marker now and on every later
							// initViews.
							sharedPrefs.putString("exclusive_add", "true");
							exclusiveAddImage.setVisibility(View.GONE);
							break;
						case R.id.ll_browsing:
							bundle = new Bundle();
							// Passes the type as an int, unlike the string type codes sent to the
							// monitoring screens.
							bundle.putInt("INTENT_KEY_TYPE", 1);
							IntentUtils.startActivity(context, MyCollectActivity2.class, bundle);
							break;
						case R.id.ll_service:
							UMADplus.track(context, "wd_kfrx");
							// The number is wrapped in a color tag and parsed as HTML, but
							// toString drops the spans, so the dialog receives plain text.
							Spanned msg = Html.fromHtml("呼叫客服热线：" + StringUtils.toColorHtml("400-000-0000", "#0075c1"));
							DialogUtils.showConfirmDialog(context, "提示", msg.toString(), getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
								@Override
								public void onAction(CustomDialog dialog, int which, Object data) {
									dialog.dismiss();
									// ACTION_CALL places the call directly; if starting it throws,
									// for example when call permission is missing, the fallback
									// opens the dialer with the number filled in and waits for the
									// user.
									try {
										Intent intent = new Intent();
										// 激活系统方法来拨打电话
										intent.setAction(Intent.ACTION_CALL);
										intent.setData(Uri.parse("tel:4000000000"));
										startActivity(intent);
									} catch (Exception e) {
										Intent intent = new Intent(Intent.ACTION_DIAL,
												Uri.parse("tel:4000000000"));
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
									}
								}
							}, new CustomDialog.ButtonClickListener() {
								@Override
								public void onAction(CustomDialog dialog, int which, Object data) {
									dialog.dismiss();
								}
							});
							break;
						case R.id.ll_query:
							IntentUtils.startActivity(context, ProjectQueryActivity.class);
							// Same one-time pattern as the collect entry: the flag and the hidden
							// marker persist across later visits.
							sharedPrefs.putString("project_query_add", "true");
							projectQueryAddImage.setVisibility(View.GONE);
							break;
						case R.id.iv_new_year_banner:
							UMADplus.track(context, "xin_chun_banner");
							IntentUtils.startActivity(context, MemberCenterActivity.class);
							break;
					}
				}
			}
		};

		// 头像图片
		portraitImage.setOnClickListener(listener);
		// 招标动探
		messageText.setOnClickListener(listener);
		// 业主监测
		ownerText.setOnClickListener(listener);
		// 企业大数据
		competeText.setOnClickListener(listener);
		// 代理监测
		agentText.setOnClickListener(listener);
		// 企业库
		companyLibLayout.setOnClickListener(listener);
		// 退出登录
		loginOutText.setOnClickListener(listener);
		//会员特权
		rootView.findViewById(R.id.ll_member).setOnClickListener(listener);
		//中标库
		rootView.findViewById(R.id.ll_win_bid_database).setOnClickListener(listener);
		//广告特约
		rootView.findViewById(R.id.ll_ad).setOnClickListener(listener);
		//收藏
		rootView.findViewById(R.id.ll_collect).setOnClickListener(listener);
		//浏览记录收藏
		rootView.findViewById(R.id.ll_browsing).setOnClickListener(listener);
		//客服热线
		rootView.findViewById(R.id.ll_service).setOnClickListener(listener);
		//项目查询
		rootView.findViewById(R.id.ll_query).setOnClickListener(listener);
		newYearBannerImage.setOnClickListener(listener);
	}

	@Override
	public void initPresenter() {
	}

	/**
	 * Syncs the four badges with MainActivity's status strings: "1" shows a badge, while any other
	 * value, null included, hides it; onResume calls this on each resume with a logged-in user.
	 */
	public void initialize() {
		//招标动探
		MainActivity mainActivity = (MainActivity) getActivity();
		customBadge10.setVisibility("1".equals(mainActivity.type10Status) ? View.VISIBLE : View.INVISIBLE);
		//业主监测
		customBadge20.setVisibility("1".equals(mainActivity.type20Status) ? View.VISIBLE : View.INVISIBLE);
		//代理监测
		customBadge30.setVisibility("1".equals(mainActivity.type30Status) ? View.VISIBLE : View.INVISIBLE);
		//企业大数据
		customBadge40.setVisibility("1".equals(mainActivity.type40Status) ? View.VISIBLE : View.INVISIBLE);

	}

	/**
	 * 更新用户信息
	 */
	public void refreshProfile() {
		// Paints the shared user; an empty field leaves the matching widget as it was, so nothing
		// is cleared, and an empty portrait keeps the image already shown.
		UserInfoBean infoBean = TApplication.getUserInfo();
		if (infoBean != null) {
			//头像
			if (!StringUtils.isEmpty(TApplication.getUserInfo().getPortrait())) {
				ImageLoader.loadImage(context, TApplication.getUserInfo().getPortrait(),
						portraitImage);
			}
			//联系人
			if (!StringUtils.isEmpty(TApplication.getUserInfo().getContact())) {
				companyNameText.setText(TApplication.getUserInfo().getContact());
				//性别
				Drawable drawable = getResources().getDrawable("男".equals(TApplication.getUserInfo().getGender()) ? R.drawable.icon_man : R.drawable.icon_women);
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its minimum size first; a drawable with zero-size bounds would not show.
				drawable.setBounds(0 , 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				companyNameText.setCompoundDrawablePadding(20);
				companyNameText.setCompoundDrawables(null,null,drawable,null);
			}

			//等级
			if (!StringUtils.isEmpty(TApplication.getUserInfo().getLevel())) {
				// Shows the level and its description joined by a space, so level "A" with info
				// "B" gives "A B"; the tip text shows the level alone.
				membersText.setText(TApplication.getUserInfo().getLevel() + " " + TApplication.getUserInfo().getLevel_info());
				memberTipText.setText(TApplication.getUserInfo().getLevel());
				if (TApplication.getUserInfo().getLevel().equals("VIP会员")) {
				} else if (TApplication.getUserInfo().getLevel().equals("钻石会员")) {
				} else if (TApplication.getUserInfo().getLevel().equals("黄金会员")) {
				}

				String levelId = TApplication.getUserInfo().getLevelId();
				// Any level id other than "10" or "90" hides the banner and shows the divider,
				// overriding a banner event received earlier; ids "10" and "90" leave the current
				// state.
				if (!levelId.equals("10") && !levelId.equals("90")) {
					newYearBannerImage.setVisibility(View.GONE);
					memberDividerView.setVisibility(View.VISIBLE);
				}
			}
		}
		// Runs even when there is no user, so the member line is visible after every call.
		membersText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		viewAttached = true;
		// The framework calls onAttach before the view is created, so context is already set when
		// initViews and the listeners use it.
		this.context = context;
	}

	@Override
	public void onDestroyView() {
		// Cleared before the base call so callbacks arriving from now on skip their UI work.
		viewAttached = false;
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Repaints from the in-memory user on every resume, so cached data shows at once before
		// loadUserInfo brings newer values.
		boolean isLogin = TApplication.isLogin();
		if (isLogin) {
			if (TApplication.getUserInfo() != null) {
				//头像
				if (!StringUtils.isEmpty(TApplication.getUserInfo().getPortrait())) {
					ImageLoader.loadImage(context, TApplication.getUserInfo().getPortrait(),
							portraitImage);
				}
				//联系人
				if (!StringUtils.isEmpty(TApplication.getUserInfo().getContact())) {
					companyNameText.setText(TApplication.getUserInfo().getContact());

					//性别
					Drawable drawable = getResources().getDrawable("男".equals(TApplication.getUserInfo().getGender()) ? R.drawable.icon_man : R.drawable.icon_women);
					drawable.setBounds(0 , 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					companyNameText.setCompoundDrawablePadding(20);
					companyNameText.setCompoundDrawables(null,null,drawable,null);
				}

				//账号
				StringUtils.isEmpty(TApplication.getUserInfo().getLoginid());

				//等级
				if (!StringUtils.isEmpty(TApplication.getUserInfo().getLevel())) {
					membersText.setText(TApplication.getUserInfo().getLevel() + " " + TApplication.getUserInfo().getLevel_info());
					memberTipText.setText(TApplication.getUserInfo().getLevel());
					if (TApplication.getUserInfo().getLevel().equals("VIP会员")) {
					} else if (TApplication.getUserInfo().getLevel().equals("钻石会员")) {
					} else if (TApplication.getUserInfo().getLevel().equals("黄金会员")) {
					}

					String levelId = TApplication.getUserInfo().getLevelId();
					if (!levelId.equals("10") && !levelId.equals("90")) {
						newYearBannerImage.setVisibility(View.GONE);
						memberDividerView.setVisibility(View.VISIBLE);
					}
				}
			}

			// loadUserInfo merges and repaints through its success callback; initialize then syncs
			// the badges from MainActivity.
			membersText.setVisibility(View.VISIBLE);
			//更新用户信息
			loadUserInfo();
			initialize();
		} else {
			// Without a login the name line turns into a login prompt and the member line is
			// hidden; other widgets keep whatever they showed before.
			companyNameText.setText("点击登录");
			membersText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registering delivers the latest sticky NewYearBannerEvent at once, so the banner state
		// is set before onResume runs its level check.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// While stopped no events reach this fragment; the sticky event is delivered again on the
		// next onStart.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the main thread, so views are changed directly; "true" shows the banner and hides
	 * the divider, any other value does the reverse.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void setNewYearBanner(NewYearBannerEvent event) {
		if (event.value.equals("true")) {
			newYearBannerImage.setVisibility(View.VISIBLE);
			memberDividerView.setVisibility(View.GONE);
		} else {
			newYearBannerImage.setVisibility(View.GONE);
			memberDividerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Carries the banner flag compared with "true"; since the subscriber is sticky, an event
	 * posted as sticky still reaches this fragment when it registers later.
	 */
	public static class NewYearBannerEvent {
		public String value;
		public NewYearBannerEvent(String value) {
			this.value = value;
		}
	}

}
