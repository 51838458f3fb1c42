/*
 * Request for one sport record by id on a device.
 */
package com.ixsazo.safe360.model;

public class GetSportDetailModel {

    public int device_id = 0;
    public int id = 0;
}
