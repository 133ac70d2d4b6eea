package com.pellerex.sulian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.activity.DeviceDetailActivity;
import com.pellerex.sulian.mvp.activity.DeviceListActivity;
import com.pellerex.sulian.mvp.activity.PayWebViewActivity;
import com.pellerex.sulian.mvp.activity.ScanQrCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The device list the map tab opens: pick, add, renew, details. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest extends MapTabSupport {
    /** On the platform but in no group yet: the one device that may be added. */
    private static final String IN_STOCK = "860000000000008";

    /**
     * This is the intent the map tab started the list with. It is kept so the list's result can be
     * handed back to the map tab against it.
     */
    private Intent listRequest;
    private DeviceListActivity list;

    /** Opens the device list with the map tab's button once the map tab has its devices. */
    private void openList() throws Exception {
        openMapTab("0");
        // The device list button is tapped only once the application holds a non-empty device
        // list.
        waitFor(() -> MyApplication.getInstance().getDeviceInfoList() != null
                && !MyApplication.getInstance().getDeviceInfoList().isEmpty());
        click(R.id.iv_device_list);
        listRequest = shadowOf(main).getNextStartedActivity();
        list = Robolectric.buildActivity(DeviceListActivity.class, listRequest).setup().get();
    }

    /** Taps a button of the list's bar; it drops taps less than a second (add: 1.5 s) apart. */
    private void press(int id) throws InterruptedException {
        // 1600 ms clears both the one-second and the 1.5-second windows, so no press is dropped.
        // Each press costs 1.6 s of real time.
        Thread.sleep(1600);
        click(list, id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The list row that shows this IMEI. */
    private View row(String imei) {
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // Only rows attached to the RecyclerView are searched. The IMEI text is matched by its
        // end, since the row may show more than the bare IMEI.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            if (text(child.findViewById(R.id.tv_imei)).endsWith(imei)) {
                return child;
            }
        }
        throw new AssertionError("no row for " + imei);
    }

    @Test
    public void filtersSearchesAndReturnsThePickedDeviceToTheMap() throws Exception {
        openList();
        // The account holds six devices, and the offline filter leaves only D5.
        assertEquals("全部(6)", text(list.findViewById(R.id.tv_all)));
        press(R.id.tv_off_line);
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        row(D5_OFFLINE);
        press(R.id.tv_all);
        press(R.id.iv_search);
        ((EditText) list.findViewById(R.id.edt_number)).setText("0002");
        ListView results = list.findViewById(R.id.listView_search);
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        assertTrue(list.isFinishing());
        // Robolectric does not pass the result between activities by itself, so it is handed to
        // the map tab by hand. The map tab then opens M2's panel.
        shadowOf(main).receiveResult(listRequest, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_device_info).getVisibility());
        assertEquals("粤A·M2002", text(main.findViewById(R.id.tv_device_name)));
    }

    @Test
    public void addsAScannedDeviceIntoANewGroupAndReloads() throws Exception {
        openList();
        press(R.id.iv_add_device);
        click(dialogOf(list).findViewById(R.id.iv_scan));
        Intent scanRequest = shadowOf(list).getNextStartedActivity();
        // the phone plays the scanner's beep
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ScanQrCodeActivity scan = Robolectric.buildActivity(ScanQrCodeActivity.class, scanRequest).setup().get();
        scan.handleResult(new Result(IN_STOCK, null, null, BarcodeFormat.CODE_128));
        shadowOf(list).receiveResult(scanRequest, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        // The 300 ms lets the add dialog come back with the scanned IMEI filled in.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        Dialog add = dialogOf(list);
        assertEquals(IN_STOCK, text(add.findViewById(R.id.edt_imei)));
        // The new group is named in the add dialog itself. Adding reloads the list, and six
        // devices become seven.
        click(add.findViewById(R.id.tv_group_new));
        ((EditText) add.findViewById(R.id.edt_group_name)).setText("新车队");
        click(add.findViewById(R.id.btn_confirm));
        waitFor(() -> text(list.findViewById(R.id.tv_all)).equals("全部(7)"));
        // The added device shows under the offline filter, with its name not set.
        press(R.id.tv_off_line);
        assertEquals(list.getString(R.string.txt_no_set), text(row(IN_STOCK).findViewById(R.id.tv_name)));
    }

    @Test
    public void refusesAnEmptyImeiOneThePlatformHoldsAndOneItLacks() throws Exception {
        openList();
        press(R.id.iv_add_device);
        // This covers three refusals: an empty IMEI, one the account already holds (C2), and one
        // the platform has never imported. The count stays at six.
        click(dialogOf(list).findViewById(R.id.btn_confirm));
        waitForToast(list.getString(R.string.txt_please_input_imei));
        ((EditText) dialogOf(list).findViewById(R.id.edt_imei)).setText(C2);
        click(dialogOf(list).findViewById(R.id.btn_confirm));
        waitForToast(list.getString(R.string.txt_exist_imei_error));
        press(R.id.iv_add_device);
        ((EditText) dialogOf(list).findViewById(R.id.edt_imei)).setText("860000000000099");
        click(dialogOf(list).findViewById(R.id.btn_confirm));
        waitForToast(list.getString(R.string.txt_no_import_imei_error));
        assertEquals("全部(6)", text(list.findViewById(R.id.tv_all)));
    }

    @Test
    public void expiredDeviceAsksToRenewOnTheWeb() throws Exception {
        openList();
        click(row(A9S_EXPIRED));
        click(dialogOf(list).findViewById(R.id.btn_confirm));
        Intent pay = shadowOf(list).getNextStartedActivity();
        assertEquals(PayWebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("url").contains("imei=" + A9S_EXPIRED + "&login_id=zhangsan"));
    }

    @Test
    public void detailsAreEditedSavedAndReadBack() throws Exception {
        openList();
        click(row(C2).findViewById(R.id.ll_device_info));
        DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> text(detail.findViewById(R.id.tv_contacts)).equals("王师傅"));
        assertEquals("13800138000", text(detail.findViewById(R.id.tv_bind_mobile)));
        assertEquals("C2", text(detail.findViewById(R.id.tv_device_type)));
        click(detail.findViewById(R.id.tv_copy_iccid));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("89860000000000000001", clipboard.getText().toString());
        click(detail.findViewById(R.id.tv_copy_lon_lat));
        // The coordinates are copied longitude first.
        assertEquals("114.057868,22.543099", clipboard.getText().toString());

        click(detail.findViewById(R.id.tv_right));
        ((EditText) detail.findViewById(R.id.edt_device_name)).setText("粤B新车");
        ((EditText) detail.findViewById(R.id.edt_contacts)).setText("李师傅");
        ((EditText) detail.findViewById(R.id.edt_contacts_mobile)).setText("13600136000");
        click(detail.findViewById(R.id.tv_right));
        waitForToast(detail.getString(R.string.txt_set_success));

        // the map tab reloads the list (0x10) and its panel opens the details again (0x12)
        list.finish();
        click(R.id.iv_refresh);
        // This waits for the reload to put the new name on the first device of the application's
        // list.
        waitFor(() -> MyApplication.getInstance().getDeviceInfoList().get(0).getNumber().equals("粤B新车"));
        select("0", C2);
        click(R.id.ll_device_detail);
        DeviceDetailActivity again = Robolectric.buildActivity(DeviceDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> text(again.findViewById(R.id.tv_contacts)).equals("李师傅"));
        assertEquals("粤B新车", text(again.findViewById(R.id.tv_device_name)));
        assertEquals("13600136000", text(again.findViewById(R.id.tv_contacts_mobile)));
    }
}
