/*
 * Holds one reading as plain data through public fields and paired accessors. The reading is a
 * float, unlike the int rates in the other reading classes, and no rounding or range check is
 * done.
 */
package com.briritia.bluetoothlibrary.model;

/**
 * One body-temperature reading.
 */
public class TemperatureModel {
    /**
     * Null after the no-argument constructor; temperature then starts at 0.0f and upload at false.
     */
    public Long id;
    public String mac;
    public int user_id;
    public int device_model_id;
    public String dateStr;
    /**
     * A float keeps the fraction, so a value passed as 36.5f is stored as given rather than cut to
     * 36.
     */
    public float temperature;
    public boolean upload;

    public TemperatureModel() {
    }

    /**
     * Assigns all seven arguments in field order without checks.
     */
    public TemperatureModel(Long id,
            String mac,
            int user_id,
            int device_model_id,
            String dateStr,
            float temperature,
            boolean upload) {
        this.id = id;
        this.mac = mac;
        this.user_id = user_id;
        this.device_model_id = device_model_id;
        this.dateStr = dateStr;
        this.temperature = temperature;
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

    public float getTemperature() {
        return this.temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public boolean getUpload() {
        return this.upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
