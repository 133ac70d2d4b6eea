/*
 * Shows one tracked device and the user's own position on an AMap map, polling the server for the
 * device's latest location and drawing the path it has travelled since the screen opened. On
 * resume, a scheduled pool posts message 1 every 5 seconds and message 2 every 60 seconds to a
 * Handler created in initData. Message 1 requests fresh device data. Message 2 sends a
 * temporary-tracking command, switching to the second command variant once the first succeeds.
 * Both requests answer through allListener, which routes by command id to a response parser; a
 * device update moves the car marker, pans the camera at the user's last zoom, appends to
 * followLat and redraws the polyline. The activity is the map's location source, so AMap calls
 * activate and deactivate to run the phone's location client, whose fixes place the user marker
 * and, on the first fix, frame user and car together.
 */
package com.pellerex.sulian.mvp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.route.RouteSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jamlu.framework.base.BaseRxActivity;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.factory.presenterfactory.RealTimeTracePresenterFactory;
import com.pellerex.sulian.mvp.model.bean.AlertBean;
import com.pellerex.sulian.mvp.model.bean.CutIconSelectBean;
import com.pellerex.sulian.mvp.model.bean.DeviceLocationInfoBean;
import com.pellerex.sulian.mvp.presenter.RealTimeTracePresenter;
import com.pellerex.sulian.mvp.view.IRealTimeTraceView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.DeviceUtils;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.weiget.AlertAppDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 这是实时跟踪的界面，用户可以看到自己和车辆的实时位置信息，可以实时跟踪车辆的位置变化
 */

public class RealTimeTraceAmapActivity extends BaseRxActivity<RealTimeTracePresenter> implements IRealTimeTraceView, AMapLocationListener,AMap.OnCameraChangeListener, LocationSource {

    MapView mapView;
    private String mImei;
    private String deviceNumber;
    private AMap aMap ;

    /**
     * Last device position after Utils.getLocation; the first own-location fix frames it together
     * with the user.
     */
    private LatLng realLocation;
    private DeviceLocationInfoBean infoBean;
    private Polyline polyline;//轨迹线
    /**
     * True until the first usable own-location fix has framed both points, so later fixes do not
     * re-frame the camera.
     */
    private boolean firstzoom = true;
    /**
     * Padding in pixels for newLatLngBounds in zoomMap, picked by calcuteSize from the
     * user-to-device distance.
     */
    private int size;
    private RouteSearch routeSearch;

    private AllRequest allRequest;

    private Handler handler;
    private BitmapDescriptor gps_peo;
    private LatLng peo;//自己的当前坐标点
    private ScheduledExecutorService scheduledThreadPool;
    private LatLngBounds bounds;
    /**
     * Zoom used whenever the camera follows the device; onCameraChangeFinish overwrites it, so a
     * zoom the user sets is kept on the next update.
     */
    private float mZoom = 16;
    private boolean isFlag = true;
    /**
     * Device positions in arrival order, starting with the cached location from initData;
     * drawPolyline draws them once there are at least two.
     */
    public List<LatLng> followLat = new ArrayList<>();

    private AMapLocationClientOption mLocationOption;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private Marker carMarker,myLocationMarker;
    /**
     * Device state code: 1 and 2 pick the online and sleep styles in drawableId and getDevState,
     * and any other value picks the offline style.
     */
    private int deviceState;
    /**
     * Stays true until the server accepts a tracking command, so each 60-second message keeps
     * sending the first command variant until one succeeds.
     */
    private boolean isFirstSubmit = true;

    private List<CutIconSelectBean> iconBeans;
    private Gson gson;

    @Override
    protected RealTimeTracePresenter createPresenter() {
        return new RealTimeTracePresenterFactory(this,this).create();
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.txt_real_time_tracing);
        // MapView needs its lifecycle forwarded; the same is done in onResume, onPause, onDestroy
        // and onSaveInstanceState.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Starting values come from the locally stored account data, so the screen has a device
        // and a position to show before the first poll returns.
        deviceState = AccountUtils.getDeviceState();
        mImei = AccountUtils.getDeviceImei();
        deviceNumber = AccountUtils.getDeviceNumber();

        infoBean = DeviceUtils.parseDeviceData(AccountUtils.getDeviceLocInfo());

        iconBeans = new ArrayList<>();
        gson = new Gson();
        addIconData();
        // The polling request takes a list of IMEIs; here it only ever holds this one device.
        imeis = new ArrayList<>();
        imeis.add(mImei);

