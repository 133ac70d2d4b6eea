/*
 * Loads SIM card details for a detail screen from two sources. One is a device query over
 * AllRequest whose raw reply bytes go to ISimDetailView. The other is an HTTP lookup that posts a
 * SimCardInfoPutBean as JSON and returns a parsed SimCardBean on the main thread. Both methods
 * match RemoteSwitchPresenterImpl's getSimInfo and getSimCardInfo line for line, so a change to
 * one should be mirrored in the other.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.mvp.model.bean.SimCardBean;
import com.pellerex.sulian.mvp.model.bean.SimCardInfoPutBean;
import com.pellerex.sulian.mvp.presenter.SimDetailPresenter;
import com.pellerex.sulian.mvp.view.ISimDetailView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;
import com.pellerex.sulian.network.ServiceManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SimDetailPresenterImpl extends BaseRxPresenterImpl<ISimDetailView> implements SimDetailPresenter {
    public SimDetailPresenterImpl(Context context, ISimDetailView view) {
        super(context, view);
    }

    /**
     * 获取TCP Sim卡信息
     *
     * @param deviceId
     */
    @Override
    public void getSimInfo(String deviceId) {
        AllRequest allRequest = new AllRequest();
        // The listener goes on before requestWithPackage2, and both paths call cancelRequest after
        // the view has been notified.
        allRequest.setAllListener(64, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int responseCode, byte[] responseData) {
                getView().getSimInfoSuccess(responseCode, responseData);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int responseCode, String errorMsg) {
                getView().errorResponse(responseCode, errorMsg);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.QuerySimCard(deviceId));
    }

    /**
     * 获取Sim卡信息（应用上的数据）
     */
    @Override
    public void getSimCardInfo(SimCardInfoPutBean bean) {
        Gson gson = new Gson();
        // The body is whatever gson.toJson(bean) produces; a null bean serialises to the JSON text
        // null rather than failing here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json")
                , gson.toJson(bean));
        // The network work runs on the io scheduler and every subscriber callback runs on the
        // Android main thread.
        ServiceManager.getPublicService().getSimCardInfo(
                requestBody).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SimCardBean>() {
            @Override
            public void onCompleted() {
                getView().onErrorCode();
            }

            @Override
            public void onError(Throwable e) {
                getView().onErrorCode();
            }

            @Override
            public void onNext(SimCardBean response) {
                // Only a reply with isResult() true reaches getSimInfoForYcSuccess. Otherwise the
                // view gets onErrorCode and the response content is toasted.
                if (response.isResult()) {
                    getView().getSimInfoForYcSuccess(response);
                }else {
                    getView().onErrorCode();
                    ToastUtils.show(response.getContent());
                }

            }
        });
    }
}
