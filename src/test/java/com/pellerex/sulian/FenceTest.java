package com.pellerex.sulian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.model.LatLng;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.pellerex.sulian.mvp.activity.FenceActivity;
import com.pellerex.sulian.mvp.activity.FenceCreateAmapActivity;
import com.pellerex.sulian.mvp.activity.FenceCreateBaiduActivity;
import com.pellerex.sulian.mvp.activity.FenceCreateGoogleActivity;
import com.pellerex.sulian.proto.ProtoTwo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The fence list (function tile 7, no extras) for the device selected on the map tab, and the
 * create screen it opens for the map chosen at login.
 */
@RunWith(RobolectricTestRunner.class)
public class FenceTest extends MapTabSupport {

    /** Opens the fence list as its tile does, for the device tapped on the map tab, and waits for the list. */
    private FenceActivity openFences(String loginType, String imei) throws Exception {
        openMapTab(loginType);
        select(loginType, imei);
        return open(FenceActivity.class);
    }

    /** Opens the screen the list started for a result, as Android would. */
    private static <T extends Activity> T nextForResult(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Saves the fence and, once the screen closes with OK, hands the result back to the list. */
    private static void saveAndReturn(Activity screen, FenceActivity list) throws Exception {
        tap(screen, R.id.tv_right);
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(list).receiveResult(screen.getIntent(), Activity.RESULT_OK, null);
        started(list);
    }

    /** The names the list shows, or the empty view's text. */
    private static List<String> rows(FenceActivity list) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            TextView name = row.findViewById(R.id.tv_fence_name);
            names.add((name != null ? name : (TextView) row.findViewById(R.id.txt_wrong_status)).getText().toString());
        }
        return names;
    }

    /** Picks the alarm type in the dialog that the alarm type row opens. */
    private static void pickAlarmType(AppCompatActivity screen, int type) throws Exception {
        tap(screen, R.id.tv_fence_type);
        ListView types = dialogOf(screen).findViewById(R.id.listView);
        types.performItemClick(types.getAdapter().getView(type, null, types), type, type);
        idle();
    }

    /** The views of a type under a view, in layout order. */
    private static <V extends View> List<V> views(View view, Class<V> type, List<V> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** Picks a province and one of its cities in the city picker's wheels, and confirms. */
    private static void pickCity(Activity screen, int province, int city) throws Exception {
        tap(screen, R.id.tv_city_select);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<ListView> wheels = views(picker, ListView.class, new ArrayList<>());
        for (int i = 0; i < 2; i++) {
            ListView wheel = wheels.get(i);
            int position = i == 0 ? province : city;
            wheel.performItemClick(wheel.getAdapter().getView(position, null, wheel), position, position);
        }
        for (TextView view : views(picker, TextView.class, new ArrayList<>())) {
            if (view.getText().toString().equals(screen.getString(R.string.txt_confirm))) {
                view.performClick();
            }
        }
        idle();
    }

    @Test
    public void listsTheDevicesFencesAndDeletesOneAfterTheConfirm() throws Exception {
        FenceActivity list = openFences("0", M2);
        assertEquals(List.of("公司", "广州市区", "停车场"), rows(list));
        Thread.sleep(1100);
        ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView.performLongClick();
        idle();
        dialogOf(list).findViewById(R.id.btn_confirm).performClick();
        waitForToast(list.getString(R.string.txt_delete_success));
        assertEquals(List.of("公司", "停车场"), rows(list));
        assertEquals(2, server.fences(M2).size());
    }

    @Test
    public void createsACircleFenceAroundTheTappedCentreSizedByTheBarAndTheButtons() throws Exception {
        FenceActivity list = openFences("0", C2);
        assertEquals(List.of(list.getString(R.string.txt_fence_no_data)), rows(list));
        tap(list, R.id.btn_create_fence);
        FenceCreateBaiduActivity create = nextForResult(list, FenceCreateBaiduActivity.class);
        BaiduMap map = ((MapView) create.findViewById(R.id.mapView)).getMap();
        Circle circle = circleOf(map);
        assertEquals(22.543099, circle.getCenter().latitude, 1e-9);   // the car
        assertEquals(500, circle.getRadius());
        tap(create, R.id.ll_circle);   // the circle tab again draws the circle anew
        assertEquals(22.543099, circleOf(map).getCenter().latitude, 1e-9);

        map.performMapClick(new LatLng(22.55, 114.06));
        tap(create, R.id.iv_add);
        tap(create, R.id.iv_add);
        assertEquals(1500, circleOf(map).getRadius());
        SeekBar bar = create.findViewById(R.id.seekbar_process);
        bar.setProgress(2600);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        tap(create, R.id.iv_reduce);
        assertEquals(2100, circleOf(map).getRadius());
        assertEquals("2100" + create.getString(R.string.txt_meter), text(create, R.id.tv_fence_radius));
        assertEquals(22.55, circleOf(map).getCenter().latitude, 1e-9);

        ((EditText) create.findViewById(R.id.edt_fence_name)).setText("学校");
        pickAlarmType(create, 0);
        assertEquals(create.getString(R.string.txt_fence_type_0), text(create, R.id.tv_fence_type));
        saveAndReturn(create, list);

        assertEquals(List.of("学校"), rows(list));
        ProtoTwo.FenceInfo saved = server.fences(C2).get(0);
        assertEquals(0, saved.getType());
        assertEquals(0, saved.getSwitch());
        assertEquals("{\"Radius\":2100,\"Lon\":\"114.06\",\"Lat\":\"22.55\"}", saved.getFencedata());
    }

    private static Circle circleOf(BaiduMap map) {
        Circle found = null;
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Circle) {
                assertTrue("one circle", found == null);
                found = (Circle) overlay;
            }
        }
        return found;
    }

    @Test
    public void createsAnAreaFenceFromTheCityPickerWithTheCityOutlined() throws Exception {
        FenceActivity list = openFences("0", C2);
        tap(list, R.id.btn_create_fence);
        FenceCreateBaiduActivity create = nextForResult(list, FenceCreateBaiduActivity.class);
        BaiduMap map = ((MapView) create.findViewById(R.id.mapView)).getMap();
        tap(create, R.id.ll_city);
        assertEquals(View.VISIBLE, create.findViewById(R.id.ll_city_function).getVisibility());
        pickCity(create, 1, 1);   // 广东省 深圳市
        assertEquals("深圳市", text(create, R.id.tv_city_select));
        waitFor(() -> polygonOf(map) != null);
        assertEquals(6, polygonOf(map).getPoints().size());
        assertEquals(22.55, polygonOf(map).getPoints().get(0).latitude, 1e-9);
        assertEquals(null, circleOf(map));

        ((EditText) create.findViewById(R.id.edt_fence_name)).setText("深圳全市");
        saveAndReturn(create, list);
        assertEquals(List.of("深圳全市"), rows(list));
        ProtoTwo.FenceInfo saved = server.fences(C2).get(0);
        assertEquals(1, saved.getType());
        assertEquals(2, saved.getSwitch());   // the default alarm type
        assertEquals("{\"City\":\"深圳市\"}", saved.getFencedata());
    }

    private static Polygon polygonOf(BaiduMap map) {
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Polygon) {
                return (Polygon) overlay;
            }
        }
        return null;
    }

    @Test
    public void amapOutlinesTheCityPickedThroughItsGeoFence() throws Exception {
        FenceActivity list = openFences("1", C2);
        tap(list, R.id.btn_create_fence);
        FenceCreateAmapActivity create = nextForResult(list, FenceCreateAmapActivity.class);
        AMap map = ((com.amap.api.maps.MapView) create.findViewById(R.id.mapView)).getMap();
        tap(create, R.id.ll_city);
        pickCity(create, 2, 1);   // 辽宁省 鞍山市, which the screen asks for by its code
        assertEquals("鞍山市", text(create, R.id.tv_city_select));
        assertEquals(1, map.getPolygons().size());   // drawn on the main thread as the geofence answers
        List<com.amap.api.maps.model.LatLng> outline = map.getPolygons().get(0).getPoints();
        assertEquals(6, outline.size());
        assertEquals(40.8, outline.get(0).latitude, 1e-9);
        assertEquals(122.2, outline.get(0).longitude, 1e-9);
    }

    @Test
    public void createsAPolygonFenceByTappedPointsWithUndoAndClear() throws Exception {
        FenceActivity list = openFences("2", C2);
        tap(list, R.id.btn_create_fence);
        FenceCreateGoogleActivity create = nextForResult(list, FenceCreateGoogleActivity.class);
        idle();
        GoogleMap map = ((SupportMapFragment) create.getSupportFragmentManager().findFragmentById(R.id.mapView)).getMap();
        assertEquals(View.GONE, create.findViewById(R.id.ll_city).getVisibility());   // no area fences on Google
        tap(create, R.id.ll_polygon);
        assertEquals(0, map.getCircles().size());
        double[][] taps = {{22.54, 114.05}, {22.54, 114.07}, {22.56, 114.07}, {22.56, 114.05}};
        for (double[] point : taps) {
            map.performMapClick(new com.google.android.gms.maps.model.LatLng(point[0], point[1]));
        }
        assertEquals(1 + 4, map.getMarkers().size());   // the car and each point
        assertEquals(5, map.getPolylines().get(0).getPoints().size());   // closed back to the first point
        tap(create, R.id.btn_backout);
        assertEquals(1 + 3, map.getMarkers().size());
        assertEquals(4, map.getPolylines().get(0).getPoints().size());
        tap(create, R.id.btn_clear_away);
        assertEquals(1, map.getMarkers().size());
        assertEquals(0, map.getPolylines().size());

        ((EditText) create.findViewById(R.id.edt_fence_name)).setText("园区");
        map.performMapClick(new com.google.android.gms.maps.model.LatLng(22.54, 114.05));
        map.performMapClick(new com.google.android.gms.maps.model.LatLng(22.54, 114.07));
        tap(create, R.id.tv_right);
        assertEquals(create.getString(R.string.txt_set_3_fence), ShadowToast.getTextOfLatestToast());
        map.performMapClick(new com.google.android.gms.maps.model.LatLng(22.56, 114.06));
        saveAndReturn(create, list);
        assertEquals(List.of("园区"), rows(list));
        ProtoTwo.FenceInfo saved = server.fences(C2).get(0);
        assertEquals(2, saved.getType());
        assertEquals("{\"Polygon\":\"114.05,22.54;114.07,22.54;114.06,22.56\"}", saved.getFencedata());
    }

    @Test
    public void editsAFenceKeepingItsTypeAndRefusesAnEmptyOrAnotherFencesName() throws Exception {
        FenceActivity list = openFences("1", M2);
        Thread.sleep(1100);
        ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        FenceCreateAmapActivity edit = nextForResult(list, FenceCreateAmapActivity.class);
        AMap map = ((com.amap.api.maps.MapView) edit.findViewById(R.id.mapView)).getMap();
        assertEquals(edit.getString(R.string.txt_modify_fence), text(edit, R.id.tv_title_bar));
        assertEquals("公司", text(edit, R.id.edt_fence_name));
        assertEquals(edit.getString(R.string.txt_fence_type_2), text(edit, R.id.tv_fence_type));
        assertEquals(1000, map.getCircles().get(0).getRadius(), 0);
        assertEquals(23.129112, map.getCircles().get(0).getCenter().latitude, 1e-9);
        tap(edit, R.id.ll_polygon);
        assertEquals(edit.getString(R.string.txt_modify_tip), ShadowToast.getTextOfLatestToast());

        EditText name = edit.findViewById(R.id.edt_fence_name);
        name.setText(" ");
        tap(edit, R.id.tv_right);
        assertEquals(edit.getString(R.string.txt_please_fence_name), ShadowToast.getTextOfLatestToast());
        name.setText("停车场");
        tap(edit, R.id.tv_right);
        waitForToast(edit.getString(R.string.txt_please_fence_name_same));
        name.setText("公司");   // its own name stays allowed
        tap(edit, R.id.iv_add);
        saveAndReturn(edit, list);
        assertEquals(List.of("公司", "广州市区", "停车场"), rows(list));
        ProtoTwo.FenceInfo saved = server.fences(M2).get(0);
        assertEquals(1, saved.getFid());
        assertEquals("{\"Radius\":1500,\"Lon\":\"113.264385\",\"Lat\":\"23.129112\"}", saved.getFencedata());
    }

    @Test
    public void refusesAFiftyFirstFenceOnTheListAndOnSaving() throws Exception {
        for (int i = 1; i <= 49; i++) {
            server.addFence("zhangsan", C2, "围栏" + i);
        }
        FenceActivity list = openFences("0", C2);
        tap(list, R.id.btn_create_fence);
        FenceCreateBaiduActivity create = nextForResult(list, FenceCreateBaiduActivity.class);
        server.addFence("zhangsan", C2, "围栏50");   // set on another phone meanwhile
        ((EditText) create.findViewById(R.id.edt_fence_name)).setText("第五十一");
        tap(create, R.id.tv_right);
        waitForToast(create.getString(R.string.txt_fence_number_error));
        assertEquals(50, server.fences(C2).size());

        FenceActivity again = open(FenceActivity.class);
        assertEquals(50, ((RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        tap(again, R.id.btn_create_fence);
        assertEquals(create.getString(R.string.txt_fence_number_error), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(again).getNextStartedActivityForResult());
    }
}
