/*
 * Part of the AMap stand-in (location SDK: it needs the device's GPS and the vendor's network location
 * servers). A fix, or a failed attempt (error code other than 0).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_WIFI = 5;
    public static final int LOCATION_TYPE_CELL = 6;
    private final int locationType;
    private final int errorCode;

    AMapLocation(double latitude, double longitude, float speed, float accuracy, int locationType, int errorCode) {
        super(locationType == LOCATION_TYPE_GPS ? "gps" : "lbs");
        setLatitude(latitude);
        setLongitude(longitude);
        setSpeed(speed);
        setAccuracy(accuracy);
        setTime(System.currentTimeMillis());
        this.locationType = locationType;
        this.errorCode = errorCode;
    }

    AMapLocation(AMapLocation fix) {
        this(fix.getLatitude(), fix.getLongitude(), fix.getSpeed(), fix.getAccuracy(), fix.locationType, fix.errorCode);
    }

    public int getLocationType() {
        return locationType;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
