/* Stand-in for the Amap geofence SDK's listener: the fences made for one addGeoFence call. */
package com.amap.api.fence;

import java.util.List;

public interface GeoFenceListener {
    void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId);
}
