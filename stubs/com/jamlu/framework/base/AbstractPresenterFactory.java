/* Replacement for the jamlu framework's presenter factory base, written from its callers. */
package com.jamlu.framework.base;

import android.content.Context;

public abstract class AbstractPresenterFactory<V> {
    private final Context context;
    private final V iView;

    public AbstractPresenterFactory(Context context, V iView) {
        this.context = context;
        this.iView = iView;
    }

    public Context getContext() {
        return context;
    }

    public V getIView() {
        return iView;
    }
}
