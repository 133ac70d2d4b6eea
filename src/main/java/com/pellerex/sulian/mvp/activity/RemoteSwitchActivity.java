/*
 * Lets the user switch a device on or off remotely and submit that choice through the presenter.
 * initData reads the device IMEI, ICCID and type, then asks for the timer-switch state and the SIM
 * details. The success callbacks fill responseCode, cardType, smsCount, mCno, isOpenTimeSwitch and
 * isTimeSwitchSuccess. onOpenOrCloseConfirm checks those fields before a confirm dialog leads to
 * submitRemoteSwitch. A one-minute gap between submits is kept through the timestamp stored under
 * "set_remote_time".
 */
package com.pellerex.sulian.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jamlu.framework.base.BaseRxActivity;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.factory.presenterfactory.RemoteSwitchPresenterFactory;
import com.pellerex.sulian.mvp.model.bean.AlertBean;
import com.pellerex.sulian.mvp.model.bean.IccidBean;
import com.pellerex.sulian.mvp.model.bean.SimCardBean;
import com.pellerex.sulian.mvp.model.bean.SimCardInfoBean;
import com.pellerex.sulian.mvp.model.bean.SimCardInfoPutBean;
import com.pellerex.sulian.mvp.presenter.RemoteSwitchPresenter;
import com.pellerex.sulian.mvp.view.IRemoteSwitchView;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.proto.ProtoTwo;
import com.pellerex.sulian.utils.AESUtils;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.Base64Utils;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.weiget.AlertAppDialog;

import java.util.Calendar;

public class RemoteSwitchActivity extends BaseRxActivity<RemoteSwitchPresenter> implements IRemoteSwitchView {

    /**
     * Request code for TimeSwitchActivity; onActivityResult reloads timer state only when a result
     * comes back with this code.
     */
    private static final int INTENT_TIME = 10;

    private String mImei;
    /**
     * Target state sent on submit: 1 shows the on icon and 0 the off icon, and onOpenOrClose flips
     * between the two.
     */
    private int mState = 1;
    private String mCno;
    private String mIccid;

    /**
     * Time in milliseconds of the last submit, used for the one-minute wait; error paths set it
     * back to 0 so a failed request does not hold the user off.
     */
    private long tick = 0;
    /**
     * Remaining SMS count (sent minus used), filled only when the SIM query returns code 0.
     */
    private int smsCount = 0;
    /**
     * Stays -1 until a SIM info response is parsed; onOpenOrCloseConfirm treats -1 as "not loaded
     * yet".
     */
    private int responseCode = -1;
    /**
     * True when the device reports a timer mode with at least one timer, which blocks the remote
     * switch.
     */
    private boolean isOpenTimeSwitch = false;
    /**
     * Card type from the SIM response; type 6 skips the remaining-SMS check.
     */
    private int cardType = 1;
    private String mBeforTime;
    private String devType;

    /**
     * False for the automatic load in initData, so that load shows no progress dialog; set true
     * once the user taps the timer entry or returns from the timer screen.
     */
    private boolean isShowDialog = false;
    /**
     * Set after one successful timer fetch; from then on, tapping the timer entry opens
     * TimeSwitchActivity instead of fetching again.
     */
    private boolean isTimeSwitchSuccess = false;

    @Override
    protected RemoteSwitchPresenter createPresenter() {
        return new RemoteSwitchPresenterFactory(this, this).create();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        getToolbar().setVisibility(View.GONE);
        getViewBar().setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mImei = AccountUtils.getDeviceImei();
        mIccid = AccountUtils.getDeviceIccid();
        // Upper-cased so the model checks in onOpenOrCloseConfirm match regardless of case.
        devType = AccountUtils.getDeviceType().toUpperCase();
        getTimeSwitch();
        getSimInfo();
    }

    private void onCheckOpenOrClose() {
        // The on icon is the default, so any mState other than 0 or 1 still shows "on".
        ivSwitch.setImageResource(R.drawable.icon_on_message);
        switch (mState){
            case 0:
                // 关闭
                ivSwitch.setImageResource(R.drawable.icon_off_message);
                break;
            case 1:
                // 打开
                ivSwitch.setImageResource(R.drawable.icon_on_message);
                break;
        }
    }

