package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.AlarmPresenter;
import com.pellerex.sulian.mvp.presenter.impl.AlarmPresenterImpl;
import com.pellerex.sulian.mvp.view.IAlarmView;

/**
 * Builds an AlarmPresenterImpl for an IAlarmView, passing on the factory's context and view
 * unchanged.
 */
public class AlarmPresenterFactory extends AbstractPresenterFactory<IAlarmView> implements Factory<AlarmPresenter> {

    public AlarmPresenterFactory(Context context, IAlarmView iView) {
        super(context, iView);
    }

    @Override
    public AlarmPresenter create() {
        return new AlarmPresenterImpl(getContext(), getIView());
    }
}
