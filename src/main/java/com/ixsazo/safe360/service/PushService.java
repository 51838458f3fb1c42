/*
 * Subclasses JPush's JCommonService without adding or overriding anything.
 */
package com.ixsazo.safe360.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
