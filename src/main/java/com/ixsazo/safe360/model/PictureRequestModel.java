/*
 * Media request for one Imei and user with a type, page size and MinDate; the language is set at
 * construction.
 */
package com.ixsazo.safe360.model;

import com.ixsazo.safe360.utils.AppKit;

public class PictureRequestModel {
    public int Type;  //0圖片 1影片 2錄音
    public int DayPerPage;   //分頁數據
    public String MinDate;
    public String Token;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "101";
    public String Imei;
    public int UserId;
}
