/*
 * Stand-in for the WeChat SDK's factory (billing, not rebuilt): the handle registers the app id,
 * but no WeChat app is on this phone, so a pay request is never sent and nothing is paid
 * (sendReq answers false).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
