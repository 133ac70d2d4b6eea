/*
 * Shows the text from each ModeLongBean's getShowLong in one list-view row; convert sets only that
 * text and keeps no state.
 */
package com.pellerex.sulian.mvp.adapter;

import android.content.Context;

import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.model.bean.ModeLongBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ModeLongAdapter extends CommonAdapter<ModeLongBean> {


    public ModeLongAdapter(Context context, int layoutId, List<ModeLongBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ModeLongBean item, int position) {
        holder.setText(R.id.tv_long,item.getShowLong());
    }
}
