/*
 * Shows each string from the list, such as a scanned IMEI, as the text of one row.
 */
package com.pellerex.sulian.mvp.adapter;

import android.content.Context;

import com.pellerex.sulian.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ScanQrCodeAdapter extends CommonAdapter<String> {

    public ScanQrCodeAdapter(Context context, int layoutId, List<String> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        // The row's only view, tv_imei, gets the item string unchanged.
        holder.setText(R.id.tv_imei, item);
    }
}
