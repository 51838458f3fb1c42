/*
 * Part of the AMap stand-in (location SDK: it needs the device's GPS and the vendor's network location
 * servers). Options of a location client. The stand-in honours
 * onceLocation (one fix, then it stops) and the interval (the current fix again that often); new
 * fixes come when the device stand-in has them, so the mode and the network settings change nothing.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    private static AMapLocationProtocol locationProtocol = AMapLocationProtocol.HTTP;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean gpsFirst;
    private long gpsFirstTimeout = 30000;
    private long httpTimeOut = 30000;
    private long interval = 2000;
    private boolean needAddress = true;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean sensorEnable;
    private boolean wifiScan = true;
    private boolean locationCacheEnable = true;

    public enum AMapLocationMode {
        /**
         * Only Hight_Accuracy exists in this stub; the AMap SDK's enum also has Battery_Saving and
         * Device_Sensors.
         */
        Hight_Accuracy
    }

    public enum AMapLocationProtocol {
        HTTP, HTTPS
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
        locationProtocol = protocol;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean value) {
        gpsFirst = value;
        return this;
    }

    public AMapLocationClientOption setGpsFirstTimeout(long value) {
        gpsFirstTimeout = value;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long value) {
        httpTimeOut = value;
        return this;
    }

    public AMapLocationClientOption setInterval(long value) {
        // Any value is kept here, even 0 or a negative one, which makes the client re-post the
        // current fix on every pass of the main looper; AMap's option holds the interval to at
        // least 1000 ms.
        interval = value;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setNeedAddress(boolean value) {
        needAddress = value;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean value) {
        onceLocation = value;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean value) {
        onceLocationLatest = value;
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean value) {
        sensorEnable = value;
        return this;
    }

    public AMapLocationClientOption setWifiScan(boolean value) {
        wifiScan = value;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean value) {
        locationCacheEnable = value;
        return this;
    }
}
