/*
 * Adds two callbacks that receive raw reply bytes, and an error callback with a code and a
 * message.
 */
package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

public interface IOilElectricControlView extends BaseIView {
    /**
     * 修改原始密码成功
     * @param dataBytes
     */
    void submitModifyPasswordSuccess(byte[] dataBytes);

    void errorResponse(int error_code, String error_msg);

    void submitOilElectricClose(byte[] dataBytes);
}
