/*
 * Starts Weixin and Alipay payment orders through ServiceManager's public service and hands
 * successful replies to the IRechargeView. Each method unpacks the WeixinPayPutBean into six
 * arguments, runs the call on the IO scheduler and observes it on the Android main thread, so the
 * subscriber can update the view and show toasts. A reply counts as success only when its code
 * matches the value for that payment service; otherwise its return message is toasted.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.mvp.model.bean.AlipayBean;
import com.pellerex.sulian.mvp.model.bean.WeixinPayBean;
import com.pellerex.sulian.mvp.model.bean.WeixinPayPutBean;
import com.pellerex.sulian.mvp.presenter.RechargePresenter;
import com.pellerex.sulian.mvp.view.IRechargeView;
import com.pellerex.sulian.network.ServiceManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RechargePresenterImpl extends BaseRxPresenterImpl<IRechargeView> implements RechargePresenter {

    public RechargePresenterImpl(Context context, IRechargeView view) {
        super(context, view);
    }

    @Override
    public void submitWeixinPay(WeixinPayPutBean putBean) {
        // The bean's values are passed in the order total fee, IMEI, account, cno, isRecord, type,
        // and this order must match getWeixinPay's parameters.
        ServiceManager.getPublicService().getWeixinPay(putBean.getTotal_fee(),
                putBean.getImei(),
                putBean.getAccount(),
                putBean.getCno(),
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
                        // Putting the literal first keeps a null code from throwing: a null code
                        // falls to the else branch and its return message is toasted.
                        if ("SUCCESS".equals(weixinPayInfo.getCode())){
                            getView().submitWeixinPaySuccess(weixinPayInfo);
                        } else {
                            ToastUtils.show(weixinPayInfo.getReturn_msg());
                        }
                    }
                });
    }

    @Override
    public void submitAliPay(WeixinPayPutBean putBean) {
        // Alipay takes the same six bean values in the same order as the Weixin call above.
        ServiceManager.getPublicService().getAlipay(putBean.getTotal_fee(),
                putBean.getImei(),
                putBean.getAccount(),
                putBean.getCno(),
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
                        // Alipay replies use the code "0" for success, unlike the "SUCCESS" string
                        // checked for Weixin.
                        if ("0".equals(alipay.getCode())){
                            getView().submitAliPaySuccess(alipay);
                        } else {
                            ToastUtils.show(alipay.getReturn_msg());
                        }
                    }
                });
    }
}
