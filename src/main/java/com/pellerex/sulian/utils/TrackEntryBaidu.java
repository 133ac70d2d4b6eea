/*
 * Turns a list of server location records into drawing data for a Baidu map. parseNetData drops
 * entries with missing or zero coordinates, repeated timestamps or positions, and slow or
 * fast-jumping type 1 fixes. Every entry that survives goes into allPointList and is then sorted
 * by type: types 1, 3, 4 and 5 go to the route list, type 0 to jzRoutePointList and all other
 * types to the wifi list. From the route points, or failing those the type 0 points, it fills a
 * LatLngBounds.Builder and picks arrow points spaced more than 500 m apart. Callers run
 * parseNetData first and then read the getters; each call replaces the lists and the bounds, while
 * the arrow list is only replaced when two or more route points remain.
 */
package com.pellerex.sulian.utils;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.pellerex.sulian.mvp.model.bean.RoutePointBaidu;
import com.pellerex.sulian.proto.ProtoTwo;

import java.util.ArrayList;
import java.util.List;

/**
 * 对服务器坐标数据进行解析
 *
 */

public class TrackEntryBaidu {

    //地图放大级别最小
    public static final int MinZoom = 4;
    //地图放大级别最大
    public static final int MaxZoom = 20;

    //包含所有定位点的边界
    private LatLngBounds.Builder bounds;
    //绘制箭头的路线点
    private List<RoutePointBaidu> arrowPointList;
    //绘制普通路线的路线点(不包括基站点和wifi点)
    private List<RoutePointBaidu> routePointList;
    //绘制基站点
    private List<RoutePointBaidu> jzRoutePointList;
    //绘制WiFi点
    private List<RoutePointBaidu> wifiRoutePointList;
    //包含所有类型点的列表
    private List<RoutePointBaidu> allPointList;


