package com.ixsazo.safe360.model;

import com.ixsazo.safe360.utils.AppKit;
import com.ixsazo.safe360.utils.ToolsClass;

/**
 * 设置录音已读的model
 */

public class UpdateChatForReadModel {
    /**
     * DeviceId : 1
     * UserId : 0
     * Type : 1   //1圖片 2錄音
     * Language : zh-CN
     * TimeOffset : 28800000
     * AppId : 101
     */

    public int DeviceId;
    public int UserId;
    public int Type;   //1圖片 2錄音
    public String Language = AppKit.GetLanguageCountry();
    /**
     * This holds GetTimeZone() as a double, while the field summary above shows 28800000.
     */
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "101";
}
