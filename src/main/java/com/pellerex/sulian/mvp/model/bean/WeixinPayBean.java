package com.pellerex.sulian.mvp.model.bean;

/**
 * 微信下单（PublicService.getWeixinPay）的返回；字段随充值页加入
 */
public class WeixinPayBean {
}
