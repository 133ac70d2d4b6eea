package com.pellerex.sulian;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;

import com.amap.api.maps.AMap;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.activity.MainActivity;
import com.pellerex.sulian.mvp.fragment.impl.GoogleLocationFragmentImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Opens the main screen after a saved login, with the map chosen at login and the phone at a fix. */
public abstract class MapTabSupport extends PlatformTestSupport {
    /**
     * IMEIs the tests use to find devices, matched against marker titles and device list rows.
     */
    static final String C2 = "860000000000001";
    static final String M2 = "860000000000002";
    static final String D5_OFFLINE = "860000000000003";
    static final String A9S_EXPIRED = "860000000000004";
    /** An M1 whose SIM the provider holds: the platform sends the app to the provider's API. */
    static final String M1_PROVIDER_SIM = "860000000000009";
    /** 0.01 degree north of the C2: 1.11 km away. */
    static final String PHONE = "22.553099,114.057868";

    protected MainActivity main;
    private ActivityController<MainActivity> mainScreen;
    /** A screen the main screen started covers it: it is paused. */
    private boolean covered;

    protected MainActivity openMapTab(String loginType) {
        return openMapTab(loginType, "zhangsan", "123456", "1001");
    }

    /** The same, logged in as that account of that family. */
    protected MainActivity openMapTab(String loginType, String account, String password, String familyid) {
        // MainActivity reads the saved login from these preferences when it starts, so every one
        // must be put before buildActivity. login_type picks the map: 0 Baidu, 1 Amap, 2 Google.
        MyApplication.getSpUtils().put("is_login", 1);
        MyApplication.getSpUtils().put("account", account);
        MyApplication.getSpUtils().put("password", password);
        MyApplication.getSpUtils().put("familyid", familyid);
        MyApplication.getSpUtils().put("login_account_type", 1);
        MyApplication.getSpUtils().put("login_type", loginType);
        MyApplication.getSpUtils().put("intent_login", 1);
        MyApplication.getSpUtils().put("stub_phone_location", PHONE);
        // setup() takes the screen through create, start and resume, so it starts uncovered.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        covered = false;
        main = mainScreen.get();
        return main;
    }

    /** Clicks a view of the map tab; the app drops taps less than a second apart. */
    protected void click(int id) throws InterruptedException {
        tap(main, id);
    }

    /** Confirms the dialog the map tab shows. */
    protected void confirmDialog() {
        dialogOf(main).findViewById(R.id.btn_confirm).performClick();
        idle();
    }

    /** The device's marker on the Baidu map tab, or null while it shows none. */
    protected Marker marker(String imei) {
        // Each device marker is titled with its IMEI.
        for (Marker marker : ((MapView) main.findViewById(R.id.mapView)).getMap().getMarkers()) {
            if (imei.equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    /** The Google map tab's map, or null before it is there. */
    protected GoogleMap googleMap() {
        // The Google map sits in a child fragment of the location fragment, so this returns null
        // until that fragment is added.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoogleLocationFragmentImpl) {
                return ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.google_map)).getMap();
            }
        }
        return null;
    }

    /** Taps the device's marker on the map tab (0 Baidu, 1 Amap, 2 Google), as the user selects it there, back on the main screen. */
    protected void select(String loginType, String imei) throws Exception {
        // A covered main screen is paused, so it is resumed before the tap to take the tap as the
        // screen in use.
        if (covered) {
            mainScreen.resume();
            covered = false;
        }
        if ("1".equals(loginType)) {
            // Amap and Baidu share the view id mapView with different classes, so the cast must
            // follow the login type.
            AMap map = ((com.amap.api.maps.MapView) main.findViewById(R.id.mapView)).getMap();
            waitFor(() -> map.getMarkers().stream().anyMatch(m -> imei.equals(m.getTitle())));
            map.performMarkerClick(map.getMarkers().stream().filter(m -> imei.equals(m.getTitle())).findFirst().get());
        } else if ("2".equals(loginType)) {
            waitFor(() -> googleMap() != null && googleMap().getMarkers().stream().anyMatch(m -> imei.equals(m.getTitle())));
            GoogleMap map = googleMap();
            map.performMarkerClick(map.getMarkers().stream().filter(m -> imei.equals(m.getTitle())).findFirst().get());
        } else {
            BaiduMap map = ((MapView) main.findViewById(R.id.mapView)).getMap();
            waitFor(() -> marker(imei) != null);
            map.performMarkerClick(marker(imei));
        }
        // Runs the tap's posted work before the caller reads the device panel.
        idle();
    }

    /** Selects the device on the Baidu map tab, opened for zhangsan unless a map tab is open. */
    protected void select(String imei) throws Exception {
        // A tab that is already open is kept, and the Baidu path is taken on it.
        if (main == null) {
            openMapTab("0");
        }
        select("0", imei);
    }

    /** Opens a screen the main screen starts; the main screen pauses first, as for any screen it starts, and its map tab stores the selected device. */
    protected <T extends Activity> ActivityController<T> startFromMain(Class<T> screen, Intent intent) {
        // The main screen is paused only once, however many screens are started in a row, to pair
        // with the single resume in select.
        if (!covered) {
            mainScreen.pause();
            covered = true;
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Starts a screen as its function tile does, for the device selected on the map tab, once it has its first replies. */
    protected <T extends Activity> T open(Class<T> screen) throws Exception {
        return started(startFromMain(screen, new Intent(main, screen)).get());
    }

    /** Google screens take the phone's fix from Android's own location service. */
    static void phoneOnAndroid() {
        // The permission is granted first so the app may read the fix; the point is the same as
        // PHONE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location phone = new Location(LocationManager.GPS_PROVIDER);
        phone.setLatitude(22.553099);
        phone.setLongitude(114.057868);
        phone.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, phone);
    }
}
