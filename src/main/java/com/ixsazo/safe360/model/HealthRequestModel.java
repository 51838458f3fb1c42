/*
 * Health query for a user, device model and type over a start-to-end date range.
 */
package com.ixsazo.safe360.model;

public class HealthRequestModel {

    public int user_id = -1;
    public int device_model_id = -1;
    public String type;
    public int is_step = 0;//1为只查步数  0为查全部

    public String end_date;
    public String start_date;

}
