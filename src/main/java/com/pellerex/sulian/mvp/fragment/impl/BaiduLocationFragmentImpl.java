/*
 * Shows the account's tracked devices as markers on a map, with a detail panel for the selected
 * device, and keeps that data fresh. Loading starts in onLoginType: a main account downloads its
 * account tree, collects group IDs and then fetches every group's devices, while any other login
 * asks for its own IMEI; both responses end in updateMapMarker, which places markers, keeps the
 * selection and fits the camera. A one-second Handler loop counts down from 10, re-fetches the
 * devices by IMEI on each cycle and every third cycle may send a mode command to the selected
 * device. A location client supplies the user's position, which feeds a 300 m rule that picks the
 * marker and centering point for some location types, and the distance line. Selection lives in
 * mCardInfo and is mirrored to MyApplication; marker clicks, map clicks, the device-list screen
 * and expiry checks all change it.
 */
package com.pellerex.sulian.mvp.fragment.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.activity.BaiduPanoramaActivity;
import com.pellerex.sulian.mvp.activity.DeviceDetailActivity;
import com.pellerex.sulian.mvp.activity.DeviceListActivity;
import com.pellerex.sulian.mvp.activity.HistoryTrackBaiduActivity;
import com.pellerex.sulian.mvp.activity.NavigationActivity;
import com.pellerex.sulian.mvp.activity.PayWebViewActivity;
import com.pellerex.sulian.mvp.factory.presenterfactory.BaiduLocationPresenterFactory;
import com.pellerex.sulian.mvp.fragment.AbstractBaiduLocationFragment;
import com.pellerex.sulian.mvp.model.bean.AlertBean;
import com.pellerex.sulian.mvp.model.bean.CutIconSelectBean;
import com.pellerex.sulian.mvp.model.bean.DeviceLocationInfoBean;
import com.pellerex.sulian.mvp.presenter.BaiduLocationPresenter;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.BitmapHelperBaidu;
import com.pellerex.sulian.utils.DateUtils;
import com.pellerex.sulian.utils.DevInfoMethod;
import com.pellerex.sulian.utils.DeviceUtils;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.FunctionType;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.weiget.AlertAppDialog;
import com.pellerex.sulian.weiget.AlertToRechargePlatformDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Map screen fragment for the account's devices. It listens for marker clicks and for map camera
 * changes; camera changes feed zoom and centerPoint so recentering keeps what the user last set.
 */
public class BaiduLocationFragmentImpl extends AbstractBaiduLocationFragment<BaiduLocationPresenter> implements BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener {

