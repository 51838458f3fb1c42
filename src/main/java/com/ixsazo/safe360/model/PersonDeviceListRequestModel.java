/*
 * Request for the devices listed under one user id.
 */
package com.ixsazo.safe360.model;

public class PersonDeviceListRequestModel {
    public int user_id;
}
