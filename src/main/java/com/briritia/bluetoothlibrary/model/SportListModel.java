/*
 * Public fields only, with no constructor or accessors. Unlike SportModel, id is a plain int and
 * the times are longs, so every field starts at zero.
 */
package com.briritia.bluetoothlibrary.model;

/**
 * One sport session in a list; the times are epoch values.
 */
public class SportListModel {
    public int id;
    public int sport_type;
    public int sport_step;
    public int calories;
    public int max_heart_rate;
    public int avg_heart_rate;
    public int mileages;
    public int sport_total;
    public long start_time;
    public long end_time;
}
