package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.MinePresenter;
import com.pellerex.sulian.mvp.presenter.impl.MinePresenterImpl;
import com.pellerex.sulian.mvp.view.IMineView;

/**
 * Builds a MinePresenterImpl for one view. Each create() returns a new presenter with the stored
 * context and view.
 */
public class MinePresenterFactory extends AbstractPresenterFactory<IMineView> implements Factory<MinePresenter> {

    public MinePresenterFactory(Context context, IMineView iView) {
        super(context, iView);
    }

    @Override
    public MinePresenter create() {
        return new MinePresenterImpl(getContext(), getIView());
    }
}
