/*
 * Part of the AMap stand-in (map SDK: its renderer needs native OpenGL code that cannot run here, and
 * its data comes from the vendor's servers). The map view: a FrameLayout that draws its AMap (plain
 * background, lines, location layer, markers) and holds the info window as a child view. The
 * activity forwards its lifecycle; the first onResume makes the map report itself loaded, and the
 * camera is kept across onSaveInstanceState/onCreate.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String SAVED_CAMERA = "com.amap.api.maps.camera";
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] saved = savedInstanceState != null ? savedInstanceState.getDoubleArray(SAVED_CAMERA) : null;
        if (saved != null) {
            map.restoreCamera(new CameraPosition(new LatLng(saved[0], saved[1]), (float) saved[2], (float) saved[3], (float) saved[4]));
        }
    }

    public void onResume() {
        map.onResumed();
    }

    /** Drawing stops with the activity anyway; the map keeps its state. */
    public void onPause() {
    }

    public void onDestroy() {
        map.onDestroyed();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(SAVED_CAMERA, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom, camera.tilt, camera.bearing});
    }

    /** The stand-in caches no tiles, so there is nothing to free. */
    public void onLowMemory() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.onSizeChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return map.onTouch(event);
    }
}
