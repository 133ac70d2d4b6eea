/*
 * Presenter contract for IOperatingView; data is requested per device number and a yearMonth
 * string.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IOperatingView;

public interface OperatingPresenter extends BaseRxPresenter<IOperatingView> {
    void getOperatingData(String deviceNumber,String yearMonth);
}
