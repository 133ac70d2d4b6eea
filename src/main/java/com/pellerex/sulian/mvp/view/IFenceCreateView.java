package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

/**
 * Callbacks for creating and editing fences; the fence list, add and modify each return raw reply
 * bytes.
 */
public interface IFenceCreateView extends BaseIView {


    /**
     * 获取围栏列表
     *
     * @param dataBytes
     */
    void getFenceListSuccess(byte[] dataBytes);

    /**
     * 添加围栏成功
     *
     * @param dataBytes
     */
    void submitAddFenceSuccess(byte[] dataBytes);


    /**
     * 修改围栏成功
     *
     * @param dataBytes
     */
    void submitModifyFenceSuccess(byte[] dataBytes);

    /**
     * 错误返回
     * @param error_code
     * @param error_msg
     */
    void errorResponse(int error_code, String error_msg);
}
