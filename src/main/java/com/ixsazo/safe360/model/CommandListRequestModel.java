/*
 * Command list request keyed by imei and user_id.
 */
package com.ixsazo.safe360.model;

public class CommandListRequestModel {


    public String imei = "";
    public int user_id = 0;

}
