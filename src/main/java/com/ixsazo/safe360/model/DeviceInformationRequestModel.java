/*
 * Request asking for one device's information by device_id, -1 when unset.
 */
package com.ixsazo.safe360.model;

public class DeviceInformationRequestModel {
    public int device_id = -1;//设备ID
}
