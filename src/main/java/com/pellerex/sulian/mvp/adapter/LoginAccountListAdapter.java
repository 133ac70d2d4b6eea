/*
 * Lists ProtoOne.AccountInfo entries in RecyclerView rows that show the account and a login-type
 * label; each row's height is reset to wrap its content after BaseQuickAdapter binds it.
 */
package com.pellerex.sulian.mvp.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellerex.sulian.R;
import com.pellerex.sulian.proto.ProtoOne;

import java.util.List;

public class LoginAccountListAdapter extends BaseQuickAdapter<ProtoOne.AccountInfo, BaseViewHolder> {


    public LoginAccountListAdapter(int layoutResId, List<ProtoOne.AccountInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProtoOne.AccountInfo item) {
        helper.setText(R.id.tv_account, item.getAccount());
        // Flag 2 shows the txt_login_device label; every other flag value falls to txt_login_user.
        if (item.getFlag()==2){
            helper.setText(R.id.tv_login_type,mContext.getString(R.string.txt_login_device));
        }else {
            helper.setText(R.id.tv_login_type,mContext.getString(R.string.txt_login_user));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
