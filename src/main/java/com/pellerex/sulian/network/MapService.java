/*
 * Retrofit interface for the map geocoder, returning RxJava Observables of BaiduMapAddressBean.
 */
package com.pellerex.sulian.network;

import com.pellerex.sulian.mvp.model.bean.BaiduMapAddressBean;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * ================================================
 * 地图API
 * ================================================
 */
public interface MapService {

    /**
     * The path is joined to the base URL of the Retrofit instance the service is created from;
     * each argument becomes one query parameter.
     */
    @GET("/geocoder/v2/")
    Observable<BaiduMapAddressBean> getBaiduMapAddress(@Query("ak") String ak,
                                                       @Query("output") String output, @Query("coordtype") String coordtype,
                                                       @Query("pois") int pois, @Query("mcode") String mcode,
                                                       @Query("location") String location, @Query("radius") int radius);

    @GET
    Observable<BaiduMapAddressBean> getBaiduMapAddressTwo(@Url String totalUrl);

}
