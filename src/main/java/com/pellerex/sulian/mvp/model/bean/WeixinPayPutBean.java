package com.pellerex.sulian.mvp.model.bean;

/**
 * 下单请求（微信和支付宝共用）：金额、设备、账号、SIM 卡号（录音服务不带），isRecord 1 为录音服务，
 * type 为套餐类型（充值页：1 流量、2 短信、3 基本套餐）
 */
public class WeixinPayPutBean {
    /**
     * An int, so the amount must already be a whole number of units. Nothing here rounds it.
     */
    private int total_fee;
    private String imei;
    private String account;
    /**
     * Left null for record-service orders, which carry no SIM card number.
     */
    private String cno;
    /**
     * Stays 0 if never set. Only 1 marks a record-service order.
     */
    private int isRecord;
    /**
     * Stays 0 if never set, and 0 is none of the recharge page's package types 1 to 3.
     */
    private int type;

    public int getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public int getIsRecord() {
        return isRecord;
    }

    public void setIsRecord(int isRecord) {
        this.isRecord = isRecord;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
