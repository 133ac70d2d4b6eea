package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.LocationModePresenter;
import com.pellerex.sulian.mvp.presenter.impl.LocationModePresenterImpl;
import com.pellerex.sulian.mvp.view.ILocationModeView;

/**
 * Builds a LocationModePresenterImpl for one view. Each create() gives a new presenter wired to
 * the stored context and view.
 */
public class LocationModePresenterFactory extends AbstractPresenterFactory<ILocationModeView> implements Factory<LocationModePresenter> {

    public LocationModePresenterFactory(Context context, ILocationModeView iView) {
        super(context, iView);
    }

    @Override
    public LocationModePresenter create() {
        return new LocationModePresenterImpl(getContext(), getIView());
    }
}
