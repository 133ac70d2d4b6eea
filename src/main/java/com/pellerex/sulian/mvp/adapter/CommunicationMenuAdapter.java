/*
 * Fills each list-view row of a CommonAdapter with a CommunicationMenuBean's name and image
 * resource; the base adapter calls convert for every position, and this class holds no state of
 * its own.
 */
package com.pellerex.sulian.mvp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.model.bean.CommunicationMenuBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class CommunicationMenuAdapter extends CommonAdapter<CommunicationMenuBean> {

    public CommunicationMenuAdapter(Context context, int layoutId, List<CommunicationMenuBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CommunicationMenuBean item, int position) {
        ImageView imageView = holder.getView(R.id.iv_menu);
        holder.setText(R.id.tv_menu, item.getMenuName());
        imageView.setImageResource(item.getImageId());
    }
}
