/*
 * Builds map marker images for the Baidu map SDK and picks one for a given point type or zoom
 * level, and also turns a distance into a zoom level. The constructor does all the work up front:
 * it decodes drawables, paints solid rounded squares, scales each base image by a fixed set of
 * factors, and stores every result in a field. The getters only read those fields, so the object
 * must be constructed before any getter is used. getBaiduZoom is static and does not touch that
 * state.
 */
package com.pellerex.sulian.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.pellerex.sulian.R;

/**
 * Holds one set of prebuilt descriptors per marker kind; after construction nothing reassigns
 * them, so the getters return the same descriptor on every call.
 */
public class BitmapHelperBaidu {

    /**
     * The suffix on each field names the scale factor it was built with: 00 is the unscaled base
     * image, and for example 05 uses _05size and 30 uses _30size. The gps row has a 17 variant
     * instead of a 13, and the user row stops at 20.
     */
    private BitmapDescriptor device_00, device_05, device_10, device_13, device_15, device_20, device_25, device_30,
            start_00, start_05, start_10, start_13, start_15, start_20, start_25, start_30,
            end_00, end_05, end_10, end_13, end_15, end_20, end_25, end_30,
            parking_00, parking_05, parking_10, parking_13, parking_15, parking_20, parking_25, parking_30,
            gps_00, gps_05, gps_10, gps_15, gps_17, gps_20, gps_25, gps_30,
            wifi_00, wifi_05, wifi_10, wifi_13, wifi_15, wifi_20, wifi_25, wifi_30,
            jz_00, jz_05, jz_10, jz_13, jz_15, jz_20, jz_25, jz_30,
            user_00, user_05, user_10, user_15, user_20;

    /**
     * Only the 00 to 15 variants of pwifi and pgps are assigned in the constructor; their 20, 25
     * and 30 fields stay null.
     */
    private BitmapDescriptor pwifi_00, pwifi_05, pwifi_10, pwifi_13, pwifi_15, pwifi_20, pwifi_25, pwifi_30;
    private BitmapDescriptor pgps_00, pgps_05, pgps_10, pgps_13, pgps_15, pgps_20, pgps_25, pgps_30;

    /**
     * These fields have no private modifier, so other classes in the same package can read them
     * directly.
     */
    BitmapDescriptor blue_00, blue_05, blue_10, blue_15, blue_20, blue_25, blue_30;
    /**
     * Kept as raw Bitmap objects rather than descriptors.
     */
    private Bitmap car_00, car_05, car_10;

    /**
     * Serves as both the width and height of the orange square and the corner radius passed to
     * Utils.getRoundedCornerBitmap.
     */
    private int circleRadius = 40;
    /**
     * Holds the rounded orange image built in the constructor.
     */
    Bitmap orangeBitmap;

    // 设置大小
    float _05size = 0.7f;
    /**
     * Each value is the factor handed to Utils.scaleBitmapBySize; it drops from 0.7 for the 05
     * variants to 0.03 for the 30 variants, and _17size is used only for gps_17.
     */
    float _10size = 0.5f;
    float _13size = 0.35f;
    float _15size = 0.25f;
    float _17size = 0.17f;
    float _20size = 0.10f;
    float _25size = 0.05f;
    float _30size = 0.03f;

