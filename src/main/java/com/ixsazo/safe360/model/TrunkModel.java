/*
 * Request naming one DeviceId, with a token, the app id and the language read at construction.
 */
package com.ixsazo.safe360.model;

import com.ixsazo.safe360.utils.AppKit;

/**
 * 车窗的model
 */

public class TrunkModel {
    /**
     * Token :
     * Language : zh-CN
     * AppId : 101
     * DeviceId : 1686
     */

    public String Token;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "101";
    public int DeviceId;
}
