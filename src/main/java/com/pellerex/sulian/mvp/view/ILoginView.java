package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;

/**
 * Desc:        登录界面
 */

public interface ILoginView extends BaseIView {

    /**
     * 登录成功
     * @param data
     */
    void submitLoginSuccess(int type,byte[] data);

    /**
     * 错误返回
     * @param error_code
     * @param error_msg
     */
    void onErrorResponse(int error_code, String error_msg);
}
