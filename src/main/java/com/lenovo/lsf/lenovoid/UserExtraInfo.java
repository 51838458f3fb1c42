/*
 * A read-only view over one JSON object in which each getter reads one named key through value, so
 * adding a field means adding one getter that calls value with its key. toString returns the JSON
 * text, which is "{}" when the object is empty.
 */
package com.lenovo.lsf.lenovoid;

import org.json.JSONObject;

/**
 * Extra account data from the server; a field the answer lacks reads as null, and an empty
 * JSONObject stands for a failed request.
 */
public class UserExtraInfo {

    private final JSONObject data;

    public UserExtraInfo(JSONObject data) {
        // A null object is replaced by an empty one, so every getter then returns null instead of
        // throwing.
        this.data = data == null ? new JSONObject() : data;
    }

    private String value(String name) {
        // isNull is true for a missing key and for JSON null; any other value is turned into text,
        // so {"areaCode":86} gives "86".
        return data.isNull(name) ? null : data.optString(name);
    }

    public String getCountryCode() {
        return value("countryCode");
    }

    public String getAreaCode() {
        return value("areaCode");
    }

    public String getDefaultCode() {
        return value("defaultCode");
    }

    public String getPhoneCountryCode() {
        return value("phoneCountryCode");
    }

    // "2" marks a half account (signed in through a third party only)
    public String getType() {
        return value("type");
    }

    public String getThirdPartyName() {
        return value("thirdPartyName");
    }

    public String getHalfName() {
        return value("halfName");
    }

    public String getAppKey() {
        return value("appKey");
    }

    public String getExtCountryCode() {
        return value("extCountryCode");
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
