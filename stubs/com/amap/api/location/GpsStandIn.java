/*
 * Part of the AMap stand-in (location SDK: it needs the device's GPS and the vendor's network location
 * servers). This is the device: a test or the start command sets its
 * fixes here (setFix, failFix), and every started location client and every map whose location layer
 * is on gets the current one when it starts listening and each new one, on the main looper.
 */
package com.amap.api.location;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class GpsStandIn {
    private static final CopyOnWriteArrayList<WeakReference<AMapLocationListener>> listeners = new CopyOnWriteArrayList<>();
    private static volatile AMapLocation current;

    /**
     * The device gets a fix; locationType is AMapLocation.LOCATION_TYPE_GPS, _WIFI or _CELL; speed in
     * m/s, or 0 to have the device work it out from the move since the last fix.
     */
    public static void setFix(double latitude, double longitude, float speed, int locationType) {
        AMapLocation fix = new AMapLocation(latitude, longitude, speed, locationType == AMapLocation.LOCATION_TYPE_GPS ? 5 : 40, locationType, 0);
        AMapLocation last = current;
        if (speed == 0 && last != null && last.getErrorCode() == 0 && fix.getTime() > last.getTime()) {
            fix.setSpeed(fix.distanceTo(last) * 1000f / (fix.getTime() - last.getTime()));
        }
        deliver(fix);
    }

    /** The device fails to locate itself with this error code (e.g. 12: no location permission). */
    public static void failFix(int errorCode) {
        deliver(new AMapLocation(0, 0, 0, 0, 0, errorCode));
    }

    /** The last fix or failure set, or null. */
    public static AMapLocation current() {
        return current;
    }

    /** Forgets the fixes and everyone listening. */
    public static void clear() {
        current = null;
        listeners.clear();
    }

    /** Adds a listener; it gets the current fix (if any) at once, then each new one. */
    public static void register(AMapLocationListener listener) {
        listeners.add(new WeakReference<>(listener));
        AMapLocation fix = current;
        if (fix != null) {
            post(listener, fix);
        }
    }

    public static void unregister(AMapLocationListener listener) {
        for (WeakReference<AMapLocationListener> ref : listeners) {
            if (ref.get() == null || ref.get() == listener) {
                listeners.remove(ref);
            }
        }
    }

    private static void deliver(AMapLocation fix) {
        current = fix;
        for (WeakReference<AMapLocationListener> ref : listeners) {
            AMapLocationListener listener = ref.get();
            if (listener == null) {
                listeners.remove(ref);
            } else {
                post(listener, fix);
            }
        }
    }

    private static void post(final AMapLocationListener listener, AMapLocation fix) {
        final AMapLocation copy = new AMapLocation(fix);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(copy);
            }
        });
    }
}
