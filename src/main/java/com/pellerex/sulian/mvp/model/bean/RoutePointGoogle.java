package com.pellerex.sulian.mvp.model.bean;

import com.google.android.gms.maps.model.LatLng;

/**
 * 历史轨迹的一个定位点（谷歌坐标）
 */
public class RoutePointGoogle extends TrackPoint<LatLng> {

    /**
     * Only fixes P to the Google Maps LatLng. All state and getters live in TrackPoint.
     */
    public RoutePointGoogle(LatLng point, int type, String location, String time, String speed, long dstDis) {
        super(point, type, location, time, speed, dstDis);
    }
}
