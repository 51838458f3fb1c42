/*
 * Request body pairing a device_id with a user_id.
 */
package com.ixsazo.safe360.model;

public class ChangeMasterUserModel {

    public int device_id;
    public int user_id;
}
