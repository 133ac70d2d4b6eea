/*
 * Lets the user pick a start and an end time with a wheel picker and returns them to the caller as
 * strings. Both time rows open the same picker, and isStartTime decides which field the selection
 * lands in. Each pick also stores a numeric value from DateUtils.data_2. On confirm the two values
 * are checked against each other and against the current time. Only a valid pair is sent back,
 * under the extras "startTime" and "endTime" with RESULT_OK.
 */
package com.pellerex.sulian.mvp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.jamlu.framework.base.BaseActivity;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmTimeScreenActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Set by the row tapped just before the picker opens; read in the picker callback to route the
     * result.
     */
    private boolean isStartTime = true;
    /**
     * Text as produced by getTime, shown in the rows and returned as extras; null until the user
     * picks.
     */
    private String startTime, endTime, currentTime;
    /**
     * Second values from DateUtils.data_2 for the chosen times and for now; 0 until set.
     */
    private long selectStartTime = 0, selectEndTime = 0, currentSeconds = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitleBar.setText(getString(R.string.txt_alarm_time_select));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_alarm_time_screen;
    }

    /**
     * Back finishes without setting a result; the two time rows set isStartTime before opening the
     * picker.
     */
    @OnClick({R.id.iv_back, R.id.ll_start_time, R.id.ll_end_time, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_start_time:
                isStartTime = true;
                onSelectData();
                break;
            case R.id.ll_end_time:
                isStartTime = false;
                onSelectData();
                break;
            case R.id.btn_confirm:
                onConfirm();
                break;
        }
    }

    private void onConfirm() {
        // Now is read at confirm time, so the not-after-now checks use the moment of tapping, not
        // of picking.
        currentTime = DateUtils.getTodayDateTime();
        currentSeconds = DateUtils.data_2(currentTime);
        // Checks run in this order, and the first failure shows its message and returns: start
        // missing, end missing, start not before end, start after now, end after now, span too
        // long.
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.show(getString(R.string.txt_start_time_select));
            return;
        } else if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show(getString(R.string.txt_end_time_select));
            return;
        } else if (selectStartTime >= selectEndTime) {
            ToastUtils.show(getString(R.string.txt_alarm_time_screen_hint));
            return;
        } else if (selectStartTime > currentSeconds) {
            ToastUtils.show(getString(R.string.txt_start_gt_current));
            return;
        } else if (selectEndTime > currentSeconds) {
            ToastUtils.show(getString(R.string.txt_end_gt_current));
            return;
        } else if ((selectEndTime - selectStartTime) > (60 * 60 * 24 * 7)) {
            //定义时间间隔为7天
            ToastUtils.show(getString(R.string.txt_mileage_statistics_data_error));
            // Reached when the span exceeds 604800 seconds (60*60*24*7): with a start of 1000, an
            // end of 605800 passes and 605801 ends here.
            return;
        }

        Intent intent=new Intent();
        intent.putExtra("startTime",startTime);
        intent.putExtra("endTime",endTime);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void onSetDataForStartTime(String time) {
        // The empty check keeps the previous numeric value when there is no text; getTime always
        // returns text, so in practice each pick updates it.
        if (!TextUtils.isEmpty(time)) {
            selectStartTime = DateUtils.data_2(time);
        }
    }

    private void onSetDataForEndTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            selectEndTime = DateUtils.data_2(time);
        }
    }

    private void onSelectData() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH) + 1;
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);
        // The picker opens on the current moment and allows dates from January 1 of this year up
        // to the fixed bound on endDate; Calendar months are zero-based, so 0 is January and 11 is
        // December.
        startDate.set(year, 0, 1);
        endDate.set(2030, 11, 1);

        TimePickerBuilder pvTime = new TimePickerBuilder(AlarmTimeScreenActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (isStartTime) {
                    startTime = getTime(date);
                    tvStartTime.setText(startTime);
                    onSetDataForStartTime(startTime);
                } else {
                    endTime = getTime(date);
                    tvEndTime.setText(endTime);
                    onSetDataForEndTime(endTime);
                }
            }
        });
        // With the first flag false the year wheel is left out, and only the month to second
        // wheels can be turned.
        pvTime.setType(new boolean[]{false, true, true, true, true, true})//年月日时分秒 的显示与否，不设置则默认全部显示
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(18)//标题文字大小
                .setTitleText(getString(R.string.txt_alarm_time_select))
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleColor(getResources().getColor(R.color.color_108EE9))
                .setSubmitColor(getResources().getColor(R.color.color_108EE9))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setTitleBgColor(getResources().getColor(R.color.color_FFFFFF))
                .setBgColor(getResources().getColor(R.color.color_FFFFFF))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLineSpacingMultiplier(3.0f)
                .setContentTextSize(15)
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .build()
                .show();
    }

    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // The pattern is 24-hour with zero padding, so 9:05:07 in the evening ends in "21:05:07".
        // It uses the device's default locale and time zone, and this string is what gets passed
        // on to data_2.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }
}
