/*
 * Binds an IMainView and context to the base Rx presenter; it sends no requests and declares no
 * methods of its own.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.mvp.presenter.MainPresenter;
import com.pellerex.sulian.mvp.view.IMainView;

public class MainPresenterImpl extends BaseRxPresenterImpl<IMainView> implements MainPresenter {

    public MainPresenterImpl(Context context, IMainView view) {
        super(context, view);
    }
}
