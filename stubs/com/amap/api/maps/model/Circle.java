/* Stand-in for the Amap SDK's circle: plain state. */
package com.amap.api.maps.model;

import java.util.List;

public final class Circle {
    private LatLng center;
    private double radius;
    private List<? super Circle> owner;

    /** Stand-in: made by AMap.addCircle, which passes the map's list of circles. */
    public Circle(CircleOptions options, List<? super Circle> owner) {
        center = options.center;
        radius = options.radius;
        this.owner = owner;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    /** Metres. */
    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    /** Takes the circle off its map. */
    public void remove() {
        if (owner != null) {
            owner.remove(this);
            owner = null;
        }
    }
}
