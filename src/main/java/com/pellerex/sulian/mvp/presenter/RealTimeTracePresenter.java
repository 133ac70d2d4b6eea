/*
 * Presenter contract for IRealTimeTraceView that declares no methods of its own.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IRealTimeTraceView;

public interface RealTimeTracePresenter extends BaseRxPresenter<IRealTimeTraceView> {
}
