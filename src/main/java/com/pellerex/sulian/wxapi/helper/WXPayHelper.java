package com.pellerex.sulian.wxapi.helper;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 用微信 SDK 调起微信支付：注册应用 id，把下单返回的参数作为支付请求发给微信
 */
public class WXPayHelper {
    private final IWXAPI api;

    public WXPayHelper(Activity activity) {
        // Created without an app id; doPay registers the id from each config before sending.
        api = WXAPIFactory.createWXAPI(activity, null);
    }

    public void doPay(WeChatPayConfig config) {
        // Registered before every request, so the request carries the id from this order's config.
        api.registerApp(config.getAppid());
        PayReq req = new PayReq();
        req.appId = config.getAppid();
        req.partnerId = config.getPartnerid();
        req.prepayId = config.getPrepayid();
        req.packageValue = config.getPack();
        req.nonceStr = config.getNoncestr();
        req.timeStamp = config.getTimestamp();
        req.sign = config.getSign();
        api.sendReq(req);
    }
}
