/*
 * Language or time-zone entry with a name, values and an isSelect flag.
 */
package com.ixsazo.safe360.model;

public class LanguageTimeZoneModel {
    public String name = "";
    public String utc_value = "";
    public String tz_value = "";
    public String val = "";
    public Boolean isSelect = false;
}
