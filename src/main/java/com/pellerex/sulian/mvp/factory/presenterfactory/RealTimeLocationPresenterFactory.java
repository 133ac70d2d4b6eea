package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.RealTimeLocationPresenter;
import com.pellerex.sulian.mvp.presenter.impl.RealTimeLocationPresenterImpl;
import com.pellerex.sulian.mvp.view.IRealTimeLocationView;

/**
 * Builds a RealTimeLocationPresenterImpl for one view. Each create() returns a new presenter
 * holding the stored context and view.
 */
public class RealTimeLocationPresenterFactory extends AbstractPresenterFactory<IRealTimeLocationView> implements Factory<RealTimeLocationPresenter> {

    public RealTimeLocationPresenterFactory(Context context, IRealTimeLocationView iView) {
        super(context, iView);
    }

    @Override
    public RealTimeLocationPresenter create() {
        return new RealTimeLocationPresenterImpl(getContext(), getIView());
    }
}
