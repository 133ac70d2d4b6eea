package com.pellerex.sulian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.pellerex.sulian.mvp.activity.DeviceListActivity;
import com.pellerex.sulian.mvp.activity.HistoryTrackBaiduActivity;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The history track jobs on Baidu, whose screen shares its code with the Amap and Google ones.
 * The seed's C2 has tracks yesterday, two and four days ago; the phone keeps China time.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTrackTest extends MapTabSupport {
    private HistoryTrackBaiduActivity track;
    private BaiduMap map;

    /** The date as the screen writes it, days from today. */
    static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        // Calendar.MONTH is zero-based, hence +1; month and day carry no leading zero, unlike
        // dayTime.
        return day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DATE);
    }

    /** A time of that day as the screen writes it. */
    static String dayTime(int offset, String time) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        // %tF pads as yyyy-MM-dd; Locale.US keeps the digits ASCII whatever the default locale.
        return String.format(java.util.Locale.US, "%tF %s", day, time);
    }

    /** The first marker whose title holds this text; with null, the untitled one: the replay's car. */
    static Marker marker(BaiduMap map, String title) {
        for (Marker marker : map.getMarkers()) {
            // A null title matches only an untitled marker; otherwise any title containing the
            // text matches.
            if (title == null ? marker.getTitle() == null : marker.getTitle() != null && marker.getTitle().contains(title)) {
                return marker;
            }
        }
        return null;
    }

    /** Answers the prompt the screen shows: confirm or cancel. */
    static void answerPrompt(FragmentActivity activity, int button) throws Exception {
        // A one-slot array lets the lambda hand the dialog out; if several dialogs are found, the
        // last one wins.
        DialogFragment[] dialog = new DialogFragment[1];
        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment) {
                    dialog[0] = (DialogFragment) fragment;
                }
            }
            return dialog[0] != null;
        });
        dialog[0].getDialog().findViewById(button).performClick();
        idle();
    }

    /** Runs the main looper, 250 ms of its time a step, until the condition holds: the replay ticks. */
    static void waitWhilePlaying(Callable<Boolean> condition) throws Exception {
        // The 10 s limit is wall-clock time, and each loop advances the looper 250 ms, so one
        // replay second takes four loops.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /** The user drags a seek bar to a place and lets go. */
    static void drag(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress alone does not release the bar, and the screen acts on the release, so the
        // listener is called directly.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
    }

    private void openTrack(Intent intent) {
        track = Robolectric.buildActivity(HistoryTrackBaiduActivity.class, intent).setup().get();
        map = ((MapView) track.findViewById(R.id.map_view)).getMap();
    }

    /** Selects the C2 on the map tab and opens its track with the panel's history button. */
    private void openFromMapTab() throws Exception {
        openMapTab("0");
        select("0", C2);
        click(R.id.ll_track);
        openTrack(shadowOf(main).getNextStartedActivity());
    }

    private void waitForTrack(String startTime, String endTime) throws Exception {
        // Start and end marker titles hold a full-width colon before the time; the polyline check
        // makes sure the line is drawn too.
        waitFor(() -> marker(map, "：" + startTime) != null && marker(map, "：" + endTime) != null
                && !map.getPolylines().isEmpty());
    }

    /** Opens the device list from the map tab, where no device is selected, and C2's track from its row. */
    private void openFromDeviceList() throws Exception {
        openMapTab("0");
        // Waiting for C2's marker means the devices have loaded before the list is opened.
        waitFor(() -> marker(C2) != null);
        click(R.id.iv_device_list);
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Without measure and layout the RecyclerView creates no child rows; 2000 px is tall
        // enough to hold every row.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("粤B·C2001".equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                rows.getChildAt(i).findViewById(R.id.ll_historical_track).performClick();
            }
        }
        // The intent comes from the list screen, not from main.
        openTrack(shadowOf(list).getNextStartedActivity());
    }

    /** Picks these days in the date popup, turning its months where needed, and confirms. */
    private void pickInPopup(int... offsets) throws Exception {
        click(track, R.id.ll_data);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int offset : offsets) {
            String[] target = day(offset).split("-");
            // Months are compared as year*12+month, so January of one year is later than December
            // of the one before.
            while (cellOf(popup, day(offset)) == null) {
                String[] shown = ((TextView) popup.findViewById(R.id.tv_month)).getText().toString().split("-");
                boolean later = Integer.parseInt(shown[0]) * 12 + Integer.parseInt(shown[1])
                        > Integer.parseInt(target[0]) * 12 + Integer.parseInt(target[1]);
                popup.findViewById(later ? R.id.tv_pre_month : R.id.tv_next_month).performClick();
            }
            // Cells are tagged in day()'s format, which is what cellOf looks for.
            cellOf(popup, day(offset)).performClick();
        }
        popup.findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    private static View cellOf(View view, String day) {
        // This is a depth-first search for a view tagged with the day; null means the shown month
        // does not hold it.
        if (view.getTag() != null && day.equals(view.getTag().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View cell = cellOf(((ViewGroup) view).getChildAt(i), day);
                if (cell != null) {
                    return cell;
                }
            }
        }
        return null;
    }

    private int countTitled(String title) {
        int count = 0;
        for (Marker marker : map.getMarkers()) {
            if (marker.getTitle() != null && marker.getTitle().contains(title)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void latestDayIsOfferedAndDrawnWithItsStopAndArrowsInView() throws Exception {
        openFromMapTab();
        assertEquals(day(0), text(track, R.id.tv_data));
        // The screen opens on today and offers the latest day that has a track.
        answerPrompt(track, R.id.btn_confirm);
        // start and end markers on the first and last route fix of yesterday
        waitForTrack(dayTime(-1, "09:01:00"), dayTime(-1, "09:30:50"));
        assertEquals(day(-1), text(track, R.id.tv_data));
        assertEquals(View.VISIBLE, track.findViewById(R.id.ll_track_info).getVisibility());
        assertEquals(dayTime(-1, "09:01:00"), text(track, R.id.tv_time));
        assertEquals("28.50km/h", text(track, R.id.tv_speed));
        // a stop of 16 minutes, with its length in the marker's window
        Marker parking = marker(map, "Parking");
        assertEquals(22.55217, parking.getPosition().latitude, 1e-6);
        map.performMarkerClick(parking);
        TextView snippet = map.getInfoWindow().getView().findViewById(R.id.marker_snippet);
        assertTrue(snippet.getText().toString().contains("16分钟"));
        // arrows point east along the first leg, north along the second
        assertEquals(270, marker(map, dayTime(-1, "09:03:00")).getRotate(), 0.1);
        assertEquals(360, marker(map, dayTime(-1, "09:08:00")).getRotate(), 0.1);
        assertEquals(1, map.getPolylines().size());
        // the camera takes in the whole track, from 114.030E to 114.096E
        assertEquals(114.063, map.getMapStatus().target.longitude, 0.001);
        assertTrue(map.getMapStatus().zoom > 13 && map.getMapStatus().zoom < 15);
    }

    @Test
    public void stepsDaysUpToTodayAndPicksADayOrARange() throws Exception {
        openFromDeviceList();
        // Cancelling keeps today, which has no track.
        answerPrompt(track, R.id.btn_cancel);
        assertEquals(day(0), text(track, R.id.tv_data));
        click(track, R.id.tv_before_day);
        waitForTrack(dayTime(-1, "09:01:00"), dayTime(-1, "09:30:50"));
        assertEquals(day(-1), text(track, R.id.tv_data));
        // today has no track: the map is cleared; no day after today
        click(track, R.id.tv_after_day);
        waitForToast(track.getString(R.string.txt_no_trace_data));
        assertEquals(day(0), text(track, R.id.tv_data));
        assertTrue(map.getMarkers().isEmpty());
        click(track, R.id.tv_after_day);
        waitForToast(track.getString(R.string.txt_max_date));
        assertEquals(day(0), text(track, R.id.tv_data));
        // one day, then a range over four days: the points of all three days with tracks
        pickInPopup(-2);
        waitForTrack(dayTime(-2, "14:01:00"), dayTime(-2, "14:28:50"));
        assertEquals(day(-2), text(track, R.id.tv_data));
        pickInPopup(-4, -1);
        waitForTrack(dayTime(-4, "08:01:00"), dayTime(-1, "09:30:50"));
        assertEquals(day(-4) + "\n" + day(-1), text(track, R.id.tv_data));
        // Each of the three days with a track has one stop marker.
        assertEquals(3, countTitled("Parking"));
    }

    @Test
    public void replayPlaysPausesSeeksAndSpeedsUpShowingEachPoint() throws Exception {
        openFromMapTab();
        answerPrompt(track, R.id.btn_confirm);
        waitForTrack(dayTime(-1, "09:01:00"), dayTime(-1, "09:30:50"));
        // base-station fixes show on demand, Wi-Fi fixes always
        Marker cell = marker(map, dayTime(-1, "09:00:00"));
        assertFalse(cell.isVisible());
        assertTrue(marker(map, dayTime(-1, "09:06:30")).isVisible());
        click(track, R.id.ll_show_jizhan);
        assertTrue(cell.isVisible());
        click(track, R.id.ll_show_jizhan);
        assertFalse(cell.isVisible());
        // one fix a second; a fix that has coordinates for its address is named by the geocoder
        click(track, R.id.iv_play);
        waitWhilePlaying(() -> text(track, R.id.tv_time).equals(dayTime(-1, "09:02:00")));
        assertEquals("38.20km/h", text(track, R.id.tv_speed));
        waitWhilePlaying(() -> text(track, R.id.tv_address).equals("近 22.5360N 114.0368E"));
        click(track, R.id.iv_play);
        // 300 ms lets a tick already queued run; after that, neither wall time nor looper time may
        // move the replay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        String paused = text(track, R.id.tv_time);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(paused, text(track, R.id.tv_time));
        // half way along the 16 played fixes: the 9th, where the car stopped
        drag(track.findViewById(R.id.seekbar_process), 50);
        Marker car = marker(map, null);
        assertEquals(22.55217, car.getPosition().latitude, 1e-6);
        assertEquals(22.55217, map.getMapStatus().target.latitude, 1e-6);
        click(track, R.id.iv_play);
        waitWhilePlaying(() -> text(track, R.id.tv_time).equals(dayTime(-1, "09:10:00")));
        assertEquals("0.00km/h", text(track, R.id.tv_speed));
        assertEquals("广东省深圳市福田区中心公园停车场", text(track, R.id.tv_address));
        // at a faster speed the next five fixes take well under their five seconds
        drag(track.findViewById(R.id.seekbar_speed_process), 45);
        long start = System.currentTimeMillis();
        click(track, R.id.iv_play);
        waitWhilePlaying(() -> text(track, R.id.tv_time).compareTo(dayTime(-1, "09:29:00")) >= 0);
        // The bound is wall-clock time measured from pressing play.
        assertTrue(System.currentTimeMillis() - start < 3500);
    }
}
