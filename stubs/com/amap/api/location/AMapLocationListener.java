/*
 * Part of the AMap stand-in (location SDK: it needs the device's GPS and the vendor's network location
 * servers). Receives fixes.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
