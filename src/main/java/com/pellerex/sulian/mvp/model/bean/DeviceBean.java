package com.pellerex.sulian.mvp.model.bean;

/**
 * One entry of the device list's search index: IMEI, name (number) and device type (held in
 * dev_version), plus the address and coordinates taken from the location info.
 */
public class DeviceBean {
    private String imei;
    /**
     * addr, lat and lon have no getters, so searches can only match on imei, number or
     * dev_version.
     */
    private String addr;
    private String number;
    private String dev_version;
    private String lat;
    private String lon;

    /**
     * All six arguments are Strings, so swapping two of them still compiles. Keep the order imei,
     * addr, number, dev_version, lat, lon.
     */
    public DeviceBean(String imei, String addr, String number, String dev_version, String lat, String lon) {
        this.imei = imei;
        this.addr = addr;
        this.number = number;
        this.dev_version = dev_version;
        this.lat = lat;
        this.lon = lon;
    }

    public String getImei() {
        return imei;
    }

    public String getNumber() {
        return number;
    }

    public String getDev_version() {
        return dev_version;
    }
}
