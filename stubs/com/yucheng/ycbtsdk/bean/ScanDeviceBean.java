/*
 * Part of the stand-in for the watch SDK com.yucheng.ycbtsdk (a vendor SDK for a Bluetooth watch;
 * not served, and these machines have no watch). Written from the calls this project makes; the
 * watch it talks to is WatchStandIn.
 */
package com.yucheng.ycbtsdk.bean;

/** A watch seen by a scan. */
public class ScanDeviceBean {
    private final String deviceMac;
    private final String deviceName;
    private final int deviceRssi;

    public ScanDeviceBean(String deviceMac, String deviceName, int deviceRssi) {
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
        this.deviceRssi = deviceRssi;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceRssi() {
        return deviceRssi;
    }
}
