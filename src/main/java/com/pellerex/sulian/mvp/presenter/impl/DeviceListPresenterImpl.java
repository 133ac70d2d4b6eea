/*
 * Creates device groups, adds a device to a group, and fetches an account figure, passing each
 * reply to the IDeviceListView. Every method builds a new AllRequest, registers an FBAllListener
 * before sending, and lets the listener report to the view and then cancel that request. The
 * presenter keeps no state between calls.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.mvp.presenter.DeviceListPresenter;
import com.pellerex.sulian.mvp.view.IDeviceListView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;

public class DeviceListPresenterImpl extends BaseRxPresenterImpl<IDeviceListView> implements DeviceListPresenter {

    public DeviceListPresenterImpl(Context context, IDeviceListView view) {
        super(context, view);
    }

    /**
     * Registered under 15; parentGroup is a long, matching the long groupId taken by
     * submitAddDevice.
     */
    @Override
    public void submitAddGroup(String groupName, int type, long parentGroup) {
        final AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(15, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                // Success passes only the bytes, so any new group id must come from decoding
                // content.
                getView().submitAddGroupSuccess(content);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int category, String content) {
                // All three methods report failures through the same errorResponse, with category
                // passed through.
                getView().errorResponse(category, content);
                allRequest.cancelRequest();
            }
        });
        // The new group is tied to type and parentGroup; nothing here checks that they are valid.
        allRequest.requestWithPackage2(AllRequestData.AddDevGroup(groupName, type, parentGroup));
    }

    /**
     * Registered under 26; devId and groupId go unchanged to getAddDeviceRequest.
     */
    @Override
    public void submitAddDevice(String devId, long groupId) {
        final AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(26, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                getView().submitAddDeviceSuccess(content);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int category, String content) {
                getView().errorResponse(category, content);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.getAddDeviceRequest(devId, groupId));
    }

    /**
     * Takes no arguments; registered under 11 and sends the package from getDownAcount().
     */
    @Override
    public void getDownAcount() {
        final AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(11,new FBAllListener() {
            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                // The raw bytes reach getDownAccountSuccess for the view to decode.
                getView().getDownAccountSuccess(content);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int category, String content) {
                getView().errorResponse(category, content);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.getDownAcount());
    }
}
