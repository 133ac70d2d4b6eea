/*
 * Presenter contract for IOilElectricControlView; submitOilElectricClose sends a device number,
 * password and int type, while submitModifyPassword takes only the new password.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IOilElectricControlView;

public interface OilElectricControlPresenter extends BaseRxPresenter<IOilElectricControlView> {
    void submitModifyPassword(String newPassword);

    void submitOilElectricClose(String deviceNumber, String password,int type);
}
