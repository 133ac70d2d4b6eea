package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.ListenMobileSetPresenter;
import com.pellerex.sulian.mvp.presenter.impl.ListenMobileSetPresenterImpl;
import com.pellerex.sulian.mvp.view.IListenMobileSetView;

/**
 * Builds a ListenMobileSetPresenterImpl for one view. Each create() gives a new presenter wired to
 * the stored context and view.
 */
public class ListenMobileSetPresenterFactory extends AbstractPresenterFactory<IListenMobileSetView> implements Factory<ListenMobileSetPresenter> {

    public ListenMobileSetPresenterFactory(Context context, IListenMobileSetView iView) {
        super(context, iView);
    }

    @Override
    public ListenMobileSetPresenter create() {
        return new ListenMobileSetPresenterImpl(getContext(), getIView());
    }
}
