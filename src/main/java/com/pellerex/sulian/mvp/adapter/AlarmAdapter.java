/*
 * Binds each ProtoTwo.AlarmInfo to a RecyclerView row. convert fills the name, speed, alarm label,
 * time and location views, and onBindViewHolder lets BaseQuickAdapter bind first, then resets the
 * row height to wrap its content. The label comes from AlarmType by the alarm's numeric type.
 */
package com.pellerex.sulian.mvp.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellerex.sulian.R;
import com.pellerex.sulian.proto.ProtoTwo;
import com.pellerex.sulian.utils.AlarmType;
import com.pellerex.sulian.utils.Utils;

import java.util.List;
import java.util.regex.Pattern;

public class AlarmAdapter extends BaseQuickAdapter<ProtoTwo.AlarmInfo, BaseViewHolder> {

    public AlarmAdapter(int layoutResId, List<ProtoTwo.AlarmInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProtoTwo.AlarmInfo item) {
        // Null and empty numbers both fall back to the IMEI.
        if (item.getNumber()==null){
            helper.setText(R.id.tv_name, item.getImei());
        } else if (!TextUtils.isEmpty(item.getNumber())) {
            helper.setText(R.id.tv_name, item.getNumber());
        } else {
            helper.setText(R.id.tv_name, item.getImei());
        }
        if (!TextUtils.isEmpty(item.getGpsSpeed())){
            // %.02f gives two decimals in the default locale, e.g. "12.5" becomes "12.50km/h"; an
            // empty speed shows the fixed zero text.
            helper.setText(R.id.tv_speed, String.format("%.02f",Float.valueOf(item.getGpsSpeed())) + "km/h");
        }else {
            helper.setText(R.id.tv_speed, "0.00km/h");
        }
        int index = item.getType().getNumber();
        // Only types 5 and 6 get the fence name appended in parentheses.
        if (index == 5 || index == 6) {
            helper.setText(R.id.tv_alarm, AlarmType.getAlarmStringByType(index) +
                    "(" + mContext.getString(R.string.txt_fence_name) + ":" + item.getFenceName() + ")");
        } else {
            helper.setText(R.id.tv_alarm, AlarmType.getAlarmStringByType(index));
        }
        helper.setText(R.id.tv_time, Utils.chinaTimeZoneToLocal(item.getTime()));
        TextView addrView = helper.getView(R.id.tv_location);
        String loo = "";
        if (!TextUtils.isEmpty(item.getAddr())) {
            // Only the text before the first '|' is shown. If stripping dots, commas, hyphens and
            // spaces leaves only digits, the text is bracketed and colored color_108EE9; e.g.
            // "113.26,23.13" strips to "113262313" and shows as "[113.26,23.13]". Any other text
            // is shown as is in color_333333.
            String[] addrs = item.getAddr().split("\\|");
            String addrStr = addrs[0].replace(".", "")
                    .replace(",", "")
                    .replace("-", "")
                    .replace(" ", "");
            if (Pattern.compile("[0-9]*").matcher(addrStr).matches()) {
                loo = "[" + addrs[0] + "]";
                addrView.setTextColor(mContext.getResources().getColor(R.color.color_108EE9));
            } else {
                loo = addrs[0];
                addrView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            }
        }
        // An empty address sets empty text and leaves the view's color unchanged.
        addrView.setText(loo);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
