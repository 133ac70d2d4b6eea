/*
 * Replacement for the jamlu framework's application base class, written from its callers:
 * one preference store for the whole app and the application context.
 */
package com.jamlu.framework.base;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

public class BaseApplication extends Application {
    private static Application context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Utils.init(this);
    }

    /** blankj's default store, the same file that net/AllRequest reads directly. */
    public static SPUtils getSpUtils() {
        return SPUtils.getInstance();
    }

    public static Context getContext() {
        return context;
    }
}
