/*
 * Paged picture request for a device by Imei and MinDate; Language is read when each instance is
 * built.
 */
package com.ixsazo.safe360.model;

import com.ixsazo.safe360.utils.AppKit;

public class GetPictureModel {
    public String Token;
    public String Imei;
    public String MinDate;
    public int UserId;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "101";
    public int DayPerPage;
}
