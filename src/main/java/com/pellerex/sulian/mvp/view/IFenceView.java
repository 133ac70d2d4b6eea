package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

/**
 * Desc:           围栏设置 复用的围栏设置 界面
 */

public interface IFenceView extends BaseIView {


    /**
     * 获取围栏列表
     *
     * @param dataBytes
     */
    void getFenceListSuccess(byte[] dataBytes);


    /**
     * 删除围栏成功
     *
     * @param dataBytes
     */
    void submitDeleteSuccess(byte[] dataBytes);

    /**
     * 错误返回
     * @param error_code
     * @param error_msg
     */
    void errorResponse(int error_code, String error_msg);
}
