/*
 * Holds one day's figures as plain data, open through public fields and paired accessors that read
 * and write the same values. Unlike StepHistoryModel, it has a single date and no sportTime.
 * Nothing here checks or converts any value.
 */
package com.briritia.bluetoothlibrary.model;

/**
 * Step, distance and calories of one day, as the watch reports them live.
 */
public class StepModel {
    /**
     * Null after the no-argument constructor, while step, distance and calories start at 0 and
     * upload at false.
     */
    public Long id;
    public String mac;
    public int user_id;
    public int device_model_id;
    /**
     * The day is kept as unparsed text, so two objects for the same day are neither merged nor
     * compared here.
     */
    public String dateStr;
    public int step;
    public int distance;
    public int calories;
    public boolean upload;

    public StepModel() {
    }

    /**
     * Nine arguments in field order. step, distance and calories are three ints in a row, so a
     * swapped pair compiles unnoticed.
     */
    public StepModel(Long id,
            String mac,
            int user_id,
            int device_model_id,
            String dateStr,
            int step,
            int distance,
            int calories,
            boolean upload) {
        this.id = id;
        this.mac = mac;
        this.user_id = user_id;
        this.device_model_id = device_model_id;
        this.dateStr = dateStr;
        this.step = step;
        this.distance = distance;
        this.calories = calories;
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

    public String getDateStr() {
        return this.dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getStep() {
        return this.step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDistance() {
        return this.distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalories() {
        return this.calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public boolean getUpload() {
        return this.upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
