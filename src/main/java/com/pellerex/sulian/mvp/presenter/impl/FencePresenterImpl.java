/*
 * Lists a device's fences and deletes chosen fences, passing each reply to the IFenceView. Both
 * methods build a new AllRequest, register an FBAllListener before sending, and let the listener
 * forward the raw reply and then cancel that request.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.mvp.presenter.FencePresenter;
import com.pellerex.sulian.mvp.view.IFenceView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;

import java.util.List;

public class FencePresenterImpl extends BaseRxPresenterImpl<IFenceView> implements FencePresenter {

    public FencePresenterImpl(Context context, IFenceView view) {
        super(context, view);
    }

    /**
     * Registered under 82 and built by getFenceInfo(deviceId); success hands the view only the
     * bytes, not category.
     */
    @Override
    public void getFenceList(String deviceId) {
        final AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(82, new FBAllListener() {
            @Override
            public void onErrorResponse(int category, String content) {
                // Both methods send failures to errorResponse with category, so one view method
                // handles both.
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
     * Sends all of fenceIds in one deleteFence request under 83, rather than one request per
     * fence.
     */
    @Override
    public void submitDelete(String devieId, List<Long> fenceIds) {
        final AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(83, new FBAllListener() {
            @Override
            public void onErrorResponse(int category, String content) {
                getView().errorResponse(category, content);
                allRequest.cancelRequest();
            }

            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                // The reply comes as one byte array for the whole batch, so the view must decode
                // it to learn the outcome.
                getView().submitDeleteSuccess(content);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.deleteFence(devieId,fenceIds));
    }
}
