/*
 * Sends alarm-history, alarm-deletion and alarm-setting requests for a device and passes each
 * reply back to the attached IAlarmView. Every method follows the same sequence: build a new
 * AllRequest, register an FBAllListener, then send a package built by AllRequestData. Replies come
 * back only through the listener, as raw bytes on success or a category and text on error. The
 * presenter holds no state of its own between calls, so the view must decode the bytes and match
 * each reply to the request it made.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.mvp.presenter.AlarmPresenter;
import com.pellerex.sulian.mvp.view.IAlarmView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;

import java.util.List;

public class AlarmPresenterImpl extends BaseRxPresenterImpl<IAlarmView> implements AlarmPresenter {

    public AlarmPresenterImpl(Context context, IAlarmView view) {
        super(context, view);
    }

    /**
     * Fetches alarm history for one device between startTime and endTime; both strings go to the
     * request builder unchanged, so their format is whatever that builder expects.
     */
    @Override
    public void getAlarmList(String deviceId, String startTime, String endTime) {
        // A fresh request per call keeps overlapping calls from sharing a listener; the anonymous
        // listener captures this instance so it can cancel it.
        final AllRequest allRequest = new AllRequest();
        // The listener must be set before requestWithPackage2 is called, or a reply arriving first
        // would have no handler.
        allRequest.setAllListener(58, new FBAllListener() {
            @Override
            public void onErrorResponse(int category, String content) {
                // Every error path in this class goes to the same errorResponse method, so the
                // view must use category to tell which request failed.
                getView().errorResponse(category, content);
                allRequest.cancelRequest();
            }

            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                // The history and delete callbacks receive category as well as content; the two
                // settings callbacks below receive only content.
                getView().getAlarmListSuccess(category, content);
                allRequest.cancelRequest();
            }
        });
        // Sending is the last step; nothing follows it, so the method returns before any reply
        // arrives.
        allRequest.requestWithPackage2(AllRequestData.getHistoryRequset(deviceId,startTime,endTime));
    }

    @Override
    public void submitDeleteAlarm(List<Integer> alarmIds, List<String> alarmTimes) {
        final AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(59, new FBAllListener() {
            @Override
            public void onErrorResponse(int category, String content) {
                getView().errorResponse(category, content);
                allRequest.cancelRequest();
            }

            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                getView().submitDeleteAlarmSuccess(category, content);
                allRequest.cancelRequest();
            }
        });
        // alarmIds and alarmTimes are passed as two lists; this method does not check that they
        // match in length.
        allRequest.requestWithPackage2(AllRequestData.getDelAlarmRequest(alarmIds, alarmTimes));
    }

    /**
     * Reads the device's current alarm or push settings; the reply reaches
     * getAlarmSetMessageSuccess as undecoded bytes.
     */
    @Override
    public void getAlarmSetMessage(String deviceId) {
        final AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(20, new FBAllListener() {
            @Override
            public void onErrorResponse(int category, String content) {
                getView().errorResponse(category, content);
                allRequest.cancelRequest();
            }

            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                getView().getAlarmSetMessageSuccess(content);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.getPushSettingInfo(deviceId));
    }

    /**
     * The first four flags come before their four values, while the last two settings come as flag
     * then value; all are ints or booleans, so a swapped argument still compiles.
     */
    @Override
    public void submitAlarmSet(String deviceId, boolean isSetShock, boolean isSetSpeed, boolean isSetLowPower, boolean isSetSound, int shakeValue, int speedValue, int lowPowerValue, int soundValue, boolean isSetOutAlarm, int outAlarmValue, boolean isSetIndicatorLight, int indicatorLightValue) {
        final AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(29, new FBAllListener() {
            @Override
            public void onErrorResponse(int category, String content) {
                getView().errorResponse(category, content);
                allRequest.cancelRequest();
            }

            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                getView().submitAlarmSetSuccess(content);
                allRequest.cancelRequest();
            }
        });
        // The arguments go through in the same order as this method's own parameters, so that
        // order must match the builder's.
        allRequest.requestWithPackage2(AllRequestData.setPushNewSetting(deviceId, isSetShock, isSetSpeed, isSetLowPower, isSetSound, shakeValue, speedValue, lowPowerValue, soundValue, isSetOutAlarm, outAlarmValue, isSetIndicatorLight, indicatorLightValue));
    }
}
