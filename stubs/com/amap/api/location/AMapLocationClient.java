/*
 * Stand-in for the Amap location SDK's client, a device: like the Baidu one, it reports the fix held
 * in the "stub_phone_location" preference ("lat,lon"), on the main looper, once per interval while
 * started, and nothing while that is unset.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public boolean isStarted() {
        return started;
    }

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            String fix = SPUtils.getInstance().getString("stub_phone_location");
            if (started && listener != null && !TextUtils.isEmpty(fix)) {
                String[] parts = fix.split(",");
                listener.onLocationChanged(new AMapLocation(Double.parseDouble(parts[0].trim()),
                        Double.parseDouble(parts[1].trim()), 0, "success"));
            }
            if (started && option.interval >= 1000) {
                handler.postDelayed(this, option.interval);
            }
        }
    };
}
