/*
 * Loads a device's fences and creates or edits a single fence, passing each reply to the
 * IFenceCreateView. Each call sets up a new AllRequest, attaches an FBAllListener before sending,
 * and lets the listener report to the view and then cancel that request. Fence geometry travels as
 * the opaque fenceData string, which the presenter never reads.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.mvp.presenter.FenceCreatePresenter;
import com.pellerex.sulian.mvp.view.IFenceCreateView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;

public class FenceCreatePresenterImpl extends BaseRxPresenterImpl<IFenceCreateView> implements FenceCreatePresenter {

    public FenceCreatePresenterImpl(Context context, IFenceCreateView view) {
        super(context, view);
    }

    /**
     * Registered under 82 and built by getFenceInfo(deviceId); the whole fence list comes back as
     * one byte array.
     */
    @Override
    public void getFenceList(String deviceId) {
        final AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(82, new FBAllListener() {
            @Override
            public void onErrorResponse(int category, String content) {
                // Failures from list, add and edit all go to errorResponse, so the view uses
                // category to tell which one failed.
                getView().errorResponse(category, content);
                allRequest.cancelRequest();
            }

            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                getView().getFenceListSuccess(content);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.getFenceInfo(deviceId));
    }

    /**
     * Registered under 80; the new fence's id, if the server returns one, is inside content for
     * the view to decode.
     */
    @Override
    public void submitAddFence(String deviceId, String fenceName, int fenceType, int alarmType, String fenceData) {
        final AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(80, new FBAllListener() {
            @Override
            public void onErrorResponse(int category, String content) {
                getView().errorResponse(category, content);
                allRequest.cancelRequest();
            }

            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                getView().submitAddFenceSuccess(content);
                allRequest.cancelRequest();
            }
        });
        // alarmType goes out as the fence's alarm switch, whatever fenceType is.
        allRequest.requestWithPackage2(AllRequestData.getAddFence(deviceId, fenceName, fenceType, alarmType, fenceData));
    }

    /**
     * Registered under 81; it takes the same fields as submitAddFence plus fenceId, which picks
     * the fence to overwrite.
     */
    @Override
    public void submitModifyFence(String deviceId, String fenceName, long fenceId, int fenceType, int alarmType, String fenceData) {
        final AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(81, new FBAllListener() {
            @Override
            public void onErrorResponse(int category, String content) {
                getView().errorResponse(category, content);
                allRequest.cancelRequest();
            }

            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                getView().submitModifyFenceSuccess(content);
                allRequest.cancelRequest();
            }
        });
        // fenceId sits third, between fenceName and fenceType, in both this method and the builder
        // call, so a reorder on either side would shift every later argument.
        allRequest.requestWithPackage2(AllRequestData.updataFence(deviceId, fenceName, fenceId, fenceType, alarmType, fenceData));
    }
}
