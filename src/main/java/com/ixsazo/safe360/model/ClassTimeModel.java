/*
 * One timetable period with up to three time ranges written as "HH:mm-HH:mm" strings, and weekday
 * digits in Repeat, on by default.
 */
package com.ixsazo.safe360.model;

import java.io.Serializable;

public class ClassTimeModel implements Serializable {

    public int ProhibitOnOff = 1;
    public String ProhibitName = "";// 标题
    public String StartEndTime1 = "08:00-11:30";// 开始结束时间 0000-2359
    public String StartEndTime2 = "14:00-16:30";// 开始结束时间 0000-2359
    public String StartEndTime3 = "";// 开始结束时间 0000-2359
    public String Repeat = "12345";// 重复  1234567 是星期一 到 星期天
}
