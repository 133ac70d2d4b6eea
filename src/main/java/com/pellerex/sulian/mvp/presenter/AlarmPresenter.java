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
     * Ids and accounts are passed as two separate lists, so the pairing between them is set by the
     * caller.
     */
    void submitDeleteAlarm(List<Integer> alarmIds,List<String> accountList);
    /**
     * Each checked flag is passed beside its int value, and the two are meant to be read as a
     * pair.
     */
    void submitAlarmSet(String alarmAccount,
                        boolean alarmSpeedChecked, boolean alarmFenceChecked,
                        boolean alarmOfflineChecked, boolean alarmLowBatteryChecked,
                        int alarmSpeed, int alarmFence,
                        int alarmOffline, int alarmLowBattery,
                        boolean alarmOtherChecked, int alarmOther,
                        boolean otherAlarmChecked, int otherAlarm);
    void getAlarmList(String timeType,String startTime, String endTime);
}
