/*
 * Shows a tracked device's live position on a Baidu map, with the phone's own location in the
 * map's my-location layer. While the activity is resumed, a scheduled pool posts ticks to a
 * main-thread handler. Every 5 s it requests the device's latest info under command 17, and every
 * 60 s it sends a 60-second temporary-tracking request under command 19. Both replies reach
 * allListener, which parses the protobuf; a device reply moves the marker, extends the trail and
 * redraws the polyline. A LocationClient built in initMap and started in onResume feeds the phone
 * fixes to the map.
 */
package com.pellerex.sulian.mvp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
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
 * @Description: <实时追踪 - 百度地图 - RealTimeTraceBaiduActivity>
 */
public class RealTimeTraceBaiduActivity extends BaseRxActivity<RealTimeTracePresenter> implements IRealTimeTraceView {

    /**
     * Filled by the generated ButterKnife binding; onDestroy sets it to null, and
     * MyLocationListener checks for that null to ignore late fixes.
     */
    @BindView(R.id.mapView)
    MapView mapView;


    /**
     * Taken from mapView.getMap() in initData, so the view must already be bound when initData
     * runs.
     */
    private BaiduMap baiduMap;
    private Gson gson;
    /**
     * Starts as the parsed stored location string, then is replaced by each successful command-17
     * reply; its lat and lon strings become the marker position.
     */
    private DeviceLocationInfoBean infoBean;
    /**
     * The phone icon is scaled by 0.5 and the device icon by 0.85; both are built once in initMap,
     * the device icon from deviceState and iconBeans at that moment.
     */
    private BitmapDescriptor mCurrentMarker, mDeviceMarker;
    /**
     * Every device position received while this activity lives, in arrival order; drawPolyline
     * draws it and onDestroy clears it.
     */
    private List<LatLng> followLat;
    /**
     * Created on the first device position, then only moved.
     */
    private Marker carMarker;
    /**
     * Holds just the current device's IMEI, which is the list sent with each command-17 request.
     */
    private List<String> imeis;
    /**
     * Per-device icon choices parsed from the "icon_type" preference; drawableId matches entries
     * by IMEI.
     */
    private List<CutIconSelectBean> iconBeans;
    /**
     * At most one location request is in flight, because each new one cancels this previous one
     * first.
     */
    private AllRequest refreshRequest;
    private LocationClient mLocationClient;
    /**
     * In drawableId, value 1 picks the icon_car_online family, 2 picks icon_car_sleep, and any
     * other value picks icon_car_offline.
     */
    private int deviceState;
    private String deviceNumber, mImei;

    /**
     * Replaced by each device position; updateMapCenter targets whatever value it holds.
     */
    private LatLng centerPoint = new LatLng(39.90923, 116.397428);
    private MapStatus.Builder builder;
    /**
     * Zoom level used for the initial map status and for every recentering.
     */
    private float zoom = 16;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Latest phone fix, written by MyLocationListener.
     */
    private double mLatitude = 0, mLongitude = 0;
    /**
     * isFirstGet stays true until the first device position is drawn, so the camera recentres
     * once; isFirstSubmit stays true until a command-19 request succeeds and selects which request
     * variant is sent.
     */
    private boolean isFirstGet = true, isFirstSubmit = true;

    /**
     * Created in getCycleData and shut down and nulled in onPause and onDestroy; its tasks only
     * post messages to handler.
     */
    private ScheduledExecutorService scheduledThreadPool;

    private static final int accuracyCircleFillColor = 0xFF00FF;
    private static final int accuracyCircleStrokeColor = 0xFF00FF;

    /**
     * Shared by both tracking request variants, so sending either one cancels any pending one.
     */
    private AllRequest allRequest;

    /**
     * Scale factors passed to Utils.scaleBitmapBySize for the marker bitmaps.
     */
    private float _07size = .7f;
    private float _05size = .5f;
    private float _08size = .85f;


