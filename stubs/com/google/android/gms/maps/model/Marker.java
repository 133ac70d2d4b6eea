/* Stand-in for the Google Maps SDK's marker: plain state. */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private final float anchorU;
    private final float anchorV;
    private final boolean draggable;
    private boolean visible;
    private final String snippet;
    private final float zIndex;
    private float rotation;
    private Object tag;
    private List<? super Marker> owner;

    /** Stand-in: made by GoogleMap.addMarker, which passes the map's list of markers. */
    public Marker(MarkerOptions options, List<? super Marker> owner) {
        this(options);
        this.owner = owner;
    }

    /** Stand-in: a marker on no map. */
    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        title = options.title;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        draggable = options.draggable;
        visible = options.visible;
        snippet = options.snippet;
        zIndex = options.zIndex;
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

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getSnippet() {
        return snippet;
    }

    public float getZIndex() {
        return zIndex;
    }

    /** Degrees, clockwise. */
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /** Takes the marker off its map. */
    public void remove() {
        if (owner != null) {
            owner.remove(this);
            owner = null;
        }
    }
}
