/*
 * Request for device models, keyed only by user_id.
 */
package com.ixsazo.safe360.model;

public class DeviceModelRequest  {

    public int user_id;
}
