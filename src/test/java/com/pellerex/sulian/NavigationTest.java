package com.pellerex.sulian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.baidu.mapapi.map.BaiduMap;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.pellerex.sulian.mvp.activity.DeviceListActivity;
import com.pellerex.sulian.mvp.activity.NavigationActivity;
import com.pellerex.sulian.mvp.activity.NavigationAmapActivity;
import com.pellerex.sulian.mvp.activity.NavigationGoogleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Navigating to a device: the screen the map panel or a device list row opens, and its app chooser. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends MapTabSupport {

    /** Selects the device on the map tab and taps the panel's navigation button. */
    private <T extends Activity> T navigateFromMapPanel(String loginType, String imei, Class<T> screen) throws Exception {
        // loginType picks the map, and screen must be that provider's navigation activity.
        openMapTab(loginType);
        select(loginType, imei);
        click(R.id.ll_navigation);
        // startFromMain pauses the main screen, as starting any screen does.
        return startFromMain(screen, shadowOf(main).getNextStartedActivity()).get();
    }

    /**
     * Builds the row straight from the adapter, so the label can be read without a laid-out list.
     */
    private static String label(ListView apps, int position) {
        return ((TextView) apps.getAdapter().getView(position, null, apps).findViewById(R.id.tv_navigation)).getText().toString();
    }

    @Test
    public void baiduShowsDeviceAndPhoneAndOpensTheChosenNavigationApp() throws Exception {
        // Amap's app is on the phone, Baidu's and Tencent's are not
        PackageInfo amapApp = new PackageInfo();
        // The chooser treats the app as installed by this package name.
        amapApp.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amapApp);
        NavigationActivity nav = navigateFromMapPanel("0", C2, NavigationActivity.class);
        BaiduMap map = ((com.baidu.mapapi.map.MapView) nav.findViewById(R.id.mapView)).getMap();
        waitFor(() -> text(nav, R.id.tv_distance).equals("1.11km"));
        // The device marker sits at the C2's fix. The phone is at PHONE, 0.01° further north,
        // which is 1.11 km.
        assertEquals(22.543099, map.getMarkers().get(0).getPosition().latitude, 1e-6);
        assertEquals(22.553099, map.getMyLocationData().latitude, 1e-6);
        assertEquals("地址：广东省深圳市福田区深南大道", text(nav, R.id.tv_address));

        nav.findViewById(R.id.ll_navigation).performClick();
        idle();
        ListView apps = null;
        // If more than one dialog fragment exists, the last one is used.
        for (Fragment fragment : nav.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                apps = ((DialogFragment) fragment).getDialog().findViewById(R.id.lv_navigation);
            }
        }
        assertEquals(nav.getString(R.string.new_amap_map), label(apps, 0));
        assertEquals(nav.getString(R.string.new_baidu_not_install), label(apps, 1));
        assertEquals(nav.getString(R.string.new_tencent_not_install), label(apps, 2));
        // Choosing the Baidu row, which is not installed, only shows a toast.
        apps.performItemClick(null, 1, 1);
        assertEquals(nav.getString(R.string.txt_navigation_not_install), ShadowToast.getTextOfLatestToast());
        apps.performItemClick(null, 0, 0);
        Intent amap = shadowOf(nav).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", amap.getPackage());
        // The destination is the device's fix, not the phone's.
        assertTrue(amap.getDataString().contains("dlat=22.543099&dlon=114.057868"));
    }

    @Test
    public void aDeviceListRowNavigatesToItsOwnDevice() throws Exception {
        openMapTab("0");
        select("0", C2);
        click(R.id.iv_device_list);
        DeviceListActivity list = startFromMain(DeviceListActivity.class, shadowOf(main).getNextStartedActivity()).get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // If no row ends with M2, row stays null and the click below throws.
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_imei)).getText().toString().endsWith(M2)) {
                row = rows.getChildAt(i);
            }
        }
        row.findViewById(R.id.ll_device_navigation).performClick();
        // The row starts the screen from the list screen, so the intent is read from there.
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        BaiduMap map = ((com.baidu.mapapi.map.MapView) nav.findViewById(R.id.mapView)).getMap();
        assertEquals(23.129112, map.getMarkers().get(0).getPosition().latitude, 1e-6);
        // its address is coordinates, so it is named by reverse geocoding
        waitFor(() -> text(nav, R.id.tv_address).contains("23.1291N 113.2644E"));
    }

    @Test
    public void amapMeasuresTheDistanceAndFitsPhoneAndDevice() throws Exception {
        NavigationAmapActivity nav = navigateFromMapPanel("1", C2, NavigationAmapActivity.class);
        AMap map = ((com.amap.api.maps.MapView) nav.findViewById(R.id.mapView)).getMap();
        waitFor(() -> text(nav, R.id.tv_distance).equals("1.11km"));
        // 22.548099 is midway between the device (22.543099) and the phone (22.553099), so both
        // are in view.
        assertEquals(22.548099, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals("地址：广东省深圳市福田区深南大道", text(nav, R.id.tv_address));
    }

    @Test
    public void googleMeasuresTheDistanceAndNamesAChineseFixByTheChinaGeocoder() throws Exception {
        phoneOnAndroid();
        NavigationGoogleActivity nav = navigateFromMapPanel("2", M2, NavigationGoogleActivity.class);
        GoogleMap map = ((SupportMapFragment) nav.getSupportFragmentManager().findFragmentById(R.id.mapView)).getMap();
        waitFor(() -> text(nav, R.id.tv_distance).equals("103.51km"));
        // The latitudes are compared exactly, so the markers must carry the fixes as given.
        assertTrue(map.getMarkers().stream().anyMatch(m -> m.getPosition().latitude == 23.129112));
        assertTrue(map.getMarkers().stream().anyMatch(m -> m.getPosition().latitude == 22.553099));
        waitFor(() -> text(nav, R.id.tv_address).contains("23.1291N 113.2644E"));
    }
}
