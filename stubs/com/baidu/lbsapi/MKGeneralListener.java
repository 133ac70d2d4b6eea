/* Stand-in for the Baidu panorama SDK's key-check listener. */
package com.baidu.lbsapi;

public interface MKGeneralListener {
    void onGetPermissionState(int iError);
}
