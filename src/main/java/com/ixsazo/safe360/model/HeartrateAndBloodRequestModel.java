/*
 * Health-reading request for one Imei between Start and End; TypeId starts at -1, and language and
 * a boxed TimeOffset are set at construction.
 */
package com.ixsazo.safe360.model;

import com.ixsazo.safe360.utils.AppKit;
import com.ixsazo.safe360.utils.ToolsClass;

public class HeartrateAndBloodRequestModel {

    public String Token;
    public String Language = AppKit.GetLanguageCountry();
    public Double TimeOffset = ToolsClass.GetTimeZone();
    public String Imei;
    public String AppId = "101";
    public int TypeId = -1;
    public String Start;
    public String End;
}
