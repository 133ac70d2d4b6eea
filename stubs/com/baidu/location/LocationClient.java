/*
 * Stand-in for the Baidu location SDK's client, a device: it reports the fix held in the
 * "stub_phone_location" preference ("lat,lon"), and nothing while that is unset.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            String fix = SPUtils.getInstance().getString("stub_phone_location");
            if (started && !TextUtils.isEmpty(fix)) {
                String[] parts = fix.split(",");
                BDLocation location = new BDLocation(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };
}
