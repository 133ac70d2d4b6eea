package com.pellerex.sulian.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.protobuf.InvalidProtocolBufferException;
import com.jamlu.framework.base.BaseRxActivity;
import com.jamlu.framework.utils.DateUtils;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.adapter.AlarmAdapter;
import com.pellerex.sulian.mvp.factory.presenterfactory.AlarmPresenterFactory;
import com.pellerex.sulian.mvp.model.bean.AlertBean;
import com.pellerex.sulian.mvp.presenter.AlarmPresenter;
import com.pellerex.sulian.mvp.view.IAlarmView;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.proto.ProtoTwo;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.FunctionType;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.weiget.AlertAppDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警查询（功能页报警查询）：当前设备（AccountUtils）一段时间内的报警，默认最近 7 天，筛选（AlarmTimeScreenActivity）
 * 另选时间段；长按一条删除该条，全部删除删列表中的全部；报警设置读出并保存设备的报警参数，只显示该型号有的项。
 */
public class AlarmActivity extends BaseRxActivity<AlarmPresenter> implements IAlarmView {

    /**
     * Matched in onActivityResult to tell the time-filter result apart.
     */
    private static final int REQUEST_TIME_SCREEN = 10;
    /**
     * In seconds: 60*60*24*7 = 604800.
     */
    private static final long SEVEN_DAYS = 60 * 60 * 24 * 7;

    RecyclerView recyclerView;
    ImageView ivAlarmSet;
    TextView txtLow;
    TextView txtMedium;
    TextView txtHigh;
    ImageView ivShake;
    ImageView ivSpeed;
    ImageView ivLowPower;
    ImageView ivSound;
    Button btnSaveSet;
    LinearLayout llSet;
    RelativeLayout rlShake;
    RelativeLayout rlSpeed;
    RelativeLayout rlLowPower;
    RelativeLayout rlSound;
    SwipeRefreshLayout srlView;
    LinearLayout llShakeSensitivity;
    EditText edtSpeedValue;
    LinearLayout llSpeedValue;
    ImageView ivOutAlarm;
    RelativeLayout rlOutAlarm;
    ImageView ivIndicatorLight;
    RelativeLayout rlIndicatorLight;

    private View llAlarmList;
    private TextView tvRange;

    /**
     * Read once in initData. Every request on this page uses this imei, even if the current device
     * changes while the page is open.
     */
    private String mImei;
    /*查询的时间段，手机时区 "yyyy-MM-dd HH:mm:ss"*/
    private String startTime, endTime;
    /**
     * The adapter holds this same list. Change it in place and never reassign it, or the adapter
     * keeps showing the old list.
     */
    private List<ProtoTwo.AlarmInfo> alarmBeans;
    private AlarmAdapter mAdapter;

    /*报警设置：各项开关，震动灵敏度 1 低 2 中 3 高*/
    private boolean isShake, isSpeed, isLowPower, isSound, isOutAlarm, isIndicatorLight;
    /**
     * Defaults to medium. It keeps its last value when the device reports shake off, so turning
     * shake back on offers that level.
     */
    private int shakeValue = 2;

    @Override
    protected AlarmPresenter createPresenter() {
        return new AlarmPresenterFactory(this, this).create();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_alarm;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        getToolbar().setVisibility(View.GONE);
        getViewBar().setVisibility(View.GONE);
        llAlarmList = findViewById(R.id.ll_alarm_list);
        tvRange = findViewById(R.id.tv_range);
        for (int id : new int[]{R.id.iv_back, R.id.tv_screen, R.id.tv_delete_all}) {
            findViewById(id).setOnClickListener(this::onViewClicked);
        }
    }

