/*
 * Part of the AMap stand-in (map SDK: its renderer needs native OpenGL code that cannot run here, and
 * its data comes from the vendor's servers). A camera move: to a position, or to fit a box into the
 * map view less a padding (resolved once the view has a size).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    final CameraPosition position;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }
}
