/*
 * Sends device command codes and passes each reply to the IFunctionView. Both methods send the
 * same setCmd(deviceId, cmd) package registered under 38, so the cmd value alone decides what the
 * device is asked to do. The method chosen only decides which view callback gets the success
 * reply.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.mvp.presenter.FunctionPresenter;
import com.pellerex.sulian.mvp.view.IFunctionView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;

public class FunctionPresenterImpl extends BaseRxPresenterImpl<IFunctionView> implements FunctionPresenter {

    public FunctionPresenterImpl(Context context, IFunctionView view) {
        super(context, view);
    }

    /**
     * With cmd set to the same value, this and submitDeviceLooking send identical requests and
     * differ only in the success callback.
     */
    @Override
    public void submitRestart(String deviceId, int cmd) {
        final AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(38, new FBAllListener() {
            @Override
            public void onErrorResponse(int category, String content) {
                getView().errorResponse(category, content);
                allRequest.cancelRequest();
            }

            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                // This callback gets category and content, while submitDeviceLookingSuccess below
                // gets only content.
                getView().submitRestartSuccess(category, content);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.setCmd(deviceId, cmd));
    }

    /**
     * Nothing here checks that cmd matches this method's purpose; any code the caller passes is
     * sent.
     */
    @Override
    public void submitDeviceLooking(String deviceId, int cmd) {
        final AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(38, new FBAllListener() {
            @Override
            public void onErrorResponse(int category, String content) {
                getView().errorResponse(category, content);
                // Both methods route failures to the one errorResponse with category, so an error
                // alone does not show which method sent the command.
                allRequest.cancelRequest();
            }

            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                getView().submitDeviceLookingSuccess(content);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.setCmd(deviceId, cmd));
    }


}
