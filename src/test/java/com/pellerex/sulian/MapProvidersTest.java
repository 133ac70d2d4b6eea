package com.pellerex.sulian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.pellerex.sulian.mvp.fragment.impl.GoogleLocationFragmentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What differs between the providers: the fit on all devices, the distance, and Google's China rule. */
@RunWith(RobolectricTestRunner.class)
public class MapProvidersTest extends MapTabSupport {

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    static void assertShowsAllDevices(double lat, double lon, float zoom) {
        assertTrue(lat > 22.54 && lat < 39.91 && lon > 104.07 && lon < 116.40);
        assertTrue(zoom < 8);
    }

    @Test
    public void amapFitsTheDevicesAndMeasuresTheDistance() throws Exception {
        openMapTab("1");
        AMap map = ((MapView) main.findViewById(R.id.mapView)).getMap();
        waitFor(() -> map.getMarkers().size() >= 4);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertShowsAllDevices(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude, map.getCameraPosition().zoom);
        for (com.amap.api.maps.model.Marker marker : map.getMarkers()) {
            if (C2.equals(marker.getTitle())) {
                map.performMarkerClick(marker);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("粤B·C2001", text(R.id.tv_device_name));
        click(R.id.iv_distance);
        assertEquals("1.11 km", text(R.id.tv_distance));
    }

    private GoogleMap googleMap() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoogleLocationFragmentImpl) {
                return ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.google_map)).getMap();
            }
        }
        throw new AssertionError("no Google map tab");
    }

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
        // Google's tab takes the phone's fix from Android's own location service
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location phone = new Location(LocationManager.GPS_PROVIDER);
        phone.setLatitude(22.553099);
        phone.setLongitude(114.057868);
        phone.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, phone);
        openMapTab("2");
        waitFor(() -> googleMap() != null && googleMarker(googleMap(), C2) != null);
        GoogleMap map = googleMap();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertShowsAllDevices(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude, map.getCameraPosition().zoom);
        map.performMarkerClick(googleMarker(map, C2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_device_info).getVisibility());
        click(R.id.iv_distance);
        assertEquals("1.11km", text(R.id.tv_distance));
        // coordinates inside China are named by the China geocoder
        map.performMarkerClick(googleMarker(map, M2));
        waitFor(() -> text(R.id.tv_address).contains("23.1291N 113.2644E"));
        map.performMarkerClick(googleMarker(map, C2));

        click(R.id.iv_check_map);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // GCJ-02 is about 300 m off WGS-84 around Shenzhen
        waitFor(() -> googleMarker(map, C2) != null && Math.abs(googleMarker(map, C2).getPosition().longitude - 114.057868) > 0.003);
        assertEquals(22.543099, googleMarker(map, C2).getPosition().latitude, 0.01);
    }
}
