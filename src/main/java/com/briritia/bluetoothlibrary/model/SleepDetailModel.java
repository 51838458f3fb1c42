/*
 * Holds one segment as plain data: the start as text, and the length and type as ints. All of them
 * are open through public fields or paired accessors. Values pass through unchanged, and no code
 * here checks that sleepType is a known value or that sleepLen is positive.
 */
package com.briritia.bluetoothlibrary.model;

/**
 * One part of a sleep record; sleepType is a BluetoothUtils.SleepType.
 */
public class SleepDetailModel {
    /**
     * Boxed Long; the no-argument constructor leaves it null.
     */
    public Long id;
    public String mac;
    public int user_id;
    public int device_model_id;
    /**
     * Stored as a String, whereas SleepListModel.ItemBean.sleep_start_time is a long, so copying
     * one into the other needs a conversion.
     */
    public String sleepStartTime;
    public int sleepLen;
    public int sleepType;
    public boolean upload;

    public SleepDetailModel() {
    }

    /**
     * sleepLen and sleepType are adjacent int arguments, so swapping them compiles but stores each
     * value in the other's field.
     */
    public SleepDetailModel(Long id,
            String mac,
            int user_id,
            int device_model_id,
            String sleepStartTime,
            int sleepLen,
            int sleepType,
            boolean upload) {
        this.id = id;
        this.mac = mac;
        this.user_id = user_id;
        this.device_model_id = device_model_id;
        this.sleepStartTime = sleepStartTime;
        this.sleepLen = sleepLen;
        this.sleepType = sleepType;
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

    public String getSleepStartTime() {
        return this.sleepStartTime;
    }

    public void setSleepStartTime(String sleepStartTime) {
        this.sleepStartTime = sleepStartTime;
    }

    public int getSleepLen() {
        return this.sleepLen;
    }

    public void setSleepLen(int sleepLen) {
        this.sleepLen = sleepLen;
    }

    public int getSleepType() {
        return this.sleepType;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public boolean getUpload() {
        return this.upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
