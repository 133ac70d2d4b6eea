/*
 * Sends an account password change through a single AllRequest and forwards the reply to the
 * IModifyPasswordView. The listener hands the key and raw bytes to submitModifyPasswordSuccess, or
 * the key and message to errorResponse, and cancels the request in both cases.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.mvp.presenter.ModifyPasswordPresenter;
import com.pellerex.sulian.mvp.view.IModifyPasswordView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;

public class ModifyPasswordPresenterImpl extends BaseRxPresenterImpl<IModifyPasswordView> implements ModifyPasswordPresenter {

    public ModifyPasswordPresenterImpl(Context context, IModifyPasswordView view) {
        super(context, view);
    }

    @Override
    public void submitModifyPassword(String account, String oldPsw, String newPsw, int isModifyPwd) {
        // All four arguments, including isModifyPwd, go unchanged into getAppModifyPwd; oldPsw and
        // newPsw are neither compared nor checked here.
        AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(0x05, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int iMsgKey, byte[] data) {
                getView().submitModifyPasswordSuccess(iMsgKey, data);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int iMsgKey, String errorMessage) {
                getView().errorResponse(iMsgKey, errorMessage);
                allRequest.cancelRequest();
            }
        });

        allRequest.requestWithPackage2(AllRequestData.getAppModifyPwd(account, oldPsw, newPsw, isModifyPwd));
    }
}