    /**
     * 解析服务器的定位点数据
     *
     * @param list      定位点列表
     */
    public void parseNetData(List<ProtoTwo.LocationData> list, long dstDis) {
        //防止多次调用本函数时,数据会在上次方法结束后显示
        jzRoutePointList = new ArrayList<RoutePointBaidu>();
        wifiRoutePointList = new ArrayList<RoutePointBaidu>();
        allPointList = new ArrayList<RoutePointBaidu>();
        //有效的定位点列表
        List<RoutePointBaidu> activeList = new ArrayList<>();
        // Entries are handled in input order, and each one is checked against the raw entry before
        // it (list.get(i - 1)) even if that earlier entry was itself skipped; dstDis is passed
        // unchanged into every point built below.
        for(int i = 0; i < list.size(); i++) {
            // Entries with an empty address, latitude or longitude are skipped, but a non-empty
            // coordinate that is not a number makes Double.parseDouble throw NumberFormatException
            // out of this method.
            if(!TextUtils.isEmpty(list.get(i).getAddr())&&!TextUtils.isEmpty(list.get(i).getLat())&&!TextUtils.isEmpty(list.get(i).getLon())){
                double lat = Double.parseDouble(list.get(i).getLat());
                double lon = Double.parseDouble(list.get(i).getLon());
                // A zero in either coordinate alone is enough to drop the entry.
                if (lat == 0.0d) {
                    continue;
                }
                if (lon == 0.0d) {
                    continue;
                }
                int type = list.get(i).getType().getNumber();
                String GpsSpeed = list.get(i).getGpsSpeed();
                // The duplicate, speed and jump filters only run for i > 0, so the first entry is
                // kept whatever its speed or timestamp.
                if (i > 0) {
                    // Both timestamps go through the same conversion before they are compared, so
                    // a run of entries with equal times is reduced to its first entry.
                    if (Utils.convert2long(Utils.chinaTimeZoneToLocal(list.get(i - 1).getTime())) == Utils.convert2long(Utils.chinaTimeZoneToLocal(list.get(i).getTime()))) {
                        continue;
                    } else {
                        //相邻两点类型和经纬度相同,不显示
                        boolean isLatSame = false;
                        boolean isLonSame = false;
                        boolean isLngLatSame = false;//经纬同时相同
                        String feflat = list.get(i - 1).getLat();
                        String feflon = list.get(i - 1).getLon();
                        // A position counts as repeated only when the type matches and the
                        // latitude and longitude strings are equal as text, so "22.5" and "22.50"
                        // are treated as different.
                        boolean feftype = (list.get(i - 1).getType().getNumber() == list.get(i).getType().getNumber());
                        if (feflat != null && feflon != null && feftype) {
                            isLatSame = feflat.equals(list.get(i).getLat());
                            isLonSame = feflon.equals(list.get(i).getLon());
                        }
                        isLngLatSame = isLatSame && isLonSame;
                        if (isLngLatSame) {
                            //相邻两点的经纬度相同，跳出过滤
                            continue;
                        } else {
                            //停留超过60分钟或GPS速度小于或等于2km/h的GPS点将被忽略不进行显示，基站和WiFi点仍照常显示。
                            if (type == 1 && (TextUtils.isEmpty(GpsSpeed) || Float.parseFloat(GpsSpeed) <= 2)) {
                                // Only type 1 is tested here: an empty speed, or one of 2 or less
                                // such as "1.5", drops the entry, while other types pass whatever
                                // their speed.
                                continue;
                            } else {
                                //判断是否为gps静止一个小时， 相邻两个点都为gps并且时间相差一个小时以外， 则只显示第一点
                                if (type == 1 && list.get(i - 1).getType().getNumber() == 1) {
                                    String curTime = list.get(i).getTime();
                                    String feTime = list.get(i - 1).getTime();
                                    if (!TextUtils.isEmpty(curTime) && !TextUtils.isEmpty(feTime)) {
                                        long time = com.jamlu.framework.utils.DateUtils.data_2(curTime) - com.jamlu.framework.utils.DateUtils.data_2(feTime);
                                        // The 3600 threshold is applied to the difference of the
                                        // two data_2 values; when it is exceeded, the later of two
                                        // consecutive type 1 entries is dropped.
                                        if (time > 3600) {
                                            continue;
                                        }
                                    }
                                }
                                // A type 1 entry is also dropped when the distance from the
                                // previous entry divided by the data_2 time difference is above
                                // 50; for example 1000 over a difference of 10 gives 100 and is
                                // dropped, while over 100 it gives 10 and is kept.
                                if (type == 1 && !TextUtils.isEmpty(list.get(i - 1).getLat()) && !TextUtils.isEmpty(list.get(i - 1).getLon())) {
                                    String time = list.get(i).getTime();
                                    String feTime = list.get(i - 1).getTime();
                                    double lastlat = Double.parseDouble(list.get(i - 1).getLat());
                                    double lastlng = Double.parseDouble(list.get(i - 1).getLon());
                                    // When the previous entry has both coordinates at zero, only a
                                    // log line is written and the jump check is skipped, so the
                                    // entry is kept.
                                    if (lastlat == 0 && lastlng == 0) {
                                        Log.e("kang", "上一个点经纬度为0，为无效点");
                                    } else {
                                        if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(feTime)) {
                                            long t = com.jamlu.framework.utils.DateUtils.data_2(time) - com.jamlu.framework.utils.DateUtils.data_2(feTime);
                                            double distance = DistanceUtil.getDistance(new LatLng(Double.parseDouble(list.get(i - 1).getLat()), Double.parseDouble(list.get(i - 1).getLon())), new LatLng(Double.parseDouble(list.get(i).getLat()), Double.parseDouble(list.get(i).getLon())));
                                            double speed = distance / t;
                                            if (speed > 50) {
                                                continue;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // An empty speed stays "0.00", "3.456" becomes "3.46", and a value that cannot be
                // parsed is caught below and also leaves "0.00".
                String gpsSpeed = "0.00";
                try {
                    if (!TextUtils.isEmpty(list.get(i).getGpsSpeed())) {
                        //保存两位小数点
                        double speed = Double.parseDouble(list.get(i).getGpsSpeed());
                        gpsSpeed = String.format("%.02f", speed);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //所有类型的定位点(包括基站定位点和wifi定位点)
                RoutePointBaidu routePoint = new RoutePointBaidu(new LatLng(lat, lon),
                        list.get(i).getType().getNumber(), list.get(i).getAddr(), Utils.chinaTimeZoneToLocal(list.get(i).getTime()), gpsSpeed,dstDis);
                // Every entry that passed the filters is added here, whatever its type, before it
                // is sorted into a type list.
                allPointList.add(routePoint);
                //不同类型处理方式不同
                //类型1、3、4、5的点参与路线绘制
                if ((list.get(i).getType().getNumber() == 1) || (list.get(i).getType().getNumber() == 4) || (list.get(i).getType().getNumber() == 3) || (list.get(i).getType().getNumber() == 5)) {
                    // A separate object is built for the route list, and setPosition stores its
                    // index in allPointList; that index is the size minus one because the matching
                    // point was added just above.
                    RoutePointBaidu baidu = new RoutePointBaidu(new LatLng(lat, lon), list.get(i).getType().getNumber(), list.get(i).getAddr(), Utils.chinaTimeZoneToLocal(list.get(i).getTime()), gpsSpeed,dstDis);
                    baidu.setLat(list.get(i).getLat());
                    baidu.setLon(list.get(i).getLon());
                    baidu.setPosition(allPointList.size() - 1);
                    boolean isRemove = false;
                    if(activeList.size()!=0){
                        RoutePointBaidu lastPoint = activeList.get(activeList.size() - 1);
                        // Among route points, only two consecutive non-type-1 points are compared:
                        // if they share a type and have identical coordinate strings, the later
                        // one is not added, and type 1 points are never removed here.
                        if (list.get(i).getType().getNumber()!=1 && lastPoint.getType()!=1){
                            String feflat = lastPoint.getLat();
                            String feflng = lastPoint.getLon();
                            boolean feftype = lastPoint.getType()==list.get(i).getType().getNumber();
                            boolean isLatSame = false;
                            boolean isLonSame = false;
                            if (feflat != null && feflng != null && feftype) {
                                isLatSame = feflat.equals(list.get(i).getLat());
                                isLonSame = feflng.equals(list.get(i).getLon());
                            }
                            if(isLonSame && isLatSame){
                                isRemove = true;
                            }
                        }
                    }
                    if(!isRemove){
                        activeList.add(baidu);
                    }
                } else if (list.get(i).getType().getNumber() == 0) {
                    //基站点
                    jzRoutePointList.add(new RoutePointBaidu(new LatLng(lat, lon),
                            list.get(i).getType().getNumber(), list.get(i).getAddr(), Utils.chinaTimeZoneToLocal(list.get(i).getTime()), gpsSpeed,dstDis));
                } else {
                    //wifi点
                    wifiRoutePointList.add(new RoutePointBaidu(new LatLng(lat, lon),
                            list.get(i).getType().getNumber(), list.get(i).getAddr(), Utils.chinaTimeZoneToLocal(list.get(i).getTime()), gpsSpeed,dstDis));
                }
            }
        }
        //通过相机进行视图移动,提前获取经纬度范围
        LatLngBounds.Builder build = new LatLngBounds.Builder();
        // With no route points, the bounds come from jzRoutePointList alone; wifi points are not
        // included, so with only wifi points the builder stays empty.
        if (activeList.size() == 0) {
            if (jzRoutePointList.size() != 0) {
                RoutePointBaidu baidu = jzRoutePointList.get(0);
                // Shifting the first point by 0.001 in both directions gives the box some extent;
                // for a point at (30.0, 120.0) the box reaches (30.001, 120.001).
                build.include(new LatLng(baidu.point.latitude+0.001, baidu.point.longitude+0.001));
                for (int i = 0; i < jzRoutePointList.size(); i++) {
                    RoutePointBaidu routePoint = jzRoutePointList.get(i);
                    build.include(routePoint.point);
                }
            }
        } else if (activeList.size() == 1) {
            // A single route point creates no arrow list, and the offset corner keeps the box from
            // collapsing to one point.
            build.include(activeList.get(0).point);
            build.include(new LatLng(activeList.get(0).point.latitude+0.001, activeList.get(0).point.longitude+0.001));
        } else if (activeList.size() > 1) {
            // arrowPointList is only replaced in this branch, so after a call with fewer than two
            // route points it keeps whatever it held before.
            arrowPointList = new ArrayList<>();
            arrowPointList.add(activeList.get(0));
            build.include(activeList.get(0).point);
            build.include(new LatLng(activeList.get(0).point.latitude+0.001, activeList.get(0).point.longitude+0.001));
            for (int i = 1; i < activeList.size(); i++) {
                RoutePointBaidu endPoint = activeList.get(i);
                build.include(endPoint.point);
                //与上一个箭头点距离超过500米的GPS/LBS点作为新的箭头点
                if (activeList.get(i).getType() == 1 || activeList.get(i).getType() == 4) {
                    // Distance is measured from the last arrow point, not from the previous route
                    // point: with A as the first arrow, B 300 m from A and C 700 m from A, only C
                    // is added; types 3 and 5 widen the bounds but never become arrows.
                    RoutePointBaidu lastPoint = arrowPointList.get(arrowPointList.size() - 1);
                    RoutePointBaidu curPoint = activeList.get(i);
                    float af = (float) DistanceUtil.getDistance(lastPoint.point, curPoint.point);
                    // Each type 1 or 4 point records its distance to the last arrow point, even
                    // when it does not become an arrow itself.
                    curPoint.setLastPointTothiPoint(af);
                    if (af > 500) {
                        arrowPointList.add(activeList.get(i));
                    }
                }
            }
        }
        // The builder itself is returned, not built bounds, so the caller must call build(). With
        // neither a route point nor a cell point nothing was included, so there is no builder.
        bounds = (activeList.isEmpty() && jzRoutePointList.isEmpty()) ? null : build;
        // The route list keeps the filtered route points in input order, with the type 0 and wifi
        // points already split off.
        routePointList = activeList;
    }

    /**
     * Returns the builder set by the last parseNetData call, or null before the first call.
     */
    public LatLngBounds.Builder getBounds() {
        return bounds;
    }

    public List<RoutePointBaidu> getArrowPointList() {
        return arrowPointList;
    }

    /**
     * Replacing the arrow list does not touch the route list or the bounds.
     */
    public void setArrowPointList(List<RoutePointBaidu> currentArrowPointList) {
        this.arrowPointList = currentArrowPointList;
    }


    public List<RoutePointBaidu> getRoutePointList() {
        return routePointList;
    }

    /**
     * A route list set here does not recompute the bounds or arrows, and the next parseNetData
     * call overwrites it.
     */
    public void setRoutePointList(List<RoutePointBaidu> routePointList) {
        this.routePointList = routePointList;
    }


    public List<RoutePointBaidu> getJzRoutePointList() {
        return jzRoutePointList;
    }

    public List<RoutePointBaidu> getWifiRoutePointList() {
        return wifiRoutePointList;
    }


    /**
     * Holds points of every type in input order; the positions stored on route points are indexes
     * into this list.
     */
    public List<RoutePointBaidu> getAllPointList() {
        return allPointList;
    }

    /**
     * The next parseNetData call overwrites this with a new list.
     */
    public void setJzRoutePointList(List<RoutePointBaidu> jzRoutePointList) {
        this.jzRoutePointList = jzRoutePointList;
    }

}
