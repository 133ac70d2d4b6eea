/*
 * Turns a list of server location records into drawing data for Google Maps. parseNetData drops
 * entries with missing or zero coordinates, repeated timestamps or positions, and slow or
 * fast-jumping type 1 fixes, keeps every survivor in allPointList and splits it by type: types 1,
 * 3, 4 and 5 go to the route list, type 0 to jzRoutePointList and all other types to the wifi
 * list. Route points get a second filter against the last kept route point. A finished
 * LatLngBounds is then built from the route points, or failing those the type 0 points, or the
 * wifi points, and arrow points are picked more than 500 m apart. Callers run parseNetData before
 * reading the getters; the arrow list is only replaced when two or more route points remain.
 */
package com.pellerex.sulian.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.pellerex.sulian.mvp.model.bean.RoutePointGoogle;
import com.pellerex.sulian.proto.ProtoTwo;

import java.util.ArrayList;
import java.util.List;

/**
 * 对服务器坐标数据进行解析
 */


public class TrackEntryGoogle {

    //地图放大级别最小
    public static final int MinZoom = 4;
    //地图放大级别最大
    public static final int MaxZoom = 20;

    //包含所有定位点的边界
    private LatLngBounds bounds;
    //绘制箭头的路线点
    private List<RoutePointGoogle> arrowPointList;
    //绘制普通路线的路线点(不包括基站点和wifi点)
    private List<RoutePointGoogle> routePointList;
    //绘制基站点
    private List<RoutePointGoogle> jzRoutePointList;
    //绘制WiFi点
    private List<RoutePointGoogle> wifiRoutePointList;
    //包含所有类型点的列表
    private List<RoutePointGoogle> allPointList;
    private double[] deviceWGS84;


