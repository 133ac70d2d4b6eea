/*
 * Shows a set of tracked devices as markers on a Google map and shows a detail panel for the one
 * selected device, held in mCardInfo. Loading starts in initData through getDeviceData: account
 * logins first fetch sub-account groups from the presenter and then the devices of those groups
 * (code 0x10), while IMEI logins fetch one card (code 0x11); allListener routes both replies into
 * updateMapMarker, which keeps one marker per IMEI in deviceMap. Two self-reposting one-second
 * handlers drive polling: handler refreshes devices every 10 seconds and sends location-mode
 * commands, and handlerLocation re-reads the phone position every 60 seconds. The map itself
 * arrives later in onMapReady, and most map calls assume it has arrived. The selected device is
 * mirrored into MyApplication so other screens can read it, and its address is resolved either by
 * the AMap reverse geocoder or by the Android Geocoder.
 */
package com.pellerex.sulian.mvp.fragment.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.InvalidProtocolBufferException;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.activity.DeviceDetailActivity;
import com.pellerex.sulian.mvp.activity.DeviceListActivity;
import com.pellerex.sulian.mvp.activity.HistoryTrackGoogleActivity;
import com.pellerex.sulian.mvp.activity.NavigationGoogleActivity;
import com.pellerex.sulian.mvp.activity.PayWebViewActivity;
import com.pellerex.sulian.mvp.factory.presenterfactory.BaiduLocationPresenterFactory;
import com.pellerex.sulian.mvp.fragment.AbstractGoogleLocationFragment;
import com.pellerex.sulian.mvp.model.bean.AlertBean;
import com.pellerex.sulian.mvp.model.bean.CutIconSelectBean;
import com.pellerex.sulian.mvp.model.bean.DeviceLocationInfoBean;
import com.pellerex.sulian.mvp.presenter.BaiduLocationPresenter;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.DateUtils;
import com.pellerex.sulian.utils.DevInfoMethod;
import com.pellerex.sulian.utils.DeviceUtils;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.FunctionType;
import com.pellerex.sulian.utils.GoogleLocationUtils;
import com.pellerex.sulian.utils.GoogleMapUtils;
import com.pellerex.sulian.utils.GpsUtils;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.weiget.AlertAppDialog;
import com.pellerex.sulian.weiget.AlertToRechargePlatformDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Google地图
 */
