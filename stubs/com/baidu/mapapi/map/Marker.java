/* Stand-in for the Baidu map SDK's marker: plain state. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private final float anchorX;
    private final float anchorY;
    private final boolean draggable;
    private final boolean visible;

    Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        title = options.title;
        anchorX = options.anchorX;
        anchorY = options.anchorY;
        draggable = options.draggable;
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

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isVisible() {
        return visible;
    }
}
