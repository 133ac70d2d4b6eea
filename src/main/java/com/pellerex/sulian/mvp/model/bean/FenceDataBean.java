/*
 * Describes a circular fence as an integer radius, a centre given as longitude and latitude
 * strings, and a city name. All fields start unset, so the strings are null until set.
 */
package com.pellerex.sulian.mvp.model.bean;

public class FenceDataBean {

    private int Radius;
    private String Lon;
    private String Lat;
    private String City;

    public int getRadius() {
        return Radius;
    }

    public void setRadius(int Radius) {
        this.Radius = Radius;
    }

    public String getLon() {
        return Lon;
    }

    public void setLon(String Lon) {
        this.Lon = Lon;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String Lat) {
        this.Lat = Lat;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }
}
