/*
 * Plain holder with no methods: the five time strings start as "00:00" and repeat starts non-null,
 * while name starts null and every int starts at 0.
 */
package com.briritia.bluetoothlibrary.model;

/**
 * The value of a watch setting (the command's cmd_value). Times are "HH:mm", repeat holds the
 * weekday digits 1 to 7.
 */
public class CommandSettingModel {
    public String time = "00:00";
    public String startTime = "00:00";
    public String endTime = "00:00";
    public String startTime2 = "00:00";
    public String endTime2 = "00:00";
    public String repeat = "";
    public String name;
    public int enable;
    public int interval;
    public int target;
    public int type;
    public int minDbp;
    public int maxDbp;
    public int minSbp;
    public int maxSbp;
}
