/*
 * History response with a code, message and a list of location points; the list starts empty, so
 * it is non-null until replaced.
 */
package com.ixsazo.safe360.model;

import java.util.ArrayList;
import java.util.List;

public class HistoryReturnModel extends BaseModel{
    public int code;
    public String msg;
    public List<ItemsBean> data = new ArrayList<>();

    public static class ItemsBean {

        public String nickname = "";
        public String imei = "";
        /**
         * Coordinates are strings defaulting to "0", in three pairs: latitude/longitude, baidu_
         * and o_.
         */
        public String latitude = "0";
        public String longitude = "0";
        public String baidu_lat = "0";
        public String baidu_lng = "0";
        public String o_lat = "0";
        public String o_lng = "0";
        public int battery;
        public float speed;
        public float course;
        public Long date;
        public int data_type;
    }
}
