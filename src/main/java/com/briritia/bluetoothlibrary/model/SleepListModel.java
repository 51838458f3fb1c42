/*
 * Plain data with public fields only. data starts as an empty ArrayList, so parts can be added to
 * a new object straight away. All times here are longs, unlike the String times in SleepModel.
 */
package com.briritia.bluetoothlibrary.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One sleep record with its parts, as posted to the server.
 */
public class SleepListModel {
    public String imei;
    public int user_id;
    public long start_time;
    public long end_time;
    public int deep_sleep_count;
    public int deep_sleep_total;
    public int light_sleep_count;
    public int light_sleep_total;
    public String key;
    public List<ItemBean> data = new ArrayList<>();

    public static class ItemBean {
        public long sleep_start_time;
        public int sleep_len;
        public int sleep_type;
    }
}
