/*
 * Fills each list-view row with a FunctionBean's drawable and name. convert is the only hook and
 * keeps no state, so the rows show exactly what the bean list holds at each position.
 */
package com.pellerex.sulian.mvp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.model.bean.FunctionBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class FunctionAdapter extends CommonAdapter<FunctionBean> {

    public FunctionAdapter(Context context, int layoutId, List<FunctionBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FunctionBean item, int position) {
        ImageView imageView=holder.getView(R.id.iv_function);
        imageView.setImageResource(item.getDrawableId());
        holder.setText(R.id.tv_function_name,item.getName());
    }
}
