/*
 * Shows each ProtoTwo.FenceInfo's name in a RecyclerView row. convert sets only that text, and
 * onBindViewHolder lets BaseQuickAdapter bind the row before resetting its height to wrap its
 * content, overriding the height in the row's layout params.
 */
package com.pellerex.sulian.mvp.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellerex.sulian.R;
import com.pellerex.sulian.proto.ProtoTwo;

import java.util.List;

public class FenceAdapter extends BaseQuickAdapter<ProtoTwo.FenceInfo, BaseViewHolder> {


    public FenceAdapter(int layoutResId, List<ProtoTwo.FenceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProtoTwo.FenceInfo item) {
        helper.setText(R.id.tv_fence_name, item.getName());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
