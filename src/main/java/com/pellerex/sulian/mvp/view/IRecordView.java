/*
 * Adds five callbacks that each receive an undecoded reply byte array, and an error callback with
 * a code and a message.
 */
package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

public interface IRecordView extends BaseIView {

    /**
     * 提交删除录音成功
     * @param dataBytes
     */
    void submitDeleteRecordSuccess(byte[] dataBytes);

    void getRecordIsOpenSuccess(byte[] dataBytes);

    void errorResponse(int error_code, String error_msg);

    void getLocationModeSuccess(byte[] dataBytes);

    void getHasAutoRecordSuccess(byte[] dataBytes);

    void submitAutoRecordSwitchSuccess(byte[] dataBytes);
}
