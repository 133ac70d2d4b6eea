/*
 * Fills each list-view row with a DeviceBean's name, IMEI and device version, each prefixed by a
 * string-resource label; the base CommonAdapter calls convert once per position.
 */
package com.pellerex.sulian.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.model.bean.DeviceBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class DeviceSearchAdapter extends CommonAdapter<DeviceBean> {


    public DeviceSearchAdapter(Context context, int layoutId, List<DeviceBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, DeviceBean item, int position) {
        // Only a non-empty number gets the txt_name prefix; otherwise the row shows txt_no_set
        // alone, without a prefix.
        if (!TextUtils.isEmpty(item.getNumber())) {
            holder.setText(R.id.tv_device_name, mContext.getString(R.string.txt_name) + item.getNumber());
        } else {
            holder.setText(R.id.tv_device_name, mContext.getString(R.string.txt_no_set));
        }
        holder.setText(R.id.tv_imei_name, mContext.getString(R.string.txt_imei_two) + item.getImei());
        holder.setText(R.id.tv_device_version, mContext.getString(R.string.txt_device_version) + item.getDev_version());
    }
}
