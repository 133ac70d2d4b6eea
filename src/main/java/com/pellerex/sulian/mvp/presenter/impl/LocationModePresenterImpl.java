/*
 * Sends location-mode queries and settings, a voice-switch setting and a device data sync over
 * AllRequest, and routes each reply to the ILocationModeView. Every public method follows the same
 * pattern: build a fresh AllRequest, register an FBAllListener under a method-specific key, then
 * send the package built by an AllRequestData factory. On success the listener passes the raw
 * response bytes to a method-specific callback on the view. On failure it passes the key and
 * message to the shared errorResponse, and in both cases it cancels the request afterwards. The
 * presenter keeps no fields of its own, and each call owns its request object.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.mvp.presenter.LocationModePresenter;
import com.pellerex.sulian.mvp.view.ILocationModeView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;

import java.util.List;

public class LocationModePresenterImpl extends BaseRxPresenterImpl<ILocationModeView> implements LocationModePresenter {

    public LocationModePresenterImpl(Context context, ILocationModeView view) {
        super(context, view);
    }

    @Override
    public void getLocationMode(String imei) {
        // A new request object per call keeps the reference captured by the anonymous listener
        // tied to this one exchange; the listener reads it as an effectively final local.
        AllRequest allRequest = new AllRequest();
        // The listener is registered before the send below so it is in place when the reply
        // arrives.
        allRequest.setAllListener(0x22, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int iMsgKey, byte[] data) {
                // The view receives the undecoded byte payload, and parsing is left to it.
                getView().getLocationModeSuccess(data);
                // Cancelling after the view has been notified ends this request once its reply is
                // handled; the error path below does the same.
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int iMsgKey, String errorMessage) {
                // Errors from every method in this class go to the same errorResponse and carry
                // the key, which lets the view tell which request failed.
                getView().errorResponse(iMsgKey, errorMessage);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.getLocMode(imei));
    }

    @Override
    public void submitSetMode(String imei,  int mode, String timeInterval, int times) {
        // mode, timeInterval and times are sent as given, with no range or null checks here, so
        // any validation falls to the caller or to AllRequestData.
        AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(0x21, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int iMsgKey, byte[] data) {
                getView().submitSetModeSuccess(data);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int iMsgKey, String errorMessage) {
                getView().errorResponse(iMsgKey, errorMessage);
                allRequest.cancelRequest();
            }
        });
        // The argument order must match setLocMode: imei, mode, timeInterval, times.
        allRequest.requestWithPackage2(AllRequestData.setLocMode(imei, mode, timeInterval, times));
    }

    @Override
    public void submitCloseAudioRecord(String imei, int switchValue) {
        // switchValue is passed straight to setVorSwitch, and the reply goes to
        // submitCloseAudioRecordSuccess whatever value was sent.
        AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(0x23, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int iMsgKey, byte[] data) {
                getView().submitCloseAudioRecordSuccess(data);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int iMsgKey, String errorMessage) {
                getView().errorResponse(iMsgKey, errorMessage);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.setVorSwitch(imei, switchValue));
    }

    @Override
    public void onRefreshDeviceData(List<String> imeiList) {
        // The whole IMEI list goes out in one request built by getCardDataSync, and the list is
        // passed on unchecked, even when empty.
        AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(0x11, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int iMsgKey, byte[] data) {
                getView().onRefreshDeviceDataSuccess(data);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int iMsgKey, String errorMessage) {
                getView().errorResponse(iMsgKey, errorMessage);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.getCardDataSync(imeiList));
    }
}
