package com.pellerex.sulian.mvp.model.bean;

import com.amap.api.maps.model.LatLng;

/**
 * 历史轨迹的一个定位点（高德坐标）
 */
public class RoutePoint extends TrackPoint<LatLng> {

    /**
     * Only fixes P to the AMap LatLng. All state and getters live in TrackPoint.
     */
    public RoutePoint(LatLng point, int type, String location, String time, String speed, long dstDis) {
        super(point, type, location, time, speed, dstDis);
    }
}
