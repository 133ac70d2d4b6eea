package com.pellerex.sulian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What differs between the providers: the fit on all devices, the distance, and Google's China rule. */
@RunWith(RobolectricTestRunner.class)
public class MapProvidersTest extends MapTabSupport {

    /**
     * The camera centre must fall strictly inside the box the device fixes span, and the zoom must
     * stay below 8, so the view shows every device rather than centring on one of them.
     */
    static void assertShowsAllDevices(double lat, double lon, float zoom) {
        assertTrue(lat > 22.54 && lat < 39.91 && lon > 104.07 && lon < 116.40);
        assertTrue(zoom < 8);
    }

    @Test
    public void amapFitsTheDevicesAndMeasuresTheDistance() throws Exception {
        openMapTab("1");
        AMap map = ((MapView) main.findViewById(R.id.mapView)).getMap();
        waitFor(() -> map.getMarkers().size() >= 4);
        // One second of main-looper time lets the queued camera move finish before its position is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertShowsAllDevices(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude, map.getCameraPosition().zoom);
        select("1", C2);
        assertEquals("粤B·C2001", text(main, R.id.tv_device_name));
        click(R.id.iv_distance);
        // Amap's distance text has a space before the unit, while the Google and navigation
        // screens write "1.11km", so each provider's format is checked as it is.
        assertEquals("1.11 km", text(main, R.id.tv_distance));
    }

    /**
     * Returns null until a marker titled with this IMEI exists, so waitFor can poll on it.
     */
    private com.google.android.gms.maps.model.Marker googleMarker(GoogleMap map, String imei) {
        for (com.google.android.gms.maps.model.Marker marker : map.getMarkers()) {
            if (imei.equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    @Test
    public void googleFitsTheDevicesMeasuresTheDistanceAndShowsChinaOnWgs84InSatellite() throws Exception {
        phoneOnAndroid();
        openMapTab("2");
        // The Google map comes from a fragment and is filled in later, so both the map and the C2
        // marker are awaited.
        waitFor(() -> googleMap() != null && googleMarker(googleMap(), C2) != null);
        GoogleMap map = googleMap();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertShowsAllDevices(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude, map.getCameraPosition().zoom);
        select("2", C2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_device_info).getVisibility());
        click(R.id.iv_distance);
        assertEquals("1.11km", text(main, R.id.tv_distance));
        // coordinates inside China are named by the China geocoder
        map.performMarkerClick(googleMarker(map, M2));
        waitFor(() -> text(main, R.id.tv_address).contains("23.1291N 113.2644E"));
        map.performMarkerClick(googleMarker(map, C2));

        click(R.id.iv_check_map);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // GCJ-02 is about 300 m off WGS-84 around Shenzhen
        waitFor(() -> googleMarker(map, C2) != null && Math.abs(googleMarker(map, C2).getPosition().longitude - 114.057868) > 0.003);
        // The wait needs a longitude shift above 0.003°, which is about 0.31 km at this latitude
        // (111.3 km × cos 22.5°). The latitude only has to stay within 0.01° of the C2's fix.
        assertEquals(22.543099, googleMarker(map, C2).getPosition().latitude, 0.01);
    }
}
