/*
 * Part of the AMap stand-in (location SDK: it needs the device's GPS and the vendor's network location
 * servers). A location client: once started it gets the device
 * stand-in's current fix and every later one (GpsStandIn), on the main looper, and the current one
 * again at each interval of its options (a continuous client reads the device that often). Like the real SDK it
 * cannot be made before the privacy notices were shown and agreed (MapsInitializer).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.MapsInitializer;

public class AMapLocationClient {
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            AMapLocation fix = GpsStandIn.current();
            if (fix != null) {
                forward.onLocationChanged(new AMapLocation(fix));
            }
            if (started) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    private final AMapLocationListener forward = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                stopLocation();
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        if (!MapsInitializer.isPrivacyAgreed(context)) {
            throw new Exception("privacy notice not shown and agreed (MapsInitializer.updatePrivacyShow/updatePrivacyAgree)");
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        GpsStandIn.register(forward);
        handler.postDelayed(repeat, option.getInterval());
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(repeat);
        GpsStandIn.unregister(forward);
    }
}
