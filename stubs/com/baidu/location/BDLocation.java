/* Stand-in for the Baidu location SDK's fix. */
package com.baidu.location;

public class BDLocation {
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

    /** A fix from the setting has no accuracy circle. */
    public float getRadius() {
        return 0f;
    }

    /** Nor a heading. */
    public float getDirection() {
        return 0f;
    }
}
