/*
 * Handles JPush broadcasts. A registration broadcast logs the id and calls
 * TApplication.onPushRegistered, a received notification has its title, alert and extras logged,
 * and an opened notification is routed to an activity chosen by the "type" field of its JSON
 * extras. Custom messages and all other actions are only logged. All work in onReceive sits inside
 * one try block, so any exception is printed and the broadcast is otherwise dropped.
 */
package com.elrivo.android.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.elrivo.android.TApplication;
import com.elrivo.android.activity.MainActivity;
import com.elrivo.android.activity.NoticeListCustomActivity;
import com.elrivo.android.activity.WelcomeActivity;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.StringUtils;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {

    /**
     * Looked up once, on the first broadcast this receiver instance handles, and kept for later
     * ones.
     */
    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
            }

            Bundle bundle = intent.getExtras();
            LogUtils.log("onReceive - " + intent.getAction() + ", extras: "
                    + bundle);

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent
                    .getAction())) {
                LogUtils.log("JPush 用户注册成功" + "RegistrationID=="
                        + JPushInterface.getRegistrationID(TApplication.appContext));
                TApplication.onPushRegistered();

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
                    .getAction())) {
                LogUtils.log("接受到推送下来的自定义消息");

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
                    .getAction())) {
                LogUtils.log("接受到推送下来的通知");
                logExtras(context, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
                    .getAction())) {
                LogUtils.log("用户点击打开了通知");

                handleNotificationOpened(context, bundle);

            } else {
                // For any other action, the current registration id is logged as well.
                LogUtils.log("Unhandled intent - " + intent.getAction());
                LogUtils.log("JPush 用户"
                        + "RegistrationID=="
                        + JPushInterface.getRegistrationID(TApplication.appContext));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户点击打开通知
     */
    private void handleNotificationOpened(Context context, Bundle bundle) {

        try {
            // If the extras are absent or are not a JSON object, the constructor throws, the catch
            // below logs it, and no activity opens.
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            JSONObject object = new JSONObject(extras);
            // optString returns "" for a missing key, so extras without "type" fall through to the
            // final else and open WelcomeActivity.
            String type = object.optString("type");
            Bundle bundle3 = new Bundle();

            if ("1".equals(type)) {
                // Type "1" opens MainActivity with flag 1 in its extras.
                bundle3.putInt("flag", 1);
                IntentUtils.startActivity(context, MainActivity.class, bundle3);
            }
            else if ("2".equals(type)) {
                bundle3.putInt("flag", 0);
                IntentUtils.startActivity(context, MainActivity.class);
            }
            // 3：自定义招标
            else if ("3".equals(type)) {

                // Only a user with a non-empty current user id is sent to the custom notice list;
                // anyone else starts at WelcomeActivity.
                if (!StringUtils.isEmpty(TApplication.getCurrentUserId())) {
                    Intent i = new Intent(context,
                            NoticeListCustomActivity.class);
                    // Any missing key becomes "" through optString, and INTENT_KEY_TYPE is always
                    // the fixed string "10" for this route.
                    bundle3.putString("INTENT_KEY_ID",
                            object.optString("monitorId"));
                    bundle3.putString("INTENT_KEY_TYPE", "10");
                    bundle3.putString("INTENT_KEY_TITLE",
                            object.optString("title"));
                    bundle3.putString("customKeyword",
                            object.optString("keywords"));
                    bundle3.putString("notice_detail_id",
                            object.optString("docId"));
                    i.putExtras(bundle3);
                    // Needed because the context here comes from a broadcast receiver, not an
                    // Activity, and starting an activity from a non-Activity context requires a
                    // new task.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } else {
                    IntentUtils.startActivity(context, WelcomeActivity.class);
                }
            }
            // 4：不做处理
            else if ("4".equals(type)) {
            }
            // 其他类型打开欢迎页
            else {
                IntentUtils.startActivity(context, WelcomeActivity.class);
            }
        } catch (Exception e) {
            // Catches every exception from this method, not only JSON errors, so a failed activity
            // start is also logged with this message.
            LogUtils.error("Unexpected: extras is not a valid json");
            return;
        }
    }

    // 打印通知的标题、内容和附加数据
    private void logExtras(Context context, Bundle bundle) {

        // getString returns null for an absent key, and string concatenation then logs it as the
        // text "null".
        LogUtils.log(" title : "
                + bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
        LogUtils.log("message : " + bundle.getString(JPushInterface.EXTRA_ALERT));
        LogUtils.log("extras : " + bundle.getString(JPushInterface.EXTRA_EXTRA));
    }
}
