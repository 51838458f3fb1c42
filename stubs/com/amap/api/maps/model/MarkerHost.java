/*
 * Part of the AMap stand-in (map SDK: its renderer needs native OpenGL code that cannot run here, and
 * its data comes from the vendor's servers). What a marker asks of the map that holds it (the stand-in's own link;
 * AMap implements it).
 */
package com.amap.api.maps.model;

public interface MarkerHost {
    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    void removeMarker(Marker marker);

    void redraw();
}
