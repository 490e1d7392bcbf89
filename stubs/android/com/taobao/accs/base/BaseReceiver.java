package com.taobao.accs.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Taobao ACCS base receiver shipped with Umeng push (com.umeng.umsdk:push): a
 * plain BroadcastReceiver whose own handling is empty.
 */
public class BaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
