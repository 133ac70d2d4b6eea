package com.pellerex.sulian.wxapi.helper;

/**
 * 调起微信支付的参数：应用 id（客户端的），其余来自微信下单的返回（WeixinPayBean）
 */
public class WeChatPayConfig {
    private String appid;
    private String noncestr;
    /**
     * Copied into PayReq.packageValue. "package" is a Java keyword and cannot be a field name.
     */
    private String pack;
    private String partnerid;
    private String prepayid;
    /**
     * Kept as a string and sent to WeChat unchanged.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
