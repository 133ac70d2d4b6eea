package com.pellerex.sulian.mvp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.google.gson.Gson;
import com.jamlu.framework.base.BaseActivity;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.model.bean.DeviceLocationInfoBean;
import com.pellerex.sulian.proto.ProtoOne;

/**
 * 百度街景：显示地图上选中设备（MyApplication.getCarInfo）所在位置的全景，不带 Intent 参数。
 */
public class BaiduPanoramaActivity extends BaseActivity {

    private PanoramaView panoramaView;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_baidu_panorama;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Back stays usable even when no panorama can be shown.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        panoramaView = findViewById(R.id.panorama_view);

        // 设备没有位置时只提示，页面留着由用户返回
        ProtoOne.DeviceInfo carInfo = MyApplication.getInstance().getCarInfo();
        DeviceLocationInfoBean locationInfo = null;
        if (carInfo != null && !TextUtils.isEmpty(carInfo.getLocInfo())) {
            locationInfo = new Gson().fromJson(carInfo.getLocInfo(), DeviceLocationInfoBean.class);
        }
        if (locationInfo == null) {
            ToastUtils.show(getString(R.string.txt_panorama_no_location));
            return;
        }
        String lat = locationInfo.getLat();
        String lon = locationInfo.getLon();
        // A latitude or longitude of "0" counts as no location, like an empty one.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon) || "0".equals(lat) || "0".equals(lon)) {
            ToastUtils.show(getString(R.string.txt_panorama_no_location));
            return;
        }
        try {
            // setPanorama takes longitude first, then latitude.
            panoramaView.setPanorama(Double.parseDouble(lon), Double.parseDouble(lat));
        } catch (NumberFormatException e) {
            // Non-numeric coordinates get the same hint as a missing location.
            ToastUtils.show(getString(R.string.txt_panorama_no_location));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The panorama's lifecycle calls run even when initView returned early without setting a
        // position.
        panoramaView.onResume();
    }

    @Override
    protected void onPause() {
        // The panorama pauses before the activity does.
        panoramaView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The view is released before the activity is torn down.
        panoramaView.destroy();
        super.onDestroy();
    }
}
