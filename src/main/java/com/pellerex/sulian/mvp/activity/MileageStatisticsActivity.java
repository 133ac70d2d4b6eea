package com.pellerex.sulian.mvp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jamlu.framework.base.BaseRxActivity;
import com.jamlu.framework.utils.DateUtils;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.factory.presenterfactory.MileageStatisticsPresenterFactory;
import com.pellerex.sulian.mvp.presenter.MileageStatisticsPresenter;
import com.pellerex.sulian.mvp.view.IMileageStatisticsView;
import com.pellerex.sulian.proto.ProtoTwo;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 里程统计（功能页里程统计）：当前设备（AccountUtils）从开始日期到结束日期（至多 7 天，默认今天）行驶的里程
 * 和报警次数，平台按北京时间查询。
 */
public class MileageStatisticsActivity extends BaseRxActivity<MileageStatisticsPresenter> implements IMileageStatisticsView, View.OnClickListener {

    /**
     * This is in seconds: 604800. Start day 00:00:00 to the seventh day 23:59:59 spans 604799
     * seconds and passes. An eighth day spans 691199 seconds and is refused.
     */
    private static final long SEVEN_DAYS = 60 * 60 * 24 * 7;

    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvMileage;
    private TextView tvAlarmCount;

    private String mImei;
    /*开始和结束日期，手机时区 "yyyy-MM-dd"*/
    private String startDay, endDay;
    /*还没回来的应答数：里程和报警各一*/
    private int pending;

    @Override
    protected MileageStatisticsPresenter createPresenter() {
        return new MileageStatisticsPresenterFactory(this, this).create();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_mileage_statistics;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        getToolbar().setVisibility(View.GONE);
        getViewBar().setVisibility(View.GONE);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvMileage = findViewById(R.id.tv_mileage);
        tvAlarmCount = findViewById(R.id.tv_alarm_count);
        for (int id : new int[]{R.id.iv_back, R.id.tv_start_time, R.id.tv_end_time, R.id.btn_confirm}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        mImei = AccountUtils.getDeviceImei();
        // Both dates default to today, so the first query covers only today.
        startDay = format(new Date());
        endDay = startDay;
        tvStartTime.setText(startDay);
        tvEndTime.setText(endDay);
        getStatistics();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start_time:
                onSelectDay(true);
                break;
            case R.id.tv_end_time:
                onSelectDay(false);
                break;
            case R.id.btn_confirm:
                getStatistics();
                break;
        }
    }

    /*选日期：2000 年起到今天*/
    private void onSelectDay(final boolean isStart) {
        Calendar selectedDate = Calendar.getInstance();
        // data_2 gives seconds, so multiply by 1000 for the calendar's milliseconds. The picker
        // opens on the date being changed.
        selectedDate.setTimeInMillis(DateUtils.data_2((isStart ? startDay : endDay) + " 00:00:00") * 1000);
        Calendar startDate = Calendar.getInstance();
        // Month 0 is January. The range runs from the start of 2000 to now, so later days can't be
        // picked.
        startDate.set(2000, 0, 1, 0, 0, 0);
        Calendar endDate = Calendar.getInstance();
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (isStart) {
                    startDay = format(date);
                    tvStartTime.setText(startDay);
                } else {
                    endDay = format(date);
                    tvEndTime.setText(endDay);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(getString(R.string.txt_cancel))
                .setSubmitText(getString(R.string.txt_confirm))
                .setTitleText(getString(isStart ? R.string.txt_start_time_select : R.string.txt_end_time_select))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build()
                .show();
    }

    private static String format(Date date) {
        // Locale.US keeps the digits ASCII, so the string parses back through data_2 once a time
        // is appended.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /*开始日期的 0 点到结束日期的 24 点，不超过 7 天*/
    private void getStatistics() {
        long startSecond = DateUtils.data_2(startDay + " 00:00:00");
        long endSecond = DateUtils.data_2(endDay + " 23:59:59");
        if (startSecond > endSecond) {
            ToastUtils.show(getString(R.string.txt_alarm_time_screen_hint));
            return;
        } else if (endSecond - startSecond > SEVEN_DAYS) {
            ToastUtils.show(getString(R.string.txt_mileage_statistics_data_error));
            return;
        }
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        String startTime = Utils.convertTime2String(startSecond * 1000);
        String endTime = Utils.convertTime2String(endSecond * 1000);
        // Old figures are cleared so a failed reply doesn't leave the previous range's values on
        // screen.
        tvMileage.setText("");
        tvAlarmCount.setText("");
        // Set this before sending. Each request answers once, through its success callback or
        // errorResponse, and the dialog closes after the second answer.
        pending = 2;
        showProgressDialog();
        getPresenter().getMileageTotal(mImei, startTime, endTime);
        getPresenter().getAlarmNotification(mImei, startTime, endTime, 0);
    }

    private void onReply() {
        if (--pending == 0) {
            dismissProgressDialog();
        }
    }

    @Override
    public void getMileageTotalSuccess(int type, byte[] dataBytes) {
        // Counted before parsing, so a malformed reply still lets the dialog close.
        onReply();
        try {
            ProtoTwo.TrackQueryResponse response = ProtoTwo.TrackQueryResponse.parseFrom(dataBytes);
            // A non-zero code shows its error text and leaves the field empty. Example: a dst_dis
            // of 12345 m becomes 12.345, then goes through formatValue, then gets "km".
            if (response.getCode().getNumber() == 0) {
                // dst_dis 为米
                tvMileage.setText(Utils.formatValue(response.getDstDis() / 1000.0) + "km");
            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getAlarmNotificationSuccess(int type, byte[] dataBytes) {
        onReply();
        try {
            ProtoTwo.AlarmInfoResponse response = ProtoTwo.AlarmInfoResponse.parseFrom(dataBytes);
            if (response.getCode().getNumber() == 0) {
                // The count shown is the number of entries in this one reply.
                tvAlarmCount.setText(String.valueOf(response.getInfoCount()));
            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(int error_code, String error_msg) {
        // A failing request counts as its answer, so the dialog still closes after both.
        onReply();
        ToastUtils.show(error_msg);
    }
}