public class GoogleLocationFragmentImpl extends AbstractGoogleLocationFragment<BaiduLocationPresenter> implements GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.InfoWindowAdapter, OnMapReadyCallback, GoogleMap.OnMyLocationClickListener,
        GoogleMap.OnCameraChangeListener {

    /**
     * Set by ButterKnife in onCreateView and released in onDestroyView, so the bound views below
     * are only usable between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.tv_refresh_time)
    TextView tvRefreshTime;
    @BindView(R.id.ll_device_info)
    LinearLayout llDeviceInfo;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_static_time)
    TextView tvStaticTime;
    @BindView(R.id.iv_dump_energy)
    ImageView ivDumpEnergy;
    @BindView(R.id.tv_electric_quantity)
    TextView tvElectricQuantity;
    @BindView(R.id.iv_panorama)
    ImageView ivPanorama;
    @BindView(R.id.tv_signal)
    TextView tvSignal;
    @BindView(R.id.iv_signal)
    ImageView ivSignal;
    @BindView(R.id.ll_location_now)
    LinearLayout llLocationNow;
    @BindView(R.id.iv_signal_type)
    ImageView ivSignalType;
    @BindView(R.id.tv_gps)
    TextView tvGps;
    @BindView(R.id.tv_location_mode)
    TextView tvLocationMode;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_today_mileage)
    TextView tvTodayMileage;
    @BindView(R.id.tv_acc_state)
    TextView tvAccState;
    @BindView(R.id.tv_acc)
    TextView tvAcc;
    @BindView(R.id.tv_communication_time)
    TextView tvCommunicationTime;
    @BindView(R.id.tv_location_time)
    TextView tvLocationTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_check_map)
    ImageView ivCheckMap;
    @BindView(R.id.iv_road_condition)
    ImageView ivRoadCondition;
    @BindView(R.id.iv_user_location)
    ImageView ivUserLocation;
    @BindView(R.id.iv_device_location)
    ImageView ivDeviceLocation;
    @BindView(R.id.iv_distance)
    ImageView ivDistance;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.iv_device_list)
    ImageView ivDeviceList;
    @BindView(R.id.ll_track)
    LinearLayout llTrack;
    @BindView(R.id.ll_navigation)
    LinearLayout llNavigation;
    @BindView(R.id.ll_device_detail)
    LinearLayout llDeviceDetail;
    /**
     * Null until onMapReady runs; updateMapCenter, onPolylineDistance, onSwitchMapType and the
     * device-list callbacks call it without a check, so they rely on onMapReady having run first.
     */
    private GoogleMap mGoogleMap;
    /**
     * Device markers keyed by IMEI; updateMapMarker moves and re-icons an existing entry instead
     * of adding a second marker, and getDeviceListSuccess empties it whenever it clears the map.
     */
    private HashMap<String, Marker> deviceMap;
    /**
     * Scratch position of the device currently handled in the updateMapMarker loop, after any
     * satellite-mode conversion.
     */
    private LatLng mLatLngLocation;
    /**
     * Group ids collected by getDownAcountSuccess and sent in the 0x10 request by
     * getDeviceForAccountLogin.
     */
    private List<Long> groupIds;
    /**
     * Current device list, replaced as a whole by every successful reply and also published to
     * MyApplication; marker clicks and list-screen results look devices up here by IMEI.
     */
    private List<ProtoOne.DeviceInfo> deviceInfoList;
    /**
     * Groups from the last 0x10 reply, refilled together with deviceInfoList.
     */
    private List<ProtoOne.GroupDeviceInfo> groupCarList;
    /**
     * Per-IMEI icon choices, read from the "icon_type" preference as JSON by addIconData;
     * getDevState appends C2 and M3 entries and writes the whole list back.
     */
    private List<CutIconSelectBean> iconBeans;
    /**
     * IMEI of the selection taken at the start of updateMapMarker, so the matching object from the
     * new list can replace the stale mCardInfo.
     */
    private String selectImei;
    private Gson gson;
    /**
     * The two ends of the distance line, device first and phone second.
     */
    private List<LatLng> distanceLatLng;
    /**
     * IMEIs that submitCallTheRollModeList found with mode 8 and a state other than 0.
     */
    private List<String> callTheRollModeImeis;
    /**
     * Payload of the 0x11 request: either the stored login account alone or every IMEI from
     * DevInfoMethod.
     */
    private List<String> imeisList;
    /**
     * Icon of the phone marker, created in onMapReady before getLocation so that addMyLocalMaker
     * has it.
     */
    private BitmapDescriptor gps_peo;
    /**
     * Zoom reused by updateMapCenter; onCameraChange keeps it equal to the user's current zoom.
     */
    private float mZoom = 16f;
    /**
     * Fixed camera target used once, for the initial camera position in onMapReady.
     */
    private LatLng target = new LatLng(39.909230, 116.397428);
    /**
     * Point updateMapCenter moves the camera to; written by onCameraChange and by every selection
     * path before they call updateMapCenter.
     */
    private LatLng centerPoint = new LatLng(39.909230, 116.397428);
    /**
     * Selected device or null; each change is copied to MyApplication.setCarInfo, and onPause
     * stores it through AccountUtils.setDeviceData.
     */
    private ProtoOne.DeviceInfo mCardInfo;
    //逆地理编码
    private GeocodeSearch geocoderSearch;
    /**
     * Latest AMap reverse-geocode query, rebuilt for each address lookup in setDeviceDetailData.
     */
    private RegeocodeQuery query;
    /**
     * Phone position; both stay 0 until a location is read, so centring on the user before then
     * moves the camera to 0,0.
     */
    private double mLatitude = 0, mLongitude = 0;
    //wgs84经纬度
    private double[] deviceWGS84;
    /**
     * mCallTheRollCount counts countdown expiries of handler and is reset by submitCallTheRollMode
     * and onSubmitCallTheRollMode.
     */
    private int mIntentType = 0, mCallTheRollCount = 0;
    //用户的当前位置
    private LatLng myLocation;
    /**
     * Set back to null after mGoogleMap.clear() so that addMyLocalMaker adds a fresh marker
     * instead of moving a removed one.
     */
    private Marker myLocationMarker;
    //刷新时间间隔
    private static final int mLocationDownTime = 60;
    //获取手机的经纬度
    private double[] mylocationWGS84;
    /**
     * Distance mode, toggled by the distance button and turned off by a map click or a click on a
     * marker without a title.
     */
    private boolean isDistance = false;
    //设备列表请求
    private static final int INTENT_LIST = 10;
    /**
     * The request objects are kept so each can be cancelled before a new one of the same code
     * starts and whenever the fragment pauses, hides or is destroyed.
     */
    private AllRequest all0x10Request;
    private AllRequest all0x11Request;
    //记录上一次点击刷新地图类型时间、设备列表刷新
    private long mCheckMapTypeSystemTime, mRefreshSystemTime;
    //地址信息
    private String deviceAddress;
    //切换类型和交通状况开关
    private boolean isSwitchMapType = false, isSwitchMapTraffic = false;
    /**
     * Last computed device-to-phone distance in meters.
     */
    private double mPolylineDistance = 0;
    //绘制两点轨迹
    private Polyline polylineDistance = null;
    //第一次获取设备列表
    private boolean isFirstGetData = true, isGetDeviceData = true;
    //全部刷新倒计时
    private int mCountDownTime = 10, mCountDown = 10;
    //判断是不是当前页面
    private boolean isMapActivity = true, isSelectDevice = false;
    //自定义window
    private MapInfoWindow mapInfoWindow;
    //选中设备的查询账号类型
    private long mGetDataFamilyId, mLoginFamilyId;
    //手机定位倒计时
    private int mLocationTime = 60;
    /**
     * isMapSatellite selects the coordinate conversion for markers and the phone, isLocationChina
     * chooses satellite or hybrid imagery, and isLocationC2 decides whether a location-mode reply
     * shows the success toast.
     */
    private boolean isMapSatellite = false, isLocationChina = true, isFirstLocation = true, isLocationC2 = false;
    private SupportMapFragment mapFragment;
    /**
     * Created once and reused; the isAdded check in incrementAlert keeps it from being shown
     * twice.
     */
    private AlertToRechargePlatformDialog alertToRechargePlatformDialog;
    private String mStrAccele = "";//ACC状态

    public GoogleLocationFragmentImpl() {
        // Only the holder is created here; its views are inflated later by loadMapInfoWindow.
        mapInfoWindow = new MapInfoWindow();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_map_google;
    }

    @Override
    protected BaiduLocationPresenter createPresenter() {
        // The view passed to the factory is this fragment, so presenter replies arrive in
        // getDownAcountSuccess, submitCallTheRollModeSuccess and onErrorResponse.
        return new BaiduLocationPresenterFactory(getContext(), this).create();
    }

    @Override
    protected void initData() {

        // Every collection is created before any request starts, because the reply callbacks and
        // the handlers read them directly.
        deviceMap = new HashMap<>();
        groupCarList = new ArrayList<>();
        deviceInfoList = new ArrayList<>();
        iconBeans = new ArrayList<>();
        groupIds = new ArrayList<>();
        callTheRollModeImeis = new ArrayList<>();
        imeisList = new ArrayList<>();
        distanceLatLng = new ArrayList<>();


        gson = new Gson();

        // The locate-now button and the distance label stay hidden until a C2 device is selected
        // or distance mode is turned on.
        llLocationNow.setVisibility(View.GONE);
        tvDistance.setVisibility(View.GONE);
        //不显示全景地图按钮
        ivPanorama.setVisibility(View.GONE);
        // Both ids start equal, so getDownAcountSuccess collects the login account's own groups; a
        // family id that is not a number throws here.
        mGetDataFamilyId = mLoginFamilyId = Long.parseLong(AllRequestData.getFamilyid());

        geocoderSearch = new GeocodeSearch(getContext());
        // Reverse-geocode results arrive asynchronously in aMaplistener, which writes the address
        // label.
        geocoderSearch.setOnGeocodeSearchListener(aMaplistener);
        // onMapReady arrives asynchronously, and mGoogleMap is null until then.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.google_map);
        mapFragment.getMapAsync(this);

        // Saved icon choices are loaded before the first request, so markers built from its reply
        // already use them.
        addIconData();
        loadMapInfoWindow();
        getDeviceData();
    }

    @Override
    public void onResume() {
        // Starts both pollers only when the page is visible and its views are bound; each handler
        // then re-posts itself every second until removeCallbacksAndMessages stops it.
        if (getUserVisibleHint() && llDeviceInfo != null) {
            handler.sendEmptyMessage(1);
            handlerLocation.sendEmptyMessage(1);
            onSubmitCallTheRollMode();
        } else {
            // When hidden, the pollers stop and any pending 0x10 or 0x11 request is cancelled so
            // no reply updates a page that is not shown.
            handler.removeCallbacksAndMessages(null);
            handlerLocation.removeCallbacksAndMessages(null);
            if (all0x10Request != null)
                all0x10Request.cancelRequest();
            if (all0x11Request != null)
                all0x11Request.cancelRequest();
        }
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Same start and stop logic as onResume, for visibility changes while the fragment stays
        // resumed; the llDeviceInfo check skips calls that arrive before the views are bound.
        if (isVisibleToUser && llDeviceInfo != null) {
            handler.sendEmptyMessage(1);
            handlerLocation.sendEmptyMessage(1);
            onSubmitCallTheRollMode();
        } else {
            handler.removeCallbacksAndMessages(null);
            handlerLocation.removeCallbacksAndMessages(null);
            if (all0x10Request != null)
                all0x10Request.cancelRequest();
            if (all0x11Request != null)
                all0x11Request.cancelRequest();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        // The selection is stored before the pollers stop, whether or not a device is selected.
        AccountUtils.setDeviceData(mCardInfo);
        handler.removeCallbacksAndMessages(null);
        handlerLocation.removeCallbacksAndMessages(null);
        if (all0x10Request != null)
            all0x10Request.cancelRequest();
        if (all0x11Request != null)
            all0x11Request.cancelRequest();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the pollers and pending requests again, since the handlers would otherwise keep
        // re-posting after destruction.
        handler.removeCallbacksAndMessages(null);
        handlerLocation.removeCallbacksAndMessages(null);
        if (all0x10Request != null)
            all0x10Request.cancelRequest();
        if (all0x11Request != null)
            all0x11Request.cancelRequest();
        super.onDestroy();
    }

    /**
     * 初始化infoWindow
     */
    private void loadMapInfoWindow() {
        // Inflated once; getInfoWindow refills and returns this same view for every marker.
        mapInfoWindow.viewInfoWindows = getLayoutInflater().inflate(R.layout.layout_google_window, null);
        mapInfoWindow.tvName = mapInfoWindow.viewInfoWindows.findViewById(R.id.tv_name);
    }

    /**
     * 设备发送定位模式报文
     */
    private void onSubmitCallTheRollMode() {
        // Sends the batch only when the "activity_status" preference is true; a stored false skips
        // this one send, and the flag is always set back to true afterwards.
        isMapActivity = MyApplication.getSpUtils().getBoolean("activity_status");
        if (isMapActivity) {
            // Resetting the counter restarts the three-refresh wait of the single-device send
            // after a batch send.
            mCallTheRollCount = 0;
            submitCallTheRollModeList();
        }
        MyApplication.getSpUtils().put("activity_status", true);
    }

    private static int getPixelsFromDp(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, truncated to
        // 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Called once the map is ready; it registers this fragment for clicks, info windows and
        // camera moves, with rotation and zoom buttons off.
        mGoogleMap = googleMap;
        //地图设置
        if (mGoogleMap != null) {
            mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
            mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
            mGoogleMap.setInfoWindowAdapter(this);
            mGoogleMap.setOnMarkerClickListener(this);
            mGoogleMap.setOnMapClickListener(this);
            mGoogleMap.setOnMyLocationClickListener(this);
            mGoogleMap.setOnCameraChangeListener(this);
            CameraPosition initialPosition = new CameraPosition.Builder()
                    .target(target) // 设置地图中心点
                    .zoom(mZoom) // 设置地图缩放级别
                    .bearing(0) // 设置摄像机方向
                    .tilt(0) // 设置俯仰角
                    .build();
            // Places the camera at the fixed default target at zoom 16 before any device is known.
            mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(initialPosition));
        }
        // The icon must exist before getLocation, because addMyLocalMaker passes it to the new
        // marker.
        gps_peo = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_user_location_map);
        //更新地图中心点
        updateMapCenter();
        getLocation();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Device markers carry their IMEI as title, so the window shows the IMEI; the phone marker
        // has no title and shows an empty label.
        mapInfoWindow.tvName.setText(marker.getTitle());
        return mapInfoWindow.viewInfoWindows;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here is fine because getInfoWindow always supplies the whole window view.
        return null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Recording zoom and centre after each camera move lets later calls to updateMapCenter
        // keep the user's zoom.
        mZoom = cameraPosition.zoom;
        centerPoint = cameraPosition.target;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The selection is cleared only when the app-wide device list has entries; the panel and
        // distance mode are cleared in every case.
        if (MyApplication.getInstance().getDeviceInfoList() != null && MyApplication.getInstance().getDeviceInfoList().size() > 0) {
            /**清空选中的车辆*/
            mCardInfo = null;
            MyApplication.getInstance().setCarInfo(null);
            llLocationNow.setVisibility(View.GONE);
        }

        llDeviceInfo.setVisibility(View.GONE);
        // Leaving distance mode also removes the red line and empties its points, so the next
        // activation starts clean.
        if (isDistance) {
            isDistance = false;
            ivDistance.setImageResource(R.drawable.icon_distance);
            tvDistance.setVisibility(View.GONE);
            distanceLatLng.clear();
            if (polylineDistance != null) {
                polylineDistance.remove();
                polylineDistance = null;
            }
        }


    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns true, which stops the map's own marker handling, when the device is expired or
        // not found; returns false otherwise, so the map also shows the info window.
        llDeviceInfo.setVisibility(View.VISIBLE);
        mCardInfo = null;
        MyApplication.getInstance().setCarInfo(null);
        String imeiTitle = marker.getTitle();
        // Device markers have the IMEI as title; an empty title means the phone marker, which
        // clears the selection in the else branch.
        if (!TextUtils.isEmpty(imeiTitle)) {
            for (ProtoOne.DeviceInfo info : deviceInfoList) {
                if (imeiTitle.equals(info.getImei())) {
                    mCardInfo = info;
                    break;
                }
            }
            MyApplication.getInstance().setCarInfo(mCardInfo);
            //判断SIM卡是否过期
            if (verificationExpired()) {
                return true;
            }
            if (mCardInfo == null) {
                llDeviceInfo.setVisibility(View.GONE);
                return true;
            }
            MyApplication.getSpUtils().put("device_imei", mCardInfo.getImei());
            setDeviceDetailData();
            //地图跳转到选中位置
            DeviceLocationInfoBean deviceInfoBean = DeviceUtils.parseDeviceData(mCardInfo.getLocInfo());
            // Centres on the parsed coordinates as they are, without the satellite-mode conversion
            // that onSelectDeviceLocation applies.
            centerPoint = new LatLng(Double.parseDouble(deviceInfoBean.getLat()), Double.parseDouble(deviceInfoBean.getLon()));
            //设置地图中心点
            updateMapCenter();
        } else {
            if (mCardInfo != null) {
                mCardInfo = null;
                MyApplication.getInstance().setCarInfo(null);
            }
            llLocationNow.setVisibility(View.GONE);
            llDeviceInfo.setVisibility(View.GONE);
            if (isDistance) {
                isDistance = false;
                ivDistance.setImageResource(R.drawable.icon_distance);
                tvDistance.setVisibility(View.GONE);
                distanceLatLng.clear();
                if (polylineDistance != null) {
                    polylineDistance.remove();
                    polylineDistance = null;
                }
            }
        }
        return false;
    }

    /**
     * 判断SIM卡是否过期
     */
    private boolean verificationExpired() {
        // DateUtils.data_4 turns both date strings into numbers; an end value of 0 or less counts
        // as no expiry, otherwise the SIM is expired once now passes the end, for example end 1000
        // and now 1001.
        if (mCardInfo != null) {
            long linuxEndTime = DateUtils.data_4(mCardInfo.getEndsimtime());
            long linuxserverTime = DateUtils.data_4(DateUtils.getTodayDateTime_3());
            if (linuxEndTime > 0 && linuxserverTime > linuxEndTime) {
                // Besides the dialog, an expiry clears the selection, hides the panel and empties
                // the stored "device_imei" preference.
                incrementAlert(mCardInfo.getImei());
                mCardInfo = null;
                llDeviceInfo.setVisibility(View.GONE);
                MyApplication.getSpUtils().put("device_imei", "");
                return true;
            }
        }
        return false;
    }

    /**
     * sim卡过期提示
     */
    private void incrementAlert(final String imei) {
        AlertBean bean = new AlertBean();
        bean.setTitle(getString(R.string.txt_tip));
        bean.setAlert(getString(R.string.txt_recharge_platform_text_2));
        // Type 0 is passed through to the dialog unchanged; confirming opens the payment web page
        // for this IMEI and the login account, and cancelling only closes the progress dialog.
        bean.setType(0);
        if (alertToRechargePlatformDialog == null)
            alertToRechargePlatformDialog = new AlertToRechargePlatformDialog();
        if (!alertToRechargePlatformDialog.isAdded())
            alertToRechargePlatformDialog.show(getFragmentManager(), bean, new AlertToRechargePlatformDialog.onAlertDialogChange() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(getContext(), PayWebViewActivity.class);
                    intent.putExtra("title", "平台服务");
                    intent.putExtra("url", "http://service.example/lotQuery/vas/activate?imei=" +
                            imei + "&login_id=" + AccountUtils.getAccount());
                    startActivity(intent);
                }

                @Override
                public void onCancel() {
                    dismissProgressDialog();
                }
            });
    }

    /**
     * 获取用户的当前位置
     */
    @Override
    public void onMyLocationClick(Location location) {
        // Stores the platform's location as reported, without the conversion getLocation applies,
        // and moves the phone marker only if it already exists.
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        myLocation = new LatLng(location.getLatitude(), location.getLongitude());
        if (myLocationMarker != null)
            myLocationMarker.setPosition(myLocation);
    }

    public void getLocation() {
        // Reads a "latitude,longitude" string; split[0] is used as latitude and split[1] as
        // longitude, and an empty string leaves every field unchanged.
        String mLocation = GoogleLocationUtils.getLocation(MyApplication.getInstance());
        if (!TextUtils.isEmpty(mLocation)) {
            String[] split = mLocation.split(",");
            // In satellite mode, positions inside China pass through GpsUtils.toWGS84Point; every
            // other case goes through GoogleMapUtils.getGoogleLocation.
            if (isMapSatellite) {
                if (GpsUtils.isChinaLocation(Double.parseDouble(split[0]), Double.parseDouble(split[1]))) {
                    mylocationWGS84 = GpsUtils.toWGS84Point(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
                    myLocation = new LatLng(mylocationWGS84[0], mylocationWGS84[1]);
                } else {
                    myLocation = GoogleMapUtils.getGoogleLocation(split[0], split[1]);
                }
            } else {
                myLocation = GoogleMapUtils.getGoogleLocation(split[0], split[1]);
            }

            //判断是否是中国地区
            if (GpsUtils.isChinaLocation(Double.parseDouble(split[0]), Double.parseDouble(split[1]))) {
                isLocationChina = true;
            } else {
                isLocationChina = false;
            }

            if (myLocation != null) {
                mLatitude = myLocation.latitude;
                mLongitude = myLocation.longitude;
                //添加手机定位小图标
                addMyLocalMaker(myLocation);
            }
        }
    }

    /**
     * 在地图上添加手机点覆盖物
     */
    private void addMyLocalMaker(LatLng latLng) {
        // A position with latitude or longitude exactly 0 is taken as no fix and draws nothing,
        // for example 0, 12.3.
        if (latLng != null && latLng.latitude != 0 && latLng.longitude != 0) {
            if (mGoogleMap != null) {
                if (myLocationMarker != null)
                    myLocationMarker.setPosition(latLng);
                else
                    myLocationMarker = mGoogleMap.addMarker(new MarkerOptions().position(latLng).icon(gps_peo));
            }
        }
        // Cleared even when no marker was drawn.
        isFirstLocation = false;
    }

    /**
     * 更新地图中心点
     */
    private void updateMapCenter() {
        // Moves without animation to centerPoint at the current zoom.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, mZoom));
    }

    /**
     * 添加图标信息
     */
    private void addIconData() {
        // A parse failure is caught before addAll runs, so the list stays empty and getDevState
        // falls back to the type-based icons.
        iconBeans.clear();
        String iconData = MyApplication.getSpUtils().getString("icon_type");
        if (!TextUtils.isEmpty(iconData)) {
            try {
                iconBeans.addAll(gson.fromJson(iconData, new TypeToken<List<CutIconSelectBean>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化获取设备列表
     */
    private void getDeviceData() {
        // Resets the countdown so the ticker waits a full interval after this load; login type 1
        // takes the two-step account path, any other type the single-IMEI path.
        if (all0x10Request != null)
            all0x10Request.cancelRequest();
        if (all0x11Request != null)
            all0x11Request.cancelRequest();
        mCountDown = mCountDownTime;
        if (AllRequestData.getLoginAccountType() == 1)
            getDownAccountNext();
        else
            getDeviceForImeiLogin();
    }

    /**
     * 获取下级账号和设备列表
     */
    private void getDownAccountNext() {
        // The presenter reply lands in getDownAcountSuccess, which collects group ids and then
        // chains into getDeviceForAccountLogin.
        if (!Utils.isNetworkAvailable(getContext())) {
            ToastUtils.showShort(getString(R.string.network_hints));
            return;
        }
        showProgressDialog();
        getPresenter().getDownAcount();
    }

    /**
     * 获取设备列表信息
     */
    private void getDeviceForAccountLogin() {
        if (!Utils.isNetworkAvailable(getContext())) {
            ToastUtils.showShort(getString(R.string.network_hints));
            return;
        }
        showProgressDialog();
        if (all0x10Request != null)
            all0x10Request.cancelRequest();
        // A new request object per call; its 0x10 reply goes through allListener to
        // getDeviceListSuccess, which rebuilds the whole map.
        all0x10Request = new AllRequest();
        all0x10Request.setAllListener(0x10, allListener);
        all0x10Request.requestWithPackage2(AllRequestData.getDownLoadCarInfo(groupIds));
    }

    /**
     * 单卡登录获取单卡信息
     */
    private void getDeviceForImeiLogin() {
        if (!Utils.isNetworkAvailable(getContext())) {
            ToastUtils.showShort(getString(R.string.network_hints));
            return;
        }
        imeisList.clear();
        // The stored "account" string is sent as the only IMEI; the 0x11 reply goes through
        // allListener to getDeviceListRefreshSuccess.
        imeisList.add(MyApplication.getSpUtils().getString("account"));
        showProgressDialog();
        if (all0x11Request != null)
            all0x11Request.cancelRequest();
        all0x11Request = new AllRequest();
        all0x11Request.setAllListener(0x11, allListener);
        all0x11Request.requestWithPackage2(AllRequestData.getCardDataSync(imeisList));
    }

    /**
     * 刷新设备信息
     */
    private void getDeviceListRefresh() {
        // Background refresh from the ticker: no progress dialog, and no request when
        // DevInfoMethod.getImeis returns nothing.
        if (!Utils.isNetworkAvailable(getContext())) {
            ToastUtils.showShort(getString(R.string.network_hints));
            return;
        }
        if (all0x11Request != null)
            all0x11Request.cancelRequest();
        imeisList.clear();
        imeisList.addAll(DevInfoMethod.getImeis());
        if (imeisList.size() == 0) {
            return;
        }
        all0x11Request = new AllRequest();
        all0x11Request.setAllListener(0x11, allListener);
        all0x11Request.requestWithPackage2(AllRequestData.getCardDataSync(imeisList));
    }

    private void submitCallTheRollModeList() {
        if (!Utils.isNetworkAvailable(getContext())) {
            ToastUtils.showShort(getString(R.string.network_hints));
            return;
        }
        // Clearing isLocationC2 keeps the batch reply from showing the locate-now success toast.
        isLocationC2 = false;
        if (deviceInfoList != null) {
            callTheRollModeImeis.clear();
            for (int i = 0; i < deviceInfoList.size(); i++) {
                ProtoOne.DeviceInfo info = deviceInfoList.get(i);
                // Only devices with mode 8 and a non-zero state are sent; when none match, no
                // request is made.
                if (info.getMode() == 8 && info.getState() != 0) {
                    callTheRollModeImeis.add(info.getImei());
                }
            }
            if (callTheRollModeImeis.size() > 0) {
                getPresenter().submitCallTheRollModeList(callTheRollModeImeis);
            }
        }
    }

    /**
     * 模式设置为8下发定位
     * 30秒发送一次
     */
    private void submitCallTheRollMode() {
        if (!Utils.isNetworkAvailable(getContext())) {
            mCallTheRollCount = 0;
            ToastUtils.showShort(getString(R.string.network_hints));
            return;
        }
        // This only sends when mCallTheRollCount is 3 or more, and then always resets it, even if
        // nothing was sent. A missing network also resets it to 0, so the 30-second wait starts
        // over.
        if (mCallTheRollCount >= 3) {
            // Only the selected device is sent, and only when its mode is 8, its state is not 0
            // and its type, ignoring case, is not C2.
            if (mCardInfo != null && mCardInfo.getMode() == 8 && mCardInfo.getState() != 0 && !mCardInfo.getDevType().toUpperCase().equals("C2"))
                getPresenter().submitCallTheRollMode(mCardInfo.getImei());
            mCallTheRollCount = 0;
        }
    }

    @OnClick({R.id.iv_check_map, R.id.iv_road_condition, R.id.iv_user_location, R.id.iv_device_location, R.id.iv_distance,
            R.id.iv_device_list, R.id.ll_track, R.id.ll_navigation, R.id.ll_device_detail, R.id.iv_refresh, R.id.ll_location_now})
    public void onViewClicked(View view) {
        // Clicks are handled only when Utils.isButtonQuickClick returns true for the current time.
        if (Utils.isButtonQuickClick(System.currentTimeMillis())) {
            switch (view.getId()) {
                case R.id.iv_check_map:
                    // Map-type switches are limited to one per 2500 ms: clicks at 0 and 2000 ms
                    // show the hint for the second, and a click at 3000 ms passes.
                    if (System.currentTimeMillis() - mCheckMapTypeSystemTime > 2500) {
                        mCheckMapTypeSystemTime = System.currentTimeMillis();
                        isSwitchMapType = !isSwitchMapType;
                        onSwitchMapType();
                    } else {
                        ToastUtils.showShort(getString(R.string.txt_refresh_hint));
                    }
                    break;
                case R.id.iv_road_condition:
                    isSwitchMapTraffic = !isSwitchMapTraffic;
                    onSwitchMapTraffic();
                    break;
                case R.id.iv_user_location:
                    //查看对象位置、查看手机位置
                    onCenterUserOrDevice(2);
                    break;
                case R.id.iv_device_location:
                    onCenterUserOrDevice(1);
                    break;
                case R.id.iv_distance:
                    // Distance mode needs a selected device, because its start point is that
                    // device's location.
                    if (mCardInfo == null) {
                        ToastUtils.showShort(getString(R.string.txt_please_device_two));
                        return;
                    }
                    isDistance = !isDistance;
                    onPolylineDistance();
                    break;
                case R.id.iv_device_list:
                    //设备列表
                    startActivityForResult(new Intent(getActivity(), DeviceListActivity.class), INTENT_LIST);
                    break;
                case R.id.ll_track:
                    //历史轨迹
                    onHistoricalTrack();
                    break;
                case R.id.ll_navigation:
                    //导航
                    onDeviceNavigation();
                    break;
                case R.id.ll_device_detail:
                    //设备详情
                    onDeviceDetailInfo();
                    break;
                case R.id.iv_refresh:
                    onRefreshDeviceList();
                    break;
                case R.id.ll_location_now:
                    onLocationC2Now();
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_LIST) {
            // The "type" extra picks the action: 0 selects the returned IMEI, 1 selects it and
            // refreshes the list, 2 only refreshes.
            int mType = data.getIntExtra("type", 0);
            if (mType != 2) {
                String imei = data.getStringExtra("imei");
                llDeviceInfo.setVisibility(View.VISIBLE);
                mCardInfo = null;
                MyApplication.getInstance().setCarInfo(null);
                // The panel is shown before the search, and stays shown even when no device
                // matches the IMEI.
                for (ProtoOne.DeviceInfo info : deviceInfoList) {
                    if (imei.equals(info.getImei())) {
                        mCardInfo = info;
                        MyApplication.getInstance().setCarInfo(mCardInfo);
                        setDeviceDetailData();
                        break;
                    }
                }
                if (mCardInfo != null) {
                    //地图跳转到选中位置
                    DeviceLocationInfoBean deviceInfoBean = DeviceUtils.parseDeviceData(mCardInfo.getLocInfo());
                    centerPoint = new LatLng(Double.parseDouble(deviceInfoBean.getLat()), Double.parseDouble(deviceInfoBean.getLon()));
                    // Unlike a marker click, this path applies the satellite-mode conversion
                    // before centring.
                    onSelectDeviceLocation();
                }
            }
            if (mType != 0) {
                onRefreshDeviceList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设备详情
     */
    private void onDeviceDetailInfo() {
        // The detail screen gets the device through MyApplication rather than the intent.
        MyApplication.getInstance().setCarInfoDetail(mCardInfo);
        startActivity(new Intent(getContext(), DeviceDetailActivity.class));
    }

    /**
     * 设备导航
     */
    private void onDeviceNavigation() {
        startActivity(new Intent(getContext(), NavigationGoogleActivity.class));
    }

    /**
     * 历史轨迹
     */
    private void onHistoricalTrack() {
        // C2 devices always open the track screen; other devices open it only when their mode is
        // not 8, else a toast explains why.
        if (mCardInfo.getDevType().toUpperCase().equals("C2"))
            startActivity(new Intent(getActivity(), HistoryTrackGoogleActivity.class));
        else {
            if (mCardInfo.getMode() != 8)
                startActivity(new Intent(getActivity(), HistoryTrackGoogleActivity.class));
            else
                ToastUtils.showShort(getString(R.string.txt_mode_track_error));
        }
    }

    /**
     * C2当前位置
     */
    private void onLocationC2Now() {
        // Needs a selected device whose state is not 0.
        if (mCardInfo == null) {
            ToastUtils.showShort(getString(R.string.txt_please_device_two));
            return;
        }
        if (mCardInfo.getState() == 0) {
            ToastUtils.showShort(getString(R.string.txt_location_off_line_hint));
            return;
        }
        // Set before the confirmation dialog so the reply to the locate-now request shows the
        // success toast.
        isLocationC2 = true;
        AlertBean bean = new AlertBean();
        bean.setType(0);
        bean.setAlert(getString(R.string.txt_location_device_now));
        new AlertAppDialog().show(getFragmentManager(), bean, new AlertAppDialog.onAlertDialogChange() {
            @Override
            public void onConfirm() {
                submitLocationC2Now();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 请求C2定位
     */
    private void submitLocationC2Now() {
        if (!Utils.isNetworkAvailable(getActivity())) {
            ToastUtils.showShort(getString(R.string.network_hints));
            return;
        }
        showProgressDialog();
        // State 1 sends a real locate request; any other state sends nothing and, after 1000 ms,
        // closes the progress dialog, shows the success text and redraws the panel from the data
        // already held.
        if (mCardInfo.getState() == 1)
            getPresenter().submitLocationC2Now(mCardInfo.getImei());
        else {
            llLocationNow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    ToastUtils.showShort(getString(R.string.txt_location_device_success));
                    setDeviceDetailData();
                }
            }, 1000);
        }

    }

    /**
     * 查看设备位置
     */
    private void onCenterUserOrDevice(int type) {
        // Type 1 centres on the selected device and needs its location string; any other type
        // centres on the stored phone position.
        if (type == 1) {
            if (mCardInfo == null) {
                ToastUtils.showShort(getString(R.string.txt_please_select_device));
                return;
            }
            if (TextUtils.isEmpty(mCardInfo.getLocInfo())) {
                ToastUtils.showShort(getString(R.string.txt_device_location_no_data));
                return;
            }
            DeviceLocationInfoBean deviceInfoBean = DeviceUtils.parseDeviceData(mCardInfo.getLocInfo());
            centerPoint = new LatLng(Double.parseDouble(deviceInfoBean.getLat()), Double.parseDouble(deviceInfoBean.getLon()));
            onSelectDeviceLocation();
            ToastUtils.showShort(getString(R.string.txt_check_location_cart));
        } else {
            centerPoint = new LatLng(mLatitude, mLongitude);
            updateMapCenter();
            ToastUtils.showShort(getString(R.string.txt_check_location_man));
        }
    }

    /**
     * 地图中心跳转到设备位置
     */
    private void onSelectDeviceLocation() {
        //地图类型切换
        if (isMapSatellite) {
            // Satellite mode converts only points inside China; this overwrites centerPoint with
            // the converted value.
            if (GpsUtils.isChinaLocation(centerPoint.latitude, centerPoint.longitude)) {
                deviceWGS84 = GpsUtils.toWGS84Point(centerPoint.latitude, centerPoint.longitude);
                centerPoint = new LatLng(deviceWGS84[0], deviceWGS84[1]);
            }
        }
        //更新地图中心点
        updateMapCenter();
    }

    /**
     * 两点轨迹对比
     */
    private void onPolylineDistance() {
        // Removes any earlier line first, so at most one distance line exists at a time.
        if (isDistance) {
            ivDistance.setImageResource(R.drawable.icon_distance_select);
            tvDistance.setVisibility(View.VISIBLE);
            distanceLatLng.clear();
            if (polylineDistance != null) {
                polylineDistance.remove();
                polylineDistance = null;
            }
            // The start is the device's parsed coordinates and the end the stored phone position,
            // both as stored, without conversion.
            DeviceLocationInfoBean deviceLocationInfoBean = DeviceUtils.parseDeviceData(mCardInfo.getLocInfo());
            LatLng startLatLng = new LatLng(Double.parseDouble(deviceLocationInfoBean.getLat()),
                    Double.parseDouble(deviceLocationInfoBean.getLon()));
            LatLng endLatLng = new LatLng(mLatitude, mLongitude);
            //算距离
            distanceLatLng.add(startLatLng);
            distanceLatLng.add(endLatLng);
            double radiusMeters = GoogleMapUtils.toRadiusMeters(startLatLng, endLatLng);
            mPolylineDistance = radiusMeters;
            polylineDistance = mGoogleMap.addPolyline(new PolylineOptions().addAll(distanceLatLng).width(10).color(Color.RED));
            // toRadiusMeters returns meters and the label shows kilometres: 2500 m becomes 2.5
            // before Utils.formatValue.
            double value = radiusMeters / 1000;
            tvDistance.setText(Utils.formatValue(value) + "km");
        } else {
            ivDistance.setImageResource(R.drawable.icon_distance);
            tvDistance.setVisibility(View.GONE);
            distanceLatLng.clear();
            if (polylineDistance != null) {
                polylineDistance.remove();
                polylineDistance = null;
            }
        }
    }

    /**
     * 刷新设备列表
     */
    private void onRefreshDeviceList() {
        // Manual refreshes are limited to one per 3000 ms; setting isGetDeviceData makes
        // updateMapMarker fit the camera to the devices again.
        if (System.currentTimeMillis() - mRefreshSystemTime >= 3000) {
            mRefreshSystemTime = System.currentTimeMillis();
            isGetDeviceData = true;
            getDeviceData();
        } else {
            ToastUtils.showShort(getString(R.string.txt_refresh_hint));
        }
    }

    /**
     * 切换交通路况
     */
    private void onSwitchMapTraffic() {
        // The button icon follows the same flag that was passed to the map.
        mGoogleMap.setTrafficEnabled(isSwitchMapTraffic);
        if (isSwitchMapTraffic)
            ivRoadCondition.setImageResource(R.drawable.icon_road_condition_select);
        else
            ivRoadCondition.setImageResource(R.drawable.icon_road_condition);
    }

    /**
     * 切换地图类型
     */
    private void onSwitchMapType() {
        if (isSwitchMapType) {
            ivCheckMap.setImageResource(R.drawable.icon_check_map_select);
            // Where the phone's last location was in China the map uses plain satellite imagery,
            // elsewhere hybrid imagery.
            if (isLocationChina)
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            else
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            isMapSatellite = true;
        } else {
            ivCheckMap.setImageResource(R.drawable.icon_check_map);
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            isMapSatellite = false;
        }
        // Forces the next ticker tick to refresh, so markers are redrawn with the conversion of
        // the new map type, and getLocation repositions the phone marker.
        mCountDown = 0;
        isFirstLocation = false;
        getLocation();
    }

    @Override
    public void getDeviceListSuccess(int type, byte[] data) {
        try {
            // A reply code of 0 means success; the devices of every group are flattened into
            // deviceInfoList.
            ProtoOne.GetDeviceListResponse response = ProtoOne.GetDeviceListResponse.parseFrom(data);
            if (response.getCode().getNumber() == 0) {
                deviceInfoList.clear();
                groupCarList.clear();
                for (int i = 0; i < response.getInfoList().size(); i++) {
                    deviceInfoList.addAll(response.getInfo(i).getDataList());
                }
                MyApplication.getInstance().setDeviceInfoList(deviceInfoList);
                groupCarList.addAll(response.getInfoList());
                MyApplication.getInstance().setGroupCarList(response.getInfoList());
                //判断没有设备时提示并且不允许切换模式
                if (isFirstGetData && deviceInfoList.size() == 0) {
                    ToastUtils.showShort(getString(R.string.txt_account_no_device));
                    isFirstGetData = false;
                    dismissProgressDialog();
                    return;
                }
                // clear() removes every marker and line from the map, so deviceMap and
                // myLocationMarker are reset to avoid holding removed markers before the full
                // redraw.
                mGoogleMap.clear();
                deviceMap.clear();
                myLocationMarker = null;
                addMyLocalMaker(myLocation);
                updateMapMarker();
                // mIntentType 1 triggers one batch location-mode send after the list arrives and
                // stores 0 under "intent_login".
                if (mIntentType == 1) {
                    mIntentType = 0;
                    MyApplication.getSpUtils().put("intent_login", 0);
                    submitCallTheRollModeList();
                }
            } else {
                dismissProgressDialog();
                ToastUtils.showShort(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void getDeviceListRefreshSuccess(int type, byte[] data) {
        try {
            // Resets the countdown even for a failed reply, so the next refresh starts a full
            // interval later.
            mCountDown = mCountDownTime;
            ProtoOne.GetDeviceInfoResponse response = ProtoOne.GetDeviceInfoResponse.parseFrom(data);
            if (response.getCode().getNumber() == 0) {
                deviceInfoList.clear();
                deviceInfoList.addAll(response.getInfoList());
                MyApplication.getInstance().setDeviceInfoList(deviceInfoList);
                //判断没有设备时提示并且不允许切换模式
                if (isFirstGetData && deviceInfoList.size() == 0) {
                    ToastUtils.showShort(getString(R.string.txt_account_no_device));
                    isFirstGetData = false;
                    dismissProgressDialog();
                    return;
                }
                // Markers are not cleared here; updateMapMarker moves and re-icons them through
                // deviceMap.
                updateMapMarker();

                if (mIntentType == 1) {
                    mIntentType = 0;
                    MyApplication.getSpUtils().put("intent_login", 0);
                    submitCallTheRollModeList();
                }
            } else {
                dismissProgressDialog();
                ToastUtils.showShort(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(int code, final String msg) {
        // Presenter errors show the server text and close the progress dialog.
        ToastUtils.showShort(msg);
        dismissProgressDialog();
    }

    @Override
    public void submitCallTheRollModeSuccess(byte[] data) {
        dismissProgressDialog();
        try {
            ProtoOne.GetDeviceInfoResponse response = ProtoOne.GetDeviceInfoResponse.parseFrom(data);
            if (response.getCode().getNumber() == 0) {
                Log.e("GoogleLocation", "下发定位模式成功");
                // The success toast appears only after a locate-now request; batch sends only log.
                if (isLocationC2)
                    ToastUtils.showShort(getString(R.string.txt_location_device_success));
            } else {
                ToastUtils.showShort(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getDownAcountSuccess(byte[] data) {
        dismissProgressDialog();
        try {
            ProtoOne.GetAccountListResponse response = ProtoOne.GetAccountListResponse.parseFrom(data);
            if (response.getCode().getNumber() == 0) {
                MyApplication.getInstance().setDownAccount(response);
                MyApplication.getInstance().setDeviceGroupInfos(response.getCarInfoList());
                groupIds.clear();
                // When the queried family differs from the login family, only the groups of the
                // matching sub-account are collected; if none matches, groupIds stays empty and
                // the device request still runs.
                if (mGetDataFamilyId != mLoginFamilyId) {
                    //查询下级账号数据
                    for (int i = 0; i < response.getNextInfoList().size(); i++) {
                        ProtoOne.AccountNextInfo info = response.getNextInfo(i);
                        if (mGetDataFamilyId == info.getAccountInf().getAccountGroupId()) {
                            for (int j = 0; j < info.getCarInfoList().size(); j++) {
                                groupIds.add(info.getCarInfo(j).getGroupId());
                            }
                            break;
                        }
                    }
                } else {
                    //查询自己的设备数据
                    for (int j = 0; j < response.getCarInfoList().size(); j++) {
                        groupIds.add(response.getCarInfoList().get(j).getGroupId());
                    }
                }
                // Chains the second step of the account login with the group ids just collected.
                getDeviceForAccountLogin();
            } else {
                ToastUtils.showShort(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private FBAllListener allListener = new FBAllListener() {
        @Override
        public void onSuccessedResponse(int code, byte[] data) {
            // Closes the progress dialog for every code, then hands 0x10 replies to the full
            // rebuild and 0x11 replies to the refresh; other codes only close the dialog.
            dismissProgressDialog();
            switch (code) {
                case 0x10:
                    getDeviceListSuccess(code, data);
                    break;
                case 0x11:
                    getDeviceListRefreshSuccess(code, data);
                    break;
            }
        }

        @Override
        public void onErrorResponse(int code, String info) {
            dismissProgressDialog();
            ToastUtils.showShort(info);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields of this fragment to the view the base class inflated.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the base class has finished destroying the view.
        unbinder.unbind();
    }

    /**
     * 更新标记
     */
    private void updateMapMarker() {
        //地图范围
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // Captures the current selection before the loop, which may swap mCardInfo for the new
        // object with the same IMEI.
        selectImei = "";
        if (mCardInfo != null)
            selectImei = mCardInfo.getImei();
        for (int i = 0; i < deviceInfoList.size(); i++) {
            ProtoOne.DeviceInfo info = deviceInfoList.get(i);
            DeviceLocationInfoBean deviceInfo = DeviceUtils.parseDeviceData(info.getLocInfo());
            // Devices with an empty location or a latitude or longitude string of exactly "0" get
            // no marker and no place in the camera bounds.
            if (TextUtils.isEmpty(info.getLocInfo()) || deviceInfo.getLat().equals("0") || deviceInfo.getLon().equals("0")) {
                //提示定位失败只显示一次
                if (isFirstGetData && deviceInfoList.size() == 1)
                    ToastUtils.showShort(getString(R.string.txt_device_location_no_data));
                continue;
            }
            //地图类型切换
            if (isMapSatellite) {
                // Satellite mode converts positions inside China; other positions, and every
                // position in normal mode, are used as parsed.
                if (GpsUtils.isChinaLocation(Double.parseDouble(deviceInfo.getLat()), Double.parseDouble(deviceInfo.getLon()))) {
                    deviceWGS84 = GpsUtils.toWGS84Point(Double.parseDouble(deviceInfo.getLat()),
                            Double.parseDouble(deviceInfo.getLon()));
                    mLatLngLocation = new LatLng(deviceWGS84[0], deviceWGS84[1]);
                } else {
                    mLatLngLocation = new LatLng(Double.parseDouble(deviceInfo.getLat()),
                            Double.parseDouble(deviceInfo.getLon()));
                }
            } else {
                mLatLngLocation = new LatLng(Double.parseDouble(deviceInfo.getLat()),
                        Double.parseDouble(deviceInfo.getLon()));
            }

            //更新当前选中的车信息
            if (!TextUtils.isEmpty(selectImei) && selectImei.equals(info.getImei())) {
                mCardInfo = info;
                MyApplication.getInstance().setCarInfo(mCardInfo);
            }


            // An existing marker is moved and given a fresh icon; a new one is anchored at its
            // bottom centre and stored under its IMEI.
            if (deviceMap.get(info.getImei()) != null) {
                deviceMap.get(info.getImei()).setPosition(mLatLngLocation);
                deviceMap.get(info.getImei()).setIcon(getMarkerIcon(info));
            } else {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(mLatLngLocation);
                markerOptions.title(info.getImei());
                markerOptions.icon(getMarkerIcon(info));
                markerOptions.anchor(0.5f, 1.0f);
                markerOptions.draggable(false);
                markerOptions.visible(true);
                Marker addMarker = mGoogleMap.addMarker(markerOptions);
                deviceMap.put(info.getImei(), addMarker);
            }

            builder.include(mLatLngLocation);
        }

        //只有一条数据点，跳转到数据位置
        if (isFirstGetData && deviceInfoList.size() == 1) {
            DeviceLocationInfoBean deviceLocationInfoBean = DeviceUtils.parseDeviceData(deviceInfoList.get(0).getLocInfo());
            if (!deviceLocationInfoBean.getLat().equals("0") && !deviceLocationInfoBean.getLon().equals("0")) {
                mCardInfo = deviceInfoList.get(0);
            }
        }

        // Cleared here, so every first-load check above runs for exactly one reply.
        isFirstGetData = false;

        if (mCardInfo != null) {
            DeviceLocationInfoBean deviceInfoBean = DeviceUtils.parseDeviceData(mCardInfo.getLocInfo());
            centerPoint = new LatLng(Double.parseDouble(deviceInfoBean.getLat()), Double.parseDouble(deviceInfoBean.getLon()));
            updateMapCenter();
            llDeviceInfo.setVisibility(View.VISIBLE);
            MyApplication.getInstance().setCarInfo(mCardInfo);
            // An expired selection returns here, before the delayed camera fit, the
            // isGetDeviceData reset and the progress dialog dismissal.
            if (verificationExpired()) {
                return;
            }
            MyApplication.getSpUtils().put("device_imei", mCardInfo.getImei());
            setDeviceDetailData();
        }


        if (isGetDeviceData) {
            // Waits 500 ms before moving the camera; more than one device fits all included
            // positions with 200 pixels of padding, otherwise zoom 16 centres on centerPoint.
            ivRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //第一次数据更新缩放至列表第一个位置
                    if (deviceInfoList.size() > 1) {
                        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
                        mZoom = mGoogleMap.getCameraPosition().zoom;
                    } else {
                        mZoom = 16;
                        updateMapCenter();
                    }
                }
            }, 500);
        }
        // Only the first load and manual refreshes move the camera this way; ticker refreshes
        // leave the user's view alone.
        isGetDeviceData = false;
        dismissProgressDialog();
    }

    /**
     * 获取自定义图
     */
    public BitmapDescriptor getMarkerIcon(ProtoOne.DeviceInfo deviceInfo) {
        // Builds a fresh view per call and turns it into a bitmap; the label is the device number,
        // or the IMEI when the number is empty.
        View view = View.inflate(getContext(), R.layout.layout_marker_item, null);
        TextView tvName = view.findViewById(R.id.tv_name);
        ImageView ivCar = view.findViewById(R.id.iv_car);

        if (deviceInfo.getNumber() == null) {
            tvName.setText(deviceInfo.getImei());
        } else {
            if (TextUtils.isEmpty(deviceInfo.getNumber())) {
                tvName.setText(deviceInfo.getImei());
            } else {
                tvName.setText(deviceInfo.getNumber());
            }
        }

        getDevState(deviceInfo.getImei(), deviceInfo, ivCar, tvName);
        return convertViewToBitmap(view);
    }

    /**
     * 把View对象转换成Bitmap对象
     */
    public static BitmapDescriptor convertViewToBitmap(View view) {
        // Measuring with UNSPECIFIED lets the view take its natural size before it is laid out and
        // drawn into the drawing cache.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return BitmapDescriptorFactory.fromBitmap(view.getDrawingCache());
    }

    /**
     * 设置图标样式
     */
    public void getDevState(String imei, ProtoOne.DeviceInfo deviceInfo, ImageView ivCar, TextView tvName) {
        // A saved choice for the IMEI selects icon variant "0" to "10" within the colour of the
        // state: 1 online, 2 static, anything else offline; a value outside that range leaves the
        // layout's default image.
        int driverStatus = 0;
        String mCarIcon = "0";
        if (iconBeans.size() != 0) {
            for (CutIconSelectBean beans : iconBeans) {
                if (beans.getImei().equals(imei)) {
                    driverStatus = 1;
                    mCarIcon = beans.getIconId();
                    break;
                }
            }

            if (driverStatus != 0) {
                if (deviceInfo.getState() == 1) {
                    //在线
                    tvName.setBackgroundResource(R.drawable.bg_108ee9_2);
                    tvName.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    switch (mCarIcon) {
                        case "0":
                            ivCar.setImageResource(R.drawable.icon_car_online);
                            break;
                        case "1":
                            ivCar.setImageResource(R.drawable.icon_car_online_1);
                            break;
                        case "2":
                            ivCar.setImageResource(R.drawable.icon_car_online_2);
                            break;
                        case "3":
                            ivCar.setImageResource(R.drawable.icon_car_online_3);
                            break;
                        case "4":
                            ivCar.setImageResource(R.drawable.icon_car_online_4);
                            break;
                        case "5":
                            ivCar.setImageResource(R.drawable.icon_car_online_5);
                            break;
                        case "6":
                            ivCar.setImageResource(R.drawable.icon_car_online_6);
                            break;
                        case "7":
                            ivCar.setImageResource(R.drawable.icon_car_online_7);
                            break;
                        case "8":
                            ivCar.setImageResource(R.drawable.icon_car_online_8);
                            break;
                        case "9":
                            ivCar.setImageResource(R.drawable.icon_car_online_9);
                            break;
                        case "10":
                            ivCar.setImageResource(R.drawable.icon_car_online_10);
                            break;
                    }
                } else if (deviceInfo.getState() == 2) {
                    //静止中
                    tvName.setBackgroundResource(R.drawable.bg_e8541e_2);
                    tvName.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    switch (mCarIcon) {
                        case "0":
                            ivCar.setImageResource(R.drawable.icon_car_sleep);
                            break;
                        case "1":
                            ivCar.setImageResource(R.drawable.icon_car_sleep_1);
                            break;
                        case "2":
                            ivCar.setImageResource(R.drawable.icon_car_sleep_2);
                            break;
                        case "3":
                            ivCar.setImageResource(R.drawable.icon_car_sleep_3);
                            break;
                        case "4":
                            ivCar.setImageResource(R.drawable.icon_car_sleep_4);
                            break;
                        case "5":
                            ivCar.setImageResource(R.drawable.icon_car_sleep_5);
                            break;
                        case "6":
                            ivCar.setImageResource(R.drawable.icon_car_sleep_6);
                            break;
                        case "7":
                            ivCar.setImageResource(R.drawable.icon_car_sleep_7);
                            break;
                        case "8":
                            ivCar.setImageResource(R.drawable.icon_car_sleep_8);
                            break;
                        case "9":
                            ivCar.setImageResource(R.drawable.icon_car_sleep_9);
                            break;
                        case "10":
                            ivCar.setImageResource(R.drawable.icon_car_sleep_10);
                            break;
                    }
                } else {
                    //离线
                    tvName.setBackgroundResource(R.drawable.bg_cccccc_2);
                    tvName.setTextColor(getResources().getColor(R.color.color_666666));
                    switch (mCarIcon) {
                        case "0":
                            ivCar.setImageResource(R.drawable.icon_car_offline);
                            break;
                        case "1":
                            ivCar.setImageResource(R.drawable.icon_car_offline_1);
                            break;
                        case "2":
                            ivCar.setImageResource(R.drawable.icon_car_offline_2);
                            break;
                        case "3":
                            ivCar.setImageResource(R.drawable.icon_car_offline_3);
                            break;
                        case "4":
                            ivCar.setImageResource(R.drawable.icon_car_offline_4);
                            break;
                        case "5":
                            ivCar.setImageResource(R.drawable.icon_car_offline_5);
                            break;
                        case "6":
                            ivCar.setImageResource(R.drawable.icon_car_offline_6);
                            break;
                        case "7":
                            ivCar.setImageResource(R.drawable.icon_car_offline_7);
                            break;
                        case "8":
                            ivCar.setImageResource(R.drawable.icon_car_offline_8);
                            break;
                        case "9":
                            ivCar.setImageResource(R.drawable.icon_car_offline_9);
                            break;
                        case "10":
                            ivCar.setImageResource(R.drawable.icon_car_offline_10);
                            break;
                    }

                    // In the saved-choice branch the heading rotation is applied only to offline
                    // devices using variants 0 to 3.
                    if (mCarIcon.equals("0") || mCarIcon.equals("1") ||
                            mCarIcon.equals("2") || mCarIcon.equals("3")) {
                        DeviceLocationInfoBean locationInfo = DeviceUtils.parseDeviceData(deviceInfo.getLocInfo());
                        ivCar.setRotation(locationInfo.getDirectionFloat());
                    }
                }

            } else {

                // No saved choice: C2 uses variant 7, M3 variant 4, other types the plain icon,
                // with the type compared ignoring case.
                if (deviceInfo.getState() == 1) {
                    //在线
                    tvName.setBackgroundResource(R.drawable.bg_108ee9_2);
                    tvName.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    if (deviceInfo.getDevType().toUpperCase().equals("C2")) {
                        ivCar.setImageResource(R.drawable.icon_car_online_7);
                    } else if (deviceInfo.getDevType().toUpperCase().equals("M3")) ivCar.setImageResource(R.drawable.icon_car_online_4);
                        else {
                        ivCar.setImageResource(R.drawable.icon_car_online);
                    }
                } else if (deviceInfo.getState() == 2) {
                    //静止中
                    tvName.setBackgroundResource(R.drawable.bg_e8541e_2);
                    tvName.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    if (deviceInfo.getDevType().toUpperCase().equals("C2"))
                        ivCar.setImageResource(R.drawable.icon_car_sleep_7);
                    else if (deviceInfo.getDevType().toUpperCase().equals("M3")) ivCar.setImageResource(R.drawable.icon_car_sleep_4);
                        else ivCar.setImageResource(R.drawable.icon_car_sleep);
                } else {
                    //离线
                    tvName.setBackgroundResource(R.drawable.bg_cccccc_2);
                    tvName.setTextColor(getResources().getColor(R.color.color_666666));
                    if (deviceInfo.getDevType().toUpperCase().equals("C2"))
                        ivCar.setImageResource(R.drawable.icon_car_offline_7);
                    else if (deviceInfo.getDevType().toUpperCase().equals("M3")) ivCar.setImageResource(R.drawable.icon_car_offline_4);
                        else ivCar.setImageResource(R.drawable.icon_car_offline);
                }

                // Every type except C2 is rotated to the heading from its location data.
                if (!deviceInfo.getDevType().toUpperCase().equals("C2")) {
                    DeviceLocationInfoBean locationInfo = DeviceUtils.parseDeviceData(deviceInfo.getLocInfo());
                    ivCar.setRotation(locationInfo.getDirectionFloat());
                }

                // A C2 or M3 device is then stored with its default variant, so the next call
                // finds it; for example an M3 is saved with "4" and then takes the saved-choice
                // branch with the same icon.
                if (deviceInfo.getDevType().toUpperCase().equals("C2")) {
                    iconBeans.add(new CutIconSelectBean(imei, "7"));
                    String iconBean = gson.toJson(iconBeans);
                    MyApplication.getSpUtils().put("icon_type", iconBean);
                }else if (deviceInfo.getDevType().toUpperCase().equals("M3")) {
                    iconBeans.add(new CutIconSelectBean(imei, "4"));
                    String iconBean = gson.toJson(iconBeans);
                    MyApplication.getSpUtils().put("icon_type", iconBean);
                }
            }

        } else {

            // Empty icon list: the same type-based defaults, rotation and saving as the no-match
            // branch above.
            if (deviceInfo.getState() == 1) {
                //在线
                tvName.setBackgroundResource(R.drawable.bg_108ee9_2);
                tvName.setTextColor(getResources().getColor(R.color.color_FFFFFF));

                if (deviceInfo.getDevType().toUpperCase().equals("C2")) {
                    ivCar.setImageResource(R.drawable.icon_car_online_7);
                } else if (deviceInfo.getDevType().toUpperCase().equals("M3")) ivCar.setImageResource(R.drawable.icon_car_online_4);
                    else ivCar.setImageResource(R.drawable.icon_car_online);
            } else if (deviceInfo.getState() == 2) {
                //静止中
                tvName.setBackgroundResource(R.drawable.bg_e8541e_2);
                tvName.setTextColor(getResources().getColor(R.color.color_FFFFFF));

                if (deviceInfo.getDevType().toUpperCase().equals("C2")) ivCar.setImageResource(R.drawable.icon_car_sleep_7);
                else if (deviceInfo.getDevType().toUpperCase().equals("M3")) ivCar.setImageResource(R.drawable.icon_car_sleep_4);
                    else ivCar.setImageResource(R.drawable.icon_car_sleep);
            } else {
                //离线
                tvName.setBackgroundResource(R.drawable.bg_cccccc_2);
                tvName.setTextColor(getResources().getColor(R.color.color_666666));

                if (deviceInfo.getDevType().toUpperCase().equals("C2")) ivCar.setImageResource(R.drawable.icon_car_offline_7);
                else if (deviceInfo.getDevType().toUpperCase().equals("M3")) ivCar.setImageResource(R.drawable.icon_car_offline_4);
                    else ivCar.setImageResource(R.drawable.icon_car_offline);
            }

            if (!deviceInfo.getDevType().toUpperCase().equals("C2")) {
                DeviceLocationInfoBean locationInfo = DeviceUtils.parseDeviceData(deviceInfo.getLocInfo());
                ivCar.setRotation(locationInfo.getDirectionFloat());
            }

            if (deviceInfo.getDevType().toUpperCase().equals("C2")) {
                iconBeans.add(new CutIconSelectBean(imei, "7"));
                String iconBean = gson.toJson(iconBeans);
                MyApplication.getSpUtils().put("icon_type", iconBean);
            }else if (deviceInfo.getDevType().toUpperCase().equals("M3")) {
                iconBeans.add(new CutIconSelectBean(imei, "4"));
                String iconBean = gson.toJson(iconBeans);
                MyApplication.getSpUtils().put("icon_type", iconBean);
            }
        }
    }

    /**
     * 设置选中设备UI
     */
    private void setDeviceDetailData() {
        // Clears the old line because the selected device, and so the start point, may have
        // changed; the line is redrawn at the end of this method.
        if (isDistance) {
            distanceLatLng.clear();
            if (polylineDistance != null) {
                polylineDistance.remove();
                polylineDistance = null;
            }
        }
        //获取经纬度信息
        DeviceLocationInfoBean deviceLocInfo = DeviceUtils.parseDeviceData(mCardInfo.getLocInfo());
        // Only C2 devices show the locate-now button.
        if (mCardInfo.getDevType().toUpperCase().equals("C2"))
            llLocationNow.setVisibility(View.VISIBLE);
        else
            llLocationNow.setVisibility(View.GONE);
        //设备名称
        if (!TextUtils.isEmpty(mCardInfo.getNumber())) {
            tvDeviceName.setText(mCardInfo.getNumber());
        } else {
            tvDeviceName.setText(mCardInfo.getImei());
        }
        //设备在线状态
        switch (mCardInfo.getState()) {
            case 0:
                //0 表示离线 1 表示在线 2 表示静止
                tvState.setText(getString(R.string.txt_device_off_line));
                tvDeviceName.setTextColor(getResources().getColor(R.color.color_AAAAAA));
                tvState.setTextColor(getResources().getColor(R.color.color_AAAAAA));
                tvStaticTime.setText(getString(R.string.txt_off_line_time) + Utils.getOfflineTime(mCardInfo));
                break;
            case 1:
                //在线设备等于使用时间
                tvState.setText(getString(R.string.txt_device_on_line));
                tvDeviceName.setTextColor(getResources().getColor(R.color.color_108EE9));
                tvState.setTextColor(getResources().getColor(R.color.color_108EE9));
                tvStaticTime.setText(getString(R.string.txt_static_time) + Utils.getParkingTime(mCardInfo));
                break;
            case 2:
                //静止设备等于静止时间
                tvState.setText(getString(R.string.txt_device_static));
                tvDeviceName.setTextColor(getResources().getColor(R.color.color_E8541E));
                tvState.setTextColor(getResources().getColor(R.color.color_E8541E));
                tvStaticTime.setText(getString(R.string.txt_static_time) + Utils.getParkingTime(mCardInfo));
                break;
        }
        //电量
        int power = deviceLocInfo.getPower();
        tvElectricQuantity.setText(power + "%");
        // Battery icon by range: 0 to 5, up to 25, up to 50, up to 75, up to 95, then above; for
        // example 30 shows the 40 icon.
        if (power <= 5) {
            ivDumpEnergy.setImageResource(R.drawable.icon_electric_quantity_0);
        } else if (power <= 25) {
            ivDumpEnergy.setImageResource(R.drawable.icon_electric_quantity_20);
        } else if (power <= 50) {
            ivDumpEnergy.setImageResource(R.drawable.icon_electric_quantity_40);
        } else if (power <= 75) {
            ivDumpEnergy.setImageResource(R.drawable.icon_electric_quantity_60);
        } else if (power <= 95) {
            ivDumpEnergy.setImageResource(R.drawable.icon_electric_quantity_80);
        } else {
            ivDumpEnergy.setImageResource(R.drawable.icon_electric_quantity_100);
        }

        //GSM信号
        if (mCardInfo.getSignalrate() <= 14) {
            tvSignal.setText(getString(R.string.txt_gsm_lower));
        } else if (mCardInfo.getSignalrate() <= 23) {
            tvSignal.setText(getString(R.string.txt_gsm_middle));
        } else {
            tvSignal.setText(getString(R.string.txt_gsm_high));
        }
        if (mCardInfo.getSignalrate() <= 6) {
            ivSignal.setImageResource(R.drawable.icon_signal_20);
        } else if (mCardInfo.getSignalrate() <= 12) {
            ivSignal.setImageResource(R.drawable.icon_signal_40);
        } else if (mCardInfo.getSignalrate() <= 18) {
            ivSignal.setImageResource(R.drawable.icon_signal_60);
        } else if (mCardInfo.getSignalrate() <= 24) {
            ivSignal.setImageResource(R.drawable.icon_signal_80);
        } else if (mCardInfo.getSignalrate() <= 31) {
            ivSignal.setImageResource(R.drawable.icon_signal_100);
        } else
            ivSignal.setImageResource(R.drawable.icon_signal_100);
        //GPS信号
        if (mCardInfo.getSignal() <= 7) {
            tvGps.setText(getString(R.string.txt_gsm_lower));
        } else if (mCardInfo.getSignal() <= 10) {
            tvGps.setText(getString(R.string.txt_gsm_middle));
        } else {
            tvGps.setText(getString(R.string.txt_gsm_high));
        }
        //类型
        if (deviceLocInfo.getType() == 0 || deviceLocInfo.getType() == 3)
            ivSignalType.setImageResource(R.drawable.icon_signal_jizan);
        else if (deviceLocInfo.getType() == 1 || deviceLocInfo.getType() == 4)
            ivSignalType.setImageResource(R.drawable.icon_signal_gps);
        else if (deviceLocInfo.getType() == 2 || deviceLocInfo.getType() == 5)
            ivSignalType.setImageResource(R.drawable.icon_signal_wifi);
        else
            ivSignalType.setImageResource(R.drawable.icon_signal_gps);
        //定位模式
        tvLocationMode.setText(DeviceUtils.setDeviceModeData(mCardInfo, getActivity()));
        //车速
        if (!TextUtils.isEmpty(deviceLocInfo.getDevspeed())) {
            // The speed string must parse as a number; an empty one shows 0.00.
            tvSpeed.setText(getString(R.string.track_speed) +
                    String.format(" %.2f km/h", Double.parseDouble(deviceLocInfo.getDevspeed())));
        } else {
            tvSpeed.setText(getString(R.string.track_speed) + "0.00km/h");
        }
        //里程
        String mileage = String.format("%.2f", Double.parseDouble(mCardInfo.getDaydistance()));
        tvTodayMileage.setText(getString(R.string.txt_today_mileage) + mileage + "km");

        //定位时间
        String comTime = mCardInfo.getComTime();

        String locationTime = deviceLocInfo.getTime();
        //C2静止时使用当前时间
        if (mCardInfo.getDevType().toUpperCase().equals("C2")) {
            // A static C2 shows the current time as its location time and one second later as its
            // communication time, for example 12:00:00 and 12:00:01.
            if (mCardInfo.getState() == 2) {
                locationTime = DateUtils.getTodayDateTime();

                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date now = format.parse(DateUtils.getTodayDateTime());
                    comTime = format.format(new Date(now.getTime() + 1 * 1000));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (mCardInfo.getDevType().toUpperCase().equals("C2")) {
            // The ACC hint shows only for a C2 whose state is not 0 and whose accele value is 0;
            // full power picks the blue text, anything else the red one.
            if (mCardInfo.getState() == 0 || mCardInfo.getAccele() != 0) {
                tvAccState.setVisibility(View.GONE);
            } else {
                tvAccState.setVisibility(View.VISIBLE);
                if (deviceLocInfo.getPower() == 100) {
                    tvAccState.setText(getString(R.string.txt_acc_hint_100));
                    tvAccState.setTextColor(getResources().getColor(R.color.color_108EE9));
                } else {
                    tvAccState.setText(getString(R.string.txt_acc_hint));
                    tvAccState.setTextColor(getResources().getColor(R.color.color_FF4044));
                }
            }
        } else
            tvAccState.setVisibility(View.GONE);

        //ACC
        boolean showAcc = FunctionType.allowFunctionWithDeivceType(
                FunctionType.AccStatus,
                mCardInfo.getDevType(),
                mCardInfo.getState(),
                mCardInfo.getMode());

        // FunctionType decides from type, state and mode whether the ACC line appears; accele 1
        // adds the shutdown text and accType 1 selects the open text.
        if (!showAcc)
            tvAcc.setVisibility(View.GONE);
        else {
            tvAcc.setVisibility(View.VISIBLE);
            mStrAccele = "";
            if (mCardInfo.getAccele() == 1)
                mStrAccele = "(" + getString(R.string.txt_shutdown_power) + ")";
            if (mCardInfo.getAccType() == 1)
                tvAcc.setText(getString(R.string.txt_acc_open) + mStrAccele);
            else
                tvAcc.setText(getString(R.string.txt_acc_close) + mStrAccele);
        }


        // Both times are passed through Utils.chinaTimeZoneToLocal before display.
        tvCommunicationTime.setText(getString(R.string.txt_communication_time) +
                Utils.chinaTimeZoneToLocal(comTime));
        tvLocationTime.setText(getString(R.string.txt_location_time) + Utils.chinaTimeZoneToLocal(locationTime));
        deviceAddress = deviceLocInfo.getAddr();
        String addr = deviceLocInfo.getAddr();
        // Only the part before the first "@" is checked, with dots, commas, minus signs and spaces
        // removed.
        if (addr.contains("@")) {
            addr = addr.split("@")[0];
        }

        String replaceAll = addr.replace(".", "")
                .replace(",", "")
                .replace("-", "")
                .replace(" ", "");

        //判断字符串是不是数字
        Pattern pattern = Pattern.compile("[0-9]*");
        // Text that is not all digits, or an address with fewer than two comma parts, is shown as
        // it is; "120.5,30.25" becomes 12053025 and is treated as longitude then latitude, while
        // an empty address matches the pattern but has one part and shows as empty.
        if (!pattern.matcher(replaceAll).matches() || deviceLocInfo.getAddr().split(",").length < 2) {
            tvAddress.setText(getString(R.string.txt_address) + deviceLocInfo.getAddr());
        } else {
            String[] location = deviceLocInfo.getAddr().split(",");
            com.baidu.mapapi.model.LatLng latLng = new com.baidu.mapapi.model.LatLng(Double.parseDouble(location[1]),
                    Double.parseDouble(location[0]));
            // Points inside the polygon held by MyApplication are resolved by the AMap reverse
            // geocoder within 500 m, using the location's own latitude and longitude; the label is
            // filled later by aMaplistener.
            boolean inOrOutOfChina = SpatialRelationUtil.isPolygonContainsPoint(MyApplication.getInstance().getBaiduListPoint(), latLng);
            if (inOrOutOfChina) {
                LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(deviceLocInfo.getLat()), Double.parseDouble(deviceLocInfo.getLon()));
                query = new RegeocodeQuery(latLonPoint, 500f, GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);
            } else {
                //中国以外的位置用系统Geocoder解析地址
                String showAddress = "";
                try {
                    // Elsewhere the Android Geocoder returns up to one English result, whose first
                    // three address lines are joined by commas; no result leaves an empty address,
                    // and an exception falls back to the raw string.
                    Geocoder ge = new Geocoder(getContext(), Locale.ENGLISH);
                    List<Address> addList = ge.getFromLocation(Double.parseDouble(location[1]), Double.parseDouble(location[0]), 1);
                    if (addList != null && addList.size() > 0) {
                        Address add = addList.get(0);
                        String address = "";
                        if (add.getMaxAddressLineIndex() >= 0) {
                            address += add.getAddressLine(0);
                        }
                        if (add.getMaxAddressLineIndex() >= 1) {
                            if (!"".equals(address))
                                address += ",";
                            address += add.getAddressLine(1);
                        }
                        if (add.getMaxAddressLineIndex() >= 2) {
                            if (!"".equals(address))
                                address += ",";
                            address += add.getAddressLine(2);
                        }
                        showAddress = address;
                    }
                } catch (Exception e) {
                    showAddress = deviceLocInfo.getAddr();
                    e.printStackTrace();
                }
                tvAddress.setText(getString(R.string.txt_address) + showAddress);
            }

        }
        // Redraws the distance line for the newly shown device, since the old one was removed at
        // the top.
        if (isDistance) {
            isDistance = true;
            onPolylineDistance();
        }
    }

    /**
     * 地址解析回调
     */
    private GeocodeSearch.OnGeocodeSearchListener aMaplistener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

            // A missing or empty formatted address falls back to the raw address kept in
            // deviceAddress.
            if (result != null && result.getRegeocodeAddress() != null
                    && !TextUtils.isEmpty(result.getRegeocodeAddress().getFormatAddress())) {
                // Parentheses and the literal text "null" are removed from the formatted address.
                String mAddress = result.getRegeocodeAddress().getFormatAddress().replace("(", "").replace(")", "").replace("null", "");
                if (result.getRegeocodeAddress().getRoads() != null && result.getRegeocodeAddress().getRoads().size() > 0) {
                    RegeocodeRoad regeocodeRoad = result.getRegeocodeAddress().getRoads().get(0);
                    // The first road adds name, direction and whole meters, so 35.7 m shows as 35;
                    // without roads the first POI adds its snippet, or its direction and distance
                    // when the snippet is empty.
                    int distance = (int) regeocodeRoad.getDistance();
                    mAddress = mAddress + "，" + regeocodeRoad.getName() + regeocodeRoad.getDirection() + distance + GoogleLocationFragmentImpl.this.getString(R.string.txt_meter);
                } else if (result.getRegeocodeAddress().getPois().size() > 0) {
                    PoiItem poiItem = result.getRegeocodeAddress().getPois().get(0);
                    if (!TextUtils.isEmpty(poiItem.getSnippet())) {
                        mAddress = mAddress + "，" + poiItem.getSnippet();
                    } else
                        mAddress = mAddress + poiItem.getDirection() + poiItem.getDistance() + GoogleLocationFragmentImpl.this.getString(R.string.txt_meter);
                }
                tvAddress.setText(GoogleLocationFragmentImpl.this.getString(R.string.txt_address) + mAddress);
            } else {
                tvAddress.setText(GoogleLocationFragmentImpl.this.getString(R.string.txt_address) + deviceAddress);
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            // Forward geocoding is never requested here, so this only restores the raw address.
            tvAddress.setText(GoogleLocationFragmentImpl.this.getString(R.string.txt_address) + deviceAddress);
        }
    };

    /**
     * 轮询获取数据
     */
    private Handler handler = new Handler() {
        // Called once a second. mCountDown runs down from mCountDownTime (10), so the device list
        // is refreshed every 10 seconds. Each refresh adds 1 to mCallTheRollCount.
        // submitCallTheRollMode only sends once the counter reaches 3, and then resets it to 0.
        // That gives one location-mode send every third refresh, which is 30 seconds.
        // onSwitchMapType sets mCountDown to 0, so the next tick goes to -1 and refreshes at once.
        public void handleMessage(Message msg) {
            mCountDown--;
            if (mCountDown <= 0) {
                //全部刷新
                mCountDown = mCountDownTime;
                // Refreshes only when the app-wide device list has entries, but the mode counter
                // advances at every expiry either way.
                if (MyApplication.getInstance().getDeviceInfoList() != null && MyApplication.getInstance().getDeviceInfoList().size() != 0)
                    getDeviceListRefresh();
                //定位模式
                mCallTheRollCount++;
                if (mCallTheRollCount >= 2)
                    submitCallTheRollMode();

                // After an expiry the label shows the fresh 10 seconds; each branch re-posts so
                // the chain continues until it is removed.
                tvRefreshTime.setText(mCountDown + "S");
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                tvRefreshTime.setText(mCountDown + "S");
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };
    /**
     * 轮询获取数据(60秒)
     */
    private Handler handlerLocation = new Handler() {
        public void handleMessage(Message msg) {
            // The counter keeps its value while the chain is stopped, so resuming continues the
            // interval; starting from 60, the immediate first tick makes the first read come about
            // 59 seconds later.
            mLocationTime--;
            if (mLocationTime <= 0) {
                mLocationTime = mLocationDownTime;
                // Re-reads the phone position and moves or creates its marker with the current map
                // type's conversion.
                isFirstLocation = false;
                getLocation();
                handlerLocation.sendEmptyMessageDelayed(1, 1000);
            } else {
                handlerLocation.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * 自定义InfoWindows
     */
    class MapInfoWindow {
        /**
         * Holder for the single info-window view and its label, shared by every marker.
         */
        public View viewInfoWindows;
        public TextView tvName;
    }
}
