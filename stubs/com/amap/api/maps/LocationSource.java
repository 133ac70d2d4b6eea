/*
 * Stand-in for the Amap SDK's location source: the app hands the map an object that feeds the
 * my-location layer; AMap activates it when that layer is turned on and deactivates it when it is
 * turned off.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
