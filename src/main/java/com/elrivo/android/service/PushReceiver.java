/*
 * A JPush message receiver that inherits everything from JPushMessageReceiver unchanged.
 */
package com.elrivo.android.service;

import cn.jpush.android.service.JPushMessageReceiver;

public class PushReceiver extends JPushMessageReceiver {

}
