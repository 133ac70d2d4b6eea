/*
 * Shows a tracked device and the user's own position on a Google map, with the distance between
 * them, a resolved device address and a dialog for opening an external navigation app. initView
 * reads the device IMEI, state and location from AccountUtils. It starts the map asynchronously,
 * seeds the shared bounds builder with the device point, and resolves the address either through
 * AMap reverse geocoding or the platform Geocoder. onMapReady later adds the device marker, whose
 * icon comes from drawableId, then calls getLocation. That call adds the user marker, widens the
 * same bounds and, after 500 ms, fits the camera around both points with padding from calcuteSize.
 * onMapReady depends on deviceLatlng and builder, which initView has already set.
 */
package com.pellerex.sulian.mvp.activity;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.baidu.mapapi.utils.SpatialRelationUtil;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jamlu.framework.base.BaseActivity;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.model.bean.CutIconSelectBean;
import com.pellerex.sulian.mvp.model.bean.DeviceLocationInfoBean;
import com.pellerex.sulian.mvp.model.bean.NavigationBean;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.DeviceUtils;
import com.pellerex.sulian.utils.GoogleLocationUtils;
import com.pellerex.sulian.utils.GoogleMapUtils;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.weiget.NavigationDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 功能描述：追攻导航页面(Google地图)
 */
