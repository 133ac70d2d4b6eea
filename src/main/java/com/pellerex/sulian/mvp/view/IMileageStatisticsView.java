package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

/**
 * Callbacks for mileage statistics and alarm notices; type tells the requests apart, and errors
 * carry a code and message.
 */
public interface IMileageStatisticsView  extends BaseIView {

    /**
     * 获取总里程成功
     *
     * @param dataBytes
     */
    void getMileageTotalSuccess(int type, byte[] dataBytes);
    /**
     * 报警通知成功
     *
     * @param dataBytes
     */
    void getAlarmNotificationSuccess(int type, byte[] dataBytes);
    /**
     * 错误返回
     *
     * @param error_code 错误码
     * @param error_msg  错误信息
     */
    void errorResponse(int error_code, String error_msg);
}
