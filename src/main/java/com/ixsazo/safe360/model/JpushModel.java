/*
 * Push payload holding a data type plus the IMEI and device id concerned.
 */
package com.ixsazo.safe360.model;

/**
 * 极光推送的model
 */

public class JpushModel {

    /**
     * DataType :
     * IMEI :
     * DeviceID :
     */

    public String DataType = "";
    public String IMEI = "";
    public String DeviceID = "";
}
