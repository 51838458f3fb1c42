/*
 * Step-history request for one Imei and date range; TimeOffset is the time-zone value turned into
 * a string at construction.
 */
package com.ixsazo.safe360.model;

import com.ixsazo.safe360.utils.ToolsClass;

public class HealthStepRequestModel {

    public String Imei = "";
    public String StartDate = "";
    public String EndDate = "";
    public String TimeOffset = "" + ToolsClass.GetTimeZone();
    public String Token = "";
    public String Language = ToolsClass.GetLanguage();
    public String AppId = "101";
}
