/*
 * Reads a device's parameters and sets the number stored in its phone list, passing each reply to
 * the IListenMobileSetView. Each method creates a new AllRequest, attaches an FBAllListener before
 * sending, and lets the listener forward the reply and then cancel that request.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.mvp.presenter.ListenMobileSetPresenter;
import com.pellerex.sulian.mvp.view.IListenMobileSetView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;

public class ListenMobileSetPresenterImpl extends BaseRxPresenterImpl<IListenMobileSetView> implements ListenMobileSetPresenter {

    public ListenMobileSetPresenterImpl(Context context, IListenMobileSetView view) {
        super(context, view);
    }

    /**
     * Registered under 20; the package comes from getDeviceParam(deviceId), and the raw parameter
     * bytes go to getRemoteAudioSuccess.
     */
    @Override
    public void getRemoteAudio(String deviceId) {
        final AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(20, new FBAllListener() {
            @Override
            public void onErrorResponse(int category, String content) {
                // Failures from both methods go to errorResponse together with category.
                getView().errorResponse(category, content);
                allRequest.cancelRequest();
            }

            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                // Category is forwarded with the bytes, as it is in the setter's success callback.
                getView().getRemoteAudioSuccess(category, content);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.getDeviceParam(deviceId));
    }

    /**
     * Registered under 29; number goes unchanged to SetDevWhitePhoneBook, and no format check is
     * made here.
     */
    @Override
    public void submitListenMobile(String deviceId, String number) {
        final AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(29, new FBAllListener() {
            @Override
            public void onErrorResponse(int category, String content) {
                getView().errorResponse(category, content);
                allRequest.cancelRequest();
            }

            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                // The reply holds only the server's bytes, not the number sent, so the view must
                // keep the number itself if it wants to show it.
                getView().submitListenMobileSuccess(category, content);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.SetDevWhitePhoneBook(deviceId, number));
    }
}
