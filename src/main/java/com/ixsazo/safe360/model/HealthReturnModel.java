/*
 * Health query response: top-level totals for steps, distance, calories and sleep, plus a list of
 * per-record entries covering steps, vitals, sleep and load scores. In each entry, every field
 * except type, atrial_fibrillation and the four load fields has an explicit initialiser; those
 * take the Java defaults 0 and false, so no primitive starts unset.
 */
package com.ixsazo.safe360.model;

import java.util.ArrayList;
import java.util.List;

public class HealthReturnModel extends BaseModel {

    public int code;
    public String msg;

    public int steps = 0;
    public float distances = 0;
    public float calories = 0;
    public int light_sleep_count = 0; //浅睡次数
    public int light_sleep_total =0 ;//浅睡总时间(分钟)
    public int deep_sleep_count = 0;//深睡次数
    public int deep_sleep_total = 0;//深睡总时间(分钟)


    public List<ItemsBean> data = new ArrayList<>();

    public static class ItemsBean {
        public int id = 0;
        public int device_id = 0;
        public int step =0;
        public int time = 0;
        /**
         * date is a long, unlike the int time field, so values past int range fit here.
         */
        public long date = 0;
        public String dateStr = "";
        public int heart_rate = 0;
        public int diastolic_pressure = 0;
        public int systolic_pressure = 0;
        public int oxygen = 0;
        public int breathing = 0;
        public float temperature = 0;
        /**
         * Sleep times are boxed Long but start at 0L, so unboxing them does not hit null unless a
         * parser writes null.
         */
        public Long start_time = 0L;//睡眠开始时间
        public Long end_time = 0L; //睡眠结束时间
        public int light_sleep_count = 0; //浅睡次数
        public int light_sleep_total =0 ;//浅睡总时间(分钟)
        public int deep_sleep_count = 0;//深睡次数
        public int deep_sleep_total = 0;//深睡总时间(分钟)
        public int hrv = 0; //（心率变异性检测值）
        public int type;
        public boolean atrial_fibrillation;
        public int heavy_load ;
        public int pressure_load ;//压力负载
        public int hrv_load ;//前额负载
        public int body_load;    //身体疲劳负载
        public String data = "";
    }
}
