/* Stand-in for the Amap search SDK's reverse-geocoded address. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private final String formatAddress;
    private final List<RegeocodeRoad> roads = new ArrayList<>();
    private final List<PoiItem> pois = new ArrayList<>();

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public List<RegeocodeRoad> getRoads() {
        return roads;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
