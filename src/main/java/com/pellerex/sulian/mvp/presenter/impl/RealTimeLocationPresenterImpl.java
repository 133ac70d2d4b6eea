/*
 * Reads and sets a device's real-time location mode through AllRequest and reports the replies to
 * the IRealTimeLocationView. The read and the set each build their own request and listener under
 * separate keys. A read's reply goes to getRealTimeLocationModeSuccess and a set's reply to
 * submitRealTimeLocationSuccess. Both send errors to errorResponse and cancel their request after
 * the view is notified.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.mvp.presenter.RealTimeLocationPresenter;
import com.pellerex.sulian.mvp.view.IRealTimeLocationView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;

public class RealTimeLocationPresenterImpl extends BaseRxPresenterImpl<IRealTimeLocationView> implements RealTimeLocationPresenter {

    public RealTimeLocationPresenterImpl(Context context, IRealTimeLocationView view) {
        super(context, view);
    }

    @Override
    public void getRealTimeLocationMode(String imei) {
        // The view gets the raw bytes without the key, so decoding the current mode is left to it.
        AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(0x2B, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int iMsgKey, byte[] data) {
                getView().getRealTimeLocationModeSuccess(data);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int iMsgKey, String errorMessage) {
                getView().errorResponse(iMsgKey, errorMessage);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.getRealTimeLocationMode(imei));
    }

    @Override
    public void submitRealTimeLocation(String imei, int mode, int time) {
        // mode and time go unchanged into setRtlMode, and no range checks are done here, so a zero
        // or negative time is sent as is.
        AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(0x29, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int iMsgKey, byte[] data) {
                getView().submitRealTimeLocationSuccess(data);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int iMsgKey, String errorMessage) {
                getView().errorResponse(iMsgKey, errorMessage);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.setRtlMode(imei, mode, time));
    }
}