    /**
     * 解析服务器的定位点数据
     *
     * @param list      定位点列表
     */
    public void parseNetData(List<ProtoTwo.LocationData> list, long dstDis) {
        //防止多次调用本函数时,数据会在上次方法结束后显示
        jzRoutePointList = new ArrayList<RoutePointGoogle>();
        wifiRoutePointList = new ArrayList<RoutePointGoogle>();
        allPointList = new ArrayList<RoutePointGoogle>();
        //有效的定位点列表
        List<RoutePointGoogle> activeList = new ArrayList<>();
        // Each entry is checked against the raw entry before it in the input, even if that earlier
        // entry was itself skipped; dstDis is copied into every point built.
        for(int i = 0; i < list.size(); i++) {
            // Entries with an empty address, latitude or longitude are skipped, but a non-empty
            // coordinate that is not a number makes Double.parseDouble throw NumberFormatException
            // out of this method.
            if(!TextUtils.isEmpty(list.get(i).getAddr())&&!TextUtils.isEmpty(list.get(i).getLat())&&!TextUtils.isEmpty(list.get(i).getLon())){
                double lat = Double.parseDouble(list.get(i).getLat());
                double lon = Double.parseDouble(list.get(i).getLon());
                // A zero in either coordinate alone drops the entry.
                if (lat == 0.0d) {
                    continue;
                }
                if (lon == 0.0d) {
                    continue;
                }
                int type = list.get(i).getType().getNumber();
                String GpsSpeed = list.get(i).getGpsSpeed();
                // The filters below only run for i > 0, so the first entry is kept whatever its
                // speed or timestamp.
                if (i > 0) {
                    //相邻两点时间相同,不显示
                    Long stime = Utils.convert2long(Utils.chinaTimeZoneToLocal(list.get(i - 1).getTime()));
                    Long etime = Utils.convert2long(Utils.chinaTimeZoneToLocal(list.get(i).getTime()));
                    // The values are compared with longValue() because == on two boxed Long values
                    // compares object identity, not the numbers.
                    if (stime.longValue() == etime.longValue()) {
                        continue;
                    } else {
                        //相邻两点类型和经纬度相同,不显示
                        boolean isLatSame = false;
                        boolean isLonSame = false;
                        boolean isLngLatSame = false;//经纬同时相同
                        String feflat = list.get(i - 1).getLat();
                        String feflon = list.get(i - 1).getLon();
                        // A position counts as repeated only for the same type and identical
                        // latitude and longitude text, so "22.5" and "22.50" differ here.
                        boolean feftype = (list.get(i - 1).getType().getNumber() == list.get(i).getType().getNumber());
                        if (feflat != null && feflon != null && feftype) {
                            isLatSame = feflat.equals(list.get(i).getLat());
                            isLonSame = feflon.equals(list.get(i).getLon());
                        }
                        isLngLatSame = isLatSame && isLonSame;
                        if (isLngLatSame) {
                            continue;
                        } else {
                            //停留超过1个小时或GPS速度小于或等于2km/h的GPS点将被忽略不进行显示，基站和WiFi点仍照常显示。
                            if (type == 1 && (TextUtils.isEmpty(GpsSpeed) || Float.parseFloat(GpsSpeed) <= 2)) {
                                // An empty type 1 speed, or one of 2 or less such as "1.5", drops
                                // the entry; other types pass whatever their speed.
                                continue;
                            } else {
                                //判断是否为gps静止一个小时， 相邻两个点都为gps并且时间相差一个小时, 则只显示第一点
                                if (type == 1 && list.get(i - 1).getType().getNumber() == 1) {
                                    String curTime = list.get(i).getTime();
                                    String feTime = list.get(i - 1).getTime();
                                    if (!TextUtils.isEmpty(curTime) && !TextUtils.isEmpty(feTime)) {
                                        long time = com.jamlu.framework.utils.DateUtils.data_2(curTime) - com.jamlu.framework.utils.DateUtils.data_2(feTime);
                                        // The later of two consecutive type 1 entries is dropped
                                        // when their data_2 difference is above 3600.
                                        if (time > 3600) {
                                            continue;
                                        }
                                    }
                                }
                                if (type == 1) {
                                    String time = list.get(i).getTime();
                                    String feTime = list.get(i - 1).getTime();
                                    // Empty previous coordinates default to 0, so they take the
                                    // logging branch below instead of reaching Double.parseDouble.
                                    double lastlat = TextUtils.isEmpty(list.get(i - 1).getLat()) ? 0 : Double.parseDouble(list.get(i - 1).getLat());
                                    double lastlon = TextUtils.isEmpty(list.get(i - 1).getLon()) ? 0 : Double.parseDouble(list.get(i - 1).getLon());
                                    if (TextUtils.isEmpty(list.get(i - 1).getLat()) || TextUtils.isEmpty(list.get(i - 1).getLon()) || (lastlat == 0 && lastlon == 0)) {
                                        Log.e("kang", "上一个点经纬度为0，为无效点");
                                    } else {
                                        if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(feTime)) {
                                            long t = com.jamlu.framework.utils.DateUtils.data_2(time) - com.jamlu.framework.utils.DateUtils.data_2(feTime);
                                            // The distance from toRadiusMeters is divided by the
                                            // data_2 difference; for example 1000 over 10 gives
                                            // 100, which is above 50 and drops the entry, while
                                            // 1000 over 100 gives 10 and keeps it.
                                            double distance = GoogleMapUtils.toRadiusMeters(new LatLng(Double.parseDouble(list.get(i - 1).getLat()), Double.parseDouble(list.get(i - 1).getLon())), new LatLng(Double.parseDouble(list.get(i).getLat()), Double.parseDouble(list.get(i).getLon())));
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
                // An empty speed stays "0.00", "3.456" becomes "3.46", and an unparseable value is
                // caught below and also leaves "0.00".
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
                RoutePointGoogle routePoint = new RoutePointGoogle(new LatLng(lat, lon),
                        list.get(i).getType().getNumber(), list.get(i).getAddr(), Utils.chinaTimeZoneToLocal(list.get(i).getTime()), gpsSpeed,dstDis);
                // Every entry that passed the filters is added here before it is sorted by type.
                allPointList.add(routePoint);
                //不同类型处理方式不同
                //类型1、3、4、5的点参与路线绘制
                if ((list.get(i).getType().getNumber() == 1) || (list.get(i).getType().getNumber() == 4) || (list.get(i).getType().getNumber() == 3) || (list.get(i).getType().getNumber() == 5)) {
                    RoutePointGoogle activePoint = new RoutePointGoogle(new LatLng(lat, lon), list.get(i).getType().getNumber(), list.get(i).getAddr(), Utils.chinaTimeZoneToLocal(list.get(i).getTime()), gpsSpeed,dstDis);
                    // Coordinates are stored as String.valueOf of the parsed doubles, so the text
                    // comparisons below see normalized forms: "22.50" and "22.5" both become
                    // "22.5" and count as equal.
                    activePoint.setLat(String.valueOf(lat));
                    activePoint.setLon(String.valueOf(lon));
                    // Stores this point's index in allPointList, which is the size minus one
                    // because the matching point was added just above.
                    activePoint.setPosition(allPointList.size() - 1);
                    boolean isRemove = false;
                    if(activeList.size()!=0){
                            RoutePointGoogle lastPoint = activeList.get(activeList.size() - 1);
                            // Two consecutive non-type-1 route points with the same type and the
                            // same normalized coordinates keep only the first.
                            if (list.get(i).getType().getNumber()!=1 && lastPoint.getType()!=1){
                                String feflat = lastPoint.getLat();
                                String feflng = lastPoint.getLon();
                                boolean feftype = lastPoint.getType()==list.get(i).getType().getNumber();
                                boolean isLatSame = false;
                                boolean isLonSame = false;
                                if (feflat != null && feflng != null && feftype) {
                                    isLatSame = feflat.equals(String.valueOf(lat));
                                    isLonSame = feflng.equals(String.valueOf(lon));
                                }
                                if(isLonSame && isLatSame){
                                    isRemove = true;
                                }
                            }else if(lastPoint.getType()==1 && list.get(i).getType().getNumber()==1){
                                // The current time goes through chinaTimeZoneToLocal, the same
                                // conversion applied to the time each stored point was built with,
                                // so data_2 compares like with like.
                                String time = Utils.chinaTimeZoneToLocal(list.get(i).getTime());
                                String feTime = lastPoint.getTime();
                                // Every point in activeList had its coordinates set from parsed
                                // doubles, so these strings always parse.
                                double lastlat = Double.parseDouble(lastPoint.getLat());
                                double lastlng = Double.parseDouble(lastPoint.getLon());
                                if (lastlat == 0 && lastlng == 0) {
                                    Log.e("kang", "上一个点经纬度为0，为无效点");
                                } else {
                                    if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(feTime)) {
                                        long t = com.jamlu.framework.utils.DateUtils.data_2(time) - com.jamlu.framework.utils.DateUtils.data_2(feTime);
                                        double distance = GoogleMapUtils.toRadiusMeters(new LatLng(Double.parseDouble(lastPoint.getLat()), Double.parseDouble(lastPoint.getLon())), new LatLng(Double.parseDouble(list.get(i).getLat()), Double.parseDouble(list.get(i).getLon())));
                                        double speed = distance / t;
                                        if (speed == 0 || speed > 50) {
                                            isRemove = true;
                                        }
                                    }
                                }
                            }
                    }
                    if(!isRemove){
                        activeList.add(activePoint);
                    }

                } else if (list.get(i).getType().getNumber() == 0) {
                    //基站点
                    jzRoutePointList.add(new RoutePointGoogle(new LatLng(lat, lon),
                            list.get(i).getType().getNumber(), list.get(i).getAddr(), Utils.chinaTimeZoneToLocal(list.get(i).getTime()), gpsSpeed,dstDis));
                } else {
                    //wifi点
                    wifiRoutePointList.add(new RoutePointGoogle(new LatLng(lat, lon),
                            list.get(i).getType().getNumber(), list.get(i).getAddr(), Utils.chinaTimeZoneToLocal(list.get(i).getTime()), gpsSpeed,dstDis));
                }
            }
        }
        //通过相机进行视图移动,提前获取经纬度范围
        LatLngBounds.Builder build = new LatLngBounds.Builder();
        // With no route points, type 0 points are used first, and wifi points only when there are
        // no type 0 points.
        if (activeList.size() == 0) {
            if (jzRoutePointList.size() > 0) {
                //基站点优先级最高
                    RoutePointGoogle firstPoint = jzRoutePointList.get(0);
                    // Shifting the first point by 0.001 gives the box some extent; for (30.0,
                    // 120.0) the box reaches (30.001, 120.001).
                    build.include(new LatLng(firstPoint.point.latitude+0.001, firstPoint.point.longitude+ 0.001));
                for (int i = 0; i < jzRoutePointList.size(); i++) {
                    RoutePointGoogle routePoint = jzRoutePointList.get(i);
                    build.include(routePoint.point);
                }
            } else if (wifiRoutePointList.size() > 0) {
                //其次是wifi点
                    RoutePointGoogle firstPoint = wifiRoutePointList.get(0);
                    build.include(new LatLng(firstPoint.point.latitude+0.001, firstPoint.point.longitude+ 0.001));
                for (int i = 0; i < wifiRoutePointList.size(); i++) {
                    RoutePointGoogle routePoint = wifiRoutePointList.get(i);
                    build.include(routePoint.point);
                }
            }

        } else if (activeList.size() == 1) {
            // A single route point creates no arrow list, and the offset corner keeps the box from
            // collapsing to one point.
            build.include(activeList.get(0).point);
            build.include(new LatLng(activeList.get(0).point.latitude+0.001, activeList.get(0).point.longitude + 0.001));

        } else {
            // arrowPointList is only replaced in this branch, so after a call with fewer than two
            // route points it keeps whatever it held before.
            arrowPointList = new ArrayList<>();

            arrowPointList.add(activeList.get(0));
            build.include(activeList.get(0).point);
            build.include(new LatLng(activeList.get(0).point.latitude+0.001, activeList.get(0).point.longitude + 0.001));
            for (int i = 1; i < activeList.size(); i ++) {
                RoutePointGoogle endPoint = activeList.get(i);
                build.include(endPoint.point);
                //与上一个箭头点距离超过500米的GPS/LBS点作为新的箭头点
                if (activeList.get(i).getType() == 1 || activeList.get(i).getType() == 4) {
                    // Distance is measured from the last arrow point: with A as the first arrow, B
                    // 300 m away and C 700 m away, only C is added; types 3 and 5 never become
                    // arrows.
                    RoutePointGoogle lastPoint = arrowPointList.get(arrowPointList.size() - 1);
                    RoutePointGoogle curPoint = activeList.get(i);
                    double af = GoogleMapUtils.toRadiusMeters(lastPoint.point, curPoint.point);
                    // The distance to the last arrow point is recorded on every type 1 or 4 point,
                    // even when it does not become an arrow.
                    curPoint.setLastPointTothiPoint(af);
                    if (af > 500) {
                        arrowPointList.add(activeList.get(i));
                    }
                }
            }
        }
        // LatLngBounds.Builder.build() throws IllegalStateException when no point was included, so
        // with every list empty there are no bounds.
        bounds = (activeList.isEmpty() && jzRoutePointList.isEmpty() && wifiRoutePointList.isEmpty()) ? null : build.build();
        // The route list keeps the filtered route points in input order.
        routePointList = activeList;
    }



    /**
     * Returns the bounds from the last parseNetData call; this is null before the first call or
     * when that call kept no route, type 0 or wifi points.
     */
    public LatLngBounds getBounds() {
        return bounds;
    }

    public List<RoutePointGoogle> getArrowPointList() {
        return arrowPointList;
    }

    public void setArrowPointList(List<RoutePointGoogle> currentArrowPointList) {
        this.arrowPointList = currentArrowPointList;
    }


    public List<RoutePointGoogle> getRoutePointList() {
        return routePointList;
    }

    /**
     * A route list set here does not recompute the bounds or arrows, and the next parseNetData
     * call overwrites it.
     */
    public void setRoutePointList(List<RoutePointGoogle> routePointList) {
        this.routePointList = routePointList;
    }


    public List<RoutePointGoogle> getJzRoutePointList() {
        return jzRoutePointList;
    }

    public List<RoutePointGoogle> getWifiRoutePointList() {
        return wifiRoutePointList;
    }


    /**
     * Holds points of every type in input order; the positions stored on route points are indexes
     * into this list.
     */
    public List<RoutePointGoogle> getAllPointList() {
        return allPointList;
    }

    /**
     * The next parseNetData call overwrites this with a new list.
     */
    public void setJzRoutePointList(List<RoutePointGoogle> jzRoutePointList) {
        this.jzRoutePointList = jzRoutePointList;
    }

}
