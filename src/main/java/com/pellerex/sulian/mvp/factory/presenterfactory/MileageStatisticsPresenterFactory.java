package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.MileageStatisticsPresenter;
import com.pellerex.sulian.mvp.presenter.impl.MileageStatisticsPresenterImpl;
import com.pellerex.sulian.mvp.view.IMileageStatisticsView;

/**
 * Builds a MileageStatisticsPresenterImpl for one view. Each create() returns a new presenter
 * holding the context and view given to the constructor.
 */
public class MileageStatisticsPresenterFactory extends AbstractPresenterFactory<IMileageStatisticsView> implements Factory<MileageStatisticsPresenter> {

    public MileageStatisticsPresenterFactory(Context context, IMileageStatisticsView iView) {
        super(context, iView);
    }

    @Override
    public MileageStatisticsPresenter create() {
        return new MileageStatisticsPresenterImpl(getContext(), getIView());
    }
}
