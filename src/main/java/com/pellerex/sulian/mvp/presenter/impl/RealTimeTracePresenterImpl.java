/*
 * Ties an IRealTimeTraceView and context to the base Rx presenter without adding requests or
 * methods of its own.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.mvp.presenter.RealTimeTracePresenter;
import com.pellerex.sulian.mvp.view.IRealTimeTraceView;

public class RealTimeTracePresenterImpl extends BaseRxPresenterImpl<IRealTimeTraceView> implements RealTimeTracePresenter {

    public RealTimeTracePresenterImpl(Context context, IRealTimeTraceView view) {
        super(context, view);
    }
}
