/*
 * Starts Weixin and Alipay payments through the record variants of the public service and hands
 * successful replies to the IRecordPayView. Both methods unpack the WeixinPayPutBean, run the call
 * on the IO scheduler, and deliver results on the Android main thread, where the view and toasts
 * can be touched. Success depends on the reply code: "SUCCESS" for Weixin and "0" for Alipay. Any
 * other code has its return message toasted instead.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.mvp.model.bean.AlipayBean;
import com.pellerex.sulian.mvp.model.bean.WeixinPayBean;
import com.pellerex.sulian.mvp.model.bean.WeixinPayPutBean;
import com.pellerex.sulian.mvp.presenter.RecordPayPresenter;
import com.pellerex.sulian.mvp.view.IRecordPayView;
import com.pellerex.sulian.network.ServiceManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecordPayPresenterImpl extends BaseRxPresenterImpl<IRecordPayView> implements RecordPayPresenter {

    public RecordPayPresenterImpl(Context context, IRecordPayView view) {
        super(context, view);
    }

    @Override
    public void submitWeixinPay(WeixinPayPutBean putBean) {
        // Five bean values are sent here; unlike the recharge call, cno is not read from the bean.
        ServiceManager.getPublicService().getWeixinPayForRecord(putBean.getTotal_fee(),
                putBean.getImei(),
                putBean.getAccount(),
                putBean.getIsRecord(),
                putBean.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WeixinPayBean>() {
                    @Override
                    public void onCompleted() {
                        getView().onErrorCode();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onErrorCode();
                    }

                    @Override
                    public void onNext(WeixinPayBean weixinPayInfo) {
                        // The constant-first equals treats a null code as failure instead of
                        // throwing.
                        if ("SUCCESS".equals(weixinPayInfo.getCode())){
                            // The whole WeixinPayBean is handed to the view, which takes the
                            // payment step from there.
                            getView().submitWeixinPaySuccess(weixinPayInfo);
                        } else {
                            ToastUtils.show(weixinPayInfo.getReturn_msg());
                        }
                    }
                });
    }

    @Override
    public void submitAliPay(WeixinPayPutBean putBean) {
        // getAlipayForRecord takes the same five values, in the same order, as the Weixin record
        // call above.
        ServiceManager.getPublicService().getAlipayForRecord(putBean.getTotal_fee(),
                putBean.getImei(),
                putBean.getAccount(),
                putBean.getIsRecord(),
                putBean.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AlipayBean>() {
                    @Override
                    public void onCompleted() {
                        getView().onErrorCode();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onErrorCode();
                    }

                    @Override
                    public void onNext(AlipayBean alipay) {
                        // Only "0" counts as success, and submitAliPaySuccess receives the whole
                        // AlipayBean.
                        if ("0".equals(alipay.getCode())){
                            getView().submitAliPaySuccess(alipay);
                        } else {
                            ToastUtils.show(alipay.getReturn_msg());
                        }
                    }
                });
    }
}
