/*
 * Shows and changes how a device reports its real-time location: timing mode (0), which takes a
 * value from 10 to 120, or distance mode (1), which takes a value from 200 to 1000. initData reads
 * the device IMEI and type and asks the presenter for the current mode.
 * getRealTimeLocationModeSuccess parses the protobuf reply, applies the device-type restriction
 * and shows the selection. Tapping an option row switches modeType, and save validates the field
 * and submits through the presenter, whose reply comes back to submitRealTimeLocationSuccess or
 * errorResponse. modeType and modeValue are shared between these callbacks and the click handler,
 * and the progress dialog shown before each request is dismissed in each of the three callbacks.
 */
package com.pellerex.sulian.mvp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.protobuf.InvalidProtocolBufferException;
import com.jamlu.framework.base.BaseRxActivity;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.factory.presenterfactory.RealTimeLocationPresenterFactory;
import com.pellerex.sulian.mvp.presenter.RealTimeLocationPresenter;
import com.pellerex.sulian.mvp.view.IRealTimeLocationView;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.proto.ProtoTwo;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.Utils;

public class RealTimeLocationActivity extends BaseRxActivity<RealTimeLocationPresenter> implements IRealTimeLocationView {

    @BindView(R.id.iv_timing)
    ImageView ivTiming;
    @BindView(R.id.ll_timing)
    LinearLayout llTiming;
    @BindView(R.id.iv_distance)
    ImageView ivDistance;
    @BindView(R.id.ll_distance)
    LinearLayout llDistance;
    @BindView(R.id.edt_number)
    EditText edtNumber;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * 0 means timing and 1 means distance; it starts at 1 until the server reply replaces it, and
     * onConfirm checks any value other than 0 against the distance range.
     */
    private int modeType = 1;
    /**
     * The value loaded from the server for the current mode; 0 means there is none, and the field
     * is then left empty so its hint shows.
     */
    private int modeValue;

    private String mImei;
    private String devType;

    @Override
    protected RealTimeLocationPresenter createPresenter() {
        return new RealTimeLocationPresenterFactory(this, this).create();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.txt_real_time_location);
    }

    @Override
    protected void initData() {
        MyApplication.getSpUtils().put("activity_status", false);
        mImei = AccountUtils.getDeviceImei();
        // Upper-cased so the device-type comparisons in getRealTimeLocationModeSuccess match
        // whatever case the stored type uses.
        devType = AccountUtils.getDeviceType().toUpperCase();
        getRealTimeMode();
    }

    private void getRealTimeMode() {
        // The network check comes before showProgressDialog, so no dialog is opened for a request
        // that is never sent.
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        showProgressDialog();
        getPresenter().getRealTimeLocationMode(mImei);
    }

    /**
     * Clears both check icons, then checks the one for the type, sets the hint and fills the field
     * from modeValue. For example, type 0 with modeValue 30 checks timing and shows "30", while
     * modeValue 0 leaves the field empty. Any type other than 0 or 1 leaves both icons unchecked
     * and the field untouched.
     */
    private void onSelectType(int type) {
        modeType = type;
        ivTiming.setImageResource(R.drawable.icon_check_off);
        ivDistance.setImageResource(R.drawable.icon_check_off);

        switch (modeType) {
            case 0:
                ivTiming.setImageResource(R.drawable.icon_check_select_on);
                edtNumber.setHint(getString(R.string.txt_timing_hint));
                if (modeValue != 0) {
                    edtNumber.setText("" + modeValue);
                } else {
                    edtNumber.setText("");
                }
                break;

            case 1:
                ivDistance.setImageResource(R.drawable.icon_check_select_on);
                edtNumber.setHint(getString(R.string.txt_distance_hint_two));
                if (modeValue != 0) {
                    edtNumber.setText("" + modeValue);
                } else {
                    edtNumber.setText("");
                }
                break;
        }
        // Puts the cursor after the text; for example, "30" places it at position 2.
        edtNumber.setSelection(edtNumber.getText().toString().trim().length());
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_real_time_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_save, R.id.ll_timing, R.id.ll_distance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                onConfirm();
                break;
            case R.id.ll_timing:
                // Tapping the row that is already selected returns early, so whatever the user
                // typed is kept.
                if (modeType == 0) {
                    return;
                }
                // Clearing modeValue makes onSelectType empty the field, so a timing value is not
                // carried over into distance mode, whose range is different.
                modeValue = 0;
                onSelectType(0);
                break;
            case R.id.ll_distance:
                if (modeType == 1) {
                    return;
                }

                modeValue = 0;
                onSelectType(1);
                break;
        }
    }

    private void onConfirm() {
        String value = edtNumber.getText().toString().trim();
        // An empty field shows the range message for the current mode.
        if (TextUtils.isEmpty(value)) {
            if (modeType == 0) {
                ToastUtils.show(getString(R.string.txt_input_10_120));
            } else {
                ToastUtils.show(getString(R.string.txt_input_200_1000));
            }
            return;
        }

        // Both ranges are inclusive: in timing mode 5 is rejected and 120 is accepted; in distance
        // mode 1000 is accepted and 1001 is rejected.
        int number = Integer.valueOf(value);
        if (modeType == 0) {
            if (number < 10 || number > 120) {
                ToastUtils.show(getString(R.string.txt_input_10_120));
                return;
            }
        } else {
            if (number < 200 || number > 1000) {
                ToastUtils.show(getString(R.string.txt_input_200_1000));
                return;
            }
        }

        // Validation runs before the network check, so bad input gets its range message even when
        // offline.
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        showProgressDialog();
        // modeValue is not updated with the submitted number; it still holds the value loaded from
        // the server.
        getPresenter().submitRealTimeLocation(mImei, modeType, number);
    }

    @Override
    public void getRealTimeLocationModeSuccess(byte[] data) {
        dismissProgressDialog();
        try {
            ProtoTwo.GetRtlsModeResponse response = ProtoTwo.GetRtlsModeResponse.parseFrom(data);
            // Code 0 means success; any other code is turned into a message by ErrorValue.
            if (response.getCode().getNumber() == 0) {
                modeType = response.getMode();
                modeValue = response.getValue();
                // These device types only support timed mode
                if (devType.equals("A9S") || devType.equals("D5S") || devType.equals("D8") || devType.equals("D8N") || devType.equals("D5SN")) {
                    llDistance.setVisibility(View.GONE);
                    // For these types, a mode other than timing becomes timing with 30, and timing
                    // with value 0 also gets 30. For example, server mode 1 with value 500 becomes
                    // mode 0 with value 30.
                    if (modeType != 0) {
                        modeType = 0;
                        modeValue = 30;
                    } else {
                        if (modeValue == 0) {
                            modeValue = 30;
                        }
                    }
                }
                onSelectType(modeType);
            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitRealTimeLocationSuccess(byte[] data) {
        dismissProgressDialog();
        try {
            ProtoOne.Response response = ProtoOne.Response.parseFrom(data);
            if (response.getCode().getNumber() == 0) {
                ToastUtils.show(getString(R.string.txt_set_success));
            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(int code, String error) {
        dismissProgressDialog();
        ToastUtils.show(error);
    }
}
