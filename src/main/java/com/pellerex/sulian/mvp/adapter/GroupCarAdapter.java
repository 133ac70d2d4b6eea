/*
 * Shows the group name of each ProtoOne.GroupDeviceInfo in a list-view row; nothing else from the
 * item is displayed.
 */
package com.pellerex.sulian.mvp.adapter;

import android.content.Context;

import com.pellerex.sulian.R;
import com.pellerex.sulian.proto.ProtoOne;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class GroupCarAdapter extends CommonAdapter<ProtoOne.GroupDeviceInfo> {


    public GroupCarAdapter(Context context, int layoutId, List<ProtoOne.GroupDeviceInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ProtoOne.GroupDeviceInfo item, int position) {
        holder.setText(R.id.tv_group,item.getGroupname());
    }
}
