/*
 * Fills each list-view row with a FenceTypeBean's name and a selection mark whose visibility
 * follows the bean's isSelect flag.
 */
package com.pellerex.sulian.mvp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.model.bean.FenceTypeBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class FenceTypeAdapter extends CommonAdapter<FenceTypeBean> {


    public FenceTypeAdapter(Context context, int layoutId, List<FenceTypeBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FenceTypeBean item, int position) {
        holder.setText(R.id.tv_name,item.getName());
        ImageView selectImageView=holder.getView(R.id.iv_select);
        // Both branches set visibility because list rows are reused; GONE also removes the mark's
        // space from an unselected row.
        if (item.isSelect()){
            selectImageView.setVisibility(View.VISIBLE);
        }else {
            selectImageView.setVisibility(View.GONE);
        }
    }
}
