package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.FencePresenter;
import com.pellerex.sulian.mvp.presenter.impl.FencePresenterImpl;
import com.pellerex.sulian.mvp.view.IFenceView;

/**
 * Pairs an IFenceView with a FencePresenterImpl, passing the factory's context and view straight
 * through.
 */
public class FencePresenterFactory extends AbstractPresenterFactory<IFenceView> implements Factory<FencePresenter> {


    public FencePresenterFactory(Context context, IFenceView iView) {
        super(context, iView);
    }

    @Override
    public FencePresenter create() {
        // A new presenter on every call, all bound to the same view. Keep the result rather than
        // calling create() again.
        return new FencePresenterImpl(getContext(), getIView());
    }
}
