/*
 * Shows a tracked vehicle and the phone user on an AMap map, and lets the user start navigation to
 * the vehicle in an external map app. initView reads the device's IMEI, state and last reported
 * location from AccountUtils. It places a car marker whose icon drawableId chooses, starts
 * location through onAMapShow, and either shows the stored address or reverse-geocodes the
 * coordinates. Each successful fix in onLocationChanged measures the straight-line distance to the
 * car and fits both points on screen, then stops location until onResume starts it again. Tapping
 * ll_navigation opens NavigationDialog with the app list built by setNavigationMapData.
 */
package com.pellerex.sulian.mvp.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeRoad;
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
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.weiget.NavigationDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Desc 车辆导航
 */
public class NavigationAmapActivity extends BaseActivity implements AMapLocationListener, AMap.OnCameraChangeListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitle;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_navigation)
    LinearLayout llNavigation;
    /**
     * IMEI and state of the current device, read once in initView; drawableId uses both to pick
     * the marker icon.
     */
    private String deviceImei;
    private int deviceState;
    /**
     * Coordinates are kept as the strings from the device record and parsed with
     * Double.parseDouble where needed, so a non-numeric value throws NumberFormatException in
     * initView.
     */
    private String deviceLatitude;
    private String deviceLongitude;
    private String deviceAddress;
    private AMap aMap;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    private MyLocationStyle myLocationStyle;
    /**
     * Rebuilt on every zoomMap call from the user and car positions.
     */
    private LatLngBounds bounds;
    /**
     * Fixed at the device's reported position for the life of the activity; it is the target of
     * every distance measurement.
     */
    private LatLng carLocation;
    private LatLng userLocation;
    private GeocodeSearch geocoderSearch;
    private RegeocodeQuery query;
    private List<NavigationBean> navigationBeans;
    /**
     * Saved per-IMEI icon choices, filled by addIconData before the marker is drawn.
     */
    private List<CutIconSelectBean> iconBeans;
    private Gson gson;
    /**
     * Padding in pixels passed with bounds to newLatLngBounds; calcuteSize sets it before each
     * zoomMap call, and it is 0 until the first fix.
     */
    private int size;

    /**
     * Zoom for the first camera move onto the car; onCameraChangeFinish overwrites it with the
     * level the camera settles on.
     */
    private float mZoom = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields through NavigationAmapActivity_ViewBinding, which also sends
        // clicks on the back icon and navigation row to onClick.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // MapView must receive onCreate with the saved bundle before getMap is used below; this
        // bundle is the one filled by onSaveInstanceState.
        mapView.onCreate(savedInstanceState);
        tvTitle.setText(getString(R.string.txt_device_navigation));
        deviceImei = AccountUtils.getDeviceImei();
        deviceState = AccountUtils.getDeviceState();
        DeviceLocationInfoBean deviceLocInfo = DeviceUtils.parseDeviceData(AccountUtils.getDeviceLocInfo());
        deviceLatitude = deviceLocInfo.getLat();
        deviceLongitude = deviceLocInfo.getLon();

        MyApplication.getSpUtils().put("activity_status", false);

        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(aMaplistener);

        navigationBeans = new ArrayList<>();
        iconBeans = new ArrayList<>();
        gson = new Gson();
        // Icon data must be loaded before drawableId runs for the marker further down.
        addIconData();
        setNavigationMapData();

        aMap = mapView.getMap();
        aMap.setOnCameraChangeListener(this);
        aMap.setMyLocationEnabled(true);// 可触发定位并显示定位层
        carLocation = new LatLng(Double.parseDouble(deviceLatitude), Double.parseDouble(deviceLongitude));
        // Anchor 0.5, 0.7 centres the icon horizontally and puts the car's point 70% of the way
        // down the bitmap.
        aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.7f).position(carLocation)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), drawableId()))));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(carLocation, mZoom));
        // onAMapShow creates mlocationClient, and onResume, onPause and onDestroy all dereference
        // it, so this call has to stay in initView.
        onAMapShow();

        deviceAddress = deviceLocInfo.getAddr();
        // 地址只由数字和分隔符组成时视为坐标，需要逆地理编码
        String address = deviceAddress;
        // Only the part before the first "@" is tested. For example, "22.54,114.05" loses its "."
        // and "," and becomes "225411405". That string is all digits, so it is treated as
        // coordinates and not as a readable address.
        if (address.contains("@"))
            address = address.split("@")[0];
        address = address.replace(".", "").replace(",", "").replace("-", "").replace(" ", "");
        // matches() needs the whole string to be digits; an address that is empty after stripping
        // also matches and goes to reverse geocoding.
        Matcher matcher = Pattern.compile("[0-9]*").matcher(address);
        if (matcher.matches()) {
            LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(deviceLatitude), Double.parseDouble(deviceLongitude));
            //range：范围, type：坐标系, latLonPoint：经纬度
            query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        } else {
            tvAddress.setText(getString(R.string.txt_address) + deviceAddress);
        }
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_navigation_amap;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets MapView save its state into the bundle that initView hands back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 定位
     */
    private void onAMapShow() {
        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10 * 60 * 1000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

        //设置定位蓝点
        myLocationStyle = new MyLocationStyle();
        // Sets up two location sources. The AMapLocationClient, configured above, uses high
        // accuracy and a 10-minute interval, is started in onResume and delivers fixes to
        // onLocationChanged. The map's own location layer is configured here to refresh every 10
        // seconds and draw the user icon.
        myLocationStyle.interval(10 * 1000); //设置连续定位模式下的定位间隔，单位为毫秒。
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);
        myLocationStyle.myLocationType(1);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_user_location_map));
        // Alpha 0 on both the border and fill makes the accuracy circle invisible, so only the
        // user icon shows.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.myLocationType(5);// 设置定位蓝点的展现模式
        // Applied again because the earlier setMyLocationStyle ran before the icon, colours and
        // final type were set on the style.
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 定位结果回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null result or a non-zero error code changes nothing on screen; errors are only
        // logged, and the client keeps running.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                Log.e("navtag", amapLocation.getLatitude() + ", " + amapLocation.getLongitude());

                userLocation = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // Straight-line distance in metres between the phone and the car's fixed position.
                float diatance = AMapUtils.calculateLineDistance(userLocation, carLocation);
                // Must run before zoomMap, which reads the padding this sets.
                calcuteSize(diatance);
                // 移动地图，所有marker自适应显示
                if (userLocation != null&&carLocation!=null)
                zoomMap(userLocation, carLocation);
                // Values of 1000 m or more are shown in kilometres, so 2500 m becomes 2.5 passed
                // to Utils.formatValue with "km". Anything smaller is shown in metres with the
                // txt_meter label.
                if (diatance >= 1000) {
                    float d = diatance / 1000.0F;
                    tvDistance.setText(Utils.formatValue(d) + "km");
                } else {
                    tvDistance.setText(Utils.formatValue(diatance) + getString(R.string.txt_meter));
                }
                // Stops after the first successful fix, so each start yields one distance update;
                // onResume starts location again.
                mlocationClient.stopLocation();
            } else {
                Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        }
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Keeps mZoom in step with the zoom level the camera settled on after any pan or pinch.
        mZoom = cameraPosition.zoom;
    }

    /**
     * Maps the distance in metres to bounds padding in pixels, growing with distance. For example,
     * 3000 gives 200, 7000 gives 230, 200000 gives 270 and 2000000 gives 350.
     */
    private void calcuteSize(float dis) {
        if (dis <= 5000.0F) {
            size = 200;
        } else if (dis > 5000.0F && dis <= 10000.0F) {
            size = 230;
        } else if (dis > 10000.0F && dis < 100000.0F) {
            size = 250;
        } else if (dis > 100000.0F && dis < 500000.0F) {
            size = 270;
        } else if (dis > 500000.0F && dis < 1000000.0F) {
            size = 300;
        } else if (dis > 1000000.0F) {
            size = 350;
        }
    }

    /**
     * Both branches build the same bounds containing the two points. The camera jumps without
     * animation so that both fit inside the view, inset by size pixels.
     */
    private void zoomMap(LatLng start, LatLng end) {
        if (start.latitude < end.latitude) {
            bounds = new LatLngBounds.Builder().include(start).include(end).build();
        } else {
            bounds = new LatLngBounds.Builder().include(start).include(end).build();
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, size));
    }

    /**
     * 逆地址编码返回高德
     */

    private GeocodeSearch.OnGeocodeSearchListener aMaplistener = new GeocodeSearch.OnGeocodeSearchListener() {
        /**
         * 逆地址编码返回值
         */
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int code) {
            String address;
            // Uses the formatted address only when it is non-empty; otherwise it falls back to the
            // stored device address below.
            if (result != null && result.getRegeocodeAddress() != null
                    && !TextUtils.isEmpty(result.getRegeocodeAddress().getFormatAddress())) {
                //删掉括号
                address = result.getRegeocodeAddress().getFormatAddress().replace("(", "").replace(")", "").replace("null", "");
                // Adds detail from the first road if any, or else from the first POI. For example,
                // road "Main St", direction "North" and distance 35.8 append "，Main St North35"
                // plus the meter label. The distance is truncated to an int.
                if (result.getRegeocodeAddress().getRoads() != null && result.getRegeocodeAddress().getRoads().size() > 0) {
                    RegeocodeRoad regeocodeRoad = result.getRegeocodeAddress().getRoads().get(0);
                    int distance = (int) regeocodeRoad.getDistance();
                    address = address + "，" + regeocodeRoad.getName() + regeocodeRoad.getDirection() + distance + getString(R.string.txt_meter);
                } else if (result.getRegeocodeAddress().getPois().size() > 0) {
                    PoiItem poiItem = result.getRegeocodeAddress().getPois().get(0);
                    String snippet = poiItem.getSnippet();
                    String direction = poiItem.getDirection();
                    int distance = poiItem.getDistance();
                    // A non-empty POI snippet is appended after a comma; otherwise the POI
                    // direction and whole-metre distance are appended directly.
                    if (!TextUtils.isEmpty(snippet)) {
                        address = address + "，" + snippet;
                    } else {
                        address = address + direction + distance + getString(R.string.txt_meter);
                    }
                }
                tvAddress.setText(getString(R.string.track_address) + address);
            } else {
                tvAddress.setText(getString(R.string.track_address) + deviceAddress);
            }
        }

        /**
         * 地址编码返回值
         */
        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            // No forward geocode query is issued in this class; if this callback fires, it shows
            // the stored device address.
            tvAddress.setText(getString(R.string.track_address) + deviceAddress);
        }
    };

    /**
     * 设置导航数据
     */
    private void setNavigationMapData() {
        // Builds exactly three entries, with ids 0, 1 and 2 in that order. Each entry's flag is
        // true only when its app's package is installed, and its label switches to the matching
        // "not installed" string when it is not. NavigationDialog receives this list.
        if (!Utils.isPkgInstalled(NavigationAmapActivity.this, "com.autonavi.minimap")) {
            navigationBeans.add(new NavigationBean(0, getString(R.string.new_amap_not_install), false));
        } else {
            navigationBeans.add(new NavigationBean(0, getString(R.string.new_amap_map), true));
        }
        if (!Utils.isPkgInstalled(NavigationAmapActivity.this, "com.baidu.BaiduMap")) {
            navigationBeans.add(new NavigationBean(1, getString(R.string.new_baidu_not_install), false));
        } else {
            navigationBeans.add(new NavigationBean(1, getString(R.string.new_baidu_map), true));
        }
        if (!Utils.isPkgInstalled(NavigationAmapActivity.this, "com.tencent.map")) {
            navigationBeans.add(new NavigationBean(2, getString(R.string.new_tencent_not_install), false));
        } else {
            navigationBeans.add(new NavigationBean(2, getString(R.string.new_tencent_map), true));
        }
    }

    private void addIconData() {
        // Clearing first keeps a repeated call from adding the same entries twice.
        iconBeans.clear();
        String data = MyApplication.getSpUtils().getString("icon_type");
        if (!TextUtils.isEmpty(data)) {
            // If the JSON fails to parse, the exception is printed and the list stays empty, so
            // drawableId uses the default icon for the device state.
            try {
                iconBeans.addAll(gson.fromJson(data, new TypeToken<List<CutIconSelectBean>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_navigation:
                // 地图导航
                NavigationDialog dialog = new NavigationDialog();
                // The destination handed to the dialog is the device's raw latitude and longitude
                // strings.
                dialog.show(getSupportFragmentManager(), navigationBeans, deviceLatitude, deviceLongitude);
                break;
        }
    }

    // 设置图标
    private int drawableId() {
        // State 1 selects the online set, state 2 the sleep set, and any other value the offline
        // set. Without saved icon data, the plain icon of that set is used.
        if (iconBeans.size() == 0) {
            if (deviceState == 1) {
                return R.drawable.icon_car_online;
            } else if (deviceState == 2) {
                return R.drawable.icon_car_sleep;
            } else {
                return R.drawable.icon_car_offline;
            }
        } else {
            // The first bean whose IMEI equals deviceImei supplies the icon id; with no match,
            // hasEdit stays false and the plain state icons are used.
            String iconId = "0";
            boolean hasEdit = false;
            for (CutIconSelectBean bean : iconBeans) {
                if (bean.getImei().equals(deviceImei)) {
                    iconId = bean.getIconId();
                    hasEdit = true;
                    break;
                }
            }
            // For example, a saved iconId of "3" with deviceState 2 returns icon_car_sleep_3. Ids
            // outside "0" to "10" hit the default branch.
            if (hasEdit) {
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
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        // Starts the location client created in onAMapShow; paired with the stop in onPause, so
        // fixes are only taken while the screen is in the foreground.
        mlocationClient.startLocation();//启动定位
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        mlocationClient.stopLocation();//停止定位
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        //销毁定位客户端，同时销毁本地定位服务。
        mlocationClient.stopLocation();
        // Releases the location client; the field is nulled afterwards, and no shown method uses
        // it after this point.
        mlocationClient.onDestroy();
        mlocationClient = null;

        if (mapView != null) {
            // MapView must receive onDestroy to release its map resources; the null check covers a
            // view that was never bound.
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
