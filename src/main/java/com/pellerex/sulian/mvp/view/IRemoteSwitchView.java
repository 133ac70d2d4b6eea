package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;
import com.pellerex.sulian.mvp.model.bean.SimCardBean;

/**
 * Desc:           远程开关复位
 */

public interface IRemoteSwitchView extends BaseIView {

    /**
     * 获取SIM信息成功
     *
     * @param dataBytes
     */
    void getSimInfoSuccess(int type,byte[] dataBytes);

    /**
     * 提交开关机复位成功
     *
     * @param dataBytes
     */
    void submitRemoteSwitchSuccess(int type, byte[] dataBytes);

    /**
     * 提交获取定时开关机成功
     *
     * @param dataBytes
     */
    void getTimeSwitchSuccess(byte[] dataBytes);


    /**
     * 错误返回
     * @param error_code
     * @param error_msg
     */
    void errorResponse(int error_code, String error_msg);


    /**
     * Failure without a code, beside errorResponse, which carries one.
     */
    void onErrorCode();

    /**
     * SIM info as an already parsed bean rather than raw bytes.
     */
    void getSimInfoForYcSuccess(SimCardBean data);
}
