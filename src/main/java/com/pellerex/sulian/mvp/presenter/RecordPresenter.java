/*
 * Presenter contract for IRecordView, every method keyed by device number; the auto-record switch
 * takes an int flag, and deletion passes file names rather than ids.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IRecordView;

import java.util.List;

public interface RecordPresenter extends BaseRxPresenter<IRecordView> {
    void submitAutoRecordSwitch(String deviceNumber, int flag);
    void getRecordIsOpen(String deviceNumber);

    void submitDeleteRecord(String deviceNumber, List<String> fileNameList);

    void getDeviceMode(String deviceNumber);
    void getHasAutoRecord(String deviceNumber);
}
