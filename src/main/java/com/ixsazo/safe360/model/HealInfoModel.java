/*
 * Six integer max and min limits for blood and heart rate, all 0 by default.
 */
package com.ixsazo.safe360.model;

public class HealInfoModel extends BaseModel {

    public int MaxBlood = 0;
    public int MinBlood = 0;
    public int MaxBloodTwo = 0;
    public int MinBloodTwo = 0;
    public int MaxHeartRate = 0;
    public int MinHeartRate = 0;
}
