/*
 * Log message with a numeric Type, sent with the fixed app id.
 */
package com.ixsazo.safe360.model;

public class LogModel {

    public String AppId = "101";
    public String Msg;
    public int Type;
}
