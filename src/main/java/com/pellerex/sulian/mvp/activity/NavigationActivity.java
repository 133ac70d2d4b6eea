/*
 * Shows a tracked device and the phone's own position on a Baidu map, with the distance between
 * them, the device's address, and a dialog that lists navigation apps. initView reads the stored
 * device IMEI, state and location, builds the marker icons, places the device marker and starts
 * the Baidu location client. It then shows the stored address directly, or asks the AMap geocoder
 * to reverse-geocode the device coordinates. Each accepted location fix adds the user's point to
 * the shared bounds builder and re-fits the camera after a short delay. It also stops the client
 * once both coordinates are nonzero and refreshes the distance text. The bounds builder, device
 * LatLng and device address are shared by initView, the location listener and the geocode
 * callbacks.
 */
package com.pellerex.sulian.mvp.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class NavigationActivity extends BaseActivity {
    /**
     * As an Android ARGB int this has a zero alpha byte, so both the fill and the stroke of the
     * accuracy circle are transparent.
     */
    private static final int accuracyCircleFillColor = 0xFF00FF;
    private static final int accuracyCircleStrokeColor = 0xFF00FF;
    /**
     * Seeded with the device point in initView and extended by every accepted location fix, so the
     * camera fit in updateMapCenter always covers the device and every user fix seen so far.
     */
    private LatLngBounds.Builder builder;
    private String deviceAddress;
    private String deviceImei;
    private String deviceLatitude;
    private LatLng deviceLatlng;
    private String deviceLongitude;
    /**
     * drawableId uses it to choose the icon family: 1 selects online icons, 2 selects sleep icons,
     * and any other value selects offline icons.
     */
    private int deviceState;
    /**
     * The _00, _05 and _10 descriptors hold the icon at full size, at _05size (0.8) and at _10size
     * (0.5).
     */
    private BitmapDescriptor device_00;
    private BitmapDescriptor device_05;
    private BitmapDescriptor device_10;
    private GeocodeSearch geocoderSearch;
    private Gson gson;
    private List<CutIconSelectBean> iconBeans;
    ImageView ivBack;
    LinearLayout llNavigation;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor mCurrentMarker;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private LocationClient mLocationClient;
    MapView mapView;
    private List<NavigationBean> navigationBeans;
    private RegeocodeQuery query;
    TextView tvAddress;
    TextView tvDistance;
    TextView tvTitleBar;
    private BitmapDescriptor user_00;
    private BitmapDescriptor user_05;
    private BitmapDescriptor user_10;
    /**
     * Starts at 18 and is overwritten with the map's zoom each time updateMapCenter runs.
     */
    private float zoom = 18.0f;
    private LatLng centerPoint = new LatLng(39.90923d, 116.397428d);
    /**
     * Stays 0 until the first accepted fix; once both values are nonzero, the listener stops the
     * location client.
     */
    private double mLatitude = 0.0d;
    private double mLongitude = 0.0d;
    float _05size = 0.8f;
    float _10size = 0.5f;
    /**
     * Builds the address line from AMap's reverse-geocode result, adding the nearest road or point
     * of interest as a landmark.
     */
    private GeocodeSearch.OnGeocodeSearchListener aMaplistener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            String formatAddress;
            // A missing result or an empty formatted address falls back to the stored device address below.
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && !TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getFormatAddress())) {
                // Parentheses and any literal "null" text are stripped from the formatted address
                // before landmark text is appended.
                String address = regeocodeResult.getRegeocodeAddress().getFormatAddress().replace("(", "").replace(")", "").replace("null", "");
                formatAddress = address;
                // With no roads, the first POI is used if one exists, otherwise the cleaned
                // address stands alone. With roads, the first road's name, direction and distance
                // are appended, and the distance is truncated to whole meters (35.7 becomes "35").
                if (regeocodeResult.getRegeocodeAddress().getRoads() == null || regeocodeResult.getRegeocodeAddress().getRoads().size() <= 0) {
                    if (regeocodeResult.getRegeocodeAddress().getPois().size() > 0) {
                        PoiItem poiItem = regeocodeResult.getRegeocodeAddress().getPois().get(0);
                        if (!TextUtils.isEmpty(poiItem.getSnippet())) {
                            formatAddress = address + "，" + poiItem.getSnippet();
                        } else {
                            // Without a snippet, the POI is described by its direction and
                            // distance, followed by the meter unit string.
                            formatAddress = address + poiItem.getDirection() + poiItem.getDistance() + NavigationActivity.this.getString(R.string.txt_meter);
                        }
                    }
                } else {
                    RegeocodeRoad regeocodeRoad = regeocodeResult.getRegeocodeAddress().getRoads().get(0);
                    formatAddress = address + "，" + regeocodeRoad.getName() + regeocodeRoad.getDirection() + ((int) regeocodeRoad.getDistance()) + NavigationActivity.this.getString(R.string.txt_meter);
                }
                NavigationActivity.this.tvAddress.setText(NavigationActivity.this.getString(R.string.track_address) + formatAddress);
                return;
            }
            // Reached when the result, its address or its formatted address is missing or empty.
            NavigationActivity.this.tvAddress.setText(NavigationActivity.this.getString(R.string.track_address) + NavigationActivity.this.deviceAddress);
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            // The activity only issues reverse queries; if a forward result arrives, it shows the
            // stored device address.
            NavigationActivity.this.tvAddress.setText(NavigationActivity.this.getString(R.string.track_address) + NavigationActivity.this.deviceAddress);
        }
    };

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_navigation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills ivBack, tvTitleBar, mapView, tvDistance, tvAddress and llNavigation through
        // NavigationActivity_ViewBinding and attaches the click handlers. initView and
        // onViewClicked read these fields.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.tvTitleBar.setText(getString(R.string.txt_device_navigation));
        this.deviceImei = AccountUtils.getDeviceImei();
        this.deviceState = AccountUtils.getDeviceState();
        // The latitude and longitude strings must parse as doubles further down; otherwise
        // Double.parseDouble throws.
        DeviceLocationInfoBean locationInfo = DeviceUtils.parseDeviceData(AccountUtils.getDeviceLocInfo());
        this.deviceLatitude = locationInfo.getLat();
        this.deviceLongitude = locationInfo.getLon();
        MyApplication.getSpUtils().put("activity_status", false);
        this.geocoderSearch = new GeocodeSearch(this);
        this.geocoderSearch.setOnGeocodeSearchListener(this.aMaplistener);
        this.builder = new LatLngBounds.Builder();
        this.navigationBeans = new ArrayList<>();
        this.iconBeans = new ArrayList<>();
        this.gson = new Gson();
        // gson must exist before this call, and iconBeans must be filled before onBitmapHelper,
        // because drawableId reads the list to choose the device icon.
        addIconData();
        onBitmapHelper();
        this.mBaiduMap = this.mapView.getMap();
        this.mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // The user marker uses the half-size icon, because getBitmapZoomLevelUser returns user_10.
        this.mCurrentMarker = getBitmapZoomLevelUser();
        this.deviceLatlng = new LatLng(Double.parseDouble(this.deviceLatitude), Double.parseDouble(this.deviceLongitude));
        // Including the device first means the first camera fit after a location fix spans both
        // the device and the user.
        this.builder.include(this.deviceLatlng);
        // Needs deviceLatlng, because it places the device marker immediately.
        onBaiduMapShow();
        setNavigationMapData();
        this.deviceAddress = locationInfo.getAddr();
        // Only the text before the first "@" is tested. For "22.5,113.9@x" the head becomes
        // "22511339" once dots and commas are removed, which is all digits, so the coordinates are
        // reverse-geocoded. An empty head also matches [0-9]* and takes the geocoding path.
        String addressHead = this.deviceAddress.contains("@") ? this.deviceAddress.split("@")[0] : this.deviceAddress;
        // A purely numeric address (coordinates) is resolved through reverse geocoding instead
        if (!Pattern.compile("[0-9]*").matcher(addressHead.replace(".", "").replace(",", "").replace("-", "").replace(" ", "")).matches()) {
            // A non-numeric address is shown as stored, under the txt_address label. Geocoded
            // results use the track_address label instead.
            this.tvAddress.setText(getString(R.string.txt_address) + this.deviceAddress);
            return;
        }
        // Requests a reverse lookup within a 500 m radius using AMap coordinates. The answer
        // arrives asynchronously in aMaplistener, which by then can fall back to deviceAddress.
        this.query = new RegeocodeQuery(new LatLonPoint(Double.parseDouble(this.deviceLatitude), Double.parseDouble(this.deviceLongitude)), 500.0f, GeocodeSearch.AMAP);
        this.geocoderSearch.getFromLocationAsyn(this.query);
    }

    private void addIconData() {
        // Clearing first keeps repeated calls from duplicating entries. If the JSON fails to
        // parse, the exception is caught and the list stays empty.
        this.iconBeans.clear();
        String iconJson = MyApplication.getSpUtils().getString("icon_type");
        if (!TextUtils.isEmpty(iconJson)) {
            try {
                this.iconBeans.addAll(this.gson.fromJson(iconJson, new TypeToken<List<CutIconSelectBean>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds one entry each for AMap, Baidu Maps and Tencent Maps, with ids 0, 1 and 2. Each entry
     * carries an "installed" or "not installed" label and an enabled flag taken from the package
     * check; NavigationDialog receives this list. Every call appends three more entries.
     */
    private void setNavigationMapData() {
        if (!Utils.isPkgInstalled(this, "com.autonavi.minimap")) {
            this.navigationBeans.add(new NavigationBean(0, getString(R.string.new_amap_not_install), false));
        } else {
            this.navigationBeans.add(new NavigationBean(0, getString(R.string.new_amap_map), true));
        }
        if (!Utils.isPkgInstalled(this, "com.baidu.BaiduMap")) {
            this.navigationBeans.add(new NavigationBean(1, getString(R.string.new_baidu_not_install), false));
        } else {
            this.navigationBeans.add(new NavigationBean(1, getString(R.string.new_baidu_map), true));
        }
        if (!Utils.isPkgInstalled(this, "com.tencent.map")) {
            this.navigationBeans.add(new NavigationBean(2, getString(R.string.new_tencent_not_install), false));
        } else {
            this.navigationBeans.add(new NavigationBean(2, getString(R.string.new_tencent_map), true));
        }
    }

    private void onBaiduMapShow() {
        // If the map is null, no location client is created and no device marker is placed.
        if (this.mBaiduMap != null) {
            this.mBaiduMap.setMyLocationEnabled(true);
            this.mLocationClient = new LocationClient(this);
            LocationClientOption locationClientOption = new LocationClientOption();
            locationClientOption.setOpenGps(true);
            // Fixes are requested in gcj02 coordinates every 10000 ms, with the address and
            // location description included.
            locationClientOption.setCoorType("gcj02");
            locationClientOption.setScanSpan(10000);
            locationClientOption.setIsNeedAddress(true);
            locationClientOption.setIsNeedLocationDescribe(true);
            this.mLocationClient.setLocOption(locationClientOption);
            // Uses NORMAL mode with the direction arrow disabled, the small user icon, and the
            // transparent accuracy-circle colors.
            this.mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(this.mCurrentMode, false, this.mCurrentMarker, accuracyCircleFillColor, accuracyCircleStrokeColor));
            this.mLocationClient.registerLocationListener(new MyLocationListener());
            this.mLocationClient.start();
            // The device marker is centered on its point with the anchor at 0.5, 0.5 and uses the
            // full-size device icon.
            this.mBaiduMap.addOverlay(new MarkerOptions().anchor(0.5f, 0.5f).position(this.deviceLatlng).perspective(false).icon(getBitmapZoomLevelDevice()));
        }
    }

    private void onBitmapHelper() {
        // Each source bitmap is decoded once; the 0.8 and 0.5 variants are scaled copies made
        // through Utils.scaleBitmapBySize.
        Bitmap deviceBitmap = BitmapFactory.decodeResource(getResources(), drawableId());
        Bitmap userBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_user_location_map);
        this.device_00 = BitmapDescriptorFactory.fromBitmap(deviceBitmap);
        this.device_05 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(deviceBitmap, this._05size));
        this.device_10 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(deviceBitmap, this._10size));
        this.user_00 = BitmapDescriptorFactory.fromBitmap(userBitmap);
        this.user_05 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(userBitmap, this._05size));
        this.user_10 = BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(userBitmap, this._10size));
    }

    /**
     * Always returns the full-size icon, whatever the map zoom.
     */
    private BitmapDescriptor getBitmapZoomLevelDevice() {
        return this.device_00;
    }

    /**
     * Always returns the 0.5 scale icon, whatever the map zoom.
     */
    private BitmapDescriptor getBitmapZoomLevelUser() {
        return this.user_10;
    }

    // Picks the device marker from the icon saved for this device and the device state
    private int drawableId() {
        int resId;
        // The first entry whose IMEI equals deviceImei supplies the icon id; iconId stays "0" if
        // there is no match.
        if (this.iconBeans.size() != 0) {
            Iterator<CutIconSelectBean> it = this.iconBeans.iterator();
            boolean found = false;
            String iconId = "0";
            while (it.hasNext()) {
                CutIconSelectBean iconBean = it.next();
                if (iconBean.getImei().equals(this.deviceImei)) {
                    iconId = iconBean.getIconId();
                    found = true;
                    break;
                }
            }
            if (found) {
                // The online branch has no case for "0", so "0" falls to the default
                // icon_car_online, while ids "1" to "10" select numbered online icons.
                if (this.deviceState == 1) {
                    switch (iconId) {
                        case "1":
                            resId = R.drawable.icon_car_online_1;
                            break;
                        case "2":
                            resId = R.drawable.icon_car_online_2;
                            break;
                        case "3":
                            resId = R.drawable.icon_car_online_3;
                            break;
                        case "4":
                            resId = R.drawable.icon_car_online_4;
                            break;
                        case "5":
                            resId = R.drawable.icon_car_online_5;
                            break;
                        case "6":
                            resId = R.drawable.icon_car_online_6;
                            break;
                        case "7":
                            resId = R.drawable.icon_car_online_7;
                            break;
                        case "8":
                            resId = R.drawable.icon_car_online_8;
                            break;
                        case "9":
                            resId = R.drawable.icon_car_online_9;
                            break;
                        case "10":
                            resId = R.drawable.icon_car_online_10;
                            break;
                        default:
                            resId = R.drawable.icon_car_online;
                            break;
                    }
                } else if (this.deviceState == 2) {
                    // Unknown ids here also fall back to icon_car_online rather than a sleep icon;
                    // for example, state 2 with iconId "12" yields icon_car_online.
                    switch (iconId) {
                        case "0":
                            resId = R.drawable.icon_car_sleep;
                            break;
                        case "1":
                            resId = R.drawable.icon_car_sleep_1;
                            break;
                        case "2":
                            resId = R.drawable.icon_car_sleep_2;
                            break;
                        case "3":
                            resId = R.drawable.icon_car_sleep_3;
                            break;
                        case "4":
                            resId = R.drawable.icon_car_sleep_4;
                            break;
                        case "5":
                            resId = R.drawable.icon_car_sleep_5;
                            break;
                        case "6":
                            resId = R.drawable.icon_car_sleep_6;
                            break;
                        case "7":
                            resId = R.drawable.icon_car_sleep_7;
                            break;
                        case "8":
                            resId = R.drawable.icon_car_sleep_8;
                            break;
                        case "9":
                            resId = R.drawable.icon_car_sleep_9;
                            break;
                        case "10":
                            resId = R.drawable.icon_car_sleep_10;
                            break;
                        default:
                            resId = R.drawable.icon_car_online;
                            break;
                    }
                } else {
                    switch (iconId) {
                        case "0":
                            resId = R.drawable.icon_car_offline;
                            break;
                        case "1":
                            resId = R.drawable.icon_car_offline_1;
                            break;
                        case "2":
                            resId = R.drawable.icon_car_offline_2;
                            break;
                        case "3":
                            resId = R.drawable.icon_car_offline_3;
                            break;
                        case "4":
                            resId = R.drawable.icon_car_offline_4;
                            break;
                        case "5":
                            resId = R.drawable.icon_car_offline_5;
                            break;
                        case "6":
                            resId = R.drawable.icon_car_offline_6;
                            break;
                        case "7":
                            resId = R.drawable.icon_car_offline_7;
                            break;
                        case "8":
                            resId = R.drawable.icon_car_offline_8;
                            break;
                        case "9":
                            resId = R.drawable.icon_car_offline_9;
                            break;
                        case "10":
                            resId = R.drawable.icon_car_offline_10;
                            break;
                        default:
                            resId = R.drawable.icon_car_online;
                            break;
                    }
                }
                return resId;
            } else if (this.deviceState == 1) {
                return R.drawable.icon_car_online;
            } else {
                if (this.deviceState == 2) {
                    return R.drawable.icon_car_sleep;
                }
                return R.drawable.icon_car_offline;
            }
        } else if (this.deviceState == 1) {
            return R.drawable.icon_car_online;
        } else {
            if (this.deviceState == 2) {
                return R.drawable.icon_car_sleep;
            }
            return R.drawable.icon_car_offline;
        }
    }

    private void updateMapCenter() {
        if (this.mBaiduMap != null) {
            // Posting on llNavigation runs the fit on the UI thread about 500 ms after the fix.
            this.llNavigation.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Fits the camera to every point in builder, passing 600 and 600 as the size
                    // arguments, then stores the map's current zoom level.
                    NavigationActivity.this.mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(NavigationActivity.this.builder.build(), 600, 600));
                    NavigationActivity.this.zoom = NavigationActivity.this.mBaiduMap.getMapStatus().zoom;
                }
            }, 500L);
        }
    }

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes whose type fails isSuccessfulFix are ignored, as is every fix once onDestroy
            // has set mapView to null.
            if (location != null && NavigationActivity.this.mapView != null && isSuccessfulFix(location)) {
                NavigationActivity.this.mLatitude = location.getLatitude();
                NavigationActivity.this.mLongitude = location.getLongitude();
                NavigationActivity.this.centerPoint = new LatLng(NavigationActivity.this.mLatitude, NavigationActivity.this.mLongitude);
                // Each fix adds a point, so the bounds only grow and include earlier user
                // positions as well.
                NavigationActivity.this.builder.include(NavigationActivity.this.centerPoint);
                NavigationActivity.this.updateMapCenter();
                // Periodic updates stop after the first fix with nonzero latitude and longitude;
                // onResume starts the client again.
                if (NavigationActivity.this.mLatitude != 0.0d && NavigationActivity.this.mLongitude != 0.0d) {
                    NavigationActivity.this.mLocationClient.stop();
                }
                NavigationActivity.this.mBaiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(location.getRadius()).direction(location.getDirection()).latitude(location.getLatitude()).longitude(location.getLongitude()).build());
                LatLng latLng = new LatLng(NavigationActivity.this.mLatitude, NavigationActivity.this.mLongitude);
                // The distance is in meters. For example, 1534.2 is shown as "1.53km" and 820.456
                // as "820.46m"; Locale.CHINA uses a dot as the decimal separator.
                double distance = DistanceUtil.getDistance(NavigationActivity.this.deviceLatlng, latLng);
                if (distance >= 1000.0d) {
                    NavigationActivity.this.tvDistance.setText(String.format(Locale.CHINA, "%.2fkm", distance / 1000.0d));
                } else {
                    NavigationActivity.this.tvDistance.setText(String.format(Locale.CHINA, "%.2fm", distance));
                }
            }
        }
    }

    /**
     * Accepts only GPS, network, offline and cache fix types; any other loc type is treated as a
     * failed fix.
     */
    private boolean isSuccessfulFix(BDLocation location) {
        int type = location.getLocType();
        return type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeOffLineLocation || type == BDLocation.TypeCacheLocation;
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_navigation) {
            // The dialog receives the navigation-app list and the device's latitude and longitude
            // strings as read in initView.
            new NavigationDialog().show(getSupportFragmentManager(), this.navigationBeans, this.deviceLatitude, this.deviceLongitude);
        }
    }

    @Override
    protected void onResume() {
        this.mapView.onResume();
        // Restarts the location updates that onPause stopped. This also resumes periodic fixes
        // after the listener stopped them on the first valid position.
        this.mLocationClient.start();
        super.onResume();
    }

    @Override
    public void onPause() {
        this.mapView.onPause();
        this.mLocationClient.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // onDestroy stops the client and then nulls mapView; any fix delivered later fails the
        // mapView null check in the listener.
        this.mLocationClient.stop();
        if (this.mapView != null) {
            this.mapView.onDestroy();
        }
        this.mapView = null;
        super.onDestroy();
    }
}
