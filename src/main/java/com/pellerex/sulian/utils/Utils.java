package com.pellerex.sulian.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 常用工具
 */
public class Utils {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    //两次点击的最短间隔（毫秒）
    private static final long QUICK_CLICK_SPACE = 1000;
    private static long lastClickTime;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * true when the click may go on: the last accepted click is at least QUICK_CLICK_SPACE ago.
     */
    public static boolean isButtonQuickClick(long now) {
        if (now - lastClickTime < QUICK_CLICK_SPACE) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * 服务器时间（北京时间）转为手机所在时区的时间
     */
    public static String chinaTimeZoneToLocal(String chinaTime) {
        SimpleDateFormat china = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        china.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        try {
            Date date = china.parse(chinaTime);
            return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return chinaTime;
        }
    }

    public static boolean isPkgInstalled(Context context, String pkgName) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 手机系统平台信息，接在登录信息的地址之后，故以分号开头
     */
    public static String getMobilePackageInfo(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ";Model:" + Build.MODEL + ";Android:" + Build.VERSION.RELEASE + ";AppVersion:" + version;
    }

    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 过滤特殊字符，只留汉字、字母、数字和下划线
     */
    public static String compileExChar(String str) {
        return str.replaceAll("[^a-zA-Z0-9_\\u4e00-\\u9fa5]", "");
    }

    /**
     * 过滤特殊字符，另外留下空格、点和横线
     */
    public static String compileExChar2(String str) {
        return str.replaceAll("[^a-zA-Z0-9_ .\\-\\u4e00-\\u9fa5]", "");
    }
}
