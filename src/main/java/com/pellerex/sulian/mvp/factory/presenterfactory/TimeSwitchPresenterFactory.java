/*
 * Supplies TimeSwitchPresenter instances: the base factory receives the context and view at
 * construction, and create builds a TimeSwitchPresenterImpl from them.
 */
package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.TimeSwitchPresenter;
import com.pellerex.sulian.mvp.presenter.impl.TimeSwitchPresenterImpl;
import com.pellerex.sulian.mvp.view.ITimeSwitchView;

public class TimeSwitchPresenterFactory extends AbstractPresenterFactory<ITimeSwitchView> implements Factory<TimeSwitchPresenter> {


    public TimeSwitchPresenterFactory(Context context, ITimeSwitchView iView) {
        super(context, iView);
    }

    @Override
    public TimeSwitchPresenter create() {
        // No instance is reused, so two create calls give two presenters bound to one view.
        return new TimeSwitchPresenterImpl(getContext(),getIView());
    }
}
