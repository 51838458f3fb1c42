/*
 * Sleep-data response with a status, message, step count and a list of sleep records giving light,
 * deep and total durations.
 */
package com.ixsazo.safe360.model;

import java.util.List;

public class HealthSleepModel extends BaseModel {

    public String Message = "";
    public int State;
    public List<SleepItemsBean> SleepItems;
    public int StepCount;

    public static class SleepItemsBean {

        public String Imei;
        public int Wake;
        public int Roll;
        public String LastUpdated;
        public int LightSleepSec;
        public int DeepSleepSec;
        public int TotalSec;
        /**
         * Empty defaults mean an unset start or end time reads as an empty string rather than
         * null.
         */
        public String StartTime = "";
        public String EndTime = "";
    }
}
