/*
 * Time-zone list response whose data starts as an empty list.
 */
package com.ixsazo.safe360.model;

import java.util.ArrayList;

//时区返回的model
public class TimeZoneListReturnModel {
    public String msg = "";
    public Integer code;
    public ArrayList<LanguageTimeZoneModel> data = new ArrayList<>();
}
