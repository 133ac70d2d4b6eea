package com.pellerex.sulian.mvp.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jamlu.framework.base.BaseRxActivity;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.factory.presenterfactory.TimeSwitchPresenterFactory;
import com.pellerex.sulian.mvp.presenter.TimeSwitchPresenter;
import com.pellerex.sulian.mvp.view.ITimeSwitchView;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.view.haibin.Calendar;
import com.pellerex.sulian.weiget.TimeSwitchDataDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 定时开关机：打开时读出当前设备（AccountUtils）的定时开关机，可设开机、关机时间和每天或本月哪几天，
 * 由 RemoteSwitchActivity 以 startActivityForResult 打开，保存成功后返回 RESULT_OK。
 */
public class TimeSwitchActivity extends BaseRxActivity<TimeSwitchPresenter> implements ITimeSwitchView, View.OnClickListener {

    /**
     * 重复模式，即 TimeSwitchDataDialog 的 openStateValue：0 每天，2 本月选中的日子
     */
    private static final int MODE_EVERY_DAY = 0;
    private static final int MODE_THIS_MONTH = 2;

    private String mImei;
    private boolean enabled = false;
    /**
     * mode keeps its last value when the schedule is turned off; only a response that carries a
     * mode replaces it.
     */
    private int mode = MODE_EVERY_DAY;
    private String openTime = "";
    private String closeTime = "";
    /**
     * Day-of-month numbers kept in ascending order; emptied when every-day mode is chosen.
     */
    private final List<Integer> days = new ArrayList<>();

    private ImageView ivSwitch;
    private TextView tvOpenTime;
    private TextView tvCloseTime;
    private TextView tvEveryDay;
    private TextView tvThisMonth;
    private TextView tvDays;

    @Override
    protected TimeSwitchPresenter createPresenter() {
        return new TimeSwitchPresenterFactory(this, this).create();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_time_switch;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        getToolbar().setVisibility(View.GONE);
        getViewBar().setVisibility(View.GONE);
        ivSwitch = findViewById(R.id.iv_switch);
        tvOpenTime = findViewById(R.id.tv_open_time);
        tvCloseTime = findViewById(R.id.tv_close_time);
        tvEveryDay = findViewById(R.id.tv_every_day);
        tvThisMonth = findViewById(R.id.tv_this_month);
        tvDays = findViewById(R.id.tv_days);
        for (int id : new int[]{R.id.iv_back, R.id.iv_switch, R.id.tv_open_time, R.id.tv_close_time,
                R.id.tv_every_day, R.id.tv_this_month, R.id.tv_days, R.id.btn_save}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        mImei = AccountUtils.getDeviceImei();
        // Draws the default state first, so the screen shows "not set" even when the network check
        // below returns early.
        showSchedule();
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        showProgressDialog();
        getPresenter().getTimeSwitch(mImei);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_switch:
                enabled = !enabled;
                showSchedule();
                break;
            case R.id.tv_open_time:
                pickTime(true);
                break;
            case R.id.tv_close_time:
                pickTime(false);
                break;
            case R.id.tv_every_day:
                mode = MODE_EVERY_DAY;
                // Every-day mode has no day list, so the old selection is dropped and is not sent
                // on save.
                days.clear();
                showSchedule();
                break;
            case R.id.tv_this_month:
                // Days picked before are kept when switching back to this-month mode.
                mode = MODE_THIS_MONTH;
                showSchedule();
                break;
            case R.id.tv_days:
                // The dialog gets a copy, so days changes only through onDataSelect and not while
                // the dialog is open.
                new TimeSwitchDataDialog().show(getSupportFragmentManager(), mode, new ArrayList<>(days),
                        new TimeSwitchDataDialog.onTimeSwitchDataChange() {
                            @Override
                            public void onDataSelect(List<Calendar> mDatas) {
                                days.clear();
                                for (Calendar calendar : mDatas) {
                                    days.add(calendar.getDay());
                                }
                                // Sorted so the label reads in order, e.g. picks 15, 3, 8 show as
                                // "3, 8, 15".
                                Collections.sort(days);
                                showSchedule();
                            }
                        });
                break;
            case R.id.btn_save:
                submitSwitch();
                break;
        }
    }

