/*
 * One operation log entry for a device and user, with a type and time.
 */
package com.ixsazo.safe360.model;

public class LogListModel {

    public int DeviceId;
    public int Id;
    public String Operation;
    public int UserId;
    public String IMEI;
    public int OperationType;
    public String CreateTime;
}
