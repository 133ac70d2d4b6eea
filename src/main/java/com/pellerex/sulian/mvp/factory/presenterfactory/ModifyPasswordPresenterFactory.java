package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.ModifyPasswordPresenter;
import com.pellerex.sulian.mvp.presenter.impl.ModifyPasswordPresenterImpl;
import com.pellerex.sulian.mvp.view.IModifyPasswordView;

/**
 * Builds a ModifyPasswordPresenterImpl for one view. Each create() returns a new presenter holding
 * the stored context and view.
 */
public class ModifyPasswordPresenterFactory extends AbstractPresenterFactory<IModifyPasswordView> implements Factory<ModifyPasswordPresenter> {

    public ModifyPasswordPresenterFactory(Context context, IModifyPasswordView iView) {
        super(context, iView);
    }

    @Override
    public ModifyPasswordPresenter create() {
        return new ModifyPasswordPresenterImpl(getContext(), getIView());
    }
}
