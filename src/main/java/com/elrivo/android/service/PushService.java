/*
 * A JPush service that adds nothing to the behaviour inherited from JCommonService.
 */
package com.elrivo.android.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
