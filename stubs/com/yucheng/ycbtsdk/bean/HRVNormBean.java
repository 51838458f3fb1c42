/*
 * Part of the stand-in for the watch SDK com.yucheng.ycbtsdk (a vendor SDK for a Bluetooth watch;
 * not served, and these machines have no watch). Written from the calls this project makes; the
 * watch it talks to is WatchStandIn.
 */
package com.yucheng.ycbtsdk.bean;

/** Load values of an ECG test; flag -1 means they could not be worked out. */
public class HRVNormBean {
    public int flag;
    public float heavy_load;
    public float pressure;
    public float HRV_norm;
    public float body;
}
