/*
 * Part of the stand-in for the watch SDK com.yucheng.ycbtsdk (a vendor SDK for a Bluetooth watch;
 * not served, and these machines have no watch). Written from the calls this project makes; the
 * watch it talks to is WatchStandIn.
 */
package com.yucheng.ycbtsdk.response;

import com.yucheng.ycbtsdk.bean.AIDataBean;

public interface BleAIDiagnosisResponse {
    void onAIDiagnosisResponse(AIDataBean aiDataBean);
}
