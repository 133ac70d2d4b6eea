package com.pellerex.sulian.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信下单（PublicService.getWeixinPay / getWeixinPayForRecord）的返回：code 为 "SUCCESS" 时下单成功，
 * 其余字段是调起微信支付的参数（WeChatPayConfig）；否则 return_msg 是原因
 */
public class WeixinPayBean {
    /**
     * No setters, so only deserialization fills these fields. code is compared as text against
     * "SUCCESS".
     */
    private String code;
    private String return_msg;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String partnerid;
    private String prepayid;
    private String timestamp;
    private String sign;

    public String getCode() {
        return code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
