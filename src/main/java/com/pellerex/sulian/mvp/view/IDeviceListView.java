package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

/**
 * Callbacks for the device list screen; each success carries the raw reply bytes, and failures
 * arrive through errorResponse.
 */
public interface IDeviceListView extends BaseIView {
    /**
     * 录入设备信息成功
     * @param dataBytes
     */
    void submitAddDeviceSuccess(byte[] dataBytes);

    /**
     * 获取失效时间
     * @param dataBytes
     */
    void getDownAccountSuccess(byte[] dataBytes);

    /**
     * 添加分组
     * @param dataBytes
     */
    void submitAddGroupSuccess(byte[] dataBytes);

    /**
     * 错误返回
     *
     * @param error_code 错误码
     * @param error_msg  错误信息
     */
    void errorResponse(int error_code, String error_msg);
}
