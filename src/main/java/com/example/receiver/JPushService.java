/*
 * Empty subclass of the JPush SDK's JCommonService, with no behavior of its own.
 */
package com.example.receiver;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
