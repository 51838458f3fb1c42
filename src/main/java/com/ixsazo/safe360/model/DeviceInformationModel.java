/*
 * Profile of one Serializable device; every field is preset so none starts null: device_id to -1
 * and each string to empty.
 */
package com.ixsazo.safe360.model;

import java.io.Serializable;

public class DeviceInformationModel implements Serializable {


    /**
     * device_id : 51
     * nickname : cr
     * imei : 1234567890
     * role : leader
     * gender :
     * birthday : 2003-08-29
     * weight : 35
     * height :
     * device_mobile :
     */

    public int device_id = -1;
    public String nickname = "";
    public String imei = "";
    public String role = "";
    public String avatar = "";
    public String gender = "";
    public String birthday = "";
    /**
     * Numeric-looking values such as weight and height are held as strings, so arithmetic on them
     * needs parsing first.
     */
    public String weight = "";
    public String height = "";
    public String device_mobile = "";
    public String imsi = "";
    public String iccid = "";
    public String soft_version = "";
    public String Grade = "";
    public String BloodType = "";
    public String Address = "";
    public String School = "";
    public String Class = "";

}
