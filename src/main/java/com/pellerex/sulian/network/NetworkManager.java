package com.pellerex.sulian.network;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.GsonBuilder;
import com.pellerex.sulian.network.helper.NullStringToEmptyAdapterFactory;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * PublicService 的 Retrofit：SIM 卡服务商的接口（/YCAPI/Connect）在设置 App_public_url 给出的地址上，
 * 没有设置时用默认地址；下单接口是支付服务器（pay.example）上的绝对地址，设置 App_pay_url 时改发到它给出的地址
 */
public class NetworkManager {
    private static final String APP_PUBLIC_URL = "App_public_url";
    private static final String DEFAULT_URL = "http://api.sim.example/";
    private static final String APP_PAY_URL = "App_pay_url";
    private static final String PAY_HOST = "pay.example";
    /**
     * The pay address is read from settings on every request, so a changed App_pay_url applies
     * without rebuilding the client. Requests go out unchanged when it does not parse as a URL or
     * the host is not pay.example.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
        Request request = chain.request();
        HttpUrl pay = HttpUrl.parse(SPUtils.getInstance().getString(APP_PAY_URL));
        if (pay != null && PAY_HOST.equals(request.url().host())) {
            request = request.newBuilder().url(request.url().newBuilder()
                    .scheme(pay.scheme()).host(pay.host()).port(pay.port()).build()).build();
        }
        return chain.proceed(request);
    }).build();

    /**
     * A new Retrofit is built on every call so that a changed App_public_url takes effect.
     * Retrofit needs the base URL to end in '/'.
     */
    public static Retrofit getInstance(Context context) {
        return new Retrofit.Builder()
                .baseUrl(SPUtils.getInstance().getString(APP_PUBLIC_URL, DEFAULT_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
