package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

/**
 * Desc:             报警设置 复用的 报警设置
 */

public interface IAlarmView extends BaseIView {

    /**
     * 获取服务和报警语言库成功
     *
     * @param dataBytes
     */
    void getAlarmListSuccess(int type, byte[] dataBytes);

    /**
     * 获取提前预警信息成功
     *
     * @param dataBytes
     */
    void getAlarmSetMessageSuccess(byte[] dataBytes);


    /**
     * 修改提前预警信息成功
     *
     * @param dataBytes
     */
    void submitAlarmSetSuccess(byte[] dataBytes);

    /**
     * 错误返回
     *
     * @param error_code 错误码
     * @param error_msg  错误信息
     */
    void errorResponse(int error_code, String error_msg);

    /**
     * 删除报警信息成功
     * @param cmd
     * @param dataBytes
     */
    void submitDeleteAlarmSuccess(int cmd, byte[] dataBytes);

}
