/*
 * Supplies RemoteSwitchPresenter instances: the constructor passes the context and view up to
 * AbstractPresenterFactory, and create combines them into a RemoteSwitchPresenterImpl.
 */
package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.RemoteSwitchPresenter;
import com.pellerex.sulian.mvp.presenter.impl.RemoteSwitchPresenterImpl;
import com.pellerex.sulian.mvp.view.IRemoteSwitchView;

public class RemoteSwitchPresenterFactory extends AbstractPresenterFactory<IRemoteSwitchView> implements Factory<RemoteSwitchPresenter> {


    public RemoteSwitchPresenterFactory(Context context, IRemoteSwitchView iView) {
        super(context, iView);
    }

    @Override
    public RemoteSwitchPresenter create() {
        // A new presenter is built on every call and nothing is cached, so a caller that wants one
        // instance must keep the result.
        return new RemoteSwitchPresenterImpl(getContext(),getIView());
    }
}
