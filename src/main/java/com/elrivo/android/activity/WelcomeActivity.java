/*
 * Runs the splash screen: on first launch it shows a consent dialog, then requests runtime
 * permissions, and only once that path reaches initData does it load the stored login, start
 * location and push setup, pick the splash image and warm several caches. A WelcomeHandler counts
 * down on the skip button; both the countdown and the skip click set seconds to -1 before calling
 * launchNext, so navigation happens once. launchNext chooses login, profile completion or the main
 * screen from the stored user, and may open a loading screen when the app version changed. Fetched
 * results go to SpUtils files under keys built from fragment class names, and the splash photo URL
 * is read back here on the next start.
 */
package com.elrivo.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;

import com.google.gson.Gson;
import com.bumptech.glide.Glide;
import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.CustomApi;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.Advert;
import com.elrivo.android.bean.AdvertisementBean;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.IndexNotice;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.fragment.main.Custom_NewFragment;
import com.elrivo.android.fragment.main.IndexFragment;
import com.elrivo.android.fragment.monitor.CustomMonitorFragment;
import com.elrivo.android.push.PushHelper;
import com.elrivo.android.service.AmapLocationService;
import com.elrivo.android.utils.AppInitializer;
import com.elrivo.android.utils.DateUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.VersionUtil;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends AppCompatActivity {

    // 是否需要显示权限对话框
    boolean needPermissionDialog;
    private ImageView splashImage;
    private TextView skipButton;
    private ApiService apiService;
    private Gson gson;
    private SpUtils cache;
    /**
     * Set only when a request is actually sent; onRequestPermissionsResult indexes it by
     * grant-result position, so it is the exact array that was passed to the request.
     */
    private String[] pendingPermissions; // 待申请权限
    /**
     * Created in initData just before the first message; WelcomeHandler re-posts through this
     * field each second.
     */
    private Handler handler;

    /**
     * onRequestPermissionsResult finds the phone-state grant by permission name, so it holds
     * whichever permissions were pending.
     */
    private String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.CALL_PHONE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    // 倒计时秒数，-1 表示已跳转
    private int seconds = 4;

    // 通过反射调用api获取imei 参数0(或者1)
    public static String getImei(Context context, int slotId) {
        // Calls TelephonyManager.getImei(int) through reflection; when the method is absent on the
        // device's platform, the permission is missing or any other exception is thrown, the
        // result is "" and callers skip that slot.
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method method = manager.getClass().getMethod("getImei", int.class);
            return (String) method.invoke(manager, slotId);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 跳转
     */
    private void launchNext() {
        // Only the login branch receives this bundle with jumpMain=true; the other two targets get
        // no extras.
        Bundle bundle = new Bundle();
        bundle.putBoolean("jumpMain", true);
        // No stored user, or a user without an id, counts as logged out.
        if (TApplication.getUserInfo() == null || TextUtils.isEmpty(TApplication.getUserInfo().getUserId())) {
            IntentUtils.startActivityAndFinish(this, Login_NewActivity.class, bundle);
        } else if ("10".equals(TApplication.getUserInfo().getIsPerfect())) {
            KeyboardUtils.setSoftInputVisible(this, false);
            IntentUtils.startActivityAndFinish(this, UserInformation_NewActivity.class);
        } else {
            IntentUtils.startActivityClearTask(this, MainActivity.class);
        }
        // Runs after the next activity has been started, so a LoadingActivity started here is
        // launched after it.
        checkFileVersion();
    }

    //版本号变化时进入加载页
    private void checkFileVersion() {
        // Compares the stored version name (default "0", so a fresh install differs) with the
        // current one, and saves the current name before opening the loading screen so it appears
        // once per version.
        if (!SpUtils.getInstance("spkey_file_version").getString("spkey_value_version", "0")
                .equals(VersionUtil.getVersionName())) {
            SpUtils.getInstance("spkey_file_version").putString("spkey_value_version", VersionUtil.getVersionName());
            IntentUtils.startActivity(this, LoadingActivity.class);
        }
    }

    // 获取启动页广告图片
    private void loadAdvertisement() {
        // Fetches type "10" ads off the main thread; onSuccess keeps only the first ad's photo
        // URL, which initData reads on the next launch to pick the splash image.
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return UserApi.getAdvertisements(WelcomeActivity.this, "10");
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                try {
                    // An empty list makes get(0) throw and a different object type fails the cast;
                    // both are caught, leaving the previously stored URL unchanged.
                    ArrayList<AdvertisementBean> advertisementBeen = (ArrayList<AdvertisementBean>) responseBean
                            .getObject();
                    AdvertisementBean ad = advertisementBeen.get(0);
                    SpUtils spCache = SpUtils.getInstance("SPKEY_FILE_LOADING_PHOTO");
                    // An ad without a photo stores "", so the next launch falls back to the
                    // bundled drawable.
                    if (!TextUtils.isEmpty(ad.getPhotoUrl())) {
                        spCache.putString("SPKEY_VALUE_CONTENT", ad.getPhotoUrl());
                    } else {
                        spCache.putString("SPKEY_VALUE_CONTENT", "");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ResponseBean responseBean) {

            }
        });
    }

    /**
     * 绑定控件
     */
    protected void bindViews() {
        // initData and the countdown use these views without null checks, so bindViews runs first
        // in onCreate.
        splashImage = (ImageView) findViewById(R.id.img_loading);
        skipButton = (TextView) findViewById(R.id.btn_finish);
    }

    // 缓存定制列表数据
    protected void cacheList(final int page, final int pageSize, final String sendCode) {
        // Nothing is fetched when no user is logged in.
        if (TApplication.isLogin()) {
            TaskExecutor.execute(new TaskCallback() {
                @Override
                public ResponseBean doInBackground() {
                    // page and pageSize are sent as strings, e.g. 1 and 10 become "1" and "10".
                    return CustomApi.getCustomList(WelcomeActivity.this, sendCode, "" + page,
                            "" + pageSize);
                }

                @Override
                public void onSuccess(ResponseBean responseBean) {
                    ArrayList customNews = (ArrayList) responseBean.getObject();

                    // Code "10" is stored under the Custom_NewFragment key with no suffix; any
                    // other code gets the CustomMonitorFragment key plus the code, e.g. "20" is
                    // stored as that class name followed by "json20". cache and gson are assigned
                    // in initData before these requests start.
                    if (sendCode.equals("10")) {
                        //判断是不是首页的缓存
                        cache.putString(Custom_NewFragment.class.getName() + "json", gson.toJson(customNews));

                    } else {
                        cache.putString(CustomMonitorFragment.class.getName() + "json" + sendCode, gson.toJson(customNews));
                    }
                }

                @Override
                public void onFailure(ResponseBean responseBean) {

                }
            });

        }
    }

    /**
     * 初始化操作
     */
    protected void initData() {

        // Push registration runs on a background task and does not hold up the rest of initData.
        initAppData();

        AppInitializer.init();

        // 开启服务
        startService(new Intent().setClass(this, AmapLocationService.class));

        // Copies the stored login into TApplication; launchNext, triggered later by the countdown,
        // decides where to go from this value.
        TApplication.setUserInfo((UserInfoBean) SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO")
                .getObject("SPKEY_VALUE_USER_LOGIN_INFO"));

        String path = SpUtils.getInstance("SPKEY_FILE_LOADING_PHOTO").getString("SPKEY_VALUE_CONTENT", "");
        // Uses the bundled image when no URL was saved or the saved URL contains a specific file
        // name; otherwise Glide loads the URL, showing the bundled image while it loads.
        if (StringUtils.isEmpty(path) || path.contains("W020161025374554197515.png")) {
            // 使用设定好的图片
            splashImage.setImageResource(R.drawable.iv_welcome_new);
        } else {
            Glide.with(this).load(path).placeholder(R.drawable.iv_welcome_new).into(splashImage);
        }

        // The URL fetched here only affects the next launch, since the image was already chosen
        // above.
        loadAdvertisement();
        // 计时器
        handler = new WelcomeHandler(this);
        // The first message is handled right away: seconds goes from 4 to 3 and the button reads
        // "跳过3s"; then 2s and 1s follow one second apart, and the message about three seconds
        // after this one calls launchNext.
        handler.sendEmptyMessage(0);
        // 首页数据缓存
        cache = SpUtils.getInstance("jsonCache");
        gson = new Gson();
        apiService = new ApiService();

        // 广告缓存
        Map<String, String> params = new HashMap<>();
        params.put("adType", "20");
        // Type "20" adverts are stored as a JSON list under the AdvertisementBean class name;
        // errors are dropped, leaving the old cached value.
        apiService.getAdverts(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BaseModel<Advert>>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel<Advert> advertBaseModel) {
                        cache.putString(AdvertisementBean.class.getName(), gson.toJson(advertBaseModel.data.getList()));
                    }
                });

        // 首页公告缓存
        Map<String, String> noticeParams = new HashMap<>();
        noticeParams.put("keyword", "");
        noticeParams.put("channelName", "52");
        // Read from the same jsonCache file; "" when no area was ever saved.
        noticeParams.put("area", cache.getString("area", ""));
        // The notice window runs from IndexFragment.daysBefore(today, 7) to today, both formatted
        // as yyyy-MM-dd; the first page of 10 notices is cached under the IndexFragment key.
        noticeParams.put("beginTime", new SimpleDateFormat("yyyy-MM-dd").format(IndexFragment
                .daysBefore(new Date(), 7)));
        noticeParams.put("endTime", DateUtils.getCurrentDate("yyyy-MM-dd"));
        noticeParams.put("page", "1");
        noticeParams.put("pageSize", String.valueOf(10));
        apiService.getIndexNotices(noticeParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BaseModel<IndexNotice>>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel<IndexNotice> indexNoticeBaseModel) {
                        cache.putString(IndexFragment.class.getName() + "json",
                                gson.toJson(indexNoticeBaseModel.data.getList()));
                    }
                });

        // Warms the first page of 10 items for each of the four list codes; each call returns at
        // once when no user is logged in.
        cacheList(1, 10, "10");
        cacheList(1, 10, "20");
        cacheList(1, 10, "30");
        cacheList(1, 10, "40");
    }

    /**
     * 绑定事件
     */
    protected void bindListeners() {
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the click do nothing once the countdown or an earlier click has navigated;
                // setting -1 also makes the next timer message do nothing.
                if (seconds != -1) {
                    //停止计时
                    seconds = -1;
                    launchNext();
                }
            }
        });
    }

    public void initAppData() {
        //异步请求
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PushHelper.register();
            }
        });
    }

    public void showPermissionDialog() {
        DialogUtils.showPermissionDialog(this, new CustomDialog.PermissionDialogListener() {
            @Override
            public void onAgree(CustomDialog dialog, int which, Object data) {
                // Storing false makes later launches skip this dialog and go straight to
                // requestPermissions from onCreate.
                SpUtils.getInstance("spkey_permission").putBoolean("spkey_permission_key", false);
                requestPermissions();
            }

            @Override
            public void onDisagree(CustomDialog dialog, int which, Object data) {
                // Declining closes the screen without requesting permissions or loading anything.
                finish();
            }
        });
    }

    /**
     * 请求权限
     */
    public void requestPermissions() {
        // On Android 6.0+ only permissions not yet granted are requested; if any are, initData is
        // deferred to onRequestPermissionsResult, and if all are granted it runs at once below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> pendingRequestPermissions = new ArrayList<>(); // 待授权的权限
            for (int i = 0; i < permissions.length; i++) {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    pendingRequestPermissions.add(permissions[i]);
                }
            }
            if (pendingRequestPermissions.size() != 0) {
                pendingPermissions = pendingRequestPermissions
                        .toArray(new String[pendingRequestPermissions.size()]);
                ActivityCompat.requestPermissions(this, pendingPermissions, 1001); // 申请权限
                return;
            }
        } else {
            // Below Android 6.0 permissions are granted at install, so the IMEIs are read
            // directly; two values are stored as "first,second", a single value alone, and nothing
            // when both are "".
            String uid = getImei(this, 0);
            String uid_ = getImei(this, 1);

            // --------存储IMEI----------------
            if (!StringUtils.isEmpty(uid) && !StringUtils.isEmpty(uid_)) {
                SpUtils.getInstance("IMEI_KEY").putString("IMEI_KEY", uid + "," + uid_);
            } else if (!StringUtils.isEmpty(uid)) {
                SpUtils.getInstance("IMEI_KEY").putString("IMEI_KEY", uid);
            } else if (!StringUtils.isEmpty(uid_)) {
                SpUtils.getInstance("IMEI_KEY").putString("IMEI_KEY", uid_);
            }
        }
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Clears any cached pre-login result before starting a new one with a 5000 ms timeout.
        JVerificationInterface.clearPreLoginCache();
        JVerificationInterface.preLogin(getApplicationContext(), 5000, new PreLoginListener() {
            @Override
            public void onResult(int code, String content) {

            }
        });
        bindViews();
        bindListeners();
        // Defaults to true, so the consent dialog shows until the user agrees once.
        needPermissionDialog = SpUtils.getInstance("spkey_permission").getBoolean("spkey_permission_key", true);
        if (needPermissionDialog) {
            showPermissionDialog();
            return;
        }
        requestPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A message still queued now finds seconds at -1 and does nothing, so launchNext is not
        // called after the screen is gone.
        seconds = -1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the code 1001 sent by requestPermissions is handled.
        if (requestCode == 1001) {
            boolean is = true; // 是否授权完成
            // The permissions parameter, not the field, supplies the names matched below;
            // pendingPermissions is the array that was sent with the request.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, pendingPermissions[i]);
                    is = false;// 如果有任何一项未被允许，则判定为false
                } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED
                        && "android.permission.READ_PHONE_STATE".equals(permissions[i])) {
                    //获取设备信息
                    String uid = getImei(this, 0);
                    String uid_ = getImei(this, 1);

                    // Same storage rule as in requestPermissions: both slots joined by a comma,
                    // otherwise whichever one is non-empty.
                    if (!StringUtils.isEmpty(uid) && !StringUtils.isEmpty(uid_)) {
                        SpUtils.getInstance("IMEI_KEY").putString("IMEI_KEY", uid + "," + uid_);
                    } else if (!StringUtils.isEmpty(uid)) {
                        SpUtils.getInstance("IMEI_KEY").putString("IMEI_KEY", uid);
                    } else if (!StringUtils.isEmpty(uid_)) {
                        SpUtils.getInstance("IMEI_KEY").putString("IMEI_KEY", uid_);
                    }
                }
            }

            // A denial only shows a toast; initData still runs, so the app continues with whatever
            // was granted.
            if (!is) {
                //当不同意时提示
                ToastUtils.show(WelcomeActivity.this, "请同意所有权限，否则应用将无法运行");
            }
            initData();
        }
    }

    /**
     * Holds the activity weakly so queued delayed messages do not keep a destroyed activity in
     * memory; once it has been collected the message is dropped and no new one is posted.
     */
    static class WelcomeHandler extends Handler {
        WeakReference<WelcomeActivity> reference;

        public WelcomeHandler(WelcomeActivity act) {
            reference = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WelcomeActivity activity = reference.get();
            if (activity != null) {
                // 如果存在这个存活的弱引用
                if (activity.seconds > 1) {
                    activity.seconds -= 1;
                    // 一秒后重复发送消息
                    activity.handler.sendEmptyMessageDelayed(0, 1000L);
                    // 更新控件
                    activity.skipButton.setText("跳过" + String.valueOf(activity.seconds) + "s");
                    return;
                }
                // Reached one second after the label shows 1s; -1 from a skip click or onDestroy
                // matches neither branch, so no further message is posted.
                if (activity.seconds == 1) {
                    // 将标识设置为-1时代表跳转
                    activity.seconds = -1;
                    activity.launchNext();
                }
            }
        }

    }

}
