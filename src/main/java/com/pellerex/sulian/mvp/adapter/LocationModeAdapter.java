/*
 * Shows each LocationModeBean as a RecyclerView row with its title, description and a selection
 * icon; onBindViewHolder resets each row's height to wrap its content after the library binds it.
 */
package com.pellerex.sulian.mvp.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.model.bean.LocationModeBean;

import java.util.List;

public class LocationModeAdapter extends BaseQuickAdapter<LocationModeBean, BaseViewHolder> {

    public LocationModeAdapter(int layoutResId, List<LocationModeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationModeBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_description, item.getDescription());
        ImageView selectImageView = helper.getView(R.id.iv_select);
        // The indicator swaps drawables rather than visibility, so selected and unselected rows
        // keep the same layout. Selection lives in the beans and is read only here, so a change
        // appears only when the row is bound again.
        if (item.isSelect()) {
            selectImageView.setImageResource(R.drawable.icon_select_mode);
        } else {
            selectImageView.setImageResource(R.drawable.icon_unselect_mode);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
