/*
 * Shows a grid of functions for the currently selected device and turns each tap into an activity
 * launch, a toast, or a confirmed command sent through FunctionPresenter. addFunctionData rebuilds
 * the grid from MyApplication's device whenever the fragment resumes or becomes visible, and the
 * bean ids it adds are the same ids onFunctionClick switches on. Restart and find-device commands
 * pass through an AlertAppDialog and then the presenter, whose results return through the
 * IFunctionView callbacks that parse a protobuf Response. At start-up a 20:3 banner ad is added
 * into adContainer, with a placeholder view shown if the ad fails to load.
 */
package com.pellerex.sulian.mvp.fragment.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mobads.sdk.api.ActionBarColorTheme;
import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.baidu.mobads.sdk.api.AppActivity;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jamlu.framework.utils.DateUtils;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.activity.AlarmActivity;
import com.pellerex.sulian.mvp.activity.DeviceDetailActivity;
import com.pellerex.sulian.mvp.activity.FenceActivity;
import com.pellerex.sulian.mvp.activity.HistoryTrackAmapActivity;
import com.pellerex.sulian.mvp.activity.HistoryTrackBaiduActivity;
import com.pellerex.sulian.mvp.activity.HistoryTrackGoogleActivity;
import com.pellerex.sulian.mvp.activity.LocationModeActivity;
import com.pellerex.sulian.mvp.activity.MileageStatisticsActivity;
import com.pellerex.sulian.mvp.activity.OilElectricControlActivity;
import com.pellerex.sulian.mvp.activity.OperatingActivity;
import com.pellerex.sulian.mvp.activity.RealTimeLocationActivity;
import com.pellerex.sulian.mvp.activity.RealTimeTraceAmapActivity;
import com.pellerex.sulian.mvp.activity.RealTimeTraceBaiduActivity;
import com.pellerex.sulian.mvp.activity.RealTimeTraceGoogleActivity;
import com.pellerex.sulian.mvp.activity.RecordActivity;
import com.pellerex.sulian.mvp.activity.RemoteListenActivity;
import com.pellerex.sulian.mvp.activity.RemoteSwitchActivity;
import com.pellerex.sulian.mvp.activity.SimDetailActivity;
import com.pellerex.sulian.mvp.adapter.FunctionAdapter;
import com.pellerex.sulian.mvp.factory.presenterfactory.FunctionPresenterFactory;
import com.pellerex.sulian.mvp.fragment.AbstractFunctionFragment;
import com.pellerex.sulian.mvp.model.bean.AlertBean;
import com.pellerex.sulian.mvp.model.bean.FunctionBean;
import com.pellerex.sulian.mvp.presenter.FunctionPresenter;
import com.pellerex.sulian.mvp.view.IFunctionView;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.FunctionType;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.weiget.AlertAppDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能列表
 */
public class FunctionFragmentImpl extends AbstractFunctionFragment<FunctionPresenter> implements IFunctionView {

    public static final String TAG = "FunctionFragmentImpl";

    /**
     * Passed to bindBannerView with a 20:3 ratio, which sizes the banner's height from the screen
     * width.
     */
    private static final String AD_PLACE_ID_20_3 = "YOUR_AD_PLACE_ID"; // 比例: 20:3 的广告位 id

    @BindView(R.id.grid_view)
    GridView gridView;

    @BindView(R.id.rl_advert)
    RelativeLayout rlAdvert;

    @BindView(R.id.ad_container)
    RelativeLayout adContainer;

    @BindView(R.id.iv_clear_advert)
    ImageView ivClearAdvert;

    /**
     * Set in onCreateView by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place so the adapter keeps
     * the same list and notifyDataSetChanged is enough.
     */
    private List<FunctionBean> functionBeans;

    private FunctionAdapter mAdapter;

    /**
     * Device last read from MyApplication in addFunctionData; while it is null, grid taps only
     * show a please-select-device toast, so every click handler below may dereference it.
     */
    private ProtoOne.DeviceInfo mCardInfo;

