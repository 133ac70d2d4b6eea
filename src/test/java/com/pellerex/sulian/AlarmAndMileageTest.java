package com.pellerex.sulian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pellerex.sulian.mvp.activity.AlarmActivity;
import com.pellerex.sulian.mvp.activity.AlarmTimeScreenActivity;
import com.pellerex.sulian.mvp.activity.MileageStatisticsActivity;
import com.pellerex.sulian.weiget.AlertAppDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The function tab's alarm (tile 3) and mileage statistics (tile 9) screens, for the device selected on the map tab. */
@RunWith(RobolectricTestRunner.class)
public class AlarmAndMileageTest extends MapTabSupport {

    /**
     * A switch counts as on when its image was created from icon_on_message.
     */
    private static boolean on(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.icon_on_message;
    }

    /** The row at this position of the list, scrolled to. */
    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Rows off screen have no view holder, so the list is scrolled and the looper idled before
        // the holder is looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The alarms the list shows, top first; none when it shows that there are none. */
    private static List<String> alarms(Activity screen) {
        List<String> alarms = new ArrayList<>();
        // Counts every adapter item but skips rows without tv_alarm, so a list showing only its
        // empty-state row gives an empty result.
        for (int i = 0; i < ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount(); i++) {
            TextView alarm = row(screen, i).findViewById(R.id.tv_alarm);
            if (alarm != null) {
                alarms.add(alarm.getText().toString());
            }
        }
        return alarms;
    }

