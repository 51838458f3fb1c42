/*
 * Address lookup request; coordinates are strings defaulting to "0", and lang is read when each
 * instance is built.
 */
package com.ixsazo.safe360.model;

import com.ixsazo.safe360.utils.AppKit;

public class AddressRequestModel {

    public String lat = "0";
    public String lng = "0";
    public String lang = AppKit.GetLanguageCountry();//"zh-CN"  或者"EN-US" 默认en-us
    public String key = "YOUR_API_KEY";
}
