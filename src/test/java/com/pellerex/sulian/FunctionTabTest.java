package com.pellerex.sulian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.pellerex.sulian.mvp.activity.AlarmActivity;
import com.pellerex.sulian.mvp.activity.DeviceDetailActivity;
import com.pellerex.sulian.mvp.activity.FenceActivity;
import com.pellerex.sulian.mvp.activity.HistoryTrackAmapActivity;
import com.pellerex.sulian.mvp.activity.LocationModeActivity;
import com.pellerex.sulian.mvp.activity.MileageStatisticsActivity;
import com.pellerex.sulian.mvp.activity.OilElectricControlActivity;
import com.pellerex.sulian.mvp.activity.OperatingActivity;
import com.pellerex.sulian.mvp.activity.RealTimeLocationActivity;
import com.pellerex.sulian.mvp.activity.RealTimeTraceAmapActivity;
import com.pellerex.sulian.mvp.activity.RecordActivity;
import com.pellerex.sulian.mvp.activity.RemoteListenActivity;
import com.pellerex.sulian.mvp.activity.RemoteSwitchActivity;
import com.pellerex.sulian.mvp.activity.SimDetailActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main screen's function tab, reached by its tab button, for the device chosen on the map tab. */
@RunWith(RobolectricTestRunner.class)
public class FunctionTabTest extends MapTabSupport {
    static final String R1_STATIC = "860000000000005";
    static final String LISI_C2 = "860000000000006";
    static final String A9_P = "860000000000050";

    /**
     * The tab button's click only takes effect once the main looper runs, so idle() is needed
     * before the grid is read.
     */
    private void showFunctionTab() {
        main.findViewById(R.id.rb_function).performClick();
        idle();
    }

    /** Chooses the device on the map tab, then comes back to the function tab. */
    private void choose(String loginType, String imei) throws Exception {
        // select() works on the map tab, so that tab is shown first and the function tab again
        // afterwards.
        main.findViewById(R.id.rb_location).performClick();
        select(loginType, imei);
        showFunctionTab();
    }

    private GridView grid() {
        return main.findViewById(R.id.gridView);
    }

    /** The tiles' names as the grid draws them. */
    private List<String> tiles() {
        List<String> names = new ArrayList<>();
        // Each tile's view comes from the adapter itself, so the names are what getView binds
        // rather than whichever grid children happen to be laid out.
        for (int i = 0; i < grid().getAdapter().getCount(); i++) {
            names.add(((TextView) grid().getAdapter().getView(i, null, grid()).findViewById(R.id.tv_function_name)).getText().toString());
        }
        return names;
    }

    /** Taps a tile; the app drops taps less than a second apart. */
    private void tap(String name) throws InterruptedException {
        // Clearing earlier toasts lets opened() tell this tap's refusal apart from an older
        // message.
        ShadowToast.reset();
        // The name must be one of tiles(); otherwise indexOf gives -1 and the click goes to that
        // position.
        int position = tiles().indexOf(name);
        // 1100 ms clears the one-second guard with 100 ms to spare, so back-to-back taps in a test
        // are not dropped.
        Thread.sleep(1100);
        grid().performItemClick(null, position, position);
        idle();
    }

    private String opened(String name) throws InterruptedException {
        tap(name);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Returns the started screen's class name, or, when nothing started, this tap's toast
        // text; null if neither happened.
        return next == null ? ShadowToast.getTextOfLatestToast() : next.getComponent().getClassName();
    }

