package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

/**
 * Desc:        百度地图界面
 */

public interface IBaiduLocationView extends BaseIView {

    /**
     * 获取设备列表成功
     *
     * @param memoryData
     */
    void getDeviceListSuccess(int type, byte[] memoryData);
    /**
     * 刷新获取设备列表成功
     *
     * @param memoryData
     */
    void getDeviceListRefreshSuccess(int type, byte[] memoryData);

    /**
     * 获取服务和报警语言库成功
     *
     * @param dataBytes
     */
    void getDownAcountSuccess(byte[] dataBytes);


    /**
     * 拨打回拨电话成功
     *
     * @param dataBytes
     */
    void submitCallTheRollModeSuccess(byte[] dataBytes);

    /**
     * 错误返回
     *
     * @param error_code 错误码
     * @param error_msg  错误信息
     */
    void onErrorResponse(int error_code, String error_msg);



}
