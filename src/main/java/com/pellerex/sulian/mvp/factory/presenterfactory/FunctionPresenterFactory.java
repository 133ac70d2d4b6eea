package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.FunctionPresenter;
import com.pellerex.sulian.mvp.presenter.impl.FunctionPresenterImpl;
import com.pellerex.sulian.mvp.view.IFunctionView;

/**
 * Builds a FunctionPresenterImpl for one view. Each create() gives a new presenter wired to the
 * stored context and view.
 */
public class FunctionPresenterFactory extends AbstractPresenterFactory<IFunctionView> implements Factory<FunctionPresenter> {

    public FunctionPresenterFactory(Context context, IFunctionView iView) {
        super(context, iView);
    }

    @Override
    public FunctionPresenter create() {
        return new FunctionPresenterImpl(getContext(), getIView());
    }
}
