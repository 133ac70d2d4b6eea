/*
 * Stand-in for the Umeng analytics SDK's set-up (an analytics service; the served jar fails the
 * JVM's bytecode verifier under Robolectric): nothing is collected or sent.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
