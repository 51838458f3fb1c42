/*
 * Holds the SDK's fixed identifiers and the config values that init fills.
 */
package com.lenovo.lenovoidsdk;

public class PubContans {

    public static final String RID = "com.lenovo.smartvest";

    public static final String UERID_KEY = "uerid_key";

    public static int  env;
    public static String applicationId;
    public static String tenantId;
    public static String secrectKey;


}
