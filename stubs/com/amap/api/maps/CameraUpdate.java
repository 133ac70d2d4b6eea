/* Stand-in for the Amap SDK's camera change: a new position, bounds to fit with padding in px, or a centre and zoom. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    final CameraPosition position;
    final LatLngBounds bounds;
    final int padding;
    final LatLng target;
    final float zoom;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
        this.target = null;
        this.zoom = 0;
    }

    /** A new centre and zoom (NaN: the zoom stays); tilt and bearing stay as they are. */
    CameraUpdate(LatLng target, float zoom) {
        this.position = null;
        this.bounds = null;
        this.padding = 0;
        this.target = target;
        this.zoom = zoom;
    }
}
