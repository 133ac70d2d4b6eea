package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.RealTimeTracePresenter;
import com.pellerex.sulian.mvp.presenter.impl.RealTimeTracePresenterImpl;
import com.pellerex.sulian.mvp.view.IRealTimeTraceView;

/**
 * Pairs an IRealTimeTraceView with a RealTimeTracePresenterImpl, passing the factory's context and
 * view straight through.
 */
public class RealTimeTracePresenterFactory extends AbstractPresenterFactory<IRealTimeTraceView> implements Factory<RealTimeTracePresenter> {


    /**
     * Context and view are kept by the base class. Nothing here checks them for null.
     */
    public RealTimeTracePresenterFactory(Context context, IRealTimeTraceView iView) {
        super(context, iView);
    }

    @Override
    public RealTimeTracePresenter create() {
        // A new presenter on every call, so the caller must hold on to it and not call again.
        return new RealTimeTracePresenterImpl(getContext(), getIView());
    }
}
