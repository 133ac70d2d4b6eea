package com.pellerex.sulian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.pellerex.sulian.mvp.activity.HistoryTrackAmapActivity;
import com.pellerex.sulian.mvp.activity.HistoryTrackGoogleActivity;
import com.pellerex.sulian.mvp.model.bean.TrackPoint;
import com.pellerex.sulian.proto.ProtoTwo;
import com.pellerex.sulian.utils.TrackEntity;
import com.pellerex.sulian.utils.TrackEntryBaidu;
import com.pellerex.sulian.utils.TrackEntryGoogle;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What differs between the providers: Amap's replay with its smooth marker, Google's replay timer, and each one's track building. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTrackProvidersTest extends MapTabSupport {

    @Test
    public void amapReplaysWithItsSmoothMarker() throws Exception {
        openMapTab("1");
        select("1", C2);
        click(R.id.ll_track);
        HistoryTrackAmapActivity track = Robolectric.buildActivity(HistoryTrackAmapActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AMap map = ((MapView) track.findViewById(R.id.map_view)).getMap();
        TextView time = track.findViewById(R.id.tv_time);
        SeekBar process = track.findViewById(R.id.seekbar_process);
        HistoryTrackTest.answerPrompt(track, R.id.btn_confirm);
        waitFor(() -> !map.getPolylines().isEmpty());
        // a second a stretch between fixes at the slowest speed
        track.findViewById(R.id.iv_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(HistoryTrackTest.dayTime(-1, "09:02:00"), time.getText().toString());
        track.findViewById(R.id.iv_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(HistoryTrackTest.dayTime(-1, "09:02:00"), time.getText().toString());
        // half way: the car waits at the 9th of the 16 fixes
        HistoryTrackTest.drag(process, 50);
        Marker car = null;
        for (Marker marker : map.getMarkers()) {
            if (marker.getTitle() == null) {
                car = marker;
            }
        }
        assertEquals(22.55217, car.getPosition().latitude, 1e-6);
        // the fastest speed runs through the rest at once
        HistoryTrackTest.drag(track.findViewById(R.id.seekbar_speed_process), 100);
        track.findViewById(R.id.iv_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(100, process.getProgress());
        assertEquals(114.096236, car.getPosition().longitude, 1e-6);
    }

    @Test
    public void googleReplayStopsWithItsScreen() throws Exception {
        phoneOnAndroid();
        openMapTab("2");
        select("2", C2);
        click(R.id.ll_track);
        ActivityController<HistoryTrackGoogleActivity> screen = Robolectric.buildActivity(HistoryTrackGoogleActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        HistoryTrackGoogleActivity track = screen.get();
        GoogleMap map = ((SupportMapFragment) track.getSupportFragmentManager().findFragmentById(R.id.google_map)).getMap();
        HistoryTrackTest.answerPrompt(track, R.id.btn_confirm);
        waitFor(() -> !map.getPolylines().isEmpty());
        tap(track, R.id.iv_play);
        HistoryTrackTest.waitWhilePlaying(() -> text(track, R.id.tv_time).equals(HistoryTrackTest.dayTime(-1, "09:02:00")));
        screen.pause().stop().destroy();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HistoryTrackTest.dayTime(-1, "09:02:00"), text(track, R.id.tv_time));
    }

    private static ProtoTwo.LocationData fix(String time, int type, double lat, double lon, String speed) {
        return ProtoTwo.LocationData.newBuilder().setTime("2024-06-01 " + time).setType(ProtoTwo.LocType.forNumber(type))
                .setLat(String.valueOf(lat)).setLon(String.valueOf(lon)).setGpsSpeed(speed).setAddr("addr").build();
    }

    @Test
    public void eachProviderSkipsARecordWithoutCoordinates() {
        List<ProtoTwo.LocationData> fixes = Arrays.asList(
                fix("10:00:00", 1, 22.54, 114.05, "30"),
                ProtoTwo.LocationData.newBuilder().setTime("2024-06-01 10:01:00").setType(ProtoTwo.LocType.forNumber(0)).setAddr("addr").build(),
                fix("10:02:00", 1, 22.54, 114.0565, "40"));
        List<String> route = Arrays.asList("10:00:00", "10:02:00");
        TrackEntity amap = new TrackEntity();
        amap.parseNetData(fixes, 0, RuntimeEnvironment.getApplication());
        assertEquals(route, times(amap.getRoutePointList()));
        TrackEntryBaidu baidu = new TrackEntryBaidu();
        baidu.parseNetData(fixes, 0);
        assertEquals(route, times(baidu.getRoutePointList()));
        TrackEntryGoogle google = new TrackEntryGoogle();
        google.parseNetData(fixes, 0);
        assertEquals(route, times(google.getRoutePointList()));
    }

    private static List<String> times(List<? extends TrackPoint<?>> route) {
        List<String> times = new ArrayList<>();
        for (TrackPoint<?> point : route) {
            times.add(point.getTime().substring(11));
        }
        return times;
    }

    @Test
    public void eachProviderDropsItsOwnStandingGpsFixes() {
        List<ProtoTwo.LocationData> fixes = Arrays.asList(
                fix("10:00:00", 1, 22.54, 114.05, "30"),
                fix("10:01:00", 1, 22.54, 114.0565, "40"),
                fix("10:02:00", 4, 22.54, 114.0565, "0"),      // stopped
                fix("10:20:00", 1, 22.54, 114.0565, "12"),     // moves off, still on the stop's spot
                fix("10:21:00", 1, 22.54, 114.063, "35"),
                fix("10:21:30", 2, 22.5403, 114.0634, "0"),    // a Wi-Fi fix beside the road
                fix("10:22:00", 1, 22.54, 114.063, "8"),       // back on the last GPS fix's spot
                fix("10:23:00", 1, 22.54, 114.07, "40"));
        // Amap drops a GPS fix that has not moved since the fix before it
        TrackEntity amap = new TrackEntity();
        amap.parseNetData(fixes, 0, RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList("10:00:00", "10:01:00", "10:02:00", "10:21:00", "10:22:00", "10:23:00"), times(amap.getRoutePointList()));
        // Baidu keeps both
        TrackEntryBaidu baidu = new TrackEntryBaidu();
        baidu.parseNetData(fixes, 0);
        assertEquals(Arrays.asList("10:00:00", "10:01:00", "10:02:00", "10:20:00", "10:21:00", "10:22:00", "10:23:00"), times(baidu.getRoutePointList()));
        // Google drops a GPS fix that has not moved since the last GPS fix of the route
        TrackEntryGoogle google = new TrackEntryGoogle();
        google.parseNetData(fixes, 0);
        assertEquals(Arrays.asList("10:00:00", "10:01:00", "10:02:00", "10:20:00", "10:21:00", "10:23:00"), times(google.getRoutePointList()));
    }
}
