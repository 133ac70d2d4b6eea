/*
 * Presenter contract for IRemoteSwitchView; three calls take a device number, getSimCardInfo takes
 * a SimCardInfoPutBean, and both SIM methods match SimDetailPresenter's signatures.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.model.bean.SimCardInfoPutBean;
import com.pellerex.sulian.mvp.view.IRemoteSwitchView;

public interface RemoteSwitchPresenter extends BaseRxPresenter<IRemoteSwitchView> {
    void submitRemoteSwitch(String deviceNumber, String cno, int state);
    void getTimeSwitch(String deviceNumber);
    void getSimInfo(String deviceNumber);

    void getSimCardInfo(SimCardInfoPutBean mRequestBean);
}