    /**
     * Decodes every source image and builds every scaled variant eagerly, so all resources and all
     * scaling work are paid for once, here, on the calling thread.
     */
    public BitmapHelperBaidu(Context context) {

        // The device, car and blue sets are all decoded from the same drawable, so they look alike
        // and differ only in which scale factors they get.
        Bitmap deviceBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_car_online);
        Bitmap gpsBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.gps);
        Bitmap startBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.qi);
        Bitmap endBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.end);
        Bitmap carBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_car_online);
        // The parking, pwifi and pgps sets also share a single drawable.
        Bitmap parkingBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_path_parking);
        Bitmap pwifiBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_path_parking);
        Bitmap pgpsBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_path_parking);
        Bitmap blueBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_car_online);
        Bitmap userBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_user_location_map);

        // 纯色圆点
        orangeBitmap = Bitmap.createBitmap(circleRadius, circleRadius, Bitmap.Config.ARGB_8888);
        // eraseColor fills every pixel of the new ARGB square with one colour before the corners
        // are rounded.
        orangeBitmap.eraseColor(Color.parseColor("#FF6100"));
        // The rounded copy replaces the reference, so the field ends up holding the rounded result
        // and not the plain square.
        orangeBitmap = Utils.getRoundedCornerBitmap(orangeBitmap, circleRadius);
        // The red and blue squares use the literal 40 instead of circleRadius, so changing
        // circleRadius resizes only the orange image.
        Bitmap redBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        redBitmap.eraseColor(Color.parseColor("#B0171F"));
        redBitmap = Utils.getRoundedCornerBitmap(redBitmap, 40.0f);
        Bitmap blueBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        blueBitmap.eraseColor(Color.parseColor("#3385FF"));
        blueBitmap = Utils.getRoundedCornerBitmap(blueBitmap, 40.0f);

        // The user set has no 13, 25 or 30 variants.
        user_00 = BitmapDescriptorFactory.fromBitmap(userBmp);
        user_05 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(userBmp, _05size));
        user_10 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(userBmp, _10size));
        user_15 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(userBmp, _15size));
        user_20 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(userBmp, _20size));

        // Each _00 wraps the decoded bitmap as it is; each other suffix wraps a copy scaled by the
        // matching factor.
        device_00 = BitmapDescriptorFactory.fromBitmap(deviceBmp);
        device_05 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(deviceBmp, _05size));
        device_10 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(deviceBmp, _10size));
        device_13 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(deviceBmp, _13size));
        device_15 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(deviceBmp, _15size));
        device_20 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(deviceBmp, _20size));
        device_25 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(deviceBmp, _25size));
        device_30 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(deviceBmp, _30size));

        start_00 = BitmapDescriptorFactory.fromBitmap(startBmp);
        start_05 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(startBmp, _05size));
        start_10 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(startBmp, _10size));
        start_13 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(startBmp, _13size));
        start_15 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(startBmp, _15size));
        start_20 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(startBmp, _20size));
        start_25 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(startBmp, _25size));
        start_30 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(startBmp, _30size));

        end_00 = BitmapDescriptorFactory.fromBitmap(endBmp);
        end_05 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(endBmp, _05size));
        end_10 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(endBmp, _10size));
        end_13 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(endBmp, _13size));
        end_15 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(endBmp, _15size));
        end_20 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(endBmp, _20size));
        end_25 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(endBmp, _25size));
        end_30 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(endBmp, _30size));

        parking_00 = BitmapDescriptorFactory.fromBitmap(parkingBmp);
        parking_05 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(parkingBmp, _05size));
        parking_10 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(parkingBmp, _10size));

        parking_13 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(parkingBmp, _13size));
        parking_15 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(parkingBmp, _15size));
        parking_20 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(parkingBmp, _20size));
        parking_25 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(parkingBmp, _25size));
        parking_30 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(parkingBmp, _30size));

        // gps builds a 17 variant with _17size where the other sets build a 13 variant.
        gps_00 = BitmapDescriptorFactory.fromBitmap(gpsBmp);
        gps_05 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(gpsBmp, _05size));
        gps_10 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(gpsBmp, _10size));
        gps_15 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(gpsBmp, _15size));
        gps_17 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(gpsBmp, _17size));
        gps_20 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(gpsBmp, _20size));
        gps_25 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(gpsBmp, _25size));
        gps_30 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(gpsBmp, _30size));

        // The wifi set is built from the painted blue rounded square, not from a drawable.
        wifi_00 = BitmapDescriptorFactory.fromBitmap(blueBitmap);
        wifi_05 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(blueBitmap, _05size));
        wifi_10 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(blueBitmap, _10size));
        wifi_13 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(blueBitmap, _13size));
        wifi_15 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(blueBitmap, _15size));
        wifi_20 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(blueBitmap, _20size));
        wifi_25 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(blueBitmap, _25size));
        wifi_30 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(blueBitmap, _30size));

        // The jz set is built from the painted red rounded square.
        jz_00 = BitmapDescriptorFactory.fromBitmap(redBitmap);
        jz_05 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(redBitmap, _05size));
        jz_10 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(redBitmap, _10size));
        jz_13 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(redBitmap, _13size));
        jz_15 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(redBitmap, _15size));
        jz_20 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(redBitmap, _20size));
        jz_25 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(redBitmap, _25size));
        jz_30 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(redBitmap, _30size));

        // car_05 and car_10 are scaled from car_00 and stay Bitmaps.
        car_00 = carBmp;
        car_05 = Utils.scaleBitmapBySize(car_00, _05size);
        car_10 = Utils.scaleBitmapBySize(car_00, _10size);

        blue_00 = BitmapDescriptorFactory.fromBitmap(blueBmp);
        blue_05 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(blueBmp, _05size));
        blue_10 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(blueBmp, _10size));
        blue_15 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(blueBmp, _15size));
        blue_20 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(blueBmp, _20size));
        blue_25 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(blueBmp, _25size));
        blue_30 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(blueBmp, _30size));

        // Only factors up to _15size are applied to pwifi.
        pwifi_00 = BitmapDescriptorFactory.fromBitmap(pwifiBmp);
        pwifi_05 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(pwifiBmp, _05size));
        pwifi_10 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(pwifiBmp, _10size));
        pwifi_13 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(pwifiBmp, _13size));
        pwifi_15 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(pwifiBmp, _15size));

        // Like pwifi, pgps gets variants only up to _15size.
        pgps_00 = BitmapDescriptorFactory.fromBitmap(pgpsBmp);
        pgps_05 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(pgpsBmp, _05size));
        pgps_10 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(pgpsBmp, _10size));
        pgps_13 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(pgpsBmp, _13size));
        pgps_15 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(pgpsBmp, _15size));

    }

    /**
     * Picks a marker by point type and returns a fixed size for each type; the level, isStart and
     * isLast arguments do not change which descriptor comes back.
     */
    public BitmapDescriptor get_Bitmap_By_Type_And_ZoomLevel(int type, float level, boolean isStart, boolean isLast) {

        // Types 0 and 3 give jz_10, types 1 and 4 give gps_17, and types 2 and 5 give wifi_10.
        switch (type) {
            case 0:
                return jz_10;
            case 1:
            case 4:
                // Every branch of this chain yields gps_17, so level 18 and level 5 both return
                // the same descriptor.
                return level >= 17 ? gps_17
                        : level < 17 && level >= 15 ? gps_17
                        : level < 15 && level >= 13 ? gps_17
                        : level < 13 && level >= 11 ? gps_17
                        : level < 11 && level >= 9 ? gps_17
                        : level < 9 && level >= 7 ? gps_17
                        : gps_17;
            case 2:
                return wifi_10;
            case 3:
                return jz_10;
            case 5:
                return wifi_10;
        }
        // Any type outside 0 to 5, including negative values, gives null, so callers have to
        // handle a missing icon.
        return null;
    }

    /**
     * Every branch returns user_10, so any level, including NaN, which fails every comparison and
     * falls through to the last branch, gives the same icon.
     */
    public BitmapDescriptor getBitmapZoomUserLevel(float level) {
        return level >= 17 ? user_10
                : level < 17 && level >= 15 ? user_10
                : level < 15 && level >= 13 ? user_10
                : level < 13 && level >= 11 ? user_10
                : level < 11 && level >= 9 ? user_10
                : level < 9 && level >= 7 ? user_10
                : user_10;
    }

    /**
     * Every branch returns start_05 whatever the level.
     */
    public BitmapDescriptor getBitmapZoomStartLevel(float level) {
        return level >= 17 ? start_05
                : level < 17 && level >= 15 ? start_05
                : level < 15 && level >= 13 ? start_05
                : level < 13 && level >= 11 ? start_05
                : level < 11 && level >= 9 ? start_05
                : level < 9 && level >= 7 ? start_05
                : start_05;
    }

    /**
     * Every branch returns end_05 whatever the level.
     */
    public BitmapDescriptor getBitmapZoomEndLevel(float level) {
        return level >= 17 ? end_05
                : level < 17 && level >= 15 ? end_05
                : level < 15 && level >= 13 ? end_05
                : level < 13 && level >= 11 ? end_05
                : level < 11 && level >= 9 ? end_05
                : level < 9 && level >= 7 ? end_05
                : end_05;
    }

    /**
     * Every branch returns parking_05 whatever the level.
     */
    public BitmapDescriptor getBitmapZoomLevel(float level) {
        return level >= 17 ? parking_05
                : level < 17 && level >= 15 ? parking_05
                : level < 15 && level >= 13 ? parking_05
                : level < 13 && level >= 11 ? parking_05
                : level < 11 && level >= 9 ? parking_05
                : level < 9 && level >= 7 ? parking_05
                : parking_05;
    }

    /**
     * Every branch returns pwifi_05 whatever the level.
     */
    public BitmapDescriptor getBitmapWifiZoomLevel(float level) {
        return level >= 17 ? pwifi_05
                : level < 17 && level >= 15 ? pwifi_05
                : level < 15 && level >= 13 ? pwifi_05
                : level < 13 && level >= 11 ? pwifi_05
                : level < 11 && level >= 9 ? pwifi_05
                : level < 9 && level >= 7 ? pwifi_05
                : pwifi_05;
    }

    /**
     * Every branch returns pgps_05 whatever the level.
     */
    public BitmapDescriptor getBitmapGpsZoomLevel(float level) {
        return level >= 17 ? pgps_05
                : level < 17 && level >= 15 ? pgps_05
                : level < 15 && level >= 13 ? pgps_05
                : level < 13 && level >= 11 ? pgps_05
                : level < 11 && level >= 9 ? pgps_05
                : level < 9 && level >= 7 ? pgps_05
                : pgps_05;
    }

    /**
     * Maps a distance in metres to a Baidu zoom level: the larger the distance, the lower the
     * zoom, from 16 at 2000 m or less down to 6.
     */
    public static int getBaiduZoom(int distanceMeters) {
        // The starting value 6 is what any distance above 500000 returns, since no branch matches
        // it.
        int zoom = 6;
        // Zero and negative distances also land here and get 16.
        if (distanceMeters <= 2000) {
            zoom = 16;
        } else if (distanceMeters > 2000 && distanceMeters <= 5000) {
            zoom = 14;
        } else if (distanceMeters > 5000 && distanceMeters <= 10000) {
            zoom = 12;
        } else if (distanceMeters > 10000 && distanceMeters <= 20000) {
            zoom = 11;
        } else if (distanceMeters > 20000 && distanceMeters <= 50000) {
            zoom = 10;
        } else if (distanceMeters > 50000 && distanceMeters <= 80000) {
            zoom = 9;
        } else if (distanceMeters > 80000 && distanceMeters <= 150000) {
            zoom = 8;
        } else if (distanceMeters > 150000 && distanceMeters <= 300000) {
            zoom = 7;
        } else if (distanceMeters > 300000 && distanceMeters <= 500000) {
            // Distances from 300001 to 500000 give 6, the same value as the default, so every
            // distance above 300000 ends at zoom 6.
            zoom = 6;
        }
        return zoom;
    }

}
