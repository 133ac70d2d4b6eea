/*
 * Presenter contract for IRecordPayView declaring the same two WeixinPayPutBean payment methods as
 * RechargePresenter, bound to a different view type.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.model.bean.WeixinPayPutBean;
import com.pellerex.sulian.mvp.view.IRecordPayView;

public interface RecordPayPresenter extends BaseRxPresenter<IRecordPayView> {
    void submitWeixinPay(WeixinPayPutBean mRequestBean);

    void submitAliPay(WeixinPayPutBean mRequestBean);
}
