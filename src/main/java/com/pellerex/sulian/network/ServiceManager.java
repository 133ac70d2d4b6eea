/*
 * Creates the Retrofit service proxies: PublicService from NetworkManager and MapService from
 * NetworkMapManager, calling each getInstance with the application context.
 */
package com.pellerex.sulian.network;

import com.pellerex.sulian.base.MyApplication;

import retrofit2.Retrofit;

public class ServiceManager {

    private static Retrofit getNetworkManager() {
        return NetworkManager.getInstance(MyApplication.getContext());
    }

    private static Retrofit getNetworkMapManager() {
        return NetworkMapManager.getInstance(MyApplication.getContext());
    }

    public static PublicService getPublicService() {
        // Retrofit.create is called on every request for a service.
        return getNetworkManager().create(PublicService.class);
    }

    public static MapService getMapService() {
        return getNetworkMapManager().create(MapService.class);
    }
}
