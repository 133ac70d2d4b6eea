/* Stand-in for the Baidu map SDK's marker: plain state. */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private final float anchorX;
    private final float anchorY;
    private final boolean draggable;
    private boolean visible;
    private final int zIndex;
    private float rotate;
    private Bundle extraInfo;

    Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        title = options.title;
        anchorX = options.anchorX;
        anchorY = options.anchorY;
        draggable = options.draggable;
        visible = options.visible;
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

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getZIndex() {
        return zIndex;
    }

    /** Degrees, counter-clockwise. */
    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public float getRotate() {
        return rotate;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /** Draws the marker above the others: it moves to the end of its map's list. */
    public void setToTop() {
        if (owner != null && owner.remove(this)) {
            owner.add(this);
        }
    }
}
