package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IAlarmView;

import java.util.List;

/**
 * Presenter for the alarm screen. Results go back through the IAlarmView bound via
 * BaseRxPresenter.
 */
public interface AlarmPresenter extends BaseRxPresenter<IAlarmView> {
    void getAlarmSetMessage(String account);
    /**
     * Ids and alarm times are passed as two separate lists, so the pairing between them is set by
     * the caller.
     */
    void submitDeleteAlarm(List<Integer> alarmIds,List<String> alarmTimes);
    /**
     * Each checked flag is passed beside its int value, and the two are meant to be read as a
     * pair.
     */
    void submitAlarmSet(String deviceId,
                        boolean isSetShock, boolean isSetSpeed,
                        boolean isSetLowPower, boolean isSetSound,
                        int shakeValue, int speedValue,
                        int lowPowerValue, int soundValue,
                        boolean isSetOutAlarm, int outAlarmValue,
                        boolean isSetIndicatorLight, int indicatorLightValue);
    void getAlarmList(String deviceId,String startTime, String endTime);
}
