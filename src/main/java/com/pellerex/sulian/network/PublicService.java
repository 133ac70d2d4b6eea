/*
 * Retrofit interface for outside services: SIM card lookup, payment order requests and app update
 * checks, each returning an RxJava Observable.
 */
package com.pellerex.sulian.network;

import com.pellerex.sulian.mvp.model.bean.AlipayBean;
import com.pellerex.sulian.mvp.model.bean.AppUpdateBean;
import com.pellerex.sulian.mvp.model.bean.SimCardBean;
import com.pellerex.sulian.mvp.model.bean.WeixinPayBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * ================================================
 * 外网获取数据API
 * ================================================
 */
public interface PublicService {

    /**
     * The path is relative, so the request goes to the base URL of the Retrofit instance; the
     * caller supplies the whole body.
     */
    @POST("/YCAPI/Connect")
    Observable<SimCardBean> getSimCardInfo(@Body RequestBody body);

    @FormUrlEncoded
    @POST("http://pay.example/pay/zfb/wap1.php")
    Observable<AlipayBean> getAlipay(@Field("total_fee") int total_fee, @Field("imei") String imei, @Field("account") String account, @Field("cno") String cno, @Field("isRecord") int isRecord, @Field("type") int type);

    /**
     * Same endpoint as getAlipay but without the cno field.
     */
    @FormUrlEncoded
    @POST("http://pay.example/pay/zfb/wap1.php")
    Observable<AlipayBean> getAlipayForRecord(@Field("total_fee") int total_fee, @Field("imei") String imei, @Field("account") String account, @Field("isRecord") int isRecord, @Field("type") int type);

    @FormUrlEncoded
    @POST("http://pay.example/pay/wx/app_pay.php")
    Observable<WeixinPayBean> getWeixinPay(@Field("total_fee") int total_fee, @Field("imei") String imei, @Field("account") String account, @Field("cno") String cno, @Field("isRecord") int isRecord, @Field("type") int type);

    /**
     * Same endpoint as getWeixinPay but without the cno field.
     */
    @FormUrlEncoded
    @POST("http://pay.example/pay/wx/app_pay.php")
    Observable<WeixinPayBean> getWeixinPayForRecord(@Field("total_fee") int total_fee, @Field("imei") String imei, @Field("account") String account, @Field("isRecord") int isRecord, @Field("type") int type);

    /**
     * A GET with an absolute URL, so the base URL is not used; the three ints go as query
     * parameters.
     */
    @GET("http://update.example/appupdate/")
    Observable<AppUpdateBean> getAppUpdate(@Query("type") int type,@Query("apptype") int apptype,@Query("istest") int istest);
}
