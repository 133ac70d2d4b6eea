/* Replacement for the jamlu framework's presenter base, written from its callers. */
package com.jamlu.framework.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.jamlu.framework.ui.view.BaseIView;

public abstract class BaseRxPresenterImpl<V extends BaseIView> implements BaseRxPresenter<V> {
    private final Context context;
    private final V view;

    public BaseRxPresenterImpl(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    public Context getContext() {
        return context;
    }

    public V getView() {
        return view;
    }
}
