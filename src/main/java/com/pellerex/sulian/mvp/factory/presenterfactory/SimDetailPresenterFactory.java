/*
 * Supplies SimDetailPresenter instances by handing the context and ISimDetailView to the base
 * factory, which create reads back through getContext and getIView.
 */
package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.SimDetailPresenter;
import com.pellerex.sulian.mvp.presenter.impl.SimDetailPresenterImpl;
import com.pellerex.sulian.mvp.view.ISimDetailView;

public class SimDetailPresenterFactory extends AbstractPresenterFactory<ISimDetailView> implements Factory<SimDetailPresenter> {


    public SimDetailPresenterFactory(Context context, ISimDetailView iView) {
        super(context, iView);
    }

    @Override
    public SimDetailPresenter create() {
        // Each call constructs a separate SimDetailPresenterImpl over the same context and view.
        return new SimDetailPresenterImpl(getContext(),getIView());
    }

}
