package com.pellerex.sulian.mvp.model.bean;

import com.baidu.mapapi.model.LatLng;

/**
 * 历史轨迹的一个定位点（百度坐标）
 */
public class RoutePointBaidu extends TrackPoint<LatLng> {

    /**
     * Only fixes P to the Baidu map LatLng. All state and getters live in TrackPoint.
     */
    public RoutePointBaidu(LatLng point, int type, String location, String time, String speed, long dstDis) {
        super(point, type, location, time, speed, dstDis);
    }
}
