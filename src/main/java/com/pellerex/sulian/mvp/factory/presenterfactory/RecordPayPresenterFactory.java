package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.RecordPayPresenter;
import com.pellerex.sulian.mvp.presenter.impl.RecordPayPresenterImpl;
import com.pellerex.sulian.mvp.view.IRecordPayView;

/**
 * 录音服务付款的 Presenter 工厂
 */
public class RecordPayPresenterFactory extends AbstractPresenterFactory<IRecordPayView> implements Factory<RecordPayPresenter> {

    /**
     * Context and view are kept by AbstractPresenterFactory and handed on unchanged by create().
     */
    public RecordPayPresenterFactory(Context context, IRecordPayView iView) {
        super(context, iView);
    }

    @Override
    public RecordPayPresenter create() {
        // Returns a new presenter each time, bound to the same view.
        return new RecordPayPresenterImpl(getContext(), getIView());
    }
}
