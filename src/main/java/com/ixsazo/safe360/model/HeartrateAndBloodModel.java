/*
 * Response listing health readings: heartbeat, steps, Shrink, diastolic, blood sugar, temperature
 * and a LastUpdate string.
 */
package com.ixsazo.safe360.model;

import java.util.List;

public class HeartrateAndBloodModel extends BaseModel {

    public int State;
    public List<ItemsBean> Items;

    public static class ItemsBean {

        public int Heartbeat;
        public int Steps;
        public int Shrink;
        public int Diastolic;
        public int BloodSugar;
        public float Temperature;
        public String LastUpdate;
    }
}
