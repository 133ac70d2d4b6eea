/*
 * Fills each list-view row with a NavigationBean's name; the base CommonAdapter inflates or reuses
 * the row and calls convert for each position.
 */
package com.pellerex.sulian.mvp.adapter;

import android.content.Context;

import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.model.bean.NavigationBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class NavigationAdapter extends CommonAdapter<NavigationBean> {


    public NavigationAdapter(Context context, int layoutId, List<NavigationBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, NavigationBean item, int position) {
        holder.setText(R.id.tv_navigation,item.getName());
    }
}
