/*
 * Maps device codes and readings to display resources and text: battery levels to icon ids; alarm,
 * ECG and location codes to strings; weekday flag strings to day digits and day names. The class
 * holds no state and each method stands alone. getWeekStr reads digit strings of the kind
 * getRepeatStr builds.
 */
package com.ixsazo.safe360.utils;

import android.content.Context;

import com.ixsazo.safe360.R;

public class CaseData {

    /**
     * Levels fall in buckets of ten: 0 gives the empty icon, 1..10 the first, and 91..100 the
     * last. For example, 35 falls in 31..40 and returns electricity4. A value below 0 or above 100
     * returns -1, and a null Integer throws on unboxing.
     */
    public int returnBattryIconID_Home(Integer battery) {
        if (battery==0){
            return  R.mipmap.electricity0;
        }else if(battery>0&&battery<=10){
            return  R.mipmap.electricity1;
        } else if(battery>10&&battery<=20){
            return  R.mipmap.electricity2;
        }else if(battery>20&&battery<=30){
            return  R.mipmap.electricity3;
        }else if(battery>30&&battery<=40){
            return  R.mipmap.electricity4;
        }else if(battery>40&&battery<=50){
            return  R.mipmap.electricity5;
        }else if(battery>50&&battery<=60){
            return  R.mipmap.electricity6;
        }else if(battery>60&&battery<=70){
            return  R.mipmap.electricity7;
        }else if(battery>70&&battery<=80){
            return  R.mipmap.electricity8;
        }else if(battery>80&&battery<=90){
            return  R.mipmap.electricity9;
        }else if(battery>90&&battery<=100){
            return  R.mipmap.electricity10;
        }else{
            return -1;
        }
    }

    /**
     * Codes "1" to "3" map to strings, and any other code gives "". A null alarm_type throws.
     */
    public String getAlarmTypeStr(String alarm_type, Context context) {
        String str = "";
        if (alarm_type.equals("1")) {
            str = context.getString(R.string.TRCMDClockVC_Medicine);
        } else if (alarm_type.equals("2")) {
            str = context.getString(R.string.TRCMDClockVC_Drinking);
        } else if (alarm_type.equals("3")) {
            str = context.getString(R.string.TRCMDClockVC_Sedentariness);
        }
        return str;
    }

    /**
     * The type code decides first. Only when no case matches (11 to 13, 15 and up, or negative) do
     * heart rate and then pulse choose the text. For example, type 12 with heart rate 45 gives
     * Type15, heart rate 130 gives Type16, and heart rate 80 with pulse 130 gives Type17. Anything
     * else returns "".
     */
    public String getECGType(Integer type, Integer heartRate, Integer pulse, Context context) {
        String ECGType = "";
        switch (type) {
            case 0:
                ECGType = context.getString(R.string.HealthVC_ECG_Type0);
                break;
            case 1:
                ECGType = context.getString(R.string.HealthVC_ECG_Type1);
                break;
            case 2:
                ECGType = context.getString(R.string.HealthVC_ECG_Type2);
                break;
            case 3:
                ECGType = context.getString(R.string.HealthVC_ECG_Type3);
                break;
            case 4:
                ECGType = context.getString(R.string.HealthVC_ECG_Type4);
                break;
            case 5:
                ECGType = context.getString(R.string.HealthVC_ECG_Type5);
                break;
            case 6:
                ECGType = context.getString(R.string.HealthVC_ECG_Type6);
                break;
            case 7:
                ECGType = context.getString(R.string.HealthVC_ECG_Type7);
                break;
            case 8:
                ECGType = context.getString(R.string.HealthVC_ECG_Type8);
                break;
            case 9:
                ECGType = context.getString(R.string.HealthVC_ECG_Type9);
                break;
            case 10:
                ECGType = context.getString(R.string.HealthVC_ECG_Type10);
                break;
            case 14:
                ECGType = context.getString(R.string.HealthVC_ECG_Type14);
                break;
            default:
                break;
        }
        // A heart rate of 0 or below never matches the low branch, so a zero reading falls through
        // to the pulse check.
        if (ECGType.equals("")) {
            if (heartRate <= 50 && heartRate > 0) {
                ECGType = context.getString(R.string.HealthVC_ECG_Type15);
            } else if (heartRate >= 120) {
                ECGType = context.getString(R.string.HealthVC_ECG_Type16);
            }
        }
        if (ECGType.equals("")) {
            if (pulse >= 125) {
                ECGType = context.getString(R.string.HealthVC_ECG_Type17);
            }
        }

        return ECGType;
    }

