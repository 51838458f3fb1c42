/*
 * Request body carrying only the imei of the device to check.
 */
package com.ixsazo.safe360.model;

public class CheckDeviceModel {

    public String imei;
}
