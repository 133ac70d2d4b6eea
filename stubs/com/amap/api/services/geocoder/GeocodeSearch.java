/*
 * Stand-in for the Amap search SDK's geocoder, a server that is not served here: a reverse query is
 * answered on the main looper with an address spelled from the query's own coordinates
 * ("近 31.2304N 121.4737E"), no roads and no POIs.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // Radius and coordinate type are not read here; the Amap SDK uses them to bound the search
        // and convert the point.
        LatLonPoint p = query.getPoint();
        String text = String.format(Locale.US, "近 %.4f%s %.4f%s",
                Math.abs(p.getLatitude()), p.getLatitude() >= 0 ? "N" : "S",
                Math.abs(p.getLongitude()), p.getLongitude() >= 0 ? "E" : "W");
        final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(text));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
