/* Replacement for the jamlu framework's toast helper, written from its callers. */
package com.jamlu.framework.utils;

import android.widget.Toast;

import com.jamlu.framework.base.BaseApplication;

public class ToastUtils {
    public static void show(String text) {
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
