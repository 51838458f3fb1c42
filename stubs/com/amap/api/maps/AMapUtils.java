/*
 * Part of the AMap stand-in (map SDK: its renderer needs native OpenGL code that cannot run here, and
 * its data comes from the vendor's servers). Distances between points are real: the geodesic on the
 * WGS-84 ellipsoid, as Android's Location computes it.
 */
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {

    public static float calculateLineDistance(LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }
}
