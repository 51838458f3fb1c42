/*
 * Daily step request; TimeOffset holds the zone offset as text, and Language is read at
 * construction.
 */
package com.ixsazo.safe360.model;

import com.ixsazo.safe360.utils.ToolsClass;

public class HealthDayStepRequestModel {

    public String Token;
    public String Date ;
    public String Imei ;
    public String TimeOffset = ToolsClass.GetTimeZone() + "";//(8.0)  时区
    public String Language = ToolsClass.GetLanguage();  //Hk,En,ZH,De,Jp
    public String AppId = "101";
}
