/*
 * Holds one record's summary as plain data: start and end as text, plus a count and a total for
 * light and deep sleep. All of it is open through public fields or matching accessors. No code
 * here checks that endTime follows startTime, or that the counts agree with the totals.
 */
package com.briritia.bluetoothlibrary.model;

/**
 * One sleep record with its light and deep sleep totals.
 */
public class SleepModel {
    /**
     * Boxed Long that stays null after the no-argument constructor; the ints then start at 0 and
     * upload at false.
     */
    public Long id;
    public String mac;
    public int user_id;
    public int device_model_id;
    /**
     * Stored as text, whereas SleepListModel keeps start_time and end_time as longs, so moving a
     * record between the two needs a conversion.
     */
    public String startTime;
    public String endTime;
    /**
     * Count and total are separate fields and neither is derived from the other here, so each must
     * be set on its own.
     */
    public int lightSleepCount;
    public int lightSleepTotal;
    public int deepSleepCount;
    public int deepSleepTotal;
    public boolean upload;

    public SleepModel() {
    }

    /**
     * Takes eleven arguments in field order. The four sleep ints come side by side as light count,
     * light total, deep count, deep total, so a swapped pair compiles without warning.
     */
    public SleepModel(Long id,
            String mac,
            int user_id,
            int device_model_id,
            String startTime,
            String endTime,
            int lightSleepCount,
            int lightSleepTotal,
            int deepSleepCount,
            int deepSleepTotal,
            boolean upload) {
        this.id = id;
        this.mac = mac;
        this.user_id = user_id;
        this.device_model_id = device_model_id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.lightSleepCount = lightSleepCount;
        this.lightSleepTotal = lightSleepTotal;
        this.deepSleepCount = deepSleepCount;
        this.deepSleepTotal = deepSleepTotal;
        this.upload = upload;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getUser_id() {
        return this.user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getDevice_model_id() {
        return this.device_model_id;
    }

    public void setDevice_model_id(int device_model_id) {
        this.device_model_id = device_model_id;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getLightSleepCount() {
        return this.lightSleepCount;
    }

    public void setLightSleepCount(int lightSleepCount) {
        this.lightSleepCount = lightSleepCount;
    }

    public int getLightSleepTotal() {
        return this.lightSleepTotal;
    }

    public void setLightSleepTotal(int lightSleepTotal) {
        this.lightSleepTotal = lightSleepTotal;
    }

    public int getDeepSleepCount() {
        return this.deepSleepCount;
    }

    public void setDeepSleepCount(int deepSleepCount) {
        this.deepSleepCount = deepSleepCount;
    }

    public int getDeepSleepTotal() {
        return this.deepSleepTotal;
    }

    public void setDeepSleepTotal(int deepSleepTotal) {
        this.deepSleepTotal = deepSleepTotal;
    }

    public boolean getUpload() {
        return this.upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
