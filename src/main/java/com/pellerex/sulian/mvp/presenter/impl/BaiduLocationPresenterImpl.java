/*
 * Sends locate-now and roll-call style requests for one device or a list of devices, and fetches
 * an account figure, passing each reply to the IBaiduLocationView. Each method creates a new
 * AllRequest, attaches an FBAllListener, and then sends a package built by AllRequestData.
 * Whichever callback fires, the listener hands the result to the view first and cancels the
 * request after. Nothing is stored on the presenter between calls.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.mvp.presenter.BaiduLocationPresenter;
import com.pellerex.sulian.mvp.view.IBaiduLocationView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;

import java.util.List;

public class BaiduLocationPresenterImpl extends BaseRxPresenterImpl<IBaiduLocationView> implements BaiduLocationPresenter {

    public BaiduLocationPresenterImpl(Context context, IBaiduLocationView view) {
        super(context, view);
    }


    /**
     * All ids in deviceIds go out in one request package rather than one request each.
     */
    @Override
    public void submitCallTheRollModeList(List<String> deviceIds) {
        final AllRequest allRequest = new AllRequest();
        // The three device methods all register under 17 and route success to
        // submitCallTheRollModeSuccess without category, so the view cannot separate their replies
        // from that callback alone.
        allRequest.setAllListener(17, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int category, byte[] content) {
                getView().submitCallTheRollModeSuccess(content);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int category, String content) {
                // Failures reach the view's onErrorResponse together with category.
                getView().onErrorResponse(category, content);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.getCallTheRollModeListDataSync(deviceIds));
    }

    /**
     * Single-device roll-call; the package comes from getCallTheRollModeDataSync(deviceId).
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
     * Same listener behaviour as roll-call, but the package is built by getLocationNow.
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
     * Needs no device id; registers under 11 and sends the argument-free getDownAcount() package.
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
                // The view gets undecoded bytes and must parse them itself.
                getView().getDownAcountSuccess(content);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.getDownAcount());
    }
}
