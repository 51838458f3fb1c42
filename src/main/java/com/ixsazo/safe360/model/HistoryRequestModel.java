/*
 * Paged history query for a user and device model over a time range; limit is Integer.MAX_VALUE,
 * so page size is effectively uncapped.
 */
package com.ixsazo.safe360.model;

public class HistoryRequestModel {

    public int user_id = 0;
    public String app_id = "101";
    public int device_model_id = 0;
    public int page = 1;
    public int limit = Integer.MAX_VALUE;
    public String start_time;
    public String end_time;
    public int show_lbs;
    public int show_wift;
}
