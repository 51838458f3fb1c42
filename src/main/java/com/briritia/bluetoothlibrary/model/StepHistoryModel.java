/*
 * Holds one interval as plain data: start and end as text, plus step, distance, calories and
 * sportTime counts. All of it is open through public fields and matching accessors. Values pass
 * through unchanged; nothing here checks that the end follows the start or that the counts are
 * non-negative.
 */
package com.briritia.bluetoothlibrary.model;

/**
 * One step interval from the watch history.
 */
public class StepHistoryModel {
    /**
     * Null after the no-argument constructor; the ints then start at 0 and upload at false.
     */
    public Long id;
    public String mac;
    public int user_id;
    public int device_model_id;
    /**
     * Both bounds are text that this class never parses, so their format is set only by whoever
     * fills them in.
     */
    public String startDateStr;
    public String endDateStr;
    public int step;
    public int distance;
    public int calories;
    /**
     * Unlike StepModel, an interval also carries sportTime; this class fixes no unit for it.
     */
    public int sportTime;
    public boolean upload;

    public StepHistoryModel() {
    }

    /**
     * Eleven arguments in field order. step, distance, calories and sportTime are four ints in a
     * row, so a misordered call compiles and stores swapped values.
     */
    public StepHistoryModel(Long id,
            String mac,
            int user_id,
            int device_model_id,
            String startDateStr,
            String endDateStr,
            int step,
            int distance,
            int calories,
            int sportTime,
            boolean upload) {
        this.id = id;
        this.mac = mac;
        this.user_id = user_id;
        this.device_model_id = device_model_id;
        this.startDateStr = startDateStr;
        this.endDateStr = endDateStr;
        this.step = step;
        this.distance = distance;
        this.calories = calories;
        this.sportTime = sportTime;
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

    public String getStartDateStr() {
        return this.startDateStr;
    }

    public void setStartDateStr(String startDateStr) {
        this.startDateStr = startDateStr;
    }

    public String getEndDateStr() {
        return this.endDateStr;
    }

    public void setEndDateStr(String endDateStr) {
        this.endDateStr = endDateStr;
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

    public int getSportTime() {
        return this.sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public boolean getUpload() {
        return this.upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