    @Override
    protected RealTimeTracePresenter createPresenter() {
        return new RealTimeTracePresenterFactory(this, this).create();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.txt_real_time_tracing);
    }

    /**
     * Loads the stored device info, state, IMEI and number from AccountUtils before building the
     * map, so the first device icon reflects the stored state.
     */
    @Override
    protected void initData() {
        infoBean = DeviceUtils.parseDeviceData(AccountUtils.getDeviceLocInfo());
        deviceState = AccountUtils.getDeviceState();
        mImei = AccountUtils.getDeviceImei();
        deviceNumber = AccountUtils.getDeviceNumber();


        imeis = new ArrayList<>();
        followLat = new ArrayList<>();
        iconBeans = new ArrayList<>();
        gson = new Gson();

        // gson must exist before this call, and iconBeans must be filled before initMap, because
        // drawableId reads it.
        addIconData();

        imeis.add(mImei);

        baiduMap = mapView.getMap();


        initMap();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_real_time_trace_baidu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate through the generated
        // RealTimeTraceBaiduActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * Replaces iconBeans with the JSON list from preferences. A missing or empty preference leaves
     * the list empty. Malformed JSON is printed and also leaves it empty, because fromJson throws
     * before addAll runs.
     */
    private void addIconData() {
        iconBeans.clear();
        String CutIconData = MyApplication.getSpUtils().getString("icon_type");
        if (!TextUtils.isEmpty(CutIconData)) {
            try {
                iconBeans.addAll(gson.fromJson(CutIconData, new TypeToken<List<CutIconSelectBean>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prepares icons, zoom and the location client, but does not start the client; onResume starts
     * it, so this must run before the first onResume.
     */
    private void initMap() {
        Bitmap locationBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_user_location_map);
        // The device icon resource comes from drawableId, which uses the current deviceState and
        // the icon preference.
        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), drawableId());
        mCurrentMarker = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(locationBitmap, _05size));
        mDeviceMarker = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(iconBitmap, _08size));
        // NORMAL mode shows the phone position without moving the camera to follow it.
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

        mapView.showZoomControls(false);
        builder = new MapStatus.Builder();

        // Only zoom is set here; the camera target changes on the first device position, through
        // updateMapCenter.
        builder.zoom(zoom);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(true);

            mLocationClient = new LocationClient(this);

            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            // Fixes use gcj02 coordinates, and a scan span of 10000 ms asks for a fix every 10
            // seconds while the client is started.
            option.setCoorType("gcj02");
            option.setScanSpan(10000);
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            mLocationClient.setLocOption(option);

            // The false argument turns off the direction arrow; the phone icon and the two colors
            // style the location marker and its accuracy circle.
            MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode,
                    false,
                    mCurrentMarker,
                    accuracyCircleStrokeColor,
                    accuracyCircleFillColor);
            baiduMap.setMyLocationConfiguration(config);

            MyLocationListener listener = new MyLocationListener();
            // The listener receives fixes only after mLocationClient.start() runs in onResume.
            mLocationClient.registerLocationListener(listener);
        }
    }

    /**
     * Each resume restarts location updates, shows the GPS prompt again if GPS is still off, and
     * rebuilds the polling pool.
     */
    @Override
    protected void onResume() {
        mapView.onResume();
        mLocationClient.start();
        gpsClosePrompt();
        getCycleData();
        super.onResume();
    }

    /**
     * shutdownNow stops the periodic tasks, and removing handler messages drops ticks that were
     * already posted, so no new request starts while paused. Requests already sent still report to
     * allListener.
     */
    @Override
    protected void onPause() {
        mapView.onPause();
        mLocationClient.stop();
        if (scheduledThreadPool != null) {
            scheduledThreadPool.shutdownNow();
        }
        scheduledThreadPool = null;
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /**
     * Both tasks have zero initial delay, so both fire at once. Resuming at t=0 sends location
     * requests at 0, 5, 10 s and so on, and tracking requests at 0, 60, 120 s. Any earlier pool is
     * shut down first, so ticks are never doubled.
     */
    public void getCycleData() {
        if (scheduledThreadPool != null) {
            scheduledThreadPool.shutdownNow();
        }
        //初始化线程池
        scheduledThreadPool = Executors.newScheduledThreadPool(5);
        //执行线程
        scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Pool threads only post here; the map and network calls run on the handler's
                // thread.
                handler.sendEmptyMessage(1);
            }

        }, 0, 5, TimeUnit.SECONDS);

        scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(2);
            }
        }, 0, 60, TimeUnit.SECONDS);
    }

    /**
     * Created during activity construction, so the no-argument Handler binds to the main looper.
     * Message 1 refreshes the location and message 2 submits tracking.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                refreshDeviceLocation();
            } else if (msg.what == 2) {
                // Until one command-19 reply succeeds, each minute sends SetTempTracking; after
                // that each minute sends SetTempTrackingTwo.
                if (isFirstSubmit) {
                    submitTempTracking();
                } else {
                    submitTempTrackingTwo();
                }
            }
        }
    };


    /**
     * With no network, shows a toast and skips only this tick; the next tick 5 s later tries again
     * and toasts again.
     */
    private void refreshDeviceLocation() {
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        Log.e("kang", "发起5秒请求数据");
        if (refreshRequest != null) {
            refreshRequest.cancelRequest();
        }
        refreshRequest = new AllRequest();
        // Command 17 is the key allListener uses to route the reply to
        // refreshDeviceLocationResponse.
        refreshRequest.setAllListener(17, allListener);
        refreshRequest.requestWithPackage2(AllRequestData.getCardDataSync(imeis));
    }

    /**
     * Same pattern as refreshDeviceLocation, with command 19 and SetTempTracking for mImei with
     * 60.
     */
    private void submitTempTracking() {
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        Log.e("kang", "下发60秒请求数据，生成操作记录");
        if (allRequest != null) {
            allRequest.cancelRequest();
        }
        allRequest = new AllRequest();
        allRequest.setAllListener(19, allListener);
        allRequest.requestWithPackage2(AllRequestData.SetTempTracking(mImei, 60));
    }

    /**
     * Same as submitTempTracking but builds the request with SetTempTrackingTwo; the flow is
     * chosen by isFirstSubmit.
     */
    private void submitTempTrackingTwo() {
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        Log.e("kang", "下发60秒请求数据，不生成操作记录");
        if (allRequest != null) {
            allRequest.cancelRequest();
        }
        allRequest = new AllRequest();
        allRequest.setAllListener(19, allListener);
        allRequest.requestWithPackage2(AllRequestData.SetTempTrackingTwo(mImei, 60));
    }


    /**
     * Routes replies by command: 17 to the location handler and 19 to the tracking handler. Other
     * commands and error replies are ignored.
     */
    FBAllListener allListener = new FBAllListener() {
        @Override
        public void onSuccessedResponse(int cmd, byte[] bytes) {
            if (cmd == 17) {
                refreshDeviceLocationResponse(bytes);
            } else if (cmd == 19) {
                submitTempTrackingResponse(bytes);
            }
        }

        @Override
        public void onErrorResponse(int cmd, String result) {

        }
    };


    /**
     * A code of 0 with at least one info entry uses entry 0: it is stored in MyApplication and
     * AccountUtils, its state and location are parsed, and the map is updated. For example, lat
     * "22.5" and lon "113.9" become LatLng(22.5, 113.9). A non-zero code shows its error text.
     * Parse or number errors are printed and leave the map unchanged.
     */
    private void refreshDeviceLocationResponse(byte[] bytes) {
        ProtoOne.GetDeviceInfoResponse getDeviceInfoResponse = null;
        try {
            getDeviceInfoResponse = ProtoOne.GetDeviceInfoResponse.parseFrom(bytes);
            // Success with zero entries does nothing.
            if (getDeviceInfoResponse.getCode().getNumber() == 0) {
                if (getDeviceInfoResponse.getInfoCount() > 0) {
                    MyApplication.getInstance().setCarInfo(getDeviceInfoResponse.getInfo(0));

                    AccountUtils.setDeviceData(getDeviceInfoResponse.getInfo(0));
                    deviceState = getDeviceInfoResponse.getInfo(0).getState();
                    infoBean = DeviceUtils.parseDeviceData(getDeviceInfoResponse.getInfo(0).getLocInfo());
                    // Double.valueOf throws on empty or non-numeric strings; the catch below
                    // absorbs that and skips this update.
                    centerPoint = new LatLng(Double.valueOf(infoBean.getLat()), Double.valueOf(infoBean.getLon()));
                    updateMapDisplay(centerPoint);
                }
            } else {
                ToastUtils.show(ErrorValue.getErrorText(getDeviceInfoResponse.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a code of 0 clears isFirstSubmit, so later minutes switch to SetTempTrackingTwo; any
     * other code shows a toast and keeps the first variant.
     */
    private void submitTempTrackingResponse(byte[] bytes) {
        ProtoOne.Response response = null;
        try {
            response = ProtoOne.Response.parseFrom(bytes);
            if (response.getCode().getNumber() == 0) {
                isFirstSubmit = false;
                Log.e("kang", "设置成功");
            } else {
                ToastUtils.show(getString(R.string.txt_set_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives phone fixes about every 10 s. A null fix, or a fix arriving after onDestroy has
     * nulled mapView, shows a toast and is ignored.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mapView == null) {
                ToastUtils.show(getString(R.string.txt_location_error));
                return;
            }
            // Stores the phone coordinates, then passes the accuracy radius, direction and
            // position to the my-location layer.
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            baiduMap.setMyLocationData(locData);
        }

    }

    /**
     * Moves the camera to centerPoint at the fixed zoom, replacing any zoom level the user chose.
     */
    private void updateMapCenter() {
        if (baiduMap != null) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(centerPoint)
                    .zoom(zoom).build()));
        }
    }

    /**
     * The first call creates the marker and centres the map with a one-point trail. The second
     * call only moves the marker. The third brings the trail to 3 points, so drawPolyline draws
     * the first line.
     */
    private void updateMapDisplay(LatLng centerPoint) {
        if (carMarker == null) {
            carMarker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(centerPoint)
                    .draggable(false).icon(mDeviceMarker));
        } else {
            carMarker.setPosition(centerPoint);
            // Re-applies the same descriptor built in initMap.
            carMarker.setIcon(mDeviceMarker);
        }

        followLat.add(centerPoint);
        if (isFirstGet) {
            updateMapCenter();
        }

        drawPolyline();
        // Cleared only after the first drawing, so later positions move the marker without moving
        // the camera.
        isFirstGet = false;
    }

    /**
     * Needs more than two points. Each call adds a new 8-pixel polyline overlay in rgb(50, 205,
     * 50) built from the whole trail.
     */
    private void drawPolyline() {
        int color = Color.rgb(50, 205, 50); // 颜色
        if (followLat.size() > 2) {
            baiduMap.addOverlay(new PolylineOptions().points(followLat).width(8).color(color));
        }
    }


    /**
     * Runs on every resume, so the dialog returns after the settings screen if GPS is still off.
     * Confirm opens the location settings and cancel does nothing.
     */
    private void gpsClosePrompt() {
        if (!Utils.isOPenGPS(this)) {
            AlertBean alertBean = new AlertBean();
            alertBean.setType(0);
            alertBean.setAlert(getString(R.string.txt_gps_author));
            AlertAppDialog dialog = new AlertAppDialog();
            dialog.show(getSupportFragmentManager(), alertBean, new AlertAppDialog.onAlertDialogChange() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }


    /**
     * With no icon preferences, or no entry for mImei, returns the base icon of the state's
     * family. Otherwise the entry's id "1" to "10" selects the numbered variant. For example,
     * state 2 with id "4" gives icon_car_sleep_4. Ids outside the listed cases fall to each
     * switch's default.
     */
    private int drawableId() {
        boolean haId = false;
        String id = "0";
        int drawable;
        if (iconBeans.size() == 0) {
            if (deviceState == 1) {
                return R.drawable.icon_car_online;
            } else if (deviceState == 2) {
                return R.drawable.icon_car_sleep;
            } else {
                return R.drawable.icon_car_offline;
            }
        } else {
            for (CutIconSelectBean info : iconBeans) {
                // The first entry whose IMEI equals mImei wins; later duplicates are ignored.
                if (info.getImei().equals(mImei)) {
                    haId = true;
                    id = info.getIconId();
                    break;
                }
            }
            if (haId) {
                if (deviceState == 1) {
                    // This switch has no "0" case, so id "0" reaches the default, the base online
                    // icon.
                    switch (id) {
                        case "1":
                            drawable = R.drawable.icon_car_online_1;
                            break;
                        case "2":
                            drawable = R.drawable.icon_car_online_2;
                            break;
                        case "3":
                            drawable = R.drawable.icon_car_online_3;
                            break;
                        case "4":
                            drawable = R.drawable.icon_car_online_4;
                            break;
                        case "5":
                            drawable = R.drawable.icon_car_online_5;
                            break;
                        case "6":
                            drawable = R.drawable.icon_car_online_6;
                            break;
                        case "7":
                            drawable = R.drawable.icon_car_online_7;
                            break;
                        case "8":
                            drawable = R.drawable.icon_car_online_8;
                            break;
                        case "9":
                            drawable = R.drawable.icon_car_online_9;
                            break;
                        case "10":
                            drawable = R.drawable.icon_car_online_10;
                            break;
                        default:
                            drawable = R.drawable.icon_car_online;
                            break;
                    }
                    return drawable;
                } else if (deviceState == 2) {
                    // Here "0" maps to the base sleep icon, and ids such as "11" reach the default
                    // icon_car_online.
                    switch (id) {
                        case "1":
                            drawable = R.drawable.icon_car_sleep_1;
                            break;
                        case "2":
                            drawable = R.drawable.icon_car_sleep_2;
                            break;
                        case "3":
                            drawable = R.drawable.icon_car_sleep_3;
                            break;
                        case "4":
                            drawable = R.drawable.icon_car_sleep_4;
                            break;
                        case "5":
                            drawable = R.drawable.icon_car_sleep_5;
                            break;
                        case "6":
                            drawable = R.drawable.icon_car_sleep_6;
                            break;
                        case "7":
                            drawable = R.drawable.icon_car_sleep_7;
                            break;
                        case "8":
                            drawable = R.drawable.icon_car_sleep_8;
                            break;
                        case "9":
                            drawable = R.drawable.icon_car_sleep_9;
                            break;
                        case "10":
                            drawable = R.drawable.icon_car_sleep_10;
                            break;
                        case "0":
                            drawable = R.drawable.icon_car_sleep;
                            break;
                        default:
                            drawable = R.drawable.icon_car_online;
                            break;
                    }
                    return drawable;
                } else {
                    // Any state other than 1 or 2 uses the offline family; "0" maps to its base
                    // icon.
                    switch (id) {
                        case "1":
                            drawable = R.drawable.icon_car_offline_1;
                            break;
                        case "2":
                            drawable = R.drawable.icon_car_offline_2;
                            break;
                        case "3":
                            drawable = R.drawable.icon_car_offline_3;
                            break;
                        case "4":
                            drawable = R.drawable.icon_car_offline_4;
                            break;
                        case "5":
                            drawable = R.drawable.icon_car_offline_5;
                            break;
                        case "6":
                            drawable = R.drawable.icon_car_offline_6;
                            break;
                        case "7":
                            drawable = R.drawable.icon_car_offline_7;
                            break;
                        case "8":
                            drawable = R.drawable.icon_car_offline_8;
                            break;
                        case "9":
                            drawable = R.drawable.icon_car_offline_9;
                            break;
                        case "10":
                            drawable = R.drawable.icon_car_offline_10;
                            break;
                        case "0":
                            drawable = R.drawable.icon_car_offline;
                            break;
                        default:
                            drawable = R.drawable.icon_car_online;
                            break;
                    }
                    return drawable;
                }
            } else {
                // There are preferences, but none for this device.
                if (deviceState == 1) {
                    return R.drawable.icon_car_online;
                } else if (deviceState == 2) {
                    return R.drawable.icon_car_sleep;
                } else {
                    return R.drawable.icon_car_offline;
                }
            }
        }
    }


    /**
     * mapView.onDestroy runs before mapView is nulled, and the null then makes late location fixes
     * ignored. Polling is stopped the same way as in onPause.
     */
    @Override
    protected void onDestroy() {
        followLat.clear();
        mLocationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;

        if (scheduledThreadPool != null) {
            scheduledThreadPool.shutdownNow();
        }
        scheduledThreadPool = null;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
