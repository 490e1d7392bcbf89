/*
 * Base for screens that share one setup order and a user refresh on resume. onCreate sets the
 * layout, colors the status bar, runs initViews, initListeners, bindEvents and loadData in that
 * order, then registers a receiver for the reload action, which repeats those four steps on a
 * fresh layout. While the static isAwakened flag is false and a user is found, onResume calls
 * UserApi.awaken in the background and stores the returned read states in the static typeNNStatus
 * fields. onStop clears the flag once the app goes to the background, so the next resume fetches
 * again.
 */
package com.elrivo.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.constants.BroadcastActions;
import com.elrivo.android.bean.RedPoint;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.AppStateUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础Activity
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Static, so it is shared by every subclass: one awaken request per foreground stretch,
     * however many screens resume.
     */
    public static boolean isAwakened = false;
    // 各消息类型的已读状态："1" 已读，"2" 未读
    public static String type10Status = "2";
    public static String type20Status = "2";
    public static String type30Status = "2";
    public static String type40Status = "2";
    public BroadcastReceiver statusReceiver;
    public IntentFilter intentFilter;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void bindEvents();

    protected abstract void loadData();

    public BaseActivity getActivity() {
        return this;
    }

    /**
     * Subclasses may override this to add actions; onStatusBroadcast reacts only to ACTION_RELOAD
     * and ignores any other action.
     */
    protected void initIntentFilter() {
        intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_RELOAD);
    }

    /**
     * 注册状态广播接收器
     */
    protected void registerStatusReceiver() {
        initIntentFilter();
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onStatusBroadcast(context, intent);
            }
        };
        registerReceiver(statusReceiver, intentFilter);
    }

    /**
     * 收到状态消息时重新加载界面
     */
    protected void onStatusBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(BroadcastActions.ACTION_RELOAD)) {
            reloadPage();
        }
    }

    /**
     * 重新加载界面
     */
    private void reloadPage() {
        // Replaces the whole content view, so initViews must look up its views again. The receiver
        // is not registered a second time.
        setContentView(getLayoutId());
        initViews();
        initListeners();
        bindEvents();
        loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        // 设置状态栏颜色
        StatusBarUtils.setColor(this, getResources().getColor(R.color.blue_2));
        initViews();
        initListeners();
        bindEvents();
        loadData();
        registerStatusReceiver();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration at the end of onCreate; reloadPage keeps the same receiver
        // object, so this removes the one that was registered.
        unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        final String className = this.getClass().getSimpleName();
        if (!isAwakened) {
            UserInfoBean user = TApplication.getUserInfo();
            if (user == null) {
                // Falls back to the user saved in shared preferences and caches the result in
                // TApplication, even when it is null.
                user = (UserInfoBean) SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").getObject("SPKEY_VALUE_USER_LOGIN_INFO");
                TApplication.setUserInfo(user);
            }
            if (user != null) {
                // Set before the request returns, so a failed request is not retried until onStop
                // clears the flag.
                isAwakened = true;
                final String phone = user.getPhoneNumber();
                final String token = user.getUserId();
                // With no user id no request is sent, yet isAwakened stays true for the rest of
                // the session.
                if (!TextUtils.isEmpty(token)) {
                    // 获取通知状态信息
                    TaskExecutor.execute(new TaskCallback() {
                        @Override
                        public ResponseBean doInBackground() {
                            return UserApi.awaken(BaseActivity.this, token, "", phone);
                        }

                        @Override
                        public void onSuccess(ResponseBean response) {
                            ArrayList<RedPoint> redPointList = new ArrayList<>();
                            try {
                                // The response object is turned into text and parsed as JSON. A
                                // malformed body goes to the catch and leaves the type statuses
                                // untouched, but the MainActivity refresh below still runs.
                                JSONObject jsonObject = new JSONObject(response.getObject().toString());
                                String remain = jsonObject.optString("remain", "");
                                if (TApplication.checkLogin(BaseActivity.this)) {
                                    TApplication.getUserInfo().setRemain(remain);
                                }
                                JSONArray redPointArray = jsonObject.optJSONArray("redpoint");
                                if (redPointArray != null) {
                                    for (int i = 0; i < redPointArray.length(); i++) {
                                        JSONObject object = redPointArray.optJSONObject(i);
                                        if (object != null) {
                                            RedPoint redPoint = new RedPoint();
                                            String readstatic = object.optString("readstatus", "");
                                            redPoint.setReadstatus(readstatic);
                                            redPoint.setMtype(object.optString("mtype"));
                                            redPointList.add(redPoint);
                                        }
                                    }
                                }
                                updateRedPoints(redPointList);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtils.log("BaseActivity awaken e=" + e.toString());
                            }

                            // Matched by simple class name, so only an activity whose class is
                            // named MainActivity is cast and asked to refresh its red dots.
                            if (("MainActivity").equals(className)) {
                                ((MainActivity) BaseActivity.this).refreshRedDots();
                            }


                        }

                        @Override
                        public void onFailure(ResponseBean response) {
                            // 刷新失败
                            LogUtils.log("BaseActivity awaken onFail");
                        }
                    });
                }
            }
        }
    }


    /**
     * 更新红点状态
     */
    private void updateRedPoints(ArrayList<RedPoint> redPointList) {
        // All four statuses are reset to unread "2" first, so any type missing from the response
        // counts as unread. E.g. a list holding only mtype "20" with readstatus "1" leaves type 20
        // at "1" and types 10, 30 and 40 at "2". A later entry for the same type overwrites an
        // earlier one, and unknown types are skipped.
        type10Status = "2";
        type20Status = "2";
        type30Status = "2";
        type40Status = "2";
        if (redPointList.size() == 0) {
            return;
        }

        for (int i = 0; i < redPointList.size(); i++) {
            LogUtils.log(redPointList.get(i).toString());
            switch (redPointList.get(i).getMtype()) {
                case "10":
                    type10Status = "1".equals(redPointList.get(i).getReadstatus()) ? "1" : "2";
                    break;
                case "20":
                    type20Status = "1".equals(redPointList.get(i).getReadstatus()) ? "1" : "2";
                    break;
                case "30":
                    type30Status = "1".equals(redPointList.get(i).getReadstatus()) ? "1" : "2";
                    break;
                case "40":
                    type40Status = "1".equals(redPointList.get(i).getReadstatus()) ? "1" : "2";
                    break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (AppStateUtils.isBackground(this)) {
            isAwakened = false;
        }
    }
}
