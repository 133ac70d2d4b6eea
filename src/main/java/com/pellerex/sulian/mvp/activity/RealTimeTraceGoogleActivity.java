/*
 * Shows one tracked device's live position on a Google map, together with the phone's own
 * position. On resume, a scheduler posts message 1 every 5 seconds and message 2 every 60 seconds
 * to a main-thread Handler. Message 1 requests the device info; message 2 sends a 60-second
 * temporary tracking command and refreshes the phone-location marker. Both network replies come
 * back through one listener and are told apart by codes 17 and 19; a good device reply moves the
 * car marker, extends the trail and redraws the polyline. Pause and destroy stop the scheduler and
 * drop queued messages.
 */
package com.pellerex.sulian.mvp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jamlu.framework.base.BaseRxActivity;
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
import com.pellerex.sulian.utils.GoogleLocationUtils;
import com.pellerex.sulian.utils.GoogleMapUtils;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.weiget.AlertAppDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RealTimeTraceGoogleActivity extends BaseRxActivity<RealTimeTracePresenter>
        implements IRealTimeTraceView, OnMapReadyCallback, GoogleMap.OnMapClickListener,
        GoogleMap.OnCameraChangeListener, GoogleMap.OnMyLocationClickListener {
    /**
     * Camera target used when the map first opens; replaced by the device position from each
     * successful refresh.
     */
    private LatLng centerPoint = new LatLng(39.909230, 116.397428);
    /**
     * Kept in step with the user's zoom by onCameraChange, so recentering keeps whatever zoom the
     * user chose.
     */
    private float mZoom = 15;
    /**
     * Stays true until the first device position has been drawn; only that first update moves the
     * camera.
     */
    private boolean isFirstGet = true;
    /**
     * imei号
     */
    private String mImei;
    /**
     * 车辆编号
     */
    private String deviceNumber;
    /**
     * Chooses which tracking command message 2 sends. It turns false only after a code-19 reply
     * with code 0, so a failed or skipped first submit is retried with the same command.
     */
    private boolean isFirstSubmit = true;
    /**
     * 设备列表
     */
    private List<String> imeis;
    /**
     * First filled from the stored account data, then replaced by each device reply.
     */
    private DeviceLocationInfoBean infoBean;
    /**
     * 车辆信息定时器
     */
    private ScheduledExecutorService scheduledThreadPool;
    /**
     * The refresh and the tracking submit keep separate requests, so cancelling one never cancels
     * the other.
     */
    private AllRequest refreshRequest;
    private AllRequest allRequest;
    /**
     * Every received device position is appended here; the list is only cleared in onDestroy.
     */
    private List<LatLng> followLat;
    /**
     * Per-device icon choices read from preferences by addIconData and searched by drawableId.
     */
    private List<CutIconSelectBean> iconBeans;
    private Gson gson;
    /**
     * 用户当前位置
     */
    private LatLng myLocation;
    private GoogleMap mGoogleMap;
    /**
     * State 1 selects the online icons, 2 the sleep icons, and any other value the offline icons.
     */
    private int deviceState;
    private Marker carMarker;
    private Marker myLocationMarker;
    /**
     * Created in onMapReady; addMyLocalMaker relies on it having been set.
     */
    private BitmapDescriptor gps_peo;

    @Override
    protected RealTimeTracePresenter createPresenter() {
        return new RealTimeTracePresenterFactory(this, this).create();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.txt_real_time_tracing);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_real_time_trace_google;
    }

    @Override
    protected void initData() {
        // Seeds the device data from stored account values, so the icon state and IMEI are known
        // before the first network reply.
        String deviceLocInfo = AccountUtils.getDeviceLocInfo();
        infoBean = DeviceUtils.parseDeviceData(deviceLocInfo);
        mImei = AccountUtils.getDeviceImei();
        deviceNumber = AccountUtils.getDeviceNumber();
        deviceState = AccountUtils.getDeviceState();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapView);
        // The map arrives later in onMapReady; until then mGoogleMap is null.
        mapFragment.getMapAsync(this);
        imeis = new ArrayList<>();
        followLat = new ArrayList<>();
        iconBeans = new ArrayList<>();
        gson = new Gson();
        // Must run after gson and iconBeans are created, because addIconData uses both.
        addIconData();
        // The device request takes a list, so the single IMEI is wrapped in one.
        imeis.add(mImei);
    }

    /**
     * 监听回调
     *
     * @param googleMap googleMap
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        if (mGoogleMap != null) {
            //地图手势旋转
            mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
            //取消缩放按钮
            mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
            // Rotation and zoom buttons are turned off; the my-location button stays on.
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
            mGoogleMap.setOnMapClickListener(this);
            mGoogleMap.setOnMyLocationClickListener(this);
            mGoogleMap.setOnCameraChangeListener(this);
            CameraPosition mMapPosition = new CameraPosition.Builder()
                    .target(centerPoint)
                    .zoom(mZoom)
                    .bearing(0)
                    .tilt(0).build();
            // moveCamera jumps straight to the position without animating.
            mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(mMapPosition));
        }
        gps_peo = BitmapDescriptorFactory.fromResource(R.drawable.icon_user_location_map);
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public void onMyLocationClick(Location location) {
        // Moves an existing phone marker only; a marker is first created by addMyLocalMaker.
        myLocation = new LatLng(location.getLatitude(), location.getLongitude());
        if (myLocationMarker != null) {
            myLocationMarker.setPosition(myLocation);
        }
        Log.e("kang", "location:" + "mLatitude=" + myLocation.latitude
                + ", mLongitude=" + myLocation.longitude);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        mZoom = cameraPosition.zoom;
    }

    private void addIconData() {
        iconBeans.clear();
        // Icon choices are stored as a JSON array under the key "icon_type". If the value is empty
        // or fails to parse, the list stays empty and drawableId falls back to the state icons.
        String value = MyApplication.getSpUtils().getString("icon_type");
        if (!TextUtils.isEmpty(value)) {
            try {
                iconBeans.addAll(gson.fromJson(value, new TypeToken<List<CutIconSelectBean>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取本地手机当前位置
     */
    public void getLocation() {
        // The first two comma-separated parts of the returned string are passed to
        // getGoogleLocation. If the string is empty, myLocation keeps its earlier value.
        String location = GoogleLocationUtils.getLocation(this);
        if (!TextUtils.isEmpty(location)) {
            String[] split = location.split(",");
            myLocation = GoogleMapUtils.getGoogleLocation(split[0], split[1]);
            if (myLocation != null) {
                addMyLocalMaker(myLocation);
            }
        }
        if (myLocation != null) {
            Log.e("kang", "mLatitude=" + myLocation.latitude + ", mLongitude=" + myLocation.longitude);
        }
    }

    /**
     * 在我的位置上显示标记
     *
     * @param latLng my position
     */
    private void addMyLocalMaker(LatLng latLng) {
        // A latitude or longitude of exactly 0 counts as no fix, and no marker is placed.
        if (latLng == null || latLng.latitude == 0 || latLng.longitude == 0) {
            return;
        }
        if (mGoogleMap != null) {
            // One marker is reused, so repeated 60-second updates never stack markers.
            if (myLocationMarker != null) {
                myLocationMarker.setPosition(latLng);
            } else {
                myLocationMarker = mGoogleMap.addMarker(new MarkerOptions()
                        .position(latLng).icon(gps_peo));
            }
        }
    }

    @Override
    protected void onResume() {
        // Every resume checks GPS and starts a fresh set of timers.
        gpsClosePrompt();
        getCycleData();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // shutdownNow stops further ticks, and clearing the handler drops messages already queued,
        // so no request fires while paused.
        if (scheduledThreadPool != null) {
            scheduledThreadPool.shutdownNow();
        }
        scheduledThreadPool = null;
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. Ticks
     * from the pool threads only post messages, and the requests and map work then run on that
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 refreshes the device position.
            if (msg.what == 1) {
                /*
                 * 5S定时循环请求服务器数据
                 */
                refreshDeviceLocation();
            } else if (msg.what == 2) {
                /*
                 * 60s定时循环请求服务器数据
                 */
                if (isFirstSubmit) {
                    // Until the first submit succeeds, the command that creates an operation
                    // record is sent; later ticks send the variant that creates none.
                    submitTempTracking();
                } else {
                    submitTempTrackingTwo();
                }
                // The phone's position is refreshed on the same 60-second tick.
                getLocation();
            }
        }
    };

    /**
     * 定时器
     */
    public void getCycleData() {
        // Shutting down any earlier scheduler keeps two sets of timers from running at once.
        if (scheduledThreadPool != null) {
            scheduledThreadPool.shutdownNow();
        }
        scheduledThreadPool = Executors.newScheduledThreadPool(5);
        // With an initial delay of 0, both tasks fire at once on resume. One device request and
        // one tracking command go out immediately; after that, device requests run every 5 seconds
        // and tracking commands every 60.
        scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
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
     * 刷新设备位置信息
     */
    private void refreshDeviceLocation() {
        // While offline the toast repeats on every 5-second tick and no request is made.
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.showShort(getString(R.string.network_hints));
            return;
        }
        Log.e("kang", "发起5秒请求数据");
        // The earlier refresh is cancelled before being replaced, so only the newest request is
        // tracked.
        if (refreshRequest != null)
            refreshRequest.cancelRequest();
        refreshRequest = new AllRequest();
        // Code 17 is the value matched in allListener to route the reply to
        // refreshDeviceLocationResponse.
        refreshRequest.setAllListener(17, allListener);
        refreshRequest.requestWithPackage2(AllRequestData.getCardDataSync(imeis));
    }

    /**
     * 下发60秒任务 生成操作记录
     */
    private void submitTempTracking() {
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.showShort(getString(R.string.network_hints));
            return;
        }
        Log.e("kang", "下发60秒请求数据，生成操作记录");
        if (allRequest != null)
            allRequest.cancelRequest();
        allRequest = new AllRequest();
        allRequest.setAllListener(19, allListener);
        // Sends the device IMEI with a 60-second tracking period, matching the 60-second tick that
        // repeats the command.
        allRequest.requestWithPackage2(AllRequestData.SetTempTracking(mImei, 60));
    }

    /**
     * 下发60秒任务 不生成操作记录
     */
    private void submitTempTrackingTwo() {
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.showShort(getString(R.string.network_hints));
            return;
        }
        Log.e("kang", "下发60秒请求数据，不生成操作记录");
        if (allRequest != null)
            allRequest.cancelRequest();
        allRequest = new AllRequest();
        allRequest.setAllListener(19, allListener);
        allRequest.requestWithPackage2(AllRequestData.SetTempTrackingTwo(mImei, 60));
    }

    FBAllListener allListener = new FBAllListener() {

        @Override
        public void onSuccessedResponse(int code, byte[] data) {
            // Replies with any other code are ignored, and error replies produce no visible
            // reaction.
            switch (code) {
                case 17:
                    refreshDeviceLocationResponse(data);
                    break;
                case 19:
                    submitTempTrackingResponse(data);
                    break;
            }
        }

        @Override
        public void onErrorResponse(int code, String error) {
        }
    };

    /**
     * 刷新设备位置回调
     *
     * @param data data
     */
    private void refreshDeviceLocationResponse(byte[] data) {
        try {
            ProtoOne.GetDeviceInfoResponse responseProto = ProtoOne.GetDeviceInfoResponse
                    .parseFrom(data);
            // Code 0 means success; only the first info entry is used, and it is saved both
            // application-wide and in the account store.
            if (responseProto.getCode().getNumber() == 0) {
                if (responseProto.getInfoCount() > 0) {
                    MyApplication.getInstance().setCarInfo(responseProto.getInfo(0));
                    AccountUtils.setDeviceData(responseProto.getInfo(0));
                    deviceState = responseProto.getInfo(0).getState();
                    infoBean = DeviceUtils.parseDeviceData(responseProto.getInfo(0).getLocInfo());
                    // The location strings are parsed as doubles. A parse failure lands in the
                    // catch below, and the marker and trail stay unchanged.
                    centerPoint = new LatLng(Double.parseDouble(infoBean.getLat()),
                            Double.parseDouble(infoBean.getLon()));
                    updateMapDisplay(centerPoint, infoBean.getDirectionFloat());
                }
            } else {
                // Any non-zero code is turned into a message by ErrorValue and shown as a toast.
                ToastUtils.showShort(ErrorValue.getErrorText(responseProto.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下发定时任务回调
     *
     * @param response response
     */
    private void submitTempTrackingResponse(byte[] response) {
        try {
            ProtoOne.Response responseProto = ProtoOne.Response.parseFrom(response);
            if (responseProto.getCode().getNumber() == 0) {
                // After this, message 2 switches to submitTempTrackingTwo.
                isFirstSubmit = false;
                Log.e("kang", "设置成功");
            } else {
                ToastUtils.showShort(getString(R.string.txt_set_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新地图中心点
     */
    private void updateMapCenter() {
        // Needs onMapReady to have run, since it calls the map directly.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, mZoom));
    }

    /**
     * 更新小车位置
     *
     * @param currentLocation 位置
     * @param angle           角度
     */
    private void updateMapDisplay(LatLng currentLocation, float angle) {
        // The marker is anchored at its centre. Its icon is rebuilt on every update, so a state
        // change such as online to sleep shows at the next 5-second refresh.
        if (carMarker == null) {
            // 如果图标不存在，创建一个新的图标
            carMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(currentLocation)
                    .icon(BitmapDescriptorFactory.fromResource(drawableId())));
        } else {
            // 如果图标存在，平移图标
            carMarker.setPosition(currentLocation);
            carMarker.setIcon(BitmapDescriptorFactory.fromResource(drawableId()));
        }
        // The trail grows by one point for each successful refresh.
        followLat.add(currentLocation);
        if (isFirstGet) {
            // 只在第一次更新地图中心点
            updateMapCenter();
        }
        // The camera follows the car only once; later it moves only by user gestures.
        drawPolyline();
        isFirstGet = false;
    }

    /**
     * 绘制Polyline
     */
    private void drawPolyline() {
        //线背景颜色
        int targetColor = Color.rgb(50, 205, 50);
        // A line is drawn only once there are more than two points, so the first line appears with
        // the third position. Each call adds a new polyline over the whole list; for example,
        // after four updates there are two polylines, one with 3 points and one with 4.
        if (followLat.size() > 2) {
            mGoogleMap.addPolyline(new PolylineOptions().addAll(followLat).width(8)
                    .color(targetColor));
        }
    }

    /**
     * 检查系统GPS是否开启 未开启则弹窗提示是否跳转开启
     */
    private void gpsClosePrompt() {
        // When GPS is off, a dialog offers to open the system location settings; cancelling does
        // nothing.
        if (!Utils.isOPenGPS(this)) {
            AlertBean bean = new AlertBean();
            bean.setType(0);
            bean.setAlert(getString(R.string.txt_gps_author));
            new AlertAppDialog().show(getSupportFragmentManager(), bean,
                    new AlertAppDialog.onAlertDialogChange() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            // Started for a result with request code 0; onResume then runs the GPS
                            // check again after the user returns.
                            final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // 设置完成后返回到原来的界面
                            startActivityForResult(intent, 0);
                        }
                    });
        }
    }

    /**
     * 根据在线状态获取图标
     *
     * @return 图标
     */
    private int drawableId() {
        // Icon lookup: with no stored choices, the state alone picks the default online, sleep or
        // offline icon. Otherwise the first entry whose IMEI matches picks a variant numbered "0"
        // to "10" within that state's set. For example, state 2 with icon id "3" gives
        // icon_car_sleep_3. With no matching entry, the default state icon is used.
        String iconId = "0";
        boolean isExist = false;
        if (iconBeans.size() > 0) {
            for (CutIconSelectBean bean : iconBeans) {
                if (bean.getImei().equals(mImei)) {
                    iconId = bean.getIconId();
                    isExist = true;
                    break;
                }
            }
        } else {
            if (deviceState == 1) {
                return R.drawable.icon_car_online;
            } else if (deviceState == 2) {
                return R.drawable.icon_car_sleep;
            } else {
                return R.drawable.icon_car_offline;
            }
        }
        if (isExist) {
            if (deviceState == 1) {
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
            } else if (deviceState == 2) {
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
            } else {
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
        } else {
            if (deviceState == 1) {
                return R.drawable.icon_car_online;
            } else if (deviceState == 2) {
                return R.drawable.icon_car_sleep;
            } else {
                return R.drawable.icon_car_offline;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup repeats the onPause steps so the scheduler and any queued messages also stop
        // when the activity is destroyed.
        followLat.clear();
        if (scheduledThreadPool != null) {
            scheduledThreadPool.shutdownNow();
        }
        scheduledThreadPool = null;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
