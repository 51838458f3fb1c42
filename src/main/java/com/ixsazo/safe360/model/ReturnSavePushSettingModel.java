/*
 * Push-setting response whose code defaults to -1, with NotificationModel data.
 */
package com.ixsazo.safe360.model;

public class ReturnSavePushSettingModel extends BaseModel{
    public int code = -1;
    public String msg = "";
    public NotificationModel data;
}