    /**
     * Reads characters 7 down to 1 of weekStr, and each "1" appends the next digit; index 0 is
     * ignored. For example, "01000011" has "1" at indexes 7, 6 and 1, so it gives "127". A string
     * shorter than 8 characters throws StringIndexOutOfBoundsException.
     */
    public static String getRepeatStr(String weekStr, Context context) {
        String repeatStr = "";
        if (weekStr.substring(7, 8).equals("1")) {
            repeatStr = repeatStr + "1";
        }
        if (weekStr.substring(6, 7).equals("1")) {
            repeatStr = repeatStr + "2";
        }
        if (weekStr.substring(5, 6).equals("1")) {
            repeatStr = repeatStr + "3";
        }
        if (weekStr.substring(4, 5).equals("1")) {
            repeatStr = repeatStr + "4";
        }
        if (weekStr.substring(3, 4).equals("1")) {
            repeatStr = repeatStr + "5";
        }
        if (weekStr.substring(2, 3).equals("1")) {
            repeatStr = repeatStr + "6";
        }
        if (weekStr.substring(1, 2).equals("1")) {
            repeatStr = repeatStr + "7";
        }
        return repeatStr;
    }

    /**
     * Appends day names in Monday-to-Sunday order, each after a space, so any list result starts
     * with a space. For example, "127" gives three names. The exact strings "12345" and "1234567"
     * replace the list with a single phrase.
     */
    public String getWeekStr(String weekStr, Context context) {
        String str = "";
        if (weekStr.contains("1")) {
            str = str + " " + context.getString(R.string.App_tips_Monday_E);
        }
        if (weekStr.contains("2")) {
            str = str + " " + context.getString(R.string.App_tips_Thuesday_E);
        }
        if (weekStr.contains("3")) {
            str = str + " " + context.getString(R.string.App_tips_Wensday_E);
        }
        if (weekStr.contains("4")) {
            str = str + " " + context.getString(R.string.App_tips_Thursday_E);
        }
        if (weekStr.contains("5")) {
            str = str + " " + context.getString(R.string.App_tips_Friday_E);
        }
        if (weekStr.contains("6")) {
            str = str + " " + context.getString(R.string.App_tips_Saturday_E);
        }
        if (weekStr.contains("7")) {
            str = str + " " + context.getString(R.string.App_tips_Sunday_E);
        }
        if (weekStr.equals("12345")) {
            str = context.getString(R.string.App_EveryWorkingday);
        }
        if (weekStr.equals("1234567")) {
            str = context.getString(R.string.App_EvertDayClock);
        }

        return str;
    }

    /**
     * 返回高德定位类型
     **/
    public String returnAmapLocationType(int location_type) {
        // Codes 0, 1, 2, 4, 5, 6, 8 and 9 get fixed labels, and any other code returns "".
        String type = "";

        switch (location_type) {
            case 0:
                type = "定位失败";
                break;
            case 1:
                type = "GPS定位";
                break;
            case 2:
                type = "前次定位";
                break;
            case 4:
                type = "缓存定位";
                break;
            case 5:
                type = "Wifi定位";
                break;
            case 6:
                type = "基站定位";
                break;
            case 8:
                type = "离线定位";
                break;
            case 9:
                type = "最后位置缓存";
                break;

        }
        return type;
    }


    /**
     * Only num 1 picks the second string. Every other value, including 0 and negatives, keeps the
     * first.
     */
    public String returnGPSTips(int num) {
        String str = "GPS信号弱";
        if (num == 1) {
            str = "GPS信号正常";
        }


        return str;
    }
    /**
     * Codes 1 to 3 map to their own resource ids. Code 0 and any unknown code give LocationVC_NO.
     */
    public int returnLocationType(int locationnTYpe) {
        int textID = R.string.LocationVC_NO;
        switch (locationnTYpe) {
            case 0:
                textID = R.string.LocationVC_NO;
                break;
            case 1:
                textID = R.string.LocationVC_GPS;
                break;
            case 2:
                textID = R.string.LocationVC_LBS;
                break;
            case 3:
                textID = R.string.LocationVC_WIFI;
                break;


        }


        return textID;
    }

}
