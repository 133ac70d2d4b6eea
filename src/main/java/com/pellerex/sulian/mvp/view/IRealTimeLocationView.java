package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

/**
 * Desc:           实时上传
 */

public interface IRealTimeLocationView  extends BaseIView {

    /**
     * 获取实时上传模式成功
     *
     * @param dataBytes
     */
    void getRealTimeLocationModeSuccess(byte[] dataBytes);

    /**
     * 设置实时上传成功
     *
     * @param dataBytes
     */
    void submitRealTimeLocationSuccess(byte[] dataBytes);

    /**
     * 错误返回
     * @param error_code
     * @param error_msg
     */
    void errorResponse(int error_code, String error_msg);

}
