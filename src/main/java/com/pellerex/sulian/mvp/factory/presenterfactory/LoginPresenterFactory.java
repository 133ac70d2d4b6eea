package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.LoginPresenter;
import com.pellerex.sulian.mvp.presenter.impl.LoginPresenterImpl;
import com.pellerex.sulian.mvp.view.ILoginView;

/**
 * Builds a LoginPresenterImpl for one view. Each create() returns a new presenter with the stored
 * context and view.
 */
public class LoginPresenterFactory extends AbstractPresenterFactory<ILoginView> implements Factory<LoginPresenter> {

    public LoginPresenterFactory(Context context, ILoginView iView) {
        super(context, iView);
    }

    @Override
    public LoginPresenter create() {
        return new LoginPresenterImpl(getContext(), getIView());
    }
}
