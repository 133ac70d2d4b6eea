package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.DeviceListPresenter;
import com.pellerex.sulian.mvp.presenter.impl.DeviceListPresenterImpl;
import com.pellerex.sulian.mvp.view.IDeviceListView;

/**
 * Builds a DeviceListPresenterImpl for one view. Every create() call returns a new presenter bound
 * to the same context and view.
 */
public class DeviceListPresenterFactory extends AbstractPresenterFactory<IDeviceListView> implements Factory<DeviceListPresenter> {

    public DeviceListPresenterFactory(Context context, IDeviceListView iView) {
        super(context, iView);
    }

    @Override
    public DeviceListPresenter create() {
        return new DeviceListPresenterImpl(getContext(), getIView());
    }
}
