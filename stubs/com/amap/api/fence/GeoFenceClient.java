/*
 * Stand-in for the Amap geofence SDK's client, whose district server can't be had here: a district
 * fence is made for a city named (or given by its adcode) in districts.json beside this file, with
 * the outline kept there (GCJ-02), and reported to the listener on the main looper, as the SDK
 * reports after asking its server. A name it doesn't hold fails with no fence.
 */
package com.amap.api.fence;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.DPoint;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GeoFenceClient {
    public static final int GEOFENCE_IN = 1;
    /** The SDK's code for "no fence could be made from the keyword". */
    private static final int ERROR_NO_VALIDFENCE = 17;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GeoFenceListener listener;
    private int activateAction;

    /** One city of districts.json: its name, adcode and outline "lon,lat;lon,lat;...". */
    private static class District {
        String name;
        String adcode;
        String outline;
    }

    public GeoFenceClient(Context context) {
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    /** When the fences would alarm: on entering (GEOFENCE_IN); nothing alarms here. */
    public void setActivateAction(int action) {
        // This value is stored and never read, so no fence ever reports entering.
        activateAction = action;
    }

    /** A district fence for the city named by keyword, its name or its adcode. */
    public void addGeoFence(String keyword, final String customId) {
        final List<GeoFence> fences = new ArrayList<>();
        for (District district : districts()) {
            if (district.name.equals(keyword) || district.adcode.equals(keyword)) {
                List<DPoint> outline = new ArrayList<>();
                for (String point : district.outline.split(";")) {
                    String[] lonLat = point.split(",");
                    outline.add(new DPoint(Double.parseDouble(lonLat[1]), Double.parseDouble(lonLat[0])));
                }
                fences.add(new GeoFence(outline));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeoFenceCreateFinished(fences, fences.isEmpty() ? ERROR_NO_VALIDFENCE : 0, customId);
                }
            }
        });
    }

    /** The cities districts.json holds (Baidu's district search stand-in reads the same file). */
    private static List<District> districts() {
        try (Reader reader = new InputStreamReader(GeoFenceClient.class.getResourceAsStream("districts.json"), StandardCharsets.UTF_8)) {
            return Arrays.asList(new Gson().fromJson(reader, District[].class));
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }
}
