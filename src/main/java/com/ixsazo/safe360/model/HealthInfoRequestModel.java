/*
 * Health info request for one DeviceId; language and time zone are read at construction.
 */
package com.ixsazo.safe360.model;

import com.ixsazo.safe360.utils.ToolsClass;

public class HealthInfoRequestModel {

    public int DeviceId = -1;
    public String Language = ToolsClass.GetLanguage();
    public String AppId = "101";
    public double TimeOffset = ToolsClass.GetTimeZone();
}
