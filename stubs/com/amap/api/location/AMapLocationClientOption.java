/* Stand-in for the Amap location SDK's options; the device here ignores them but the interval. */
package com.amap.api.location;

public class AMapLocationClientOption {
    long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long timeOut) {
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