public class NavigationGoogleActivity extends BaseActivity implements OnMapReadyCallback {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitle;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_navigation)
    LinearLayout llNavigation;
    private GoogleMap mGoogleMap;
    private BitmapDescriptor gps_peo;
    /**
     * Starting camera zoom, also used when centering on the user. The delayed bounds fit
     * overwrites it with the zoom the map actually settled on.
     */
    private float mZoom = 15f;//缩放
    /**
     * Used only as the first camera target in onMapReady, before any marker exists.
     */
    private LatLng centerPoint = new LatLng(39.90923, 116.397428);
    /** 设备Imei */
    private String deviceImei;
    /** 设备状态 */
    private int deviceState;
    /**
     * Coordinate strings taken from the parsed location info. They are parsed with
     * Double.parseDouble in several places and passed as-is to the navigation dialog.
     */
    private String deviceLatitude;
    private String deviceLongitude;
    /**
     * Raw address text from the location info. It is shown directly or used as the fallback
     * whenever geocoding fails.
     */
    private String deviceAddress;
    /** 构造地图状态 */
    private LatLngBounds.Builder builder;
    /**
     * Created on the first valid location and only moved on later calls, so at most one user
     * marker exists.
     */
    private Marker myLocationMarker;
    /** 我的位置 */
    private LatLng myLocation;
    /** 设备位置 */
    private LatLng deviceLatlng;
    /** 缩放的尺寸 */
    private int size;
    /**
     * Last user coordinates. They stay 0.0 until getLocation resolves a position and are only
     * logged.
     */
    private double mLatitude = 0.0;
    private double mLongitude = 0.0;
    private Gson gson;
    /**
     * Per-IMEI icon choices loaded by addIconData. An empty list makes drawableId fall back to the
     * default state icons.
     */
    private List<CutIconSelectBean> iconBeans;
    // 导航选择Dialog
    private List<NavigationBean> navigationBeans;

    /**
     * AMap reverse geocoder whose results arrive in aMaplistener rather than as a return value.
     */
    private GeocodeSearch geocoderSearch;
    private RegeocodeQuery query;

    /**
     * 通过IMEI获取对应图标
     */
    private int drawableId() {
        // Icon id of the matching entry. The default "0" selects the plain state icon.
        String sel = "0";
        boolean isHave = false;
        // With no saved choices, only the state decides: 1 gives online, 2 gives sleep, and any
        // other value gives offline.
        if (iconBeans.size() == 0) {
            if (deviceState == 1) {
                return R.drawable.icon_car_online;
            } else if (deviceState == 2) {
                return R.drawable.icon_car_sleep;
            } else {
                return R.drawable.icon_car_offline;
            }
        } else {
            // The first entry whose IMEI equals deviceImei wins, and later duplicates are ignored.
            for (CutIconSelectBean selectBean : iconBeans) {
                if (selectBean.getImei().equals(deviceImei)) {
                    sel = selectBean.getIconId();
                    isHave = true;
                    break;
                }
            }
            // For example, state 2 with id "3" returns icon_car_sleep_3. An id outside "0" to "10"
            // returns icon_car_online in all three state branches.
            if (isHave) {
                if (deviceState == 1) {
                    switch (sel) {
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
                    switch (sel) {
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
                    switch (sel) {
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
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_navigation_google;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText(getString(R.string.txt_device_navigation));
        // Device identity and last location are read from AccountUtils and parsed into a bean
        // whose lat and lon strings feed the markers, the geocoders and the dialog.
        deviceImei = AccountUtils.getDeviceImei();
        deviceState = AccountUtils.getDeviceState();
        String devicLocInfo = AccountUtils.getDeviceLocInfo();
        DeviceLocationInfoBean infoBean = DeviceUtils.parseDeviceData(devicLocInfo);
        deviceLatitude = infoBean.getLat();
        deviceLongitude = infoBean.getLon();

        MyApplication.getSpUtils().put("activity_status", false);
        SupportMapFragment mMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapView);
        // onMapReady runs through this callback and reads deviceLatlng and builder, which are set
        // below.
        mMapFragment.getMapAsync(this);

        // 初始化逆地址编码
        geocoderSearch = new GeocodeSearch(this);
        // The listener is registered before any query, because results are delivered only to it.
        geocoderSearch.setOnGeocodeSearchListener(aMaplistener);

        // The bounds start with the device point. addMyLocalMaker adds the user point, so the
        // camera fit covers both.
        builder = new LatLngBounds.Builder();
        deviceLatlng = new LatLng(Double.parseDouble(deviceLatitude),
                Double.parseDouble(deviceLongitude));
        builder.include(deviceLatlng);

        navigationBeans = new ArrayList<>();
        iconBeans = new ArrayList<>();
        gson = new Gson();
        // gson and iconBeans must exist before addIconData runs, and navigationBeans before
        // setNavigationMapData.
        addIconData();
        setNavigationMapData();

        deviceAddress = infoBean.getAddr();
        String addr = deviceAddress;
        // Only the part before the first "@" is tested. The display below still uses the full
        // deviceAddress.
        if (addr.contains("@")) {
            String add[] = addr.split("@");
            addr = add[0];
        }
        // 匹配是否全是数字
        String regex = "[0-9]*";
        // Separators are stripped so that a coordinate pair reads as digits only. For example,
        // "39.90923,116.397428" becomes "3990923116397428", which matches [0-9]* and therefore
        // triggers geocoding.
        String regexAddr = addr.replace(".", "").replace(",", "").replace("-", "").replace(" ", "");
        // 如果是全是数字表示经纬度
        if (!Pattern.compile(regex).matcher(regexAddr).matches()) {
            // The address already holds readable text, so it is shown as-is and no geocoding runs.
            tvAddress.setText(getString(R.string.txt_address) + deviceAddress);
            return;
        }
        // This Baidu point is built only for the polygon test.
        com.baidu.mapapi.model.LatLng latLng = new com.baidu.mapapi.model.LatLng(Double.parseDouble(deviceLatitude),
                Double.parseDouble(deviceLongitude));
        // Points inside the polygon from getBaiduListPoint are resolved asynchronously by AMap.
        // All other points go through the platform Geocoder synchronously on this thread.
        if (SpatialRelationUtil.isPolygonContainsPoint(MyApplication.getInstance(). // 判断经纬度是否在国外
                getBaiduListPoint(), latLng)) {
            LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(deviceLatitude),
                    Double.parseDouble(deviceLongitude));
            // The query uses a 500 search radius around the point in AMap's own coordinate system.
            // The answer is shown by aMaplistener.
            query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);// 位置，范围，坐标系
            geocoderSearch.getFromLocationAsyn(query);
        } else {
            String address = "";
            try {
                Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);
                double latitude = Double.valueOf(deviceLatitude);
                double longitude = Double.valueOf(deviceLongitude);
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && addresses.size() > 0) {
                    Address addrss = addresses.get(0);
                    // getMaxAddressLineIndex is -1 when the address has no lines, so each line is
                    // read only when it exists.
                    if (addrss.getMaxAddressLineIndex() >= 0) {
                        address = address + addrss.getAddressLine(0);
                    }
                    if (addrss.getMaxAddressLineIndex() >= 1) {
                        if (!"".equals(address)) {
                            address = address + ",";
                        }
                        address = address + addrss.getAddressLine(1);
                    }
                    if (addrss.getMaxAddressLineIndex() >= 2) {
                        if (!"".equals(address)) {
                            address = address + ",";
                        }
                        address = address + addrss.getAddressLine(2);
                    }
                }
            } catch (Exception e) {
                address = deviceAddress;
                e.printStackTrace();
            }
            tvAddress.setText(getString(R.string.txt_address) + address);
        }
    }

    /**
     * 组装导航地图数据
     */
    private void setNavigationMapData() {
        // An entry with ids 0, 1 and 2 is added, in that order, whether or not the app is
        // installed. The label and the boolean mark whether it can be used, and the list goes to
        // NavigationDialog on click.
        if (!Utils.isPkgInstalled(this, "com.autonavi.minimap")) {// 高德地图
            NavigationBean bean = new NavigationBean(0, getString(R.string.new_amap_not_install), false);
            navigationBeans.add(bean);
        } else {
            NavigationBean bean = new NavigationBean(0, getString(R.string.new_amap_map), true);
            navigationBeans.add(bean);
        }
        if (!Utils.isPkgInstalled(this, "com.baidu.BaiduMap")) {// 百度地图
            NavigationBean bean = new NavigationBean(1, getString(R.string.new_baidu_not_install), false);
            navigationBeans.add(bean);
        } else {
            NavigationBean bean = new NavigationBean(1, getString(R.string.new_baidu_map), true);
            navigationBeans.add(bean);
        }
        if (!Utils.isPkgInstalled(this, "com.tencent.map")) {// 腾讯地图
            NavigationBean bean = new NavigationBean(2, getString(R.string.new_tencent_not_install), false);
            navigationBeans.add(bean);
        } else {
            NavigationBean bean = new NavigationBean(2, getString(R.string.new_tencent_map), true);
            navigationBeans.add(bean);
        }
    }

    /**
     * Receives the AMap reverse geocoding started in initView and writes the result to tvAddress.
     */
    private GeocodeSearch.OnGeocodeSearchListener aMaplistener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            // Success needs the success code, a non-null result and address, and a non-empty
            // formatted address. Anything else shows the raw deviceAddress.
            if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null
                    && result.getRegeocodeAddress() != null
                    && !TextUtils.isEmpty(result.getRegeocodeAddress().getFormatAddress())) {
                String formatAddress = result.getRegeocodeAddress().getFormatAddress();
                // Parentheses and the literal text "null" are removed from the formatted address
                // before it is displayed.
                formatAddress = formatAddress.replace("(", "");
                formatAddress = formatAddress.replace(")", "");
                formatAddress = formatAddress.replace("null", "");
                // The nearest road is preferred and appended as name, direction, whole meters and
                // the meter label. The cast truncates, so 123.7 becomes 123.
                if (result.getRegeocodeAddress().getRoads() != null &&
                        result.getRegeocodeAddress().getRoads().size() > 0) {
                    RegeocodeRoad regeocodeRoad = result.getRegeocodeAddress().getRoads().get(0);
                    int distance = (int) regeocodeRoad.getDistance();
                    formatAddress = formatAddress + "，" + regeocodeRoad.getName() + regeocodeRoad.getDirection() + distance + getString(R.string.txt_meter);
                } else if (result.getRegeocodeAddress().getPois().size() > 0) {
                    PoiItem poiItem = result.getRegeocodeAddress().getPois().get(0);
                    if (!TextUtils.isEmpty(poiItem.getSnippet()))
                        formatAddress = formatAddress + "，" + poiItem.getSnippet();
                    else
                        formatAddress = formatAddress + poiItem.getDirection() + poiItem.getDistance() + getString(R.string.txt_meter);
                }
                // This path uses the track_address label, while initView uses txt_address.
                String address = getString(R.string.track_address) + formatAddress;
                tvAddress.setText(address);
            } else {
                tvAddress.setText(getString(R.string.track_address) + deviceAddress);
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult result, int rCode) {
            // No forward geocode is requested here, so this callback only shows the raw address.
            tvAddress.setText(getString(R.string.track_address) + deviceAddress);
        }
    };

    /**
     * The camera is placed at centerPoint with no bearing or tilt, rotation gestures and zoom
     * buttons are turned off, and the my-location button is turned on.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        if (mGoogleMap != null) {
            mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
            mGoogleMap.getUiSettings().setZoomControlsEnabled(false);

            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(centerPoint)
                    .zoom(mZoom)
                    .bearing(0)
                    .tilt(0)
                    .build();

            mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
        // gps_peo must exist before getLocation, because addMyLocalMaker uses it as the user
        // marker icon.
        gps_peo = BitmapDescriptorFactory.fromResource(R.drawable.icon_user_location_map);

        // The device marker is centered on its point and gets the state and IMEI icon from
        // drawableId.
        mGoogleMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(deviceLatlng)
                .icon(BitmapDescriptorFactory.fromResource(drawableId())));
        //获取经纬度
        getLocation(true);
    }

    /**
     * 获取用户的位置
     */
    public void getLocation(boolean isMove) {
        //获取谷歌地图地址
        String googleLocation = GoogleLocationUtils.getLocation(this);
        // The location string is split on commas, and its first two parts are converted to a
        // LatLng. An empty string or a null conversion adds no marker and leaves mLatitude and
        // mLongitude unchanged.
        if (!TextUtils.isEmpty(googleLocation)) {
            String[] split = googleLocation.split(",");
            //将谷歌地址转为经纬度
            myLocation = GoogleMapUtils.getGoogleLocation(split[0], split[1]);
            if (myLocation != null) {
                mLatitude = myLocation.latitude;
                mLongitude = myLocation.longitude;
                addMyLocalMaker(myLocation, isMove);
            }
        }
        Log.e("navlog", "mLatitude=" + mLatitude + ", mLongitude=" + mLongitude);
    }

    /**
     * 添加我的位置
     *
     * @param latLng 经纬度
     * @param isMove 是否移动
     */
    private void addMyLocalMaker(LatLng latLng, boolean isMove) {
        // The point is added to the bounds before the zero check below.
        builder.include(latLng);

        // A zero latitude or longitude counts as no fix, so the marker, the distance and the
        // padding are not updated.
        if (latLng.latitude != 0.0 && latLng.longitude != 0.0) {
            if (mGoogleMap != null) {
                if (myLocationMarker != null)
                    myLocationMarker.setPosition(latLng);
                else
                    myLocationMarker = mGoogleMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .icon(gps_peo));
                // Centering on the user is immediate, but the delayed bounds fit below replaces it
                // 500 ms later.
                if (isMove)//自动居中
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, mZoom));

                // The user-to-device distance in meters sets the fit padding and the distance
                // label.
                double distance = GoogleMapUtils.toRadiusMeters(latLng, deviceLatlng);
                calcuteSize(distance);
                // For example, 2500 m shows formatValue(2.5) followed by "km", while 800 m shows
                // formatValue(800) followed by the meter label.
                if (distance >= 1000)
                    tvDistance.setText(Utils.formatValue(distance / 1000) + "km");
                else
                    tvDistance.setText(Utils.formatValue(distance) + getString(R.string.txt_meter));
            }
        }

        // The fit is posted 500 ms later on llNavigation. It uses the current size, which is still
        // 0 if no distance has been computed yet, and then stores the resulting zoom in mZoom.
        llNavigation.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), size));
                CameraPosition cameraPosition = mGoogleMap.getCameraPosition();
                mZoom = cameraPosition.zoom;//记录地图缩放级别
            }
        }, 500);
    }

    /**
     * 根据距离计算地图边界的留白尺寸
     */
    private void calcuteSize(double distance) {
        // Farther points get more padding in pixels around the fitted bounds. For example, 7000 m
        // gives 230. Exactly 500000 or 1000000 matches no branch and keeps the previous size.
        if (distance <= 5000) {
            size = 200;
        } else if (distance > 5000 && distance <= 10000) {
            size = 230;
        } else if (distance > 10000 && distance <= 100000) {
            size = 250;
        } else if (distance > 100000 && distance < 500000) {
            size = 270;
        } else if (distance > 500000 && distance < 1000000) {
            size = 300;
        } else if (distance > 1000000) {
            size = 350;
        }
    }

    /**
     * IMEI/图标数据组装
     */
    private void addIconData() {
        // The list is cleared first so that a repeated call does not duplicate entries.
        iconBeans.clear();
        // 自定义图标数据
        String iconStr = MyApplication.getSpUtils().getString("icon_type");
        if (!TextUtils.isEmpty(iconStr)) {
            try {
                iconBeans.addAll(gson.fromJson(iconStr, new TypeToken<List<CutIconSelectBean>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife binds the annotated view fields and click handlers to this activity after
        // the base onCreate.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.iv_back, R.id.ll_navigation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_navigation:
                NavigationDialog dialog = new NavigationDialog();
                dialog.show(getSupportFragmentManager(), navigationBeans, deviceLatitude, deviceLongitude);
                break;
        }
    }
}