    /**
     * Read once in initData, so onSeeHistoryTrack uses the value from fragment start, while
     * onRealTimeTrace rereads the preference on each confirm.
     */
    private String strLoginType = "0";

    private boolean isHasM2 = false;

    private boolean isHasC2 = false;

    private boolean isHasA7andA9 = false;

    private String mVersion; //记录版本的修改时间

    /**
     * Upper-cased device type of mCardInfo, or empty when there is no device; onDeviceVersion
     * reads it, so it must be set first.
     */
    private String devType;

    /**
     * Reset to false at the start of each rebuild and possibly set by onDeviceVersion; when true,
     * record (id 1) and remote audio (id 11) are left out of the grid.
     */
    private boolean isRestrict = false;//是否处于功能限制期间
    /**
     * Placeholder inflated in initBaiduAd and added to adContainer by onAdFailed.
     */
    private View mNoDataView;

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_function;
    }

    @Override
    protected FunctionPresenter createPresenter() {
        // The factory receives this fragment as the IFunctionView, so presenter results come back
        // to the callbacks below.
        return new FunctionPresenterFactory(getContext(), FunctionFragmentImpl.this).create();
    }

    @Override
    protected void initData() {
        // The list and adapter are created here, before onResume or setUserVisibleHint can call
        // addFunctionData, which depends on both.
        functionBeans = new ArrayList<>();
        strLoginType = MyApplication.getSpUtils().getString("login_type", "0");
        mAdapter = new FunctionAdapter(getContext(), R.layout.item_function, functionBeans);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap proceeds only when Utils.isButtonQuickClick returns true for the current
                // time, which filters repeated fast taps.
                if (Utils.isButtonQuickClick(System.currentTimeMillis())) {
                    if (mCardInfo == null) {
                        ToastUtils.show(getString(R.string.txt_please_device));
                        return;
                    }
                    // The bean id, not the grid position, selects the action, because the visible
                    // items vary by device type.
                    onFunctionClick(functionBeans.get(position).getId());
                }
            }
        });
        initBaiduAd();
    }

    /**
     * Rebuilds the grid for the current device: with no device all ids 0 to 11 are shown, a C2
     * gets a fixed six items including real-time trace (13), and other types get a base set plus
     * items allowed by FunctionType for their type, state and mode.
     */
    private void addFunctionData() {
        isRestrict = false;
        functionBeans.clear();
        mCardInfo = MyApplication.getInstance().getCarInfo();
        // Cleared so that onDeviceVersion and the checks below never see the type of a previously
        // selected device.
        devType = "";
        if (mCardInfo == null) {
            // With no device every common item is listed, though taps on them stop at the null
            // check in initData's click listener.
            functionBeans.add(new FunctionBean(0, getString(R.string.function_name_1), R.drawable.icon_function_1));
            functionBeans.add(new FunctionBean(1, getString(R.string.function_name_2), R.drawable.icon_function_2));
            functionBeans.add(new FunctionBean(2, getString(R.string.function_name_3), R.drawable.icon_function_3));
            functionBeans.add(new FunctionBean(3, getString(R.string.function_name_4), R.drawable.icon_function_4));
            functionBeans.add(new FunctionBean(4, getString(R.string.function_name_5), R.drawable.icon_function_5));
            functionBeans.add(new FunctionBean(5, getString(R.string.function_name_6), R.drawable.icon_function_6));
            functionBeans.add(new FunctionBean(6, getString(R.string.function_name_7), R.drawable.icon_function_7));
            functionBeans.add(new FunctionBean(7, getString(R.string.function_name_8), R.drawable.icon_function_8));
            functionBeans.add(new FunctionBean(8, getString(R.string.function_name_9), R.drawable.icon_function_9));
            functionBeans.add(new FunctionBean(9, getString(R.string.function_name_10), R.drawable.icon_function_10));
            functionBeans.add(new FunctionBean(10, getString(R.string.function_name_11), R.drawable.icon_function_11));
            functionBeans.add(new FunctionBean(11, getString(R.string.function_name_12), R.drawable.icon_function_12));
        } else {
            devType = mCardInfo.getDevType().toUpperCase();
            mVersion = mCardInfo.getVersionTime();
            // Must run before the isRestrict checks below, since it is what may turn restriction
            // on for this device.
            onDeviceVersion();
            if (devType.equals("C2")) {
                functionBeans.add(new FunctionBean(0, getString(R.string.function_name_1), R.drawable.icon_function_1));
                functionBeans.add(new FunctionBean(2, getString(R.string.function_name_3), R.drawable.icon_function_3));
                functionBeans.add(new FunctionBean(3, getString(R.string.function_name_4), R.drawable.icon_function_4));
                functionBeans.add(new FunctionBean(7, getString(R.string.function_name_8), R.drawable.icon_function_8));
                functionBeans.add(new FunctionBean(8, getString(R.string.function_name_9), R.drawable.icon_function_9));
                functionBeans.add(new FunctionBean(13, getString(R.string.function_name_14), R.drawable.icon_function_14));
            } else {
                functionBeans.add(new FunctionBean(0, getString(R.string.function_name_1), R.drawable.icon_function_1));
                // Record needs both a type that supports recording and no active restriction.
                if (FunctionType.isRecordFunction(devType) && !isRestrict)
                    functionBeans.add(new FunctionBean(1, getString(R.string.function_name_2), R.drawable.icon_function_2));
                functionBeans.add(new FunctionBean(2, getString(R.string.function_name_3), R.drawable.icon_function_3));
                functionBeans.add(new FunctionBean(3, getString(R.string.function_name_4), R.drawable.icon_function_4));
                functionBeans.add(new FunctionBean(4, getString(R.string.function_name_5), R.drawable.icon_function_5));
                // Location mode appears if either the four-period mode or the real-time mode is
                // allowed, matching the two branches in onFunctionClick case 5.
                if (FunctionType.allowFunctionWithDeivceType(FunctionType.FourPerionLocation, devType, mCardInfo.getState(), mCardInfo.getMode()) || FunctionType.allowFunctionWithDeivceType(FunctionType.RealTimeLocation, devType, mCardInfo.getState(), mCardInfo.getMode()))
                    functionBeans.add(new FunctionBean(5, getString(R.string.function_name_6), R.drawable.icon_function_6));
                if (FunctionType.allowFunctionWithDeivceType(FunctionType.Remote_switch, devType, mCardInfo.getState(), mCardInfo.getMode()))
                    functionBeans.add(new FunctionBean(6, getString(R.string.function_name_7), R.drawable.icon_function_7));
                functionBeans.add(new FunctionBean(7, getString(R.string.function_name_8), R.drawable.icon_function_8));
                functionBeans.add(new FunctionBean(8, getString(R.string.function_name_9), R.drawable.icon_function_9));
                functionBeans.add(new FunctionBean(9, getString(R.string.function_name_10), R.drawable.icon_function_10));
                functionBeans.add(new FunctionBean(10, getString(R.string.function_name_11), R.drawable.icon_function_11));
                if (FunctionType.isRemoteAudioFunction(devType) && !isRestrict)
                    functionBeans.add(new FunctionBean(11, getString(R.string.function_name_12), R.drawable.icon_function_12));
                // Find vehicle (id 12) is listed only for M2, which is also the only type
                // onDeviceLooking acts on.
                if (devType.equals("M2"))
                    functionBeans.add(new FunctionBean(12, getString(R.string.function_name_13), R.drawable.icon_function_13));
                // Id 14 uses a menu string and the fifteenth icon rather than a function_name
                // resource.
                if (FunctionType.allowFunctionWithDeivceType(FunctionType.ReplayControl, devType, mCardInfo.getState(), mCardInfo.getMode()))
                    functionBeans.add(new FunctionBean(14, getString(R.string.menu_name_6), R.drawable.icon_function_15));
            }
        }
        // Needed because the list was changed in place behind the adapter.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 根据设备版本时间判断是否处于限制期间
     */
    private void onDeviceVersion() {
        // Only a version with a space is parsed; the second and third space-separated parts are
        // joined back into a time, e.g. "a b c" gives "b c".
        if (mVersion.contains(" ")) {
            String[] vtimes = mVersion.split(" ");
            String vtime = vtimes[1] + " " + vtimes[2];
            // Only D5 and D5S types can become restricted, and only when their version time is at
            // or after the fixed cutoff time, both converted through DateUtils.
            if (!TextUtils.isEmpty(vtime) && ("D5".equals(devType) || "D5S".equals(devType))) {
                if (DateUtils.data_2("2020-09-16 00:00:00") <= DateUtils.data_3(vtime))
                    isRestrict = true;
            }
        }
    }


    @Override
    public void onResume() {
        // gridView is non-null only after ButterKnife has bound the view, so the rebuild is
        // skipped when the hint arrives before the view exists.
        if (getUserVisibleHint() && gridView != null) {
            addFunctionData();
            // Both visible paths write activity_status as false to the shared preferences after
            // rebuilding.
            MyApplication.getSpUtils().put("activity_status", false);
        }
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Handles becoming visible inside a pager, where onResume alone would not fire again; both
        // paths may run, which only rebuilds the list twice.
        if (isVisibleToUser && gridView != null) {
            addFunctionData();
            MyApplication.getSpUtils().put("activity_status", false);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 功能点击事件处理
     */
    private void onFunctionClick(int functionId) {
        // An empty stored IMEI stops every function with a select-device toast.
        if ("".equals(AccountUtils.getDeviceImei())) {
            ToastUtils.show(getString(R.string.txt_please_select_device));
            return;
        }
        switch (functionId) {
            case 0:  //sim详情
                startActivity(new Intent(getContext(), SimDetailActivity.class));
                break;
            case 1:  //录音
                // C2 is refused before the type check, so a C2 never reaches RecordActivity.
                if (mCardInfo.getDevType().toUpperCase().equals("C2")) {
                    ToastUtils.show(getString(R.string.txt_device_hold_no_brief_for_function));
                    return;
                }
                if (FunctionType.isRecordFunction(mCardInfo.getDevType().toUpperCase()))
                    startActivity(new Intent(getContext(), RecordActivity.class));
                else
                    ToastUtils.show(getString(R.string.txt_device_hold_no_brief_for_function));
                break;
            case 2:  //运营管理
                startActivity(new Intent(getContext(), OperatingActivity.class));
                break;
            case 3:  //报警查询
                startActivity(new Intent(getContext(), AlarmActivity.class));
                break;
            case 4:  //历史轨迹
                onSeeHistoryTrack();
                break;
            case 9: //里程统计
                // C2 is refused here in case 9 as in cases 5, 6, 10 and 11, even though the C2
                // grid never contains these ids.
                if (isC2DeviceType()) {
                    ToastUtils.show(getString(R.string.txt_device_hold_no_brief_for_function));
                    return;
                }
                startActivity(new Intent(getContext(), MileageStatisticsActivity.class));
                break;
            case 5:  //定位模式
                if (isC2DeviceType()) {
                    ToastUtils.show(getString(R.string.txt_device_hold_no_brief_for_function));
                    return;
                }
                // Four-period location mode wins over real-time location when both are allowed; if
                // neither is allowed, an unsupported toast is shown.
                if (FunctionType.allowFunctionWithDeivceType(FunctionType.FourPerionLocation, mCardInfo.getDevType(), mCardInfo.getState(), mCardInfo.getMode()))
                    startActivity(new Intent(getActivity(), LocationModeActivity.class));
                else if (FunctionType.allowFunctionWithDeivceType(FunctionType.RealTimeLocation, mCardInfo.getDevType(), mCardInfo.getState(), mCardInfo.getMode()))
                    startActivity(new Intent(getActivity(), RealTimeLocationActivity.class));
                else
                    ToastUtils.show(getString(R.string.txt_unsupported_function));
                break;
            case 6:  //远程开关
                // D5 and D8/D8N get their own explanation toasts before the general C2 and
                // FunctionType checks.
                if (mCardInfo.getDevType().toUpperCase().equals("D5")) {
                    ToastUtils.show(getString(R.string.txt_remote_switch_d5));
                    return;
                }
                if ((mCardInfo.getDevType().toUpperCase().equals("D8") || mCardInfo.getDevType().toUpperCase().equals("D8N"))) {
                    ToastUtils.show(getString(R.string.txt_remote_switch_d8));
                    return;
                }
                if (isC2DeviceType()) {
                    ToastUtils.show(getString(R.string.txt_device_hold_no_brief_for_function));
                    return;
                }
                if (FunctionType.allowFunctionWithDeivceType(FunctionType.Remote_switch, mCardInfo.getDevType(), mCardInfo.getState(), mCardInfo.getMode())) {
                    startActivity(new Intent(getContext(), RemoteSwitchActivity.class));
                } else {
                    ToastUtils.show(getString(R.string.txt_device_hold_no_brief_for_function));
                }
                break;
            case 7:  //电子围栏
                startActivity(new Intent(getContext(), FenceActivity.class));
                break;
            case 8: //设备信息
                onDeviceDetailInfo();
                break;
            case 11:  //远程录音
                if (isC2DeviceType()) {
                    ToastUtils.show(getString(R.string.txt_device_hold_no_brief_for_function));
                    return;
                }
                startActivity(new Intent(getContext(), RemoteListenActivity.class));
                break;
            case 10: //重启设备
                if (isC2DeviceType()) {
                    ToastUtils.show(getString(R.string.txt_device_hold_no_brief_for_function));
                    return;
                }
                // An R1 in state 2 gets a static-state hint instead of the restart dialog.
                if (mCardInfo.getDevType().toUpperCase().equals("R1") && mCardInfo.getState() == 2) {
                    ToastUtils.show(getString(R.string.txt_static_function_hint));
                    return;
                }
                // When FunctionType does not allow restart for this type, state and mode, the
                // offline toast is shown.
                if (FunctionType.allowFunctionWithDeivceType(FunctionType.One_key_restart, mCardInfo.getDevType(), mCardInfo.getState(), mCardInfo.getMode())) {
                    onRestartDevice();
                } else {
                    ToastUtils.show(getString(R.string.txt_device_offline));
                }

                break;
            case 12:  //寻找车辆
                onDeviceLooking();
                break;
            case 13:  //实时追踪
                // Only a C2 can start real-time trace; other types get the unsupported-for-device
                // toast.
                if (mCardInfo.getDevType().toUpperCase().equals("C2")) {
                    onRealTimeTrace();
                } else {
                    ToastUtils.show(getString(R.string.txt_device_hold_no_brief_for_function));
                }
                break;
            case 14: //断油电控制
                // State 0 blocks the oil and electric control screen with the offline toast.
                if (mCardInfo.getState() == 0) {
                    ToastUtils.show(getString(R.string.txt_device_offline));
                    return;
                }
                startActivity(new Intent(getActivity(), OilElectricControlActivity.class));
                break;
        }
    }

    /**
     * 实时追踪
     */
    private void onRealTimeTrace() {
        if (mCardInfo.getState() == 0) {
            ToastUtils.show(getString(R.string.txt_real_time_trace_off_line_hint));
            return;
        }
        if (mCardInfo.getState() == 2) {
            ToastUtils.show(getString(R.string.txt_real_time_trace_sleep_hint));
            return;
        }
        AlertBean alertBean = new AlertBean();
        alertBean.setType(0);
        alertBean.setAlert(getString(R.string.txt_real_time_trace_hint));
        new AlertAppDialog().show(getFragmentManager(), alertBean, new AlertAppDialog.onAlertDialogChange() {
            @Override
            public void onConfirm() {
                String loginType = MyApplication.getSpUtils().getString("login_type", "0");
                // Login types "0", "1" and "2" open the Baidu, Amap and Google activities; any
                // other value does nothing after the dialog.
                switch (loginType) {
                    case "0":
                        startActivity(new Intent(getActivity(), RealTimeTraceBaiduActivity.class));
                        break;
                    case "1":
                        startActivity(new Intent(getActivity(), RealTimeTraceAmapActivity.class));
                        break;
                    case "2":
                        startActivity(new Intent(getActivity(), RealTimeTraceGoogleActivity.class));
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private boolean isC2DeviceType() {
        if (mCardInfo.getDevType().toUpperCase().equals("C2"))
            return true;
        return false;
    }


    /**
     * 寻找设备指令
     */
    private void onDeviceLooking() {
        if (mCardInfo.getDevType().toUpperCase().equals("M2")) {
            AlertBean alertBean = new AlertBean();
            alertBean.setTitle(getString(R.string.tip));
            alertBean.setAlert(getString(R.string.txt_looking_for_equipment_dialog));
            alertBean.setType(0);
            new AlertAppDialog().show(getFragmentManager(), alertBean, new AlertAppDialog.onAlertDialogChange() {
                @Override
                public void onConfirm() {
                    onDeviceLookingConfirm();
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            ToastUtils.show(getString(R.string.txt_unsupported_function));
        }
    }

    /**
     * 寻找车辆
     */
    private void onDeviceLookingConfirm() {
        if (!Utils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        if (mCardInfo.getState() == 0) {
            ToastUtils.show(getString(R.string.txt_device_offline));
            return;
        }
        // now_time is written by submitDeviceLookingSuccess, so this compares the current time
        // with the last successful request.
        String nowTime = MyApplication.getSpUtils().getString("now_time");
        String todayTime = DateUtils.getTodayDateTime();
        if (!TextUtils.isEmpty(nowTime) && !TextUtils.isEmpty(todayTime)) {
            long diffTime = DateUtils.data_2(todayTime) - DateUtils.data_2(nowTime);
            // If the two DateUtils.data_2 values differ by less than 60, the request is refused;
            // with no stored time the check is skipped.
            if (diffTime < 60) {
                ToastUtils.show(getString(R.string.txt_looking_for_equipment_error));
                return;
            }
        }
        // The progress dialog opened here is closed by submitDeviceLookingSuccess or
        // errorResponse.
        showProgressDialog();
        getPresenter().submitDeviceLooking(mCardInfo.getImei(), 3);

    }

    /**
     * 设备参数（版本）
     */
    private void onDeviceDetailInfo() {
        startActivity(new Intent(getContext(), DeviceDetailActivity.class));
    }


    /**
     * 观察历史轨迹
     */
    private void onSeeHistoryTrack() {
        // An unknown login type falls through the switch and does nothing.
        switch (strLoginType) {
            case "0":  //百度地图
                if (mCardInfo.getDevType().toUpperCase().equals("C2")) {
                    startActivity(new Intent(getContext(), HistoryTrackBaiduActivity.class));
                } else {
                    if (mCardInfo.getMode() == 8)
                        ToastUtils.show(getString(R.string.txt_mode_track_error));
                    else
                        startActivity(new Intent(getContext(), HistoryTrackBaiduActivity.class));
                }
                break;
            case "1":  //高德地图
                if (mCardInfo.getDevType().toUpperCase().equals("C2")) {
                    startActivity(new Intent(getContext(), HistoryTrackAmapActivity.class));
                } else {
                    if (mCardInfo.getMode() == 8)
                        ToastUtils.show(getString(R.string.txt_mode_track_error));
                    else
                        startActivity(new Intent(getContext(), HistoryTrackAmapActivity.class));
                }
                break;
            case "2":  //谷歌地图
                if (mCardInfo.getDevType().toUpperCase().equals("C2")) {
                    startActivity(new Intent(getContext(), HistoryTrackGoogleActivity.class));
                } else {
                    if (mCardInfo.getMode() == 8)
                        ToastUtils.show(getString(R.string.txt_mode_track_error));
                    else
                        startActivity(new Intent(getContext(), HistoryTrackGoogleActivity.class));
                }
                break;
        }
    }

    /**
     * 重启设备
     */
    private void onRestartDevice() {
        AlertBean alertBean = new AlertBean();
        alertBean.setTitle(getString(R.string.tip));
        alertBean.setAlert(getString(R.string.txt_restart_hint));
        alertBean.setType(0);
        new AlertAppDialog().show(getFragmentManager(), alertBean, new AlertAppDialog.onAlertDialogChange() {
            @Override
            public void onConfirm() {
                if (!Utils.isNetworkAvailable(getActivity())) {
                    ToastUtils.show(getString(R.string.network_hints));
                    return;
                }
                showProgressDialog();
                getPresenter().submitRestart(mCardInfo.getImei(), 2);
            }

            @Override
            public void onCancel() {

            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from setLayoutResID, and the @BindView fields are
        // usable only after this bind.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings after the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void submitRestartSuccess(int requestCode, byte[] bytes) {
        dismissProgressDialog();
        ProtoOne.Response response = null;
        try {
            response = ProtoOne.Response.parseFrom(bytes);
            if (response.getCode().getNumber() == 0) {
                ToastUtils.show(getString(R.string.txt_set_success));
            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }

        } catch (InvalidProtocolBufferException e) {
            // A parse failure is only printed, so the user sees no toast, though the progress
            // dialog is already gone.
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(int code, String msg) {
        dismissProgressDialog();
        ToastUtils.show(msg);
    }

    @Override
    public void submitDeviceLookingSuccess(byte[] bytes) {
        dismissProgressDialog();
        ProtoOne.Response response = null;
        try {
            response = ProtoOne.Response.parseFrom(bytes);
            if (response.getCode().getNumber() == 0) {
                if (mCardInfo.getDevType().toUpperCase().equals("C2")) {
                    ToastUtils.show(getString(R.string.txt_looking_location_success));
                } else {
                    ToastUtils.show(getString(R.string.txt_looking_for_equipment_success));
                }
                String nowTime = DateUtils.getTodayDateTime();
                MyApplication.getSpUtils().put("device_imei", mCardInfo.getImei());
                MyApplication.getSpUtils().put("now_time", nowTime);
            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_clear_advert})
    public void onViewClicked() {
        // Hides the whole advert block; the same quick-click guard as the grid applies.
        if (Utils.isButtonQuickClick(System.currentTimeMillis())) {
            rlAdvert.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化百度广告
     */
    private void initBaiduAd() {
        // Inflated without a parent, so onAdFailed supplies its layout params when adding it.
        mNoDataView = getLayoutInflater().inflate(R.layout.no_ad_view, null);

        // Sets the ad SDK's action bar theme to blue before the banner is created.
        AppActivity.setActionBarColorTheme(ActionBarColorTheme.ACTION_BAR_BLUE_THEME);
        bindBannerView(adContainer, AD_PLACE_ID_20_3, 20, 3);
    }

    /**
     * 绑定横幅广告
     *
     * @param adContainer 广告容器
     * @param adId        广告id
     * @param wRatio      宽度比例
     * @param hRatio      高度比例
     */
    private void bindBannerView(RelativeLayout adContainer, String adId, int wRatio, int hRatio) {
        AdView adView = new AdView(getActivity(), adId);
        adView.setListener(new AdViewListener() {
            public void onAdSwitch() {
                Log.i(TAG, "onAdSwitch");
            }

            public void onAdShow(JSONObject info) {
                Log.i(TAG, "onAdShow " + info.toString());
            }

            public void onAdReady(AdView adView) {
                Log.i(TAG, "onAdReady " + adView);
            }

            public void onAdFailed(String reason) {
                // On failure the placeholder is centred in the container.
                Log.i(TAG, "onAdFailed " + reason);
                //展示占位图
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                adContainer.addView(mNoDataView, layoutParams);
            }

            public void onAdClick(JSONObject info) {
                Log.i(TAG, "onAdClick ");
            }

            public void onAdClose(JSONObject info) {
                Log.i(TAG, "onAdClose");
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(dm);
        // Using the shorter side keeps the portrait width in landscape; on a 1080x1920 screen
        // realWidth is 1080, and 1080 * 3 / 20 gives 162 after integer division.
        int realWidth = Math.min(dm.widthPixels, dm.heightPixels);
        int realHeight = realWidth * hRatio / wRatio;

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(realWidth, realHeight);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The banner is pinned to the top of adContainer at the computed pixel size.
        adContainer.addView(adView, rlp);
    }

}
