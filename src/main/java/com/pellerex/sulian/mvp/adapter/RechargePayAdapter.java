/*
 * Binds payment-method choices into a list row, styling each by two flags: whether it is selected
 * and whether its id is 0. Id 0 gets the weixin icon set and green selected text; any other id
 * gets the alipay icons and blue selected text.
 */
package com.pellerex.sulian.mvp.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.model.bean.RechargePayBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class RechargePayAdapter extends CommonAdapter<RechargePayBean> {

    public RechargePayAdapter(Context context, int layoutId, List<RechargePayBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, RechargePayBean item, int position) {
        LinearLayout ll_pay = holder.getView(R.id.ll_pay);
        ImageView iv_pay = holder.getView(R.id.iv_pay);
        TextView tv_pay = holder.getView(R.id.tv_pay);
        // The name is set before any branch, so it shows whatever the selection state.
        tv_pay.setText(item.getName());
        if (item.isSelect()) {
            // Both the background and the icon are set in every branch, so a recycled row never
            // keeps the previous item's styling.
            ll_pay.setBackground(mContext.getResources().getDrawable(R.drawable.bg_ffffff_10_2));
            if (item.getId() == 0) {
                tv_pay.setTextColor(mContext.getResources().getColor(R.color.color_09BB07));
                iv_pay.setImageResource(R.drawable.icon_weixin_pay_select);
            } else {
                tv_pay.setTextColor(mContext.getResources().getColor(R.color.color_108EE9));
                iv_pay.setImageResource(R.drawable.icon_alipay_select);
            }
        } else {
            ll_pay.setBackground(mContext.getResources().getDrawable(R.drawable.bg_eeeeee_10_2));
            // Unselected text is grey for both payment types; only the icon differs by id.
            tv_pay.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            if (item.getId() == 0) {
                iv_pay.setImageResource(R.drawable.icon_weixin_pay);
            } else {
                iv_pay.setImageResource(R.drawable.icon_alipay);
            }
        }
    }
}
