/*
 * Declares the same three callbacks as IRechargeView: an error signal with no arguments, and
 * success callbacks that receive a parsed AlipayBean or WeixinPayBean.
 */
package com.pellerex.sulian.mvp.view;

import com.jamlu.framework.ui.view.BaseIView;
import com.pellerex.sulian.mvp.model.bean.AlipayBean;
import com.pellerex.sulian.mvp.model.bean.WeixinPayBean;

public interface IRecordPayView extends BaseIView {

    void onErrorCode();

    /**
     * 提交支付宝后台生成的支付订单 成功
     * @param data
     */
    void submitAliPaySuccess(AlipayBean data);

    /**
     * 提交微信支付后台生成的订单信息成功
     * @param data
     */
    void submitWeixinPaySuccess(WeixinPayBean data);
}