    private void getTimeSwitch(){
        if (!Utils.isNetworkAvailable(this)){
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        // The dialog pairs with the dismiss in getTimeSwitchSuccess, which also checks
        // isShowDialog.
        if (isShowDialog)
            showProgressDialog();
        getPresenter().getTimeSwitch(mImei);
    }

    private void getSimInfo(){

        if (!Utils.isNetworkAvailable(this)){
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }

        showProgressDialog();
        getPresenter().getSimInfo(mIccid);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the click routing; ivSwitch is null until this has run.
        ButterKnife.bind(this);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_remote_switch;
    }

    @OnClick({R.id.iv_back, R.id.tv_time_switch, R.id.iv_switch, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_time_switch:
                // Devices in mode 6 cannot use the timer screen at all.
                if (AccountUtils.getDeviceMode()==6){
                    ToastUtils.show(getString(R.string.txt_time_switch_mode_error));
                    return;
                }
                // If the first timer fetch failed or has not returned, a tap retries it with a
                // dialog instead of opening the screen.
                if (isTimeSwitchSuccess)
                    startActivityForResult(new Intent(this, TimeSwitchActivity.class), INTENT_TIME);
                else {
                    isShowDialog = true;
                    getTimeSwitch();
                }
                break;
            case R.id.iv_switch:
                onOpenOrClose();
                break;
            case R.id.btn_save:
                onOpenOrCloseConfirm();
                break;
        }
    }

    private void onOpenOrClose() {
        if (mState == 1){
            mState = 0;
        }else {
            mState = 1;
        }
        onCheckOpenOrClose();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == INTENT_TIME){
            // Timers may have been edited, so the state is reloaded to keep isOpenTimeSwitch
            // current.
            isShowDialog = true;
            getTimeSwitch();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onOpenOrCloseConfirm() {

        // SIM info never arrived or failed to parse, so the query is started again and the user is
        // asked to wait.
        if (responseCode == -1){
            getSimInfo();
            ToastUtils.show(getString(R.string.txt_get_sim_info));
            return;
        }

        // 校验设备类型
        if (devType.equals("D5") || devType.equals("D5S") || devType.equals("D5SN")){
            ToastUtils.show(getString(R.string.txt_remote_switch_d5));
            return;
        }

        if (devType.equals("D8") || devType.equals("D8N")) {
            ToastUtils.show(getString(R.string.txt_remote_switch_d8));
            return;
        }

        // Only codes 0 and 1 from the SIM query allow switching; any other code shows the
        // unsupported message.
        if (responseCode == 0 || responseCode == 1){
            if (isOpenTimeSwitch){
                ToastUtils.show(getString(R.string.txt_remote_switch_error));
                return;
            }

            // 校验剩余短信条数
            if (responseCode == 0 && cardType!=6){
                if (smsCount >0 && smsCount<=2){
                    ToastUtils.show(getString(R.string.txt_no_sms));
                }
                if (smsCount<=0){
                    ToastUtils.show(getString(R.string.txt_sms_count));
                    return;
                }
            }

            // 显示提示框
            AlertBean bean = new AlertBean();
            bean.setType(0);
            // The dialog text matches the state about to be sent, not the current one.
            if (mState == 1)
                bean.setAlert(getString(R.string.txt_open_confirm));
            else
                bean.setAlert(getString(R.string.txt_close_confirm));
            // The submit runs only from onConfirm; cancelling leaves mState toggled but sends
            // nothing.
            new AlertAppDialog().show(getSupportFragmentManager(), bean, new AlertAppDialog.onAlertDialogChange() {
                @Override
                public void onConfirm() {
                    submitRemoteSwitch();
                }

                @Override
                public void onCancel() {

                }
            });

        }else {
            ToastUtils.show(getString(R.string.txt_is_not_function));
        }
    }

    private void submitRemoteSwitch() {
        if (!Utils.isNetworkAvailable(this)){
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }

        // 获取短暂存储的上一次关闭或打开的时间
        if (!TextUtils.isEmpty(mBeforTime = MyApplication.getSpUtils().getString("set_remote_time")))
            tick = Long.valueOf(mBeforTime);
        // Example: last submit at 10:00:00 and now 10:00:30 gives 30000 ms, at most 60000, so only
        // a toast; at 10:01:01 it is 61000 ms and the request is sent.
        long after = Calendar.getInstance().getTimeInMillis() - tick;
        if (after>1000 * 60){
            // tick is set before the request goes out; submitRemoteSwitchSuccess later stores it,
            // or 0 on failure.
            tick = Calendar.getInstance().getTimeInMillis();
            showProgressDialog();
            getPresenter().submitRemoteSwitch(mImei, mCno, mState);
        }else {
            ToastUtils.show(getString(R.string.txt_close_open_minuter));
        }
    }

    @Override
    public void getSimInfoSuccess(int responseCode, byte[] data) {
        dismissProgressDialog();
        try {
            final ProtoTwo.GetSimInfoResponse response = ProtoTwo.GetSimInfoResponse.parseFrom(data);
            // The raw code is kept even when it is not 0 or 1, so a later confirm shows the
            // unsupported message.
            this.responseCode = response.getCode().getNumber();
            this.cardType = response.getCardType();
            if (response.getCode().getNumber() == 0){
                mCno = response.getCno();
                // Example: 100 sent and 98 used gives smsCount 2.
                smsCount = response.getSsms() - response.getRsms();
            }else if (response.getCode().getNumber() == 1) {
                // Code 1 means the card number comes from a second query; the dialog stays up
                // until getSimInfoForYcSuccess dismisses it.
                showProgressDialog();
                IccidBean bean = new IccidBean();
                bean.setICCID(mIccid);
                // The ICCID goes as JSON, AES-encrypted and Base64-encoded, into the Parameters
                // field of a QueryCard request.
                String con = new Gson().toJson(bean);
                // 加密
                con = AESUtils.encryptString2Base64(con,
                        "YOUR_AES_KEY",
                        "YOUR_AES_IV");
                SimCardInfoPutBean putBean = new SimCardInfoPutBean();
                putBean.setAPIID("YOUR_API_ID");
                putBean.setMethod("QueryCard");
                putBean.setParameters(con);
                getPresenter().getSimCardInfo(putBean);
            }else {
                ToastUtils.show(getString(R.string.txt_sim_info_error));
            }
        } catch (InvalidProtocolBufferException e) {
            // On a parse failure nothing is updated, so responseCode keeps its earlier value.
            e.printStackTrace();
        }
    }

    @Override
    public void getSimInfoForYcSuccess(SimCardBean bean) {
        dismissProgressDialog();
        // 解密
        String jsonAes = AESUtils.decryptByte2String(Base64Utils.decode(bean.getContent()),
                "YOUR_AES_KEY",
                "YOUR_AES_IV");
        try {
            mCno = new Gson().fromJson(jsonAes, SimCardInfoBean.class).getMSISDN();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(int result, String msg) {
        dismissProgressDialog();
        // Only the in-memory tick is reset; the stored timestamp is not changed here.
        tick = 0;
        ToastUtils.show(msg);
    }

    @Override
    public void onErrorCode() {
        dismissProgressDialog();
    }

    @Override
    public void submitRemoteSwitchSuccess(int responseCode, byte[] data) {
        dismissProgressDialog();
       try {
            ProtoTwo.RemoteSwitchResponse response = ProtoTwo.RemoteSwitchResponse.parseFrom(data);
            // On success tick keeps the submit time; on any other code it is cleared, and the
            // server message is shown, or a text looked up from the code if that message is empty.
            if (response.getCode().getNumber()==0){
                ToastUtils.show(getString(R.string.txt_operation_success_ex));
            }else {
                tick = 0;
                String msg = response.getMsg();
                if (!TextUtils.isEmpty(msg))
                    ToastUtils.show(msg);
                else
                    ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
            // Stored after both outcomes; a stored "0" makes the next gap huge, so a retry after a
            // failure is allowed at once.
            MyApplication.getSpUtils().put("set_remote_time", String.valueOf(tick));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getTimeSwitchSuccess(byte[] data) {
        // Dismisses only a dialog that getTimeSwitch actually showed.
        if (isShowDialog)
            dismissProgressDialog();
        try {
            ProtoOne.GetTimerSwitchResponse response = ProtoOne.GetTimerSwitchResponse.parseFrom(data);
            if (response.getCode().getNumber()==0){
                // A missing mode or a timer count of 0 both clear isOpenTimeSwitch.
                if (response.hasMode()){
                    if (response.getTimerCount()>0){
                        // 已经开启多定时
                        isOpenTimeSwitch = true;
                    }else {
                        isOpenTimeSwitch = false;
                    }
                }else {
                    isOpenTimeSwitch = false;
                }
                // Reached only for code 0; an error code leaves the flag as it was, so the next
                // tap fetches again.
                isTimeSwitchSuccess = true;
            }else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigned in RemoteSwitchActivity_ViewBinding and cleared again by its unbind.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_time_switch)
    TextView tvTimeSwitch;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.btn_save)
    Button btnSave;
}
