package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

/**
 * Callbacks for device functions; failures come back as a code plus a readable message.
 */
public interface IFunctionView extends BaseIView {

    void errorResponse(int error_code, String error_msg);

    /**
     * 设备寻车成功
     * @param dataBytes
     */
    void submitDeviceLookingSuccess(byte[] dataBytes);

    /**
     * 设备重启成功
     * @param cmd
     * @param dataBytes
     */
    void submitRestartSuccess(int cmd, byte[] dataBytes);
}
