package com.pellerex.sulian.mvp.model.bean;

/**
 * 历史轨迹的一个定位点，P 为所用地图的坐标类：由 TrackEntity / TrackEntryBaidu / TrackEntryGoogle
 * 的 parseNetData 从服务器的 LocationData 生成。
 * type 为定位类型：0 基站、1 GPS、2 WIFI，3、4、5 为它们的静止点；location 为服务器给的地址
 * （也可能是 "经度,纬度" 的数字，后面可带 "@..."）；time 为手机时区的 "yyyy-MM-dd HH:mm:ss"。
 */
public class TrackPoint<P> {
    /**
     * point, type and location are public as well as having getters, so they can be changed
     * without going through this class.
     */
    public P point;
    public int type;
    public String location;
    private String time;
    private String speed;
    // 轨迹查询应答里的 dst_dis，随每个点一起保存
    private long dstDis;
    // 路线点在同一次解析的全部点列表（allPointList）中的下标，用来找它前后的点
    private int position;
    // 服务器给的原始纬度、经度文本，用来比较相邻路线点是否重复
    private String lat;
    private String lon;
    // 到上一个方向箭头点的距离（米）
    private double lastPointTothiPoint;

    /**
     * position, lat, lon and lastPointTothiPoint are not set here. They stay 0 or null until the
     * parser calls their setters.
     */
    public TrackPoint(P point, int type, String location, String time, String speed, long dstDis) {
        this.point = point;
        this.type = type;
        this.location = location;
        this.time = time;
        this.speed = speed;
        this.dstDis = dstDis;
    }

    public P getPoint() {
        return point;
    }

    public int getType() {
        return type;
    }

    public String getLocation() {
        return location;
    }

    public String getTime() {
        return time;
    }

    /** 速度（km/h），保留两位小数的文本 */
    public String getSpeed() {
        return speed;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Null unless setLat was called. Compared as text, so "22.50" and "22.5" count as different.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLastPointTothiPoint(double lastPointTothiPoint) {
        this.lastPointTothiPoint = lastPointTothiPoint;
    }
}
