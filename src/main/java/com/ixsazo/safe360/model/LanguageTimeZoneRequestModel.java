/*
 * Request carrying the app id and the language read at construction.
 */
package com.ixsazo.safe360.model;

import com.ixsazo.safe360.utils.AppKit;

public class LanguageTimeZoneRequestModel extends BaseModel{
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "101";
}
