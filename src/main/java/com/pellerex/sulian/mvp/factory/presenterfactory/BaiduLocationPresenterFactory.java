package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.BaiduLocationPresenter;
import com.pellerex.sulian.mvp.presenter.impl.BaiduLocationPresenterImpl;
import com.pellerex.sulian.mvp.view.IBaiduLocationView;

/**
 * Pairs an IBaiduLocationView with a BaiduLocationPresenterImpl, passing the factory's context and
 * view straight through. The Google map fragment uses it too, as its base is an IBaiduLocationView.
 */
public class BaiduLocationPresenterFactory extends AbstractPresenterFactory<IBaiduLocationView> implements Factory<BaiduLocationPresenter> {


    /**
     * Context and view are stored by AbstractPresenterFactory, and create() reads them back
     * through getContext() and getIView().
     */
    public BaiduLocationPresenterFactory(Context context, IBaiduLocationView iView) {
        super(context, iView);
    }

    @Override
    public BaiduLocationPresenter create() {
        // Each call returns a new presenter, and all of them share the one view given to the
        // constructor.
        return new BaiduLocationPresenterImpl(getContext(), getIView());
    }
}
