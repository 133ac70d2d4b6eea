/*
 * Queries a device's history and mileage over a time range through AllRequest and delivers the raw
 * replies to the IMileageStatisticsView. Both methods build a fresh request, register a listener
 * under their own key, and send a package from AllRequestData. On success the key and bytes go to
 * the view, on failure the key and message go to errorResponse, and each path cancels the request.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.mvp.presenter.MileageStatisticsPresenter;
import com.pellerex.sulian.mvp.view.IMileageStatisticsView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;

public class MileageStatisticsPresenterImpl extends BaseRxPresenterImpl<IMileageStatisticsView> implements MileageStatisticsPresenter {

    public MileageStatisticsPresenterImpl(Context context, IMileageStatisticsView view) {
        super(context, view);
    }

    @Override
    public void getAlarmNotification(String imei, String begintime, String endTime, int alarmType) {
        // The request is built by getHistoryRequset from imei and the two time bounds, and the
        // success callback passes iMsgKey so the view can match the reply.
        AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(0x3A, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int iMsgKey, byte[] data) {
                getView().getAlarmNotificationSuccess(iMsgKey, data);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int iMsgKey, String errorMessage) {
                getView().errorResponse(iMsgKey, errorMessage);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.getHistoryRequset(imei, begintime, endTime));
    }

    @Override
    public void getMileageTotal(String imei, String begintime, String endTime) {
        // Total mileage is requested through getTrackQuery with the same imei and time bounds, and
        // the time strings are passed as given, with no format check here.
        AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(0x31, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int iMsgKey, byte[] data) {
                getView().getMileageTotalSuccess(iMsgKey, data);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int iMsgKey, String errorMessage) {
                getView().errorResponse(iMsgKey, errorMessage);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.getTrackQuery(imei, begintime, endTime));
    }
}
