package com.pellerex.sulian.mvp.model.bean;

/**
 * 支付宝下单（PublicService.getAlipay）的返回；字段随充值页加入
 */
public class AlipayBean {
}
