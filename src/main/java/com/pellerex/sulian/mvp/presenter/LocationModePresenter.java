/*
 * Presenter contract for ILocationModeView keyed by device number; submitSetMode adds a mode,
 * interval string and count, and onRefreshDeviceData takes many device numbers.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.ILocationModeView;

import java.util.List;

public interface LocationModePresenter extends BaseRxPresenter<ILocationModeView> {
    void submitSetMode(String deviceNumber,int mode, String timeInterval, int times);
    void submitCloseAudioRecord(String deviceNumber,int type);
    void getLocationMode(String deviceNumber);
    void onRefreshDeviceData(List<String> deviceNumbers);
}
