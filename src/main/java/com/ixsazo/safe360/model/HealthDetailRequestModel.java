/*
 * Request for health detail by date, user, device model and type.
 */
package com.ixsazo.safe360.model;

public class HealthDetailRequestModel {

    public String date;
    public int user_id = -1;
    public int device_model_id =-1 ;
    public String type ;//sport睡眠
}
