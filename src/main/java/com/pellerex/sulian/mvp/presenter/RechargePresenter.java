/*
 * Presenter contract for IRechargeView; both payment methods take the same WeixinPayPutBean
 * request, as RecordPayPresenter's do, so one bean serves both paths.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.model.bean.WeixinPayPutBean;
import com.pellerex.sulian.mvp.view.IRechargeView;

public interface RechargePresenter extends BaseRxPresenter<IRechargeView> {
    void submitWeixinPay(WeixinPayPutBean mRequestBean);
    void submitAliPay(WeixinPayPutBean mRequestBean);
}
