/*
 * Health readings upload for one device and user, with integer vitals, a float temperature, and
 * long date and end_time values.
 */
package com.ixsazo.safe360.model;

public class HealthPostModle {

    public int user_id;
    public String key = "YOUR_API_KEY";
    public String imei = "";
    public long date;
    public int step;
    public int distance;
    public int calorie;
    public int sport_time;
    public int heart_rate;
    public int diastolic_pressure;
    public int systolic_pressure;
    public int oxygen;
    public int breathing;
    /**
     * Temperature is the only float reading here; every other vital is an int.
     */
    public float temperature;
    public int hrv;
    public int cvrr;
    public long end_time;
}
