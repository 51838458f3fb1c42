/*
 * Part of the AMap stand-in (search SDK: its answers come from the vendor's map web service, which
 * cannot be reached here). POI search over the places in PlaceRegistry: keyword in
 * the name or address, type, city (name or code), and with a bound only places within its radius,
 * nearest first; pages of 20, numbered from 1. Answered on the main looper with code 1000. It cannot
 * be made before the privacy notice was shown and agreed (ServiceSettings), as with the real SDK.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceRegistry;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    /**
     * Pages are always 20 places here, because this Query has no setPageSize as the real one does.
     */
    private static final int PAGE_SIZE = 20;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    public PoiSearch(Context context, Query query) throws AMapException {
        if (!ServiceSettings.isPrivacyAgreed(context)) {
            throw new AMapException("privacy notice not shown and agreed (ServiceSettings.updatePrivacyShow/updatePrivacyAgree)");
        }
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        // The city always limits the results here, while the real query limits them strictly only
        // after setCityLimit(true).
        List<PlaceRegistry.Place> found = PlaceRegistry.search(query.keyword, query.type, query.city,
                bound != null ? bound.center : null, bound != null ? bound.radius : 0);
        final ArrayList<PoiItem> page = new ArrayList<>();
        int first = Math.max(0, query.pageNum - 1) * PAGE_SIZE;
        for (int i = first; i < found.size() && i < first + PAGE_SIZE; i++) {
            PlaceRegistry.Place place = found.get(i);
            page.add(new PoiItem(place.name, place.address, place.province, place.city, place.district, place.point()));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(page), 1000);
                }
            }
        });
    }
}
