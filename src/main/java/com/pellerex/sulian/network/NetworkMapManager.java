package com.pellerex.sulian.network;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * MapService 的 Retrofit，在百度地图 Web 服务的地址上（应用里还没有调用它的地方）
 */
public class NetworkMapManager {
    private static final String BASE_URL = "http://api.map.baidu.com/";

    /**
     * This uses Retrofit's own default client, not NetworkManager's client, so the pay-host
     * rewrite does not apply here.
     */
    public static Retrofit getInstance(Context context) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
