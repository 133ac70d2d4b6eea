/*
 * Stand-in for the Baidu map SDK's map object. Nothing is drawn: it keeps the overlays, the camera
 * (status), map type, traffic flag, my-location layer and listeners, and lets a test play the user's
 * part through the perform* methods. Like the SDK, a camera change made by the app is reported to the
 * status listener afterwards, on the main looper.
 */
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final float MIN_ZOOM = 4;
    private static final float MAX_ZOOM = 21;

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private float maxZoom = MAX_ZOOM;
    private float minZoom = MIN_ZOOM;
    private InfoWindow infoWindow;
    private MapStatus status = new MapStatus(new LatLng(39.90923, 116.397428), 12);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(View view) {
        this.view = view;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Zoom levels the map keeps within from now on. */
    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.owner = overlays;
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.owner = null;
        }
        overlays.clear();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /** No animation here: the end status is taken at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    private void apply(MapStatusUpdate update) {
        LatLng target = status.target;
        float zoom = status.zoom;
        if (update.status != null) {
            if (update.status.target != null) {
                target = update.status.target;
            }
            if (!Float.isNaN(update.status.zoom)) {
                zoom = update.status.zoom;
            }
        } else if (update.bounds != null && update.bounds.northeast != null) {
            target = update.bounds.getCenter();
            zoom = fitZoom(update.bounds, update.width, update.height);
        }
        zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
        if (target.latitude == status.target.latitude && target.longitude == status.target.longitude
                && zoom == status.zoom) {
            return;
        }
        status = new MapStatus(target, zoom);
        final MapStatus changed = status;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusChangeListener != null) {
                    statusChangeListener.onMapStatusChangeStart(changed);
                    statusChangeListener.onMapStatusChange(changed);
                    statusChangeListener.onMapStatusChangeFinish(changed);
                }
            }
        });
    }

    /** Web-Mercator zoom (256 px tiles) at which the bounds just fill a width x height px box. */
    private float fitZoom(LatLngBounds bounds, int width, int height) {
        if (width <= 0 || height <= 0) {
            width = view.getWidth() > 0 ? view.getWidth() : Resources.getSystem().getDisplayMetrics().widthPixels;
            height = view.getHeight() > 0 ? view.getHeight() : Resources.getSystem().getDisplayMetrics().heightPixels;
        }
        double dx = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
        double dy = mercatorY(bounds.southwest.latitude) - mercatorY(bounds.northeast.latitude);
        double scale = Double.MAX_VALUE;
        if (dx > 0) {
            scale = Math.min(scale, width / (256 * dx));
        }
        if (dy > 0) {
            scale = Math.min(scale, height / (256 * dy));
        }
        return scale == Double.MAX_VALUE ? MAX_ZOOM : (float) (Math.log(scale) / Math.log(2));
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    // ---- test hooks: what the SDK would report, and the user's taps and gestures ----

    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    public List<Polyline> getPolylines() {
        List<Polyline> polylines = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Polyline) {
                polylines.add((Polyline) overlay);
            }
        }
        return polylines;
    }

    public int getMapType() {
        return mapType;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public MyLocationConfiguration getMyLocationConfiguration() {
        return myLocationConfiguration;
    }

    public MyLocationData getMyLocationData() {
        return myLocationData;
    }

    /** The info window shown, or null. */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    /** The user taps a marker: the registered listener is called; returns what it returned. */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** The user taps the map at a point. */
    public void performMapClick(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** The user pans/zooms the map to a status (unset parts are kept); the listener hears it at once. */
    public void performMapStatusChange(MapStatus target) {
        status = new MapStatus(target.target != null ? target.target : status.target,
                Float.isNaN(target.zoom) ? status.zoom : target.zoom);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status, 1); // 1: gesture
            statusChangeListener.onMapStatusChange(status);
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
