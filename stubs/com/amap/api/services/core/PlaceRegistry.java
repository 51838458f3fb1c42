/*
 * Part of the AMap stand-in (search SDK: its answers come from the vendor's map web service, which
 * cannot be reached here). This is the map web service's data: the places a test or
 * the start command adds here (name, type, administrative areas, street address, coordinates) are
 * what reverse geocoding, POI search and input tips answer from. Distances are real geodesics.
 */
package com.amap.api.services.core;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlaceRegistry {
    private static final List<Place> places = new CopyOnWriteArrayList<>();

    public static class Place {
        public final String name;
        public final String type;
        public final String province;
        public final String city;
        public final String district;
        public final String cityCode;
        public final String address;
        public final double latitude;
        public final double longitude;

        Place(String name, String type, String province, String city, String district, String cityCode, String address,
              double latitude, double longitude) {
            this.name = name;
            this.type = type;
            this.province = province;
            this.city = city;
            this.district = district;
            this.cityCode = cityCode;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public LatLonPoint point() {
            return new LatLonPoint(latitude, longitude);
        }

        /** Metres from this place to the point. */
        public float distanceTo(LatLonPoint point) {
            float[] results = new float[1];
            Location.distanceBetween(latitude, longitude, point.getLatitude(), point.getLongitude(), results);
            return results[0];
        }
    }

    /** Adds a place, e.g. add("City Library", "library", "Guangdong", "Shenzhen", "Nanshan", "0755", "1 Park Road", 22.54, 113.93). */
    public static void add(String name, String type, String province, String city, String district, String cityCode, String address,
                           double latitude, double longitude) {
        places.add(new Place(name, type, province, city, district, cityCode, address, latitude, longitude));
    }

    public static void clear() {
        places.clear();
    }

    /** The place nearest to the point within radius metres, or null. */
    public static Place nearest(LatLonPoint point, float radius) {
        Place best = null;
        for (Place place : places) {
            if (place.distanceTo(point) <= radius && (best == null || place.distanceTo(point) < best.distanceTo(point))) {
                best = place;
            }
        }
        return best;
    }

    /**
     * Places whose name or address holds the keyword, whose type holds the type and which lie in the
     * city (name or code); an empty criterion matches all. With a centre, only places within radius
     * metres, nearest first.
     */
    public static List<Place> search(String keyword, String type, String city, final LatLonPoint center, int radius) {
        List<Place> found = new ArrayList<>();
        for (Place place : places) {
            if ((contains(place.name, keyword) || contains(place.address, keyword)) && contains(place.type, type)
                    && inCity(place, city) && (center == null || place.distanceTo(center) <= radius)) {
                found.add(place);
            }
        }
        if (center != null) {
            Collections.sort(found, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Float.compare(a.distanceTo(center), b.distanceTo(center));
                }
            });
        }
        return found;
    }

    static boolean contains(String text, String part) {
        return part == null || part.isEmpty()
                || (text != null && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT)));
    }

    static boolean inCity(Place place, String city) {
        return city == null || city.isEmpty() || city.equals(place.city) || city.equals(place.cityCode);
    }
}
