/*
 * Holds one point of a session as plain data: two time strings, a heart rate and a
 * latitude/longitude pair, open through public fields or paired accessors. It shares imei,
 * user_id, device_model_id, start_time and key with SportModel, but this class never compares
 * them. No code here checks the coordinate range or the format of the time strings.
 */
package com.briritia.bluetoothlibrary.model;

/**
 * One track point of a sport session.
 */
public class SportDetailModel {
    /**
     * Null after the no-argument constructor. latitude and longitude then default to 0.0, which
     * cannot be told apart from a real point at 0,0.
     */
    public Long id;
    public String imei;
    public int user_id;
    public int device_model_id;
    public String start_time;
    public String date;
    public int heart_rate;
    /**
     * Doubles kept at full precision; no rounding or range check is done.
     */
    public double latitude;
    public double longitude;
    public String key;
    public boolean upload;

    public SportDetailModel() {
    }

    /**
     * Arguments follow field order. Latitude comes before longitude and both are doubles, so
     * swapping them compiles silently.
     */
    public SportDetailModel(Long id,
            String imei,
            int user_id,
            int device_model_id,
            String start_time,
            String date,
            int heart_rate,
            double latitude,
            double longitude,
            String key,
            boolean upload) {
        this.id = id;
        this.imei = imei;
        this.user_id = user_id;
        this.device_model_id = device_model_id;
        this.start_time = start_time;
        this.date = date;
        this.heart_rate = heart_rate;
        this.latitude = latitude;
        this.longitude = longitude;
        this.key = key;
        this.upload = upload;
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

    public String getStart_time() {
        return this.start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHeart_rate() {
        return this.heart_rate;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean getUpload() {
        return this.upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
