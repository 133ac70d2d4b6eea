package com.pellerex.sulian.utils;

import android.util.Log;

/**
 * 日志，发布版不打印
 */
public class LogUtil {
    private static final String TAG = "sulian";

    public static void e(String msg) {
        // isRelease is a mutable static, so logging can be switched at runtime.
        if (!InterFaceValue.isRelease) {
            Log.e(TAG, msg);
        }
    }
}
