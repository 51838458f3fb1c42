/*
 * Serializable school-guard settings: off by default, with "HH:MM-HH:MM" time ranges, a Wi-Fi name
 * and MAC, and a Repeat string defaulting to "12345".
 */
package com.ixsazo.safe360.model;

import java.io.Serializable;

/**
 * 上学保护的model
 */

public class SchoolGuardianModel implements Serializable {
    public int GuardOnOff = 0;   //上学保护开关
    public String GoSchoolTimes = "08:00-11:30";     //上学时间
    public String LeaveSchoolTimes = "14:00-16:30";  //放学时间
    public String LastLeaveSchool = "18:00";    //最后一次精准放学时间
    public String WifiName = "";
    public String WifiMac = "";
    public String Repeat = "12345";
}
