/* Stand-in for the Baidu panorama SDK's engine manager: there is no key server, so the key is reported valid. */
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {
    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        listener.onGetPermissionState(0);
        return true;
    }
}