    /** Confirms the prompt the screen shows. */
    private static void confirm(AppCompatActivity screen) {
        idle();
        // Takes the first AlertAppDialog among the screen's fragments and presses its confirm
        // button.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlertAppDialog) {
                click(((AlertAppDialog) fragment).getDialog().findViewById(R.id.btn_confirm));
                return;
            }
        }
        throw new AssertionError("no prompt shown");
    }

    /** Taps the view that opens the date picker, turns its shown wheels to these values (months from 1) and submits. */
    private static void pick(Activity screen, int id, int... values) {
        click(screen.findViewById(id));
        List<View> views = new ArrayList<>();
        // The picker is taken to be the latest dialog, the one the click just opened.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        int wheel = 0;
        for (View view : views) {
            // Values go to the visible wheels in layout order. Extra values are ignored, and with
            // no values every wheel keeps the value it opened at.
            if (view instanceof NumberPicker && view.getVisibility() == View.VISIBLE && wheel < values.length) {
                ((NumberPicker) view).setValue(values[wheel++]);
            }
        }
        for (View view : views) {
            // The submit button is found by its text, so changing that label breaks every picker
            // step.
            if (view instanceof TextView && "确定".equals(((TextView) view).getText().toString())) {
                click(view);
                return;
            }
        }
        throw new AssertionError("no picker shown");
    }

    private static void collect(View view, List<View> views) {
        views.add(view);
        // Does not descend into a NumberPicker, so its inner views are never taken for wheels or
        // buttons.
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /**
     * Relative to the current time, so each date the tests pick moves with the day they run.
     */
    private static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        return day;
    }

    /** The seeded alarms of the last 7 days, newest first. */
    private static final List<String> WEEK = Arrays.asList("重启报警", "超速报警", "震动报警", "出围栏报警(围栏名称:公司)",
            "低电报警", "入围栏报警(围栏名称:公司)", "离线报警");

    @Test
    public void listsTheAlarmsOfTheRangePickedAndRefusesOneEndingLaterOrOverSevenDays() throws Exception {
        select(M2);
        AlarmActivity alarm = open(AlarmActivity.class);
        assertEquals(WEEK, alarms(alarm));
        View overSpeed = row(alarm, 1);
        assertEquals("粤A·M2002", ((TextView) overSpeed.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("86.50km/h", ((TextView) overSpeed.findViewById(R.id.tv_speed)).getText().toString());
        assertEquals("广东省广州市天河区中山大道", ((TextView) overSpeed.findViewById(R.id.tv_location)).getText().toString());

        click(alarm.findViewById(R.id.tv_screen));
        ShadowActivity.IntentForResult request = shadowOf(alarm).getNextStartedActivityForResult();
        AlarmTimeScreenActivity screen = Robolectric.buildActivity(AlarmTimeScreenActivity.class, request.intent).setup().get();
        Calendar today = Calendar.getInstance();
        int month = today.get(Calendar.MONTH) + 1;
        int day = today.get(Calendar.DAY_OF_MONTH);
        // Today from 00:00:00 to 23:59:59 ends after now, so it is refused.
        pick(screen, R.id.ll_start_time, month, day, 0, 0, 0);
        pick(screen, R.id.ll_end_time, month, day, 23, 59, 59);
        clickForToast(screen.findViewById(R.id.btn_confirm), screen.getString(R.string.txt_end_gt_current));
        Calendar eightDaysAgo = daysAgo(8);
        // the screen has no year wheel: in a year's first eight days no start lies eight days back
        if (eightDaysAgo.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            // The range runs from eight days back to now, which is over seven days, so it is
            // refused.
            pick(screen, R.id.ll_start_time, eightDaysAgo.get(Calendar.MONTH) + 1, eightDaysAgo.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            pick(screen, R.id.ll_end_time);   // the wheels open at now
            clickForToast(screen.findViewById(R.id.btn_confirm), screen.getString(R.string.txt_mileage_statistics_data_error));
        }

        // Today from midnight up to now is accepted and closes the screen.
        pick(screen, R.id.ll_start_time, month, day, 0, 0, 0);
        pick(screen, R.id.ll_end_time);
        click(screen.findViewById(R.id.btn_confirm));
        assertTrue(screen.isFinishing());
        // The activity result is handed back to the list by hand, as the test builds the screen
        // itself.
        shadowOf(alarm).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitFor(() -> !busy(alarm));
        // Only the newest seeded alarm falls within today.
        assertEquals(Collections.singletonList("重启报警"), alarms(alarm));
    }

    @Test
    public void deletesAnAlarmThenAllAndTheyAreGoneFromThePlatform() throws Exception {
        select(M2);
        AlarmActivity alarm = open(AlarmActivity.class);
        // A long press on the top row asks before deleting that alarm.
        row(alarm, 0).performLongClick();
        confirm(alarm);
        waitForToast(alarm.getString(R.string.txt_operation_success));
        waitFor(() -> !busy(alarm));
        assertEquals(WEEK.subList(1, WEEK.size()), alarms(alarm));

        click(alarm.findViewById(R.id.tv_delete_all));
        // Clears earlier toasts, so the first deletion's success message cannot satisfy the next
        // wait.
        ShadowToast.reset();
        confirm(alarm);
        waitForToast(alarm.getString(R.string.txt_operation_success));
        waitFor(() -> !busy(alarm));
        assertEquals(Collections.emptyList(), alarms(alarm));
        // A fresh screen shows the deletion reached the platform, not just the local list.
        AlarmActivity again = open(AlarmActivity.class);
        assertEquals(again.getString(R.string.txt_alarm_no_data), text(again, R.id.txt_wrong_status));
        // Deleting all with nothing listed is refused with the no-data message.
        clickForToast(again.findViewById(R.id.tv_delete_all), again.getString(R.string.txt_alarm_no_data));
    }

    @Test
    public void alarmSettingsAreSavedAndReadBack() throws Exception {
        select(M2);
        AlarmActivity alarm = open(AlarmActivity.class);
        click(alarm.findViewById(R.id.iv_alarm_set));
        waitFor(() -> !busy(alarm));
        // Seeded settings: every switch on except sound, medium sensitivity, and a speed limit of
        // 100.
        assertTrue(on(alarm, R.id.iv_shake) && on(alarm, R.id.iv_speed) && on(alarm, R.id.iv_low_power)
                && !on(alarm, R.id.iv_sound) && on(alarm, R.id.iv_out_alarm) && on(alarm, R.id.iv_indicator_light));
        // The selected sensitivity is the one drawn in white.
        assertEquals(Color.WHITE, ((TextView) alarm.findViewById(R.id.txt_medium)).getCurrentTextColor());
        assertEquals("100", text(alarm, R.id.edt_speed_value));

        click(alarm.findViewById(R.id.txt_high));
        ((EditText) alarm.findViewById(R.id.edt_speed_value)).setText("80");
        click(alarm.findViewById(R.id.iv_low_power));
        click(alarm.findViewById(R.id.iv_sound));
        click(alarm.findViewById(R.id.iv_indicator_light));
        clickForToast(alarm.findViewById(R.id.btn_save_set), alarm.getString(R.string.txt_set_success));

        AlarmActivity again = open(AlarmActivity.class);
        click(again.findViewById(R.id.iv_alarm_set));
        waitFor(() -> !busy(again));
        assertTrue(on(again, R.id.iv_shake) && on(again, R.id.iv_speed) && !on(again, R.id.iv_low_power)
                && on(again, R.id.iv_sound) && on(again, R.id.iv_out_alarm) && !on(again, R.id.iv_indicator_light));
        assertEquals(Color.WHITE, ((TextView) again.findViewById(R.id.txt_high)).getCurrentTextColor());
        assertEquals("80", text(again, R.id.edt_speed_value));

        click(again.findViewById(R.id.iv_shake));
        ((EditText) again.findViewById(R.id.edt_speed_value)).setText("");
        // With speed alarm on, an empty limit is refused with the hint.
        clickForToast(again.findViewById(R.id.btn_save_set), again.getString(R.string.txt_speed_value_hint));
        // With speed alarm off, the empty limit no longer blocks saving.
        click(again.findViewById(R.id.iv_speed));
        clickForToast(again.findViewById(R.id.btn_save_set), again.getString(R.string.txt_set_success));
        AlarmActivity third = open(AlarmActivity.class);
        click(third.findViewById(R.id.iv_alarm_set));
        waitFor(() -> !busy(third));
        assertTrue(!on(third, R.id.iv_shake) && !on(third, R.id.iv_speed));
        // Switches that are off hide their settings rows.
        assertEquals(View.GONE, third.findViewById(R.id.ll_shake_sensitivity).getVisibility());
        assertEquals(View.GONE, third.findViewById(R.id.ll_speed_value).getVisibility());
    }

    /** Picks a day for the start or end of the mileage range. */
    private static void pickDay(Activity screen, int id, Calendar day) {
        // This picker shows year, month and day wheels, unlike the alarm screen's.
        pick(screen, id, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    private static void query(MileageStatisticsActivity mileage) throws Exception {
        click(mileage.findViewById(R.id.btn_confirm));
        waitFor(() -> !busy(mileage));
    }

    @Test
    public void mileageAndAlarmsOfDaysWithATrackAndOfADayWithout() throws Exception {
        select(M2);
        MileageStatisticsActivity mileage = open(MileageStatisticsActivity.class);
        assertEquals("8.61km", text(mileage, R.id.tv_mileage));   // today
        assertEquals("1", text(mileage, R.id.tv_alarm_count));

        pickDay(mileage, R.id.tv_start_time, daysAgo(1));
        query(mileage);
        // Yesterday adds 10.00 km to today's 8.61 km, giving 18.61 km.
        assertEquals("18.61km", text(mileage, R.id.tv_mileage));
        // One alarm today and two yesterday.
        assertEquals("3", text(mileage, R.id.tv_alarm_count));

        pickDay(mileage, R.id.tv_start_time, daysAgo(4));
        pickDay(mileage, R.id.tv_end_time, daysAgo(4));
        query(mileage);
        // Four days back has no track: no distance and no alarms.
        assertEquals("0.00km", text(mileage, R.id.tv_mileage));
        assertEquals("0", text(mileage, R.id.tv_alarm_count));
    }

    @Test
    public void mileageRangeOverSevenDaysOrEndingBeforeItStartsIsRefused() throws Exception {
        select(M2);
        MileageStatisticsActivity mileage = open(MileageStatisticsActivity.class);
        // Seven days back through today spans eight days, so it is refused. Six days back is the
        // widest range accepted.
        pickDay(mileage, R.id.tv_start_time, daysAgo(7));
        clickForToast(mileage.findViewById(R.id.btn_confirm), mileage.getString(R.string.txt_mileage_statistics_data_error));
        pickDay(mileage, R.id.tv_start_time, daysAgo(6));
        query(mileage);
        assertEquals("7", text(mileage, R.id.tv_alarm_count));   // the week's
        pickDay(mileage, R.id.tv_start_time, daysAgo(0));
        pickDay(mileage, R.id.tv_end_time, daysAgo(1));
        // An end day before the start day is refused with its own message.
        clickForToast(mileage.findViewById(R.id.btn_confirm), mileage.getString(R.string.txt_alarm_time_screen_hint));
    }
}
