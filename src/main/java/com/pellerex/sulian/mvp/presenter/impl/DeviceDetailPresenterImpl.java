/*
 * Reads one device's details and sends edits to its name and contact fields, passing each reply to
 * the IDeviceDetailView. Each method makes its own AllRequest, sets an FBAllListener before
 * sending, and lets the listener forward the reply and then cancel the request.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.mvp.presenter.DeviceDetailPresenter;
import com.pellerex.sulian.mvp.view.IDeviceDetailView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;

public class DeviceDetailPresenterImpl extends BaseRxPresenterImpl<IDeviceDetailView> implements DeviceDetailPresenter {

    public DeviceDetailPresenterImpl(Context context, IDeviceDetailView view) {
        super(context, view);
    }

    /**
     * The request is registered under 18 and the package is built by getDeviceInfo(deviceId).
     */
    @Override
    public void getDeviceDetail(String deviceId) {
        final AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(18, new FBAllListener() {
            @Override
            public void onErrorResponse(int category, String content) {
                // Errors from both methods share the view's onErrorResponse; category is the only
                // thing that tells them apart.
                getView().onErrorResponse(category, content);
                allRequest.cancelRequest();
            }

            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                // The details callback receives category with the bytes, while the edit callback
                // below receives only the bytes.
                getView().getDeviceDetailSuccess(category, content);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.getDeviceInfo(deviceId));
    }

    /**
     * Registered under 28; the reply says only whether the edit went through, so the view must
     * update its own copy of the fields.
     */
    @Override
    public void submitSetDevice(String deviceId, String devName, String contactName, String contactPhone) {
        final AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(28, new FBAllListener() {
            @Override
            public void onErrorResponse(int category, String content) {
                getView().onErrorResponse(category, content);
                allRequest.cancelRequest();
            }

            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                getView().submitSetDeviceSuccess(content);
                allRequest.cancelRequest();
            }
        });
        // devName, contactName and contactPhone are sent together, so every field must be filled
        // in, including the ones left unchanged.
        allRequest.requestWithPackage2(AllRequestData.submitModifyDeviceInfo(deviceId, devName, contactName, contactPhone));
    }
}
