/* Stand-in for the Amap search SDK's point of interest (the offline geocoder here knows none). */
package com.amap.api.services.core;

public class PoiItem {
    private final String snippet;
    private final String direction;
    private final int distance;

    PoiItem(String snippet, String direction, int distance) {
        this.snippet = snippet;
        this.direction = direction;
        this.distance = distance;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getDirection() {
        return direction;
    }

    public int getDistance() {
        return distance;
    }
}
