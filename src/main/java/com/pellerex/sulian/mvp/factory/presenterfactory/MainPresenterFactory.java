package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.MainPresenter;
import com.pellerex.sulian.mvp.presenter.impl.MainPresenterImpl;
import com.pellerex.sulian.mvp.view.IMainView;

/**
 * Builds a MainPresenterImpl for one view. Each create() returns a new presenter with the stored
 * context and view.
 */
public class MainPresenterFactory extends AbstractPresenterFactory<IMainView> implements Factory<MainPresenter> {

    public MainPresenterFactory(Context context, IMainView iView) {
        super(context, iView);
    }

    @Override
    public MainPresenter create() {
        return new MainPresenterImpl(getContext(), getIView());
    }
}
