/*
 * Reads and writes a device's timed power on/off schedule through AllRequest. getTimeSwitch
 * queries the schedule under listener key 31, and submitOpenSwitch sends a new schedule under key
 * 30. Each reply is passed to ITimeSwitchView as raw bytes, and errors from both go to its shared
 * errorResponse. Neither method keeps state in the presenter.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.mvp.presenter.TimeSwitchPresenter;
import com.pellerex.sulian.mvp.view.ITimeSwitchView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;
import com.pellerex.sulian.proto.ProtoOne;

import java.util.List;

public class TimeSwitchPresenterImpl extends BaseRxPresenterImpl<ITimeSwitchView> implements
        TimeSwitchPresenter {

    public TimeSwitchPresenterImpl(Context context, ITimeSwitchView v) {
        super(context, v);
    }

    /**
     * 获取开关机时间 API请求部分
     *
     * @param deviceId
     */
    @Override
    public void getTimeSwitch(String deviceId) {
        AllRequest allRequest = new AllRequest();
        // The listener is registered before the query is sent and cancels its request after the
        // view has the reply or the error.
        allRequest.setAllListener(31, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int responseCode, byte[] responseData) {
                getView().getTimeSwitchSuccess(responseData);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int responseCode, String errorMsg) {
                getView().errorResponse(responseCode, errorMsg);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.requestOnTimeShut(deviceId));
    }

    /**
     * 发指令开始设置开关机时间
     *
     * @param deviceId      设备编号
     * @param timerSections 时间段
     * @param RepeatMode    重复模式
     * @param days          天
     * @param Duration      周期
     * @param enabled       使能
     */
    @Override
    public void submitOpenSwitch(String deviceId, List<ProtoOne.TimerInfo> timerSections,
                                  int RepeatMode, List<Integer> days,
                                  int Duration, boolean enabled) {
        // Each call gets a fresh AllRequest, which its listener cancels after handling a reply,
        // the same as in getTimeSwitch.
        AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(30,
                new FBAllListener() {
                    @Override
                    public void onSuccessedResponse(int responseCode, byte[] responseData) {
                        getView().submitSwitchSuccess(responseData);
                        allRequest.cancelRequest();
                    }

                    @Override
                    public void onErrorResponse(int responseCode, String errorMsg) {
                        getView().errorResponse(responseCode,errorMsg);
                        allRequest.cancelRequest();
                    }
                });

        // All six arguments go to submitOpenTimeSwitch in the order received. The lists and the
        // mode, duration and enabled values are not checked here, so empty lists are sent as they
        // are.
        allRequest.requestWithPackage2(AllRequestData.submitOpenTimeSwitch(
                deviceId, timerSections, RepeatMode, days,Duration,enabled));
    }
}
