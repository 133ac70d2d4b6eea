/*
 * Shows the account's tracked devices on an AMap map, along with the phone's own position and a
 * detail panel for one selected device. initData loads saved marker icons, wires the map
 * listeners, starts a one-shot phone location client and issues the first device request.
 * Sub-accounts go through the presenter for group ids and then a type-16 list request; other
 * logins send a type-17 device-info request keyed by IMEI. Both replies end in updateMapMarker,
 * which places or moves one marker per IMEI and, when a device is selected, fills the panel
 * through setDeviceDetailData. While the tab is visible, a Handler ticks once a second, refreshes
 * devices every mCountDownTime ticks, and re-sends a location-mode command on every third refresh.
 * mCardInfo is the selection shared with MyApplication and with the marker, map-click, list-result
 * and distance-measuring code.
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.activity.BaiduPanoramaActivity;
import com.pellerex.sulian.mvp.activity.DeviceDetailActivity;
import com.pellerex.sulian.mvp.activity.DeviceListActivity;
import com.pellerex.sulian.mvp.activity.HistoryTrackAmapActivity;
import com.pellerex.sulian.mvp.activity.NavigationAmapActivity;
import com.pellerex.sulian.mvp.activity.PayWebViewActivity;
import com.pellerex.sulian.mvp.factory.presenterfactory.AmapLocationPresenterFactory;
import com.pellerex.sulian.mvp.fragment.AbstractAmapLocationFragment;
import com.pellerex.sulian.mvp.model.bean.AlertBean;
import com.pellerex.sulian.mvp.model.bean.CutIconSelectBean;
import com.pellerex.sulian.mvp.model.bean.DeviceLocationInfoBean;
import com.pellerex.sulian.mvp.presenter.AmapLocationPresenter;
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
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.weiget.AlertAppDialog;
import com.pellerex.sulian.weiget.AlertToRechargePlatformDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

//高德地图
public class AmapLocationFragmentImpl extends AbstractAmapLocationFragment<AmapLocationPresenter> implements AMapLocationListener, AMap.OnMarkerClickListener,
        AMap.OnMapClickListener, AMap.OnCameraChangeListener, AMap.InfoWindowAdapter {

    /**
     * Request code for the device list screen; onActivityResult acts only on results that carry
     * this code together with RESULT_OK.
     */
    private final static int INTENT_LIST = 10;

    /**
     * Injected by ButterKnife in onCreateView. The fragment forwards its own onCreate, onResume,
     * onPause, onSaveInstanceState and onDestroyView calls to this view, and the map does not
     * render or restore correctly without them.
     */
    @BindView(R.id.map_amap)
    MapView mMapView;// 声明MapView

    @BindView(R.id.iv_user_location)
    ImageView ivUserLocation;//用户定位
    @BindView(R.id.iv_panorama)
    ImageView ivPanorama;//全景
    @BindView(R.id.iv_device_location)
    ImageView ivDeviceLocation;//设备定位
    @BindView(R.id.iv_check_map)
    ImageView ivCheckMap;//切换地图
    @BindView(R.id.iv_device_list)
    ImageView ivDeviceList;//设备列表
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;//刷新
    @BindView(R.id.iv_road_condition)
    ImageView ivRoadCondition;//路况
    @BindView(R.id.iv_distance)
    ImageView ivDistance;//测距

    @BindView(R.id.tv_distance)
    TextView tvDistance;//距离

    @BindView(R.id.tv_refresh_time)
    TextView tvRefreshTime;//刷新时间
    @BindView(R.id.iv_dump_energy)
    ImageView ivDumpEnergy;//电量

    /**
     * The detail panel for the selected device. Its visibility is switched together with
     * isShowDeviceInfo and mCardInfo in the marker, map-click, list-result and expiry code.
     */
    @BindView(R.id.ll_device_info)
    LinearLayout llDeviceInfo;//设备信息

    //信息窗口
    @BindView(R.id.tv_electric_quantity)
    TextView tvElectricQuantity;
    @BindView(R.id.iv_signal)
    ImageView ivSignal;
    @BindView(R.id.iv_signal_type)
    ImageView ivSignalType;
    @BindView(R.id.tv_location_mode)
    TextView tvLocationMode;
    @BindView(R.id.ll_track)
    LinearLayout llTrack;
    @BindView(R.id.ll_navigation)
    LinearLayout llNavigation;
    @BindView(R.id.ll_device_detail)
    LinearLayout llDeviceDetail;
    /**
     * The locate-now entry. setDeviceDetailData shows it only for C2 devices, and it is hidden at
     * start and whenever the selection is cleared.
     */
    @BindView(R.id.ll_location_now)
    LinearLayout llLocationNow;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_static_time)
    TextView tvStaticTime;
    @BindView(R.id.tv_signal)
    TextView tvSignal;
    @BindView(R.id.tv_gps)
    TextView tvGps;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_today_mileage)
    TextView tvTodayMileage;
    @BindView(R.id.tv_acc)
    TextView tvAcc;
    @BindView(R.id.tv_acc_state)
    TextView tvAccState;
    @BindView(R.id.tv_communication_time)
    TextView tvCommunicationTime;
    @BindView(R.id.tv_location_time)
    TextView tvLocationTime;

    /**
     * Kept from ButterKnife.bind so that onDestroyView can release the injected views.
     */
    Unbinder unbinder;

    /**
     * The camera target read by updateMapCenter. Device selection, user centering and
     * onCameraChangeFinish all overwrite it, so the default value only matters before any of those
     * run.
     */
    private LatLng centerPoint = new LatLng(39.90923, 116.397428);//北京
    /**
     * Zoom level read by updateMapCenter. onCameraChangeFinish keeps it matched to the user's last
     * gesture, and updateMapMarker resets it to 16 when a single device is fitted.
     */
    private float zoom = 16.0f; //默认缩放级别

    private AMap mAMap;//地图对象
    private MyLocationStyle myLocationStyle;//图标
    /**
     * Created in onAMapShow and started on every onResume. It stops itself after the first good
     * fix and on pause, and is destroyed and set to null in onDestroyView.
     */
    private AMapLocationClient mlocationClient;//声明AMapLocationClient类对象
    private AMapLocationClientOption mLocationOption = null;//声明AMapLocationClientOption对象

    /**
     * Per-IMEI marker icon choices, parsed from the "icon_type" preference. getDevState appends an
     * entry for C2 and M3 devices that have none and writes the whole list back to the same
     * preference.
     */
    private List<CutIconSelectBean> iconBeans;// 图标
    private List<ProtoOne.GroupDeviceInfo> groupCarList;// 分组设备列表
    /**
     * The latest device snapshot. It is cleared and refilled on every successful response, and the
     * same list object is handed to MyApplication.setDeviceInfoList.
     */
    private List<ProtoOne.DeviceInfo> deviceInfoList;// 设备信息列表
    /**
     * The selected device; null means nothing is selected. The code keeps MyApplication's car info
     * in step wherever this is set or cleared.
     */
    private ProtoOne.DeviceInfo mCardInfo;//选取设备
    /**
     * Maps each IMEI to its marker, so a refresh moves the existing marker instead of adding a
     * second one. It is cleared together with mAMap.clear() so that no stale marker handle is
     * reused.
     */
    private HashMap<String, Marker> deviceMap;// 设备marker
    /**
     * The two endpoints (device, phone) of the measuring polyline.
     */
    private List<LatLng> distanceLatLng;// 机车坐标点
    /**
     * A scratch pair (device point, phone point) used for the drift check. onSelectDeviceLat,
     * onPolylineDistanceLatLon and updateMapMarker each clear and refill it.
     */
    private List<LatLng> distanceLatLngList;//两点测距坐标点
    /**
     * Group ids sent with the type-16 list request. getDownAcountSuccess rebuilds it before every
     * list request.
     */
    private List<Long> groupIds;//图组信息
    /**
     * The IMEIs sent with the type-17 request: the single login account for IMEI login, or every
     * IMEI from DevInfoMethod for a periodic refresh.
     */
    private List<String> mImeis;
    private BitmapDescriptor mCurrentMarker;//图标
    /**
     * At most one measuring line exists on the map. It is removed before any redraw so that lines
     * never stack up.
     */
    private Polyline polylineDistance = null;//两点画线
    /**
     * Scratch display position, recomputed for each device inside the updateMapMarker loop.
     */
    private LatLng mLatLngLocation;//设备显示坐标

    private Gson gson;//gson对象
    private GeocodeSearch geocoderSearch;
    private RegeocodeQuery query;

    /**
     * Read from the "intent_login" preference. When it is 1, the first successful device load
     * sends the location-mode list once, then resets both this field and the preference to 0.
     */
    private int mIntentType = 0;//登录方式
    /**
     * Counts completed refresh cycles. The timer increments it, and submitCallTheRollMode sends
     * for the selection at 3 and then resets it to 0.
     */
    private int mCallTheRollCount = 0;//下发定位模式计数
    /**
     * IMEI of the selection, captured before the marker loop so that mCardInfo can be re-bound to
     * the fresh DeviceInfo object with the same IMEI.
     */
    private String selectImei = null;//选取imei
    /**
     * The raw address of the last device shown. It is the fallback text when reverse geocoding
     * fails or returns nothing.
     */
    private String deviceAddress;

    /**
     * Scratch distance in metres between the device point and the phone point.
     */
    private double mDistance; //两点测距
    /**
     * Threshold in metres for type 0/3 locations. The device point is used only when it lies
     * farther than this from the phone; otherwise the phone position stands in. Example: 450 m
     * gives the device point, 120 m gives the phone point.
     */
    private double mDistanceNum = 300;// 漂移距离

    /**
     * The phone's position from the first good fix. It stays 0 until then, and updateMapMarker
     * treats a 0 value as "no phone fix".
     */
    private double mLatitude = 0;//纬度
    private double mLongitude = 0;//经度

    /**
     * Ticks per refresh cycle. mCountDown is the remaining count shown as seconds in
     * tvRefreshTime.
     */
    private int mCountDownTime = 10;//刷新设备时间
    private int mCountDown = 10;//更新刷新时间

    /**
     * Set when a marker click, list selection or load shows the panel. The next map click only
     * clears this flag, so the panel is hidden by the click after that.
     */
    private boolean isShowDeviceInfo = false;//显示设备信息
    /**
     * Measuring mode. While it is on, setDeviceDetailData removes and redraws the line so it
     * follows the refreshed device position.
     */
    private boolean isDistance = false;//两点测距
    private boolean isSwitchMapType = false;//地图类型
    private boolean isSwitchMapTraffic = false;//路况信息
    private double mPolylineDistance = 0.0;
    /**
     * True until the first marker pass or the first empty response. It gates the "no device"
     * toasts and the automatic selection of a lone device.
     */
    private boolean isFirstGetData = true;
    private boolean isFirstLocation = true;

    /**
     * True at start and after a manual refresh. It makes the next updateMapMarker fit the camera
     * to the markers once, then it is cleared so periodic refreshes leave the camera alone.
     */
    private boolean isGetDeviceData = true;//刷新设备

    /**
     * Carries type-17 requests, while allB3Request carries type-16 list requests. Each is
     * cancelled before it is replaced, and both are cancelled on pause, hide and destroy.
     */
    private AllRequest allRequest = null;
    private AllRequest allB3Request = null;

    /**
     * True only after the user starts a C2 locate. It lets submitCallTheRollModeSuccess show the
     * success toast, and both periodic senders reset it to false.
     */
    private boolean isLocationC2 = false;//C8定位C2
    private String mStrAccele = "";

    /**
     * Time in milliseconds of the last accepted manual refresh, used for the three-second
     * throttle.
     */
    private long mRefreshSystemTime;

    private boolean isMapActivity = true;//其他页面进入的地图界面

    /**
     * Both start as the login family id. When they differ, getDownAcountSuccess takes group ids
     * from the matching next-level account instead of the login account's own groups.
     */
    private long mGetDataFamilyId, mLoginFamilyId;

    /**
     * Created once and reused. The isAdded check keeps repeated expirations from stacking dialogs.
     */
    private AlertToRechargePlatformDialog alertToRechargePlatformDialog;

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_map_amap;
    }

    @Override
    protected AmapLocationPresenter createPresenter() {
        // The factory binds the presenter to this view, and the presenter reports back through
        // getDownAcountSuccess, submitCallTheRollModeSuccess and onErrorResponse.
        return new AmapLocationPresenterFactory(getContext(), this).create();
    }

    @Override
    protected void initData() {

        // All collections are created before addIconData and before any request, because callbacks
        // and icon parsing read them without null checks.
        iconBeans = new ArrayList<>();
        groupCarList = new ArrayList<>();
        deviceInfoList = new ArrayList<>();
        deviceMap = new HashMap<>();
        distanceLatLng = new ArrayList<>();
        groupIds = new ArrayList<>();
        mImeis = new ArrayList<>();
        distanceLatLngList = new ArrayList<>();
        gson = new Gson();
        // The login-mode flag used to trigger a one-time location-mode send after the first device
        // load.
        mIntentType = MyApplication.getSpUtils().getInt("intent_login", 0);

        // Must run after gson is created two lines above, since the saved icon list is parsed with
        // it.
        addIconData();

        // The AMap object must exist before the listeners below and onAMapShow, which both call
        // into it.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }

        mAMap.setOnMarkerClickListener(this);
        mAMap.setOnMapClickListener(this);
        mAMap.setOnCameraChangeListener(this);
        mAMap.setInfoWindowAdapter(this);
        updateMapCenter();

        // Long.parseLong throws NumberFormatException if the stored family id is not a decimal
        // number, and that would stop initData here.
        mGetDataFamilyId = mLoginFamilyId = Long.parseLong(AllRequestData.getFamilyid());
        //设置切换地图时,刷新的时候
        llLocationNow.setVisibility(View.GONE);

        // Used by setDeviceDetailData when a device address is only digits; results arrive in
        // aMaplistener.
        geocoderSearch = new GeocodeSearch(getContext());
        geocoderSearch.setOnGeocodeSearchListener(aMaplistener);

        // Sets up the phone location client and the location dot, then onLoginType sends the first
        // device request.
        onAMapShow();
        onLoginType();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its state; it gets the state back through
        // mMapView.onCreate(savedInstanceState) in onCreateView.
        mMapView.onSaveInstanceState(outState);
    }

    //登录方式不同获取数据不同
    private void onLoginType() {

        // Both in-flight requests are cancelled first so that a late reply from an earlier cycle
        // cannot overwrite the data this call asks for.
        if (null != allRequest) {
            allRequest.cancelRequest();
        }
        if (null != allB3Request) {
            allB3Request.cancelRequest();
        }

        // Restarting the countdown puts the timer's next automatic refresh a full cycle away from
        // this request.
        mCountDown = mCountDownTime;

        // Account type 1 goes through the sub-account lookup and then the group list; every other
        // type is fetched directly by IMEI.
        if (AllRequestData.getLoginAccountType() == 1) {//子账户
            getDownAcount();
        } else {//主账号和IMEI号码登录
            getDeviceForImeiLogin();
        }
    }

    //获取本地保存的车辆图标
    private void addIconData() {
        // Clears first so repeated calls do not duplicate entries. Malformed JSON, or a null parse
        // result, is caught by the catch and leaves the list empty.
        iconBeans.clear();
        String iconType = MyApplication.getSpUtils().getString("icon_type");
        // 判断是否存在本地车辆图标
        if (!TextUtils.isEmpty(iconType)) {
            try {
                iconBeans.addAll(gson.fromJson(iconType, new TypeToken<List<CutIconSelectBean>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //定位管理器
    private void onAMapShow() {
        //初始化地图控制器对象
        mlocationClient = new AMapLocationClient(getContext());
        // 设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位回调监听
        mlocationClient.setLocationListener(this);

        // 设置定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);
        // 设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

        myLocationStyle = new MyLocationStyle(); //初始化定位蓝点样式类
        myLocationStyle.interval(10000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        mAMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        mAMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // 设置定位的类型
        myLocationStyle.myLocationType(1);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_user_location_map));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.myLocationType(5);
        // 将自定义的 myLocationStyle 对象添加到地图上
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
    }

    //地图位置信息改变
    @Override
    public void onLocationChanged(AMapLocation loc) {
        // A null result is ignored. A non-zero error code is logged and the previous
        // mLatitude/mLongitude are kept.
        if (loc != null) {
            if (loc.getErrorCode() == 0) {
                Log.e("kang", loc.getLatitude() + ", " + loc.getLongitude());
                mLatitude = loc.getLatitude();
                mLongitude = loc.getLongitude();
                isFirstLocation = false;
                // Stops after the first good fix, so the phone position stays fixed until the next
                // onResume restarts the client.
                mlocationClient.stopLocation();
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + loc.getErrorCode() + ", errInfo:"
                        + loc.getErrorInfo());
            }
        }
    }

    //改变地图显示区域
    private void updateMapCenter() {
        if (mAMap != null) {
            // Jumps the camera with no animation to centerPoint at the current zoom, with tilt and
            // bearing 0.
            mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(centerPoint, zoom, 0, 0)));
        }
    }


    @Override
    public void onResume() {
        mMapView.onResume();

        // Restarts the one-shot phone fix each time the fragment resumes.
        mlocationClient.startLocation();//启动定位

        // Only a visible tab starts the timer (message 1 ticks at once) and may send the
        // location-mode list. A hidden tab stops the timer and drops pending requests.
        if (getUserVisibleHint() && mMapView != null) {
            handler.sendEmptyMessage(1);
            onSubmitCallTheRollMode();
        } else {
            handler.removeCallbacksAndMessages(null);
            if (null != allRequest) {
                allRequest.cancelRequest();
            }
            if (null != allB3Request) {
                allB3Request.cancelRequest();
            }
        }

        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // The pager can call this before the view exists. With a null MapView it takes the stop
        // branch, which only clears the timer and cancels requests.
        if (isVisibleToUser && mMapView != null) {
            handler.sendEmptyMessage(1);
            onSubmitCallTheRollMode();
        } else {
            handler.removeCallbacksAndMessages(null);
            if (null != allRequest) {
                allRequest.cancelRequest();
            }
            if (null != allB3Request) {
                allB3Request.cancelRequest();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void onSubmitCallTheRollMode() {
        // Reads "activity_status". When it is true, the counter resets and the list is sent; when
        // something has stored false, this entry skips the send. Either way the flag is written
        // back as true afterwards.
        isMapActivity = MyApplication.getSpUtils().getBoolean("activity_status");

        if (isMapActivity) { //切换到地图界面
            mCallTheRollCount = 0;
            submitCallTheRollModeList();
        }

        MyApplication.getSpUtils().put("activity_status", true);
    }

    @Override
    public void onPause() {
        // The current selection is saved through AccountUtils before the map, location client,
        // timer and requests are all paused or stopped.
        AccountUtils.setDeviceData(mCardInfo);

        // 在暂停地图的同时也要暂停定位
        mMapView.onPause();
        mlocationClient.stopLocation();//停止定位
        handler.removeCallbacksAndMessages(null);
        if (null != allRequest) {
            allRequest.cancelRequest();
        }
        if (null != allB3Request) {
            allB3Request.cancelRequest();
        }
        super.onPause();
    }

    //获取子账号数据
    private void getDownAcount() {
        // Without a network it only toasts. On success the progress dialog shown here is dismissed
        // in getDownAcountSuccess.
        if (!Utils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }

        showProgressDialog();
        getPresenter().getDownAcount();
    }

    //获取设备列表信息
    private void getDeviceList() {
        if (!Utils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }

        showProgressDialog();
        if (null != allB3Request) {
            allB3Request.cancelRequest();
        }
        // Code 16 routes the reply through fbAllListener to getDeviceListSuccess, using the group
        // ids collected from the account response.
        allB3Request = new AllRequest();
        allB3Request.setAllListener(16, fbAllListener);
        allB3Request.requestWithPackage2(AllRequestData.getDownLoadCarInfo(groupIds));
    }

    //IMEI号码登录获取设备信息
    private void getDeviceForImeiLogin() {
        if (!Utils.isNetworkAvailable(getContext())) {
            com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.network_hints));
            return;
        }

        // For IMEI login the stored account string is the IMEI itself, so the request carries that
        // single value. Code 17 routes the reply to getDeviceListRefreshSuccess.
        mImeis.clear();
        mImeis.add(MyApplication.getSpUtils().getString("account"));

        showProgressDialog();
        if (null != allRequest){
            allRequest.cancelRequest();
        }
        allRequest = new AllRequest();
        allRequest.setAllListener(17, fbAllListener);
        allRequest.requestWithPackage2(AllRequestData.getCardDataSync(mImeis));
    }

    //刷新设备信息
    private void getDeviceListRefresh() {
        // No progress dialog is shown here because this runs from the timer. The current
        // allRequest is cancelled even when the IMEI list turns out empty and nothing new is sent.
        if (!Utils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        if (null != allRequest){
            allRequest.cancelRequest();
        }

        mImeis.clear();
        mImeis.addAll(DevInfoMethod.getImeis());

        if (mImeis.size() == 0) {
            return;
        }
        allRequest = new AllRequest();
        allRequest.setAllListener(17, fbAllListener);
        allRequest.requestWithPackage2(AllRequestData.getCardDataSync(mImeis));
    }


    //非C2的在线设备下发定位模式
    private void submitCallTheRollModeList() {
        if (!Utils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        // A periodic send is not a user locate, so the C2 success toast is turned off.
        isLocationC2 = false;

        if (MyApplication.getInstance().getDeviceInfoList() != null) {
            List<String> deviceImeis = new ArrayList<>();
            for (int j = 0; j < MyApplication.getInstance().getDeviceInfoList().size(); j++) {
                ProtoOne.DeviceInfo cardInfo = MyApplication.getInstance().getDeviceInfoList().get(j);
                //先判断mode
                if (cardInfo.getMode() == 8 && !cardInfo.getDevType().toUpperCase().equals("C2") && cardInfo.getState() != 0) {
                    deviceImeis.add(cardInfo.getImei());
                }
            }

            if (deviceImeis.size() > 0) {
                getPresenter().submitCallTheRollModeList(deviceImeis);
            }
        }

    }

    //计数达到3次后给当前选取的非C2在线设备下发定位模式
    private void submitCallTheRollMode() {
        if (!Utils.isNetworkAvailable(getContext())) {
            // A missing network also resets the counter, so the next send waits another three
            // refresh cycles.
            mCallTheRollCount = 0;
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        isLocationC2 = false;

        if (mCallTheRollCount >= 3) {
            // Applies the same filter as submitCallTheRollModeList to the selection alone. The
            // counter resets at 3 whether or not anything was sent.
            if (mCardInfo != null && mCardInfo.getMode() == 8 && mCardInfo.getState() != 0 && !mCardInfo.getDevType().toUpperCase().equals("C2")) {
                getPresenter().submitCallTheRollMode(mCardInfo.getImei());

            }
            mCallTheRollCount = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before mMapView.onCreate because ButterKnife is what assigns mMapView.
        unbinder = ButterKnife.bind(this, view);
        // 执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The MapView is destroyed before unbind clears the injected fields. The timer is removed
        // so that no later tick touches the released views.
        super.onDestroyView();

        if (mMapView != null) {
            mMapView.onDestroy();
        }
        unbinder.unbind();

        mlocationClient.onDestroy();//销毁定位客户端,同时销毁本地定位服务。
        mlocationClient = null;
        handler.removeCallbacksAndMessages(null);
        if (null != allRequest) {
            allRequest.cancelRequest();
        }
        if (null != allB3Request) {
            allB3Request.cancelRequest();
        }
    }

    @OnClick({R.id.iv_user_location, R.id.iv_panorama, R.id.iv_device_location, R.id.iv_check_map, R.id.iv_device_list
            , R.id.iv_refresh, R.id.iv_road_condition, R.id.iv_distance, R.id.ll_track, R.id.ll_navigation, R.id.ll_device_detail, R.id.ll_location_now})
    public void onViewClicked(View view) {
        // Clicks are handled only when Utils.isButtonQuickClick returns true for the current time.
        if (Utils.isButtonQuickClick(System.currentTimeMillis())) {
            switch (view.getId()) {
                case R.id.iv_user_location://用户定位
                    // Argument 2 centres on the phone and 1 on the selected device, per
                    // onCenterUserOrDevice.
                    onCenterUserOrDevice(2);
                    break;
                case R.id.iv_panorama://查看全景
                    onSeePanorama();
                    break;
                case R.id.iv_device_location://设备定位
                    onCenterUserOrDevice(1);
                    break;
                case R.id.iv_check_map://地图类型
                    isSwitchMapType = !isSwitchMapType;
                    onSwitchMapType();
                    break;
                case R.id.iv_device_list://设备列表
                    Intent intent = new Intent(getActivity(), DeviceListActivity.class);
                    // The chosen device comes back in onActivityResult under INTENT_LIST.
                    startActivityForResult(intent, INTENT_LIST);
                    break;
                case R.id.iv_refresh://刷新设备
                    onRefreshDeviceList();
                    break;
                case R.id.iv_road_condition://路况
                    isSwitchMapTraffic = !isSwitchMapTraffic;
                    onSwitchMapTraffic();
                    break;
                case R.id.iv_distance://两点测距
                    // Measuring needs a selected device as the start point, so the toggle does not
                    // flip without one.
                    if (null == mCardInfo) {
                        ToastUtils.show(getString(R.string.txt_please_select_device));
                        return;
                    }
                    isDistance = !isDistance;
                    onPolylineDistance();
                    break;
                case R.id.ll_track://历史轨迹
                    onHistoricalTrack();
                    break;
                case R.id.ll_navigation://导航
                    onDeviceNavigation();
                    break;
                case R.id.ll_device_detail://设备信息
                    onDeviceDetailInfo();
                    break;
                case R.id.ll_location_now://C2设备定位
                    onLocationC2Now();
                    break;
                default:
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == INTENT_LIST && resultCode == Activity.RESULT_OK) {

            // The "type" extra controls two actions. Type 2 skips selection, type 0 skips the
            // refresh, and any other value (for example 1) selects the returned IMEI and also
            // refreshes.
            int type = data.getIntExtra("type", 0);
            if (type != 2) { // 2不选取设备

                String imei = data.getStringExtra("imei");
                isShowDeviceInfo = true;
                llDeviceInfo.setVisibility(View.VISIBLE);
                // The selection is cleared before the lookup. If the IMEI is not in
                // deviceInfoList, mCardInfo stays null and the camera does not move.
                mCardInfo = null;
                MyApplication.getInstance().setCarInfo(null);
                for (ProtoOne.DeviceInfo cardInfo : deviceInfoList) {
                    if (imei.equals(cardInfo.getImei())) {
                        mCardInfo = cardInfo;
                        MyApplication.getInstance().setCarInfo(cardInfo);
                        setDeviceDetailData();
                        break;
                    }
                }

                if (null != mCardInfo) {
                    onSelectDeviceLat();
                }
            }

            if (type != 0) { // 0不刷新设备列表
                onRefreshDeviceList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //选取设备设置坐标
    private void onSelectDeviceLat() {
        // The camera target is chosen by location type and drift. For type 0/3 with non-"0"
        // coordinates, the device point is compared with the phone. Example: the device is 520 m
        // from the phone, which exceeds 300, so the device point is used; at 80 m the phone point
        // is used. Before any phone fix the phone is (0, 0), so the distance is large and the
        // device point wins.
        DeviceLocationInfoBean locationInfoBeans;
        //机车,导航,北斗
        LatLng latLng;

        //漂流点
        LatLng drifLatLng;

        distanceLatLngList.clear();

        locationInfoBeans = DeviceUtils.parseDeviceData(mCardInfo.getLocInfo());

        //定位变更
        if (locationInfoBeans.getType() == 0 || locationInfoBeans.getType() == 3) {
            //机车
            if (!locationInfoBeans.getLon().equals("0") && !locationInfoBeans.getLat().equals("0")) {
                drifLatLng = new LatLng(Double.parseDouble(locationInfoBeans.getLat()), Double.parseDouble(locationInfoBeans.getLon())); //gps定位点
                distanceLatLngList.add(drifLatLng);
                distanceLatLngList.add(new LatLng(mLatitude, mLongitude)); //手机点

                //当前点与手机点距离作漂移对比
                mDistance = AMapUtils.calculateLineDistance(distanceLatLngList.get(0), distanceLatLngList.get(1));
                if (mDistance > mDistanceNum) {//定位坐标大于300以上,显示机车,否则显示手机
                    latLng = drifLatLng;
                } else {
                    latLng = new LatLng(mLatitude, mLongitude);
                }
            } else {//机车为0地图中心为默认点
                // Coordinates of exactly "0" are parsed as they are, which gives the point (0, 0).
                latLng = new LatLng(Double.parseDouble(locationInfoBeans.getLat()), Double.parseDouble(locationInfoBeans.getLon())
                );
            }
        } else {
            //导航,北斗
            latLng = new LatLng(Double.parseDouble(locationInfoBeans.getLat()), Double.parseDouble(locationInfoBeans.getLon()));
        }
        // The result becomes the new camera target and is applied immediately.
        centerPoint = latLng;
        updateMapCenter();
    }

    //定位C2
    private void onLocationC2Now() {
        // Needs a selected device, and an offline device (state 0) only gets a hint.
        if (null == mCardInfo) {
            ToastUtils.show(getString(R.string.txt_please_device_two));
            return;
        }

        if (mCardInfo.getState() == 0) {
            ToastUtils.show(getString(R.string.txt_location_off_line_hint));

        } else {
            // Set before the confirmation dialog and left set if the user cancels. The next
            // periodic send resets it to false.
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


    }

    //提交定位C2
    private void submitLocationC2Now() {
        if (!Utils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }

        showProgressDialog();

        // State 1 sends a real locate command, and the success toast then comes from
        // submitCallTheRollModeSuccess. Any other state sends nothing: after 1000 ms the dialog
        // closes, success is shown, and the panel is redrawn locally.
        if (mCardInfo.getState()==1){
            getPresenter().submitLocationC2Now(mCardInfo.getImei());
        }else {
            llLocationNow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    ToastUtils.show(getString(R.string.txt_location_device_success));
                    setDeviceDetailData();
                }
            },1000);
        }
    }

    //百度地图全景
    private void onSeePanorama() {
        // Needs a selection. No extras are attached; the selection has already been published
        // through MyApplication.setCarInfo.
        if (null == mCardInfo) {
            ToastUtils.show(getString(R.string.txt_please_device_two));
            return;
        }

        Intent intent = new Intent(getActivity(), BaiduPanoramaActivity.class);
        startActivity(intent);
    }

    //历史轨迹
    private void onHistoricalTrack() {
        // C2 devices always open the history screen. Other devices open it only when their mode is
        // not 8; mode 8 gets a toast instead.
        if (mCardInfo.getDevType().toUpperCase().equals("C2")) {
            Intent intent = new Intent(getActivity(), HistoryTrackAmapActivity.class);
            startActivity(intent);
        } else {
            if (mCardInfo.getMode() != 8) {
                Intent intent = new Intent(getActivity(), HistoryTrackAmapActivity.class);
                startActivity(intent);
            } else {
                ToastUtils.show(getString(R.string.txt_mode_track_error));
            }
        }
    }

    //设备详情
    private void onDeviceDetailInfo() {
        // The detail screen is handed the selection through setCarInfoDetail before it starts.
        MyApplication.getInstance().setCarInfoDetail(mCardInfo);
        Intent intent = new Intent(getContext(), DeviceDetailActivity.class);
        startActivity(intent);
    }

    //导航
    private void onDeviceNavigation() {
        Intent intent = new Intent(getContext(), NavigationAmapActivity.class);
        startActivity(intent);
    }

    //刷新设备列表，3秒内不重复刷新
    private void onRefreshDeviceList() {
        // Throttles manual refresh to one per 3000 ms. Example: a refresh at 10 000 ms stamps the
        // time; a tap at 11 500 ms only toasts; a tap at 13 000 ms refreshes again.
        // isGetDeviceData makes the reply re-fit the camera.
        if (System.currentTimeMillis() - mRefreshSystemTime >= 3000) {
            mRefreshSystemTime = System.currentTimeMillis();
            isGetDeviceData = true;
            onLoginType();
        } else {
            ToastUtils.show(getString(R.string.txt_refresh_hint));
        }
    }

    //卫星地图/普通地图转换
    private void onSwitchMapType() {
        // Follows the isSwitchMapType flag, which the caller has already flipped; the icon changes
        // together with the map type.
        if (isSwitchMapType) {
            ivCheckMap.setImageResource(R.drawable.icon_check_map_select);
            mAMap.setMapType(AMap.MAP_TYPE_SATELLITE);//卫星地图
        } else {
            ivCheckMap.setImageResource(R.drawable.icon_check_map);
            mAMap.setMapType(AMap.MAP_TYPE_NORMAL);//普通地图
        }
    }

    //打开/关闭路况信息
    private void onSwitchMapTraffic() {
        // 设置为true表示显示实时交通图层，false表示不显示
        mAMap.setTrafficEnabled(isSwitchMapTraffic);

        if (isSwitchMapTraffic) {
            ivRoadCondition.setImageResource(R.drawable.icon_road_condition_select);
        } else {
            ivRoadCondition.setImageResource(R.drawable.icon_road_condition);
        }
    }

    //开启/关闭两点测距
    private void onPolylineDistance() {
        // When on, any old line is dropped first. The start point follows the same drift rule as
        // the camera, and the end point is the phone. The distance in metres is shown in km with
        // two decimals, so 1534.6 m shows as "1.53 km"; the line is red and 10 px wide. When off,
        // the label hides and the line is removed.
        if (isDistance) {
            ivDistance.setImageResource(R.drawable.icon_distance_select);
            tvDistance.setVisibility(View.VISIBLE);
            distanceLatLng.clear();
            if (null != polylineDistance) {
                polylineDistance.remove();
                polylineDistance = null;
            }

            DeviceLocationInfoBean locationInfoBeans;
            //组装设备
            locationInfoBeans = DeviceUtils.parseDeviceData(mCardInfo.getLocInfo());
            LatLng startLatLng = onPolylineDistanceLatLon(locationInfoBeans);
            LatLng endLatLng = new LatLng(mLatitude, mLongitude);
            distanceLatLng.add(startLatLng);
            distanceLatLng.add(endLatLng);
            mPolylineDistance = AMapUtils.calculateLineDistance(startLatLng, endLatLng);
            PolylineOptions plo = new PolylineOptions().addAll(distanceLatLng).width(10).color(Color.argb(255, 255, 0, 0));
            polylineDistance = mAMap.addPolyline(plo);

            tvDistance.setText(String.format("%.2f km", mPolylineDistance / 1000));
        } else {
            ivDistance.setImageResource(R.drawable.icon_distance);
            tvDistance.setVisibility(View.GONE);

            distanceLatLng.clear();
            if (null != polylineDistance) {
                polylineDistance.remove();
                polylineDistance = null;
            }
        }
    }


    /**
     * Applies the same device-versus-phone rule as onSelectDeviceLat, but returns the point
     * instead of moving the camera. It also overwrites distanceLatLngList and mDistance.
     */
    private LatLng onPolylineDistanceLatLon(DeviceLocationInfoBean locationInfoBeans) {

        distanceLatLngList.clear();
        //定位变更
        if (locationInfoBeans.getType() == 0 || locationInfoBeans.getType() == 3) {
            //机车返回所有经纬度都为0
            if (!locationInfoBeans.getLon().equals("0") && !locationInfoBeans.getLat().equals("0")) {
                LatLng drifLatLng = new LatLng(Double.parseDouble(locationInfoBeans.getLat()), Double.parseDouble(locationInfoBeans.getLon())); //gps定位点
                distanceLatLngList.add(drifLatLng);
                distanceLatLngList.add(new LatLng(mLatitude, mLongitude)); //手机点
                //当前点与手机点距离作漂移对比
                mDistance = AMapUtils.calculateLineDistance(distanceLatLngList.get(0), distanceLatLngList.get(1));
                if (mDistance > mDistanceNum) {
                    return drifLatLng;
                } else {//定位坐标不大于300,显示手机
                    return new LatLng(mLatitude, mLongitude);
                }
            } else {//机车为0地图中心为默认点
                return new LatLng(Double.parseDouble(locationInfoBeans.getLat()), Double.parseDouble(locationInfoBeans.getLon()));
            }
        } else {
            //导航,北斗
            return new LatLng(Double.parseDouble(locationInfoBeans.getLat()), Double.parseDouble(locationInfoBeans.getLon()));
        }
    }

    //用户定位，设备定位
    private void onCenterUserOrDevice(int type) {
        // Type 1 centres on the selected device through the drift rule. Any other type centres on
        // the phone, which is (0, 0) until the first fix arrives.
        if (type == 1) {
            if (null == mCardInfo) {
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

    //设置设备信息
    private void setDeviceDetailData() {
        DeviceLocationInfoBean locationInfoBeans;
        // The measuring line is removed at the start and redrawn at the end, so it follows the new
        // device data. The method relies on mCardInfo being non-null.
        if (isDistance) {
            //判断两点测距
            distanceLatLng.clear();
            if (null != polylineDistance) {
                polylineDistance.remove();
                polylineDistance = null;
            }
        }

        locationInfoBeans = DeviceUtils.parseDeviceData(mCardInfo.getLocInfo());

        if (mCardInfo.getDevType().toUpperCase().equals("C2")) {
            llLocationNow.setVisibility(View.VISIBLE);
        } else {
            llLocationNow.setVisibility(View.GONE);
        }

        // Shows the device number, or the IMEI when the number is empty.
        if (!TextUtils.isEmpty(mCardInfo.getNumber())) {
            tvDeviceName.setText(mCardInfo.getNumber());
        } else {
            tvDeviceName.setText(mCardInfo.getImei());
        }

        // State 1 is online (blue) and state 2 is static (orange); both show parking time. State 0
        // is offline (grey) with offline time. Any other non-zero state leaves the state text and
        // colours as they were.
        int totalDeviceState = mCardInfo.getState();
        if (totalDeviceState != 0) {
            if (totalDeviceState == 1) {//在线
                tvState.setText(getString(R.string.txt_device_on_line));
                tvDeviceName.setTextColor(getResources().getColor(R.color.color_108EE9));
                tvState.setTextColor(getResources().getColor(R.color.color_108EE9));

                tvStaticTime.setText(getString(R.string.txt_static_time) + Utils.getParkingTime(mCardInfo));
            } else if (totalDeviceState == 2) {//静止
                tvState.setText(getString(R.string.txt_device_static));
                tvDeviceName.setTextColor(getResources().getColor(R.color.color_E8541E));
                tvState.setTextColor(getResources().getColor(R.color.color_E8541E));

                tvStaticTime.setText(getString(R.string.txt_static_time) + Utils.getParkingTime(mCardInfo));
            }
        } else {//离线
            tvState.setText(getString(R.string.txt_device_off_line));
            tvDeviceName.setTextColor(getResources().getColor(R.color.color_AAAAAA));
            tvState.setTextColor(getResources().getColor(R.color.color_AAAAAA));

            tvStaticTime.setText(getString(R.string.txt_off_line_time) + Utils.getOfflineTime(mCardInfo));
        }


        //电量
        int dumpEnergy = locationInfoBeans.getPower();
        tvElectricQuantity.setText(dumpEnergy + "%");
        if (dumpEnergy <= 5) {
            ivDumpEnergy.setImageResource(R.drawable.icon_electric_quantity_0);
        } else if (dumpEnergy <= 25) {
            ivDumpEnergy.setImageResource(R.drawable.icon_electric_quantity_20);
        } else if (dumpEnergy <= 50) {
            ivDumpEnergy.setImageResource(R.drawable.icon_electric_quantity_40);
        } else if (dumpEnergy <= 75) {
            ivDumpEnergy.setImageResource(R.drawable.icon_electric_quantity_60);
        } else if (dumpEnergy <= 95) {
            ivDumpEnergy.setImageResource(R.drawable.icon_electric_quantity_80);
        } else {
            ivDumpEnergy.setImageResource(R.drawable.icon_electric_quantity_100);
        }

        // The GSM text and the GSM icon use different thresholds. The text breaks at 14 and 23;
        // the icon breaks at 6, 12, 18, 24 and 31, and anything above 31 also shows full. Example:
        // 20 shows middle text with the 80 icon.
        if (mCardInfo.getSignalrate() <= 14) {//0-14
            tvSignal.setText(getString(R.string.txt_gsm_lower));
        } else if (mCardInfo.getSignalrate() <= 23) {//15-23
            tvSignal.setText(getString(R.string.txt_gsm_middle));
        } else {
            tvSignal.setText(getString(R.string.txt_gsm_high));//强
        }
        //信号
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
            ivSignal.setImageResource(R.drawable.icon_signal_100);//强
        }
        //GPS
        if (mCardInfo.getSignal() <= 7) {//0-7
            tvGps.setText(getString(R.string.txt_gsm_lower));
        } else if (mCardInfo.getSignal() <= 10) {//8-10
            tvGps.setText(getString(R.string.txt_gsm_middle));
        } else {//大于10
            tvGps.setText(getString(R.string.txt_gsm_high));//强
        }

        //定位类型图标
        if (locationInfoBeans.getType() == 0 || locationInfoBeans.getType() == 3) {//机车
            ivSignalType.setImageResource(R.drawable.icon_signal_jizan);
        } else if (locationInfoBeans.getType() == 1 || locationInfoBeans.getType() == 4) {
            ivSignalType.setImageResource(R.drawable.icon_signal_gps);
        } else if (locationInfoBeans.getType() == 2 || locationInfoBeans.getType() == 5) {
            ivSignalType.setImageResource(R.drawable.icon_signal_wifi);
        } else {
            ivSignalType.setImageResource(R.drawable.icon_signal_gps);
        }
        tvLocationMode.setText(DeviceUtils.setDeviceModeData(mCardInfo, getActivity()));
        //速度
        if (!TextUtils.isEmpty(locationInfoBeans.getDevspeed())) {
            tvSpeed.setText(getString(R.string.track_speed) + String.format(" %.2f km/h", Double.parseDouble(locationInfoBeans.getDevspeed())));
        } else {
            tvSpeed.setText(getString(R.string.track_speed) + "0.00" + "km/h");
        }

        // Day distance is parsed with no guard, so an empty or non-numeric value throws here.
        String daydistance = String.format("%.2f", Double.parseDouble(mCardInfo.getDaydistance()));
        tvTodayMileage.setText(getString(R.string.txt_today_mileage) + daydistance + "km");
        String communicationTime = mCardInfo.getComTime();
        String locationTime = locationInfoBeans.getTime();

        if (mCardInfo.getDevType().toUpperCase().equals("C2")) {
            // For a static C2, the location time becomes the current date-time and the
            // communication time one second later, both in "yyyy-MM-dd HH:mm:ss". If the parse
            // fails, the device's own communication time is kept.
            if (mCardInfo.getState() == 2) {//静止
                locationTime = DateUtils.getTodayDateTime();
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date serverDate = simpleDateFormat.parse(DateUtils.getTodayDateTime());
                    communicationTime = simpleDateFormat.format(new Date(serverDate.getTime() + 1000));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //ACC提示
            if (mCardInfo.getState() != 0 && mCardInfo.getAccele() == 0) {
                tvAccState.setVisibility(View.VISIBLE);
                if (locationInfoBeans.getPower() == 100) {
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

        // FunctionType decides from type, state and mode whether the ACC line shows. accele 1 adds
        // the shutdown suffix, accType 1 reads open, and anything else reads closed.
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

        // Both times pass through Utils.chinaTimeZoneToLocal before display.
        tvCommunicationTime.setText(getString(R.string.txt_communication_time) + Utils.chinaTimeZoneToLocal(communicationTime));
        tvLocationTime.setText(getString(R.string.txt_location_time) + Utils.chinaTimeZoneToLocal(locationTime));

        //判断是否显示坐标下搜索还是显示坐标
        deviceAddress = locationInfoBeans.getAddr();
        String addr;
        // Only the part before the first "@" is tested. After removing dots, commas, hyphens and
        // spaces, a digits-only or empty result counts as coordinates and is reverse geocoded
        // within 500 m. Anything else is shown raw. Example: "113.9,22.5" becomes "1139225", which
        // is geocoded, while "Road 5" is shown as is.
        if (locationInfoBeans.getAddr().contains("@")) {
            addr = locationInfoBeans.getAddr().split("@")[0];
        } else {
            addr = locationInfoBeans.getAddr();
        }

        addr = addr.replace(".", "").replace(",", "").replace("-", "").replace(" ", "");

        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(addr).matches()) {
            tvAddress.setText(getString(R.string.txt_address) + locationInfoBeans.getAddr());
        } else {
            LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(locationInfoBeans.getLat()), Double.parseDouble(locationInfoBeans.getLon()));
            query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
            // The reply is asynchronous; aMaplistener later writes tvAddress, falling back to
            // deviceAddress.
            geocoderSearch.getFromLocationAsyn(query);
        }

        if (isDistance) {
            //更新设备重新计算
            onPolylineDistance();
        }
    }

    //地图监听
    @Override
    public void onMapClick(LatLng latLng) {
        // The first map click after the panel appears only clears isShowDeviceInfo. The click
        // after that hides the panel and ends measuring, and it clears the selection only when the
        // global device list is non-empty.
        if (!isShowDeviceInfo) {
            if (MyApplication.getInstance().getDeviceInfoList() != null && MyApplication.getInstance().getDeviceInfoList().size() > 0) {
                mCardInfo = null;
                MyApplication.getInstance().setCarInfo(null);
                llLocationNow.setVisibility(View.GONE);
            }
            llDeviceInfo.setVisibility(View.GONE);
            if (isDistance) {
                isDistance = false;
                ivDistance.setImageResource(R.drawable.icon_distance);
                tvDistance.setVisibility(View.GONE);
                distanceLatLng.clear();
                if (null != polylineDistance) {
                    polylineDistance.remove();
                    polylineDistance = null;
                }
            }
        } else {
            isShowDeviceInfo = false;
        }
    }

    //标注监听
    @Override
    public boolean onMarkerClick(Marker marker) {
        // The marker title holds the IMEI, set in updateMapMarker. An empty title clears the
        // selection, the locate entry, the panel and measuring. Returning true marks the click as
        // consumed; false leaves AMap's default marker handling to run.
        isShowDeviceInfo = true;
        llDeviceInfo.setVisibility(View.VISIBLE);
        mCardInfo = null;
        MyApplication.getInstance().setCarInfo(null);
        String imei = marker.getTitle();
        if (!TextUtils.isEmpty(imei)) {
            for (ProtoOne.DeviceInfo cardInfo : deviceInfoList) {
                if (imei.equals(cardInfo.getImei())) {
                    mCardInfo = cardInfo;
                    break;
                }
            }
            MyApplication.getInstance().setCarInfo(mCardInfo);

            // 验证过期, false不提醒欠费
            if (verificationExpired()) {
                return true;
            }
            // No device in the current list has this IMEI, so the panel is closed again.
            if (mCardInfo == null) {
                isShowDeviceInfo = false;
                llDeviceInfo.setVisibility(View.GONE);
                return false;
            }

            MyApplication.getSpUtils().put("device_imei", mCardInfo.getImei());
            setDeviceDetailData();

            DeviceLocationInfoBean locationInfoBeans;
            //机车,导航,北斗
            LatLng latLng;
            //组装设备
            locationInfoBeans = DeviceUtils.parseDeviceData(mCardInfo.getLocInfo());
            // Unlike onSelectDeviceLat, this centres on the reported coordinates without the
            // phone-distance rule.
            latLng = new LatLng(Double.parseDouble(locationInfoBeans.getLat()), Double.parseDouble(locationInfoBeans.getLon()));

            centerPoint = latLng;
            updateMapCenter();

        } else {
            if (null != mCardInfo) {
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
                if (null != polylineDistance) {
                    polylineDistance.remove();
                    polylineDistance = null;
                }
            }
        }

        return false;
    }


    //验证是否过期
    private boolean verificationExpired() {
        // Both the SIM end time and today's date go through DateUtils.data_4. A non-positive end
        // time counts as no expiry. On expiry it shows the recharge dialog, clears mCardInfo and
        // the panel, and blanks the "device_imei" preference.
        if (mCardInfo != null) {
            long endSimTime = DateUtils.data_4(mCardInfo.getEndsimtime());
            long systemTime = DateUtils.data_4(DateUtils.getTodayDateTime_3());
            if (endSimTime > 0 && systemTime > endSimTime) {
                incrementAlert(mCardInfo.getImei());
                mCardInfo = null;
                isShowDeviceInfo = false;
                llDeviceInfo.setVisibility(View.GONE);
                MyApplication.getSpUtils().put("device_imei", "");
                return true;
            }
        }
        return false;
    }

    //去充值平台
    private void incrementAlert(final String imei) {
        // The dialog is created lazily and shown only when it is not already attached. Confirm
        // opens the payment web page with the IMEI and the account as query parameters, and cancel
        // only closes any progress dialog.
        AlertBean alertBean = new AlertBean();
        alertBean.setTitle(getString(R.string.txt_tip));
        alertBean.setAlert(getString(R.string.txt_recharge_platform_text_2));
        alertBean.setType(0);

        if (alertToRechargePlatformDialog == null) {
            alertToRechargePlatformDialog = new AlertToRechargePlatformDialog();
        }
        if (!alertToRechargePlatformDialog.isAdded())
            alertToRechargePlatformDialog.show(getFragmentManager(), alertBean, new AlertToRechargePlatformDialog.onAlertDialogChange() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(getContext(), PayWebViewActivity.class);
                    intent.putExtra("title", "平台服务");
                    String url = "http://service.example/ylmobile/lotQuery/vas/activate?imei=" + imei + "&login_id=" + AccountUtils.getAccount();
                    intent.putExtra("url", url);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {
                    dismissProgressDialog();
                }
            });
    }

    //高德地图缩放监听
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    //高德地图缩放结束监听
    @Override
    public void onCameraChangeFinish(final CameraPosition cameraPosition) {
        // Saves the final camera position so that later updateMapCenter calls reopen the user's
        // current view instead of an older target.
        zoom = cameraPosition.zoom;
        centerPoint = cameraPosition.target;
    }

    //地址解析
    private GeocodeSearch.OnGeocodeSearchListener aMaplistener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            // The formatted address has parentheses and literal "null" text removed. The first
            // nearby road is appended as name, direction and whole metres; a road 37.8 m away
            // becomes 37. Without roads, the first POI snippet is appended, or its direction and
            // distance. An empty or failed result shows deviceAddress.
            if (result != null && result.getRegeocodeAddress() != null
                    && !TextUtils.isEmpty(result.getRegeocodeAddress().getFormatAddress())) {
                String addressStr = result.getRegeocodeAddress().getFormatAddress().replace("(", "")
                        .replace(")", "").replace("null", "");

                if (result.getRegeocodeAddress().getRoads() != null && result.getRegeocodeAddress().getRoads().size() > 0) {
                    //存在道路
                    RegeocodeRoad regeocodeRoad = result.getRegeocodeAddress().getRoads().get(0);
                    int distance = (int) regeocodeRoad.getDistance();
                    addressStr += "，" + regeocodeRoad.getName() + regeocodeRoad.getDirection() + distance + getString(R.string.txt_meter);
                } else {
                    if (result.getRegeocodeAddress().getPois().size() > 0) {
                        PoiItem poiItem = result.getRegeocodeAddress().getPois().get(0);
                        if (!TextUtils.isEmpty(poiItem.getSnippet())) {//poi点
                            addressStr += "，" + poiItem.getSnippet();
                        } else {//距离兴趣点
                            addressStr += poiItem.getDirection() + poiItem.getDistance() + getString(R.string.txt_meter);
                        }
                    }
                }

                tvAddress.setText(getString(R.string.txt_address) + addressStr);
            } else {
                tvAddress.setText(getString(R.string.txt_address) + deviceAddress);
            }

        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            // Forward geocoding is never requested here, so this path only shows the raw address.
            tvAddress.setText(getString(R.string.txt_address) + deviceAddress);
        }
    };

    //获取子账号成功
    @Override
    public void getDownAcountSuccess(byte[] bytes) {
        // The dialog is dismissed first. A parse failure is only logged, and then no list request
        // follows.
        dismissProgressDialog();
        try {
            ProtoOne.GetAccountListResponse accountListResponseAll = ProtoOne.GetAccountListResponse.parseFrom(bytes);
            if (accountListResponseAll.getCode().getNumber() == 0) {
                MyApplication.getInstance().setDownAccount(accountListResponseAll);
                //子账号信息
                MyApplication.getInstance().setDeviceGroupInfos(accountListResponseAll.getCarInfoList());

                groupIds.clear();
                // 其他主账号下级
                if (mGetDataFamilyId != mLoginFamilyId) {
                    for (int i = 0; i < accountListResponseAll.getNextInfoList().size(); i++) {
                        ProtoOne.AccountNextInfo accountNextInfo = accountListResponseAll.getNextInfo(i);
                        if (mGetDataFamilyId == accountNextInfo.getAccountInf().getAccountGroupId()) {
                            for (int j = 0; j < accountNextInfo.getCarInfoList().size(); j++) {
                                groupIds.add(accountNextInfo.getCarInfo(j).getGroupId());
                            }
                            break;
                        }
                    }

                } else {
                    // 获取的子账号数据时图组ID
                    for (int i = 0; i < accountListResponseAll.getCarInfoList().size(); i++) {
                        groupIds.add(accountListResponseAll.getCarInfoList().get(i).getGroupId());
                    }
                }

                // The group ids are now set, so the type-16 list request can go out.
                getDeviceList();
            } else {
                ToastUtils.show(ErrorValue.getErrorText(accountListResponseAll.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取设备列表成功
    public void getDeviceListSuccess(int type, byte[] bytes) {
        // The groups are flattened into one list, so two groups of 3 and 2 devices give 5 entries.
        // On code 0 the method refreshes the device and group lists and their MyApplication
        // copies, then rebuilds all markers; any other code closes the dialog and toasts the
        // error.
        try {
            ProtoOne.GetDeviceListResponse response = ProtoOne.GetDeviceListResponse.parseFrom(bytes);
            if (response.getCode().getNumber() == 0) {
                deviceInfoList.clear();
                groupCarList.clear();
                //获取设备分组信息
                for (int i = 0; i < response.getInfoList().size(); i++) {
                    deviceInfoList.addAll(response.getInfoList().get(i).getDataList());
                }
                MyApplication.getInstance().setDeviceInfoList(deviceInfoList);

                //获取图组信息
                groupCarList.addAll(response.getInfoList());
                MyApplication.getInstance().setGroupCarList(response.getInfoList());

                // Only the first empty load toasts and stops. A later empty load goes on to clear
                // the map.
                if (isFirstGetData && deviceInfoList.size() == 0) {//账户下没有设备
                    ToastUtils.show(getString(R.string.txt_account_no_device));
                    isFirstGetData = false;
                    dismissProgressDialog();
                    return;
                }

                // Removes every overlay and forgets every marker handle, so updateMapMarker
                // rebuilds each marker from scratch.
                mAMap.clear();
                deviceMap.clear();
                updateMapMarker();

                //登录设备为1的时候首次下发定位模式
                if (mIntentType == 1) {
                    mIntentType = 0;
                    MyApplication.getSpUtils().put("intent_login", 0);
                    submitCallTheRollModeList();
                }

            } else {
                dismissProgressDialog();
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (InvalidProtocolBufferException e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    //iemi登录获取数据成功
    public void getDeviceListRefreshSuccess(int type, byte[] bytes) {
        // Unlike the full list path, the map is not cleared. Existing markers are moved, and
        // markers of devices missing from this reply stay where they are.
        try {
            ProtoOne.GetDeviceInfoResponse deviceInfoListResponse = ProtoOne.GetDeviceInfoResponse.parseFrom(bytes);
            if (deviceInfoListResponse.getCode().getNumber() == 0) {
                deviceInfoList.clear();
                deviceInfoList.addAll(deviceInfoListResponse.getInfoList());
                MyApplication.getInstance().setDeviceInfoList(deviceInfoList);

                if (isFirstGetData && deviceInfoList.size() == 0) {
                    ToastUtils.show(getString(R.string.txt_account_no_device));
                    isFirstGetData = false;
                    dismissProgressDialog();
                    return;
                }

                updateMapMarker();
                //首次登录校对下发定位模式
                if (mIntentType == 1) {
                    mIntentType = 0;
                    MyApplication.getSpUtils().put("intent_login", 0);

                    submitCallTheRollModeList();
                }
            } else {
                dismissProgressDialog();
                ToastUtils.show(ErrorValue.getErrorText(deviceInfoListResponse.getCode().getNumber()));
            }
        } catch (InvalidProtocolBufferException e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    private void updateMapMarker() {
        // One pass over deviceInfoList. Each device with a usable location gets a marker keyed by
        // IMEI, either new or moved. The selection is re-bound by IMEI, and every placed position
        // is added to the bounds builder for the later camera fit.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        selectImei = null;
        if (null != mCardInfo) {
            selectImei = mCardInfo.getImei();
        }

        for (int i = 0; i < deviceInfoList.size(); i++) {
            ProtoOne.DeviceInfo cardInfo = deviceInfoList.get(i);
            DeviceLocationInfoBean locationInfoBeans = DeviceUtils.parseDeviceData(cardInfo.getLocInfo());
            //错误信息去掉
            if (TextUtils.isEmpty(cardInfo.getLocInfo()) || locationInfoBeans.getLat().equals("0") || locationInfoBeans.getLon().equals("0")) {
                if (isFirstGetData && deviceInfoList.size() == 1) {
                    ToastUtils.show(getString(R.string.txt_device_location_no_data));
                }
                continue;
            }

            //机车类型取两点测距
            mDistance = 0;
            distanceLatLngList.clear();
            if (locationInfoBeans.getType() == 0 || locationInfoBeans.getType() == 3) {//机车
                // Here the drift rule needs a real phone fix; with no fix the device point is used
                // directly.
                if (mLatitude != 0 && mLongitude != 0) {//有手机定位点
                    LatLng drifLatLng = new LatLng(Double.parseDouble(locationInfoBeans.getLat()), Double.parseDouble(locationInfoBeans.getLon())); //gps定位点
                    distanceLatLngList.add(drifLatLng);
                    distanceLatLngList.add(new LatLng(mLatitude, mLongitude)); //手机点

                    //当前点与手机点距离作漂移对比
                    mDistance = AMapUtils.calculateLineDistance(distanceLatLngList.get(0), distanceLatLngList.get(1));
                    if (mDistance > mDistanceNum) {//定位坐标大于300以上,显示机车,否则显示手机
                        mLatLngLocation = drifLatLng;
                    } else {
                        mLatLngLocation = new LatLng(mLatitude, mLongitude);
                    }

                } else {//无手机定位点坐标
                    mLatLngLocation = new LatLng(Double.parseDouble(locationInfoBeans.getLat()), Double.parseDouble(locationInfoBeans.getLon()));
                }
            } else {//导航,北斗
                mLatLngLocation = new LatLng(Double.parseDouble(locationInfoBeans.getLat()), Double.parseDouble(locationInfoBeans.getLon()));
            }

            //选取设备保持车辆选中
            if (!TextUtils.isEmpty(selectImei)) {
                if (selectImei.equals(cardInfo.getImei())) {
                    mCardInfo = cardInfo;
                    MyApplication.getInstance().setCarInfo(mCardInfo);
                }
            }

            // The first sighting of an IMEI adds a marker titled with that IMEI, which
            // onMarkerClick uses to look it up. Later refreshes move the marker and redraw its
            // icon instead.
            if (null == deviceMap.get(cardInfo.getImei())) {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(mLatLngLocation);
                markerOptions.title(cardInfo.getImei());
                markerOptions.icon(getMarkerIcon(cardInfo));
                markerOptions.anchor(0.5f, 1);
                markerOptions.infoWindowEnable(true);
                markerOptions.draggable(false);
                Marker marker = mAMap.addMarker(markerOptions);
                deviceMap.put(cardInfo.getImei(), marker);
            } else {
                Marker deviceMarker = deviceMap.get(cardInfo.getImei());
                deviceMarker.setPosition(mLatLngLocation);

                deviceMarker.setIcon(getMarkerIcon(cardInfo));
            }

            builder.include(mLatLngLocation);
        }

        // 地图缩放要在自定义图标后面
        //设备数是一台时
        if (isFirstGetData && deviceInfoList.size() == 1) {
            DeviceLocationInfoBean locationInfoBean = DeviceUtils.parseDeviceData(deviceInfoList.get(0).getLocInfo());
            if (!locationInfoBean.getLat().equals("0") && !locationInfoBean.getLon().equals("0")) {
                mCardInfo = deviceInfoList.get(0);
            }
        }

        isFirstGetData = false;
        //移动到选取设备
        if (null != mCardInfo) {
            onSelectDeviceLat();
            //更新设备信息更新,标注的信息更新
            isShowDeviceInfo = true;
            llDeviceInfo.setVisibility(View.VISIBLE);

            MyApplication.getInstance().setCarInfo(mCardInfo);

            // 验证过期
            if (verificationExpired()) {
                return;
            }
            MyApplication.getSpUtils().put("device_imei", mCardInfo.getImei());
            setDeviceDetailData();
        }

        if (isGetDeviceData) {
            // Runs 500 ms later, and only when isGetDeviceData is set. With several devices the
            // camera animates to the marker bounds with 200 px padding and reads the zoom back;
            // otherwise it returns to zoom 16 at centerPoint.
            ivRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (deviceInfoList.size() > 1) {
                        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
                        zoom = mAMap.getCameraPosition().zoom;
                    } else {
                        zoom = 16.0f;
                        updateMapCenter();
                    }
                }
            }, 500);
        }
        isGetDeviceData = false;

        dismissProgressDialog();
    }

    /**
     * Builds the marker bitmap from a layout: the label shows the number, or the IMEI when the
     * number is empty, and getDevState picks the car image and colours for the device state.
     */
    public BitmapDescriptor getMarkerIcon(ProtoOne.DeviceInfo cardInfo) {
        // 更新自定义信息标注view
        View infoWindow = View.inflate(getContext(), R.layout.layout_marker_item, null);

        // 重设window标注内容
        TextView tvName = infoWindow.findViewById(R.id.tv_name);
        ImageView ivCar = infoWindow.findViewById(R.id.iv_car);

        if (null == cardInfo.getNumber()) {
            tvName.setText(cardInfo.getImei());
        } else {
            tvName.setText(TextUtils.isEmpty(cardInfo.getNumber()) ? cardInfo.getImei() : cardInfo.getNumber());
        }

        //得到不同的车辆在不同状态下的图标
        getDevState(cardInfo.getImei(), cardInfo, ivCar, tvName);

        return convertViewToBitmap(infoWindow);
    }

    // 把一个view转换成图片
    public static BitmapDescriptor convertViewToBitmap(View view) {
        // Unspecified measure specs give the view its natural size. It is laid out at that size
        // and its drawing cache is captured as the marker bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return BitmapDescriptorFactory.fromBitmap(view.getDrawingCache());
    }

    /**
     * A stored icon id from "0" to "10" picks the matching online, static or offline variant; any
     * other id keeps the layout's default image. Without a stored entry, C2 uses variant 7, M3
     * uses 4 and the rest use the base icon, and C2/M3 entries are then saved. Example: a new
     * online M3 gets online_4 rotated and "4" saved; on the next refresh it takes the stored
     * branch and shows online_4 without rotation.
     */
    public void getDevState(String imei, ProtoOne.DeviceInfo cardInfo, ImageView ivCar, TextView tvName) {
        //判断是否有本地图标,有的话,直接显示,没有的话第一次添加一个
        if (iconBeans.size() != 0) {
            boolean isLocalIcon = false;
            String devTypeIcon = "0";
            for (CutIconSelectBean iconSelectBean : iconBeans) {
                if (iconSelectBean.getImei().equals(imei)) {
                    isLocalIcon = true;
                    devTypeIcon = iconSelectBean.getIconId();
                    break;
                }
            }

            if (isLocalIcon) {
                //在线
                if (cardInfo.getState() == 1) {
                    tvName.setBackgroundResource(R.drawable.bg_108ee9_2);
                    tvName.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    switch (devTypeIcon) {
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
                        default:
                            break;
                    }


                } else if (cardInfo.getState() == 2) {//静止
                    tvName.setBackgroundResource(R.drawable.bg_e8541e_2);
                    tvName.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    switch (devTypeIcon) {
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
                        default:
                            break;
                    }

                } else {
                    //离线
                    tvName.setBackgroundResource(R.drawable.bg_cccccc_2);
                    tvName.setTextColor(getResources().getColor(R.color.color_666666));
                    switch (devTypeIcon) {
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
                        default:
                            break;
                    }
                    // In the stored-icon branch, rotation by direction applies only to offline
                    // devices with ids 0–3.
                    if (devTypeIcon.equals("0") || devTypeIcon.equals("1") || devTypeIcon.equals("2") || devTypeIcon.equals("3")) {
                        DeviceLocationInfoBean locationInfoBeans = DeviceUtils.parseDeviceData(cardInfo.getLocInfo());
                        ivCar.setRotation(locationInfoBeans.getDirectionFloat());
                    }
                }
            } else {
                //默认显示
                if (cardInfo.getState() == 1) {
                    tvName.setBackgroundResource(R.drawable.bg_108ee9_2);
                    tvName.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    if (cardInfo.getDevType().toUpperCase().equals("C2")) {
                        ivCar.setImageResource(R.drawable.icon_car_online_7);//C2
                    } else if (cardInfo.getDevType().toUpperCase().equals("M3")) {
                        ivCar.setImageResource(R.drawable.icon_car_online_4);//M3
                    } else {
                        ivCar.setImageResource(R.drawable.icon_car_online);
                    }

                } else if (cardInfo.getState() == 2) {//静止
                    tvName.setBackgroundResource(R.drawable.bg_e8541e_2);
                    tvName.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    if (cardInfo.getDevType().toUpperCase().equals("C2")) {
                        ivCar.setImageResource(R.drawable.icon_car_sleep_7);//C2
                    } else if (cardInfo.getDevType().toUpperCase().equals("M3")) {
                        ivCar.setImageResource(R.drawable.icon_car_sleep_4);//M3
                    } else {
                        ivCar.setImageResource(R.drawable.icon_car_sleep);
                    }

                } else {
                    //离线
                    tvName.setBackgroundResource(R.drawable.bg_cccccc_2);
                    tvName.setTextColor(getResources().getColor(R.color.color_666666));
                    if (cardInfo.getDevType().toUpperCase().equals("C2")) {
                        ivCar.setImageResource(R.drawable.icon_car_offline_7);//C2
                    } else if (cardInfo.getDevType().toUpperCase().equals("M3")) {
                        ivCar.setImageResource(R.drawable.icon_car_offline_4);//M3
                    } else {
                        ivCar.setImageResource(R.drawable.icon_car_offline);
                    }
                }

                // In the default branches, every non-C2 device is rotated to its reported
                // direction whatever its state.
                if (!cardInfo.getDevType().toUpperCase().equals("C2")) {
                    DeviceLocationInfoBean locationInfoBeans = DeviceUtils.parseDeviceData(cardInfo.getLocInfo());
                    ivCar.setRotation(locationInfoBeans.getDirectionFloat());
                }

                if (cardInfo.getDevType().toUpperCase().equals("C2")) {//C2
                    iconBeans.add(new CutIconSelectBean(imei, "7"));
                    String iconType = gson.toJson(iconBeans);
                    MyApplication.getSpUtils().put("icon_type", iconType);
                } else if (cardInfo.getDevType().toUpperCase().equals("M3")) {//M3
                    iconBeans.add(new CutIconSelectBean(imei, "4"));
                    String iconType = gson.toJson(iconBeans);
                    MyApplication.getSpUtils().put("icon_type", iconType);
                }

            }
        } else {
            //默认显示
            if (cardInfo.getState() == 1) {
                tvName.setBackgroundResource(R.drawable.bg_108ee9_2);
                tvName.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                if (cardInfo.getDevType().toUpperCase().equals("C2")) {
                    ivCar.setImageResource(R.drawable.icon_car_online_7);//C2
                } else if (cardInfo.getDevType().toUpperCase().equals("M3")) {
                    ivCar.setImageResource(R.drawable.icon_car_online_4);//M3
                } else {
                    ivCar.setImageResource(R.drawable.icon_car_online);
                }
            } else if (cardInfo.getState() == 2) {//静止
                tvName.setBackgroundResource(R.drawable.bg_e8541e_2);
                tvName.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                if (cardInfo.getDevType().toUpperCase().equals("C2")) {
                    ivCar.setImageResource(R.drawable.icon_car_sleep_7);//C2
                } else if (cardInfo.getDevType().toUpperCase().equals("M3")) {
                    ivCar.setImageResource(R.drawable.icon_car_sleep_4);//M3
                } else {
                    ivCar.setImageResource(R.drawable.icon_car_sleep);
                }
            } else {
                //离线
                tvName.setBackgroundResource(R.drawable.bg_cccccc_2);
                tvName.setTextColor(getResources().getColor(R.color.color_666666));
                if (cardInfo.getDevType().toUpperCase().equals("C2")) {
                    ivCar.setImageResource(R.drawable.icon_car_offline_7);//C2
                } else if (cardInfo.getDevType().toUpperCase().equals("M3")) {
                    ivCar.setImageResource(R.drawable.icon_car_offline_4);//M3
                } else {
                    ivCar.setImageResource(R.drawable.icon_car_offline);
                }
            }

            if (!cardInfo.getDevType().toUpperCase().equals("C2")) {
                DeviceLocationInfoBean locationInfoBeans = DeviceUtils.parseDeviceData(cardInfo.getLocInfo());
                ivCar.setRotation(locationInfoBeans.getDirectionFloat());
            }

            if (cardInfo.getDevType().toUpperCase().equals("C2")) {//C2
                iconBeans.add(new CutIconSelectBean(imei, "7"));
                String iconType = gson.toJson(iconBeans);
                MyApplication.getSpUtils().put("icon_type", iconType);
            } else if (cardInfo.getDevType().toUpperCase().equals("M3")) {//M3
                iconBeans.add(new CutIconSelectBean(imei, "4"));
                String iconType = gson.toJson(iconBeans);
                MyApplication.getSpUtils().put("icon_type", iconType);
            }

        }

    }

    @Override
    public void onErrorResponse(int error, String msg) {
        // Presenter errors only show the message; the progress dialog is left as it is.
        ToastUtils.show(msg);
    }

    @Override
    public void submitCallTheRollModeSuccess(byte[] bytes) {
        // The reply is parsed as a device-info response. Success is only logged, and the toast
        // appears only for a user-started C2 locate.
        dismissProgressDialog();
        try {
            ProtoOne.GetDeviceInfoResponse submitCallTheRollModeRep = ProtoOne.GetDeviceInfoResponse.parseFrom(bytes);
            if (submitCallTheRollModeRep.getCode().getNumber() == 0) {
                Log.e("kang", "下发定位模式成功");

                if (isLocationC2) {
                    ToastUtils.show(getString(R.string.txt_location_device_success));
                }
            } else {
                ToastUtils.show(ErrorValue.getErrorText(submitCallTheRollModeRep.getCode().getNumber()));
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returning null from both info-window methods leaves the info window to the map's default
     * rendering.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Routes replies by the code given to setAllListener: 16 is the device list, 17 is device
     * info, and other codes are ignored. Errors only close the progress dialog.
     */
    private FBAllListener fbAllListener = new FBAllListener() {

        @Override
        public void onErrorResponse(int errorCode, String msg) {
            dismissProgressDialog();
        }

        @Override
        public void onSuccessedResponse(int method, byte[] bytes) {
            switch (method) {
                case 16://设备列表
                    getDeviceListSuccess(method, bytes);
                    break;
                case 17://刷新设备信息
                    getDeviceListRefreshSuccess(method, bytes);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Ticks once a second and reschedules itself in both branches, so only
     * removeCallbacksAndMessages stops it. Starting from 10, it shows 9 down to 1; on the tenth
     * tick it refreshes if devices exist, resets to 10, and counts a cycle. Every third cycle it
     * tries the location-mode send.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mCountDown--;
            if (mCountDown <= 0) {//重置刷新
                mCountDown = mCountDownTime;
                if (MyApplication.getInstance().getDeviceInfoList() != null && MyApplication.getInstance().getDeviceInfoList().size() != 0) {
                    getDeviceListRefresh();
                }

                mCallTheRollCount++;
                //3次后判断定位模式
                if (mCallTheRollCount >= 3) {
                    submitCallTheRollMode();
                }
                tvRefreshTime.setText(mCountDown + "S");
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                tvRefreshTime.setText(mCountDown + "S");
                handler.sendEmptyMessageDelayed(1, 1000);
            }

        }
    };
}