        gps_peo = BitmapDescriptorFactory.fromResource(R.drawable.icon_user_location_map);
        // Map setup runs once; setUpMap turns on the my-location layer, which makes AMap call
        // activate.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

        routeSearch = new RouteSearch(this);
        // Handler() binds to the looper of the creating thread, so the pool's timer threads hand
        // work back to it through message codes instead of touching views themselves. Codes 1 and
        // 2 come from the two tasks in getCycleData.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    refreshDeviceLocation();
                } else if (msg.what == 2) {
                    //发送更新位置信息给设备
                    if (isFirstSubmit) {
                        //刚刚进入页面，发送第一条追踪指令
                        submitTempTracking();
                    } else {
                        //之后发送第二条追踪指令
                        submitTempTrackingTwo();
                    }
                }
            }
        };
        // Seeding followLat with the cached position means the first successful poll already gives
        // two points and a visible line.
        realLocation = Utils.getLocation(infoBean.getLat(), infoBean.getLon());
        followLat.add(realLocation);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(realLocation, mZoom));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_real_time_trace_amap;
    }

    private void addIconData() {
        // Cleared first so a repeated call does not duplicate entries.
        iconBeans.clear();
        // The stored value is a JSON list of per-IMEI icon choices; drawableId searches it for
        // this device.
        String iconData = MyApplication.getSpUtils().getString("icon_type");
        if (!TextUtils.isEmpty(iconData)) {
            try {
                //读取用户之前设置的车辆ICON
                List<CutIconSelectBean> cutIconSelectBeans = gson.fromJson(iconData, new TypeToken<List<CutIconSelectBean>>() {}.getType());
                iconBeans.addAll(cutIconSelectBeans);
            } catch (Exception e) {
                // Malformed JSON is only logged; iconBeans then stays empty and drawableId falls
                // back to the state icons.
                e.printStackTrace();
            }
        }
    }

    private void gpsClosePrompt() {
        // Prompts only when GPS is off; confirming opens the system location settings with request
        // code 0, and cancelling does nothing.
        if (!Utils.isOPenGPS(this)) {
            AlertBean alertBean = new AlertBean();
            alertBean.setType(0);
            alertBean.setAlert(getString(R.string.txt_gps_author));
            AlertAppDialog alertAppDialog = new AlertAppDialog();
            alertAppDialog.show(getSupportFragmentManager(), alertBean, new AlertAppDialog.onAlertDialogChange() {
                @Override
                public void onConfirm() {
                    Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(gpsIntent, 0);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }


    public void getCycleData() {
        // Shutting down an existing pool first keeps repeated resumes from stacking a second set
        // of timers.
        if (scheduledThreadPool != null) {
            scheduledThreadPool.shutdownNow();
        }
        scheduledThreadPool = Executors.newScheduledThreadPool(5);
        // 添加定时任务
        scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
            public void run() {
                //请求最新的设备信息数据
                handler.sendEmptyMessage(1);
            }
        }, 0, 5, TimeUnit.SECONDS);
        scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                //发送更新位置信息给设备
                handler.sendEmptyMessage(2);
            }
        }, 0, 60, TimeUnit.SECONDS);
    }


    private void refreshDeviceLocation() {
        // Without network each tick shows a toast and skips the request, so while offline the
        // toast repeats every 5 seconds.
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        Log.e("kang","发起5秒请求数据");
        // Cancelling the previous poll keeps at most one poll request live at a time.
        if (refreshRequest != null) {
            refreshRequest.cancelRequest();
        }
        refreshRequest = new AllRequest();
        refreshRequest.setAllListener(REAL_TIME_DATA,allListener);
        refreshRequest.requestWithPackage2(AllRequestData.getCardDataSync(imeis));
    }

    private AllRequest refreshRequest;
    private List<String> imeis;
    /**
     * Sends the first tracking command for this IMEI with 60 as its second argument; the reply
     * returns under SET_TEMPTRACK_TIME.
     */
    private void submitTempTracking() {
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        // allRequest is shared with submitTempTrackingTwo, so a new command of either kind cancels
        // a pending one.
        if (allRequest != null) {
            allRequest.cancelRequest();
        }
        allRequest = new AllRequest();
        allRequest.setAllListener(SET_TEMPTRACK_TIME,allListener);
        allRequest.requestWithPackage2(AllRequestData.SetTempTracking(mImei, 60));
    }

    /**
     * Same flow as submitTempTracking but with the second command builder; it runs once
     * isFirstSubmit is false.
     */
    private void submitTempTrackingTwo() {
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        if (allRequest != null) {
            allRequest.cancelRequest();
        }
        allRequest = new AllRequest();
        allRequest.setAllListener(SET_TEMPTRACK_TIME,allListener);
        allRequest.requestWithPackage2(AllRequestData.SetTempTrackingTwo(mImei, 60));
    }

    /**
     * Command ids passed to setAllListener and handed back in onSuccessedResponse to pick the
     * parser.
     */
    private final static int REAL_TIME_DATA = 0x11;
    private final static int SET_TEMPTRACK_TIME = 0x13;//设置短时间上报时间相应成功
    /**
     * Both request kinds share this listener, and errors are ignored, so a failed request simply
     * waits for the next tick.
     */
    FBAllListener allListener = new FBAllListener() {
        @Override
        public void onSuccessedResponse(int cmd, byte[] bytes) {
            switch (cmd) {
                case REAL_TIME_DATA://实时请求数据
                    refreshDeviceLocationResponse(bytes);
                    break;
                case SET_TEMPTRACK_TIME:
                    submitTempTrackingResponse(bytes);
                    break;
            }
        }

        @Override
        public void onErrorResponse(int cmd, String msg) {

        }
    };


    /**
     * Only a zero code with at least one info entry changes anything. The first entry is handed to
     * MyApplication and AccountUtils, its state and location replace the fields, and
     * updateMapDisplay moves the marker and extends the track. A non-zero code shows its error
     * text; parse failures are only logged.
     */
    private void refreshDeviceLocationResponse(byte[]bytes) {
        try {
            ProtoOne.GetDeviceInfoResponse response = ProtoOne.GetDeviceInfoResponse.parseFrom(bytes);
            if (response.getCode().getNumber() == 0) {
                if (response.getInfoCount() > 0) {
                    MyApplication.getInstance().setCarInfo(response.getInfo(0));
                    AccountUtils.setDeviceData(response.getInfo(0));
                    deviceState = response.getInfo(0).getState();
                    infoBean = DeviceUtils.parseDeviceData(response.getInfo(0).getLocInfo());
                    realLocation = Utils.getLocation(infoBean.getLat(), infoBean.getLon());
                    updateMapDisplay(realLocation);
                }

            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A zero code flips isFirstSubmit so later ticks send the second variant. Any other code shows
     * a setting-failed toast and leaves the flag true, so the first command is retried on the next
     * 60-second tick.
     */
    private void submitTempTrackingResponse(byte[]bytes) {
        try {
            ProtoOne.Response response = ProtoOne.Response.parseFrom(bytes);
           if (response.getCode().getNumber() == 0) {
               isFirstSubmit = false;
               Log.e("kang","设置成功");
           } else {
               ToastUtils.show(getString(R.string.txt_set_error));
           }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新地图页面显示
     * @param latLng 设备位置点
     */
    private void updateMapDisplay(LatLng latLng) {
        // One car marker is reused; its icon is rebuilt on each update because the state, and with
        // it the colors, may have changed.
        if (carMarker != null) {
            carMarker.setPosition(latLng);
            carMarker.setIcon(getMarkerIcon());
        } else {
            carMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.7f)
                    .position(latLng)
                    .icon(getMarkerIcon()));
        }
        //地图视角移动到设备坐标点
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,mZoom));
        // Each successful poll appends one point, even when the device has not moved, and then the
        // whole line is redrawn.
        followLat.add(latLng);
        drawPolyline();
    }

    /**
     * Does nothing for null; otherwise it creates the user marker once, drawn at zIndex 1, and
     * afterwards only moves it.
     */
    private void addMyLocalMaker(LatLng latLng) {
        if (latLng != null) {
            if (myLocationMarker == null) {
                myLocationMarker = aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(latLng)
                        .icon(gps_peo)
                        .zIndex(1));
            } else {
                myLocationMarker.setPosition(latLng);
            }
        }
    }

    /**
     * 获取
     * @return 获取地图标尺上的设备资料item
     */
    public BitmapDescriptor getMarkerIcon() {
        // The marker is a layout rendered to a bitmap. The label shows deviceNumber, or the IMEI
        // when the number is empty, over the car drawable chosen by drawableId, and getDevState
        // colors the label background.
        View view = View.inflate(this,R.layout.layout_marker_item, null);
        TextView name = view.findViewById(R.id.tv_name);
        ImageView deviceIcon = view.findViewById(R.id.iv_car);
        name.setText(TextUtils.isEmpty(deviceNumber) ? mImei : deviceNumber);
        deviceIcon.setImageResource(drawableId());
        getDevState(deviceIcon,name);
        return  convertViewToBitmap(view);
    }

    /**
     * Only the label background changes here; the car image's state look comes from drawableId.
     */
    public void getDevState(ImageView deviceIcon,TextView name) {
        if (deviceState == 1) { //在线
            name.setBackgroundResource(R.drawable.bg_108ee9_2);
        } else if (deviceState == 2) {//休眠
            name.setBackgroundResource(R.drawable.bg_e8541e_2);
        } else { //离线
            name.setBackgroundResource(R.drawable.bg_cccccc_2);
        }
    }

    public static BitmapDescriptor convertViewToBitmap(View view) {
        // Measuring with UNSPECIFIED lets the detached view take its natural size, and layout must
        // follow so the drawing cache has nonzero bounds to render.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }


    /**
     * 计算size值,细节可以根据项目需求调整
     *
     * @param distance 传入当前位置和车辆位置的距离
     */
    private void calcuteSize(float distance) {
        // Distance is in meters from AMapUtils.calculateLineDistance, and larger gaps get more
        // padding; for example, 7500 m falls in the second band and sets size to 150.
        if (distance <= 5000) {
            size = 120;
        } else if (distance > 5000 && distance <= 10000) {
            size = 150;
        } else if (distance > 10000 && distance < 100000) {
            size = 180;
        } else if (distance > 100000 && distance < 500000) {
            size = 200;
        } else if (distance > 500000 && distance < 1000000) {
            size = 250;
        } else if (distance > 1000000) {
            size = 300;
        }
    }

    /**
     * Builds bounds holding both points and jumps the camera straight to fit them, with size
     * pixels of padding.
     */
    private void zoomMap(LatLng current, LatLng car) {
        if (current.latitude < car.latitude) {
            bounds = new LatLngBounds.Builder().include(current).include(car).build();
        } else {
            bounds = new LatLngBounds.Builder().include(current).include(car).build();
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, size));
    }

    /**
     * 根据自定义内容手画模式画轨迹
     * LatLng(latitude,longitude);
     * 其中latitude表示纬度，范围-90~90，longitude表示经度，范围-180~180
     */
    public void drawPolyline() {
        // Needs at least two points. The first call creates the line, and later calls replace its
        // points with the whole list, so the drawn path always matches followLat.
        int color = Color.rgb(50, 205, 50);
        if (followLat != null && followLat.size() >= 2) {
            if (polyline == null) {
                polyline = aMap.addPolyline(new PolylineOptions()
                        .addAll(followLat).width(8).color(color));
            } else {
                polyline.setPoints(followLat);
            }
        }
    }

    /**
     * 取消轨迹
     */
    public void cancelFollow() {
        // Empties the point list and takes the line off the map.
        followLat.clear();
        if (polyline != null) {
            polyline.remove();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // 设置定位监听
        aMap.setLocationSource(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }

    @Override
    protected void onResume() {
        // Polling restarts here and is stopped in onPause, so the device is only polled while the
        // screen is in front.
        mapView.onResume();
        gpsClosePrompt();
        getCycleData();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        // shutdownNow stops the timers, and removing pending messages keeps ticks already queued
        // from sending requests after the pause.
        if (scheduledThreadPool != null) {
            scheduledThreadPool.shutdownNow();
        }
        scheduledThreadPool = null;
        handler.removeCallbacksAndMessages(null);
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        // deactivate stops and destroys the location client even if AMap has not called it.
        cancelFollow();
        deactivate();
        if (scheduledThreadPool != null) {
            scheduledThreadPool.shutdownNow();
        }

        scheduledThreadPool = null;
        if (routeSearch != null) {
            routeSearch.setRouteSearchListener(null);
            routeSearch = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are handled only between activate and deactivate, and only when the error code is
        // 0; failures are logged with their code and text.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                // Fixes with non-positive latitude or longitude are ignored.
                if(amapLocation.getLatitude()>0&&amapLocation.getLongitude()>0){
                    peo = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

                    addMyLocalMaker(peo);
                    // The distance uses coordinates parsed straight from infoBean's strings; it
                    // only feeds the padding for zoomMap.
                    float distance = AMapUtils.calculateLineDistance(peo,
                            new LatLng(Double.parseDouble(infoBean.getLat()), Double.parseDouble(infoBean.getLon())));
                    calcuteSize(distance);

                    // Only the first usable fix frames user and device together; after that the
                    // camera follows the device alone.
                    if(peo!=null&&realLocation!=null&&firstzoom){
                        zoomMap(peo, realLocation);
                        firstzoom = false;
                    }

                }

            } else {
                String errText = getString(R.string.txt_position_failed) + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Keeps the zoom the camera settled on, so updateMapDisplay's camera moves reuse it.
        mZoom = cameraPosition.zoom;

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The stored listener tells onLocationChanged whether location is active; the client is
        // created once and reused until deactivate.
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setHttpTimeOut(30);

            // Requests a fix every 10000 ms, or 10 seconds, in high-accuracy mode.
            mLocationOption.setInterval(10000);
            //设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();

        }
    }

    @Override
    public void deactivate() {
        // Nulls the client so a later activate builds a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    private int drawableId() {
        // With no saved icon choices the state alone picks the icon: state 1 gives the online car,
        // 2 the sleep car, and anything else the offline car.
        if (iconBeans.size() == 0) {
           if (deviceState ==1) {
               return R.drawable.icon_car_online;
           } else if (deviceState ==2) {
               return R.drawable.icon_car_sleep;
           } else {
               return R.drawable.icon_car_offline;
           }
        }
        else {
            String iconId="";
            boolean isEqual = false;
            // The first entry whose IMEI matches wins, and its iconId string selects a numbered
            // variant; for example, state 2 with "3" returns icon_car_sleep_3, and "0" returns the
            // plain sleep icon.
            for(CutIconSelectBean bean:iconBeans) {
                if (bean.getImei().equals(mImei)) {
                    isEqual = true;
                    iconId = bean.getIconId();
                    break;
                }
            }
            if (isEqual) {
                if (deviceState ==1) {
                    switch (iconId) {
                         case "0":
                             return R.drawable.icon_car_online;
                         case "1":
                             return R.drawable.icon_car_online_1;
                         case "2":
                             return R.drawable.icon_car_online_2;
                         case "3":
                             return R.drawable.icon_car_online_3;
                         case "4":
                             return R.drawable.icon_car_online_4;
                         case "5":
                             return R.drawable.icon_car_online_5;
                         case "6":
                             return R.drawable.icon_car_online_6;
                        case "7":
                            return R.drawable.icon_car_online_7;
                        case "8":
                            return R.drawable.icon_car_online_8;
                        case "9":
                            return R.drawable.icon_car_online_9;
                        case "10":
                            return R.drawable.icon_car_online_10;
                        default:
                            return R.drawable.icon_car_online;
                    }
                } else if (deviceState ==2 ){
                    switch (iconId) {
                        case "0":
                            return R.drawable.icon_car_sleep;
                        case "1":
                            return R.drawable.icon_car_sleep_1;
                        case "2":
                            return R.drawable.icon_car_sleep_2;
                        case "3":
                            return R.drawable.icon_car_sleep_3;
                        case "4":
                            return R.drawable.icon_car_sleep_4;
                        case "5":
                            return R.drawable.icon_car_sleep_5;
                        case "6":
                            return R.drawable.icon_car_sleep_6;
                        case "7":
                            return R.drawable.icon_car_sleep_7;
                        case "8":
                            return R.drawable.icon_car_sleep_8;
                        case "9":
                            return R.drawable.icon_car_sleep_9;
                        case "10":
                            return R.drawable.icon_car_sleep_10;
                        default:
                            return R.drawable.icon_car_online;
                    }

                }
                else {
                    switch (iconId) {
                        case "0":
                            return R.drawable.icon_car_offline;
                        case "1":
                            return R.drawable.icon_car_offline_1;
                        case "2":
                            return R.drawable.icon_car_offline_2;
                        case "3":
                            return R.drawable.icon_car_offline_3;
                        case "4":
                            return R.drawable.icon_car_offline_4;
                        case "5":
                            return R.drawable.icon_car_offline_5;
                        case "6":
                            return R.drawable.icon_car_offline_6;
                        case "7":
                            return R.drawable.icon_car_offline_7;
                        case "8":
                            return R.drawable.icon_car_offline_8;
                        case "9":
                            return R.drawable.icon_car_offline_9;
                        case "10":
                            return R.drawable.icon_car_offline_10;
                        default:
                            return R.drawable.icon_car_online;
                    }

                }
            }
            else {
                // No saved choice for this IMEI falls back to the same state icons used for an
                // empty list.
                if (deviceState ==1) {
                    return R.drawable.icon_car_online;
                } else if (deviceState ==2) {
                    return R.drawable.icon_car_sleep;
                } else {
                    return R.drawable.icon_car_offline;
                }

            }

        }
    }

}
