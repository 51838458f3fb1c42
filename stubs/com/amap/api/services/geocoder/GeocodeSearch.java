/*
 * Part of the AMap stand-in (search SDK: its answers come from the vendor's map web service, which
 * cannot be reached here). Reverse geocoding from the places in PlaceRegistry: the
 * nearest place within the query's radius gives the address (province + city + district + street
 * address), answered on the main looper with code 1000. It cannot be made before the privacy notice
 * was shown and agreed (ServiceSettings), as with the real SDK.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceRegistry;
import com.amap.api.services.core.ServiceSettings;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    public GeocodeSearch(Context context) throws AMapException {
        if (!ServiceSettings.isPrivacyAgreed(context)) {
            throw new AMapException("privacy notice not shown and agreed (ServiceSettings.updatePrivacyShow/updatePrivacyAgree)");
        }
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // The query's coordinate type is never read, so the point is matched as given; the real
        // SDK converts GPS coordinates before looking them up.
        PlaceRegistry.Place place = PlaceRegistry.nearest(query.getPoint(), query.getRadius());
        final RegeocodeAddress address = place == null ? new RegeocodeAddress("", "", "", "", "")
                : new RegeocodeAddress(place.province + place.city + place.district + place.address,
                place.province, place.city, place.district, place.cityCode);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, address), 1000);
                }
            }
        });
    }
}
