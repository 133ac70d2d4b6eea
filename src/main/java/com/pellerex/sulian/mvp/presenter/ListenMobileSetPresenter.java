/*
 * Presenter contract for IListenMobileSetView: one call pairs a device id with a number string,
 * the other takes only a device number.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IListenMobileSetView;

public interface ListenMobileSetPresenter extends BaseRxPresenter<IListenMobileSetView> {
    void submitListenMobile(String deviceId,String number);
    void getRemoteAudio(String device_number);
}
