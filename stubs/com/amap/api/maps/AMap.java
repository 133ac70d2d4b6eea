/*
 * Stand-in for the Amap SDK's map object. Nothing is drawn: it keeps the markers, polylines, camera,
 * map type, traffic flag, my-location layer and listeners, and lets a test play the user's part
 * through the perform* methods. Like the SDK, a camera change made by the app is reported to the
 * camera listener afterwards, on the main looper.
 */
package com.amap.api.maps;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private LocationSource locationSource;
    /** The my-location layer, fed by the location source; nothing is drawn here. */
    private final LocationSource.OnLocationChangedListener myLocationLayer = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(android.location.Location location) {
        }
    };
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindowView;

    AMap(View view) {
        this.view = view;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    /** Removes every marker, line, circle and polygon (the my-location layer stays). */
    public void clear() {
        markers.clear();
        for (Polyline polyline : new ArrayList<>(polylines)) {
            polyline.remove();
        }
        for (Circle circle : new ArrayList<>(circles)) {
            circle.remove();
        }
        for (Polygon polygon : new ArrayList<>(polygons)) {
            polygon.remove();
        }
        infoWindowMarker = null;
        infoWindowView = null;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    /** No animation here: the end position is taken at once. */
    public void animateCamera(CameraUpdate update) {
        apply(update);
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource != null && enabled != myLocationEnabled) {
            if (enabled) {
                locationSource.activate(myLocationLayer);
            } else {
                locationSource.deactivate();
            }
        }
        myLocationEnabled = enabled;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    private void apply(CameraUpdate update) {
        CameraPosition next;
        if (update.position != null) {
            next = update.position;
        } else if (update.bounds != null && update.bounds.northeast != null) {
            LatLng ne = update.bounds.northeast;
            LatLng sw = update.bounds.southwest;
            LatLng center = new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2);
            next = new CameraPosition(center, fitZoom(update.bounds, update.padding), camera.tilt, camera.bearing);
        } else if (update.target != null) {
            next = new CameraPosition(update.target, Float.isNaN(update.zoom) ? camera.zoom : update.zoom, camera.tilt, camera.bearing);
        } else {
            return;
        }
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        next = new CameraPosition(next.target != null ? next.target : camera.target, zoom, next.tilt, next.bearing);
        if (next.target.equals(camera.target) && next.zoom == camera.zoom
                && next.tilt == camera.tilt && next.bearing == camera.bearing) {
            return;
        }
        camera = next;
        final CameraPosition changed = next;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    // Both calls come back to back with the end position only. The SDK calls
                    // onCameraChange during the movement.
                    cameraChangeListener.onCameraChange(changed);
                    cameraChangeListener.onCameraChangeFinish(changed);
                }
            }
        });
    }

    /** Screen points of the view (256 px Web-Mercator tiles) around the camera target at its centre. */
    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    /** Metres one pixel spans at the camera target, at the current zoom. */
    public float getScalePerPixel() {
        return (float) (40075016.686 * Math.cos(Math.toRadians(camera.target.latitude)) / (256 * Math.pow(2, camera.zoom)));
    }

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Web-Mercator zoom (256 px tiles) at which the bounds just fill the view less the padding. */
    private float fitZoom(LatLngBounds bounds, int padding) {
        int width = view.getWidth() > 0 ? view.getWidth() : Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : Resources.getSystem().getDisplayMetrics().heightPixels;
        width = Math.max(1, width - 2 * padding);
        height = Math.max(1, height - 2 * padding);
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

    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    // ---- test hooks: what the SDK would report, and the user's taps and gestures ----

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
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

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /** The marker whose info window is open, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** The view the info-window adapter gave for it (null: the default window). */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    /**
     * The user taps a marker: the registered listener is called; unless it returns true, the
     * marker's info window opens (if enabled), its view asked from the adapter. Returns what the
     * listener returned.
     */
    public boolean performMarkerClick(Marker marker) {
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed && marker.isInfoWindowEnable()) {
            infoWindowMarker = marker;
            infoWindowView = null;
            if (infoWindowAdapter != null) {
                infoWindowView = infoWindowAdapter.getInfoWindow(marker);
                if (infoWindowView == null) {
                    infoWindowView = infoWindowAdapter.getInfoContents(marker);
                }
            }
        }
        return consumed;
    }

    /** Stand-in: Marker.showInfoWindow opens the marker's window here (if enabled), its view asked from the adapter. */
    public void showInfoWindow(Marker marker) {
        if (!marker.isInfoWindowEnable()) {
            return;
        }
        infoWindowMarker = marker;
        infoWindowView = null;
        if (infoWindowAdapter != null) {
            infoWindowView = infoWindowAdapter.getInfoWindow(marker);
            if (infoWindowView == null) {
                infoWindowView = infoWindowAdapter.getInfoContents(marker);
            }
        }
    }

    /** Stand-in: Marker.hideInfoWindow and Marker.remove close the window if it is that marker's. */
    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker) {
            infoWindowMarker = null;
            infoWindowView = null;
        }
    }

    /** The user taps the map at a point: an open info window closes and the listener is called. */
    public void performMapClick(LatLng point) {
        infoWindowMarker = null;
        infoWindowView = null;
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** The user pans/zooms the map to a position; the listener hears it at once. */
    public void performCameraChange(CameraPosition position) {
        // Taken as given: unlike apply, no zoom clamping and no same-position check.
        camera = position;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
            cameraChangeListener.onCameraChangeFinish(position);
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
