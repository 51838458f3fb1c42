/*
 * Plain holder with no methods; version starts null and both ints at 0.
 */
package com.briritia.bluetoothlibrary.model;

/**
 * Battery and firmware version read from the watch.
 */
public class DeviceInfoModel {
    public int batteryState;
    public int battery;
    public String version;
}
