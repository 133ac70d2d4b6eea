/*
 * Presenter contract for ITimeSwitchView; submitOpenSwitch passes ProtoOne.TimerInfo entries with
 * a doFlag, a list of week values, a start hour and an enable flag.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.ITimeSwitchView;
import com.pellerex.sulian.proto.ProtoOne;

import java.util.List;

public interface TimeSwitchPresenter extends BaseRxPresenter<ITimeSwitchView> {
    void submitOpenSwitch(String deviceNumber, List<ProtoOne.TimerInfo> mTimeInfo, int doFlag, List<Integer> weekList, int startHour, boolean isEnable);
    void getTimeSwitch(String deviceNumber);
}
