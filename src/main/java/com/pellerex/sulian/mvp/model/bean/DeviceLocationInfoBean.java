/*
 * Carries one device location report: battery level, time, coordinates, address, type, speed and
 * heading. Every field starts with a default, so an unset report reads as zero coordinates, zero
 * speed, empty text and type 1.
 */
package com.pellerex.sulian.mvp.model.bean;

public class DeviceLocationInfoBean {

    private int Power = 0;
    private String Time = "";
    /**
     * Coordinates, speed and direction are stored as text defaulting to "0", so callers must parse
     * them before doing any arithmetic.
     */
    private String Lon = "0";
    private String Lat = "0";
    private String Addr = "";
    private int Type = 1;
    private String Devspeed = "0";
    private String Direction = "0";

    /**
     * Kept separately from the Direction string. No code here converts one into the other, so
     * whoever sets one must keep the other in step.
     */
    private float DirectionFloat = 0f;

    public int getPower() {
        return Power;
    }

    public void setPower(int Power) {
        this.Power = Power;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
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

    public String getAddr() {
        return Addr;
    }

    public void setAddr(String Addr) {
        this.Addr = Addr;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getDevspeed() {
        return Devspeed;
    }

    public void setDevspeed(String Devspeed) {
        this.Devspeed = Devspeed;
    }

    public String getDirection() {
        return Direction;
    }

    public void setDirection(String Direction) {
        this.Direction = Direction;
    }

    public float getDirectionFloat() {
        return DirectionFloat;
    }

    public void setDirectionFloat(float directionFloat) {
        DirectionFloat = directionFloat;
    }
}
