package com.pellerex.sulian.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * 所连Wi-Fi热点的MAC地址
 */
public class MacAddressUtils {

    public static String getConnectedWifiMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // BSSID is null when not connected. It becomes "" so callers can concatenate it.
        String bssid = wifiManager.getConnectionInfo().getBSSID();
        return bssid == null ? "" : bssid;
    }
}
