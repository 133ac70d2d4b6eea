/*
 * Shows each CheckIconBean as a RecyclerView row with its name, its icon image and a check mark
 * that is visible only when the bean is selected. onBindViewHolder lets BaseQuickAdapter bind the
 * row, then sets its height to wrap its content.
 */
package com.pellerex.sulian.mvp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.model.bean.CheckIconBean;

import java.util.List;

public class CheckIconAdapter extends BaseQuickAdapter<CheckIconBean, BaseViewHolder> {


    public CheckIconAdapter(int layoutResId, List<CheckIconBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckIconBean item) {
        ImageView iconImageView = helper.getView(R.id.iv_icon);
        ImageView selectImageView = helper.getView(R.id.iv_select);
        helper.setText(R.id.tv_icon_name, item.getName());
        iconImageView.setImageResource(item.getImageId());
        // GONE rather than INVISIBLE, so an unselected row does not reserve space for the mark;
        // both branches set visibility because rows are reused.
        if (item.isSelect()) {
            selectImageView.setVisibility(View.VISIBLE);
        } else {
            selectImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
