package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.DeviceDetailPresenter;
import com.pellerex.sulian.mvp.presenter.impl.DeviceDetailPresenterImpl;
import com.pellerex.sulian.mvp.view.IDeviceDetailView;

/**
 * Builds a DeviceDetailPresenterImpl for one view. Every create() call returns a new presenter
 * bound to the same context and view.
 */
public class DeviceDetailPresenterFactory extends AbstractPresenterFactory<IDeviceDetailView> implements Factory<DeviceDetailPresenter> {

    public DeviceDetailPresenterFactory(Context context, IDeviceDetailView iView) {
        super(context, iView);
    }

    @Override
    public DeviceDetailPresenter create() {
        return new DeviceDetailPresenterImpl(getContext(), getIView());
    }
}
