/*
 * Drives a remote power screen: it queries SIM info from the device, fetches SIM card details from
 * an HTTP service, sends a remote switch command and reads the timed power schedule. Three of the
 * four methods use the AllRequest pattern: a fresh request, a listener keyed by an integer, then
 * requestWithPackage2 with an AllRequestData payload, with raw reply bytes forwarded to the
 * IRemoteSwitchView. getSimCardInfo instead posts the bean as JSON through ServiceManager's public
 * service using RxJava, delivering results on the main thread. The class holds no fields of its
 * own, so calls share no state.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.mvp.model.bean.SimCardBean;
import com.pellerex.sulian.mvp.model.bean.SimCardInfoPutBean;
import com.pellerex.sulian.mvp.presenter.RemoteSwitchPresenter;
import com.pellerex.sulian.mvp.view.IRemoteSwitchView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;
import com.pellerex.sulian.network.ServiceManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RemoteSwitchPresenterImpl extends BaseRxPresenterImpl<IRemoteSwitchView> implements RemoteSwitchPresenter {
    public RemoteSwitchPresenterImpl(Context context, IRemoteSwitchView iRemoteSwitchView) {
        super(context, iRemoteSwitchView);
    }

    /**
     * 获取Sim信息请求
     *
     * @param deviceId
     */
    @Override
    public void getSimInfo(String deviceId) {
        AllRequest allRequest = new AllRequest();
        // SimDetailPresenterImpl.getSimInfo uses the same key 64 and the same QuerySimCard
        // payload. Here the success path passes responseCode to the view along with the bytes.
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
        // A new Gson per call turns the bean into the JSON string for the request body, labelled
        // with the application/json media type.
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json")
                , gson.toJson(bean));
        // subscribeOn(io) runs the HTTP call off the main thread. observeOn(mainThread) moves
        // every callback back to the main thread, where the view and ToastUtils can be touched.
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
                // A reply that arrives with isResult() false counts as a failure: the view gets
                // onErrorCode and the server's content text is shown as a toast.
                if (response.isResult()) {
                    getView().getSimInfoForYcSuccess(response);
                }else {
                    getView().onErrorCode();
                    ToastUtils.show(response.getContent());
                }

            }
        });
    }

    /**
     * 请求远程开关机
     *
     * @param deviceId
     * @param cno
     * @param state
     */
    @Override
    public void submitRemoteSwitch(String deviceId, String cno, int state) {
        AllRequest allRequest = new AllRequest();
        // Key 66 pairs this listener with the remote power command; cno and state go to remoteShut
        // as given.
        allRequest.setAllListener(66, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int responseCode, byte[] responseData) {
                getView().submitRemoteSwitchSuccess(responseCode, responseData);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int responseCode, String errorMsg) {
                getView().errorResponse(responseCode, errorMsg);
                allRequest.cancelRequest();
            }
        });
        // deviceId, cno and state are not checked here before the payload is built.
        allRequest.requestWithPackage2(AllRequestData.remoteShut(deviceId, cno, state));
    }

    /**
     * 获取开关机时间 API请求部分
     *
     * @param deviceId
     */
    @Override
    public void getTimeSwitch(String deviceId) {
        AllRequest allRequest = new AllRequest();
        // Key 31 and requestOnTimeShut match TimeSwitchPresenterImpl.getTimeSwitch, so both
        // screens query the schedule with the same request.
        allRequest.setAllListener(31, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int responseCode, byte[] responseData) {
                getView().getTimeSwitchSuccess(responseData);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int responseCode, String errorMsg) {
                getView().errorResponse(responseCode, errorMsg);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.requestOnTimeShut(deviceId));
    }
}
