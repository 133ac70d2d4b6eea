/* Stand-in for the Amap SDK's polygon: plain state. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<LatLng> points;
    private List<? super Polygon> owner;

    /** Stand-in: made by AMap.addPolygon, which passes the map's list of polygons. */
    public Polygon(PolygonOptions options, List<? super Polygon> owner) {
        points = new ArrayList<>(options.points);
        this.owner = owner;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /** Takes the polygon off its map. */
    public void remove() {
        if (owner != null) {
            owner.remove(this);
            owner = null;
        }
    }
}
