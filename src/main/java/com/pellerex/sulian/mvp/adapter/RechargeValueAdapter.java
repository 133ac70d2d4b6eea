/*
 * Binds recharge packages into a list row with an amount, a unit label, a price line and selection
 * colours. The unit text depends on the package type, and for type 1 also on the size of the
 * amount. Selected rows get white text on a blue background; unselected rows get blue text on a
 * white background.
 */
package com.pellerex.sulian.mvp.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.model.bean.RechargeValueBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class RechargeValueAdapter extends CommonAdapter<RechargeValueBean> {

    public RechargeValueAdapter(Context context, int layoutId, List<RechargeValueBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, RechargeValueBean item, int position) {
        LinearLayout ll_value = holder.getView(R.id.ll_value);
        TextView tv_value = holder.getView(R.id.tv_value);
        TextView tv_unit = holder.getView(R.id.tv_unit);
        TextView tv_money = holder.getView(R.id.tv_money);
        // Appending "" turns the numeric combo into the displayed text.
        tv_value.setText(item.getCombo() + "");
        // The price line is the hint string, then the amount, then the money unit string, joined
        // with no spaces.
        tv_money.setText(mContext.getString(R.string.txt_recharge_hint) + item.getAmount() + mContext.getString(R.string.txt_recharge_money_unit));
        switch (item.getType()) {
            case 1:
                // The threshold is exclusive: combo 100 shows "MB", combo 50 shows "G".
                if (item.getCombo() > 50) {
                    tv_unit.setText("MB");
                } else {
                    tv_unit.setText("G");
                }
                break;
            case 2:
                tv_unit.setText("条");
                break;
            case 3:
                tv_unit.setText("年");
                // Any other type leaves tv_unit unchanged, so a reused row keeps the unit text it
                // showed before.
                break;
        }
        // All three text views and the background are restyled in both branches, so selection
        // state fully decides the look.
        if (item.isSelect()) {
            ll_value.setBackground(mContext.getResources().getDrawable(R.drawable.bg_108ee9_10));
            tv_value.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
            tv_unit.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
            tv_money.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        } else {
            ll_value.setBackground(mContext.getResources().getDrawable(R.drawable.bg_ffffff_10_2));
            tv_value.setTextColor(mContext.getResources().getColor(R.color.color_108EE9));
            tv_unit.setTextColor(mContext.getResources().getColor(R.color.color_108EE9));
            tv_money.setTextColor(mContext.getResources().getColor(R.color.color_108EE9));
        }
    }
}
