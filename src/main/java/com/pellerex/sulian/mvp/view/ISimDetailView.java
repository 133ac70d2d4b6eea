/*
 * Adds a success callback with an int type and raw bytes, and an error callback with a code and a
 * message.
 */
package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;
import com.pellerex.sulian.mvp.model.bean.SimCardBean;

/**
 * Desc:           Sim详情
 */

public interface ISimDetailView extends BaseIView {



    /**
     * 获取SIM信息成功
     *
     * @param dataBytes
     */
    void getSimInfoSuccess(int type,byte[] dataBytes);



    /**
     * 错误返回
     * @param error_code
     * @param error_msg
     */
    void errorResponse(int error_code, String error_msg);


    /**
     * Unlike errorResponse, this carries no code or message.
     */
    void onErrorCode();

    /**
     * Receives a parsed SimCardBean instead of raw bytes.
     */
    void getSimInfoForYcSuccess(SimCardBean data);
}
