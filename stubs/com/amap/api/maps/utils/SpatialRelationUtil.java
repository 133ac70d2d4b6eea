/*
 * Stand-in for the Amap SDK's spatial tool: the point of a polyline nearest to a given point, found
 * segment by segment in a local flat projection (longitude scaled by the cosine of the latitude).
 */
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {
    /**
     * The nearest point on the line through points, with the index of the point where its segment
     * starts (a point on a vertex belongs to the segment starting there). Null for an empty list.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.isEmpty() || point == null) {
            return null;
        }
        if (points.size() == 1) {
            return new Pair<>(0, points.get(0));
        }
        int bestIndex = 0;
        LatLng best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            double scale = Math.cos(Math.toRadians((a.latitude + b.latitude) / 2));
            double abx = (b.longitude - a.longitude) * scale;
            double aby = b.latitude - a.latitude;
            double apx = (point.longitude - a.longitude) * scale;
            double apy = point.latitude - a.latitude;
            double length = abx * abx + aby * aby;
            double t = length == 0 ? 0 : Math.max(0, Math.min(1, (apx * abx + apy * aby) / length));
            // the end of a segment is the start of the next one, which reports it
            if (t == 1 && i < points.size() - 2) {
                continue;
            }
            LatLng foot = new LatLng(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t);
            double distance = AMapUtils.calculateLineDistance(foot, point);
            if (distance < bestDistance) {
                bestDistance = distance;
                bestIndex = i;
                best = foot;
            }
        }
        return new Pair<>(bestIndex, best);
    }
}
