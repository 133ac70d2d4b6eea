package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.OilElectricControlPresenter;
import com.pellerex.sulian.mvp.presenter.impl.OilElectricControlPresenterImpl;
import com.pellerex.sulian.mvp.view.IOilElectricControlView;

/**
 * Builds an OilElectricControlPresenterImpl for one view. Each create() returns a new presenter
 * holding the context and view given to the constructor.
 */
public class OilElectricControlPresenterFactory extends AbstractPresenterFactory<IOilElectricControlView> implements Factory<OilElectricControlPresenter> {

    public OilElectricControlPresenterFactory(Context context, IOilElectricControlView iView) {
        super(context, iView);
    }

    @Override
    public OilElectricControlPresenter create() {
        return new OilElectricControlPresenterImpl(getContext(), getIView());
    }
}
