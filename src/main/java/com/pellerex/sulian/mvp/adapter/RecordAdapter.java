/*
 * Binds saved voice recordings into chat-style rows. Each row shows a time taken from the file
 * name, the length in seconds, a bar whose width grows with the length, an unread dot, and a
 * playing animation. The row whose path equals the "record_path" value in shared preferences shows
 * the animated gif in place of the play icon. Clicks and long clicks on the bar go to the
 * adapter's child listeners.
 */
package com.pellerex.sulian.mvp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cunoraz.gifview.library.GifView;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.db.RecordModel;
import com.pellerex.sulian.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<RecordModel, BaseViewHolder> {

    /**
     * Reference width passed in by the caller; every bar width is a fraction of it.
     */
    private int mWidth;

    public RecordAdapter(int layoutResId, List<RecordModel> data, int width) {
        super(layoutResId, data);
        this.mWidth = width;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordModel item) {
        ImageView iv_play = helper.getView(R.id.iv_play);
        View view_isRead = helper.getView(R.id.view_isRead);
        GifView gif_play = helper.getView(R.id.gif_play);

        if (!TextUtils.isEmpty(item.getName())) {
            // The name is expected as prefix_millis.amr; for "rec_12345.amr" the ".amr" is
            // dropped, the split gives ["rec", "12345"], and "12345" is read as epoch
            // milliseconds.
            String fileName = item.getName().replace(".amr", "");
            String[] array = fileName.split("_");
            if (array.length > 1) {
                String time = array[1];

                // Long.parseLong throws NumberFormatException if the second part is not numeric;
                // the pattern is formatted in the device's default time zone before
                // chinaTimeZoneToLocal adjusts it.
                String time2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(time)));
                time2 = Utils.chinaTimeZoneToLocal(time2);
                helper.setText(R.id.tv_time, time2);
            } else {
                helper.setText(R.id.tv_time, "");
            }
        } else {
            helper.setText(R.id.tv_time, "");
        }

        int duration = item.getSecond();
        // The length is shown as seconds followed by a double-quote mark.
        helper.setText(R.id.tv_record_time, duration + "\"");

        ViewGroup.LayoutParams lp = helper.getView(R.id.rl_record).getLayoutParams();

        // With mWidth 1080: 10s gives 270, 25s gives ceil(291.9) = 292, 70s gives ceil(385.7) =
        // 386, and 300s or more gives 720.
        if (duration < 20) {
            //第一规则 <20s
            lp.width = mWidth / 4;
        } else if (duration < 30) {
            //第二规则 20~30s
            lp.width = (int) Math.ceil(mWidth / 3.7f);
        } else if (duration < 40) {
            //第三规则30~40s
            lp.width = (int) Math.ceil(mWidth / 3.5f);
        } else if (duration < 50) {
            //第四规则 40~50s
            lp.width = (int) Math.ceil(mWidth / 3.2f);
        } else if (duration < 60) {
            //第五规则 50~60s
            lp.width = mWidth / 3;
        } else if (duration < 100) {
            // 60s ~ 100s (第六规则：>=60s-<100s)
            lp.width = (int) Math.ceil(mWidth / 2.8f);
        } else if (duration < 180) {
            // 100s ~ 180s (第七规则：>=100s-<180s)
            lp.width = (int) Math.ceil(mWidth / 2.5f);
        } else if (duration < 240) {
            // 180s ~ 240s (第八规则：>=180s-<240s)
            lp.width = (int) Math.ceil(mWidth / 2.3f);
        } else if (duration < 300) {
            // 240s ~ 300s(第九规则：>=240s-<300s)
            lp.width = mWidth / 2;
        } else {
            // >= 300s (第十规则：>=300s-)
            lp.width = (int) Math.ceil(mWidth / 1.5f);
        }
        // Setting the params back triggers a new layout for the changed width.
        helper.getView(R.id.rl_record).setLayoutParams(lp);

        if (item.isPlayed()) {
            // INVISIBLE rather than GONE keeps the dot's space, so played and unplayed rows line
            // up.
            view_isRead.setVisibility(View.INVISIBLE);
        } else {
            view_isRead.setVisibility(View.VISIBLE);
        }

        // The gif is hidden and paused on every bind because rows are recycled; without this reset
        // a reused row could keep animating.
        gif_play.setVisibility(View.GONE);
        gif_play.pause();
        iv_play.setVisibility(View.VISIBLE);
        // Only the row whose path equals the stored "record_path" switches to the animated gif; an
        // empty or missing value leaves every row showing the static icon.
        if (!TextUtils.isEmpty(MyApplication.getSpUtils().getString("record_path")) && MyApplication.getSpUtils().getString("record_path").equals(item.getPath())) {
            iv_play.setVisibility(View.GONE);
            gif_play.setVisibility(View.VISIBLE);
            if (gif_play.isPaused()) gif_play.play();
        }

        // Registers rl_record so taps and long presses reach the adapter's child click and
        // long-click listeners.
        helper.addOnClickListener(R.id.rl_record);
        helper.addOnLongClickListener(R.id.rl_record);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Applied after super on every bind, so each row's height wraps its content.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
