/*
 * Shows and changes a device's location-reporting mode. On load it reads the device identifier and
 * type and asks the presenter for the current mode. When the reply arrives, it decodes it and
 * works out which optional modes the reported version allows. It then rebuilds the selectable list
 * and only then shows the confirm button. Tapping a row selects a mode and may open a time,
 * duration or notice dialog that fills tmpTime, mPowerSavingLong and mShowLong; confirm checks
 * these and submits them. After a successful submit, the device info is fetched again and stored
 * on the application object, and mode 6 also triggers a follow-up audio-record request.
 */
package com.pellerex.sulian.mvp.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jamlu.framework.base.BaseRxActivity;
import com.jamlu.framework.utils.DateUtils;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.adapter.LocationModeAdapter;
import com.pellerex.sulian.mvp.factory.presenterfactory.LocationModePresenterFactory;
import com.pellerex.sulian.mvp.model.bean.AlertBean;
import com.pellerex.sulian.mvp.model.bean.LocationModeBean;
import com.pellerex.sulian.mvp.presenter.LocationModePresenter;
import com.pellerex.sulian.mvp.view.ILocationModeView;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.FunctionType;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.weiget.AlertAppDialog;
import com.pellerex.sulian.weiget.SelectModelLongDialog;
import com.pellerex.sulian.weiget.SelectTimeDialog;

import java.util.ArrayList;
import java.util.List;

public class LocationModeActivity extends BaseRxActivity<LocationModePresenter> implements ILocationModeView {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private String mImei;
    private List<LocationModeBean> modeBeans;
    private LocationModeAdapter modeAdapter;
    /**
     * Currently chosen mode id. It starts at 1, is overwritten by the server reply and by row
     * taps, and is the value submitSetDeviceMode sends.
     */
    private int modeValue = 1;

    /**
     * Time string taken from the server reply or picked in the time dialog. A mode-6 submit
     * requires it, and it is shown in that row's title.
     */
    private String tmpTime;
    /**
     * Duration for mode 7, set from the reply or from the duration dialog. A value of 0 means none
     * has been chosen, and it blocks a mode-7 submit.
     */
    private int mPowerSavingLong = 0;
    /**
     * Label for the duration that is appended to the mode-7 row title, for example the
     * three-minute string when the duration is 180.
     */
    private String mShowLong;

    /**
     * Both flags are derived from the version in the mode reply. setModeUI uses the first to offer
     * mode 7 for general types and the second to offer mode 8 for the second literal type.
     */
    private boolean isShowPowerSavingMode = false;
    private boolean isShowRollMode = false;

    /**
     * Recomputed on each submit and true only for mode 6, so that a successful reply knows whether
     * to send the audio-record request.
     */
    private boolean isNeedCloseAudioRecord = false;

