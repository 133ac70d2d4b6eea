/*
 * Stand-in for the Baidu panorama SDK's engine manager. The engine starts, but the app's key (a
 * placeholder) can't be verified with no key server here, so the permission check reports a refusal.
 */
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {
    //没有可校验的授权：百度的“key 无效”错误码
    private static final int PERMISSION_CHECK_FAILED = 101;

    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        listener.onGetPermissionState(PERMISSION_CHECK_FAILED);
        return true;
    }
}
