package com.pellerex.sulian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.activity.ListenMobileSetActivity;
import com.pellerex.sulian.mvp.activity.RemoteListenActivity;
import com.pellerex.sulian.mvp.activity.RemoteSwitchActivity;
import com.pellerex.sulian.mvp.activity.TimeSwitchActivity;
import com.pellerex.sulian.view.haibin.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The function tab's remote power (tile 6) and remote listening (tile 11) screens, each opened with
 * the tile's intent for a device selected on the map tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteSwitchAndListenTest extends MapTabSupport {

    /** Sends the power state shown after confirming, and waits for the screen to take the reply. */
    private static void submit(RemoteSwitchActivity remote) throws Exception {
        click(remote, R.id.btn_save);
        // Saving only asks for confirmation; the request goes out from the dialog's confirm
        // button.
        dialogOf(remote).findViewById(R.id.btn_confirm).performClick();
        idle();
        waitFor(() -> !busy(remote));
    }

    @Test
    public void powersOffAndOnWithTheNumberFromTheSimProvider() throws Exception {
        select(M1_PROVIDER_SIM);
        RemoteSwitchActivity remote = open(RemoteSwitchActivity.class);
        click(remote, R.id.iv_switch);   // off
        submit(remote);
        waitForToast(remote.getString(R.string.txt_operation_success_ex));
        assertEquals(0, server.state(M1_PROVIDER_SIM));
        click(remote, R.id.iv_switch);   // on, within the minute
        submit(remote);
        // A second switch within a minute of the last one is refused without a request, so the
        // toast is already there.
        assertEquals(remote.getString(R.string.txt_close_open_minuter), ShadowToast.getTextOfLatestToast());
        // The last switch time is stored as a string of milliseconds; 61 000 ms ago is past the
        // one-minute limit.
        MyApplication.getSpUtils().put("set_remote_time", String.valueOf(System.currentTimeMillis() - 61000));
        submit(remote);
        waitFor(() -> server.state(M1_PROVIDER_SIM) == 1);
    }

    @Test
    public void warnsWhenTheSimHasFewSmsLeftAndRefusesWhenNoneIsLeft() throws Exception {
        select(M2);   // its SIM is on the platform with one SMS left
        RemoteSwitchActivity remote = open(RemoteSwitchActivity.class);
        click(remote, R.id.btn_save);
        // With one SMS left the screen warns but still shows the confirm dialog.
        assertEquals(remote.getString(R.string.txt_no_sms), ShadowToast.getTextOfLatestToast());
        dialogOf(remote).findViewById(R.id.btn_confirm).performClick();
        waitForToast(remote.getString(R.string.txt_operation_success_ex));
        remote = open(RemoteSwitchActivity.class);
        click(remote, R.id.btn_save);
        assertEquals(remote.getString(R.string.txt_sms_count), ShadowToast.getTextOfLatestToast());
        // With none left no confirm dialog is added.
        assertTrue(remote.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void timedSwitchIsSavedReadBackAndStopsRemotePower() throws Exception {
        select(M2);
        RemoteSwitchActivity remote = open(RemoteSwitchActivity.class);
        TimeSwitchActivity timer = openTimer(remote);
        assertEquals(timer.getString(R.string.txt_time_not_set), text(timer, R.id.tv_open_time));
        click(timer, R.id.iv_switch);
        click(timer, R.id.btn_save);
        // Turning the timer on and saving without times only prompts.
        assertEquals(timer.getString(R.string.txt_set_switch_time), ShadowToast.getTextOfLatestToast());
        setTime(timer, R.id.tv_open_time, 7, 30);
        setTime(timer, R.id.tv_close_time, 22, 0);
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
        // The days start as every day, so tapping a day only shows this toast.
        pickDay(timer, today);   // every day: no day can be picked
        assertEquals(timer.getString(R.string.txt_every_day), ShadowToast.getTextOfLatestToast());
        click(timer, R.id.tv_this_month);
        pickDay(timer, today);
        // The picked day shows as its number.
        assertEquals(String.valueOf(today), text(timer, R.id.tv_days));
        click(timer, R.id.btn_save);
        waitFor(timer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(timer).getResultCode());

        // Robolectric does not deliver results by itself. Consuming the intent here also leaves
        // the queue empty for the next openTimer.
        shadowOf(remote).receiveResult(shadowOf(remote).getNextStartedActivity(), Activity.RESULT_OK, null);
        waitFor(() -> !busy(remote));
        click(remote, R.id.btn_save);
        // While a timed switch is set, remote power is refused.
        assertEquals(remote.getString(R.string.txt_remote_switch_error), ShadowToast.getTextOfLatestToast());
        timer = openTimer(remote);
        assertEquals("07:30", text(timer, R.id.tv_open_time));
        assertEquals("22:00", text(timer, R.id.tv_close_time));
        assertEquals(String.valueOf(today), text(timer, R.id.tv_days));
    }

    /** Taps the timer link, which only retries the timer read until it has come in. */
    private static TimeSwitchActivity openTimer(RemoteSwitchActivity remote) throws Exception {
        // Taps only while the screen is not busy, and repeats until a start is queued. Peeking
        // leaves the intent queued for the result at 571.
        waitFor(() -> {
            if (!busy(remote)) {
                click(remote, R.id.tv_time_switch);
            }
            return shadowOf(remote).peekNextStartedActivity() != null;
        });
        TimeSwitchActivity timer = Robolectric.buildActivity(TimeSwitchActivity.class,
                shadowOf(remote).peekNextStartedActivity()).setup().get();
        waitFor(() -> !busy(timer));
        return timer;
    }

    private static void setTime(TimeSwitchActivity timer, int id, int hour, int minute) {
        click(timer, id);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the time on the dialog, then confirms as a user would.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the day in the days dialog and confirms it. */
    private static void pickDay(TimeSwitchActivity timer, int day) {
        click(timer, R.id.tv_days);
        Dialog dialog = dialogOf(timer);
        dayCell(dialog.findViewById(R.id.calendarView), day).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    private static View dayCell(View view, int day) {
        // Day cells carry their Calendar as the view tag. Returns null when the day is not shown,
        // so the click in pickDay then throws.
        if (view.getTag() instanceof Calendar && ((Calendar) view.getTag()).getDay() == day) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View cell = dayCell(((ViewGroup) view).getChildAt(i), day);
                if (cell != null) {
                    return cell;
                }
            }
        }
        return null;
    }

    @Test
    public void whiteListOfUpToTenNumbersIsSavedAndReadBack() throws Exception {
        select(M2);
        RemoteListenActivity listen = open(RemoteListenActivity.class);
        click(listen, R.id.btn_listen_mobile_set);
        ListenMobileSetActivity set = next(listen, ListenMobileSetActivity.class);
        // The platform holds one number for this device, so only the first field shows.
        assertEquals("13800138000", text(set, R.id.edt_mobile_01));
        assertEquals(View.GONE, set.findViewById(R.id.edt_mobile_02).getVisibility());
        int[] fields = {R.id.edt_mobile_02, R.id.edt_mobile_03, R.id.edt_mobile_04, R.id.edt_mobile_05,
                R.id.edt_mobile_06, R.id.edt_mobile_07, R.id.edt_mobile_08, R.id.edt_mobile_09, R.id.edt_mobile_10};
        for (int i = 0; i < fields.length; i++) {
            click(set, R.id.btn_add);
            // Index 4 is edt_mobile_06. Saving drops the empty field, so later numbers move up
            // one: 13900139005 from field 07 reads back in 06, and 13900139008 from field 10 in
            // 09.
            if (i != 4) {   // the sixth field stays empty
                ((EditText) set.findViewById(fields[i])).setText("1390013900" + i);
            }
        }
        // All ten fields are shown, so an eleventh add is refused.
        click(set, R.id.btn_add);
        assertEquals(set.getString(R.string.txt_white_at_most_10), ShadowToast.getTextOfLatestToast());
        click(set, R.id.btn_save);
        waitForToast(set.getString(R.string.txt_operation_success));

        click(listen, R.id.btn_listen_mobile_set);
        ListenMobileSetActivity again = next(listen, ListenMobileSetActivity.class);
        assertEquals("13900139003", text(again, R.id.edt_mobile_05));
        assertEquals("13900139005", text(again, R.id.edt_mobile_06));
        assertEquals("13900139008", text(again, R.id.edt_mobile_09));
        // The dropped empty field leaves only nine numbers, so field 10 stays hidden.
        assertEquals(View.GONE, again.findViewById(R.id.edt_mobile_10).getVisibility());
    }
}