    @Override
    protected void initData() {
        mImei = AccountUtils.getDeviceImei();
        String devType = AccountUtils.getDeviceType();
        int state = AccountUtils.getDeviceState();
        int mode = AccountUtils.getDeviceMode();
        rlShake.setVisibility(FunctionType.allowFunctionWithDeivceType(FunctionType.Alarm_Shake, devType, state, mode) ? View.VISIBLE : View.GONE);
        rlSpeed.setVisibility(FunctionType.allowFunctionWithDeivceType(FunctionType.Alarm_Speed, devType, state, mode) ? View.VISIBLE : View.GONE);
        rlLowPower.setVisibility(FunctionType.allowFunctionWithDeivceType(FunctionType.Alarm_Low_Battery, devType, state, mode) ? View.VISIBLE : View.GONE);
        rlOutAlarm.setVisibility(FunctionType.allowFunctionWithDeivceType(FunctionType.Alarm_Power_Off, devType, state, mode) ? View.VISIBLE : View.GONE);
        rlIndicatorLight.setVisibility(FunctionType.allowFunctionWithDeivceType(FunctionType.Alarm_Indicator_light, devType, state, mode) ? View.VISIBLE : View.GONE);
        // Must follow the row visibilities above, since the sensitivity and speed options show
        // only when their row is visible.
        showAlarmSet();

        alarmBeans = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        srlView.setColorSchemeResources(R.color.color_108EE9, R.color.color_108EE9);
        // Pull-to-refresh reloads the same startTime/endTime range.
        srlView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAlarmList();
            }
        });
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_status, recyclerView, false);
        TextView txtWrongStatus = emptyView.findViewById(R.id.txt_wrong_status);
        txtWrongStatus.setText(getString(R.string.txt_alarm_no_data));
        mAdapter = new AlarmAdapter(R.layout.item_alarm, alarmBeans);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(emptyView);
        // Wraps the one alarm in a list so single and bulk delete share the same confirm path.
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            ProtoTwo.AlarmInfo alarm = alarmBeans.get(position);
            List<ProtoTwo.AlarmInfo> alarms = new ArrayList<>();
            alarms.add(alarm);
            onDeleteAlarm(getString(R.string.txt_alarm_delete_hint), alarms);
            return true;
        });

        // Default range is the 7 days ending now.
        endTime = DateUtils.getTodayDateTime();
        startTime = DateUtils.timedate(DateUtils.data_2(endTime) - SEVEN_DAYS);
        getAlarmList();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_screen:
                startActivityForResult(new Intent(this, AlarmTimeScreenActivity.class), REQUEST_TIME_SCREEN);
                break;
            case R.id.tv_delete_all:
                if (alarmBeans.isEmpty()) {
                    ToastUtils.show(getString(R.string.txt_alarm_no_data));
                    return;
                }
                // A copy, so a refresh that clears alarmBeans before the user confirms doesn't
                // empty the list being deleted.
                onDeleteAlarm(getString(R.string.txt_alarm_delete_all_hint), new ArrayList<>(alarmBeans));
                break;
            case R.id.iv_alarm_set:
                // Switches between the alarm list and the settings panel.
                if (llSet.getVisibility() == View.VISIBLE) {
                    llSet.setVisibility(View.GONE);
                    llAlarmList.setVisibility(View.VISIBLE);
                } else {
                    llAlarmList.setVisibility(View.GONE);
                    llSet.setVisibility(View.VISIBLE);
                    // Fetched on every open, so local toggles that were never saved are
                    // overwritten by the device's values.
                    getAlarmSetMessage();
                }
                break;
            case R.id.txt_low:
                // Sensitivity levels are 1 low, 2 medium, 3 high. The same numbers are sent in
                // submitAlarmSet.
                shakeValue = 1;
                showAlarmSet();
                break;
            case R.id.txt_medium:
                shakeValue = 2;
                showAlarmSet();
                break;
            case R.id.txt_high:
                shakeValue = 3;
                showAlarmSet();
                break;
            case R.id.iv_shake:
                isShake = !isShake;
                showAlarmSet();
                break;
            case R.id.iv_speed:
                isSpeed = !isSpeed;
                showAlarmSet();
                break;
            case R.id.iv_low_power:
                isLowPower = !isLowPower;
                showAlarmSet();
                break;
            case R.id.iv_sound:
                isSound = !isSound;
                showAlarmSet();
                break;
            case R.id.iv_out_alarm:
                isOutAlarm = !isOutAlarm;
                showAlarmSet();
                break;
            case R.id.iv_indicator_light:
                isIndicatorLight = !isIndicatorLight;
                showAlarmSet();
                break;
            case R.id.btn_save_set:
                submitAlarmSet();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter, or one with no data, keeps the current range.
        if (requestCode == REQUEST_TIME_SCREEN && resultCode == RESULT_OK && data != null) {
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            getAlarmList();
        }
    }

    /*报警列表：平台按北京时间查询*/
    private void getAlarmList() {
        // Set before the network check, so the range shows even when offline.
        tvRange.setText(startTime + " ~ " + endTime);
        if (!Utils.isNetworkAvailable(this)) {
            // A pull may have started the spinner, so stop it here too.
            srlView.setRefreshing(false);
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        showProgressDialog();
        // startTime/endTime are phone-time strings and are converted before being sent.
        getPresenter().getAlarmList(mImei, Utils.convertTime2String(Utils.convert2long(startTime)),
                Utils.convertTime2String(Utils.convert2long(endTime)));
    }

    /*确认后删除这些报警：每条报警按其 id 和所在日期删除*/
    private void onDeleteAlarm(String alert, final List<ProtoTwo.AlarmInfo> alarms) {
        AlertBean alertBean = new AlertBean();
        alertBean.setTitle(getString(R.string.tip));
        alertBean.setAlert(alert);
        alertBean.setType(0);
        new AlertAppDialog().show(getSupportFragmentManager(), alertBean, new AlertAppDialog.onAlertDialogChange() {
            @Override
            public void onConfirm() {
                // Network is checked when the user confirms, not when the dialog opens.
                if (!Utils.isNetworkAvailable(AlarmActivity.this)) {
                    ToastUtils.show(getString(R.string.network_hints));
                    return;
                }
                List<Integer> alarmIds = new ArrayList<>();
                List<String> alarmTimes = new ArrayList<>();
                // The two lists stay index-aligned: alarmIds[i] and alarmTimes[i] belong to the
                // same alarm.
                for (ProtoTwo.AlarmInfo alarm : alarms) {
                    alarmIds.add(alarm.getAid());
                    alarmTimes.add(alarm.getTime());
                }
                showProgressDialog();
                getPresenter().submitDeleteAlarm(alarmIds, alarmTimes);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void getAlarmSetMessage() {
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        showProgressDialog();
        getPresenter().getAlarmSetMessage(mImei);
    }

    /*保存报警设置：只发该型号有的项；关闭的项发 0，震动开时发灵敏度，超速开时发超速值*/
    private void submitAlarmSet() {
        String speedValue = edtSpeedValue.getText().toString().trim();
        // An empty speed blocks saving only when speed is on and its row is shown.
        if (isSpeed && rlSpeed.getVisibility() == View.VISIBLE && TextUtils.isEmpty(speedValue)) {
            ToastUtils.show(getString(R.string.txt_speed_value_hint));
            return;
        }
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        showProgressDialog();
        // The visibility flags tell the presenter which items this model has. Hidden items are not
        // sent.
        getPresenter().submitAlarmSet(mImei, rlShake.getVisibility() == View.VISIBLE, rlSpeed.getVisibility() == View.VISIBLE,
                rlLowPower.getVisibility() == View.VISIBLE, rlSound.getVisibility() == View.VISIBLE,
                isShake ? shakeValue : 0, isSpeed ? Integer.parseInt(speedValue) : 0, isLowPower ? 1 : 0, isSound ? 1 : 0,
                rlOutAlarm.getVisibility() == View.VISIBLE, isOutAlarm ? 1 : 0,
                rlIndicatorLight.getVisibility() == View.VISIBLE, isIndicatorLight ? 1 : 0);
    }

    private void showAlarmSet() {
        ivShake.setImageResource(isShake ? R.drawable.icon_on_message : R.drawable.icon_off_message);
        ivSpeed.setImageResource(isSpeed ? R.drawable.icon_on_message : R.drawable.icon_off_message);
        ivLowPower.setImageResource(isLowPower ? R.drawable.icon_on_message : R.drawable.icon_off_message);
        ivSound.setImageResource(isSound ? R.drawable.icon_on_message : R.drawable.icon_off_message);
        ivOutAlarm.setImageResource(isOutAlarm ? R.drawable.icon_on_message : R.drawable.icon_off_message);
        ivIndicatorLight.setImageResource(isIndicatorLight ? R.drawable.icon_on_message : R.drawable.icon_off_message);
        // Sub-options appear only when their switch is on and the row exists for this model.
        llShakeSensitivity.setVisibility(isShake && rlShake.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        llSpeedValue.setVisibility(isSpeed && rlSpeed.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        showLevel(txtLow, shakeValue == 1, R.drawable.bg_108ee9_2_left, R.drawable.bg_d7d7d7_2_left);
        showLevel(txtMedium, shakeValue == 2, R.drawable.bg_108ee9_center, R.drawable.bg_d7d7d7_center);
        showLevel(txtHigh, shakeValue == 3, R.drawable.bg_108ee9_2_right, R.drawable.bg_d7d7d7_2_right);
    }

    private void showLevel(TextView level, boolean selected, int selectedBackground, int background) {
        level.setBackgroundResource(selected ? selectedBackground : background);
        level.setTextColor(getResources().getColor(selected ? R.color.color_FFFFFF : R.color.color_333333));
    }

    @Override
    public void getAlarmListSuccess(int type, byte[] dataBytes) {
        // Both spinners stop before parsing, so they stop even when the bytes fail to parse.
        dismissProgressDialog();
        srlView.setRefreshing(false);
        try {
            ProtoTwo.AlarmInfoResponse response = ProtoTwo.AlarmInfoResponse.parseFrom(dataBytes);
            // Code 0 means success. Any other code shows its ErrorValue text and leaves the list
            // as it was.
            if (response.getCode().getNumber() == 0) {
                // Replaces the whole list rather than appending.
                alarmBeans.clear();
                alarmBeans.addAll(response.getInfoList());
                mAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getAlarmSetMessageSuccess(byte[] dataBytes) {
        dismissProgressDialog();
        try {
            ProtoOne.GetDeviceParamResponse response = ProtoOne.GetDeviceParamResponse.parseFrom(dataBytes);
            if (response.getCode().getNumber() == 0) {
                ProtoOne.DevParam param = response.getDevParam();
                // A shake value of 0 means off. Any positive value is taken as the sensitivity
                // level.
                isShake = param.getShakevalue() > 0;
                if (isShake) {
                    shakeValue = param.getShakevalue();
                }
                isSpeed = param.getSpeedvalue() > 0;
                // A speed of 0 means off and clears the field.
                edtSpeedValue.setText(isSpeed ? String.valueOf(param.getSpeedvalue()) : "");
                // These switches count as on only when the value is exactly 1.
                isLowPower = param.getLowpower() == 1;
                isSound = param.getSoundswitch() == 1;
                isOutAlarm = param.getOutlaram() == 1;
                isIndicatorLight = param.getIndicatorlight() == 1;
                showAlarmSet();
            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitAlarmSetSuccess(byte[] dataBytes) {
        dismissProgressDialog();
        try {
            ProtoOne.Response response = ProtoOne.Response.parseFrom(dataBytes);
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
    public void submitDeleteAlarmSuccess(int cmd, byte[] dataBytes) {
        dismissProgressDialog();
        try {
            ProtoOne.Response response = ProtoOne.Response.parseFrom(dataBytes);
            if (response.getCode().getNumber() == 0) {
                ToastUtils.show(getString(R.string.txt_operation_success));
                // Reloads the current range so the deleted alarms disappear.
                getAlarmList();
            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(int error_code, String error_msg) {
        // Any request can end here, so both the dialog and the pull spinner are stopped.
        dismissProgressDialog();
        srlView.setRefreshing(false);
        ToastUtils.show(error_msg);
    }
}
