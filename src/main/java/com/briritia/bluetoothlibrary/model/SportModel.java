/*
 * Holds one session as plain data: type, start and end text, steps, average and maximum heart
 * rate, calories, mileages, sport_total, key and upload. All of it is open through public fields
 * and paired accessors. Values are stored exactly as passed, and no code here checks that the
 * average stays at or below the maximum or that end_time follows start_time.
 */
package com.briritia.bluetoothlibrary.model;

/**
 * One sport session recorded by the app.
 */
public class SportModel {
    /**
     * Boxed Long left null by the no-argument constructor, while all ints start at 0 and upload at
     * false. SportListModel's id, by contrast, is a plain int.
     */
    public Long id;
    public String imei;
    public int user_id;
    public int device_model_id;
    public int sport_type;
    /**
     * Times are text here but longs in SportListModel, so copying a session between the two needs
     * a conversion.
     */
    public String start_time;
    public String end_time;
    public int sport_step;
    /**
     * Both heart-rate values are plain ints with no relation enforced; the average is not computed
     * from anything here.
     */
    public int avg_heart_rate;
    public int max_heart_rate;
    public int calories;
    public int mileages;
    public int sport_total;
    /**
     * Kept as given. This class neither creates nor checks the key, so nothing stops two sessions
     * from sharing one.
     */
    public String key;
    public boolean upload;

    public SportModel() {
    }

    /**
     * Fifteen arguments in field order. The six ints from sport_step to sport_total come in a row,
     * with avg_heart_rate before max_heart_rate, so a swapped pair compiles but stores wrong
     * values.
     */
    public SportModel(Long id,
            String imei,
            int user_id,
            int device_model_id,
            int sport_type,
            String start_time,
            String end_time,
            int sport_step,
            int avg_heart_rate,
            int max_heart_rate,
            int calories,
            int mileages,
            int sport_total,
            String key,
            boolean upload) {
        this.id = id;
        this.imei = imei;
        this.user_id = user_id;
        this.device_model_id = device_model_id;
        this.sport_type = sport_type;
        this.start_time = start_time;
        this.end_time = end_time;
        this.sport_step = sport_step;
        this.avg_heart_rate = avg_heart_rate;
        this.max_heart_rate = max_heart_rate;
        this.calories = calories;
        this.mileages = mileages;
        this.sport_total = sport_total;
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

    public int getSport_type() {
        return this.sport_type;
    }

    public void setSport_type(int sport_type) {
        this.sport_type = sport_type;
    }

    public String getStart_time() {
        return this.start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return this.end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getSport_step() {
        return this.sport_step;
    }

    public void setSport_step(int sport_step) {
        this.sport_step = sport_step;
    }

    public int getAvg_heart_rate() {
        return this.avg_heart_rate;
    }

    public void setAvg_heart_rate(int avg_heart_rate) {
        this.avg_heart_rate = avg_heart_rate;
    }

    public int getMax_heart_rate() {
        return this.max_heart_rate;
    }

    public void setMax_heart_rate(int max_heart_rate) {
        this.max_heart_rate = max_heart_rate;
    }

    public int getCalories() {
        return this.calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getMileages() {
        return this.mileages;
    }

    public void setMileages(int mileages) {
        this.mileages = mileages;
    }

    public int getSport_total() {
        return this.sport_total;
    }

    public void setSport_total(int sport_total) {
        this.sport_total = sport_total;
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
