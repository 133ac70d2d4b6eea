/*
 * Presenter contract for IDeviceListView: adding a group under a long parent id, an argument-free
 * getDownAcount, and adding an account to a group id.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IDeviceListView;

public interface DeviceListPresenter extends BaseRxPresenter<IDeviceListView> {
    void submitAddGroup(String groupName, int type, long parentGroup);

    void getDownAcount();
    void submitAddDevice(String account, long groupId);
}
