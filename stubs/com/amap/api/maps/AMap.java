/*
 * Part of the AMap stand-in (map SDK: its renderer needs native OpenGL code that cannot run here, and
 * its data comes from the vendor's servers). The map of a MapView: it keeps the camera, markers,
 * lines, info window and location layer, draws them on a plain background (MapView.onDraw), answers
 * taps and drags, and reports to the app's listeners on the main looper: map loaded after the view's
 * first onResume, camera change and change-finish after every camera move. The location layer shows
 * the fixes of the device stand-in (com.amap.api.location.GpsStandIn).
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.GpsStandIn;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerHost;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<OnMapLoadedListener> addedLoadedListeners = new ArrayList<>();
    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private CameraUpdate pendingUpdate;
    private boolean loaded;
    private int mapType = MAP_TYPE_NORMAL;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private Location myLocation;
    private Marker infoWindowMarker;
    private View infoWindow;
    private float downX, downY;
    private CameraPosition downCamera;
    private boolean dragging;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final MarkerHost host = new MarkerHost() {
        @Override
        public void showInfoWindow(Marker marker) {
            openInfoWindow(marker);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (infoWindowMarker == marker) {
                closeInfoWindow();
            }
        }

        @Override
        public void removeMarker(Marker marker) {
            markers.remove(marker);
            view.invalidate();
        }

        @Override
        public void redraw() {
            placeInfoWindow();
            view.invalidate();
        }
    };

    private final AMapLocationListener gpsListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation fix) {
            if (!myLocationEnabled || fix.getErrorCode() != 0) {
                return;
            }
            // The camera never follows the fix in this stub, whatever type the style sets; in AMap
            // the default my-location type keeps centring the map on each new fix.
            myLocation = fix;
            view.invalidate();
            if (myLocationChangeListener != null) {
                myLocationChangeListener.onMyLocationChange(fix);
            }
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void addOnMapLoadedListener(OnMapLoadedListener listener) {
        addedLoadedListeners.add(listener);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** Removes every marker, line and the info window. */
    public void clear() {
        closeInfoWindow();
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    /** The markers on the map, in the order they were added (stand-in's view of its overlays). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** The lines on the map, in the order they were added (stand-in's view of its overlays). */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null && (view.getWidth() == 0 || view.getHeight() == 0)) {
            // A box can only be fitted once the view has a size; onSizeChanged applies it.
            pendingUpdate = update;
            return;
        }
        setCamera(resolve(update));
        reportCamera(true);
    }

    /** Moves at once; the change is reported as for moveCamera. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    /** Shows the device's fixes (from GpsStandIn) and reports each to the my-location listener. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (enabled) {
            GpsStandIn.register(gpsListener);
        } else {
            GpsStandIn.unregister(gpsListener);
            myLocation = null;
            view.invalidate();
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Metres per screen pixel at the camera target. */
    public float getScalePerPixel() {
        return getProjection().scalePerPixel();
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    void onResumed() {
        if (loaded) {
            return;
        }
        loaded = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedListener != null) {
                    mapLoadedListener.onMapLoaded();
                }
                for (OnMapLoadedListener listener : new ArrayList<>(addedLoadedListeners)) {
                    listener.onMapLoaded();
                }
            }
        });
    }

    void onDestroyed() {
        GpsStandIn.unregister(gpsListener);
        main.removeCallbacksAndMessages(null);
    }

    void onSizeChanged() {
        if (pendingUpdate != null && view.getWidth() > 0 && view.getHeight() > 0) {
            CameraUpdate update = pendingUpdate;
            pendingUpdate = null;
            moveCamera(update);
        }
        placeInfoWindow();
    }

    void restoreCamera(CameraPosition saved) {
        camera = saved;
    }

    private CameraPosition resolve(CameraUpdate update) {
        if (update.position != null) {
            return update.position;
        }
        double size = Projection.worldSize(0);
        double west = Projection.worldX(update.bounds.southwest.longitude, size);
        double east = Projection.worldX(update.bounds.northeast.longitude, size);
        double north = Projection.worldY(update.bounds.northeast.latitude, size);
        double south = Projection.worldY(update.bounds.southwest.latitude, size);
        double width = Math.max(1, view.getWidth() - 2 * update.padding);
        double height = Math.max(1, view.getHeight() - 2 * update.padding);
        float zoom = MAX_ZOOM;
        if (east > west || south > north) {
            double fit = Math.min(width / Math.max(east - west, 1e-12), height / Math.max(south - north, 1e-12));
            zoom = (float) (Math.log(fit) / Math.log(2));
        }
        LatLng centre = new LatLng(Projection.latitude((north + south) / 2, size), ((west + east) / 2) / size * 360 - 180);
        return new CameraPosition(centre, zoom, camera.tilt, camera.bearing);
    }

    private void setCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        placeInfoWindow();
        view.invalidate();
    }

    private void reportCamera(final boolean finished) {
        final CameraPosition position = camera;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener == null) {
                    return;
                }
                cameraChangeListener.onCameraChange(position);
                if (finished) {
                    cameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    private void openInfoWindow(Marker marker) {
        closeInfoWindow();
        infoWindowMarker = marker;
        // With no adapter set, this stub shows no window at all, unlike AMap, which then shows its
        // default window with the marker's title and snippet.
        if (infoWindowAdapter == null) {
            return;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            View contents = infoWindowAdapter.getInfoContents(marker);
            if (contents == null) {
                return;
            }
            FrameLayout frame = new FrameLayout(view.getContext());
            frame.setBackgroundColor(Color.WHITE);
            detach(contents);
            frame.addView(contents);
            window = frame;
        }
        detach(window);
        final Marker clicked = marker;
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(clicked);
                }
            }
        });
        infoWindow = window;
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    private void closeInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow);
        }
        infoWindow = null;
        infoWindowMarker = null;
    }

    private static void detach(View child) {
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
    }

    /** The info window stands above its marker's icon. */
    private void placeInfoWindow() {
        if (infoWindow == null || infoWindowMarker == null) {
            return;
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        infoWindow.measure(unspecified, unspecified);
        PointF at = getProjection().toScreen(infoWindowMarker.getPosition());
        Bitmap icon = iconOf(infoWindowMarker);
        int iconHeight = icon != null ? icon.getHeight() : defaultMarkerRadius() * 2;
        infoWindow.setTranslationX(at.x - infoWindow.getMeasuredWidth() / 2f);
        infoWindow.setTranslationY(at.y - iconHeight - infoWindow.getMeasuredHeight());
    }

    void draw(Canvas canvas) {
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? 0xFF34473A : 0xFFF2EFE9);
        Projection projection = getProjection();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline line : polylines) {
            Path path = new Path();
            for (int i = 0; i < line.getPoints().size(); i++) {
                PointF p = projection.toScreen(line.getPoints().get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            Bitmap texture = line.getTexture() != null ? line.getTexture().getBitmap(view.getContext()) : null;
            paint.setShader(texture != null ? new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT) : null);
            // Every line is drawn in this fixed blue, whatever colour its options set; AMap draws
            // each line in the colour given through PolylineOptions.
            paint.setColor(0xFF1A8CFF);
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setShader(null);
        if (myLocationEnabled && myLocation != null) {
            PointF p = projection.toScreen(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
            float radius = Math.max(myLocation.getAccuracy(), 10) / projection.scalePerPixel();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(myLocationStyle.getRadiusFillColor());
            canvas.drawCircle(p.x, p.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(myLocationStyle.getStrokeColor());
            paint.setStrokeWidth(myLocationStyle.getStrokeWidth());
            canvas.drawCircle(p.x, p.y, radius, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF1A8CFF);
            canvas.drawCircle(p.x, p.y, defaultMarkerRadius() / 2f, paint);
        }
        for (Marker marker : byZIndex()) {
            PointF p = projection.toScreen(marker.getPosition());
            Bitmap icon = iconOf(marker);
            if (icon != null) {
                // Icons are always anchored at their bottom centre, here and in tap(). An anchor
                // set through MarkerOptions is not applied, unlike AMap, which honours it.
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFFE53935);
                canvas.drawCircle(p.x, p.y - defaultMarkerRadius(), defaultMarkerRadius(), paint);
            }
        }
    }

    /**
     * Only one-finger panning and taps are handled, and the UiSettings switches are never read.
     * Pinch zoom, rotation and tilt gestures, which AMap supports, do nothing in this stub.
     */
    boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downCamera = camera;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    // The point under the finger stays under it: the centre moves the other way.
                    LatLng target = new Projection(downCamera, view.getWidth(), view.getHeight())
                            .fromScreen(view.getWidth() / 2f - (event.getX() - downX), view.getHeight() / 2f - (event.getY() - downY));
                    setCamera(new CameraPosition(target, downCamera.zoom, downCamera.tilt, downCamera.bearing));
                    reportCamera(false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    reportCamera(true);
                } else {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void tap(float x, float y) {
        Projection projection = getProjection();
        List<Marker> ordered = byZIndex();
        for (int i = ordered.size() - 1; i >= 0; i--) {
            Marker marker = ordered.get(i);
            PointF p = projection.toScreen(marker.getPosition());
            Bitmap icon = iconOf(marker);
            float w = icon != null ? icon.getWidth() : defaultMarkerRadius() * 2;
            float h = icon != null ? icon.getHeight() : defaultMarkerRadius() * 2;
            if (new RectF(p.x - w / 2, p.y - h, p.x + w / 2, p.y).contains(x, y)) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreen(x, y));
        }
    }

    private List<Marker> byZIndex() {
        List<Marker> ordered = new ArrayList<>(markers);
        Collections.sort(ordered, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        return ordered;
    }

    private Bitmap iconOf(Marker marker) {
        return marker.getIcon() != null ? marker.getIcon().getBitmap(view.getContext()) : null;
    }

    private int defaultMarkerRadius() {
        return Math.round(8 * view.getResources().getDisplayMetrics().density);
    }
}
