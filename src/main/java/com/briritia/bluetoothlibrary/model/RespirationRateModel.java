/*
 * Carries one reading as plain data, with public fields mirrored by getters and setters, so either
 * route reads and writes the same values. Nothing is validated, so a zero or negative rate is
 * stored as given.
 */
package com.briritia.bluetoothlibrary.model;

/**
 * One respiration-rate reading.
 */
public class RespirationRateModel {
    /**
     * Boxed, so it may be null. The empty constructor leaves it null, while the int fields default
     * to 0 and upload to false.
     */
    public Long id;
    public String mac;
    public int user_id;
    public int device_model_id;
    /**
     * Free text copied unchanged from the constructor or setter; its format is not checked.
     */
    public String dateStr;
    public int respirationRate;
    public boolean upload;

    public RespirationRateModel() {
    }

    /**
     * Assigns all seven arguments in declaration order. Several arguments share the int type, so a
     * swapped pair compiles unnoticed and stores the wrong values.
     */
    public RespirationRateModel(Long id,
            String mac,
            int user_id,
            int device_model_id,
            String dateStr,
            int respirationRate,
            boolean upload) {
        this.id = id;
        this.mac = mac;
        this.user_id = user_id;
        this.device_model_id = device_model_id;
        this.dateStr = dateStr;
        this.respirationRate = respirationRate;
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

    public int getRespirationRate() {
        return this.respirationRate;
    }

    public void setRespirationRate(int respirationRate) {
        this.respirationRate = respirationRate;
    }

    public boolean getUpload() {
        return this.upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
