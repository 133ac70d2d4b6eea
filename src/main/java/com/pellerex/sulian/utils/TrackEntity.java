/*
 * Turns a list of protobuf location records into map-ready track data. Records that are
 * incomplete, repeated or implausible are filtered out, and the kept ones are split by type into a
 * route list, a type-0 list and a list for all other types. parseNetData also computes map bounds
 * and a thinned set of arrow points from the route. The getters return null until parseNetData has
 * run, and every list they expose is filled only by that method or the setters.
 */
package com.pellerex.sulian.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.pellerex.sulian.mvp.model.bean.RoutePoint;
import com.pellerex.sulian.proto.ProtoTwo;

import java.util.ArrayList;
import java.util.List;

public class TrackEntity {
    /**
     * Route points of types 1, 3, 4 and 5, in input order, with consecutive non-type-1 duplicates
     * dropped.
     */
    private List<RoutePoint> routePointList;
    private List<RoutePoint> jzRoutePointList;
    private List<RoutePoint> wifiRoutePointList;
    private List<RoutePoint> allPointList; // 所有点
    /**
     * Null when parsing kept neither a route point nor a type-0 point.
     */
    private LatLngBounds bounds;
    private GeocodeSearch geocoderSearch;
    private RegeocodeQuery query;
    private String putAddress;
    /**
     * The first route point, plus later type 1 or 4 route points that lie more than 500 m from the
     * previous arrow point.
     */
    private List<RoutePoint> arrowPointList;

    public static final int MinZoom = 9;
    public static final int MaxZoom = 19;

