/*
 * Part of the AMap stand-in (map SDK: its renderer needs native OpenGL code that cannot run here, and
 * its data comes from the vendor's servers). How the map shows the device's own position. The stand-in's location layer shows
 * each fix as it comes and leaves the camera where the app puts it, whatever the type and interval.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int radiusFillColor = 0x201A8CFF;
    private int strokeColor = 0xFF1A8CFF;
    private float strokeWidth = 1;
    private int myLocationType;
    private long interval = 1000;

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
