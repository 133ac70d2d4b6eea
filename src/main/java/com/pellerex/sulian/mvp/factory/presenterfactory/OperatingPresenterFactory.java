package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.OperatingPresenter;
import com.pellerex.sulian.mvp.presenter.impl.OperatingPresenterImpl;
import com.pellerex.sulian.mvp.view.IOperatingView;

/**
 * Builds an OperatingPresenterImpl for one view. Each create() returns a new presenter holding the
 * stored context and view.
 */
public class OperatingPresenterFactory extends AbstractPresenterFactory<IOperatingView> implements Factory<OperatingPresenter> {

    public OperatingPresenterFactory(Context context, IOperatingView iView) {
        super(context, iView);
    }

    @Override
    public OperatingPresenter create() {
        return new OperatingPresenterImpl(getContext(), getIView());
    }
}
