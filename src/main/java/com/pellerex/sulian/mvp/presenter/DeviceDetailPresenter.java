/*
 * Presenter contract for IDeviceDetailView: one method takes only an account, the other that
 * account plus device name, contact name and contact phone.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IDeviceDetailView;

public interface DeviceDetailPresenter extends BaseRxPresenter<IDeviceDetailView> {
    void getDeviceDetail(String account);
    void submitSetDevice(String mAccount,String mDeviceName,
                         String mContactName,String mContactPhone);
}
