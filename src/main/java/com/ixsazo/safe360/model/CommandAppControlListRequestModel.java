/*
 * Paged app list request for one device; page 1 with 100 per page, and the time zone and language
 * are read when each instance is built.
 */
package com.ixsazo.safe360.model;

import com.ixsazo.safe360.utils.AppKit;
import com.ixsazo.safe360.utils.ToolsClass;

public class CommandAppControlListRequestModel {
    public int DeviceId = -1;
    public int PageNo = 1;
    public int PageCount = 100;
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "101";

}
