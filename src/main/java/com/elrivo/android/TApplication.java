/*
 * On startup it records the installed version name, points the HTTP client at the API base URL
 * from a string resource, and reloads cached notice details. After that it acts as a static store
 * for data that screens share: the logged-in user, the location, the channel list and the
 * contacts. Every login helper reads the single static userInfo, so these helpers report a user
 * only after setUserInfo has been called. appContext, instance and cache are assigned only in
 * onCreate, so code that runs before the framework creates the application sees them as null.
 */
package com.elrivo.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.elrivo.android.bean.AmapLocationBean;
import com.elrivo.android.bean.ChannelBean;
import com.elrivo.android.bean.NoticeDetailBean;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.constants.BroadcastActions;
import com.elrivo.android.http.HttpClient;
import com.elrivo.android.push.PushHelper;
import com.elrivo.android.utils.NetworkUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 应用入口：保存当前登录用户、定位结果和各界面共用的数据
 */
public class TApplication extends Application {
    /** 登录界面的类名（按类名启动） */
    private static final String LOGIN_ACTIVITY = "com.elrivo.android.activity.Login_NewActivity";

    /**
     * Application context used by isOffline; it is null until onCreate runs.
     */
    public static Context appContext;
    public static TApplication instance;
    /** 当前安装的版本号 */
    public static String versionName = "";
    /** 服务器上的最新版本号 */
    public static String latestVersionName = "";
    /** 登录界面是否正在显示 */
    public static boolean isLoginShowing;
    /** 主界面是否在运行 */
    public static boolean isRunning;
    /** 当前定位（由定位服务或手动选择的地区写入） */
    public static AmapLocationBean locationBean;
    /** 已下载的公告详情 */
    public static ArrayList<NoticeDetailBean> noticeDetails = new ArrayList<>();
    /** 公告详情界面最近一次改动后的下载列表 */
    public static ArrayList<Object> noticeDownloads;
    /** 已下载公告详情的存储 */
    public static SpUtils cache;
    /** 分享时可选的通讯录联系人（未读取时为 null） */
    public static ArrayList<com.elrivo.android.model.ContactItem> contactList;

    /**
     * A null user, or a user with an empty user id, counts as logged out in every helper that goes
     * through isLogin.
     */
    private static UserInfoBean userInfo;
    /**
     * Starts as an empty list, and setChannelList replaces null with a new empty list, so
     * getChannelList never returns null.
     */
    private static ArrayList<ChannelBean> channelList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        try {
            // The manifest's version name can be null, so it is turned into an empty string.
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionName = name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        // Starts equal to the installed version, so the two compare as equal until something else
        // writes latestVersionName.
        latestVersionName = versionName;
        HttpClient.baseUrl = getString(R.string.api_base_url);
        // The notice details saved earlier are read back from this preference file, replacing the
        // empty list set in the field initializer.
        cache = SpUtils.getInstance("SPKEY_FILE_NOTICE_DETAIL");
        noticeDetails = cache.getList("SPKEY_VALUE_CONTENT");
    }

    public static UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfoBean user) {
        userInfo = user;
    }

    /**
     * 是否已登录
     */
    public static boolean isLogin() {
        // Both a user object and a non-empty user id are needed to count as logged in.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getUserId());
    }

    /**
     * 已登录返回 true；未登录时打开登录界面并返回 false
     */
    public static boolean checkLogin(Context context) {
        if (isLogin()) {
            return true;
        }
        Intent intent = new Intent();
        // The login screen is started by a class name string, so the compiler cannot check that
        // the class still exists under that name.
        intent.setClassName(context, LOGIN_ACTIVITY);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as appContext.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    /**
     * 当前用户的 id，未登录时为空字符串
     */
    public static String getCurrentUserId() {
        // Returns an empty string instead of null, so callers can put the value straight into
        // request parameters.
        return isLogin() ? userInfo.getUserId() : "";
    }

    /**
     * 当前用户的类型（10、20），未登录时为 0
     */
    public static int getUserType() {
        // Unlike getCurrentUserId, this checks only for null, so a user with an empty id still
        // reports its type.
        return userInfo == null ? 0 : userInfo.getUserType();
    }

    /**
     * 当前用户的会员等级，未登录或没有等级时为 0
     */
    public static int getLevelCode() {
        // The level id is stored as text. An empty or non-numeric value gives 0: "20" gives 20,
        // and "abc" gives 0.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getLevelId())) {
            return 0;
        }
        try {
            return Integer.parseInt(userInfo.getLevelId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 是否为付费会员（等级高于普通用户的 10）
     */
    public static boolean isMember() {
        // A level of 10 or below counts as not a member, and so does 0 from a missing or
        // unparsable level. For example, "20" gives true and "10" gives false.
        return getLevelCode() > 10;
    }

    /**
     * 当前定位的城市，没有定位时为空字符串
     */
    public static String getCityName() {
        // A missing location and a location with no city name both give an empty string.
        return locationBean == null || locationBean.getCityName() == null ? "" : locationBean.getCityName();
    }

    /**
     * 推送注册完成：已登录时按用户设置推送别名
     */
    public static void onPushRegistered() {
        if (isLogin()) {
            // The alias is the user id and the phone number joined by an underscore; for example,
            // id 42 and phone 555 give "42_555".
            PushHelper.setAlias(userInfo.getUserId() + "_" + userInfo.getPhoneNumber());
        }
    }

    public static ArrayList<ChannelBean> getChannelList() {
        return channelList;
    }

    public static void setChannelList(ArrayList<ChannelBean> list) {
        // A non-null list is stored as given, so later changes the caller makes to it appear in
        // getChannelList.
        channelList = list == null ? new ArrayList<ChannelBean>() : list;
    }

    /**
     * 网络是否不可用
     */
    public static boolean isOffline() {
        // Uses appContext, so this must not run before onCreate.
        return !NetworkUtils.isConnected(appContext);
    }

    /**
     * 网络可用返回 true；不可用时提示并返回 false
     */
    public static boolean checkNetwork(Activity activity) {
        if (isOffline()) {
            ToastUtils.show(activity, "网络异常，请稍后重试");
            return false;
        }
        return true;
    }

    /**
     * 通知界面重新加载
     */
    public static void refresh(Activity activity) {
        // Only receivers registered for ACTION_RELOAD react to this broadcast.
        activity.sendBroadcast(new Intent(BroadcastActions.ACTION_RELOAD));
    }
}
