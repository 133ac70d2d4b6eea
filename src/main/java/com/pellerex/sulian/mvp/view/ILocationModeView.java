/*
 * Adds four callbacks that each receive a raw reply byte array, and one error callback with a code
 * and a message.
 */
package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

public interface ILocationModeView extends BaseIView{

    void getLocationModeSuccess(byte[] dataBytes);

    void submitSetModeSuccess(byte[] dataBytes);

    void submitCloseAudioRecordSuccess(byte[] dataBytes);

    void errorResponse(int error_code, String error_msg);

    void onRefreshDeviceDataSuccess(byte[] dataBytes);

}
