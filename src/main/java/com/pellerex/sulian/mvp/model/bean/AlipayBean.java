package com.pellerex.sulian.mvp.model.bean;

/**
 * 支付宝下单（PublicService.getAlipay / getAlipayForRecord）的返回：code 为 "0" 时下单成功，
 * content 是交给支付宝 PayTask.payV2 的订单串；否则 return_msg 是原因
 */
public class AlipayBean {
    /**
     * Compared as text, so success is the string "0", not a number.
     */
    private String code;
    private String return_msg;
    /**
     * No setters or constructor, so these fields are filled only by deserialization.
     */
    private String content;

    public String getCode() {
        return code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public String getContent() {
        return content;
    }
}
