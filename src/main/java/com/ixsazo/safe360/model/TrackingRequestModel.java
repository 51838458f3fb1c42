/*
 * Tracking query naming the user and the device model.
 */
package com.ixsazo.safe360.model;

public class TrackingRequestModel {

    /**
     * user_id : 1
     * device_model_id : 1
     */

    public int user_id;
    public int device_model_id;
}
