/*
 * Holds one test result as public fields plus getters and setters that read and write the same
 * fields, in the style of the other measurement models. It differs from them in that the time is
 * kept in date rather than dateStr, it carries imei, key and data strings, and user_id and
 * device_model_id come at the end of both the field list and the full constructor. The empty
 * constructor leaves every String and id null, every int 0 and both booleans false.
 */
package com.briritia.bluetoothlibrary.model;

/**
 * One ECG/HRV test result.
 */
public class HRVModel {
    /**
     * Nullable Long, so an unset id is null rather than 0.
     */
    public Long id;
    public String imei;
    public String date;
    public String key;
    public int hrv;
    public int heart_rate;
    public int diastolic_pressure;
    public int systolic_pressure;
    public int type;
    /**
     * The only boolean besides upload.
     */
    public boolean atrial_fibrillation;
    public int heavy_load;
    public int pressure_load;
    public int hrv_load;
    public int body_load;
    /**
     * A free String; nothing here checks or parses its content.
     */
    public String data;
    public boolean upload;
    public int user_id;
    public int device_model_id;

    public HRVModel() {
    }

    /**
     * Eighteen arguments in field order. Many neighbours share a type, such as diastolic_pressure
     * before systolic_pressure and the four load values, so a swapped pair still compiles. upload
     * sits between data and user_id.
     */
    public HRVModel(Long id,
            String imei,
            String date,
            String key,
            int hrv,
            int heart_rate,
            int diastolic_pressure,
            int systolic_pressure,
            int type,
            boolean atrial_fibrillation,
            int heavy_load,
            int pressure_load,
            int hrv_load,
            int body_load,
            String data,
            boolean upload,
            int user_id,
            int device_model_id) {
        this.id = id;
        this.imei = imei;
        this.date = date;
        this.key = key;
        this.hrv = hrv;
        this.heart_rate = heart_rate;
        this.diastolic_pressure = diastolic_pressure;
        this.systolic_pressure = systolic_pressure;
        this.type = type;
        this.atrial_fibrillation = atrial_fibrillation;
        this.heavy_load = heavy_load;
        this.pressure_load = pressure_load;
        this.hrv_load = hrv_load;
        this.body_load = body_load;
        this.data = data;
        this.upload = upload;
        this.user_id = user_id;
        this.device_model_id = device_model_id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImei() {
        return this.imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getHrv() {
        return this.hrv;
    }

    public void setHrv(int hrv) {
        this.hrv = hrv;
    }

    public int getHeart_rate() {
        return this.heart_rate;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    /**
     * Diastolic comes before systolic here, the reverse of BloodPressureModel's order.
     */
    public int getDiastolic_pressure() {
        return this.diastolic_pressure;
    }

    public void setDiastolic_pressure(int diastolic_pressure) {
        this.diastolic_pressure = diastolic_pressure;
    }

    public int getSystolic_pressure() {
        return this.systolic_pressure;
    }

    public void setSystolic_pressure(int systolic_pressure) {
        this.systolic_pressure = systolic_pressure;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Follows the field name with its underscore rather than isAtrialFibrillation.
     */
    public boolean getAtrial_fibrillation() {
        return this.atrial_fibrillation;
    }

    public void setAtrial_fibrillation(boolean atrial_fibrillation) {
        this.atrial_fibrillation = atrial_fibrillation;
    }

    public int getHeavy_load() {
        return this.heavy_load;
    }

    public void setHeavy_load(int heavy_load) {
        this.heavy_load = heavy_load;
    }

    public int getPressure_load() {
        return this.pressure_load;
    }

    public void setPressure_load(int pressure_load) {
        this.pressure_load = pressure_load;
    }

    public int getHrv_load() {
        return this.hrv_load;
    }

    public void setHrv_load(int hrv_load) {
        this.hrv_load = hrv_load;
    }

    public int getBody_load() {
        return this.body_load;
    }

    public void setBody_load(int body_load) {
        this.body_load = body_load;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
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

    public int getUser_id() {
        return this.user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * The last field, which the full constructor sets last.
     */
    public int getDevice_model_id() {
        return this.device_model_id;
    }

    public void setDevice_model_id(int device_model_id) {
        this.device_model_id = device_model_id;
    }
}
