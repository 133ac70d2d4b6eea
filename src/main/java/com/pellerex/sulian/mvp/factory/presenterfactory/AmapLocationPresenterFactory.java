package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.AmapLocationPresenter;
import com.pellerex.sulian.mvp.presenter.impl.AmapLocationPresenterImpl;
import com.pellerex.sulian.mvp.view.IAmapLocationView;

/**
 * Pairs an IAmapLocationView with an AmapLocationPresenterImpl, passing the factory's context and
 * view straight through.
 */
public class AmapLocationPresenterFactory extends AbstractPresenterFactory<IAmapLocationView> implements Factory<AmapLocationPresenter> {


    public AmapLocationPresenterFactory(Context context, IAmapLocationView iView) {
        super(context, iView);
    }

    @Override
    public AmapLocationPresenter create() {
        return new AmapLocationPresenterImpl(getContext(), getIView());
    }
}
