/*
 * Presenter contract for IMileageStatisticsView; both methods take a device number and string
 * start and end timestamps, getAlarmNotification also an int type.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IMileageStatisticsView;

public interface MileageStatisticsPresenter extends BaseRxPresenter<IMileageStatisticsView> {
    void getAlarmNotification(String deviceNumber,String startTimeStamp, String endTimeStamp,int type);
    void getMileageTotal(String deviceNumber,String startTimeStamp, String endTimeStamp);
}