    /**
     * The view fields below are bound by ButterKnife in onCreateView and released in
     * onDestroyView, so they may only be used between those two calls.
     */
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.tv_refresh_time)
    TextView tvRefreshTime;
    @BindView(R.id.ll_location_now)
    LinearLayout llLocationNow;
    @BindView(R.id.iv_distance)
    ImageView ivDistance;
    @BindView(R.id.iv_device_list)
    ImageView ivDeviceList;
    @BindView(R.id.ll_device_detail)
    LinearLayout llDeviceDetail;
    @BindView(R.id.ll_navigation)
    LinearLayout llNavigation;
    @BindView(R.id.ll_track)
    LinearLayout llTrack;
    @BindView(R.id.iv_panorama)
    ImageView ivPanorama;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_static_time)
    TextView tvStaticTime;
    @BindView(R.id.tv_electric_quantity)
    TextView tvElectricQuantity;
    @BindView(R.id.iv_dump_energy)
    ImageView ivDumpEnergy;
    @BindView(R.id.iv_signal)
    ImageView ivSignal;
    @BindView(R.id.tv_signal)
    TextView tvSignal;
    @BindView(R.id.iv_signal_type)
    ImageView ivSignalType;
    @BindView(R.id.tv_gps)
    TextView tvGps;
    @BindView(R.id.tv_acc)
    TextView tvAcc;
    @BindView(R.id.tv_acc_state)
    TextView tvAccState;
    @BindView(R.id.tv_location_mode)
    TextView tvLocationMode;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_today_mileage)
    TextView tvTodayMileage;
    @BindView(R.id.tv_communication_time)
    TextView tvCommunicationTime;
    @BindView(R.id.tv_location_time)
    TextView tvLocationTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.iv_road_condition)
    ImageView ivRoadCondition;
    @BindView(R.id.iv_check_map)
    ImageView ivCheckMap;
    @BindView(R.id.iv_user_location)
    ImageView ivUserLocation;
    @BindView(R.id.iv_device_location)
    ImageView ivDeviceLocation;
    @BindView(R.id.ll_device_info)
    LinearLayout llDeviceInfo;
    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it.
     */
    Unbinder unbinder;
    /**
     * Reverse-geocoding client created in initData; its results arrive in aMaplistener, which
     * writes tvAddress.
     */
    private GeocodeSearch geocoderSearch;
    /**
     * The most recent reverse-geocode query, rebuilt in setDeviceDetailData each time a numeric
     * address needs resolving.
     */
    private RegeocodeQuery query;
    /**
     * Fill and stroke colors passed to MyLocationConfiguration for the accuracy circle drawn
     * around the user's position.
     */
    private static final int accuracyCircleFillColor = 0xFF00FF;
    private static final int accuracyCircleStrokeColor = 0xFF00FF;
    /**
     * Handle to the red distance line on the map. It is non-null only while a line is drawn; every
     * path that removes the line also sets it back to null.
     */
    private Overlay polylineDistance = null;
    /**
     * Holds exactly the two endpoints, device then user, of the line drawn by onPolylineDistance.
     */
    private List<LatLng> distanceLatLng;
    /**
     * Zoom level shared by updateMapCenter, onMapStatusChangeFinish and the marker camera fit;
     * starts at 16 and follows the user's pinches afterwards.
     */
    private float zoom = 16;
    /**
     * Target of updateMapCenter. Starts at a fixed default and is replaced by device selection,
     * the user's position or the last camera position after a drag.
     */
    private LatLng centerPoint = new LatLng(39.90923, 116.397428);
    /**
     * User position from MyLocationListener. Both stay 0.0 until the first successful fix, and
     * several rules treat 0 as "user position unknown".
     */
    private double mLatitude = 0.0;
    private double mLongitude = 0.0;
    private boolean isFirstLocation = true;
    /**
     * Suffix appended to the ACC text; it is rebuilt from scratch in setDeviceDetailData every
     * time.
     */
    private String mStrAccele = "";//acc断电状态后缀
    /**
     * Per-IMEI marker icon choices loaded from preference "icon_type" by addIconData; getDevState
     * appends entries for C2 and M3 devices and writes the whole list back.
     */
    private List<CutIconSelectBean> iconBeans;
    private BitmapHelperBaidu bitmapHelper;
    /**
     * True until the first device list has been processed. It gates the "no device" and "no
     * location" toasts and the automatic selection of a lone device.
     */
    private boolean isFirstGetData = true;
    /**
     * True at start-up and after a manual refresh. When set, updateMapMarker fits the camera to
     * the markers; it is cleared after each marker update, so timed refreshes leave the camera
     * alone.
     */
    private boolean isGetDeviceData = true;
    /**
     * Read from preference "intent_login". When it is 1, the first successful device list triggers
     * submitCallTheRollModeList once, and the value is reset to 0 here and in preferences.
     */
    private int mIntentType = 0;
    /**
     * Device list currently drawn. Each successful response replaces its contents and publishes it
     * through MyApplication.setDeviceInfoList.
     */
    private List<ProtoOne.DeviceInfo> deviceInfoList;
    private List<ProtoOne.GroupDeviceInfo> groupCarList;
    /**
     * Selected device, or null when nothing is selected. Most paths that change it also call
     * MyApplication.setCarInfo so other screens see the same selection.
     */
    private ProtoOne.DeviceInfo mCardInfo;
    /**
     * Counts completed 10 s countdown cycles; at 3 submitCallTheRollMode may send a command and
     * resets it to 0.
     */
    private int mCallTheRollCount = 0;
    /**
     * Working value holding the marker position computed for the current device in
     * updateMapMarker.
     */
    private LatLng mLatLngLocation;
    /**
     * IMEI to Marker map. It lets a refresh move and restyle existing markers instead of adding
     * duplicates, and it is cleared whenever mBaiduMap.clear removes all overlays.
     */
    private HashMap<String, Marker> deviceMap;
    /**
     * Scratch pair of points, device then user, used only to measure the 300 m rule; several
     * methods clear and refill it.
     */
    private List<LatLng> distanceLatLngList;
    private List<Long> groupIds;                    // 要请求设备数据的群ID
    private double mDistance = 0.0;//2个点的真实距离
    private double mDistanceNum = 300.0;//只判断300米内的距离点
    /**
     * Whether distance mode is on. When true, setDeviceDetailData redraws the line after each
     * detail update; map clicks and empty marker titles switch it off.
     */
    private boolean isDistance = false;
    private boolean isSwitchMapType = false;//切换 普通 卫星 地图
    private boolean isSwitchMapTraffic = false;//切换 拥堵 路况
    private double mPolylineDistance = 0.0;//绘制时的距离
    private String deviceAddress;
    /**
     * Both family IDs are set from AllRequestData.getFamilyid in initData. When they are equal,
     * getDownAcountSuccess requests every top-level group; otherwise it requests only the groups
     * of the matching sub-account.
     */
    private long mLoginFamilyId;
    private long mGetDataFamilyId;
    private Gson gson;
    /**
     * Length of one refresh cycle in ticks of the one-second Handler loop; mCountDown is reset to
     * it.
     */
    private int mCountDownTime = 10;
    private int mCountDown = 10;//倒计时时间
    /**
     * IMEIs sent in the per-IMEI device request; cleared and refilled before each request.
     */
    private List<String> mImeis;
    /**
     * allRequest carries the per-IMEI request (listener id 17) and allB3Request the group request
     * (listener id 16). Each is cancelled before being replaced so a late answer cannot overwrite
     * newer data.
     */
    private AllRequest allRequest = null;
    private AllRequest allB3Request = null;

    /**
     * Map controller taken from mapView in initData; many methods use it without a null check, so
     * they rely on initData having run.
     */
    private BaiduMap mBaiduMap;
    /**
     * 定位图层显示模式
     */
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private AlertToRechargePlatformDialog alertToRechargePlatformDialog;//平台充值提示窗口
    private static final int INTENT_LIST = 10; // 页面请求码
    /**
     * IMEI of the selection captured at the start of updateMapMarker, so the matching device
     * object in the new list can replace the old mCardInfo.
     */
    private String selectImei;
    /**
     * Set only by onLocationC2Now and cleared whenever a mode submission starts;
     * submitCallTheRollModeSuccess shows its success toast only while it is true.
     */
    private boolean isLocationC2 = false;
    private LocationClient mLocationClient;

    /**
     * Time of the last accepted manual refresh, used by onRefreshDeviceList for its 3 s throttle.
     */
    private long mRefreshSystemTime;

    private boolean isMapActivity = true;//地图页面是否是界面初始状态

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_map_baidu;
    }

    @Override
    protected BaiduLocationPresenter createPresenter() {
        return new BaiduLocationPresenterFactory(getContext(), this).create();
    }

    /**
     * Builds state in dependency order: collections, gson and bitmapHelper first, then the map and
     * its listeners, then the first camera move, location layer, saved icons and finally the
     * network load.
     */
    @Override
    protected void initData() {
        // A missing preference yields 0, so the one-shot mode submission after the first list only
        // happens when this was stored as 1.
        mIntentType = MyApplication.getSpUtils().getInt("intent_login", 0);
        groupCarList = new ArrayList<>();
        deviceInfoList = new ArrayList<>();
        deviceMap = new HashMap<>();
        distanceLatLngList = new ArrayList<>();
        iconBeans = new ArrayList<>();
        distanceLatLng = new ArrayList<>();
        groupIds = new ArrayList<>();
        mImeis = new ArrayList<>();
        gson = new Gson();
        bitmapHelper = new BitmapHelperBaidu(getContext());
        llLocationNow.setVisibility(View.GONE);
        // Long.parseLong throws NumberFormatException if the stored family ID is not numeric, so
        // this line requires AllRequestData to hold a valid number.
        mLoginFamilyId = mGetDataFamilyId = Long.parseLong(AllRequestData.getFamilyid());
        geocoderSearch = new GeocodeSearch(getContext());
        // The listener is set before any query can be issued; setDeviceDetailData sends queries
        // and only aMaplistener writes the result.
        geocoderSearch.setOnGeocodeSearchListener(aMaplistener);

        // mapView must already be bound here, since getMap is called on it directly.
        mBaiduMap = mapView.getMap();
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(listener);
        mBaiduMap.setOnMapStatusChangeListener(this);
        // Moves the camera to the default centerPoint at zoom 16 before any data or fix arrives.
        updateMapCenter();
        // Must run after bitmapHelper is created, because the location layer's icon is taken from
        // it.
        onBaiduMapShow();
        // Needs gson from above; the icons have to be loaded before the first list so getDevState
        // sees saved choices.
        addIconData();
        onLoginType();
    }

    /**
     * 判断帐号登录的是主账号还是子帐号
     */
    private void onLoginType() {
        if (allRequest != null) {
            allRequest.cancelRequest();
        }
        if (allB3Request != null) {
            allB3Request.cancelRequest();
        }
        mCountDown = mCountDownTime;
        if (AllRequestData.getLoginAccountType() == 1) {
            getDownAcount();//主账号下载账号和设备
        } else {
            getDeviceForImeiLogin();
        }
    }

    /**
     * 获取数据库保存的小车图标
     */
    private void addIconData() {
        // Cleared first so calling this again does not duplicate entries.
        iconBeans.clear();
        String strIcons = MyApplication.getSpUtils().getString("icon_type");
        if (!TextUtils.isEmpty(strIcons)) {
            try {
                // If the stored JSON cannot be parsed, the exception is printed and iconBeans
                // stays empty, so every device falls back to the default icons in getDevState.
                iconBeans.addAll(gson.fromJson(strIcons, new TypeToken<List<CutIconSelectBean>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 初始化百度
     */
    private void onBaiduMapShow() {
        // Without a map there is no layer to configure and no client is created; onResume, onPause
        // and onDestroyView all call mLocationClient directly, so this path leaves them without a
        // client.
        if (mBaiduMap == null) {
            return;
        }
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocationClient = new LocationClient(getActivity());
        // Requests GPS, gcj02 coordinates, a 10 s scan interval and address text. The client is
        // only configured here; onResume starts it.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        //设置百度地图接口返回的坐标类型，默认国测局加密坐标系 （高德国测局加密）
        option.setCoorType("gcj02");
        //可选，设置发起定位请求的间隔，int类型，单位ms（10秒）
        option.setScanSpan(10000);
        // 地址位置
        option.setIsNeedAddress(true);
        //设置是否需要位置描述
        option.setIsNeedLocationDescribe(true);
        // The layer icon is sized from the zoom at the time of this call, which is 16 at start-up;
        // later zoom changes do not rebuild this configuration.
        mLocationClient.setLocOption(option);

        //定位按钮的图片文件是否需要根据地图等级变化
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                mCurrentMode, false, bitmapHelper.getBitmapZoomUserLevel(zoom),
                accuracyCircleFillColor, accuracyCircleStrokeColor);
        mBaiduMap.setMyLocationConfiguration(configuration);

        // Registered once; the listener stops the client after the first non-zero fix, and each
        // onResume restarts it.
        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
    }

    /**
     * Restarts the map view and the location client on every resume. When the fragment is the
     * visible page, one immediate tick starts the countdown loop and the mode list may be sent;
     * otherwise pending ticks and both requests are cancelled.
     */
    @Override
    public void onResume() {
        mapView.onResume();
        mLocationClient.start();
        if (getUserVisibleHint()) {
            if (mapView != null) {
                handler.sendEmptyMessage(1);
                onSubmitCallTheRollMode();
            }
        } else {
            handler.removeCallbacksAndMessages(null);
            if (allRequest != null) {
                allRequest.cancelRequest();
            }
            if (allB3Request != null) {
                allB3Request.cancelRequest();
            }
        }
        super.onResume();
    }

    /**
     * Called when a pager shows or hides this page. Showing starts ticking and the mode
     * submission; the mapView check keeps this from running before the view exists. Hiding stops
     * the loop and cancels both network requests.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && mapView != null) {
            handler.sendEmptyMessage(1);
            onSubmitCallTheRollMode();
        } else {
            handler.removeCallbacksAndMessages(null);
            if (allRequest != null) {
                allRequest.cancelRequest();
            }
            if (allB3Request != null) {
                allB3Request.cancelRequest();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Reads the stored "activity_status" flag. When it is false, this visit skips the mode
     * submission; the flag is then set back to true, so only the next visit sends it. Sending also
     * restarts the three-cycle count.
     */
    private void onSubmitCallTheRollMode() {
        isMapActivity = MyApplication.getSpUtils().getBoolean("activity_status");
        if (isMapActivity) {
            mCallTheRollCount = 0;
            submitCallTheRollModeList();
        }
        MyApplication.getSpUtils().put("activity_status", true);
    }

    /**
     * 主账号下载列表
     */
    private void getDownAcount() {
        if (!Utils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        showProgressDialog();
        getPresenter().getDownAcount();
    }

    /**
     * 下载地图设备列表信息
     */
    private void getDeviceList() {
        // Loads the devices of every group in groupIds, which getDownAcountSuccess fills just
        // before calling this. Listener id 16 sends the answer to getDeviceListSuccess.
        Log.e("kang", "请求了数据 - B3");
        if (!Utils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        showProgressDialog();
        if (allB3Request != null) {
            allB3Request.cancelRequest();
        }
        allB3Request = new AllRequest();
        allB3Request.setAllListener(16, fbAllListener);
        allB3Request.requestWithPackage2(AllRequestData.getDownLoadCarInfo(groupIds));
    }

    /**
     * 子帐号下载map列表信息
     */
    private void getDeviceForImeiLogin() {
        // For a non-main login the stored account string is used as the device IMEI, so exactly
        // one IMEI is requested. Listener id 17 sends the answer to getDeviceListRefreshSuccess.
        if (!Utils.isNetworkAvailable(getContext())) {
            com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.network_hints));
            return;
        }
        // 登录帐号即设备IMEI
        mImeis.clear();
        mImeis.add(MyApplication.getSpUtils().getString("account"));
        showProgressDialog();
        if (allRequest != null) {
            allRequest.cancelRequest();
        }
        allRequest = new AllRequest();
        allRequest.setAllListener(17, fbAllListener);
        allRequest.requestWithPackage2(AllRequestData.getCardDataSync(mImeis));
    }

    /**
     * 刷新地图设备列表信息
     */
    private void getDeviceListRefresh() {
        // Silent periodic refresh driven by the Handler; it shows no progress dialog. IMEIs come
        // from DevInfoMethod.getImeis, and when that list is empty no request is sent and
        // allRequest keeps its cancelled instance.
        Log.e("kang", "请求了数据 - B4");
        if (!Utils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        if (allRequest != null) {
            allRequest.cancelRequest();
        }
        mImeis.clear();
        mImeis.addAll(DevInfoMethod.getImeis());
        if (mImeis.size() != 0) {
            allRequest = new AllRequest();
            allRequest.setAllListener(17, fbAllListener);
            allRequest.requestWithPackage2(AllRequestData.getCardDataSync(mImeis));
        }
    }

    /**
     * 下发定位模式给某些设备
     */
    private void submitCallTheRollModeList() {
        // Sends the mode command for every device in the shared list that is in mode 8, is not a
        // C2 (compared case-insensitively) and is not in state 0. For example, devices in mode 8
        // with types "c2" and "M3", both online, yield just the M3's IMEI; no request goes out
        // when nothing matches.
        if (!Utils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        // Cleared so the success callback shows no toast for this background command.
        isLocationC2 = false;
        if (MyApplication.getInstance().getDeviceInfoList() != null) {
            List<String> strImeis = new ArrayList<>();
            for (int i = 0; i < MyApplication.getInstance().getDeviceInfoList().size(); i++) {
                ProtoOne.DeviceInfo deviceInfo = MyApplication.getInstance().getDeviceInfoList().get(i);
                if (deviceInfo.getMode() == 8 && !deviceInfo.getDevType().toUpperCase().equals("C2") && deviceInfo.getState() != 0) {
                    strImeis.add(deviceInfo.getImei());
                }
            }
            if (strImeis.size() > 0) {
                getPresenter().submitCallTheRollModeList(strImeis);
            }
        }
    }

    /**
     * 下发定位模式
     */
    private void submitCallTheRollMode() {
        if (!Utils.isNetworkAvailable(getContext())) {
            mCallTheRollCount = 0;
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        isLocationC2 = false;
        // mCallTheRollCount is advanced by the countdown handler. It is reset here whether or not
        // the command is sent, and also when the network is unavailable.
        if (mCallTheRollCount >= 3) {//刷新三次后下发定位模式
            // Same filter as submitCallTheRollModeList, applied only to the selected device; when
            // it fails nothing is sent, but the counter below still resets.
            if (mCardInfo != null && mCardInfo.getMode() == 8 && mCardInfo.getState() != 0 && !mCardInfo.getDevType().toUpperCase().equals("C2")) {
                getPresenter().submitCallTheRollMode(mCardInfo.getImei());
            }
            mCallTheRollCount = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Single click entry for the map controls. Clicks proceed only when Utils.isButtonQuickClick
     * returns true for the current time. The traffic, map-type and distance buttons flip their
     * flag first and then apply it.
     */
    @OnClick({R.id.iv_refresh, R.id.ll_location_now, R.id.iv_road_condition, R.id.iv_distance, R.id.iv_device_list,
            R.id.ll_device_detail, R.id.ll_navigation, R.id.ll_track, R.id.iv_panorama,
            R.id.iv_check_map, R.id.iv_user_location, R.id.iv_device_location,})
    public void onViewClicked(View view) {
        if (Utils.isButtonQuickClick(System.currentTimeMillis())) {
            switch (view.getId()) {
                case R.id.iv_device_list:
                    startActivityForResult(new Intent(getActivity(), DeviceListActivity.class), INTENT_LIST);
                    break;
                case R.id.iv_refresh:
                    onRefreshDeviceList();
                    break;
                case R.id.ll_location_now:
                    onLocationC2Now();
                    break;
                case R.id.iv_road_condition:
                    isSwitchMapTraffic = !isSwitchMapTraffic;
                    onSwitchMapTraffic();
                    break;
                case R.id.iv_check_map:

                    isSwitchMapType = !isSwitchMapType;
                    onSwitchMapType();
                    break;
                case R.id.iv_user_location:
                    onCenterUserOrDevice(2);
                    break;
                case R.id.iv_device_location:
                    onCenterUserOrDevice(1);
                    break;
                case R.id.ll_device_detail:
                    onDeviceDetailInfo();
                    break;
                case R.id.ll_navigation:
                    onDeviceNavigation();
                    break;
                case R.id.ll_track:
                    onHistoricalTrack();
                    break;
                case R.id.iv_panorama:
                    onSeePanorama();
                    break;
                case R.id.iv_distance:
                    // Distance mode needs a selected device because the line starts at its
                    // location; without one the flag is not flipped.
                    if (mCardInfo != null) {
                        isDistance = !isDistance;
                        onPolylineDistance();
                    } else {
                        ToastUtils.show(getString(R.string.txt_please_device_two));
                    }
                    break;
            }
        }
    }

    /**
     * Handles the device-list screen result. The "type" extra controls what happens: 0 selects the
     * returned IMEI, 2 only reloads, and any other value does both. The selection is cleared
     * first, so an IMEI that is not in deviceInfoList leaves no device selected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == INTENT_LIST) {
                int type = data.getIntExtra("type", 0);
                if (type != 2) {
                    String imei = data.getStringExtra("imei");
                    llDeviceInfo.setVisibility(View.VISIBLE);
                    mCardInfo = null;
                    MyApplication.getInstance().setCarInfo(mCardInfo);
                    for (ProtoOne.DeviceInfo deviceInfo : deviceInfoList) {
                        if (imei.equals(deviceInfo.getImei())) {
                            mCardInfo = deviceInfo;
                            MyApplication.getInstance().setCarInfo(mCardInfo);
                            // The panel is rendered as soon as the match is found; centering
                            // happens afterwards only if a match exists.
                            setDeviceDetailData();
                            break;
                        }
                    }
                    if (mCardInfo != null) {
                        onSelectDeviceLat();
                    }
                }
                if (type != 0) {
                    onRefreshDeviceList();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 列表选中车,并定位车位置
     */
    private void onSelectDeviceLat() {
        // Centers the map on the selected device. For location types 0 and 3 it compares the
        // device with the user: if the device is more than 300 m away it centers on the device,
        // otherwise on the user, e.g. 450 m centers on the device and 120 m on the user. A
        // coordinate string of "0" skips the comparison and uses the parsed device coordinate, and
        // other types always use it.
        distanceLatLngList.clear();
        DeviceLocationInfoBean deviceLocationInfoBean = DeviceUtils.parseDeviceData(mCardInfo.getLocInfo());

        if (deviceLocationInfoBean.getType() == 0 || deviceLocationInfoBean.getType() == 3) {//基站和分段定位
            if (deviceLocationInfoBean.getLat().equals("0") || deviceLocationInfoBean.getLon().equals("0")) {
                centerPoint = new LatLng(Double.parseDouble(deviceLocationInfoBean.getLat()), Double.parseDouble(deviceLocationInfoBean.getLon()));
            } else {
                LatLng latLng = new LatLng(Double.parseDouble(deviceLocationInfoBean.getLat()), Double.parseDouble(deviceLocationInfoBean.getLon()));
                distanceLatLngList.add(latLng);
                // The user position here may still be 0.0,0.0 if no fix has arrived yet; the
                // distance is then measured to that point.
                distanceLatLngList.add(new LatLng(mLatitude, mLongitude));
                mDistance = DistanceUtil.getDistance(distanceLatLngList.get(0), distanceLatLngList.get(1));
                if (mDistance > mDistanceNum) {
                    centerPoint = latLng;
                } else {
                    centerPoint = new LatLng(mLatitude, mLongitude);
                }
            }
        } else {
            centerPoint = new LatLng(Double.parseDouble(deviceLocationInfoBean.getLat()), Double.parseDouble(deviceLocationInfoBean.getLon()));
        }
        updateMapCenter();
    }

    /**
     * 实时定位C2设备
     */
    private void onLocationC2Now() {
        // Entry for the immediate-location button, which setDeviceDetailData shows only for C2
        // devices. State 0 is refused; otherwise isLocationC2 is set before the dialog and stays
        // set if the user cancels, until the next mode submission clears it.
        if (mCardInfo == null) {
            ToastUtils.show(getString(R.string.txt_please_device_two));
            return;
        }
        if (mCardInfo.getState() == 0) {
            ToastUtils.show(getString(R.string.txt_location_off_line_hint));
            return;
        }
        isLocationC2 = true;
        final AlertBean alertBean = new AlertBean();
        alertBean.setType(0);
        alertBean.setAlert(getString(R.string.txt_location_device_now));
        AlertAppDialog dialog = new AlertAppDialog();
        dialog.show(getFragmentManager(), alertBean, new AlertAppDialog.onAlertDialogChange() {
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
     * Only state 1 sends a real request. Any other state just waits 1 s, dismisses the dialog,
     * shows the success toast and re-renders the panel, where a C2 in state 2 gets the current
     * time as its location time.
     */
    private void submitLocationC2Now() {
        if (!Utils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        showProgressDialog();
        if (mCardInfo.getState() == 1) {
            getPresenter().submitLocationC2Now(mCardInfo.getImei());
        } else {
            llLocationNow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    ToastUtils.show(getString(R.string.txt_location_device_success));
                    setDeviceDetailData();
                }
            }, 1000);
        }
    }

    /**
     * 设备详情
     */
    private void onDeviceDetailInfo() {
        // Hands the selected device, which may be null, to the detail screen through MyApplication
        // before starting it.
        MyApplication.getInstance().setCarInfoDetail(mCardInfo);
        startActivity(new Intent(getContext(), DeviceDetailActivity.class));
    }

    /**
     * 设备导航
     */
    private void onDeviceNavigation() {
        startActivity(new Intent(getContext(), NavigationActivity.class));
    }

    /**
     * 查看全景地图
     */
    private void onSeePanorama() {
        // Requires a selected device; the activity is started without extras.
        if (mCardInfo == null) {
            ToastUtils.show(getString(R.string.txt_please_device_two));
            return;
        }
        startActivity(new Intent(getActivity(), BaiduPanoramaActivity.class));
    }

    /**
     * 切换地图 普通 卫星地图
     */
    private void onSwitchMapType() {
        // Reads the flag already toggled by onViewClicked: true shows satellite imagery with the
        // selected icon, false the normal map.
        if (isSwitchMapType) {
            ivCheckMap.setImageResource(R.drawable.icon_check_map_select);
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        } else {
            ivCheckMap.setImageResource(R.drawable.icon_check_map);
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        }
    }

    /**
     * 切换地图 拥堵 路况
     */
    private void onSwitchMapTraffic() {
        // Applies the toggled traffic flag to the map and swaps the button icon to match.
        mBaiduMap.setTrafficEnabled(isSwitchMapTraffic);
        if (isSwitchMapTraffic) {
            ivRoadCondition.setImageResource(R.drawable.icon_road_condition_select);
        } else {
            ivRoadCondition.setImageResource(R.drawable.icon_road_condition);
        }
    }

    /**
     * 绘制2点之间的距离
     */
    private void onPolylineDistance() {
        // Rebuilds the distance line from scratch each time. The old overlay is removed first so
        // only one line exists. The device end comes from onPolylineDistanceLatLon, so for
        // location types 0 and 3 within 300 m both ends are the user position and the label reads
        // "0.00 km". Otherwise e.g. 2560 m shows "2.56 km".
        if (isDistance) {
            ivDistance.setImageResource(R.drawable.icon_distance_select);
            tvDistance.setVisibility(View.VISIBLE);
            distanceLatLng.clear();
            if (polylineDistance != null) {
                polylineDistance.remove();
                polylineDistance = null;
            }
            // mCardInfo must be non-null here; every caller either checks it or runs from
            // setDeviceDetailData, which also needs it.
            LatLng latLngDevice = onPolylineDistanceLatLon(DeviceUtils.parseDeviceData(mCardInfo.getLocInfo()));
            LatLng latLngPerson = new LatLng(mLatitude, mLongitude);
            distanceLatLng.add(latLngDevice);
            distanceLatLng.add(latLngPerson);
            mPolylineDistance = DistanceUtil.getDistance(latLngDevice, latLngPerson);
            OverlayOptions ooPolyline = new PolylineOptions().width(10)
                    .color(Color.RED).points(distanceLatLng);
            polylineDistance = mBaiduMap.addOverlay(ooPolyline);
            tvDistance.setText(String.format("%.2f km", mPolylineDistance / 1000));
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
     * 计算2点的距离是否超过限制-设备坐标
     *
     * @param deviceLocationInfoBean 设备实体类
     */
    private LatLng onPolylineDistanceLatLon(DeviceLocationInfoBean deviceLocationInfoBean) {
        // Same 300 m rule as onSelectDeviceLat but returns the point instead of moving the map. It
        // also overwrites mDistance and distanceLatLngList.
        distanceLatLngList.clear();
        if (deviceLocationInfoBean.getType() == 0 || deviceLocationInfoBean.getType() == 3) {//基站和分段定位
            if (deviceLocationInfoBean.getLat().equals("0") || deviceLocationInfoBean.getLon().equals("0")) {
                return new LatLng(Double.parseDouble(deviceLocationInfoBean.getLat()), Double.parseDouble(deviceLocationInfoBean.getLon()));
            } else {
                LatLng latLng = new LatLng(Double.parseDouble(deviceLocationInfoBean.getLat()),
                        Double.parseDouble(deviceLocationInfoBean.getLon()));
                distanceLatLngList.add(latLng);
                distanceLatLngList.add(new LatLng(mLatitude, mLongitude));
                mDistance = DistanceUtil.getDistance(distanceLatLngList.get(0), distanceLatLngList.get(1));
                if (mDistance > mDistanceNum) {
                    return latLng;
                } else {
                    return new LatLng(mLatitude, mLongitude);
                }
            }
        } else {
            return new LatLng(Double.parseDouble(deviceLocationInfoBean.getLat()), Double.parseDouble(deviceLocationInfoBean.getLon()));
        }
    }

    /**
     * 历史轨迹
     */
    private void onHistoricalTrack() {
        // Expects a selected device. C2 devices always open the track screen; any other device in
        // mode 8 gets a toast instead.
        if (mCardInfo.getDevType().toUpperCase().equals("C2")) {
            startActivity(new Intent(getActivity(), HistoryTrackBaiduActivity.class));
        } else {
            if (mCardInfo.getMode() != 8) {
                startActivity(new Intent(getActivity(), HistoryTrackBaiduActivity.class));
            } else {
                ToastUtils.show(getString(R.string.txt_mode_track_error));
            }
        }
    }

    /**
     * 用户位置 或者 设备位置
     * type 1:定位设备 2:定位用户
     */
    private void onCenterUserOrDevice(int type) {
        // Type 1 centers on the selected device using the 300 m rule, type 2 on the user. Before
        // the first fix the user position is 0.0,0.0, so type 2 moves the map there.
        if (type == 1) {
            if (mCardInfo == null) {
                ToastUtils.show(getString(R.string.txt_please_select_device));
            } else {
                onSelectDeviceLat();
                ToastUtils.show(getString(R.string.txt_check_location_cart));
            }
        } else {
            centerPoint = new LatLng(mLatitude, mLongitude);
            updateMapCenter();
            ToastUtils.show(getString(R.string.txt_check_location_man));
        }
    }

    /**
     * 刷新设备列表
     */
    private void onRefreshDeviceList() {
        // Accepts at most one manual refresh per 3000 ms: a tap 2500 ms after the last accepted
        // one only shows the hint. Accepted taps also set isGetDeviceData so the camera refits to
        // the markers.
        if (System.currentTimeMillis() - mRefreshSystemTime >= 3000) {
            mRefreshSystemTime = System.currentTimeMillis();
            isGetDeviceData = true;
            onLoginType();
        } else {
            ToastUtils.show(getString(R.string.txt_refresh_hint));
        }
    }

    /**
     * 更新地图标记
     */
    private void updateMapMarker() {
        // Draws or updates one marker per device with usable coordinates, then restores the
        // selection and may fit the camera. The bounds builder only receives the positions
        // actually plotted.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Captured before the loop, because the loop may replace mCardInfo with the new object for
        // the same IMEI.
        selectImei = "";
        if (mCardInfo != null) {
            selectImei = mCardInfo.getImei();
        }

        for (int i = 0; i < deviceInfoList.size(); i++) {
            ProtoOne.DeviceInfo deviceInfo = deviceInfoList.get(i);
            DeviceLocationInfoBean deviceLocationInfoBean = DeviceUtils.parseDeviceData(deviceInfo.getLocInfo());
            // Devices with no location text or a "0" coordinate get no marker. The toast only
            // appears on the first load when the account has exactly one device.
            if (TextUtils.isEmpty(deviceInfo.getLocInfo()) || deviceLocationInfoBean.getLat().equals("0") || deviceLocationInfoBean.getLon().equals("0")) {
                if (isFirstGetData && deviceInfoList.size() == 1) {
                    ToastUtils.show(getString(R.string.txt_device_location_no_data));
                }
                continue;
            }

            // Reset for each device so a previous device's distance is not carried over.
            mDistance = 0.0;
            distanceLatLngList.clear();
            if (deviceLocationInfoBean.getType() == 0 || deviceLocationInfoBean.getType() == 3) {//基站和分段定位
                // For types 0 and 3 with the user position unknown (either value 0), the marker
                // uses the device coordinate; with a known user position the 300 m rule decides,
                // so a device within 300 m is drawn at the user's position.
                if (mLatitude == 0 || mLongitude == 0) {
                    mLatLngLocation = new LatLng(Double.parseDouble(deviceLocationInfoBean.getLat()),
                            Double.parseDouble(deviceLocationInfoBean.getLon()));
                } else {
                    LatLng latLng = new LatLng(Double.parseDouble(deviceLocationInfoBean.getLat()),
                            Double.parseDouble(deviceLocationInfoBean.getLon()));
                    distanceLatLngList.add(latLng);
                    distanceLatLngList.add(new LatLng(mLatitude, mLongitude));
                    mDistance = DistanceUtil.getDistance(distanceLatLngList.get(0), distanceLatLngList.get(1));
                    if (mDistance > mDistanceNum) {
                        mLatLngLocation = latLng;
                    } else {
                        mLatLngLocation = new LatLng(mLatitude, mLongitude);
                    }
                }
            } else {
                mLatLngLocation = new LatLng(Double.parseDouble(deviceLocationInfoBean.getLat()), Double.parseDouble(deviceLocationInfoBean.getLon()));
            }

            // Swaps in the fresh object for the selected IMEI so the panel shows the newly
            // received values.
            if (!TextUtils.isEmpty(selectImei) && selectImei.equals(deviceInfo.getImei())) {
                mCardInfo = deviceInfo;
                MyApplication.getInstance().setCarInfo(mCardInfo);
            }

            // Existing markers are moved and restyled in place; new ones are created and stored by
            // IMEI.
            if (deviceMap.get(deviceInfo.getImei()) != null) {
                deviceMap.get(deviceInfo.getImei()).setPosition(mLatLngLocation);
                deviceMap.get(deviceInfo.getImei()).setIcon(getMarkerIcon(deviceInfo));
            } else {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(mLatLngLocation);
                // The title carries the IMEI; onMarkerClick reads it back to find the device.
                markerOptions.title(deviceInfo.getImei());
                markerOptions.icon(getMarkerIcon(deviceInfo));
                // Anchors the icon at its bottom center so the marker's base sits on the
                // coordinate.
                markerOptions.anchor(0.5f, 1.0f);
                markerOptions.draggable(false);
                markerOptions.visible(true);
                Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                deviceMap.put(deviceInfo.getImei(), marker);
            }
            builder.include(mLatLngLocation);
        }

        // On the first load with a single device, that device is auto-selected if both coordinates
        // are non-zero.
        if (isFirstGetData && deviceInfoList.size() == 1) {
            DeviceLocationInfoBean deviceLocationInfoBean = DeviceUtils.parseDeviceData(deviceInfoList.get(0).getLocInfo());
            if (!(deviceLocationInfoBean.getLat().equals("0") || deviceLocationInfoBean.getLon().equals("0"))) {
                mCardInfo = deviceInfoList.get(0);
            }
        }
        isFirstGetData = false;
        if (mCardInfo != null) {
            onSelectDeviceLat();
            llDeviceInfo.setVisibility(View.VISIBLE);
            MyApplication.getInstance().setCarInfo(mCardInfo);
            // An expired device clears the selection, shows the recharge dialog and ends this
            // method, so the camera fit, the flag reset and the dialog dismissal below do not run
            // for this response.
            if (verificationExpired()) {//是否过期
                return;
            }
            // Stores the selected IMEI in preferences; verificationExpired writes an empty string
            // there instead.
            MyApplication.getSpUtils().put("device_imei", mCardInfo.getImei());
            setDeviceDetailData();
        }

        // The 500 ms delay lets the markers be added before the camera moves. With more than one
        // device the camera animates to the markers' bounds and zoom is read back; with one device
        // it returns to zoom 16 at centerPoint.
        if (isGetDeviceData) {
            ivRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (deviceInfoList.size() > 1) {
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.
                                newLatLngBounds(builder.build(), 800, 800));
                        zoom = mBaiduMap.getMapStatus().zoom;
                    } else {
                        zoom = 16;
                        updateMapCenter();
                    }
                }
            }, 500);        // 自适应所有标记点范围
        }
        isGetDeviceData = false;
        dismissProgressDialog();
    }


    /**
     * 视图转换为Bitmap
     */
    public BitmapDescriptor getMarkerIcon(ProtoOne.DeviceInfo deviceInfo) {
        // Inflates a fresh marker layout for each call: the label shows the device number, or the
        // IMEI when the number is null or empty, and getDevState chooses the car image.
        View inflate = View.inflate(getContext(), R.layout.layout_marker_item,
                null);
        TextView tv_name = inflate.findViewById(R.id.tv_name);
        ImageView iv_car = inflate.findViewById(R.id.iv_car);
        if (deviceInfo.getNumber() == null) {
            tv_name.setText(deviceInfo.getImei());
        } else {
            tv_name.setText(TextUtils.isEmpty(deviceInfo.getNumber()) ? deviceInfo.getImei() : deviceInfo.getNumber());
        }
        getDevState(deviceInfo.getImei(), deviceInfo, iv_car, tv_name);
        return convertViewToBitmap(inflate);
    }

    /**
     * 将一个View view 转换成BitmapDescriptor
     */
    public static BitmapDescriptor convertViewToBitmap(View view) {
        // The view has no parent, so it is measured with UNSPECIFIED specs to get its natural
        // size, laid out at that size and rendered through its drawing cache into the descriptor.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return BitmapDescriptorFactory.fromBitmap(view.getDrawingCache());
    }

    /**
     * 设备详情View
     */
    private void setDeviceDetailData() {
        // Removes the old line first; when distance mode is on it is redrawn at the end of this
        // method from the new data. Requires mCardInfo to be non-null.
        if (isDistance) {
            distanceLatLng.clear();
            if (polylineDistance != null) {
                polylineDistance.remove();
                polylineDistance = null;
            }
        }
        DeviceLocationInfoBean deviceLocationInfoBean = DeviceUtils.parseDeviceData(mCardInfo.getLocInfo());

        // The immediate-location button appears only for C2 devices, compared case-insensitively.
        if (mCardInfo.getDevType().toUpperCase().equals("C2")) {
            llLocationNow.setVisibility(View.VISIBLE);
        } else {
            llLocationNow.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mCardInfo.getNumber())) {
            tvDeviceName.setText(mCardInfo.getNumber());
        } else {
            tvDeviceName.setText(mCardInfo.getImei());
        }

        // States 0, 1 and 2 set text, colors and the time label; state 0 shows an offline
        // duration, the others a parking duration. Any other state leaves these views as they
        // were.
        switch (mCardInfo.getState()) {
            case 0:
                tvState.setText(getString(R.string.txt_device_off_line));
                tvDeviceName.setTextColor(getResources().getColor(R.color.color_AAAAAA));
                tvState.setTextColor(getResources().getColor(R.color.color_AAAAAA));
                tvStaticTime.setText(getString(R.string.txt_off_line_time) + Utils.getOfflineTime(mCardInfo));
                break;
            case 1:
                tvState.setText(getString(R.string.txt_device_on_line));
                tvDeviceName.setTextColor(getResources().getColor(R.color.color_108EE9));
                tvState.setTextColor(getResources().getColor(R.color.color_108EE9));
                tvStaticTime.setText(getString(R.string.txt_static_time) + Utils.getParkingTime(mCardInfo));
                break;
            case 2:
                tvState.setText(getString(R.string.txt_device_static));
                tvDeviceName.setTextColor(getResources().getColor(R.color.color_E8541E));
                tvState.setTextColor(getResources().getColor(R.color.color_E8541E));
                tvStaticTime.setText(getString(R.string.txt_static_time) + Utils.getParkingTime(mCardInfo));
                break;
        }

        // Battery icon by percentage: up to 5 uses the empty icon, 25 the 20 icon, 50 the 40 icon,
        // 75 the 60 icon, 95 the 80 icon, and above that the full icon. For example 30 shows the
        // 40 icon and 96 the full one.
        int percentValue = deviceLocationInfoBean.getPower();//电量 百分比
        tvElectricQuantity.setText(percentValue + "%");
        if (percentValue <= 5) {
            ivDumpEnergy.setImageResource(R.drawable.icon_electric_quantity_0);
        } else if (percentValue <= 25) {
            ivDumpEnergy.setImageResource(R.drawable.icon_electric_quantity_20);
        } else if (percentValue <= 50) {
            ivDumpEnergy.setImageResource(R.drawable.icon_electric_quantity_40);
        } else if (percentValue <= 75) {
            ivDumpEnergy.setImageResource(R.drawable.icon_electric_quantity_60);
        } else if (percentValue <= 95) {
            ivDumpEnergy.setImageResource(R.drawable.icon_electric_quantity_80);
        } else {
            ivDumpEnergy.setImageResource(R.drawable.icon_electric_quantity_100);
        }

        // The text bands and the icon bands use different limits. For example a signal rate of 20
        // reads middle (it is above 14 and at most 23) while its icon is the 80 one (above 18, at
        // most 24). Values above 31 still get the full icon.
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
        } else {
            ivSignal.setImageResource(R.drawable.icon_signal_100);
        }

        // GPS signal text: at most 7 is low, 8 to 10 middle, above 10 high.
        if (mCardInfo.getSignal() <= 7) {
            tvGps.setText(getString(R.string.txt_gsm_lower));
        } else if (mCardInfo.getSignal() <= 10) {
            tvGps.setText(getString(R.string.txt_gsm_middle));
        } else {
            tvGps.setText(getString(R.string.txt_gsm_high));
        }

        // Location type icon: 0 and 3 use the station icon, 2 and 5 wifi, and 1, 4 and any other
        // value GPS.
        switch (deviceLocationInfoBean.getType()) {
            case 0:
            case 3:
                ivSignalType.setImageResource(R.drawable.icon_signal_jizan);
                break;
            case 1:
            case 4:
                ivSignalType.setImageResource(R.drawable.icon_signal_gps);
                break;
            case 2:
            case 5:
                ivSignalType.setImageResource(R.drawable.icon_signal_wifi);
                break;
            default:
                ivSignalType.setImageResource(R.drawable.icon_signal_gps);
                break;
        }

        tvLocationMode.setText(DeviceUtils.setDeviceModeData(mCardInfo,getActivity()));//获取工作模式
        // An empty speed string shows 0.00km/h; a numeric one is formatted with two decimals, e.g.
        // "36.5" gives 36.50 km/h.
        if (!TextUtils.isEmpty(deviceLocationInfoBean.getDevspeed())) {
            tvSpeed.setText(getString(R.string.track_speed) + String.format(" %.2f km/h", Double.parseDouble(deviceLocationInfoBean.getDevspeed())));
        } else {
            tvSpeed.setText(getString(R.string.track_speed) + "0.00km/h");
        }
        // Assumes getDaydistance is a numeric string; Double.parseDouble throws on anything else,
        // and nothing here catches it.
        String kmValue = String.format("%.2f", Double.parseDouble(mCardInfo.getDaydistance()));
        tvTodayMileage.setText(getString(R.string.txt_today_mileage) + kmValue + "km");
        String comTime = mCardInfo.getComTime();
        String locationTime = deviceLocationInfoBean.getTime();

        if (mCardInfo.getDevType().toUpperCase().equals("C2")) {
            // For a C2 in state 2 the location time becomes now and the communication time now
            // plus one second, e.g. 10:00:00 and 10:00:01. If parsing fails, comTime keeps the
            // value from the device.
            if (mCardInfo.getState() == 2) {
                locationTime = DateUtils.getTodayDateTime();
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date d = sdf.parse(DateUtils.getTodayDateTime());
                    comTime = sdf.format(new Date((d.getTime() + 1000)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // For a C2 that is not offline and has accele 0, the hint shows: blue with the 100
            // text when power is exactly 100, red with the other text otherwise.
            if (mCardInfo.getState() != 0 && mCardInfo.getAccele() == 0) {
                tvAccState.setVisibility(View.VISIBLE);
                if (deviceLocationInfoBean.getPower() == 100) {
                    tvAccState.setText(getString(R.string.txt_acc_hint_100));
                    tvAccState.setTextColor(getResources().getColor(R.color.color_108EE9));
                } else {
                    tvAccState.setText(getString(R.string.txt_acc_hint));
                    tvAccState.setTextColor(getResources().getColor(R.color.color_FF4044));
                }
            } else {
                tvAccState.setVisibility(View.GONE);
            }
        } else {
            tvAccState.setVisibility(View.GONE);
        }

        // The ACC row appears only when FunctionType allows it for this type, state and mode. An
        // accele of 1 adds the power-cut suffix, and accType 1 reads open, anything else closed.
        if (FunctionType.allowFunctionWithDeivceType(FunctionType.AccStatus, mCardInfo.getDevType(), mCardInfo.getState(), mCardInfo.getMode())) {
            tvAcc.setVisibility(View.VISIBLE);
            mStrAccele = "";
            if (mCardInfo.getAccele() == 1) {
                mStrAccele = "(" + getString(R.string.txt_shutdown_power) + ")";
            }
            if (mCardInfo.getAccType() == 1) {
                tvAcc.setText(getString(R.string.txt_acc_open) + mStrAccele);
            } else {
                tvAcc.setText(getString(R.string.txt_acc_close) + mStrAccele);
            }
        } else {
            tvAcc.setVisibility(View.GONE);
        }

        // Both times go through Utils.chinaTimeZoneToLocal before display.
        tvCommunicationTime.setText(getString(R.string.txt_communication_time) + Utils.chinaTimeZoneToLocal(comTime));
        tvLocationTime.setText(getString(R.string.txt_location_time) + Utils.chinaTimeZoneToLocal(locationTime));

        // The address is normalized: text after "@" is dropped, then ".", ",", "-" and spaces are
        // removed. If what remains is not only digits, the raw address is shown; if it is, e.g.
        // "22.5,113.9" becoming "2251139", a reverse-geocode query with a 500 radius is sent and
        // aMaplistener fills the address.
        deviceAddress = deviceLocationInfoBean.getAddr();//存储地址信息-防止逆地理编码获取失败
        String strAddress = deviceLocationInfoBean.getAddr();
        if (strAddress.contains("@")) {
            strAddress = strAddress.split("@")[0];
        }
        strAddress = strAddress.replace(".", "");
        strAddress = strAddress.replace(",", "");
        strAddress = strAddress.replace("-", "");
        strAddress = strAddress.replace(" ", "");

        if (!Pattern.compile("[0-9]*").matcher(strAddress).matches()) {//判断是否全为数字
            tvAddress.setText(getString(R.string.txt_address) + deviceLocationInfoBean.getAddr());
        } else {
            // 逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
            LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(deviceLocationInfoBean.getLat()),
                    Double.parseDouble(deviceLocationInfoBean.getLon()));
            query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
            // 执行异步查询
            geocoderSearch.getFromLocationAsyn(query);
        }

        // Redrawn last so the line uses the device position and user position just read.
        if (isDistance) {
            onPolylineDistance();
        }
    }

    /**
     * 请求B3设备列表成功回调
     */
    @Override
    public void getDeviceListSuccess(int type, byte[] response) {
        // Flattens every group's devices into deviceInfoList and publishes both the devices and
        // the groups. On the first load an empty list only shows a toast. Otherwise all overlays
        // and stored markers are cleared and redrawn, which also drops any distance line until
        // setDeviceDetailData redraws it.
        try {
            ProtoOne.GetDeviceListResponse getDeviceListResponse = ProtoOne.GetDeviceListResponse.parseFrom(response);
            // A non-zero result code only dismisses the dialog and shows the mapped error text;
            // the current markers stay.
            if (getDeviceListResponse.getCode().getNumber() == 0) {
                deviceInfoList.clear();
                groupCarList.clear();
                for (int i = 0; i < getDeviceListResponse.getInfoList().size(); i++) {
                    deviceInfoList.addAll(getDeviceListResponse.getInfoList().get(i).getDataList());
                }
                MyApplication.getInstance().setDeviceInfoList(deviceInfoList);

                groupCarList.addAll(getDeviceListResponse.getInfoList());
                MyApplication.getInstance().setGroupCarList(getDeviceListResponse.getInfoList());
                if (isFirstGetData && deviceInfoList.size() == 0) {
                    ToastUtils.show(getString(R.string.txt_account_no_device));
                    isFirstGetData = false;
                    dismissProgressDialog();
                    return;
                }
                mBaiduMap.clear();
                deviceMap.clear();
                updateMapMarker();
                // Sends the mode list once after the first successful list when mIntentType was 1,
                // and clears the stored value so it does not happen again.
                if (mIntentType == 1) {
                    mIntentType = 0;//重置状态
                    MyApplication.getSpUtils().put("intent_login", 0);
                    submitCallTheRollModeList();
                }
            } else {
                dismissProgressDialog();
                ToastUtils.show(ErrorValue.getErrorText(getDeviceListResponse.getCode().getNumber()));
            }
        } catch (InvalidProtocolBufferException e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * 请求B4设备刷新列表成功回调
     */
    @Override
    public void getDeviceListRefreshSuccess(int type, byte[] response) {
        // Handles the per-IMEI answer from both the non-main login load and the timed refresh.
        // Unlike the group answer it does not clear the map; updateMapMarker moves and restyles
        // the markers found in deviceMap.
        try {
            ProtoOne.GetDeviceInfoResponse getDeviceInfo = ProtoOne.GetDeviceInfoResponse.parseFrom(response);
            if (getDeviceInfo.getCode().getNumber() == 0) {
                deviceInfoList.clear();
                deviceInfoList.addAll(getDeviceInfo.getInfoList());
                MyApplication.getInstance().setDeviceInfoList(deviceInfoList);
                if (isFirstGetData && deviceInfoList.size() == 0) {
                    ToastUtils.show(getString(R.string.txt_account_no_device));
                    isFirstGetData = false;
                    dismissProgressDialog();
                    return;
                }
                updateMapMarker();
                if (mIntentType == 1) {
                    mIntentType = 0;//重置状态
                    MyApplication.getSpUtils().put("intent_login", 0);
                    submitCallTheRollModeList();
                }
            } else {
                dismissProgressDialog();
                ToastUtils.show(ErrorValue.getErrorText(getDeviceInfo.getCode().getNumber()));
            }
        } catch (InvalidProtocolBufferException e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Error path for presenter requests: dismisses the dialog and shows the error text. Errors
     * from fbAllListener only dismiss the dialog.
     */
    @Override
    public void onErrorResponse(int type, String error) {
        dismissProgressDialog();
        ToastUtils.show(error);
    }

    /**
     * 下发 指定设备 跑马模式 成功回调
     */
    @Override
    public void submitCallTheRollModeSuccess(byte[] response) {
        // Shared answer for the mode and immediate-location commands. The success toast appears
        // only when isLocationC2 is true, so background mode submissions stay silent; a parse
        // failure is only printed.
        dismissProgressDialog();
        try {
            ProtoOne.GetDeviceInfoResponse getDeviceInfo = ProtoOne.GetDeviceInfoResponse.parseFrom(response);
            if (getDeviceInfo.getCode().getNumber() == 0) {
                Log.e("kang", "下发定位模式成功");
                if (isLocationC2) {
                    ToastUtils.show(getString(R.string.txt_location_device_success));
                }
            } else {
                ToastUtils.show(ErrorValue.getErrorText(getDeviceInfo.getCode().getNumber()));
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载子账号列表成功回调
     */
    @Override
    public void getDownAcountSuccess(byte[] response) {
        // Stores the account tree, then fills groupIds. When the data family equals the login
        // family, every top-level group is used. Otherwise only the first sub-account whose group
        // ID matches contributes its groups; if none matches, groupIds stays empty and
        // getDeviceList still runs. Any exception is printed and no device request follows.
        dismissProgressDialog();
        try {
            ProtoOne.GetAccountListResponse accountListResponse = ProtoOne.GetAccountListResponse.parseFrom(response);
            if (accountListResponse.getCode().getNumber() == 0) {
                MyApplication.getInstance().setDownAccount(accountListResponse);
                MyApplication.getInstance().setDeviceGroupInfos(accountListResponse.getCarInfoList());

                groupIds.clear();

                if (mGetDataFamilyId == mLoginFamilyId) {
                    for (int i = 0; i < accountListResponse.getCarInfoList().size(); i++) {//添加到一级界面每个群请求的设备信息
                        ProtoOne.GroupCarInfo groupCarInfo = accountListResponse.getCarInfoList().get(i);
                        groupIds.add(groupCarInfo.getGroupId());
                    }
                } else {
                    for (int i = 0; i < accountListResponse.getNextInfoList().size(); i++) {
                        ProtoOne.AccountNextInfo accountNextInfo = accountListResponse.getNextInfo(i);
                        if (mGetDataFamilyId == accountNextInfo.getAccountInf().getAccountGroupId()) {
                            for (int j = 0; j < accountNextInfo.getCarInfoList().size(); j++) {//添加到一级界面每个群请求的设备信息
                                ProtoOne.GroupCarInfo groupCarInfo = accountNextInfo.getCarInfo(j);
                                groupIds.add(groupCarInfo.getGroupId());
                            }
                            break;
                        }
                    }
                }
                getDeviceList();
            } else {
                ToastUtils.show(ErrorValue.getErrorText(accountListResponse.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 百度Marker点击
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Selects the device whose IMEI is the marker title. An unknown IMEI hides the panel and
        // returns false; an expired device returns true after the recharge dialog. Otherwise it
        // renders the panel and centers on the device's raw coordinate, without the 300 m rule
        // that onSelectDeviceLat applies.
        llDeviceInfo.setVisibility(View.VISIBLE);
        mCardInfo = null;
        MyApplication.getInstance().setCarInfo(mCardInfo);
        String imei = marker.getTitle(); // 取出设置的String
        if (!TextUtils.isEmpty(imei)) {
            for (ProtoOne.DeviceInfo deviceInfo : deviceInfoList) {
                if (imei.equals(deviceInfo.getImei())) {
                    mCardInfo = deviceInfo;
                    break;
                }
            }
            MyApplication.getInstance().setCarInfo(mCardInfo);
            if (mCardInfo == null) {
                llDeviceInfo.setVisibility(View.GONE);
                return false;
            }
            if (verificationExpired()) {//是否过期
                return true;

            }
            MyApplication.getSpUtils().put("device_imei", mCardInfo.getImei());
            setDeviceDetailData();
            DeviceLocationInfoBean deviceLocationInfoBean = DeviceUtils.parseDeviceData(mCardInfo.getLocInfo());
            centerPoint = new LatLng(Double.parseDouble(deviceLocationInfoBean.getLat()), Double.parseDouble(deviceLocationInfoBean.getLon()));
            updateMapCenter();
        } else {
            // An empty title clears the selection, hides both panels and switches off distance
            // mode along with its line.
            if (mCardInfo != null) {
                mCardInfo = null;
                MyApplication.getInstance().setCarInfo(mCardInfo);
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
     * 超过服务到时日期停机弹窗
     */
    private boolean verificationExpired() {
        // Compares two timestamps from DateUtils.data_4: the device's service end and today. A
        // non-positive end means no limit. If today is later, the dialog is shown, the selection
        // and stored IMEI are cleared, the panel is hidden and true is returned; e.g. end 1000 and
        // today 1001 gives true.
        if (mCardInfo != null) {
            long endTimeDevice = DateUtils.data_4(mCardInfo.getEndsimtime());//平台到期时间戳
            long todayTime = DateUtils.data_4(DateUtils.getTodayDateTime_3());
            if (endTimeDevice > 0 && todayTime > endTimeDevice) {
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
     * Reuses one dialog instance, and the isAdded check keeps repeated expiry hits, such as those
     * from timed refreshes, from stacking dialogs. Confirm opens the payment page with the IMEI
     * and the login account as query parameters; cancel only dismisses the progress dialog.
     */
    private void incrementAlert(final String imei) {
        final AlertBean alertBean = new AlertBean();
        alertBean.setTitle(getString(R.string.txt_tip));
        alertBean.setAlert(getString(R.string.txt_recharge_platform_text_2));
        alertBean.setType(0);
        if (alertToRechargePlatformDialog == null) {
            alertToRechargePlatformDialog = new AlertToRechargePlatformDialog();
        }
        if (!alertToRechargePlatformDialog.isAdded()) {
            alertToRechargePlatformDialog.show(getFragmentManager(), alertBean, new AlertToRechargePlatformDialog.onAlertDialogChange() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(getContext(), PayWebViewActivity.class);
                    intent.putExtra("title", "平台服务");
                    intent.putExtra("url", "http://pay.example/ylmobile/lotQuery/vas/activate?imei=" + imei + "&login_id=" + AccountUtils.getAccount());
                    startActivity(intent);
                }

                @Override
                public void onCancel() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * 百度地图点击事件
     */
    private BaiduMap.OnMapClickListener listener = new BaiduMap.OnMapClickListener() {
        /**
         * 地图单击事件回调函数
         * @param point 点击的地图上的经纬度坐标
         */
        @Override
        public void onMapClick(LatLng point) {
            // The selection is cleared only when the shared device list is non-empty; the panel is
            // always hidden and distance mode is switched off.
            if (MyApplication.getInstance().getDeviceInfoList() != null && MyApplication.getInstance().getDeviceInfoList().size() > 0) {
                mCardInfo = null;
                MyApplication.getInstance().setCarInfo(mCardInfo);
                llLocationNow.setVisibility(View.GONE);
            }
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

        /**
         * 地图内 Poi 单击事件回调函数
         * @param poi 点击的 poi 信息
         */
        @Override
        public void onMapPoiClick(MapPoi poi) {
        }
    };

    /**
     * 每秒倒计时，倒计时结束刷新设备列表
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs once per second. The label counts 9S down to 1S. On reaching 0 the counter
            // resets to mCountDownTime and shows 10S, a B4 refresh runs if the shared device list
            // is non-empty, and mCallTheRollCount advances. So with a 10 s cycle,
            // submitCallTheRollMode fires on roughly every third cycle, about every 30 s.
            mCountDown--;
            if (mCountDown <= 0) {
                mCountDown = mCountDownTime;
                if (MyApplication.getInstance().getDeviceInfoList() != null && MyApplication.getInstance().getDeviceInfoList().size() != 0) {//设备列表不为空时刷新设备列表
                    getDeviceListRefresh();
                }
                mCallTheRollCount++;
                if (mCallTheRollCount >= 3) {//下发跑马CMD
                    submitCallTheRollMode();
                }
                // After a reset mCountDown is back at mCountDownTime, so the label shows 10S
                // again.
                tvRefreshTime.setText(mCountDown + "S");
                // Each tick schedules the next one, so the loop runs until
                // removeCallbacksAndMessages is called in onPause, onDestroyView, on hide, or when
                // resumed while not visible.
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                tvRefreshTime.setText(mCountDown + "S");
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * 逆地理编码接口
     */
    private GeocodeSearch.OnGeocodeSearchListener aMaplistener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            // On success the formatted address is cleaned of parentheses and the literal text
            // "null". Then the nearest road is appended with its name, direction and whole meters,
            // e.g. a distance of 37.8 becomes 37; without roads the first POI's snippet is used,
            // or its direction and distance. Any failure shows the device's raw address kept in
            // deviceAddress.
            if (i == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && !TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getFormatAddress())) {
                String street = regeocodeResult.getRegeocodeAddress().getFormatAddress()
                        .replace("(", "").replace(")", "").replace("null", "");
                if (regeocodeResult.getRegeocodeAddress().getRoads() != null && regeocodeResult.getRegeocodeAddress().getRoads().size() > 0) {
                    RegeocodeRoad regeocodeRoad = regeocodeResult.getRegeocodeAddress().getRoads().get(0);
                    int distance = (int) regeocodeRoad.getDistance();
                    street += "，" + regeocodeRoad.getName() + regeocodeRoad.getDirection() + distance + getString(R.string.txt_meter);

                } else if (regeocodeResult.getRegeocodeAddress().getPois().size() > 0) {
                    //Poi信息获取示例
                    PoiItem poiItem = regeocodeResult.getRegeocodeAddress().getPois().get(0);
                    if (!TextUtils.isEmpty(poiItem.getSnippet())) {
                        street += "，" + poiItem.getSnippet();
                    } else {
                        street += poiItem.getDirection() + poiItem.getDistance() + getString(R.string.txt_meter);
                    }
                }
                tvAddress.setText(getString(R.string.txt_address) + street);
            } else {
                tvAddress.setText(getString(R.string.txt_address) + deviceAddress);
            }
        }

        // setDeviceDetailData issues only reverse queries; if a forward result arrives, the raw
        // address is shown.
        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            tvAddress.setText(getString(R.string.txt_address) + deviceAddress);
        }
    };

    /**
     * 网络请求回调
     */
    private FBAllListener fbAllListener = new FBAllListener() {
        // Routes each answer by the listener id given when the request was made: 16 for the group
        // device list, 17 for the per-IMEI list. Other ids are ignored.
        @Override
        public void onSuccessedResponse(int type, byte[] response) {
            switch (type) {
                case 16:
                    getDeviceListSuccess(type, response);
                    break;
                case 17:
                    getDeviceListRefreshSuccess(type, response);
                    break;
            }
        }

        // Network errors here only dismiss the progress dialog; no message is shown.
        @Override
        public void onErrorResponse(int type, String error) {
            dismissProgressDialog();
        }
    };

    /**
     * Receives fixes from mLocationClient. It stores the user position read by the 300 m rule, the
     * distance line and user centering, and pushes the position, accuracy and direction to the
     * map's location layer.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // mapView is nulled in onDestroyView, so fixes that arrive after the view is gone are
            // dropped, as are failed fixes, whose coordinates are placeholders.
            if (location != null && mapView != null && isSuccessfulFix(location)) {
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
                isFirstLocation = false;
                // The client stops after the first non-zero fix. A 0,0 fix or a failed one keeps it
                // scanning at the 10 s interval. onResume restarts it, so each resume refreshes the
                // user position once.
                if (mLatitude != 0 && mLongitude != 0) {
                    mLocationClient.stop();//停止定位
                }
                // 构造定位数据
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(location.getDirection()).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();

                // 设置定位数据
                mBaiduMap.setMyLocationData(locData);
            }
        }
    }

    /**
     * Accepts GPS, network, offline and cached fix types; any other type is treated as a failure
     * and ignored by the listener.
     */
    private boolean isSuccessfulFix(BDLocation location) {
        int type = location.getLocType();
        return type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeOffLineLocation || type == BDLocation.TypeCacheLocation;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    /**
     * Keeps zoom and centerPoint in step with the camera after each user move, so later
     * updateMapCenter calls keep the user's zoom. For example, after zooming to 18, selecting a
     * device recenters at 18.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        try {
            zoom = mapStatus.zoom;
            centerPoint = mapStatus.target;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新地图的中心点
     */
    private void updateMapCenter() {
        // Jumps without animation to centerPoint at the current zoom; the marker camera fit is the
        // only animated move.
        if (mBaiduMap != null) {
            MapStatus ms = new MapStatus.Builder().target(centerPoint).zoom(zoom).build();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
        }
    }

    @Override
    public void onPause() {
        // Saves the selection through AccountUtils, which may be null, then stops the map, the
        // location client, the countdown loop and both requests while the fragment is paused.
        AccountUtils.setDeviceData(mCardInfo);
        mapView.onPause();
        mLocationClient.stop();
        handler.removeCallbacksAndMessages(null);
        if (allRequest != null) {
            allRequest.cancelRequest();
        }
        if (allB3Request != null) {
            allB3Request.cancelRequest();
        }
        super.onPause();
    }


    /**
     * 根据设备状态和保存的小车图标设置地图Marker样式
     * state 1:在线 2:静止 其他:离线
     */
    public void getDevState(String imei, ProtoOne.DeviceInfo devInfo, ImageView iv_car, TextView tv_name) {
        // Chooses the marker's car image and label style. A saved icon ID selects one of eleven
        // variants per state: 1 online, 2 static, anything else offline. Without a saved ID the
        // device type decides: C2 uses variant 7, M3 variant 4, others the default. In that case
        // C2 and M3 choices are appended and saved, so later calls find them.
        if (iconBeans.size() != 0) {
            boolean isSetIcon = false;
            String iconId = "0";
            for (CutIconSelectBean iconSelectBean : iconBeans) {
                if (iconSelectBean.getImei().equals(imei)) {
                    isSetIcon = true;
                    iconId = iconSelectBean.getIconId();
                    break;
                }
            }
            if (isSetIcon) {
                if (devInfo.getState() == 1) {
                    tv_name.setBackgroundResource(R.drawable.bg_108ee9_2);
                    tv_name.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    // An ID outside 0 to 10 matches no case and leaves the image from the inflated
                    // layout.
                    switch (iconId) {
                        case "0":
                            iv_car.setImageResource(R.drawable.icon_car_online);
                            break;
                        case "1":
                            iv_car.setImageResource(R.drawable.icon_car_online_1);
                            break;
                        case "2":
                            iv_car.setImageResource(R.drawable.icon_car_online_2);
                            break;
                        case "3":
                            iv_car.setImageResource(R.drawable.icon_car_online_3);
                            break;
                        case "4":
                            iv_car.setImageResource(R.drawable.icon_car_online_4);
                            break;
                        case "5":
                            iv_car.setImageResource(R.drawable.icon_car_online_5);
                            break;
                        case "6":
                            iv_car.setImageResource(R.drawable.icon_car_online_6);
                            break;
                        case "7":
                            iv_car.setImageResource(R.drawable.icon_car_online_7);
                            break;
                        case "8":
                            iv_car.setImageResource(R.drawable.icon_car_online_8);
                            break;
                        case "9":
                            iv_car.setImageResource(R.drawable.icon_car_online_9);
                            break;
                        case "10":
                            iv_car.setImageResource(R.drawable.icon_car_online_10);
                            break;
                    }
                } else if (devInfo.getState() == 2) {
                    tv_name.setBackgroundResource(R.drawable.bg_e8541e_2);
                    tv_name.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    switch (iconId) {
                        case "0":
                            iv_car.setImageResource(R.drawable.icon_car_sleep);
                            break;
                        case "1":
                            iv_car.setImageResource(R.drawable.icon_car_sleep_1);
                            break;
                        case "2":
                            iv_car.setImageResource(R.drawable.icon_car_sleep_2);
                            break;
                        case "3":
                            iv_car.setImageResource(R.drawable.icon_car_sleep_3);
                            break;
                        case "4":
                            iv_car.setImageResource(R.drawable.icon_car_sleep_4);
                            break;
                        case "5":
                            iv_car.setImageResource(R.drawable.icon_car_sleep_5);
                            break;
                        case "6":
                            iv_car.setImageResource(R.drawable.icon_car_sleep_6);
                            break;
                        case "7":
                            iv_car.setImageResource(R.drawable.icon_car_sleep_7);
                            break;
                        case "8":
                            iv_car.setImageResource(R.drawable.icon_car_sleep_8);
                            break;
                        case "9":
                            iv_car.setImageResource(R.drawable.icon_car_sleep_9);
                            break;
                        case "10":
                            iv_car.setImageResource(R.drawable.icon_car_sleep_10);
                            break;
                    }
                } else {
                    tv_name.setBackgroundResource(R.drawable.bg_cccccc_2);
                    tv_name.setTextColor(getResources().getColor(R.color.color_666666));
                    switch (iconId) {
                        case "0":
                            iv_car.setImageResource(R.drawable.icon_car_offline);
                            break;
                        case "1":
                            iv_car.setImageResource(R.drawable.icon_car_offline_1);
                            break;
                        case "2":
                            iv_car.setImageResource(R.drawable.icon_car_offline_2);
                            break;
                        case "3":
                            iv_car.setImageResource(R.drawable.icon_car_offline_3);
                            break;
                        case "4":
                            iv_car.setImageResource(R.drawable.icon_car_offline_4);
                            break;
                        case "5":
                            iv_car.setImageResource(R.drawable.icon_car_offline_5);
                            break;
                        case "6":
                            iv_car.setImageResource(R.drawable.icon_car_offline_6);
                            break;
                        case "7":
                            iv_car.setImageResource(R.drawable.icon_car_offline_7);
                            break;
                        case "8":
                            iv_car.setImageResource(R.drawable.icon_car_offline_8);
                            break;
                        case "9":
                            iv_car.setImageResource(R.drawable.icon_car_offline_9);
                            break;
                        case "10":
                            iv_car.setImageResource(R.drawable.icon_car_offline_10);
                            break;
                    }
                    // In the saved-icon path only offline images with IDs 0 to 3 are rotated by
                    // the device direction.
                    if (iconId.equals("0") || iconId.equals("1") || iconId.equals("2") || iconId.equals("3")) {
                        DeviceLocationInfoBean deviceLocationInfoBean = DeviceUtils.parseDeviceData(devInfo.getLocInfo());
                        iv_car.setRotation(deviceLocationInfoBean.getDirectionFloat());
                    }
                }
            } else {
                if (devInfo.getState() == 1) {
                    tv_name.setBackgroundResource(R.drawable.bg_108ee9_2);
                    tv_name.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    if (devInfo.getDevType().toUpperCase().equals("C2")) {
                        iv_car.setImageResource(R.drawable.icon_car_online_7);
                    } else if (devInfo.getDevType().toUpperCase().equals("M3")) {
                        iv_car.setImageResource(R.drawable.icon_car_online_4);
                    } else {
                        iv_car.setImageResource(R.drawable.icon_car_online);
                    }
                } else if (devInfo.getState() == 2) {
                    tv_name.setBackgroundResource(R.drawable.bg_e8541e_2);
                    tv_name.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    if (devInfo.getDevType().toUpperCase().equals("C2")) {
                        iv_car.setImageResource(R.drawable.icon_car_sleep_7);
                    } else if (devInfo.getDevType().toUpperCase().equals("M3")) {
                        iv_car.setImageResource(R.drawable.icon_car_sleep_4);
                    } else {
                        iv_car.setImageResource(R.drawable.icon_car_sleep);
                    }

                } else {
                    tv_name.setBackgroundResource(R.drawable.bg_cccccc_2);
                    tv_name.setTextColor(getResources().getColor(R.color.color_666666));
                    if (devInfo.getDevType().toUpperCase().equals("C2")) {
                        iv_car.setImageResource(R.drawable.icon_car_offline_7);
                    } else if (devInfo.getDevType().toUpperCase().equals("M3")) {
                        iv_car.setImageResource(R.drawable.icon_car_offline_4);
                    } else {
                        iv_car.setImageResource(R.drawable.icon_car_offline);
                    }
                }

                // C2 images are never rotated; others follow the direction parsed from the
                // location data.
                if (!devInfo.getDevType().toUpperCase().equals("C2")) {
                    DeviceLocationInfoBean deviceLocationInfoBean = DeviceUtils.parseDeviceData(devInfo.getLocInfo());
                    iv_car.setRotation(deviceLocationInfoBean.getDirectionFloat());
                }

                // Once saved, later calls find this IMEI in iconBeans and take the saved-icon
                // path, so each IMEI is appended only once.
                if (devInfo.getDevType().toUpperCase().equals("C2")) {
                    iconBeans.add(new CutIconSelectBean(imei, "7"));
                    String strIcon = gson.toJson(iconBeans);
                    MyApplication.getSpUtils().put("icon_type", strIcon);
                } else if (devInfo.getDevType().toUpperCase().equals("M3")) {
                    iconBeans.add(new CutIconSelectBean(imei, "4"));
                    String strIcon = gson.toJson(iconBeans);
                    MyApplication.getSpUtils().put("icon_type", strIcon);
                }
            }
        } else {
            // Same type-based choice as the unsaved branch above, used when no icon has been saved
            // at all.
            if (devInfo.getState() == 1) {
                tv_name.setBackgroundResource(R.drawable.bg_108ee9_2);
                tv_name.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                if (devInfo.getDevType().toUpperCase().equals("C2")) {
                    iv_car.setImageResource(R.drawable.icon_car_online_7);
                } else if (devInfo.getDevType().toUpperCase().equals("M3")) {
                    iv_car.setImageResource(R.drawable.icon_car_online_4);
                } else {
                    iv_car.setImageResource(R.drawable.icon_car_online);
                }
            } else if (devInfo.getState() == 2) {
                tv_name.setBackgroundResource(R.drawable.bg_e8541e_2);
                tv_name.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                if (devInfo.getDevType().toUpperCase().equals("C2")) {
                    iv_car.setImageResource(R.drawable.icon_car_sleep_7);
                } else if (devInfo.getDevType().toUpperCase().equals("M3")) {
                    iv_car.setImageResource(R.drawable.icon_car_sleep_4);
                } else {
                    iv_car.setImageResource(R.drawable.icon_car_sleep);
                }

            } else {
                tv_name.setBackgroundResource(R.drawable.bg_cccccc_2);
                tv_name.setTextColor(getResources().getColor(R.color.color_666666));
                if (devInfo.getDevType().toUpperCase().equals("C2")) {
                    iv_car.setImageResource(R.drawable.icon_car_offline_7);
                } else if (devInfo.getDevType().toUpperCase().equals("M3")) {
                    iv_car.setImageResource(R.drawable.icon_car_offline_4);
                } else {
                    iv_car.setImageResource(R.drawable.icon_car_offline);
                }
            }

            if (!devInfo.getDevType().toUpperCase().equals("C2")) {
                DeviceLocationInfoBean deviceLocationInfoBean = DeviceUtils.parseDeviceData(devInfo.getLocInfo());
                iv_car.setRotation(deviceLocationInfoBean.getDirectionFloat());
            }

            if (devInfo.getDevType().toUpperCase().equals("C2")) {
                iconBeans.add(new CutIconSelectBean(imei, "7"));
                String strIcon = gson.toJson(iconBeans);
                MyApplication.getSpUtils().put("icon_type", strIcon);
            } else if (devInfo.getDevType().toUpperCase().equals("M3")) {
                iconBeans.add(new CutIconSelectBean(imei, "4"));
                String strIcon = gson.toJson(iconBeans);
                MyApplication.getSpUtils().put("icon_type", strIcon);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound after the map is destroyed, since unbinding clears mapView. Pending
        // ticks are removed so the handler no longer touches the unbound views.
        handler.removeCallbacksAndMessages(null);
        // Removes the distance line before the map is destroyed.
        if (polylineDistance != null) {
            polylineDistance.remove();
            polylineDistance = null;
        }
        // Stops the location client so no more fixes arrive for the destroyed map.
        mLocationClient.stop();
        // map view 销毁后不在处理新接收的位置
        mBaiduMap.setMyLocationEnabled(false);
        if (mapView != null) {
            mapView.onDestroy();
        }
        unbinder.unbind();
        // Set to null so the location listener and setUserVisibleHint treat the view as gone.
        mapView = null;
        // Cancels both requests so no response is handled after the views are unbound.
        if (allRequest != null) {
            allRequest.cancelRequest();
        }
        if (allB3Request != null) {
            allB3Request.cancelRequest();
        }
    }
}
