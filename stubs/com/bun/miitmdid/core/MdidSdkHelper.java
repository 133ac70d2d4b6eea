/* Stand-in for the MSA device-identifier SDK: this host offers no identifier, so it reports no support. */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static boolean InitSdk(Context context, boolean isLog, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return false;
    }
}
