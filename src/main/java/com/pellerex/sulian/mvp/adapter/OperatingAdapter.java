/*
 * Binds operation-log entries into list rows: each row shows the entry's IMEI, its time passed
 * through Utils.chinaTimeZoneToLocal, the account and a remark. The remark is shown as stored
 * except for two device-type cases, where mode text read from string resources is rewritten before
 * display. Row height is reset to wrap content on every bind, after the library has bound the row.
 */
package com.pellerex.sulian.mvp.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellerex.sulian.R;
import com.pellerex.sulian.proto.ProtoTwo;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.FunctionType;
import com.pellerex.sulian.utils.Utils;

import java.util.List;

public class OperatingAdapter extends BaseQuickAdapter<ProtoTwo.OperateInfo, BaseViewHolder> {

    public OperatingAdapter(int layoutResId, List<ProtoTwo.OperateInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProtoTwo.OperateInfo item) {
        // The device IMEI goes into the view with id tv_name.
        helper.setText(R.id.tv_name, item.getImei());
        helper.setText(R.id.tv_time, Utils.chinaTimeZoneToLocal(item.getTime()));
        helper.setText(R.id.tv_account, item.getAccount());
        String remarks = item.getRemarks();
        String moveMode = mContext.getString(R.string.txt_set_call_roll_mode);
        String commonUseMode = mContext.getString(R.string.txt_set_common_use_mode);
        String callRollMode = mContext.getString(R.string.txt_set_call_the_roll_mode);
        String moveModeForSuperPower = mContext.getString(R.string.txt_set_super_call_the_roll_mode);

        // Upper-casing makes the "SK7A" match case-insensitive, and the same upper-cased value is
        // passed to FunctionType.isModeForSuperPower.
        String deviceType = AccountUtils.getDeviceType().toUpperCase();
        if (deviceType.equals("SK7A")) {
            // The callRollMode check runs first, so a remark that contains both strings takes this
            // branch, not the moveMode one.
            if (remarks.contains(callRollMode)) {
                // Keeps everything after the first six characters and puts commonUseMode in front;
                // with a ten-character remark, characters 6 to 9 are kept.
                remarks = commonUseMode + remarks.substring(6);
                helper.setText(R.id.tv_remark, remarks);
            } else if (remarks.contains(moveMode)) {
                // The whole remark is replaced, not only the matching part.
                remarks = callRollMode;
                helper.setText(R.id.tv_remark, remarks);
            } else {
                helper.setText(R.id.tv_remark, remarks);
            }
        } else {
            // For any other device type, only a remark containing moveMode is rewritten, and only
            // when FunctionType reports this type.
            if (FunctionType.isModeForSuperPower(deviceType)) {
                if (remarks.contains(moveMode)) {
                    remarks = moveModeForSuperPower;
                    helper.setText(R.id.tv_remark, remarks);
                } else {
                    helper.setText(R.id.tv_remark, remarks);
                }
            } else {
                helper.setText(R.id.tv_remark, remarks);
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Runs after super, so the wrap-content height overrides whatever height the bound item
        // view already carried.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
