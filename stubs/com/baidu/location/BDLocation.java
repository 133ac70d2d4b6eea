/* Stand-in for the Baidu location SDK's fix: the client only reports a fix it has, so each is a GPS fix. */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return TypeGpsLocation;
    }

    /** A fix from the setting has no accuracy circle. */
    public float getRadius() {
        return 0f;
    }

    /** Nor a heading. */
    public float getDirection() {
        return 0f;
    }
}
