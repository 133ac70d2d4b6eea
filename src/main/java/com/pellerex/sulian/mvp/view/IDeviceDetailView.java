package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

/**
 * Screen callbacks for device detail; every success hands back the raw reply bytes for the screen
 * to parse.
 */
public interface IDeviceDetailView extends BaseIView{
    /**
     * 获取设备详情信息
     *
     * @param dataBytes
     */
    void getDeviceDetailSuccess(int type, byte[] dataBytes);

    /**
     * 错误返回
     *
     * @param error_code 错误码
     * @param error_msg  错误信息
     */
    void onErrorResponse(int error_code, String error_msg);

    /**
     * 设备设置信息录入
     * @param dataBytes
     */
    void submitSetDeviceSuccess(byte[] dataBytes);


}
