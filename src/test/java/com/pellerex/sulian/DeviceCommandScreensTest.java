package com.pellerex.sulian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pellerex.sulian.mvp.activity.LocationModeActivity;
import com.pellerex.sulian.mvp.activity.OilElectricControlActivity;
import com.pellerex.sulian.mvp.activity.OperatingActivity;
import com.pellerex.sulian.mvp.activity.RealTimeLocationActivity;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.weiget.AlertAppDialog;
import com.pellerex.sulian.weiget.OilElectricPasswordDialog;
import com.pellerex.sulian.weiget.SelectModelLongDialog;
import com.pellerex.sulian.weiget.SelectTimeDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The function tab's command screens, for the device selected on the map tab: location mode, real-time location mode, oil and power, operation log. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCommandScreensTest extends MapTabSupport {
    /** The R1 of zhangsan's sub-account: on the sub-account's map, not on zhangsan's. */
    static final String R1 = "860000000000005";
    static final String SK1 = "860000000000007";

    /**
     * This idles first so that a dialog fragment shown by a tap is committed before the fragment
     * manager is searched. It fails the test when no fragment of the type is shown.
     */
    private static Dialog dialog(AppCompatActivity screen, Class<? extends DialogFragment> type) {
        idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return ((DialogFragment) fragment).getDialog();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The row at this position of the list, scrolled to. */
    private static View row(Activity screen, int position) {
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).scrollToPosition(position);
        // The scroll only takes effect on the next layout pass, and without the idle the view
        // holder would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list's rows on screen, after a layout pass. */
    private static List<View> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<View> rows = new ArrayList<>();
        // Positions not laid out give a null holder and are skipped, so the result can be shorter
        // than the adapter's item count.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                rows.add(holder.itemView);
            }
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The location modes offered, the selected one marked with "*". */
    private static List<String> modes(Activity screen) {
        List<String> modes = new ArrayList<>();
        for (View row : rows(screen)) {
            // The selected mode is told by the select icon's drawable resource, not by any text.
            modes.add(text(row, R.id.tv_name) + (image(row.findViewById(R.id.iv_select)) == R.drawable.icon_select_mode ? " *" : ""));
        }
        return modes;
    }

    private static void tapMode(Activity screen, String title) {
        for (View row : rows(screen)) {
            // This is a prefix match because the selected mode's title carries its value, as in
            // "定时休眠(22:30)" or "省电模式 (60秒)".
            if (text(row, R.id.tv_name).startsWith(title)) {
                click(row);
                return;
            }
        }
        throw new AssertionError("no mode " + title);
    }

    private LocationModeActivity openLocationMode() throws Exception {
        LocationModeActivity screen = open(LocationModeActivity.class);
        // Every test on this screen waits until its confirm button is shown before tapping
        // anything.
        waitFor(() -> screen.findViewById(R.id.btn_confirm).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void locationModeSetsTheSleepTimeAndThePowerSavingIntervalAndReadsThemBack() throws Exception {
        select(SK1);
        LocationModeActivity screen = openLocationMode();
        assertEquals(Arrays.asList("正常模式 *", "省电模式", "定时休眠"), modes(screen));

        tapMode(screen, "定时休眠");
        // Choosing the sleep time takes two confirms: the time picker's, then the alert's. Only
        // after both does the screen's own confirm send the command.
        Dialog time = dialog(screen, SelectTimeDialog.class);
        TimePicker picker = time.findViewById(R.id.time_picker);
        picker.setCurrentHour(22);
        picker.setCurrentMinute(30);
        click(time.findViewById(R.id.tv_confirm));
        click(dialog(screen, AlertAppDialog.class).findViewById(R.id.btn_confirm));
        clickForToast(screen.findViewById(R.id.btn_confirm), "设置成功");
        // Reopening reads the mode back from the server rather than from the screen just used.
        screen = openLocationMode();
        assertEquals(Arrays.asList("正常模式", "省电模式", "定时休眠(22:30) *"), modes(screen));

        tapMode(screen, "省电模式");
        ListView lengths = dialog(screen, SelectModelLongDialog.class).findViewById(R.id.listView);
        // Item 1 of the interval list is the 60-second interval, as the read-back shows.
        lengths.performItemClick(null, 1, 1);
        clickForToast(screen.findViewById(R.id.btn_confirm), "设置成功");
        assertEquals(Arrays.asList("正常模式", "省电模式 (60秒) *", "定时休眠"), modes(openLocationMode()));
    }

    @Test
    public void locationModeWithoutItsValueOrOnAnOfflineDeviceIsNotSet() throws Exception {
        select(SK1);
        LocationModeActivity screen = openLocationMode();
        tapMode(screen, "省电模式");
        // Cancelling the value dialog leaves the mode selected but without a value. Confirm then
        // refuses it with a toast naming what is missing.
        click(dialog(screen, SelectModelLongDialog.class).findViewById(R.id.tv_cancel));
        clickForToast(screen.findViewById(R.id.btn_confirm), "请选择省电模式的上报间隔");
        tapMode(screen, "定时休眠");
        click(dialog(screen, SelectTimeDialog.class).findViewById(R.id.tv_cancel));
        clickForToast(screen.findViewById(R.id.btn_confirm), "请选择定时休眠的唤醒时间");

        // A device that is offline is refused at confirm.
        select(D5_OFFLINE);
        screen = openLocationMode();
        clickForToast(screen.findViewById(R.id.btn_confirm), "设备不在线");
    }

    @Test
    public void realTimeLocationModeIsSetAndReadsBack() throws Exception {
        // R1 is only on the sub-account's map, so this logs in as the sub-account first.
        openMapTab("0", "zhangsan_sub", "654321", "1002");
        select(R1);
        RealTimeLocationActivity screen = open(RealTimeLocationActivity.class);
        // The default read back is 500, with the distance mode checked.
        waitFor(() -> "500".equals(((EditText) screen.findViewById(R.id.edt_number)).getText().toString()));
        assertEquals(R.drawable.icon_check_select_on, image(screen.findViewById(R.id.iv_distance)));
        click(screen.findViewById(R.id.ll_timing));
        ((EditText) screen.findViewById(R.id.edt_number)).setText("30");
        clickForToast(screen.findViewById(R.id.btn_save), "设置成功");

        RealTimeLocationActivity again = open(RealTimeLocationActivity.class);
        waitFor(() -> "30".equals(((EditText) again.findViewById(R.id.edt_number)).getText().toString()));
        assertEquals(R.drawable.icon_check_select_on, image(again.findViewById(R.id.iv_timing)));
        assertEquals(R.drawable.icon_check_off, image(again.findViewById(R.id.iv_distance)));
    }

    @Test
    public void realTimeLocationValuesOutOfRangeAreRefused() throws Exception {
        openMapTab("0", "zhangsan_sub", "654321", "1002");
        select(R1);
        RealTimeLocationActivity screen = open(RealTimeLocationActivity.class);
        EditText number = screen.findViewById(R.id.edt_number);
        waitFor(() -> "500".equals(number.getText().toString()));
        // Distance mode takes 200 to 1000 metres, so 1001 and an empty field are refused. Timing
        // mode takes 10 to 120 seconds, so 9 is refused.
        number.setText("1001");
        clickForToast(screen.findViewById(R.id.btn_save), "请输入200-1000之间的米数");
        number.setText("");
        clickForToast(screen.findViewById(R.id.btn_save), "请输入200-1000之间的米数");
        click(screen.findViewById(R.id.ll_timing));
        number.setText("9");
        clickForToast(screen.findViewById(R.id.btn_save), "请输入10-120之间的秒数");
    }

    /** Taps a command of the oil and power screen and confirms its password dialog. */
    private static void command(OilElectricControlActivity screen, int position, String password, String toast) throws Exception {
        ((GridView) screen.findViewById(R.id.gridView)).performItemClick(null, position, position);
        Dialog dialog = dialog(screen, OilElectricPasswordDialog.class);
        ((EditText) dialog.findViewById(R.id.edt_password)).setText(password);
        clickForToast(dialog.findViewById(R.id.btn_confirm), toast);
        // Idling after the toast lets the dialog's dismissal finish before the next command opens
        // another one.
        idle();
    }

    @Test
    public void relayPasswordIsSetThenOilAndPowerAreCutAndRestoredWithIt() throws Exception {
        select(M2);
        OilElectricControlActivity screen = open(OilElectricControlActivity.class);
        assertEquals("设备：粤A·M2002", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        // Position 0 sets the command password. Positions 1 and 2 cut and restore oil and power,
        // using that password.
        command(screen, 0, "888888", "指令密码设置成功");
        command(screen, 1, "888888", "断油断电指令已执行");
        command(screen, 2, "888888", "恢复油电指令已执行");
    }

    @Test
    public void aWrongShortOrEmptyCommandPasswordIsRefused() throws Exception {
        select(M2);
        OilElectricControlActivity screen = open(OilElectricControlActivity.class);
        // Before any command password is set, cutting is refused. After 888888 is set, a different
        // password is refused too.
        command(screen, 1, "888888", "密码错误");
        command(screen, 0, "888888", "指令密码设置成功");
        command(screen, 1, "666666", "密码错误");

        ((GridView) screen.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        Dialog dialog = dialog(screen, OilElectricPasswordDialog.class);
        // An empty password is answered with the prompt to enter one, and a five-digit password
        // leaves confirm disabled.
        clickForToast(dialog.findViewById(R.id.btn_confirm), screen.getString(R.string.txt_edit_password));
        ((EditText) dialog.findViewById(R.id.edt_password)).setText("12345");
        assertFalse(dialog.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void operationLogShowsTheCommandsJustSentFirstAndPagesBack() throws Exception {
        select(M2);
        LocationModeActivity modes = openLocationMode();
        tapMode(modes, "正常模式");
        clickForToast(modes.findViewById(R.id.btn_confirm), "设置成功");

        OperatingActivity log = open(OperatingActivity.class);
        RecyclerView list = log.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 11);   // a page of 10 and the load-more footer
        View first = row(log, 0);
        assertEquals(M2, text(first, R.id.tv_name));
        assertEquals("zhangsan", text(first, R.id.tv_account));
        assertEquals("设置正常模式", text(first, R.id.tv_remark));
        // the seed's mode 8 entry, as this super power saving model calls it
        assertEquals("设置超级省电模式", text(row(log, 1), R.id.tv_remark));

        row(log, 10);   // the footer asks for the page before
        // The older page adds one entry: 10 + 1 entries plus the footer make 12 items.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // The footer switches to its "no more" view once the last page is in.
        waitFor(() -> row(log, 11).findViewById(R.id.nomore).getVisibility() == View.VISIBLE);
        // the oldest entry, its China time shown in the phone's
        assertEquals(Utils.chinaTimeZoneToLocal("2024-03-01 09:00:00"), text(row(log, 10), R.id.tv_time));

        modes = openLocationMode();
        tapMode(modes, "点名模式");
        click(dialog(modes, AlertAppDialog.class).findViewById(R.id.btn_confirm));
        clickForToast(modes.findViewById(R.id.btn_confirm), "设置成功");
        // SwipeRefreshLayout keeps its listener in the private field mListener and offers no
        // getter. Calling the listener directly does what a pull to refresh would, and this breaks
        // if the support library renames the field.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(log.findViewById(R.id.srl_view))).onRefresh();
        // The refresh drops the older page and comes back to 10 entries plus the footer. The roll
        // call, logged as super power saving on this model, is now first.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("设置超级省电模式", text(row(log, 0), R.id.tv_remark));
        assertEquals("设置正常模式", text(row(log, 1), R.id.tv_remark));
    }
}
