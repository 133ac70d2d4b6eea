package com.pellerex.sulian.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pellerex.sulian.mvp.model.bean.DeviceLocationInfoBean;
import com.pellerex.sulian.proto.ProtoOne;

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
    /**
     * One timer is shared by every button that uses isButtonQuickClick.
     */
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
        // Rejected clicks do not move lastClickTime, so steady tapping still gets through once a
        // second. If now goes backwards, clicks are refused until it passes lastClickTime plus
        // 1000.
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
            // The output uses the phone's zone. For example, 12:00:00 Beijing shows as 05:00:00 on
            // a phone at UTC+1. Input that does not parse is returned unchanged.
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
            // If the lookup fails, version stays "", giving ";Model:...;Android:...;AppVersion:".
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ";Model:" + Build.MODEL + ";Android:" + Build.VERSION.RELEASE + ";AppVersion:" + version;
    }

    public static String getMD5(String text) {
        try {
            // MD5 and UTF-8 exist on every Java platform, so the catch is not expected to run.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so the result is always 32 lowercase hex characters.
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
        // The '-' is escaped so it is a literal, not a range. Here "A-1 车!" becomes "A-1 车".
        return str.replaceAll("[^a-zA-Z0-9_ .\\-\\u4e00-\\u9fa5]", "");
    }

    /*
     * 以下为地图界面所用
     */

    //北京时间，服务器的时间都按它记
    private static final TimeZone CHINA_TIME_ZONE = TimeZone.getTimeZone("GMT+08:00");
    //围栏半径加减按钮的最短间隔（毫秒）
    private static final long QUICK_FENCE_SPACE = 200;
    private static long lastFenceClickTime;

    /**
     * 保留两位小数，小数点固定为"."，如 1.234 为 "1.23"
     */
    public static String formatValue(double value) {
        // Locale.US keeps the '.' where the phone's locale might use ','.
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * 同 isButtonQuickClick，间隔较短，另行计时，供围栏半径加减连续点按
     */
    public static boolean isButtonQuickForFence(long now) {
        // This timer is separate, so fence taps do not block other buttons for a second.
        if (now - lastFenceClickTime < QUICK_FENCE_SPACE) {
            return false;
        }
        lastFenceClickTime = now;
        return true;
    }

    /**
     * 手机的 GPS 或网络定位已打开
     */
    public static boolean isOPenGPS(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        // This checks only that a provider is enabled in settings, not that a fix exists.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"（手机时区）转毫秒，格式不对时为 0
     */
    public static long convert2long(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            // No zone is set, so the phone's zone is used. The result is in milliseconds, unlike
            // the seconds from DateUtils.data_4.
            return new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 手机时间（毫秒）转北京时间 "yyyy-MM-dd HH:mm:ss"，用作向服务器查询的时间
     */
    public static String convertTime2String(long time) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        format.setTimeZone(CHINA_TIME_ZONE);
        return format.format(new Date(time));
    }

    /**
     * 两个 "yyyy-MM-dd HH:mm:ss" 时间之差 later - earlier（毫秒），有一个格式不对时为 0
     */
    public static long TransformationParking(String later, String earlier) {
        long laterTime = convert2long(later);
        long earlierTime = convert2long(earlier);
        // The result is negative when later is before earlier, and parkingTime turns that into "".
        if (laterTime == 0 || earlierTime == 0) {
            return 0;
        }
        return laterTime - earlierTime;
    }

    /**
     * 时长（毫秒）转 "X天X小时X分钟"，省去开头为 0 的单位，如 90 分钟为 "1小时30分钟"；
     * 不足 1 分钟为 "0分钟"，负数为空串
     */
    public static String parkingTime(long time) {
        if (time < 0) {
            return "";
        }
        // 90061000 ms is 1501 whole minutes, giving "1天1小时1分钟". Once there are days, hours always
        // show, even as "0小时".
        long minutes = time / 1000 / 60;
        long days = minutes / (60 * 24);
        long hours = minutes / 60 % 24;
        minutes = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(minutes).append("分钟");
        return sb.toString();
    }

    /**
     * 设备静止了多久：从最后定位时间（locInfo 的 Time）到现在，没有定位时间时为空串
     */
    public static String getParkingTime(ProtoOne.DeviceInfo info) {
        if (TextUtils.isEmpty(info.getLocInfo())) {
            return "";
        }
        // The Time inside locInfo is read as Beijing time.
        DeviceLocationInfoBean bean = new Gson().fromJson(info.getLocInfo(), DeviceLocationInfoBean.class);
        return bean == null ? "" : sinceChinaTime(bean.getTime());
    }

    /**
     * 设备离线了多久：从最后通信时间（comTime）到现在，没有通信时间时为空串
     */
    public static String getOfflineTime(ProtoOne.DeviceInfo info) {
        return sinceChinaTime(info.getComTime());
    }

    //北京时间 chinaTime 到现在的时长
    private static String sinceChinaTime(String chinaTime) {
        if (TextUtils.isEmpty(chinaTime)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        format.setTimeZone(CHINA_TIME_ZONE);
        try {
            long start = format.parse(chinaTime).getTime();
            // Clamping to 0 makes a server time slightly ahead of the phone clock show "0分钟"
            // rather than "".
            return parkingTime(Math.max(0, System.currentTimeMillis() - start));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 按比例缩放图片，宽高至少 1 像素
     */
    public static Bitmap scaleBitmapBySize(Bitmap bitmap, float scale) {
        // Sizes are rounded and kept at 1 or more, because createScaledBitmap rejects 0. A 3x3
        // bitmap at scale 0.1 becomes 1x1.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 圆角图片，圆角半径 roundPx 像素；半径不小于边长一半时为圆形
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        // ARGB_8888 keeps the alpha channel, so the cut corners stay transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        // SRC_IN keeps the bitmap's pixels only where the rounded shape was drawn. The shape
        // therefore has to be drawn before the bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 字符串经纬度转高德坐标，为空或不是数字时返回 null
     */
    public static com.amap.api.maps.model.LatLng getLocation(String lat, String lon) {
        try {
            return new com.amap.api.maps.model.LatLng(Double.parseDouble(lat.trim()), Double.parseDouble(lon.trim()));
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    /**
     * 高德坐标 start 到 end 的方向角（度），正北为 0，顺时针 0~360
     */
    public static float getRotate(com.amap.api.maps.model.LatLng start, com.amap.api.maps.model.LatLng end) {
        // Both points must be AMap coordinates, in the same system.
        return bearing(start.latitude, start.longitude, end.latitude, end.longitude);
    }

    /**
     * 百度坐标 start 到 end 的方向角（度），正北为 0，顺时针 0~360
     */
    public static float getRotateBaidu(com.baidu.mapapi.model.LatLng start, com.baidu.mapapi.model.LatLng end) {
        return bearing(start.latitude, start.longitude, end.latitude, end.longitude);
    }

    /**
     * This is the same formula as GoogleMapUtils.getGoogleRotate.
     */
    private static float bearing(double lat1, double lon1, double lat2, double lon2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLon = Math.toRadians(lon2 - lon1);
        double y = Math.sin(dLon) * Math.cos(radLat2);
        double x = Math.cos(radLat1) * Math.sin(radLat2) - Math.sin(radLat1) * Math.cos(radLat2) * Math.cos(dLon);
        // From (0,0) to (0,1) gives 90, and to (-1,0) gives 180.
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }
}
