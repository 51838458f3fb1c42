/*
 * Carries a single pressure measurement as public fields, each with a getter and a setter that
 * read and write the same field. The no-argument constructor leaves id, mac and dateStr null, the
 * ints at 0 and upload false. The eight-argument constructor fills every field in declaration
 * order.
 */
package com.briritia.bluetoothlibrary.model;

/**
 * One blood-pressure reading.
 */
public class BloodPressureModel {
    public Long id;
    public String mac;
    public int user_id;
    public int device_model_id;
    public String dateStr;
    /**
     * Systolic is declared and passed before diastolic; both are ints, so the compiler will not
     * catch the two being swapped.
     */
    public int systolicPressure;
    public int diastolicPressure;
    public boolean upload;

    public BloodPressureModel() {
    }

    /**
     * Parameter order matches field order; systolicPressure comes sixth and diastolicPressure
     * seventh.
     */
    public BloodPressureModel(Long id,
            String mac,
            int user_id,
            int device_model_id,
            String dateStr,
            int systolicPressure,
            int diastolicPressure,
            boolean upload) {
        this.id = id;
        this.mac = mac;
        this.user_id = user_id;
        this.device_model_id = device_model_id;
        this.dateStr = dateStr;
        this.systolicPressure = systolicPressure;
        this.diastolicPressure = diastolicPressure;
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

    public int getSystolicPressure() {
        return this.systolicPressure;
    }

    public void setSystolicPressure(int systolicPressure) {
        this.systolicPressure = systolicPressure;
    }

    public int getDiastolicPressure() {
        return this.diastolicPressure;
    }

    public void setDiastolicPressure(int diastolicPressure) {
        this.diastolicPressure = diastolicPressure;
    }

    /**
     * Named getUpload rather than isUpload.
     */
    public boolean getUpload() {
        return this.upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
