/*
 * Sends a device reset and a push-notification setting through AllRequest and reports the results
 * to the IMineView. Each method creates its own request, attaches a listener keyed for that call,
 * and sends a package from AllRequestData. Both listeners cancel their request after notifying the
 * view. submitReset takes its IMEI from the application-wide car info rather than from a
 * parameter.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.presenter.MinePresenter;
import com.pellerex.sulian.mvp.view.IMineView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;

public class MinePresenterImpl extends BaseRxPresenterImpl<IMineView> implements MinePresenter {

    public MinePresenterImpl(Context context, IMineView view) {
        super(context, view);
    }

    @Override
    public void submitReset() {
        AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(0x20, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int iMsgKey, byte[] data) {
                getView().submitResetSuccess(iMsgKey, data);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int iMsgKey, String errorMessage) {
                getView().errorResponse(iMsgKey, errorMessage);
                allRequest.cancelRequest();
            }
        });
        // MyApplication's car info must be set before this runs: if getCarInfo() returns null, the
        // getImei() call throws before anything is sent.
        allRequest.requestWithPackage2(AllRequestData.setResetRequest(MyApplication.getInstance().getCarInfo().getImei()));
    }

    @Override
    public void submitJPushSwitch(int switchValue) {
        // Only the switch value goes into SettingJpush; no IMEI or account is passed from here.
        AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(0xA2, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int iMsgKey, byte[] data) {
                // Unlike submitResetSuccess, this callback gets the bytes without the key.
                getView().submitJPushSwitchSuccess(data);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int iMsgKey, String errorMessage) {
                getView().errorResponse(iMsgKey, errorMessage);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.SettingJpush(switchValue));
    }
}
