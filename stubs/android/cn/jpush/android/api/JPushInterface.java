package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK (cn.jiguang.sdk:jpush) entry point. There is no push service here:
 * the device never registers, so it has no registration id, and no push intent ever arrives.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

    /** Starts the push service; without one the device never registers. */
    public static void init(Context context) {
    }

    /** Empty, as the real SDK answers before registration. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /** Sets the device's alias; without a push service there is nothing to set it on. */
    public static void setAlias(Context context, int sequence, String alias) {
    }
}
