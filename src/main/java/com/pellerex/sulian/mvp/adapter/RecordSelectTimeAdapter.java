/*
 * Binds selectable recording durations into a list row, with text colour and background chosen
 * from three flags plus the record time. Rows that are not selectable, and 180- or 300-second rows
 * marked stale, get greyed-out styling. Every other row is styled by whether it is selected.
 */
package com.pellerex.sulian.mvp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.model.bean.RecordSelectTimeBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class RecordSelectTimeAdapter extends CommonAdapter<RecordSelectTimeBean> {

    public RecordSelectTimeAdapter(Context context, int layoutId, List<RecordSelectTimeBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, RecordSelectTimeBean item, int position) {
        TextView tv_time = holder.getView(R.id.tv_time);
        tv_time.setText(item.getTime());
        // When isSelectOk is false the row is greyed out, whatever the values of isSelect and
        // isStaleDated.
        if (item.isSelectOk()) {
            // Only the 180 and 300 values check staleness; any other record time skips straight to
            // the selection styling.
            if (item.getRecordTime() == 180 || item.getRecordTime() == 300) {
                // A stale 300-second row stays grey even if isSelect is true, so the selection
                // flag is not shown for it.
                if (item.isStaleDated()) {
                    tv_time.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    tv_time.setBackground(mContext.getResources().getDrawable(R.drawable.bg_393e46_2));
                } else {
                    if (item.isSelect()) {
                        tv_time.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                        tv_time.setBackground(mContext.getResources().getDrawable(R.drawable.bg_108ee9_2));
                    } else {
                        // Unselected rows share the grey background with disabled rows and differ
                        // only in the darker text colour.
                        tv_time.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                        tv_time.setBackground(mContext.getResources().getDrawable(R.drawable.bg_393e46_2));
                    }
                }
            } else {
                if (item.isSelect()) {
                    tv_time.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                    tv_time.setBackground(mContext.getResources().getDrawable(R.drawable.bg_108ee9_2));
                } else {
                    tv_time.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    tv_time.setBackground(mContext.getResources().getDrawable(R.drawable.bg_393e46_2));
                }
            }
        } else {
            tv_time.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            tv_time.setBackground(mContext.getResources().getDrawable(R.drawable.bg_393e46_2));
        }
    }
}