    private void pickTime(final boolean isOpen) {
        String time = isOpen ? openTime : closeTime;
        // A stored time must be "HH:mm" (two-digit hour, colon, two-digit minute), as the picker
        // writes it; with no time the picker opens at 00:00.
        int hour = TextUtils.isEmpty(time) ? 0 : Integer.parseInt(time.substring(0, 2));
        int minute = TextUtils.isEmpty(time) ? 0 : Integer.parseInt(time.substring(3, 5));
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Zero-padded so pickTime can read it back by fixed position, e.g. 7:05 becomes
                // "07:05".
                String value = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
                if (isOpen) {
                    openTime = value;
                } else {
                    closeTime = value;
                }
                showSchedule();
            }
        }, hour, minute, true).show();
    }

    private void submitSwitch() {
        // Times and days are only checked when the schedule is on; a disable request goes out even
        // with empty times.
        if (enabled) {
            if (TextUtils.isEmpty(openTime) || TextUtils.isEmpty(closeTime)) {
                ToastUtils.show(getString(R.string.txt_set_switch_time));
                return;
            }
            if (mode == MODE_THIS_MONTH && days.isEmpty()) {
                ToastUtils.show(getString(R.string.txt_select_switch_days));
                return;
            }
        }
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        showProgressDialog();
        // Always one timer entry, with empty strings for any time not yet set.
        List<ProtoOne.TimerInfo> timers = Collections.singletonList(ProtoOne.TimerInfo.newBuilder()
                .setOpenTime(openTime).setCloseTime(closeTime).build());
        // 关闭时不带时段和模式，设备的定时开关机被清除；flag 1 为设定，0 为关闭
        getPresenter().submitOpenSwitch(mImei, timers, mode, days, enabled ? 1 : 0, enabled);
    }

    private void showSchedule() {
        ivSwitch.setImageResource(enabled ? R.drawable.icon_on_message : R.drawable.icon_off_message);
        tvOpenTime.setText(TextUtils.isEmpty(openTime) ? getString(R.string.txt_time_not_set) : openTime);
        tvCloseTime.setText(TextUtils.isEmpty(closeTime) ? getString(R.string.txt_time_not_set) : closeTime);
        tvEveryDay.setTextColor(getResources().getColor(mode == MODE_EVERY_DAY ? R.color.color_108EE9 : R.color.color_999999));
        tvThisMonth.setTextColor(getResources().getColor(mode == MODE_THIS_MONTH ? R.color.color_108EE9 : R.color.color_999999));
        if (mode == MODE_EVERY_DAY) {
            tvDays.setText(R.string.txt_repeat_every_day);
        } else if (days.isEmpty()) {
            tvDays.setText(R.string.txt_time_not_set);
        } else {
            tvDays.setText(TextUtils.join(", ", days));
        }
    }

    @Override
    public void getTimeSwitchSuccess(byte[] dataBytes) {
        dismissProgressDialog();
        try {
            ProtoOne.GetTimerSwitchResponse response = ProtoOne.GetTimerSwitchResponse.parseFrom(dataBytes);
            if (response.getCode().getNumber() == 0) {
                // 带模式即已开启定时开关机
                enabled = response.hasMode();
                if (enabled) {
                    mode = response.getMode();
                }
                // Times are only replaced when the response has at least one timer; only the first
                // is read.
                if (response.getTimerCount() > 0) {
                    openTime = response.getTimer(0).getOpenTime();
                    closeTime = response.getTimer(0).getCloseTime();
                }
                days.clear();
                days.addAll(response.getDaysList());
                showSchedule();
            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitSwitchSuccess(byte[] dataBytes) {
        dismissProgressDialog();
        try {
            ProtoOne.Response response = ProtoOne.Response.parseFrom(dataBytes);
            if (response.getCode().getNumber() == 0) {
                ToastUtils.show(getString(R.string.txt_operation_success));
                // RemoteSwitchActivity is told of the change only when the device returns code 0;
                // any other code keeps this screen open.
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(int error_code, String error_msg) {
        dismissProgressDialog();
        ToastUtils.show(error_msg);
    }
}
