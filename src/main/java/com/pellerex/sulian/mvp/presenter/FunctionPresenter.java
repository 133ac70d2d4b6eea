/*
 * Presenter contract for IFunctionView; both methods share one shape, a device number plus an int
 * functionType.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IFunctionView;

public interface FunctionPresenter extends BaseRxPresenter<IFunctionView> {
    void submitDeviceLooking(String deviceNumber, int functionType);
    void submitRestart(String deviceNumber, int functionType);
}
