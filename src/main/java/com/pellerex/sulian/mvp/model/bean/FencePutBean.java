package com.pellerex.sulian.mvp.model.bean;

import java.io.Serializable;

/**
 * 围栏列表交给编辑界面的一个围栏（extra "bean"）：alarm 报警类型 0-3，type 围栏类型 0 圆形、1 行政区域、
 * 2 多边形，fencedata 原始数据；圆心、半径和城市取自 fencedata。
 */
public class FencePutBean implements Serializable {
    /**
     * Every field is a primitive or String, which lets the bean travel as a Serializable extra.
     * Any new field must be Serializable too.
     */
    private int alarm;
    private int fid;
    private String name;
    private int type;
    private String fencedata;
    /**
     * Longitude and latitude stay as text. Parse them before building a map coordinate.
     */
    private String lon;
    private String lat;
    /**
     * An int, so a fractional radius read from fencedata must be rounded before setRadius, e.g.
     * 150.7 becomes 150 or 151.
     */
    private int radius;
    private String city;

    public int getAlarm() {
        return alarm;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFencedata() {
        return fencedata;
    }

    public void setFencedata(String fencedata) {
        this.fencedata = fencedata;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
