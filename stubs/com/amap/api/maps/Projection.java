/*
 * Part of the AMap stand-in (map SDK: its renderer needs native OpenGL code that cannot run here, and
 * its data comes from the vendor's servers). Converts between points and screen pixels of the map view
 * with the Web Mercator projection (256-pixel world at zoom 0) around the camera target, which sits
 * at the centre of the view.
 */
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    static final double EARTH_RADIUS = 6378137;
    private static final double MAX_LATITUDE = 85.05112878;
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /**
     * Ignores the camera's tilt and bearing, so points land as on a flat, north-up map, whereas
     * the SDK's Projection follows the rotated and tilted camera.
     */
    public Point toScreenLocation(LatLng latLng) {
        PointF p = toScreen(latLng);
        return new Point(Math.round(p.x), Math.round(p.y));
    }

    PointF toScreen(LatLng latLng) {
        double size = worldSize(camera.zoom);
        double x = worldX(latLng.longitude, size) - worldX(camera.target.longitude, size);
        double y = worldY(latLng.latitude, size) - worldY(camera.target.latitude, size);
        return new PointF((float) (width / 2.0 + x), (float) (height / 2.0 + y));
    }

    LatLng fromScreen(float screenX, float screenY) {
        double size = worldSize(camera.zoom);
        double x = worldX(camera.target.longitude, size) + screenX - width / 2.0;
        double y = worldY(camera.target.latitude, size) + screenY - height / 2.0;
        return new LatLng(latitude(y, size), x / size * 360 - 180);
    }

    /** Metres that one pixel spans at the camera target. */
    float scalePerPixel() {
        return (float) (2 * Math.PI * EARTH_RADIUS * Math.cos(Math.toRadians(camera.target.latitude)) / worldSize(camera.zoom));
    }

    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double worldX(double longitude, double size) {
        return (longitude + 180) / 360 * size;
    }

    static double worldY(double latitude, double size) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    static double latitude(double worldY, double size) {
        return 360 / Math.PI * Math.atan(Math.exp(2 * Math.PI * (0.5 - worldY / size))) - 90;
    }
}
