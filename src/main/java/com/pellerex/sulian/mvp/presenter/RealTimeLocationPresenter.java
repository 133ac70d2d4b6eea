/*
 * Presenter contract for IRealTimeLocationView: submitRealTimeLocation sends a device number with
 * int type and time value; getRealTimeLocationMode takes only the device number.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IRealTimeLocationView;

public interface RealTimeLocationPresenter extends BaseRxPresenter<IRealTimeLocationView> {
    void submitRealTimeLocation(String deviceNumber, int type,int timeValue);
    void getRealTimeLocationMode(String deviceNumber);
}
