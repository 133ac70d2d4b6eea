package com.pellerex.sulian.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 手机位置（谷歌地图界面用，不经地图 SDK）：取系统各定位源最近一次的定位。
 */
public class GoogleLocationUtils {

    /**
     * 返回 "纬度,经度"；没有定位或没有定位权限时返回空串。
     * 几个定位源都有结果时取时间最新的一个。
     */
    public static String getLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return "";
        }
        Location best = null;
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        for (String provider : providers) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                // Locations are compared by fix time, not accuracy, so a newer network fix wins
                // over an older GPS fix.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // 没有权限或没有这个定位源
            }
        }
        if (best == null) {
            return "";
        }
        // Doubles are printed in Java's default form with '.' as the decimal point, for example
        // "22.5,114.0".
        return best.getLatitude() + "," + best.getLongitude();
    }
}
