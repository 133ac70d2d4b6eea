package com.pellerex.sulian.utils;

import com.pellerex.sulian.base.MyApplication;

/**
 * 服务器地址
 */
public class InterFaceValue {
    //发布版不写日志文件
    public static boolean isRelease = false;
    //平台服务器，两个地址之间按 is_app_get_ip 切换
    private static final String SERVICE_HOST = "server.platform.example";
    private static final String SERVICE_HOST_SPARE = "server2.platform.example";
    public static String HOST = SERVICE_HOST;
    //SIM卡充值页
    public static final String Pay_Sim_Referer = "http://www.platform.example";
    public static final String Pay_Sim_Success_Return = "http://www.platform.example/ylmobile/lotQuery/vas/success";

    /**
     * This only refreshes HOST from the saved choice.
     */
    public static void setDefaultServiceIp() {
        isAppIPAddress();
    }

    /**
     * 按 is_app_get_ip 选择服务器
     */
    public static boolean isAppIPAddress() {
        // HOST is a plain static, so anything that reads it before this runs gets the main server.
        boolean spare = MyApplication.getSpUtils().getBoolean("is_app_get_ip", false);
        HOST = spare ? SERVICE_HOST_SPARE : SERVICE_HOST;
        return spare;
    }
}
