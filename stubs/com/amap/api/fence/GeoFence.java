/* Stand-in for the Amap geofence SDK's fence: here always a district (type 3) with its outline. */
package com.amap.api.fence;

import com.amap.api.location.DPoint;

import java.util.Collections;
import java.util.List;

public class GeoFence {
    public static final int TYPE_DISTRICT = 3;

    private final List<DPoint> outline;

    GeoFence(List<DPoint> outline) {
        this.outline = outline;
    }

    /**
     * Always district, unlike the SDK, which gives each fence's own type.
     */
    public int getType() {
        return TYPE_DISTRICT;
    }

    /** The centre of a round fence; a district has none. */
    public DPoint getCenter() {
        return null;
    }

    /** The radius of a round fence in metres; a district has none. */
    public float getRadius() {
        return 0;
    }

    /** The district's outline rings. */
    public List<List<DPoint>> getPointList() {
        return Collections.singletonList(outline);
    }
}
