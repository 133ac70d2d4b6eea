package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.FenceCreatePresenter;
import com.pellerex.sulian.mvp.presenter.impl.FenceCreatePresenterImpl;
import com.pellerex.sulian.mvp.view.IFenceCreateView;

/**
 * Pairs an IFenceCreateView with a FenceCreatePresenterImpl, passing the factory's context and view straight
 * through.
 */
public class FenceCreatePresenterFactory extends AbstractPresenterFactory<IFenceCreateView> implements Factory<FenceCreatePresenter> {


    public FenceCreatePresenterFactory(Context context, IFenceCreateView iView) {
        super(context, iView);
    }

    @Override
    public FenceCreatePresenter create() {
        // A new presenter on every call. Callers that want one presenter per screen must keep the
        // result and not call again.
        return new FenceCreatePresenterImpl(getContext(), getIView());
    }
}
