/*
 * Submits an app login through a single AllRequest and reports the outcome to the ILoginView. The
 * request package is built from the username, password, login type, language and registration id.
 * The listener forwards the response key and bytes to submitLoginSuccess, or the key and message
 * to onErrorResponse, and cancels the request either way.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.mvp.presenter.LoginPresenter;
import com.pellerex.sulian.mvp.view.ILoginView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;

public class LoginPresenterImpl extends BaseRxPresenterImpl<ILoginView> implements LoginPresenter {

    public LoginPresenterImpl(Context context, ILoginView view) {
        super(context, view);
    }

    @Override
    public void submitLogin(String username, final String password, int type, int language, String registrationId) {
        // Both paths pass iMsgKey to the view, and errors go to onErrorResponse rather than the
        // errorResponse used by the other presenters here.
        AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(0xAF, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int iMsgKey, byte[] data) {
                getView().submitLoginSuccess(iMsgKey, data);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int iMsgKey, String errorMessage) {
                getView().onErrorResponse(iMsgKey, errorMessage);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.getAppLoginNew(username, password, type, language, registrationId));
    }
}
