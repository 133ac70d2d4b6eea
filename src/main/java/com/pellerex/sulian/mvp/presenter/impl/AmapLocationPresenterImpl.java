/*
 * Sends locate-now and roll-call style requests for one device or a list of devices, and fetches
 * an account figure, passing each reply to the IAmapLocationView. Each method builds its own
 * AllRequest, registers an FBAllListener, and then sends a package from AllRequestData. On either
 * outcome the listener tells the view first and then cancels that same request. The presenter
 * itself holds no state between calls.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.mvp.presenter.AmapLocationPresenter;
import com.pellerex.sulian.mvp.view.IAmapLocationView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;

import java.util.List;

public class AmapLocationPresenterImpl extends BaseRxPresenterImpl<IAmapLocationView> implements AmapLocationPresenter {

    public AmapLocationPresenterImpl(Context context, IAmapLocationView view) {
        super(context, view);
    }


    /**
     * Sends one request covering every id in deviceIds, rather than one request per device.
     */
    @Override
    public void submitCallTheRollModeList(List<String> deviceIds) {
        final AllRequest allRequest = new AllRequest();
        // This method and the two after it all register under 17 and report success to
        // submitCallTheRollModeSuccess with content only, so that callback alone cannot tell which
        // of the three answered.
        allRequest.setAllListener(17, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                getView().submitCallTheRollModeSuccess(content);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int category, String content) {
                // Errors here go to the view's onErrorResponse, and category is passed along.
                getView().onErrorResponse(category, content);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.getCallTheRollModeListDataSync(deviceIds));
    }

    /**
     * The single-device form builds its package with getCallTheRollModeDataSync(deviceId).
     */
    @Override
    public void submitCallTheRollMode(String deviceId) {
        final AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(17, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                getView().submitCallTheRollModeSuccess(content);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int category, String content) {
                getView().onErrorResponse(category, content);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.getCallTheRollModeDataSync(deviceId));
    }

    /**
     * The reply handling is the same as for roll-call, but the package comes from getLocationNow.
     */
    @Override
    public void submitLocationC2Now(String deviceId) {
        final AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(17, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                getView().submitCallTheRollModeSuccess(content);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int category, String content) {
                getView().onErrorResponse(category, content);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.getLocationNow(deviceId));
    }

    /**
     * Takes no device id; the package comes from getDownAcount() with no arguments and is
     * registered under 11.
     */
    @Override
    public void getDownAcount() {
        final AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(11,new FBAllListener() {
            @Override
            public void onErrorResponse(int category, String content) {
                getView().onErrorResponse(category,content);
                allRequest.cancelRequest();
            }

            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                // The success callback receives only the raw bytes, which the view must decode.
                getView().getDownAcountSuccess(content);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.getDownAcount());
    }
}
