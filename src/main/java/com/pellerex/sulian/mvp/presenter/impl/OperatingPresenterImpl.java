/*
 * Fetches an operation log for one device and date through AllRequest and passes the reply to the
 * IOperatingView. A fresh request is created per call. Its listener forwards the key and bytes on
 * success, or the key and message on error, and the request is cancelled after either.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.mvp.presenter.OperatingPresenter;
import com.pellerex.sulian.mvp.view.IOperatingView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;

public class OperatingPresenterImpl extends BaseRxPresenterImpl<IOperatingView> implements OperatingPresenter {

    public OperatingPresenterImpl(Context context, IOperatingView view) {
        super(context, view);
    }

    @Override
    public void getOperatingData(String imei, String date) {
        // date is passed as given to requestOperationLogNew, and its format is not checked here.
        AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(0x5B, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int iMsgKey, byte[] data) {
                getView().getOperatingSuccess(iMsgKey, data);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int iMsgKey, String errorMessage) {
                getView().errorResponse(iMsgKey, errorMessage);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.requestOperationLogNew(imei, date));
    }
}