    @Test
    public void tilesFollowTheTypeOfTheDeviceChosenOnTheMap() throws Exception {
        openMapTab("0");
        showFunctionTab();
        // no ad comes: the banner shows its placeholder until it is closed
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.ad_container)).getChildCount());
        // The close button follows a tab click, so it waits out the same one-second guard.
        Thread.sleep(1100);
        main.findViewById(R.id.iv_clear_advert).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.rl_advert).getVisibility());
        // With no device chosen the grid still shows all 12 tiles; taps are then refused with a
        // toast and nothing starts.
        assertEquals(12, tiles().size());
        tap("SIM卡信息");
        assertEquals(main.getString(R.string.txt_please_device), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        choose("0", C2);
        assertEquals(Arrays.asList("SIM卡信息", "运营管理", "报警查询", "电子围栏", "设备信息", "实时追踪"), tiles());
        choose("0", M2);
        assertEquals(Arrays.asList("SIM卡信息", "录音", "运营管理", "报警查询", "历史轨迹", "定位模式", "远程开关机",
                "电子围栏", "设备信息", "里程统计", "重启", "远程监听", "寻找车辆"), tiles());
        // a D5 of a version after 2020-09-16 may neither record nor be listened to
        choose("0", D5_OFFLINE);
        assertEquals(Arrays.asList("SIM卡信息", "运营管理", "报警查询", "历史轨迹", "定位模式",
                "电子围栏", "设备信息", "里程统计", "重启"), tiles());
    }

    @Test
    public void restartAfterConfirmingGoesIntoTheOperationLog() throws Exception {
        openMapTab("0");
        choose("0", M2);
        tap("重启");
        confirmDialog();
        waitForToast(main.getString(R.string.txt_set_success));

        tap("运营管理");
        OperatingActivity log = startFromMain(OperatingActivity.class, shadowOf(main).getNextStartedActivity()).get();
        RecyclerView list = log.findViewById(R.id.recyclerView);
        // The first row is the newest entry, which is the restart just confirmed.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        // 100 ms of looper time lets the list lay out, so the view holder at position 0 exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("重启设备", ((TextView) first.findViewById(R.id.tv_remark)).getText().toString());
        // The entry carries the account that openMapTab logs in by default.
        assertEquals("zhangsan", ((TextView) first.findViewById(R.id.tv_account)).getText().toString());
    }

    @Test
    public void restartIsRefusedOfflineStaticOrWhenThePlatformFindsTheDeviceOff() throws Exception {
        openMapTab("0");
        choose("0", D5_OFFLINE);
        tap("重启");
        assertEquals(main.getString(R.string.txt_device_offline), ShadowToast.getTextOfLatestToast());
        choose("0", M2);
        // With state 0 the app still lets the tap through, and it is the platform's answer after
        // confirming that refuses; this gives err_device_offline, not the app's own
        // txt_device_offline.
        server.setState(M2, 0);
        tap("重启");
        confirmDialog();
        waitForToast(main.getString(R.string.err_device_offline));

        // The static R1 belongs to the sub-account, so a fresh login is needed, and the refusal
        // comes before any dialog.
        openMapTab("0", "zhangsan_sub", "654321", "1002");
        choose("0", R1_STATIC);
        tap("重启");
        assertEquals(main.getString(R.string.txt_static_function_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findTheVehicleIsRefusedAgainWithinAMinute() throws Exception {
        openMapTab("0");
        choose("0", M2);
        tap("寻找车辆");
        confirmDialog();
        waitForToast(main.getString(R.string.txt_looking_for_equipment_success));
        tap("寻找车辆");
        confirmDialog();
        // The second request is refused at once after confirming, with no wait for the platform.
        assertEquals(main.getString(R.string.txt_looking_for_equipment_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachTileOpensItsScreenOnTheChosenMapOrRefuses() throws Exception {
        // With login type 1 the track and trace tiles open their Amap screens.
        openMapTab("1");
        choose("1", M2);
        assertEquals(SimDetailActivity.class.getName(), opened("SIM卡信息"));
        assertEquals(RecordActivity.class.getName(), opened("录音"));
        assertEquals(OperatingActivity.class.getName(), opened("运营管理"));
        assertEquals(AlarmActivity.class.getName(), opened("报警查询"));
        // the M2 is in roll-call mode, which keeps no track
        assertEquals(main.getString(R.string.txt_mode_track_error), opened("历史轨迹"));
        assertEquals(LocationModeActivity.class.getName(), opened("定位模式"));
        assertEquals(RemoteSwitchActivity.class.getName(), opened("远程开关机"));
        assertEquals(FenceActivity.class.getName(), opened("电子围栏"));
        assertEquals(DeviceDetailActivity.class.getName(), opened("设备信息"));
        assertEquals(MileageStatisticsActivity.class.getName(), opened("里程统计"));
        assertEquals(RemoteListenActivity.class.getName(), opened("远程监听"));

        // lisi's A9_P, not in roll-call mode, has a real-time location mode and oil and power control
        openMapTab("1", "lisi", "lisi2024", "2001");
        choose("1", A9_P);
        assertEquals(HistoryTrackAmapActivity.class.getName(), opened("历史轨迹"));
        assertEquals(RealTimeLocationActivity.class.getName(), opened("定位模式"));
        assertEquals(OilElectricControlActivity.class.getName(), opened("断油电控制"));
        choose("1", LISI_C2);
        // Real-time trace asks for confirmation first, so opened() would find no started screen.
        tap("实时追踪");
        confirmDialog();
        assertEquals(RealTimeTraceAmapActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
