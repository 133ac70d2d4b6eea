/*
 * Adds two success callbacks given raw reply bytes, the first also an int type, and an error
 * callback with a code and a message.
 */
package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

public interface IMineView extends BaseIView {

    /**
     * 恢复指令发送成功
     * @param dataBytes
     */
    void submitResetSuccess(int type,byte[] dataBytes);

    void errorResponse(int error_code, String error_msg);

    /**
     * JPush开关发送状态
     * @param dataBytes
     */
    void submitJPushSwitchSuccess(byte[] dataBytes);
}
