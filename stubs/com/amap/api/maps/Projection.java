/*
 * Stand-in for the Amap SDK's projection: Web-Mercator (256 px tiles at zoom 0) screen points of a
 * view whose centre shows the camera target, as the camera was when it was asked for.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final double worldSize;
    private final double centreX;
    private final double centreY;
    private final int width;
    private final int height;

    /**
     * Ignores tilt and bearing, which the SDK's projection takes into account.
     */
    Projection(CameraPosition camera, int width, int height) {
        worldSize = 256 * Math.pow(2, camera.zoom);
        centreX = (camera.target.longitude + 180) / 360 * worldSize;
        centreY = AMap.mercatorY(camera.target.latitude) * worldSize;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng point) {
        double x = (point.longitude + 180) / 360 * worldSize - centreX + width / 2.0;
        double y = AMap.mercatorY(point.latitude) * worldSize - centreY + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = (point.x - width / 2.0 + centreX) / worldSize;
        double y = (point.y - height / 2.0 + centreY) / worldSize;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360 - 180);
    }
}
