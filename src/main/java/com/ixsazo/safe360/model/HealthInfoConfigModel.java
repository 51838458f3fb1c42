/*
 * Health threshold settings for one device, using the same six limit names as HealInfoModel and
 * adding Message, State, and language and time zone values read when each instance is built.
 */
package com.ixsazo.safe360.model;

import com.ixsazo.safe360.utils.AppKit;
import com.ixsazo.safe360.utils.ToolsClass;

public class HealthInfoConfigModel {

    public int DeviceId = -1;
    public int MaxBlood = 0;
    public int MaxBloodTwo = 0;
    public int MaxHeartRate = 0;
    public int MinHeartRate = 0;
    public int MinBlood = 0;
    public int MinBloodTwo = 0;
    public String Message = "";
    public double State = 0;
    public String Language = AppKit.GetLanguageCountry();//"zh-CN"  或者"EN-US" 默认en-us
    public String AppId = "101";
    public double TimeOffset = ToolsClass.GetTimeZone();





}
