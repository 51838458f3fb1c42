/*
 * Device command carrying user, IMEI, command code, a params string and a boxed device id.
 */
package com.ixsazo.safe360.model;

/**
 * 向设备发送指令的model
 */

public class SendCommandModel {

    public int user_id = 0;
    public String imei;
    public String cmd_code;
    public String params;
    public Integer device_id;
}
