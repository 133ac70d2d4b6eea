package com.pellerex.sulian.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.pellerex.sulian.base.MyApplication;

/**
 * 坐标工具：判断是否在中国大陆（火星坐标区），以及火星坐标（GCJ-02）转 WGS-84。
 */
public class GpsUtils {
    // 克拉索夫斯基椭球长半轴和偏心率平方，GCJ-02 偏移算法所用
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * 在中国边界内且不在台湾边界内时为 true，台湾不做 GCJ-02 偏移。
     * 边界取自 MyApplication 的两组边界点；应用未初始化时为 false。
     */
    public static boolean isChinaLocation(double lat, double lon) {
        // Without the application the boundary points cannot be read, so the point counts as
        // outside.
        MyApplication app = MyApplication.getInstance();
        if (app == null) {
            return false;
        }
        LatLng point = new LatLng(lat, lon);
        // A point inside both polygons returns false.
        return SpatialRelationUtil.isPolygonContainsPoint(app.getBaiduListPoint(), point)
                && !SpatialRelationUtil.isPolygonContainsPoint(app.getTaiWanListPoint(), point);
    }

    /**
     * GCJ-02 转 WGS-84，返回 {纬度, 经度}。
     * 反复用正向偏移逼近，误差在 1e-9 度以内。
     */
    public static double[] toWGS84Point(double lat, double lon) {
        // This starts from the GCJ-02 point itself. Each round shifts the guess by the error left
        // after converting it forward, and the offset changes slowly enough for this to settle in
        // a few rounds.
        double wgsLat = lat;
        double wgsLon = lon;
        // There are at most 20 rounds, so input that does not settle still returns the last guess.
        for (int i = 0; i < 20; i++) {
            double[] gcj = toGCJ02Point(wgsLat, wgsLon);
            double dLat = gcj[0] - lat;
            double dLon = gcj[1] - lon;
            wgsLat -= dLat;
            wgsLon -= dLon;
            // The test comes after the correction, so the returned point already includes the last
            // step.
            if (Math.abs(dLat) < 1e-9 && Math.abs(dLon) < 1e-9) {
                break;
            }
        }
        return new double[]{wgsLat, wgsLon};
    }

    /**
     * WGS-84 转 GCJ-02，返回 {纬度, 经度}
     */
    private static double[] toGCJ02Point(double lat, double lon) {
        // The offset polynomials take their input relative to 105 E, 35 N.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // This turns the latitude offset into degrees using the meridian radius of curvature at
        // this latitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        // The longitude offset uses the parallel radius, which shrinks with cos(latitude), so the
        // same offset spans more degrees further north.
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lon + dLon};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
