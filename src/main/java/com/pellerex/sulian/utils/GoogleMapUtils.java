package com.pellerex.sulian.utils;

import com.google.android.gms.maps.model.LatLng;

/**
 * 谷歌地图的坐标计算：字符串转坐标、两点距离和方向、按半径取缩放级别。
 */
public class GoogleMapUtils {
    // 地球平均半径（米）
    private static final double EARTH_RADIUS = 6371009;

    /**
     * 字符串经纬度转坐标；为空或不是数字时返回 null
     */
    public static LatLng getGoogleLocation(String lat, String lon) {
        try {
            // trim lets padded values such as " 22.5 " parse. A null value throws
            // NullPointerException, which is caught and gives null.
            return new LatLng(Double.parseDouble(lat.trim()), Double.parseDouble(lon.trim()));
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    /**
     * 两点间的大圆距离（米）
     */
    public static double toRadiusMeters(LatLng start, LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(end.longitude - start.longitude);
        // This is the haversine formula. One degree of latitude comes to about 111195 m with this
        // radius.
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // min(1, ...) keeps asin defined when rounding pushes sqrt(h) slightly above 1 for nearly
        // opposite points.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * 从 start 到 end 的方向角（度），正北为 0，顺时针 0~360，与 Marker.setRotation 同向
     */
    public static float getGoogleRotate(LatLng start, LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLon = Math.toRadians(end.longitude - start.longitude);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        double angle = Math.toDegrees(Math.atan2(y, x));
        // atan2 gives -180 to 180. Adding 360 and taking the remainder maps -90 (due west) to 270.
        return (float) ((angle + 360) % 360);
    }

    /**
     * 按圆的半径（米）取缩放级别，分段与 BitmapHelperBaidu.getBaiduZoom 相同：
     * 2000 米内 16 级，越大级别越小，500000 米以上 6 级
     */
    public static float getZoom(int radius) {
        // Each range includes its upper bound: 5000 m gives 14 and 5001 m gives 12. A radius of
        // zero or less gives 16.
        if (radius <= 2000) {
            return 16;
        } else if (radius <= 5000) {
            return 14;
        } else if (radius <= 10000) {
            return 12;
        } else if (radius <= 20000) {
            return 11;
        } else if (radius <= 50000) {
            return 10;
        } else if (radius <= 80000) {
            return 9;
        } else if (radius <= 150000) {
            return 8;
        } else if (radius <= 300000) {
            return 7;
        }
        return 6;
    }
}
