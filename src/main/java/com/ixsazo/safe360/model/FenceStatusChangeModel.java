/*
 * Request switching one fence on or off for a device; Language and TimeOffset are captured when
 * each instance is built, and the caller fills the rest.
 */
package com.ixsazo.safe360.model;

import com.ixsazo.safe360.utils.AppKit;
import com.ixsazo.safe360.utils.ToolsClass;

public class FenceStatusChangeModel {

    public int DeviceId; // 设备ID
    public int FenceId;        //围栏id
    public boolean InUse ;    //围栏在用状态（true为在用，false取消）
    public String Token ;
    public String Language = AppKit.GetLanguageCountry();          //香港：zh-HK  美国en-US  德国de-DE  日本ja-JP  中国zh-CN
    public double TimeOffset = ToolsClass.GetTimeZone();        //时区
    public String AppId = "101";


}
