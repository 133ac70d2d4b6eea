/* Stand-in for the Amap SDK's marker: plain state, plus the map it is on for its info window, removal and drawing order. */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.List;

public final class Marker {
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private final float anchorU;
    private final float anchorV;
    private final boolean infoWindowEnable;
    private final boolean draggable;
    private final String snippet;
    private final float zIndex;
    private boolean visible;
    private float rotateAngle;
    private Object object;
    private AMap map;
    private List<Marker> owner;

    /** Stand-in: made by AMap.addMarker, which passes itself and its list of markers (in drawing order). */
    public Marker(MarkerOptions options, AMap map, List<Marker> owner) {
        this(options);
        this.map = map;
        this.owner = owner;
    }

    /** Stand-in: a marker on no map. */
    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        title = options.title;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        infoWindowEnable = options.infoWindowEnable;
        draggable = options.draggable;
        snippet = options.snippet;
        zIndex = options.zIndex;
        visible = options.visible;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public String getSnippet() {
        return snippet;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Degrees, counter-clockwise. */
    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    /** Draws the marker above the others: it moves to the end of its map's list. */
    public void setToTop() {
        if (owner != null && owner.remove(this)) {
            owner.add(this);
        }
    }

    public void showInfoWindow() {
        if (map != null) {
            map.showInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        if (map != null) {
            map.hideInfoWindow(this);
        }
    }

    /** Takes the marker (and its open info window) off its map. */
    public void remove() {
        if (map != null) {
            map.hideInfoWindow(this);
            owner.remove(this);
            map = null;
            owner = null;
        }
    }
}
