package com.pellerex.sulian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.pellerex.sulian.mvp.activity.BaiduPanoramaActivity;
import com.pellerex.sulian.mvp.activity.DeviceDetailActivity;
import com.pellerex.sulian.mvp.activity.HistoryTrackBaiduActivity;
import com.pellerex.sulian.mvp.activity.NavigationActivity;
import com.pellerex.sulian.mvp.activity.PayWebViewActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home map tab's jobs, on Baidu. */
@RunWith(RobolectricTestRunner.class)
public class BaiduMapTabTest extends MapTabSupport {
    private BaiduMap map;

    /**
     * Login type "0" opens the map tab on Baidu. Markers arrive only after the devices load, so
     * this waits for C2's marker and then runs a further second of posted main-thread work before
     * any test reads the map.
     */
    private void open() throws Exception {
        openMapTab("0");
        map = ((MapView) main.findViewById(R.id.mapView)).getMap();
        waitFor(() -> marker(C2) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showsEveryDeviceWithAFixAndRefreshesEveryTenSeconds() throws Exception {
        open();
        List<String> shown = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            shown.add(marker.getTitle());
        }
        // The check is containsAll, not equality. Offline and expired devices are shown as long as
        // they have a fix, and other devices may be on the map too.
        assertTrue(shown.containsAll(java.util.Arrays.asList(C2, M2, D5_OFFLINE, A9S_EXPIRED)));
        MapProvidersTest.assertShowsAllDevices(map.getMapStatus().target.latitude, map.getMapStatus().target.longitude, map.getMapStatus().zoom);
        // The new fix reaches the map only through the periodic reload, and advancing the main
        // looper ten seconds lets that reload run.
        server.report(C2, "22.600000", "114.100000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> marker(C2).getPosition().latitude == 22.6);
    }

    @Test
    public void refreshButtonReloadsTheDevices() throws Exception {
        open();
        server.report(M2, "23.200000", "113.300000");
        // The refresh button reloads at once, without the ten-second wait.
        click(R.id.iv_refresh);
        waitFor(() -> marker(M2) != null && marker(M2).getPosition().latitude == 23.2);
    }

    @Test
    public void tappingAMarkerShowsTheDevicesStatus() throws Exception {
        open();
        select("0", C2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_device_info).getVisibility());
        assertEquals("粤B·C2001", text(main, R.id.tv_device_name));
        assertEquals(main.getString(R.string.txt_device_on_line), text(main, R.id.tv_state));
        assertTrue(text(main, R.id.tv_address).contains("广东省深圳市福田区深南大道"));
        assertTrue(text(main, R.id.tv_electric_quantity).contains("100"));
        // a device that reports coordinates for its address gets one by reverse geocoding
        select("0", M2);
        waitFor(() -> text(main, R.id.tv_address).contains("23.1291N 113.2644E"));
    }

    @Test
    public void centresOnPhoneOrDeviceSwitchesLayersAndMeasuresTheDistance() throws Exception {
        open();
        select("0", C2);
        // The phone's location and C2's differ by 0.01° of latitude (22.553099 against 22.543099).
        // That gap gives the 1.11 km read at the distance button: 0.01 × about 111.2 km per
        // degree.
        click(R.id.iv_user_location);
        assertEquals(22.553099, map.getMapStatus().target.latitude, 1e-6);
        click(R.id.iv_device_location);
        assertEquals(22.543099, map.getMapStatus().target.latitude, 1e-6);
        click(R.id.iv_check_map);
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        click(R.id.iv_road_condition);
        assertTrue(map.isTrafficEnabled());
        click(R.id.iv_distance);
        assertEquals("1.11 km", text(main, R.id.tv_distance));
        // The distance is also drawn, as one polyline between the two points.
        assertEquals(1, map.getPolylines().size());
    }

    @Test
    public void rollCallCommandsTheOnlineModeEightDevicesAfterLogin() throws Exception {
        open();
        // Only M2, which is online and in mode eight, is sent the roll call, and that moves its
        // command time off the seeded value. The offline D5 and the C2 keep theirs.
        waitFor(() -> !server.comTime(M2).startsWith("2024"));
        assertTrue(server.comTime(D5_OFFLINE).startsWith("2024"));
        assertTrue(server.comTime(C2).startsWith("2024"));
    }

    @Test
    public void locateNowCommandsTheC2() throws Exception {
        open();
        select("0", C2);
        click(R.id.ll_location_now);
        confirmDialog();
        waitFor(() -> !server.comTime(C2).startsWith("2024"));
        waitForToast(main.getString(R.string.txt_location_device_success));
    }

    @Test
    public void expiredDeviceAsksToRechargeOnTheWeb() throws Exception {
        open();
        // An expired device opens no status panel. Its dialog leads to the pay page instead, and
        // that page's URL carries the IMEI and the login id.
        select("0", A9S_EXPIRED);
        assertEquals(View.GONE, main.findViewById(R.id.ll_device_info).getVisibility());
        confirmDialog();
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(PayWebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("url").contains("imei=" + A9S_EXPIRED + "&login_id=zhangsan"));
        PayWebViewActivity page = Robolectric.buildActivity(PayWebViewActivity.class, pay).setup().get();
        assertEquals("平台服务", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void panelButtonsOpenTheirScreens() throws Exception {
        open();
        select("0", C2);
        click(R.id.iv_panorama);
        Intent panorama = shadowOf(main).getNextStartedActivity();
        assertEquals(BaiduPanoramaActivity.class.getName(), panorama.getComponent().getClassName());
        // Building the panorama screen from the intent checks that it can start with what the
        // panel passed.
        Robolectric.buildActivity(BaiduPanoramaActivity.class, panorama).setup();
        click(R.id.ll_device_detail);
        assertEquals(DeviceDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(R.id.ll_track);
        assertEquals(HistoryTrackBaiduActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(R.id.ll_navigation);
        assertEquals(NavigationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
