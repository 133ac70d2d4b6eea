package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.RecordPresenter;
import com.pellerex.sulian.mvp.presenter.impl.RecordPresenterImpl;
import com.pellerex.sulian.mvp.view.IRecordView;

/**
 * 录音页的 Presenter 工厂
 */
public class RecordPresenterFactory extends AbstractPresenterFactory<IRecordView> implements Factory<RecordPresenter> {

    /**
     * Context and view are kept by the base class and handed on unchanged.
     */
    public RecordPresenterFactory(Context context, IRecordView iView) {
        super(context, iView);
    }

    @Override
    public RecordPresenter create() {
        // Returns a new presenter each time, bound to the same view.
        return new RecordPresenterImpl(getContext(), getIView());
    }
}
