package com.pellerex.sulian.mvp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.jamlu.framework.base.BaseRxActivity;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.factory.presenterfactory.ListenMobileSetPresenterFactory;
import com.pellerex.sulian.mvp.presenter.ListenMobileSetPresenter;
import com.pellerex.sulian.mvp.view.IListenMobileSetView;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 监听手机号码设置
 */
public class ListenMobileSetActivity extends BaseRxActivity<ListenMobileSetPresenter> implements IListenMobileSetView {
    @BindView(R.id.edt_mobile_01)
    ClearEditText edtMobile01;
    @BindView(R.id.edt_mobile_02)
    ClearEditText edtMobile02;
    @BindView(R.id.edt_mobile_03)
    ClearEditText edtMobile03;
    @BindView(R.id.edt_mobile_04)
    ClearEditText edtMobile04;
    @BindView(R.id.edt_mobile_05)
    ClearEditText edtMobile05;
    @BindView(R.id.edt_mobile_06)
    ClearEditText edtMobile06;
    @BindView(R.id.edt_mobile_07)
    ClearEditText edtMobile07;
    @BindView(R.id.edt_mobile_08)
    ClearEditText edtMobile08;
    @BindView(R.id.edt_mobile_09)
    ClearEditText edtMobile09;
    @BindView(R.id.edt_mobile_10)
    ClearEditText edtMobile10;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.btn_save)
    Button btnSave;

    private List<String> putPhoneList;
    private List<String> whitePhone;
    private String mImei;
    private int currentCount = 0;//当前页面显示的EditText个数

    @Override
    protected ListenMobileSetPresenter createPresenter() {
        return new ListenMobileSetPresenterFactory(this, this).create();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        setTitleRes(R.string.txt_set_listen_mobile_title);
    }

    @Override
    protected void initData() {
        mImei = AccountUtils.getDeviceImei();
        whitePhone = new ArrayList<>();
        putPhoneList = new ArrayList<>();

        getRemoteAudio();
    }

    /**
     * 获取设备远程录音白名单
     */
    private void getRemoteAudio() {
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        showProgressDialog();
        getPresenter().getRemoteAudio(mImei);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_listen_mobile_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_add, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                onAddEditText();
                break;
            case R.id.btn_save:
                onSetListenMobile();
                break;
        }
    }

    /**
     * 设置监听手机的号码
     */
    private void onSetListenMobile() {
        putPhoneList.clear();
        String mobile01 = edtMobile01.getText().toString().trim();
        String mobile02 = edtMobile02.getText().toString().trim();
        String mobile03 = edtMobile03.getText().toString().trim();
        String mobile04 = edtMobile04.getText().toString().trim();
        String mobile05 = edtMobile05.getText().toString().trim();
        String mobile06 = edtMobile06.getText().toString().trim();
        String mobile07 = edtMobile07.getText().toString().trim();
        String mobile08 = edtMobile08.getText().toString().trim();
        String mobile09 = edtMobile09.getText().toString().trim();
        String mobile10 = edtMobile10.getText().toString().trim();

        if (!TextUtils.isEmpty(mobile01)) putPhoneList.add(mobile01);
        if (!TextUtils.isEmpty(mobile02)) putPhoneList.add(mobile02);
        if (!TextUtils.isEmpty(mobile03)) putPhoneList.add(mobile03);
        if (!TextUtils.isEmpty(mobile04)) putPhoneList.add(mobile04);
        if (!TextUtils.isEmpty(mobile05)) putPhoneList.add(mobile05);
        if (!TextUtils.isEmpty(mobile06)) putPhoneList.add(mobile06);
        if (!TextUtils.isEmpty(mobile07)) putPhoneList.add(mobile07);
        if (!TextUtils.isEmpty(mobile08)) putPhoneList.add(mobile08);
        if (!TextUtils.isEmpty(mobile09)) putPhoneList.add(mobile09);
        if (!TextUtils.isEmpty(mobile10)) putPhoneList.add(mobile10);

        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }


        JsonArray array = new JsonArray();
        for (int i = 0; i < putPhoneList.size(); i++) {
            array.add(putPhoneList.get(i));
        }
        showProgressDialog();
        getPresenter().submitListenMobile(mImei, array.toString());
    }

    /**
     * 添加设置手机号的EditText编辑框
     */
    private void onAddEditText() {
        currentCount++;
        onShowEditTextNumber(currentCount);
    }

    private void onShowEditTextNumber(int count) {
        if (count > 10) {
            ToastUtils.show(getString(R.string.txt_white_at_most_10));
            return;
        }

        if (count >= 1) edtMobile01.setVisibility(View.VISIBLE);
        if (count >= 2) edtMobile02.setVisibility(View.VISIBLE);
        if (count >= 3) edtMobile03.setVisibility(View.VISIBLE);
        if (count >= 4) edtMobile04.setVisibility(View.VISIBLE);
        if (count >= 5) edtMobile05.setVisibility(View.VISIBLE);
        if (count >= 6) edtMobile06.setVisibility(View.VISIBLE);
        if (count >= 7) edtMobile07.setVisibility(View.VISIBLE);
        if (count >= 8) edtMobile08.setVisibility(View.VISIBLE);
        if (count >= 9) edtMobile09.setVisibility(View.VISIBLE);
        if (count == 10) edtMobile10.setVisibility(View.VISIBLE);
    }

    private void onSetMobileForEditText() {
        for (int i = 0; i < whitePhone.size(); i++) {
            switch (i) {
                case 0:
                    edtMobile01.setText(whitePhone.get(i));
                    edtMobile01.setSelection(whitePhone.get(i).length());
                    break;
                case 1:
                    edtMobile02.setText(whitePhone.get(i));
                    break;
                case 2:
                    edtMobile03.setText(whitePhone.get(i));
                    break;
                case 3:
                    edtMobile04.setText(whitePhone.get(i));
                    break;
                case 4:
                    edtMobile05.setText(whitePhone.get(i));
                    break;
                case 5:
                    edtMobile06.setText(whitePhone.get(i));
                    break;
                case 6:
                    edtMobile07.setText(whitePhone.get(i));
                    break;
                case 7:
                    edtMobile08.setText(whitePhone.get(i));
                    break;
                case 8:
                    edtMobile09.setText(whitePhone.get(i));
                    break;
                case 9:
                    edtMobile10.setText(whitePhone.get(i));
                    break;
            }
        }
    }

    @Override
    public void getRemoteAudioSuccess(int cmd, byte[] pb) {
        dismissProgressDialog();
        try {
            ProtoOne.GetDeviceParamResponse response = ProtoOne.GetDeviceParamResponse.parseFrom(pb);
            if (response.getCode().getNumber() == 0) {
                if (response.getDevParam().hasPhonebook()) {
                    if (!TextUtils.isEmpty(response.getDevParam().getPhonebook())) {
                        JSONArray array = new JSONArray(response.getDevParam().getPhonebook());
                        for (int i = 0; i < array.length(); i++) {
                            whitePhone.add(array.getString(i));
                        }
                    }
                }

                currentCount = whitePhone.size();
                onShowEditTextNumber(currentCount);
                onSetMobileForEditText();
            } else {
                com.blankj.utilcode.util.ToastUtils.showShort(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(int cmd, String error) {
        dismissProgressDialog();
        ToastUtils.show(error);
    }

    /**
     * 提交监听设备返回函数
     */
    @Override
    public void submitListenMobileSuccess(int cmd, byte[] pb) {
        dismissProgressDialog();
        try {
            ProtoOne.Response listenMobile = ProtoOne.Response.parseFrom(pb);
            if (listenMobile.getCode().getNumber() == 0) {
                ToastUtils.show(getString(R.string.txt_operation_success));
            } else {
                ToastUtils.show(ErrorValue.getErrorText(listenMobile.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
