/*
 * Fills each list-view row with a MapTypeBean's image and name, coloring the name by the bean's
 * selection flag.
 */
package com.pellerex.sulian.mvp.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.model.bean.MapTypeBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class MapTypeAdapter extends CommonAdapter<MapTypeBean> {


    public MapTypeAdapter(Context context, int layoutId, List<MapTypeBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MapTypeBean item, int position) {
        ImageView imageView = holder.getView(R.id.iv_map);
        TextView nameTextView = holder.getView(R.id.tv_map_name);
        imageView.setImageResource(item.getDrawableId());
        nameTextView.setText(item.getName());
        // Selected items get color_108EE9 and the rest color_999999; both branches set a color
        // because rows are reused, so a previously selected row does not keep the highlight.
        if (item.isSelect()){
            nameTextView.setTextColor(mContext.getResources().getColor(R.color.color_108EE9));
        }else {
            nameTextView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }
    }
}
