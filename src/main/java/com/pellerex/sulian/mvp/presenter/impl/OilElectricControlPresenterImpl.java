/*
 * Changes a relay password and switches a relay through AllRequest, reporting each reply to the
 * IOilElectricControlView. Each method makes its own request, registers a listener under a
 * distinct key, and sends the AllRequestData package. It cancels the request once the view has
 * received the bytes or the error. The two calls share no state here, so the caller must supply
 * relayPassword to the switch call itself.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.mvp.presenter.OilElectricControlPresenter;
import com.pellerex.sulian.mvp.view.IOilElectricControlView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;

public class OilElectricControlPresenterImpl extends BaseRxPresenterImpl<IOilElectricControlView> implements OilElectricControlPresenter {

    public OilElectricControlPresenterImpl(Context context, IOilElectricControlView view) {
        super(context, view);
    }

    @Override
    public void submitModifyPassword(String newPassword) {
        // setRelayPwd receives only the new password; no IMEI is passed for this change.
        AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(0x27, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int iMsgKey, byte[] data) {
                getView().submitModifyPasswordSuccess(data);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int iMsgKey, String errorMessage) {
                getView().errorResponse(iMsgKey, errorMessage);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.setRelayPwd(newPassword));
    }

    @Override
    public void submitOilElectricClose(String imei, String relayPassword, int control) {
        // control is sent unchanged together with the IMEI and relay password, and no check on its
        // value is made here.
        AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(0x28, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int iMsgKey, byte[] data) {
                getView().submitOilElectricClose(data);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int iMsgKey, String errorMessage) {
                getView().errorResponse(iMsgKey, errorMessage);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.setRelaySwitch(imei, relayPassword, control));
    }
}
