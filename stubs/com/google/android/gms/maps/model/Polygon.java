/* Stand-in for the Google Maps SDK's polygon: the app only keeps and removes them, and adds none. */
package com.google.android.gms.maps.model;

public final class Polygon {
    private Polygon() {
    }

    public void remove() {
    }
}
