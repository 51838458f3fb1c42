/*
 * Sleep-data request for one device and time range; language and time offset are filled in when
 * the object is constructed.
 */
package com.ixsazo.safe360.model;

import com.ixsazo.safe360.utils.AppKit;
import com.ixsazo.safe360.utils.ToolsClass;

public class HealthSleepRequestModel {
    public String StartTime;
    public String EndTime;
    public String Token;
    public String Language = AppKit.GetLanguageCountry();
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "101";
    public int DeviceId;
}
