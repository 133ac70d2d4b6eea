/*
 * Presenter contract for IMainView adding no methods beyond BaseRxPresenter's.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IMainView;

public interface MainPresenter extends BaseRxPresenter<IMainView> {
}
