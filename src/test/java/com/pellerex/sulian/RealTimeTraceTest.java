package com.pellerex.sulian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps.AMap;
import com.baidu.mapapi.map.BaiduMap;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.pellerex.sulian.mvp.activity.RealTimeTraceAmapActivity;
import com.pellerex.sulian.mvp.activity.RealTimeTraceBaiduActivity;
import com.pellerex.sulian.mvp.activity.RealTimeTraceGoogleActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Following a C2 in real time on each map: the screen its function tile opens (no extras), with
 * the C2 selected on the map tab. The screen polls the device every 5 s and asks the platform to
 * track it (0x13), after which the stand-in device drives east between polls.
 */
@RunWith(RobolectricTestRunner.class)
public class RealTimeTraceTest extends MapTabSupport {

    /**
     * Kept so the screen can be paused after the test.
     */
    private ActivityController<? extends Activity> traceScreen;

    @After
    public void leaveTheScreen() {
        // it stops its timers when it pauses; left running, they would poll the next test's server
        if (traceScreen != null) {
            traceScreen.pause();
        }
    }

    /** Function tile 13 with the device selected on the map tab (the tile takes only C2s). */
    private <T extends Activity> T startTrace(Class<T> screen) {
        ActivityController<T> controller = startFromMain(screen, new Intent(main, screen));
        traceScreen = controller;
        return controller.get();
    }

    private <T extends Activity> T openTrace(String loginType, Class<T> screen) throws Exception {
        openMapTab(loginType);
        select(loginType, C2);
        return startTrace(screen);
    }

    @Test
    public void baiduFollowsTheC2PollByPollAndShowsThePhone() throws Exception {
        RealTimeTraceBaiduActivity trace = openTrace("0", RealTimeTraceBaiduActivity.class);
        BaiduMap map = ((com.baidu.mapapi.map.MapView) trace.findViewById(R.id.mapView)).getMap();
        // On Baidu the single marker is the car; the phone shows as my-location data instead.
        waitFor(() -> map.getMarkers().size() == 1);
        // Longitude of the first fix; later polls must lie east of it.
        double first = map.getMarkers().get(0).getPosition().longitude;
        // polls come 5 s apart: the car moves on, and the trail is drawn from the third fix on
        waitFor(() -> map.getMarkers().get(0).getPosition().longitude > first);
        waitFor(() -> map.getPolylines().size() > 0);
        List<com.baidu.mapapi.model.LatLng> trail = map.getPolylines().get(map.getPolylines().size() - 1).getPoints();
        // Three points: the first fix and the two polls after it.
        assertEquals(3, trail.size());
        // The trail starts at or east of the stored fix's longitude 114.057868 and rises strictly,
        // since the device drives east.
        assertTrue(trail.get(0).longitude >= 114.057868 && trail.get(1).longitude > trail.get(0).longitude
                && trail.get(2).longitude > trail.get(1).longitude);
        assertEquals(1, map.getMarkers().size());
        // Delta 0: the marker sits exactly on the trail's last point.
        assertEquals(trail.get(2).longitude, map.getMarkers().get(0).getPosition().longitude, 0);
        // The phone's latitude, 22.553099, within 1e-6.
        assertEquals(22.553099, map.getMyLocationData().latitude, 1e-6);
    }

    @Test
    public void aDeviceThatWentOfflineMeanwhileIsNotTracked() throws Exception {
        openMapTab("0");
        select("0", C2);
        // The device goes offline after it was selected, so the screen's track request is what
        // meets the offline state.
        server.setState(C2, 0);
        waitForToast(startTrace(RealTimeTraceBaiduActivity.class).getString(R.string.txt_set_error));
    }

    @Test
    public void amapKeepsOneTrailFromTheStoredFixAndMarksThePhone() throws Exception {
        RealTimeTraceAmapActivity trace = openTrace("1", RealTimeTraceAmapActivity.class);
        AMap map = ((com.amap.api.maps.MapView) trace.findViewById(R.id.mapView)).getMap();
        // Amap keeps a single polyline, which reaches three points after two polls.
        waitFor(() -> map.getPolylines().size() == 1 && map.getPolylines().get(0).getPoints().size() == 3);
        List<com.amap.api.maps.model.LatLng> trail = map.getPolylines().get(0).getPoints();
        // The first point is the stored fix itself.
        assertEquals(114.057868, trail.get(0).longitude, 1e-6);
        assertTrue(trail.get(2).longitude > trail.get(1).longitude);
        // Exact double comparison: the marker carries the trail point's coordinates unchanged.
        assertTrue(map.getMarkers().stream().anyMatch(m -> m.getPosition().longitude == trail.get(2).longitude));
        assertTrue(map.getMarkers().stream().anyMatch(m -> m.getPosition().latitude == 22.553099));
    }

    @Test
    public void googleFollowsTheC2AndMarksThePhone() throws Exception {
        phoneOnAndroid();
        RealTimeTraceGoogleActivity trace = openTrace("2", RealTimeTraceGoogleActivity.class);
        GoogleMap map = ((SupportMapFragment) trace.getSupportFragmentManager().findFragmentById(R.id.mapView)).getMap();
        waitFor(() -> car(map) != null);
        double first = car(map).getPosition().longitude;
        waitFor(() -> car(map).getPosition().longitude > first);
        waitFor(() -> map.getPolylines().size() > 0);
        List<com.google.android.gms.maps.model.LatLng> trail = map.getPolylines().get(map.getPolylines().size() - 1).getPoints();
        assertEquals(3, trail.size());
        assertTrue(trail.get(2).longitude > trail.get(1).longitude);
        assertEquals(trail.get(2).longitude, car(map).getPosition().longitude, 0);
        assertTrue(map.getMarkers().stream().anyMatch(m -> m.getPosition().latitude == 22.553099));
    }

    /** The car's marker on a Google map, south of the phone's. */
    private static com.google.android.gms.maps.model.Marker car(GoogleMap map) {
        // The car is told apart by latitude below 22.55, south of the phone at 22.553099, so the
        // car must stay south of 22.55 while driving east. Returns null until the car's marker
        // appears.
        return map.getMarkers().stream().filter(m -> m.getPosition().latitude < 22.55).findFirst().orElse(null);
    }
}
