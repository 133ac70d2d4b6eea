/* Stand-in for the Amap SDK's polyline: plain state. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private List<? super Polyline> owner;

    /** Stand-in: made by AMap.addPolyline, which passes the map's list of lines. */
    public Polyline(PolylineOptions options, List<? super Polyline> owner) {
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
        this.owner = owner;
    }

    /** Takes the line off its map. */
    public void remove() {
        if (owner != null) {
            owner.remove(this);
            owner = null;
        }
    }

    /** Replaces the line's points. */
    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
