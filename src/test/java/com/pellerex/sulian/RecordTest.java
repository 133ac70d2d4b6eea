package com.pellerex.sulian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.db.RecordBeanDao;
import com.pellerex.sulian.db.RecordModel;
import com.pellerex.sulian.mvp.activity.RecordActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import payorder.PayOrderServer;

/**
 * The function tab's recordings (tile 1), opened with the tile's intent for a device selected on the
 * map tab: the M2 has uploaded six 10-second recordings, three of them one after another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")   // room for every row
public class RecordTest extends MapTabSupport {
    /** An SK1 of zhangsan's sub-account in scheduled sleep (location mode 6). */
    static final String SK1_SLEEPING = "860000000000040";

    @Test
    public void listsTheNewestRecordsOnceThenOlderOnesAndPlaysOne() throws Exception {
        RecordActivity first = open(M2);
        // the newest page of five: the three in a row make one record of 30 s
        assertEquals("30\" 10\" 10\"", lengths(first));
        // Exactly one database entry per row, stored under "record" plus the IMEI.
        assertEquals(3, RecordBeanDao.getInstance(first).getAllByKey("record" + M2).size());

        // a new visit shows them from the database with what the device recorded since, and pulling
        // down fetches the older one
        server.hears(M2, 20);
        RecordActivity record = open(M2);
        assertEquals("30\" 10\" 10\" 20\"", lengths(record));
        SwipeRefreshLayout pull = record.findViewById(R.id.srl_view);
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        waitFor(() -> count(record) == 5);
        // The older 10-second record goes on top, and the newer ones keep their order.
        assertEquals("10\" 30\" 10\" 10\" 20\"", lengths(record));

        // ShadowMediaPlayer needs media info for any source it is given; this provider answers
        // every source with 10 000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        row(record, 1).findViewById(R.id.rl_record).performClick();
        idle();
        // Database index 1 matches row 1, since rows follow the stored order.
        RecordModel played = RecordBeanDao.getInstance(record).getAllByKey("record" + M2).get(1);
        assertTrue(played.isPlayed());
        assertEquals(played.getPath(), MyApplication.getSpUtils().getString("record_path"));
        assertEquals(View.INVISIBLE, row(record, 1).findViewById(R.id.view_isRead).getVisibility());
        assertEquals(View.VISIBLE, row(record, 1).findViewById(R.id.gif_play).getVisibility());
        assertEquals(View.VISIBLE, row(record, 0).findViewById(R.id.view_isRead).getVisibility());
    }

    @Test
    public void recordsTheChosenLengthAndSwitchesAutoRecording() throws Exception {
        RecordActivity record = open(M2);
        pick(record, 1);   // 30 s
        click(record, R.id.btn_record);
        // A fourth row appears once the recording reply has come in.
        waitFor(() -> count(record) == 4 && !busy(record));
        assertEquals("30\" 10\" 10\" 30\"", lengths(record));
        // The new 30-second recording adds one node to the six already uploaded: 6 + 1 = 7.
        assertEquals(7, server.recordNodes(M2).size());

        click(record, R.id.iv_automatic_recording);
        waitForToast(record.getString(R.string.txt_operation_success));
        assertEquals(R.drawable.icon_on_message, shownImage(record));
        // Both switches show the same success toast, so the second one can only be awaited after a
        // reset.
        ShadowToast.reset();
        click(record, R.id.iv_automatic_recording);
        waitForToast(record.getString(R.string.txt_operation_success));
        assertEquals(R.drawable.icon_off_message, shownImage(record));

        server.setState(M2, 0);
        click(record, R.id.btn_record);
        waitForToast(record.getString(R.string.err_device_offline));
    }

    @Test
    public void refusesBothRecordingsInScheduledSleep() throws Exception {
        openMapTab("0", "zhangsan_sub", "654321", "1002");
        RecordActivity record = open(SK1_SLEEPING);
        click(record, R.id.btn_record);
        // The mode checks answer without a request, so no wait is needed.
        assertEquals(record.getString(R.string.txt_record_for_mode_error), checkToast());
        click(record, R.id.iv_automatic_recording);
        assertEquals(record.getString(R.string.txt_audio_recording_for_mode_error), checkToast());
        // No request was sent for either tap.
        assertFalse(busy(record));
    }

    @Test
    public void sharesOneRecordThenDeletesItAndAllTheRest() throws Exception {
        RecordActivity record = open(M2);
        String path = RecordBeanDao.getInstance(record).getAllByKey("record" + M2).get(0).getPath();
        share(record, 0, R.id.tv_share);
        Intent chooser = shadowOf(record).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI must come from the app's file provider authority, or the receiving app cannot
        // read the file.
        assertEquals("com.pellerex.sulian.fileprovider", stream.getAuthority());
        assertEquals(new File(path).getName(), stream.getLastPathSegment());

        // Deleting the 30-second row removes its three nodes: 6 − 3 = 3.
        share(record, 0, R.id.tv_delete);   // the 30-second record: three nodes on the platform
        waitForToast(record.getString(R.string.txt_delete_success));
        assertEquals("10\" 10\"", lengths(record));
        assertEquals(3, server.recordNodes(M2).size());
        // The local file goes too, not just the row.
        assertFalse(new File(path).exists());

        ShadowToast.reset();
        share(record, 0, R.id.tv_delete_all);
        waitForToast(record.getString(R.string.txt_delete_success));
        assertEquals(0, count(record));
        assertTrue(server.recordNodes(M2).isEmpty());
        assertTrue(RecordBeanDao.getInstance(record).getAllByKey("record" + M2).isEmpty());
    }

    @Test
    public void payingForLongRecordingsIsLeftUnpaid() throws Exception {
        RecordActivity record = open(M2);   // its service ended
        pick(record, 3);   // 180 s
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);   // WeChat
        waitFor(() -> payOrders.orders().size() == 1 && !busy(record));
        PayOrderServer.Order order = payOrders.orders().get(0);
        assertEquals("wx", order.way);
        assertEquals(1, order.isRecord);
        assertEquals(M2, order.imei);
        // A recording purchase carries an empty cno.
        assertEquals("", order.cno);

        pick(record, 4);   // 300 s
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);   // Alipay
        // The Alipay order is still placed, while the screen shows this failure toast.
        waitForToast(record.getString(R.string.txt_wx_pay_fail));
        assertEquals("zfb", payOrders.orders().get(1).way);
    }

    /** Selects the device on the map tab, as a tap on its marker does, then opens tile 1's screen. */
    private RecordActivity open(String imei) throws Exception {
        select(imei);
        return open(RecordActivity.class);
    }

    /** Long-presses a record and picks an action of the sheet. */
    private static void share(RecordActivity record, int position, int action) {
        row(record, position).findViewById(R.id.rl_record).performLongClick();
        idle();
        dialogOf(record).findViewById(action).performClick();
        idle();
    }

    private static void pick(RecordActivity record, int position) {
        GridView grid = record.findViewById(R.id.gridView_time);
        // Clicks the laid-out child at this position; the tall screen qualifier keeps every cell
        // laid out.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    private static int count(RecordActivity record) {
        return ((RecyclerView) record.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static View row(RecordActivity record, int position) {
        RecyclerView list = record.findViewById(R.id.recyclerView);
        idle();
        // Running the looper first lets the list lay out. A row off screen has no holder and
        // throws here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The records' lengths as the rows show them, top to bottom. */
    private static String lengths(RecordActivity record) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count(record); i++) {
            text.append(i == 0 ? "" : " ").append(((TextView) row(record, i).findViewById(R.id.tv_record_time)).getText());
        }
        return text.toString();
    }

    /** The text of the latest toast of the mode checks, which blankj's ToastUtils shows in a view of its own. */
    private static String checkToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static int shownImage(RecordActivity record) {
        // Compares the resource the drawable was inflated from, not its pixels.
        return shadowOf(((ImageView) record.findViewById(R.id.iv_automatic_recording)).getDrawable()).getCreatedFromResId();
    }
}
