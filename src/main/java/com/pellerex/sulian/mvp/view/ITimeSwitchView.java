package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

/**
 * Desc:                远程开关复位 限定时间
 */

public interface ITimeSwitchView extends BaseIView {


    /**
     * 提交定时开关机成功
     *
     * @param dataBytes
     */
    void submitSwitchSuccess(byte[] dataBytes);


    /**
     * 错误返回
     * @param error_code
     * @param error_msg
     */
    void errorResponse(int error_code, String error_msg);

    /**
     * 提交获取定时开关机成功
     *
     * @param dataBytes
     */
    void getTimeSwitchSuccess(byte[] dataBytes);


}
