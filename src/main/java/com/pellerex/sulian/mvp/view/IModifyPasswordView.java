/*
 * Adds one success callback taking an int type and raw reply bytes, and an error callback with a
 * code and a message.
 */
package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

public interface IModifyPasswordView extends BaseIView {

    /**
     * 密码修改成功
     *
     * @param dataBytes
     */
    void submitModifyPasswordSuccess(int type,byte[] dataBytes);

    void errorResponse(int error_code, String error_msg);
}
