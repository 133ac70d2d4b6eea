/*
 * Reads and writes account, login and device settings as static helpers over the shared key-value
 * store from MyApplication.getSpUtils(). setDeviceData keeps the last saved device in the static
 * saveDevice and persists it through saveDeviceDetail only when something it compares has changed.
 * The getDevice* methods read those stored keys back, falling back to defaults when a key is
 * absent. Because saveDevice starts null, the first non-null device given after the process starts
 * is always written.
 */
package com.pellerex.sulian.utils;

import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.proto.ProtoOne;

/**
 * 用户信息
 */
public class AccountUtils {
    /**
     * In-memory copy of the last device that was persisted, used only to skip repeat writes; it is
     * not restored from storage, so it is null again after each process start.
     */
    private static ProtoOne.DeviceInfo saveDevice = null;

    public static String getAccount() {
        return MyApplication.getSpUtils().getString("account");
    }

    public static String getPassword() {
        return MyApplication.getSpUtils().getString("password");
    }

    public static String getFamilyId() {
        return MyApplication.getSpUtils().getString("familyid");
    }

    public static int getLoginType() {
        // Falls back to 2 when no login account type has been stored.
        return MyApplication.getSpUtils().getInt("login_account_type", 2);
    }

    public static String getMapType() {
        // Reads key "login_type" with default "0", which is a different key from the one
        // getLoginType reads.
        return MyApplication.getSpUtils().getString("login_type", "0");
    }

    //获取用户手机号
    public static String getUserPhone() {
        return MyApplication.getSpUtils().getString("user_phone");
    }

    //APP是否有登陆过
    public static int isFirstOpenApp() {
        // Returns the stored int as is rather than a boolean; the caller decides what each value
        // means.
        return MyApplication.getSpUtils().getInt("is_login");
    }

    //应用更新请求
    public static boolean isUpdateRequest() {
        return MyApplication.getSpUtils().getBoolean("is_get_update_app");
    }

    //极光推送开关
    public static int getJPushSwitch() {
        return MyApplication.getSpUtils().getInt("is_push");
    }

    //获取icon
    public static String getIconList() {
        return MyApplication.getSpUtils().getString("icon_type");
    }

    public static void setDeviceData(ProtoOne.DeviceInfo deviceData) {
        if (deviceData != null) {
            // A null cache or a different IMEI always replaces the cache and saves; for example,
            // switching from device A to device B writes B even if every other field matches.
            if (saveDevice == null || !saveDevice.getImei().equals(deviceData.getImei())) {
                //需要更新数据
                saveDevice = deviceData;
                saveDeviceDetail(deviceData);
            } else if (!saveDevice.getComTime().equals(deviceData.getComTime()) ||
                    !saveDevice.getNumber().equals(deviceData.getNumber()) ||
                    saveDevice.getMode() != deviceData.getMode()) {
                //需要更新数据
                saveDevice = deviceData;
                // With the same IMEI, a save happens only when comTime, number or mode differs, so
                // a change in signal, state or location alone is not written.
                saveDeviceDetail(deviceData);
            }
        }
    }

    private static void saveDeviceDetail(ProtoOne.DeviceInfo deviceInfo) {
        // Logged at error level on every save, tagged with the IMEI.
        LogUtil.e("saveDeviceDetail==" + deviceInfo.getImei());
        // Writes each field under its own key; comTime is compared in setDeviceData but is never
        // stored here.
        MyApplication.getSpUtils().put("device_imei", deviceInfo.getImei());
        MyApplication.getSpUtils().put("device_type", deviceInfo.getDevType());
        MyApplication.getSpUtils().put("device_locinfo", deviceInfo.getLocInfo());
        MyApplication.getSpUtils().put("device_number", deviceInfo.getNumber()); //设备号码
        MyApplication.getSpUtils().put("device_state", deviceInfo.getState());
        MyApplication.getSpUtils().put("device_mode", deviceInfo.getMode());   //设备工作模式
        MyApplication.getSpUtils().put("device_iccid", deviceInfo.getIccid());
        MyApplication.getSpUtils().put("device_start_time", deviceInfo.getStartdevtime());
        MyApplication.getSpUtils().put("device_end_time", deviceInfo.getEndsimtime());
        MyApplication.getSpUtils().put("device_version_time", deviceInfo.getVersionTime());
        MyApplication.getSpUtils().put("device_signalrate", deviceInfo.getSignalrate());//信号强度
        MyApplication.getSpUtils().put("device_signal", deviceInfo.getSignal());
    }

    public static String getDeviceImei() {
        // String device fields default to an empty string before any device has been saved.
        return MyApplication.getSpUtils().getString("device_imei", "");
    }

    public static String getDeviceType() {
        return MyApplication.getSpUtils().getString("device_type", "");
    }

    public static String getDeviceLocInfo() {
        return MyApplication.getSpUtils().getString("device_locinfo", "");
    }

    public static String getDeviceIccid() {
        return MyApplication.getSpUtils().getString("device_iccid", "");
    }

    public static int getDeviceMode() {
        // Mode defaults to 1 and state to 0 when nothing has been saved.
        return MyApplication.getSpUtils().getInt("device_mode", 1);
    }

    public static int getDeviceState() {
        return MyApplication.getSpUtils().getInt("device_state", 0);
    }

    public static String getDeviceNumber() {
        return MyApplication.getSpUtils().getString("device_number", "");
    }

    public static String getDeviceVersionTime() {
        return MyApplication.getSpUtils().getString("device_version_time", "");
    }

    public static String getDeviceEndTime() {
        return MyApplication.getSpUtils().getString("device_end_time", "");
    }

    public static String getDeviceStartTime() {
        return MyApplication.getSpUtils().getString("device_start_time", "");
    }

    public static int getDeviceSignal() {
        // The signal getters pass no default, so a missing key yields whatever getInt returns for
        // an absent key.
        return MyApplication.getSpUtils().getInt("device_signal");
    }

    public static int getDeviceSignalRate() {
        return MyApplication.getSpUtils().getInt("device_signalrate");
    }
}