    private String deviceType;
    /**
     * A reused single-element list for the refresh call.
     */
    private List<String> imeiList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected LocationModePresenter createPresenter() {
        return new LocationModePresenterFactory(this, this).create();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_location_mode;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.function_name_6);
    }

    @Override
    protected void initData() {
        modeBeans = new ArrayList<>();
        imeiList = new ArrayList<>();
        // Upper-cased so the literal type comparisons in setModeUI and in the dialog callbacks
        // match regardless of the stored case.
        deviceType = AccountUtils.getDeviceType().toUpperCase();
        mImei = AccountUtils.getDeviceImei();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        modeAdapter = new LocationModeAdapter(R.layout.item_location_mode, modeBeans);
        recyclerView.setAdapter(modeAdapter);

        modeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is single: every row is cleared before the tapped one is marked.
                // modeValue takes the row's id at once, before any follow-up dialog is answered;
                // submitSetDeviceMode later rejects mode 6 or 7 if the dialog left its value
                // empty.
                for (LocationModeBean modeBean : modeBeans) {
                    modeBean.setSelect(false);
                }
                modeBeans.get(position).setSelect(true);
                modeAdapter.notifyDataSetChanged();
                modeValue = modeBeans.get(position).getId();

                onSelectMode();
            }
        });
        //暂时隐藏保存按钮，等获取到返回信息再显示
        btnConfirm.setVisibility(View.GONE);
        // The list stays empty until the reply arrives, because setModeUI depends on the
        // version-derived flags.
        getLocationMode();

    }

    private void getLocationMode () {
        // Without a network, only a toast is shown; no request is sent and no progress dialog
        // starts.
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        showProgressDialog();
        getPresenter().getLocationMode(mImei);
    }


    private void submitSetDeviceMode () {
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        // Mode 7 needs a duration and mode 6 needs a time. If either is missing, the submit stops
        // with a hint before any request is made.
        if (modeValue == 7 && mPowerSavingLong == 0) {
            ToastUtils.show(getString(R.string.txt_select_power_saving_long));
            return;
        }
        if (modeValue == 6 && TextUtils.isEmpty(tmpTime)) {
            ToastUtils.show(getString(R.string.txt_select_sleep_long));
            return;
        }
        // Recomputed on every submit, so a flag from an earlier mode-6 attempt does not carry
        // over.
        if (modeValue == 6){
            isNeedCloseAudioRecord = true;
        } else {
            isNeedCloseAudioRecord = false;
        }

        Log.e("kang","imei="+mImei+", mode="+modeValue+", temTime="+tmpTime+", long="+mPowerSavingLong);
        showProgressDialog();
        // All four values are sent whatever the mode; for example, mode 1 still passes the last
        // tmpTime and duration.
        getPresenter().submitSetMode(mImei, modeValue, tmpTime, mPowerSavingLong);
    }

    private void submitCloseAudioRecord () {
        if (!Utils.isNetworkAvailable(this)){
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        // Sends the value 0 with the device identifier; it is reached only after a successful
        // mode-6 submit.
        getPresenter().submitCloseAudioRecord(mImei, 0);
    }

    private void setModeUI () {
        // The list is rebuilt from scratch on each call, and which ids appear depends on the
        // device type and the two version flags. For example, a general type with
        // isShowPowerSavingMode false and both FunctionType checks true yields rows 1 and 6.
        modeBeans.clear();
        if (deviceType.equals("D5")){
            modeBeans.add(new LocationModeBean(1, getString(R.string.location_mode_0), getString(R.string.location_mode_hint_0), false));
        } else if (deviceType.equals("SK7A")) {
            // For this type, the mode-7 row uses the first title string. That is why the title
            // updates below and in setPowerSavingMode pick the title string according to the type.
            modeBeans.add(new LocationModeBean(7, getString(R.string.location_mode_0), getString(R.string.location_mode_hint_2), false));
            if (isShowRollMode){
                modeBeans.add(new LocationModeBean(8, getString(R.string.location_mode_2), getString(R.string.location_mode_hint_3), false));
            }
        } else if (FunctionType.isModeForSuperPower(deviceType)){
            modeBeans.add(new LocationModeBean(1, getString(R.string.location_mode_0), getString(R.string.location_mode_hint_0), false));
            modeBeans.add(new LocationModeBean(7, getString(R.string.location_mode_2), getString(R.string.location_mode_hint_2), false));
            modeBeans.add(new LocationModeBean(8, getString(R.string.location_mode_3), getString(R.string.location_mode_hint_3), false));
        } else {
            if (FunctionType.isFourPerionLocationShow(deviceType, 1))
                modeBeans.add(new LocationModeBean(1, getString(R.string.location_mode_0), getString(R.string.location_mode_hint_0), false));
            if (isShowPowerSavingMode)
                modeBeans.add(new LocationModeBean(7, getString(R.string.location_mode_2), getString(R.string.location_mode_hint_2), false));
            if (FunctionType.isFourPerionLocationShow(deviceType, 6))
                modeBeans.add(new LocationModeBean(6, getString(R.string.location_mode_1), getString(R.string.location_mode_hint_1), false));
        }

        // Re-applies the duration label after the rebuild, because the new beans carry only their
        // base titles. It is skipped while the duration is 0.
        if (modeValue == 7){
            if (deviceType.equals("SK7A")){
                if (mPowerSavingLong != 0){
                    for (LocationModeBean modeBean : modeBeans) {
                        if (modeBean.getId() == 7){
                            modeBean.setTitle(getString(R.string.location_mode_0) + " ("+mShowLong+")");
                        }
                    }
                }
            } else {
                if (mPowerSavingLong != 0){
                    for (LocationModeBean modeBean : modeBeans) {
                        if (modeBean.getId() == 7){
                            modeBean.setTitle(getString(R.string.location_mode_2) + " ("+mShowLong+")");
                        }
                    }
                }
            }

        }


        // Marks only the first row whose id equals modeValue. If no row matches, for example when
        // the reported mode is not offered for this type, nothing is selected.
        for (LocationModeBean modeBean : modeBeans) {
            if (modeBean.getId() == modeValue){
                modeBean.setSelect(true);
                if (modeValue == 6) {
                    modeBean.setTitle(getString(R.string.location_mode_1) + "(" + tmpTime + ")");
                }
                break;
            }
        }

        modeAdapter.notifyDataSetChanged();
    }

    private void onSelectMode () {
        // Mode 1 has no follow-up step: 6 asks for a time, 7 for a duration, and 8 shows a notice.
        switch (modeValue) {
            case 6:
                setSleepMode();
                break;
            case 7:
                setPowerSavingMode();
                break;
            case 8:
                onAlermForSetMode();
                break;
        }
    }

    private void setSleepMode () {
        SelectTimeDialog selectTimeDialog = new SelectTimeDialog();
        // The current tmpTime is passed in as the dialog's starting value. A chosen time replaces
        // it and then leads to the confirmation notice.
        selectTimeDialog.show(getSupportFragmentManager(), tmpTime, new SelectTimeDialog.onSelectTimeChange() {
            @Override
            public void onSelectTime(String time) {
                tmpTime = time;
                onAlermForSetMode();
            }
        });
    }

    /**
     * 选择模式后提示
     */
    private void onAlermForSetMode () {
        AlertBean alertBean = new AlertBean();
        alertBean.setTitle(getString(R.string.tip));
        // Only modes 6 and 8 get specific text; for any other mode, the alert text is left unset.
        if (modeValue == 6) {
            alertBean.setAlert(getString(R.string.txt_set_prompt));
        } else if (modeValue == 8) {
            if (FunctionType.isModeForSuperPower(deviceType)){
                alertBean.setAlert(getString(R.string.txt_super_call_the_roll_mode_prompt));
            } else
                alertBean.setAlert(getString(R.string.txt_call_the_roll_mode_prompt));
        }
        alertBean.setType(0);
        AlertAppDialog dialog = new AlertAppDialog();
        dialog.show(getSupportFragmentManager(), alertBean, new AlertAppDialog.onAlertDialogChange() {
            @Override
            public void onConfirm() {
                // Confirming a mode-6 notice writes the chosen time into that row's title.
                // Cancelling changes nothing on screen, but tmpTime already holds the new time.
                if (modeValue == 6){
                    for (LocationModeBean modeBean : modeBeans) {
                        if (modeBean.getId() == 6) {
                            modeBean.setTitle(getString(R.string.location_mode_1) + "(" + tmpTime + ")");
                            break;
                        }
                    }
                    modeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void setPowerSavingMode () {
        SelectModelLongDialog longDialog = new SelectModelLongDialog();
        // The device type is handed to the dialog, which returns both the numeric duration and its
        // display text.
        longDialog.show(getSupportFragmentManager(), deviceType, new SelectModelLongDialog.onSelectModeLongChange() {
            @Override
            public void onSelectModeLong(int time, String longShow) {
                modeValue = 7;
                // Both values are stored. A returned duration of 0 updates no title, and the
                // submit then refuses mode 7.
                mPowerSavingLong = time;
                mShowLong = longShow;
                if (deviceType.equals("SK7A")){
                    if (mPowerSavingLong != 0){
                        for (LocationModeBean modeBean : modeBeans) {
                            if (modeBean.getId() == 7){
                                modeBean.setTitle(getString(R.string.location_mode_0) + " ("+mShowLong+")");
                            }
                        }
                    }
                } else {
                    if (mPowerSavingLong != 0){
                        for (LocationModeBean modeBean : modeBeans) {
                            if (modeBean.getId() == 7){
                                modeBean.setTitle(getString(R.string.location_mode_2) + " ("+mShowLong+")");
                            }
                        }
                    }
                }

                modeAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void getLocationModeSuccess(byte[] body) {
        dismissProgressDialog();
        try {
            ProtoOne.GetLocModeResponse response = ProtoOne.GetLocModeResponse.parseFrom(body);
            // A code number of 0 means success. Any other number is turned into a message by
            // ErrorValue, and the list and confirm button stay hidden.
            if (response.getCode().getNumber() == 0){
                modeValue = response.getMode();
                tmpTime = response.getTimer();
                // A reported mode of 0 is shown and submitted as mode 1.
                if (modeValue == 0) modeValue = 1;
                if (modeValue == 7) {
                    mPowerSavingLong = response.getValue();
                    // For example, 180 gives the three-minute label, 300 the five-minute label,
                    // and 120 becomes "120" followed by the seconds string.
                    if (mPowerSavingLong == 180) {
                        mShowLong = getString(R.string.txt_three_min);
                    } else if (mPowerSavingLong == 300) {
                        mShowLong = getString(R.string.txt_five_min);
                    } else {
                        mShowLong = mPowerSavingLong + getString(R.string.txt_second);
                    }
                }

                String version = response.getVersion();
                // The version is split on spaces, and its second and third tokens are joined as a
                // timestamp; for example, "v A B" gives "A B". Each flag turns on only when that
                // timestamp is later than its own fixed cutoff, and a version without a space
                // clears both flags.
                if (version.contains(" ")){
                    String[] split = version.split(" ");
                    String timeTmp = split[1] + " " + split[2];
                    if (!TextUtils.isEmpty(timeTmp)) {
                        if (DateUtils.data_2("2019-05-01 00:00:00") < DateUtils.data_3(timeTmp)) {
                            isShowPowerSavingMode = true;
                        } else {
                            isShowPowerSavingMode = false;
                        }
                        if (DateUtils.data_2("2019-06-01 00:00:00") < DateUtils.data_3(timeTmp)) {
                            isShowRollMode = true;
                        } else {
                            isShowRollMode = false;
                        }
                    }
                } else {
                    isShowPowerSavingMode = false;
                    isShowRollMode = false;
                }
                // Only now is the list built and the confirm button shown, once both flags are
                // final.
                setModeUI();
                btnConfirm.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (Exception e) {
            // Any decode failure is printed and leaves the screen as it was, with the progress
            // dialog already dismissed.
            e.printStackTrace();
        }



    }

    @Override
    public void errorResponse(int code, String message) {
        // Shared by the requests on this screen, so it dismisses the progress dialog for whichever
        // call failed.
        dismissProgressDialog();
        ToastUtils.show(message);
    }

    @Override
    public void submitSetModeSuccess(byte[] body) {
        dismissProgressDialog();
        try {
            ProtoOne.Response response = ProtoOne.Response.parseFrom(body);
            if (response.getCode().getNumber() == 0){
                ToastUtils.show(getString(R.string.txt_set_success));
                // The device info is fetched again half a second later through the button's
                // message queue; onRefreshDeviceDataSuccess stores the result.
                btnConfirm.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefreshDeviceData();
                    }
                }, 500);
                // Both the flag and the current mode must still be 6, so a mode change between the
                // submit and the reply skips the audio-record request.
                if (isNeedCloseAudioRecord && modeValue == 6){
                    submitCloseAudioRecord();
                }
            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void submitCloseAudioRecordSuccess(byte[] body) {
        dismissProgressDialog();
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        submitSetDeviceMode();
    }

    private void onRefreshDeviceData() {
        if (!Utils.isNetworkAvailable(this)) {
            com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.network_hints));
            return;
        }
        // Cleared first so that each refresh sends exactly this device's identifier.
        imeiList.clear();
        imeiList.add(mImei);
        showProgressDialog();
        getPresenter().onRefreshDeviceData(imeiList);
    }

    @Override
    public void onRefreshDeviceDataSuccess(byte[] body) {
        dismissProgressDialog();
        try {
            ProtoOne.GetDeviceInfoResponse response = ProtoOne.GetDeviceInfoResponse.parseFrom(body);
            if (response.getCode().getNumber() == 0) {
                // Only the first info entry is stored on the application object; an empty list
                // leaves the stored info unchanged.
                if (response.getInfoCount() > 0) {
                    MyApplication.getInstance().setCarInfo(response.getInfo(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
