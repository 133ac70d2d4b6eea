package com.pellerex.sulian.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jamlu.framework.base.BaseRxActivity;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.factory.presenterfactory.SimDetailPresenterFactory;
import com.pellerex.sulian.mvp.model.bean.IccidBean;
import com.pellerex.sulian.mvp.model.bean.SimCardBean;
import com.pellerex.sulian.mvp.model.bean.SimCardInfoBean;
import com.pellerex.sulian.mvp.model.bean.SimCardInfoPutBean;
import com.pellerex.sulian.mvp.presenter.SimDetailPresenter;
import com.pellerex.sulian.mvp.view.ISimDetailView;
import com.pellerex.sulian.proto.ProtoTwo;
import com.pellerex.sulian.utils.AESUtils;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.Base64Utils;
import com.pellerex.sulian.utils.DateUtils;
import com.pellerex.sulian.utils.Utils;

/**
 * SIM卡详情（功能页第一项，不带 Intent 参数）：按当前设备（AccountUtils）的 ICCID 查平台（0x40），
 * 平台上的卡显示卡号和短信余量、到期时间为设备的到期时间；服务商的卡（返回 1）再到服务商接口查卡号、流量和到期日。
 * 去充值打开 RechargeActivity，带上卡号、是否到期、流量是否用完、卡类型、到期时间和剩余流量。
 */
public class SimDetailActivity extends BaseRxActivity<SimDetailPresenter> implements ISimDetailView, View.OnClickListener {

    private String mIccid;
    private String mSim;
    private int cardType;
    private String eperiodTime;
    /**
     * 剩余流量（MB），只有服务商的卡才有
     */
    private String surplusFlow;

    private TextView tvCardType;
    private TextView tvSimNumber;
    private TextView tvSms;
    private TextView tvFlow;
    private TextView tvExpireTime;

    @Override
    protected SimDetailPresenter createPresenter() {
        return new SimDetailPresenterFactory(this, this).create();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_sim_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.txt_sim_detail);
        tvCardType = findViewById(R.id.tv_card_type);
        tvSimNumber = findViewById(R.id.tv_sim_number);
        tvSms = findViewById(R.id.tv_sms);
        tvFlow = findViewById(R.id.tv_flow);
        tvExpireTime = findViewById(R.id.tv_expire_time);
        findViewById(R.id.btn_recharge).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The ICCID is read once per screen; a retry from the recharge button reuses it and does
        // not re-read AccountUtils.
        mIccid = AccountUtils.getDeviceIccid();
        getSimInfo();
    }

    private void getSimInfo() {
        // When offline the request is skipped and no progress dialog is shown, so there is nothing
        // to dismiss.
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        showProgressDialog();
        getPresenter().getSimInfo(mIccid);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_recharge) {
            // 卡号还没查到时不能充值，再查一次
            if (TextUtils.isEmpty(mSim)) {
                ToastUtils.show(getString(R.string.txt_get_sim_info));
                getSimInfo();
                return;
            }
            Intent intent = new Intent(this, RechargeActivity.class);
            intent.putExtra("sim", mSim);
            intent.putExtra("expire", isExpire());
            // surplusFlow is only ever set to a string that Double.parseDouble has already
            // accepted, or to null, so this parse cannot throw; a null value (platform card or bad
            // flow) sends false.
            intent.putExtra("flow_excess", surplusFlow != null && Double.parseDouble(surplusFlow) <= 0);
            intent.putExtra("cardtype", cardType);
            intent.putExtra("eperiodtime", eperiodTime);
            intent.putExtra("surplus_flow", surplusFlow);
            startActivity(intent);
        }
    }

    private boolean isExpire() {
        // An end time that is not positive counts as not expired, so an empty or unparsed
        // eperiodTime never blocks recharge.
        long end = DateUtils.data_4(eperiodTime);
        return end > 0 && end < DateUtils.data_4(DateUtils.getTodayDateTime_3());
    }

    private void showExpireTime() {
        tvExpireTime.setText(isExpire() ? getString(R.string.txt_sim_expired, eperiodTime) : eperiodTime);
    }

    @Override
    public void getSimInfoSuccess(int type, byte[] dataBytes) {
        // The first dialog is closed before parsing; the code 1 branch opens a new one for the
        // second request.
        dismissProgressDialog();
        try {
            ProtoTwo.GetSimInfoResponse response = ProtoTwo.GetSimInfoResponse.parseFrom(dataBytes);
            int code = response.getCode().getNumber();
            // cardType is set for both platform and provider cards; for any other code the earlier
            // value and text stay.
            if (code == 0 || code == 1) {
                cardType = response.getCardType();
                tvCardType.setText(String.valueOf(cardType));
            }
            if (code == 0) {
                // 平台上的卡：短信余量为 ssms - rsms，到期时间为设备的到期时间
                mSim = response.getCno();
                tvSimNumber.setText(mSim);
                tvSms.setText(getString(R.string.txt_sim_sms_value, response.getSsms() - response.getRsms(), response.getSsms()));
                eperiodTime = AccountUtils.getDeviceEndTime();
                showExpireTime();
            } else if (code == 1) {
                // 服务商的卡：ICCID 加密后到服务商接口查（QueryCard）
                showProgressDialog();
                IccidBean bean = new IccidBean();
                bean.setICCID(mIccid);
                // The provider request and response use the same key and IV, so a change here must
                // also be made in getSimInfoForYcSuccess.
                String con = AESUtils.encryptString2Base64(new Gson().toJson(bean),
                        "YOUR_AES_KEY",
                        "YOUR_AES_IV");
                SimCardInfoPutBean putBean = new SimCardInfoPutBean();
                putBean.setAPIID("YOUR_API_ID");
                putBean.setMethod("QueryCard");
                putBean.setParameters(con);
                getPresenter().getSimCardInfo(putBean);
            } else {
                ToastUtils.show(getString(R.string.txt_sim_info_error));
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getSimInfoForYcSuccess(SimCardBean data) {
        dismissProgressDialog();
        String jsonAes = AESUtils.decryptByte2String(Base64Utils.decode(data.getContent()),
                "YOUR_AES_KEY",
                "YOUR_AES_IV");
        SimCardInfoBean card;
        try {
            card = new Gson().fromJson(jsonAes, SimCardInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            // If the JSON cannot be read, mSim stays empty, so the recharge button asks for the
            // SIM info again.
            return;
        }
        mSim = card.getMSISDN();
        tvSimNumber.setText(mSim);
        try {
            // The parse only checks that the flow is numeric. If it is not, surplusFlow becomes
            // null and tvFlow keeps its old text.
            Double.parseDouble(card.getSurplusFlow());
            surplusFlow = card.getSurplusFlow();
            tvFlow.setText(getString(R.string.txt_sim_flow_value, surplusFlow, card.getUseFlow(), card.getSumFlow()));
        } catch (Exception e) {
            surplusFlow = null;
        }
        eperiodTime = card.getEndDate();
        showExpireTime();
    }

    @Override
    public void errorResponse(int error_code, String error_msg) {
        dismissProgressDialog();
        ToastUtils.show(error_msg);
    }

    @Override
    public void onErrorCode() {
        dismissProgressDialog();
    }
}
