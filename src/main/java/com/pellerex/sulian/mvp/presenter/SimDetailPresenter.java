/*
 * Presenter contract for ISimDetailView, declaring the same getSimInfo and getSimCardInfo
 * signatures found in RemoteSwitchPresenter, one by device number, one by request bean.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.model.bean.SimCardInfoPutBean;
import com.pellerex.sulian.mvp.view.ISimDetailView;

public interface SimDetailPresenter extends BaseRxPresenter<ISimDetailView> {
    void getSimInfo(String deviceNumber);

    void getSimCardInfo(SimCardInfoPutBean mRequestBean);
}
