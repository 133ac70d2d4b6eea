package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

/**
 * Desc:        高德地图界面
 */

public interface IAmapLocationView extends BaseIView {


    /**
     * 拨打回拨电话成功
     *
     * @param data
     */
    void submitCallTheRollModeSuccess(byte[] data);

    /**
     * 获取服务和报警语言库成功
     *
     * @param data
     */
    void getDownAcountSuccess(byte[] data);
    /**
     * 错误返回
     *
     * @param error_code 错误码
     * @param error_msg  错误信息
     */
    void onErrorResponse(int error_code, String error_msg);
}
