package com.pellerex.sulian.adutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellerex.sulian.base.MyApplication;

/**
 * 广告SDK设置，未设置的项取默认值
 */
public class AdSettingHelper {
    /**
     * Eager, so every caller shares this one object from class load.
     */
    private static final AdSettingHelper INSTANCE = new AdSettingHelper();

    public static AdSettingHelper getInstance() {
        return INSTANCE;
    }

    public boolean getBooleanFromSetting(String key, boolean defValue) {
        // Reads the "ad_setting" prefs file on each call. A key never written returns defValue.
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("ad_setting", Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }
}
