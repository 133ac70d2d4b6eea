/*
 * Stand-in for the Baidu search SDK's district search, whose server can't be had here: it outlines
 * a city named in the district file that the Amap geofence stand-in keeps
 * (com/amap/api/fence/districts.json, GCJ-02 as the app sets the Baidu SDK), and reports the result
 * on the main looper, as the SDK does after asking its server. A name it doesn't hold is not found.
 */
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DistrictSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetDistricSearchResultListener listener;

    private DistrictSearch() {
    }

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchDistrict(DistrictSearchOption option) {
        final List<List<LatLng>> polylines = new ArrayList<>();
        try (Reader reader = new InputStreamReader(DistrictSearch.class.getResourceAsStream("/com/amap/api/fence/districts.json"), StandardCharsets.UTF_8)) {
            for (JsonElement element : new JsonParser().parse(reader).getAsJsonArray()) {
                JsonObject district = element.getAsJsonObject();
                if (district.get("name").getAsString().equals(option.cityName)) {
                    List<LatLng> ring = new ArrayList<>();
                    for (String point : district.get("outline").getAsString().split(";")) {
                        String[] lonLat = point.split(",");
                        ring.add(new LatLng(Double.parseDouble(lonLat[1]), Double.parseDouble(lonLat[0])));
                    }
                    polylines.add(ring);
                }
            }
        } catch (IOException e) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDistrictResult(new DistrictResult(polylines));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