    /**
     * Rebuilds every list from the records, then the bounds. dstDis is copied unchanged into each
     * RoutePoint. Latitude and longitude strings that are not valid numbers make
     * Double.parseDouble throw out of this method.
     */
    public void parseNetData(List<ProtoTwo.LocationData> list, long dstDis, Context context) {
        geocoderSearch = new GeocodeSearch(context);
        jzRoutePointList = new ArrayList<>();
        wifiRoutePointList = new ArrayList<>();
        allPointList = new ArrayList<>();

        List<RoutePoint> routeList = new ArrayList<>(); // 路线点集合
        for (int i = 0; i < list.size(); i++) {
            ProtoTwo.LocationData locationData = list.get(i);
            // A record missing any of address, latitude or longitude is dropped before anything
            // else.
            if (TextUtils.isEmpty(locationData.getAddr())
                    || TextUtils.isEmpty(locationData.getLat())
                    || TextUtils.isEmpty(locationData.getLon())) continue;

            double lat = Double.parseDouble(locationData.getLat());
            double lon = Double.parseDouble(locationData.getLon());
            // A coordinate of exactly 0 on either axis counts as invalid.
            if (lat == 0 || lon == 0) continue;
            int type = locationData.getType().getNumber();
            String currentSpeedStr = locationData.getGpsSpeed();

            // 与上一个点时间相同的点跳过；与上一个点经纬度和类型都相同的点也跳过
            if (i > 0 ) {
                // Compares against the raw previous record i-1, even if that record was itself
                // skipped. Records whose converted times are equal are dropped.
                if (Utils.convert2long(Utils.chinaTimeZoneToLocal(list.get(i - 1).getTime())) == Utils.convert2long(Utils.chinaTimeZoneToLocal(locationData.getTime()))) {
                    continue;
                }
                String lastLat = list.get(i - 1).getLat();
                String lastLon = list.get(i - 1).getLon();
                boolean isSameType = list.get(i - 1).getType().getNumber() == list.get(i).getType().getNumber();
                // The strings are compared as text, so "22.5" and "22.50" count as different
                // positions.
                if (lastLat != null && lastLon != null && isSameType && lastLat.equals(list.get(i).getLat()) &&
                        lastLon.equals(list.get(i).getLon())) {
                    continue;
                }

                // 卫星点速度为空或不大于2时跳过
                if (type == 1 && (TextUtils.isEmpty(currentSpeedStr) || Float.parseFloat(currentSpeedStr) <= 2f)) {
                    // For type 1 the speed string is parsed here, outside any try. A non-numeric
                    // value therefore throws, and "2" or "1.5" drops the point while "2.1" keeps
                    // it.
                    continue;
                }

                // 当我这个点是卫星，上一个点也是卫星时，时间过滤
                if (type == 1 && list.get(i - 1).getType().getNumber() == 1) {
                    String currentTime = locationData.getTime();
                    String lastTime = list.get(i - 1).getTime();
                    if (!TextUtils.isEmpty(currentTime) && !TextUtils.isEmpty(lastTime)) {
                        // A type-1 point more than 3600 after a type-1 predecessor, as measured by
                        // DateUtils.data_2, is dropped.
                        long timePeriod = com.jamlu.framework.utils.DateUtils.data_2(currentTime) - com.jamlu.framework.utils.DateUtils.data_2(lastTime);
                        // 两点间的时间差大于一个小时的就跳过
                        if (timePeriod > 3600) {
                            continue;
                        }
                    }
                }

                // 当我这个点是卫星，剔除速度太快和速度为0的点
                if (type == 1) {
                    String currentTime = locationData.getTime();
                    String lastTime = list.get(i - 1).getTime();
                    boolean lastEmpty = TextUtils.isEmpty(list.get(i - 1).getLat()) || TextUtils.isEmpty(list.get(i - 1).getLon());
                    // Empty previous coordinates become 0. The point is then kept without a speed
                    // check, and only a log line is written.
                    double lastLatDouble = lastEmpty ? 0 : Double.parseDouble(list.get(i - 1).getLat());
                    double lastlonDouble = lastEmpty ? 0 : Double.parseDouble(list.get(i - 1).getLon());

                    // Only a previous point that is zero on both axes skips the check. A single
                    // zero axis would still be parsed and measured.
                    if (lastLatDouble == 0 && lastlonDouble == 0) {
                        Log.e("TrackEntity", "上一个点经纬度为0，为无效点");
                    } else if (!TextUtils.isEmpty(currentTime) && !TextUtils.isEmpty(lastTime)) {
                        long timePeriod = com.jamlu.framework.utils.DateUtils.data_2(currentTime) - com.jamlu.framework.utils.DateUtils.data_2(lastTime);
                        LatLng startLatLng = new LatLng(Double.parseDouble(list.get(i - 1).getLat()), Double.parseDouble(list.get(i - 1).getLon()));
                        LatLng endLatLng = new LatLng(Double.parseDouble(locationData.getLat()), Double.parseDouble(locationData.getLon()));

                        float distance = AMapUtils.calculateLineDistance(startLatLng, endLatLng);
                        // Metres per time unit. For example, 1000 m over 10 gives 100, which is
                        // above 50 and dropped, while 1000 m over 100 gives 10 and is kept. A zero
                        // period with positive distance gives infinity and is dropped, and zero
                        // distance gives 0 and is dropped.
                        double speed = (double) distance / timePeriod;
                        // 两点间的速度为0或大于50m/s的就舍弃
                        if (speed == 0 || speed > 50) {
                            continue;
                        }
                    }
                }
            }

            // 格式化速度
            String speedStr = locationData.getGpsSpeed();
            // Defaults to "0.00" so a parse failure below still leaves a valid string.
            String speedStrLast = "0.00";
            try {
                if (!TextUtils.isEmpty(speedStr)) {
                    double currentSpeedDouble = Double.parseDouble(speedStr);
                    // Rounds to two decimals, for example "3.456" becomes "3.46".
                    speedStrLast = String.format("%.02f", currentSpeedDouble);
                } else {
                    speedStrLast = "0.00";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 总集合
            allPointList.add(new RoutePoint(new LatLng(lat, lon), locationData.getType().getNumber(), locationData.getAddr(), Utils.chinaTimeZoneToLocal(locationData.getTime()), speedStrLast,dstDis));

            // Every record reaching here has already gone into allPointList. Types 1, 3, 4 and 5
            // build the route, type 0 goes to jzRoutePointList, and any other type goes to
            // wifiRoutePointList.
            if (locationData.getType().getNumber() == 1 ||
                    locationData.getType().getNumber() == 4 ||
                    locationData.getType().getNumber() == 3 ||
                    locationData.getType().getNumber() == 5) {
                // 添加路线点集合
                RoutePoint routePoint = new RoutePoint(new LatLng(lat, lon), locationData.getType().getNumber(), locationData.getAddr(), Utils.chinaTimeZoneToLocal(locationData.getTime()), speedStrLast,dstDis);
                routePoint.setLat(locationData.getLat());
                routePoint.setLon(locationData.getLon());
                // The index of this record in allPointList, which was appended just above, links
                // the route point back to the full list.
                routePoint.setPosition(allPointList.size() - 1);
                boolean isSameData = false;
                // 与上一个路线点经纬度和类型都相同时不重复添加
                if (routeList.size() != 0) {
                    RoutePoint lastRoutePoint = routeList.get(routeList.size() - 1);
                    // 这个点和上个点都不是卫星点时，才进行下面的检测
                    if (locationData.getType().getNumber() != 1 && lastRoutePoint.getType() != 1) {
                        String lastLat = lastRoutePoint.getLat();
                        String lastLon = lastRoutePoint.getLon();
                        boolean isSameType = lastRoutePoint.getType() == locationData.getType().getNumber();
                        if (lastLat != null && lastLon != null && isSameType && lastLat.equals(locationData.getLat()) &&
                                lastLon.equals(locationData.getLon())) {
                            isSameData = true;
                        }
                    }
                }
                // 把不相同的点添加
                if (!isSameData) {
                    routeList.add(routePoint);
                }


            } else if (locationData.getType().getNumber() == 0) {
                jzRoutePointList.add(new RoutePoint(new LatLng(lat, lon), locationData.getType().getNumber(), locationData.getAddr(), Utils.chinaTimeZoneToLocal(locationData.getTime()), speedStrLast,dstDis));
            } else {
                wifiRoutePointList.add(new RoutePoint(new LatLng(lat, lon), locationData.getType().getNumber(), locationData.getAddr(), Utils.chinaTimeZoneToLocal(locationData.getTime()), speedStrLast,dstDis));
            }
        }

        // 计算地图显示范围
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Bounds cover the route if it has points, and otherwise only the type-0 points.
        if (routeList.size() == 0) {
            if (jzRoutePointList.size() != 0) {
                // The extra corner, offset by 0.001 degrees, keeps a single point from giving a
                // zero-size box. For example, (30.000, 120.000) adds (30.001, 120.001).
                builder.include(new LatLng(jzRoutePointList.get(0).point.latitude + 0.001, jzRoutePointList.get(0).point.longitude + 0.001));
                for (int i = 0; i < jzRoutePointList.size(); i++) {
                    builder.include(jzRoutePointList.get(i).point);
                }
            }
        } else {
            // A one-point route gets the same 0.001-degree padding and no arrow list.
            if (routeList.size() == 1) {
                builder.include(routeList.get(0).point);
                builder.include(new LatLng(routeList.get(0).point.latitude + 0.001, routeList.get(0).point.longitude + 0.001));
            } else {
                // arrowPointList is reassigned only in this branch. With fewer than two route
                // points it keeps whatever an earlier call or the setter left, which is null at
                // first.
                arrowPointList = new ArrayList<>();
                arrowPointList.add(routeList.get(0));
                builder.include(routeList.get(0).point);
                builder.include(new LatLng(routeList.get(0).point.latitude + 0.001, routeList.get(0).point.longitude + 0.001));
                for (int i = 1; i < routeList.size(); i++) {
                    builder.include(routeList.get(i).point); // 设置包裹的矩形
                    if (routeList.get(i).getType() == 1 || routeList.get(i).getType() == 4) {
                        // 距离上一个点的距离大于500m才放箭头
                        float distance = AMapUtils.calculateLineDistance(arrowPointList.get(arrowPointList.size() - 1).point, routeList.get(i).point);
                        routeList.get(i).setLastPointTothiPoint(distance);
                        if (distance > 500) {
                            arrowPointList.add(routeList.get(i));
                        }
                    }
                }
            }
        }

        // With neither a route point nor a cell point nothing was included, so there are no bounds.
        bounds = (routeList.isEmpty() && jzRoutePointList.isEmpty()) ? null : builder.build();

        // The route list is published only after bounds and arrows are built from it.
        this.routePointList = routeList;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public List<RoutePoint> getArrowPointList() {
        return arrowPointList;
    }

    public void setArrowPointList(List<RoutePoint> arrowPointList) {
        this.arrowPointList = arrowPointList;
    }

    public List<RoutePoint> getRoutePointList() {
        return routePointList;
    }

    public void setRoutePointList(List<RoutePoint> routePointList) {
        this.routePointList = routePointList;
    }

    public List<RoutePoint> getJzRoutePointList() {
        return jzRoutePointList;
    }

    public List<RoutePoint> getWifiRoutePointList() {
        return wifiRoutePointList;
    }

    /**
     * Holds every record that passed the filters, of every type, in input order. RoutePoint
     * positions index into this list.
     */
    public List<RoutePoint> getAllPointList() {
        return allPointList;
    }


    public void setJzRoutePointList(List<RoutePoint> jzRoutePointList) {
        this.jzRoutePointList = jzRoutePointList;
    }
}
