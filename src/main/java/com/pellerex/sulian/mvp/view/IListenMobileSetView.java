/*
 * Adds two success callbacks, each given an int type and raw reply bytes, and an error callback
 * with a code and a message.
 */
package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

public interface IListenMobileSetView extends BaseIView {
    /**
     * 设置监听号码成功
     * @param dataBytes
     */
    void submitListenMobileSuccess(int type,byte[] dataBytes);

    void errorResponse(int error_code, String error_msg);

    /**
     * 获取远程录音成功
     * @param dataBytes
     */
    void getRemoteAudioSuccess(int type, byte[] dataBytes);
}
