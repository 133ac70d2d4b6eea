package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.RechargePresenter;
import com.pellerex.sulian.mvp.presenter.impl.RechargePresenterImpl;
import com.pellerex.sulian.mvp.view.IRechargeView;

/**
 * 充值页的 Presenter 工厂
 */
public class RechargePresenterFactory extends AbstractPresenterFactory<IRechargeView> implements Factory<RechargePresenter> {

    /**
     * Context and view are kept by AbstractPresenterFactory and handed on unchanged by create().
     */
    public RechargePresenterFactory(Context context, IRechargeView iView) {
        super(context, iView);
    }

    @Override
    public RechargePresenter create() {
        // Returns a new presenter each time, bound to the same view.
        return new RechargePresenterImpl(getContext(), getIView());
    }
}
