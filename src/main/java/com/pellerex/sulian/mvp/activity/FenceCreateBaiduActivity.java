/*
 * Lets the user draw a new geofence for the current device on a Baidu map, or edit an existing
 * one, then save it through the presenter. A fence is a circle around a tapped point with an
 * adjustable radius, a polygon of tapped vertices, or a city boundary fetched through
 * DistrictSearch. initData reads the device's stored location, custom icon list and an optional
 * FencePutBean extra (edit mode), starts a background parse of the province/city asset through
 * mHandler, then calls initView to build the map and draw any existing fence. Saving validates the
 * input and fetches the device's fence list; getFenceListSuccess rejects a duplicate name or a
 * 51st fence before submitAddFence or submitModifyFence encodes the shape as a JSON string and
 * sends it. The overlay state (fenceCircle, polygon, listMarker, polyline, cityFence) is shared by
 * the click handlers and onCheckFenceCreateType, which clears and redraws it whenever the fence
 * type changes.
 */
package com.pellerex.sulian.mvp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jamlu.framework.base.BaseRxActivity;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.factory.presenterfactory.FenceCreatePresenterFactory;
import com.pellerex.sulian.mvp.model.bean.CutIconSelectBean;
import com.pellerex.sulian.mvp.model.bean.DeviceLocationInfoBean;
import com.pellerex.sulian.mvp.model.bean.FencePutBean;
import com.pellerex.sulian.mvp.model.bean.JsonBean;
import com.pellerex.sulian.mvp.presenter.FenceCreatePresenter;
import com.pellerex.sulian.mvp.view.IFenceCreateView;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.proto.ProtoTwo;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.BitmapHelperBaidu;
import com.pellerex.sulian.utils.CharsFilters;
import com.pellerex.sulian.utils.DeviceUtils;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.GetJsonDataUtil;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.weiget.FenceTypeSelectDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for FenceCreatePresenter and as its own map-click, marker-click, map-status and
 * district-search listener; initView registers these listeners on the map and on districtSearch.
 */
public class FenceCreateBaiduActivity extends BaseRxActivity<FenceCreatePresenter> implements IFenceCreateView
        , BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener,
        OnGetDistricSearchResultListener {
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.btn_backout)
    Button btnBackout;
    @BindView(R.id.btn_clear_away)
    Button btnClearAway;
    @BindView(R.id.tv_fence_type)
    TextView tvFenceType;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.ll_fence_radius)
    RelativeLayout llFenceRadius;
    @BindView(R.id.ll_circle)
    LinearLayout llCircle;
    @BindView(R.id.ll_polygon)
    LinearLayout llPolygon;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.seekbar_process)
    SeekBar seekbarProcess;
    @BindView(R.id.tv_fence_radius)
    TextView tvFenceRadius;
    @BindView(R.id.edt_fence_name)
    EditText edtFenceName;
    @BindView(R.id.tv_circle)
    TextView tvCircle;
    @BindView(R.id.view_circle)
    View viewCircle;
    @BindView(R.id.tv_polygon)
    TextView tvPolygon;
    @BindView(R.id.view_polygon)
    View viewPolygon;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.view_city)
    View viewCity;
    @BindView(R.id.ll_city_function)
    LinearLayout llCityFunction;
    @BindView(R.id.tv_city_select)
    TextView tvCitySelect;
    @BindView(R.id.ll_polygon_function)
    LinearLayout llPolygonFunction;

    /**
     * Message codes handled by mHandler: LOAD_DATA starts the asset-parse thread, and the worker
     * thread posts LOAD_SUCCESS or LOAD_FAILED back to the main thread.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * This flag belongs to this activity instance. It becomes true once this instance's own
     * background parse of the province/city asset has finished filling its lists.
     */
    private boolean isLoaded = false;
    /**
     * Shape of the fence being drawn: 0 circle, 1 city (administrative area), 2 polygon, matching
     * the cases in onCheckFenceCreateType and in the submit methods.
     */
    private int fenceType;
    /**
     * Alarm type sent with the fence; onCheckFenceAlarmType has labels for 0 to 3, and edit mode
     * overwrites the default of 2 with the bean's value.
     */
    private int alarmType = 2;
    /**
     * Circle radius in meters; the +/- buttons keep it between 500 and 300000, and the seek bar
     * snaps anything below 500 up to 500.
     */
    private int mFenceRadius = 500;
    /**
     * Lets the first onCheckFenceCreateType call, made from initData, skip recentering, so the
     * camera that initView set around the existing fence stays in place.
     */
    private boolean isFirst = true;

    private BaiduMap baiduMap = null;
    /**
     * Fallback device coordinates, kept as strings because they are parsed with Double.parseDouble
     * wherever carLatLng or the car marker is built; initView replaces them with the stored device
     * location when one exists.
     */
    private String mLatitude = "39.90923", mLongitude = "116.397428";
    private FencePutBean mBean;
    /**
     * Zoom used when centering on the car; edit mode changes it to a value derived from the radius
     * for circles, or to 8 for cities.
     */
    private float zoom = 16;
    private Gson gson;
    private DeviceLocationInfoBean infoBean;
    private String mImei;
    /**
     * Device position, used as the default circle center and as the place where car markers are
     * redrawn after the map is cleared.
     */
    private LatLng carLatLng;

    /**
     * Per-device custom icon choices loaded by addIconData; drawableId looks up the current IMEI
     * in this list.
     */
    private List<CutIconSelectBean> iconBeans;

    /**
     * Device status from AccountUtils; drawableId treats 1 as online, 2 as sleeping and any other
     * value as offline.
     */
    private int deviceState;

    private Circle circle;
    private Marker marker;
    /**
     * Polygon vertices in tap order; onMapClick refuses more than 50, and only these points, not
     * the markers, are encoded on save.
     */
    private List<LatLng> polygon = new ArrayList<>();
    /**
     * Vertex markers drawn for polygon, kept so getRidOfMarker can remove them before a redraw.
     */
    private List<Marker> listMarker = new ArrayList<>();
    private List<LatLng> listLatLon = new ArrayList<>();
    /**
     * City overlays removed by clearData, which also empties these lists so a later clear does not
     * remove the same overlays again.
     */
    private List<Polygon> listPolygon = new ArrayList<>();
    private List<Circle> listCircle = new ArrayList<>();
    private Polygon polygonCity;
    private boolean isRepaint = false;

    /**
     * Picker data filled on the parse thread by initJsonData; the lists are index-aligned, so
     * cityBeans.get(i) holds the city names of province cityJsonBean.get(i), and
     * areaBeans.get(i).get(c) holds the areas of that city.
     */
    private ArrayList<JsonBean> cityJsonBean;
    private ArrayList<ArrayList<String>> cityBeans;
    private ArrayList<ArrayList<ArrayList<String>>> areaBeans;
    /**
     * Created in initData before initView, because initView registers this activity as its result
     * listener.
     */
    private DistrictSearch districtSearch;

    /**
     * Car marker created once by updateCarLocation or initView; markers re-added after
     * baiduMap.clear() are not stored here.
     */
    private Marker carMarker;
    /**
     * Single circle overlay that setDrawCircle reuses by moving it and changing its radius; it is
     * set back to null whenever the circle is removed, so the next setDrawCircle adds a new one.
     */
    private Circle fenceCircle;
    private PolygonOptions polygonOption;
    /**
     * Closed outline joining the polygon vertices, replaced on each setDrawLine call.
     */
    private Polyline polyline;
    /**
     * Name of the chosen city, sent as the City value; an empty value blocks saving a city fence.
     */
    private String cityFence;

    /**
     * Location client built in initView; its listener stops the client after the first fix it
     * reports.
     */
    private LocationClient locationClient = null;
    private MyLocationListener myLocationListener = null;
    private Marker locationMarker = null;
    /**
     * Last user position from MyLocationListener, used by updateMapCenter as the camera target.
     */
    private LatLng centerPoint = new LatLng(39.90923, 116.397428);
    private boolean isNullFence = true;//是否允许绘制圆形地理围栏

    /**
     * Stroke color shared by city boundary polygons and the polygon outline.
     */
    int color = Color.rgb(50, 205, 50);//线条颜色

    @Override
    protected FenceCreatePresenter createPresenter() {
        // Builds the presenter with this activity passed both as context and as the
        // IFenceCreateView that receives results.
        return new FenceCreatePresenterFactory(this, this).create();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Hides the base class's toolbar and bar, uses the layout's own title row, and shows the
        // right-hand text as the save button.
        getToolbar().setVisibility(View.GONE);
        getViewBar().setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.txt_save));
    }

    @Override
    protected void initData() {
        // gson must exist before addIconData runs, because addIconData parses the stored icon list
        // with it.
        iconBeans = new ArrayList<>();
        infoBean = DeviceUtils.parseDeviceData(AccountUtils.getDeviceLocInfo());
        mImei = AccountUtils.getDeviceImei();
        deviceState = AccountUtils.getDeviceState();
        gson = new Gson();
        addIconData();

        // A FencePutBean under the "bean" extra switches the screen to edit mode; without it mBean
        // stays null and a new fence is created.
        if (getIntent() != null) {
            if (getIntent().hasExtra("bean")) {
                mBean = (FencePutBean) getIntent().getSerializableExtra("bean");
            }
        }
        // Shows the default 500 m label before edit mode can replace the radius.
        tvFenceRadius.setText(mFenceRadius + getString(R.string.txt_meter));
        // 修改时沿用已有围栏的类型和报警类型
        if (mBean != null) {
            fenceType = mBean.getType();
            alarmType = mBean.getAlarm();
        }
        // The lists are created empty on the main thread and filled by the parse thread that
        // MSG_LOAD_DATA starts.
        cityJsonBean = new ArrayList<>();
        cityBeans = new ArrayList<>();
        areaBeans = new ArrayList<>();
        // Starts the province/city parse at once, so the city picker is usually ready by the time
        // the user opens it.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        districtSearch = DistrictSearch.newInstance();

        // initView must come before onCheckFenceCreateType, because that method adds overlays to
        // baiduMap and uses carLatLng, both of which initView sets up.
        initView();
        onCheckFenceCreateType(fenceType);
        // Sets the alarm-type label from alarmType, which is either the default 2 or the value
        // copied from the bean.
        onCheckFenceAlarmType();
    }

    private void initView() {
        // Names pass CharsFilters first and are then cut to 30 characters, so onSaveConfirm's
        // length check only sees text that is already at most 30 characters.
        edtFenceName.setFilters(new InputFilter[]{new CharsFilters(), new InputFilter.LengthFilter(30)});

        // Only the release of the thumb is handled, so the circle is redrawn once per drag and not
        // on every progress step.
        seekbarProcess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mFenceRadius = seekBar.getProgress();
                // Values under 500 snap back; releasing the thumb at 320, for example, moves it to
                // 500 and shows 500 followed by the meter unit.
                if (mFenceRadius < 500) {
                    seekBar.setProgress(500);
                    mFenceRadius = 500;
                }
                tvFenceRadius.setText(mFenceRadius + getString(R.string.txt_meter));
                // Before a circle exists, only the label changes; afterwards the circle is resized
                // around its current center and the camera zoom follows the new radius.
                if (fenceCircle != null) {
                    fenceCircle.setRadius(mFenceRadius);
                    adjustCamera(fenceCircle.getCenter(), mFenceRadius);
                }
            }
        });

        // Uses the stored device coordinates only when the stored info is non-empty and both lat
        // and lon parsed to non-null values; otherwise the fallback coordinates stay.
        if (!AccountUtils.getDeviceLocInfo().isEmpty()) {
            if (infoBean.getLat() != null && infoBean.getLon() != null) {
                mLatitude = infoBean.getLat();
                mLongitude = infoBean.getLon();

            }
        }
        // The map, location client and listeners are set up only while baiduMap is still null.
        if (baiduMap == null) {
            baiduMap = mapView.getMap();
            mapView.showZoomControls(false);
            baiduMap.getUiSettings().setZoomGesturesEnabled(true);
            baiduMap.setMyLocationEnabled(true);
            // Limits zoom to levels 4 through 20.
            baiduMap.setMaxAndMinZoomLevel(20, 4);

            // 声明LocationClient类
            locationClient = new LocationClient(this);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);                //打开gps;
            option.setCoorType("gcj02");            //设置坐标类型
            // Requests a fix every 30000 ms with GPS on, in gcj02 coordinates.
            option.setScanSpan(30000);
            locationClient.setLocOption(option);

            // 注册监听函数
            myLocationListener = new MyLocationListener();
            locationClient.registerLocationListener(myLocationListener);

            baiduMap.setOnMarkerClickListener(this);
            baiduMap.setOnMapClickListener(this);
            baiduMap.setOnMapStatusChangeListener(this);
            districtSearch.setOnDistrictSearchListener(this);

            // Create mode starts with the map centered on the car and no fence; the default circle
            // is drawn later by onCheckFenceCreateType(0) because isNullFence is true.
            if (mBean == null) {
                tvTitleBar.setText(getString(R.string.txt_create_fence));
                isNullFence = true;
                updateCarLocation();
            } else {
                tvTitleBar.setText(getString(R.string.txt_modify_fence));
                edtFenceName.setText(mBean.getName());
                edtFenceName.setSelection(edtFenceName.getText().toString().trim().length());
                // In edit mode carLatLng comes from the device coordinates directly, since
                // updateCarLocation is not called on this path.
                carLatLng = new LatLng(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude));

                if (fenceType == 0) {
                    // Clearing isNullFence keeps the later onCheckFenceCreateType(0) call in
                    // initData from replacing the saved circle with a default 500 m one.
                    isNullFence = false;
                    mFenceRadius = mBean.getRadius();
                    seekbarProcess.setProgress(mFenceRadius);
                    tvFenceRadius.setText(mFenceRadius + getString(R.string.txt_meter));
                    // Zoom is derived from the saved radius, so the later recentering shows a view
                    // scaled to the fence.
                    zoom = BitmapHelperBaidu.getBaiduZoom(mFenceRadius);
                    // The saved center comes from the bean's lat/lon strings; if either is empty
                    // no circle is drawn, and the user is told to redraw the fence.
                    if (!TextUtils.isEmpty(mBean.getLat()) && !TextUtils.isEmpty(mBean.getLon())) {
                        setDrawCircle(new LatLng(Double.parseDouble(mBean.getLat())
                                , Double.parseDouble(mBean.getLon())), mFenceRadius);
                    } else {
                        ToastUtils.show(getString(R.string.txt_please_modify_fence));
                    }

                } else if (fenceType == 1) {
                    // Zoom 8 suits a whole city; the saved boundary is searched again by city name
                    // and drawn in onGetDistrictResult when the result arrives.
                    zoom = 8;
                    cityFence = mBean.getCity();
                    tvCitySelect.setText(cityFence);
                    if (districtSearch != null) {
                        districtSearch.searchDistrict(new DistrictSearchOption().cityName(cityFence));
                    }

                } else if (fenceType == 2) {
                    try {
                        // Saved polygons have the form {"Polygon":"lon,lat;lon,lat;..."}, the same
                        // format submitAddFence writes.
                        JSONObject object = new JSONObject(mBean.getFencedata());
                        String ploygon = object.get("Polygon").toString();
                        String[] pointArr = ploygon.split(";");
                        for (int i = 0; i < pointArr.length; i++) {
                            String pointStr = pointArr[i];
                            String[] latLon = pointStr.split(",");
                            // Longitude comes first in each pair, so "116.39,39.90" becomes
                            // LatLng(39.90, 116.39); any parse error is printed and the points
                            // added before it stay in polygon.
                            polygon.add(new LatLng(Double.parseDouble(latLon[1]), Double.parseDouble(latLon[0])));
                        }
                        // The loaded vertices survive the later onCheckFenceCreateType(2) call
                        // because its clearData does not touch polygon.
                        setPolygonArrMarker(polygon);
                        setDrawLine(polygon);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // 小车位置信息
            if (carMarker == null) {
                LatLng point = new LatLng(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude));
                carMarker = (Marker) baiduMap.addOverlay(new MarkerOptions()
                        .zIndex(100)
                        .position(point).anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(drawableId())));
            }
        }
    }

    /**
     * 读取设备自定义图标数据
     */
    private void addIconData() {
        // The list is cleared first, so a repeat call does not duplicate entries; if the stored
        // JSON is empty or any exception is thrown, the list stays empty and drawableId falls back
        // to the state-only icons.
        iconBeans.clear();
        String iconJson = MyApplication.getSpUtils().getString("icon_type");
        if (!TextUtils.isEmpty(iconJson)) {
            try {
                List<CutIconSelectBean> elementBeans = gson.fromJson(iconJson,
                        new TypeToken<List<CutIconSelectBean>>() {
                        }.getType());
                iconBeans.addAll(elementBeans);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 车辆位置绘制
     */
    private void updateCarLocation() {
        // Moves the camera to the car at the current zoom, then creates the car marker on the
        // first call and only moves it on later calls.
        carLatLng = new LatLng(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude));
        int mFenceRadius = seekbarProcess.getProgress();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(carLatLng).zoom(zoom).build()));

        if (carMarker == null) {
            carMarker = (Marker) baiduMap.addOverlay(new MarkerOptions()
                    .zIndex(100)
                    .anchor(0.5f, 0.5f)
                    .position(carLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(drawableId())));

        } else {
            carMarker.setPosition(carLatLng);
        }
    }

    /**
     * 绘制圆形地理围栏
     */
    public void setDrawCircle(LatLng latLng, int radius) {
        // Reuses the existing circle so only one fence circle is ever drawn; a new overlay with a
        // semi-transparent fill (alpha 51 of 255) is added only when fenceCircle is null.
        if (fenceCircle != null) {
            fenceCircle.setCenter(latLng);
            fenceCircle.setRadius(radius);
        } else {
            fenceCircle = (Circle) baiduMap.addOverlay(new CircleOptions()
                    .center(latLng)
                    .radius(radius)
                    .fillColor(Color.argb(51, 0, 164, 228))
                    .stroke(new Stroke(2, getResources().getColor(R.color.colorBlue))));
        }
        //调整地图可视区域
        adjustCamera(fenceCircle.getCenter(), radius);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap moves the circle center to the tapped point, keeping the radius from the seek bar;
        // taps in city mode (type 1) are ignored.
        if (fenceType == 0) {
            setDrawCircle(latLng, seekbarProcess.getProgress());
        } else if (fenceType == 2) {
            // The 51st vertex is refused with a toast; otherwise the point is stored, marked, and
            // the closed outline is redrawn.
            if (polygon != null && polygon.size() >= 50) {
                ToastUtils.show(getString(R.string.txt_set_max_50_point));
                return;
            }
            polygon.add(latLng);
            setPolygonMarker(latLng);
            setDrawLine(polygon);
        }
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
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

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {
        // Results with any error code are ignored and leave the map as it was.
        if (districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
            //清除以前覆盖物，重新进行绘制
            baiduMap.clear();
            List<List<LatLng>> polyLines = districtResult.getPolylines();
            // A successful search without boundary lines returns here and leaves the map empty
            // after the clear.
            if (polyLines == null) {
                return;
            }
            //包含所有覆盖物的矩形
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Each boundary ring becomes a filled polygon, and every vertex goes into one bounds
            // builder so the camera can fit all rings together.
            for (List<LatLng> polyline : polyLines) {
                OverlayOptions polygonOption = new PolygonOptions()//区域边界
                        .stroke(new Stroke(5, color))
                        .points(polyline)
                        .fillColor(getResources().getColor(R.color.colorFill));
                baiduMap.addOverlay(polygonOption);
                for (LatLng latlon : polyline) {
                    builder.include(latlon);
                }
            }
            // 小车位置信息
            baiduMap.addOverlay(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(carLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(drawableId())));
            //调整地图可视区域
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(builder.build());
            baiduMap.setMapStatus(msu);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.ll_circle, R.id.tv_fence_type, R.id.ll_polygon, R.id.ll_city,
            R.id.btn_backout, R.id.btn_clear_away, R.id.iv_reduce, R.id.iv_add, R.id.tv_city_select, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://退出
                finish();
                break;
            case R.id.ll_circle://圆形
                // Changing the fence type is allowed only in create mode; onModifyFence shows a
                // toast and blocks it when editing.
                if (onModifyFence()) {
                    // Nulling fenceCircle after the clear and setting isNullFence makes
                    // onCheckFenceCreateType(0) add a fresh 500 m circle at the car.
                    baiduMap.clear();
                    fenceCircle = null;
                    isNullFence = true;
                    onCheckFenceCreateType(0);//圆形
                }
                break;
            case R.id.tv_fence_type://围栏报警类型
                // Taps pass only when Utils.isButtonQuickClick accepts the current time; the
                // keyboard is hidden before the dialog opens.
                if (Utils.isButtonQuickClick(System.currentTimeMillis())) {
                    hideKeyboard(edtFenceName);
                    onFenceTypeSelect();
                }
                break;
            case R.id.btn_backout://回退
                // With no vertices there is nothing to undo; otherwise all markers and the outline
                // are removed, the last vertex is dropped, and the rest are redrawn, so four
                // vertices become three.
                if (polygon == null || polygon.size() <= 0) {
                    ToastUtils.show(getString(R.string.txt_not_return));
                } else {
                    getRidOfMarker(false);
                    if (polygon != null && polygon.size() > 0) {
                        setPolygonArrMarker(polygon);
                        setDrawLine(polygon);
                    }
                }
                break;
            case R.id.btn_clear_away://清除
                // Removes the outline, every vertex marker and every stored vertex.
                getRidOfMarker(true);
                break;
            case R.id.iv_reduce://缩小
                // Radius steps pass only when Utils.isButtonQuickForFence accepts the current
                // time.
                if (Utils.isButtonQuickForFence(System.currentTimeMillis())) {
                    onAddOrReduceRadius(2);
                }
                break;
            case R.id.iv_add://放大
                if (Utils.isButtonQuickForFence(System.currentTimeMillis())) {
                    onAddOrReduceRadius(1);
                }
                break;
            case R.id.ll_polygon://多边形
                if (onModifyFence()) {
                    // After the clear, onCheckFenceCreateType removes the stale circle reference
                    // and re-adds the car marker.
                    baiduMap.clear();
                    isNullFence = true;
                    onCheckFenceCreateType(2);//多边形
                }
                break;
            case R.id.ll_city://城市
                if (onModifyFence()) {
                    baiduMap.clear();
                    isNullFence = true;
                    onCheckFenceCreateType(1);//城市
                }
                break;
            case R.id.tv_city_select://选择城市
                if (Utils.isButtonQuickClick(System.currentTimeMillis())) {
                    // While the parse is not finished, the tap re-sends MSG_LOAD_DATA; the handler
                    // starts no second thread while one already exists, so this only shows the
                    // toast again.
                    if (!isLoaded) {
                        ToastUtils.show(getString(R.string.txt_parse_city_data));
                        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                    } else {
                        hideKeyboard(edtFenceName);
                        onSelectCity();
                    }
                }
                break;
            case R.id.tv_right://保存
                if (Utils.isButtonQuickClick(System.currentTimeMillis())) {
                    // Saving goes through the same click throttle, so one tap starts at most one
                    // validation and fence-list request.
                    onSaveConfirm();
                }
                break;
        }
    }

    /**
     * 城市选择
     */
    private void onSelectCity() {
        // Builds a two-column picker of provinces and their cities; areaBeans is not passed, so no
        // district column appears.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(FenceCreateBaiduActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The size checks cover empty data, for example after a failed parse; options1 = 2
                // and option2 = 0 select the first city of the third province.
                cityFence = cityBeans.size() > 0 && cityBeans.get(options1).size() > 0
                        ? cityBeans.get(options1).get(option2) : "";
                tvCitySelect.setText(cityFence);
                //对选中的城市进行边界坐标绘制
                if (districtSearch == null) {
                    isRepaint = false;
                    districtSearch.searchDistrict(new DistrictSearchOption().cityName(cityFence));
                } else {
                    isRepaint = false;
                    if (cityFence.equals("鞍山市") || cityFence.equals("Anshan City")) {
                        districtSearch.searchDistrict(new DistrictSearchOption().cityName(cityFence));
                    } else {
                        districtSearch.searchDistrict(new DistrictSearchOption().cityName(cityFence));
                    }
                }
            }
        })
                .setSubmitText(getString(R.string.txt_confirm))
                .setCancelText(getString(R.string.txt_cancel))
                .setTitleText(getString(R.string.txt_city_select))
                .setSubCalSize(16)
                .setTitleSize(18)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .setContentTextSize(16)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .build();
        // cityJsonBean supplies the province column and cityBeans the matching city lists,
        // index-aligned by initJsonData.
        pvOptions.setPicker(cityJsonBean, cityBeans);
        pvOptions.show();
    }

    /**
     * 增大或减小地理围栏半径
     *
     * @param type 1 增大 2 减小
     */
    private void onAddOrReduceRadius(int type) {
        // Steps of 500 m clamped to 500..300000: 299800 + 500 gives 300000, and 700 - 500 = 200
        // becomes 500. The circle keeps its center, or is created at the car when none exists.
        if (type == 1) {
            mFenceRadius += 500;
            if (mFenceRadius >= 300000) {
                mFenceRadius = 300000;
            }
            setDrawCircle(fenceCircle != null ? fenceCircle.getCenter() : carLatLng, mFenceRadius);
            seekbarProcess.setProgress(mFenceRadius);
            tvFenceRadius.setText(mFenceRadius + getString(R.string.txt_meter));
        } else {
            mFenceRadius -= 500;
            if (mFenceRadius <= 500) {
                mFenceRadius = 500;
            }
            setDrawCircle(fenceCircle != null ? fenceCircle.getCenter() : carLatLng, mFenceRadius);
            seekbarProcess.setProgress(mFenceRadius);
            tvFenceRadius.setText(mFenceRadius + getString(R.string.txt_meter));
        }
    }

    /**
     * 围栏报警类型选择
     */
    private void onFenceTypeSelect() {
        FenceTypeSelectDialog dialog = new FenceTypeSelectDialog();
        // The dialog opens with the current alarm type preselected and writes the chosen type back
        // into alarmType.
        dialog.show(getSupportFragmentManager(), alarmType, new FenceTypeSelectDialog.onFenceTypeChange() {
            @Override
            public void onFenceTypeSelect(int type) {
                alarmType = type;
                onCheckFenceAlarmType();
            }
        });
    }

    /**
     * 围栏报警类型检查
     */
    private void onCheckFenceAlarmType() {
        // Alarm types outside 0 to 3 leave the label unchanged.
        switch (alarmType) {
            case 0:
                tvFenceType.setText(getString(R.string.txt_fence_type_0));
                break;
            case 1:
                tvFenceType.setText(getString(R.string.txt_fence_type_1));
                break;
            case 2:
                tvFenceType.setText(getString(R.string.txt_fence_type_2));
                break;
            case 3:
                tvFenceType.setText(getString(R.string.txt_fence_type_3));
                break;
        }
    }

    /**
     * 电子围栏类型检查
     *
     * @param fencetype 电子围栏类型
     */
    private void onCheckFenceCreateType(int fencetype) {
        // Every tab is reset to grey with a white underline and all three tool panels are hidden,
        // then only the chosen type is highlighted and shown.
        fenceType = fencetype;
        tvCircle.setTextColor(getResources().getColor(R.color.color_999999));
        viewCircle.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
        tvCity.setTextColor(getResources().getColor(R.color.color_999999));
        viewCity.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
        tvPolygon.setTextColor(getResources().getColor(R.color.color_999999));
        viewPolygon.setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
        llCityFunction.setVisibility(View.GONE);
        llPolygonFunction.setVisibility(View.GONE);
        llFenceRadius.setVisibility(View.GONE);

        switch (fenceType) {
            case 0:
                //圆形
                tvCircle.setTextColor(getResources().getColor(R.color.color_108EE9));
                viewCircle.setBackgroundColor(getResources().getColor(R.color.color_108EE9));
                llFenceRadius.setVisibility(View.VISIBLE);
                // Switching to a circle drops all polygon vertices and city overlays, and draws a
                // default 500 m circle at the car only while isNullFence is true.
                getRidOfMarker(true);
                clearData();
                if (isNullFence) {
                    mFenceRadius = 500;
                    setDrawCircle(carLatLng, 500);
                    seekbarProcess.setProgress(mFenceRadius);
                    tvFenceRadius.setText(mFenceRadius + getString(R.string.txt_meter));
                }
                //清除选中
                cityFence = "";
                tvCitySelect.setText("");
                break;
            case 1:
                //行政区域
                tvCity.setTextColor(getResources().getColor(R.color.color_108EE9));
                viewCity.setBackgroundColor(getResources().getColor(R.color.color_108EE9));
                llCityFunction.setVisibility(View.VISIBLE);
                // City mode drops polygon vertices and the circle; the chosen city is kept until a
                // new search redraws the map.
                getRidOfMarker(true);
                if (fenceCircle != null) {
                    fenceCircle.remove();
                    fenceCircle = null;
                }
                break;
            case 2:
                //多边形
                tvPolygon.setTextColor(getResources().getColor(R.color.color_108EE9));
                viewPolygon.setBackgroundColor(getResources().getColor(R.color.color_108EE9));
                llPolygonFunction.setVisibility(View.VISIBLE);
                // Polygon mode removes the circle and city overlays but keeps the vertices already
                // in polygon, which is how an edited polygon survives initData.
                if (fenceCircle != null) {
                    fenceCircle.remove();
                    fenceCircle = null;
                }
                clearData();
                cityFence = "";
                tvCitySelect.setText("");
                break;
        }

        // A car marker is added on each call, because the clears done by the callers remove the
        // previous one.
        baiduMap.addOverlay(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(carLatLng)
                .icon(BitmapDescriptorFactory.fromResource(drawableId())));

        if (carLatLng != null) {
            // The first call, from initData, keeps the camera that initView set; later calls
            // recenter on the car at the current zoom.
            if (!isFirst) {
                baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                        .target(carLatLng).zoom(zoom).build()));
            }
        }
        isFirst = false;
    }

    @Override
    public void getFenceListSuccess(byte[] data) {
        dismissProgressDialog();
        boolean isSame = false;
        try {
            // A parse failure or a non-zero code leaves isSame false, so the fence is still
            // submitted.
            ProtoTwo.GetFenceResponse response = ProtoTwo.GetFenceResponse.parseFrom(data);
            int code = response.getCode().getNumber();
            if (code == 0) {
                if (mBean == null) {
                    // Creation is refused when the device already has 50 or more fences; the
                    // progress dialog was dismissed above.
                    if (response.getInfoCount() >= 50) {
                        ToastUtils.show(getString(R.string.txt_fence_number_error));// 围栏最大创建数为50
                        return;
                    }
                    for (int i = 0; i < response.getInfoCount(); i++) {
                        // Names are compared after trimming both sides, so "Home " and "Home"
                        // count as the same name.
                        if (response.getInfoList().get(i).getName().trim().equals(edtFenceName.getText().toString().trim())) {
                            isSame = true;
                            break;
                        }
                    }
                } else {
                    int fid = mBean.getFid();
                    for (int i = 0; i < response.getInfoCount(); i++) {
                        // When editing, a matching name is a clash only if it belongs to a
                        // different fence id, so saving a fence under its own name is allowed.
                        if (response.getInfoList().get(i).getName().trim().equals(edtFenceName.getText().toString().trim())
                                && fid != response.getInfoList().get(i).getFid()) {
                            isSame = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isSame) {
            ToastUtils.show(getString(R.string.txt_please_fence_name_same));
        } else {
            if (mBean == null) {
                submitAddFence();
            } else {
                submitModifyFence();
            }
        }
    }

    /**
     * 保存前提交
     */
    private void onSaveConfirm() {
        // Shape checks come first: a city fence needs a chosen city, and a polygon needs 3 to 50
        // vertices, so 2 vertices get the "at least 3" toast.
        if (fenceType == 1) {
            if (TextUtils.isEmpty(cityFence)) {
                ToastUtils.show(getString(R.string.txt_select_area));
                return;
            }
        } else if (fenceType == 2) {
            if (polygon == null) {
                ToastUtils.show(getString(R.string.txt_set_fence));
                return;
            }
            if (polygon.size() <= 2) {
                ToastUtils.show(getString(R.string.txt_set_3_fence));
                return;
            }
            if (polygon.size() > 50) {
                ToastUtils.show(getString(R.string.txt_set_max_50_point));
                return;
            }
        }

        // The name is checked after trimming, so a name of only spaces is rejected as empty.
        if (TextUtils.isEmpty(edtFenceName.getText().toString().trim())) {
            ToastUtils.show(getString(R.string.txt_please_fence_name));// 请输入围栏名称
            return;
        }
        if (edtFenceName.getText().toString().trim().length() > 30) {
            ToastUtils.show(getString(R.string.txt_fence_name_error));// 围栏名称错误
            return;
        }
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));// 请检查网络
            return;
        }
        showProgressDialog();
        // The fence list is fetched only to check names and count; the real submit happens in
        // getFenceListSuccess, and errorResponse handles a failed request.
        getPresenter().getFenceList(mImei);
    }

    /**
     * 创建围栏
     */
    private void submitAddFence() {
        // The network is checked again because the fence-list round trip comes between
        // onSaveConfirm's check and this point.
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));// 请检查网络
            return;
        }
        String fenceName = edtFenceName.getText().toString().trim();
        JSONObject object = new JSONObject();
        String data = "";
        if (fenceType == 0) {
            // The circle is sent as {"Radius":n,"Lon":"..","Lat":".."}, with the coordinates as
            // strings and the radius taken from the seek bar progress, not from mFenceRadius.
            LatLng latLng = fenceCircle.getCenter();
            String lat = latLng.latitude + "";
            String lon = latLng.longitude + "";
            int mFenceRadius = seekbarProcess.getProgress();
            try {
                object.put("Radius", mFenceRadius);
                object.put("Lon", lon);
                object.put("Lat", lat);
                data = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (fenceType == 1) {
            try {
                object.put("City", cityFence);
                data = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (fenceType == 2) {
            // Vertices are joined as lon,lat pairs separated by ';', so
            // (39.9,116.3),(39.91,116.31),(39.92,116.3) gives
            // {"Polygon":"116.3,39.9;116.31,39.91;116.3,39.92"}, the format initView parses back.
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < polygon.size(); i++) {
                if (i == 0) {
                    buffer.append(polygon.get(i).longitude + "," + polygon.get(i).latitude);
                } else {
                    buffer.append(";" + polygon.get(i).longitude + "," + polygon.get(i).latitude);
                }
            }
            data = "{\"Polygon\":\"" + buffer.toString() + "\"}";
        }
        showProgressDialog();
        getPresenter().submitAddFence(mImei, fenceName, fenceType, alarmType, data);
    }

    /**
     * 修改围栏
     */
    private void submitModifyFence() {
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));// 请检查网络
            return;
        }

        String FenceName = edtFenceName.getText().toString().trim();
        JSONObject object = new JSONObject();
        String Data = "";
        if (fenceType == 0) {
            // Editing a circle fence whose saved center was empty leaves no circle, so the user
            // must tap one before saving.
            if (fenceCircle == null) {
                ToastUtils.show(getString(R.string.txt_please_modify_fence));
                return;
            }
            LatLng latLng = fenceCircle.getCenter();
            String lat = latLng.latitude + "";
            String lon = latLng.longitude + "";
            int mFenceRadius = seekbarProcess.getProgress();
            try {
                object.put("Radius", mFenceRadius);
                object.put("Lon", lon);
                object.put("Lat", lat);
                Data = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (fenceType == 1) {
            try {
                object.put("City", cityFence);
                Data = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (fenceType == 2) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < polygon.size(); i++) {
                if (i == 0) {
                    buffer.append(polygon.get(i).longitude + "," + polygon.get(i).latitude);
                } else {
                    buffer.append(";" + polygon.get(i).longitude + "," + polygon.get(i).latitude);
                }
            }
            Data = "{\"Polygon\":\"" + buffer.toString() + "\"}";
        }
        showProgressDialog();
        // Sends the same data layout as a new fence, plus the bean's fid that identifies the fence
        // being replaced.
        getPresenter().submitModifyFence(mImei, FenceName, mBean.getFid(), fenceType, alarmType, Data);
    }

    @Override
    public void submitAddFenceSuccess(byte[] data) {
        dismissProgressDialog();
        try {
            // Code 0 reports success with RESULT_OK and closes the screen; other codes show the
            // text from ErrorValue, and parse errors are only printed, after the dialog is already
            // dismissed.
            ProtoOne.Response response = ProtoOne.Response.parseFrom(data);
            int code = response.getCode().getNumber();
            if (code == 0) {
                ToastUtils.show(getString(R.string.txt_add_success));
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                ToastUtils.show(ErrorValue.getErrorText(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitModifyFenceSuccess(byte[] data) {
        dismissProgressDialog();
        try {
            // Same handling as adding: code 0 returns RESULT_OK and finishes, any other code shows
            // its error text.
            ProtoOne.Response response = ProtoOne.Response.parseFrom(data);
            int code = response.getCode().getNumber();
            if (code == 0) {
                ToastUtils.show(getString(R.string.txt_modify_success));// 修改成功
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                ToastUtils.show(ErrorValue.getErrorText(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(int code, String msg) {
        // Shared failure path for all presenter requests: the dialog is closed and the server or
        // network message is shown.
        dismissProgressDialog();
        ToastUtils.show(msg);
    }

    private void updateMapCenter() {
        // Moves the camera to the latest user position at the current zoom; called by
        // MyLocationListener after a fix.
        if (baiduMap != null) {
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(centerPoint)
                    .zoom(zoom)
                    .build();
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
        }
    }

    public void setPolygonMarker(LatLng latLng) {
        // Each vertex marker is tracked in listMarker so getRidOfMarker can remove it later.
        marker = (Marker) baiduMap.addOverlay(new MarkerOptions()
                .position(latLng)
                .draggable(false)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_polygon)));

        listMarker.add(marker);
    }

    public void setPolygonArrMarker(List<LatLng> list) {
        // Redraws markers for a whole vertex list, used after loading a saved polygon and after an
        // undo.
        for (int i = 0; i < list.size(); i++) {
            marker = (Marker) baiduMap.addOverlay(new MarkerOptions()
                    .position(list.get(i))
                    .draggable(false)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_polygon)));
            listMarker.add(marker);
        }
    }

    // 连接多点，画出多边形
    public void setDrawLine(List<LatLng> listLatLon) {
        // The outline needs at least two points; with a single vertex only its marker is shown.
        if (listLatLon != null && listLatLon.size() >= 2) {
            LatLngBounds.Builder build = new LatLngBounds.Builder();
            for (int i = 0; i < listLatLon.size(); i++) {
                build.include(listLatLon.get(i));
            }

            // The camera fit over all vertices runs 500 ms later on the UI thread through the
            // view's message queue.
            llPolygon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(build.build(), 800, 800));
                }
            }, 500);

            // The previous outline is removed so that only one polyline exists at a time.
            if (polyline != null) {
                polyline.remove();
            }

            // The list is copied before the first point is appended, so A,B,C is drawn as A,B,C,A
            // without changing the caller's list.
            List<LatLng> listLine = new ArrayList<LatLng>(listLatLon);
            listLine.add(listLatLon.get(0));
            polyline = (Polyline) baiduMap.addOverlay(new PolylineOptions()
                    .points(listLine)
                    .width(8)
                    .color(color));
        }
    }

    /**
     * 调整地图中心点
     */
    private void adjustCamera(LatLng latLng, int radius) {
        // Centers on the given point with a zoom level that BitmapHelperBaidu derives from the
        // radius in meters.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(latLng)
                .zoom(BitmapHelperBaidu.getBaiduZoom(radius))
                .build()));
    }

    // 多边形marker消除
    public void getRidOfMarker(boolean isClearAll) {
        // Removes the outline and every vertex marker but does not redraw; callers redraw from
        // polygon when needed.
        if (polyline != null) {
            polyline.remove();
        }

        for (int i = 0; i < listMarker.size(); i++) {
            listMarker.get(i).remove();
        }
        listMarker.clear();
        // true empties all vertices; false drops only the most recent one, which is how the undo
        // button works.
        if (isClearAll) {
            polygon.clear();
        } else {
            if (polygon != null && polygon.size() > 0) {
                polygon.remove(polygon.size() - 1);
            }
        }
    }

    // 清空城市重绘
    public void clearData() {
        // City overlays are removed only when districtSearch exists, and their lists are emptied
        // so the same overlays are not removed twice.
        if (districtSearch != null) {
            if (listPolygon != null) {
                for (int i = 0; i < listPolygon.size(); i++) {
                    listPolygon.get(i).remove();
                }
                listPolygon.clear();
            }
            if (listCircle != null) {
                for (int i = 0; i < listCircle.size(); i++) {
                    listCircle.get(i).remove();
                }
                listCircle.clear();
            }
        }
        // Resetting cityFence means a city fence cannot be saved until a city is picked again.
        cityFence = "";
        if (circle != null) {
            circle.remove();
        }
        if (polygonCity != null) {
            polygonCity.remove();
        }
        if (listLatLon != null) {
            listLatLon.clear();
        }
    }

    /**
     * 设置图标
     *
     * @return 图标ID
     */
    private int drawableId() {
        // Without stored custom icons, the icon depends only on deviceState: 1 online, 2 sleeping,
        // anything else offline.
        if (iconBeans.size() == 0) {
            if (deviceState == 1) {
                return R.drawable.icon_car_online;
            } else {
                if (deviceState == 2) {
                    return R.drawable.icon_car_sleep;
                } else {
                    return R.drawable.icon_car_offline;
                }
            }
        } else {
            String iconId = "0";
            boolean isHas = false;
            // Uses the first stored entry whose IMEI equals the current device's.
            for (CutIconSelectBean bean : iconBeans) {
                if (bean.getImei().equals(mImei)) {
                    iconId = bean.getIconId();
                    isHas = true;
                    break;
                }
            }
            if (isHas) {
                if (deviceState == 1) {
                    // iconId "0" to "10" selects the matching variant, so deviceState 2 with
                    // iconId "3" returns icon_car_sleep_3; ids outside that range return
                    // icon_car_online in all three state branches.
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

                } else {
                    if (deviceState == 2) {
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
                }
            } else {
                // A custom list without this device falls back to the state-only icons.
                if (deviceState == 1) {
                    return R.drawable.icon_car_online;
                } else {
                    if (deviceState == 2) {
                        return R.drawable.icon_car_sleep;
                    } else {
                        return R.drawable.icon_car_offline;
                    }
                }
            }
        }
    }

    private boolean onModifyFence() {
        // Returns false in edit mode after telling the user, which keeps the fence type fixed
        // while a saved fence is edited.
        if (mBean != null) {
            ToastUtils.show(getString(R.string.txt_modify_tip));
            return false;
        }
        return true;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The thread field is never reset, so at most one parse runs per activity,
                    // even after a failure.
                    if (thread == null) {
                        Log.e("kang", "开始解析本地省市区数据");
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    Log.e("kang", "解析完成");
                    // Also reached after a failed parse, because initJsonData sends success
                    // anyway; the picker then opens with empty lists.
                    isLoaded = true;
                    break;
                case MSG_LOAD_FAILED:
                    Log.e("kang", "解析失败");
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pending parse messages are dropped first, then location, search and map resources are
        // released; mapView is nulled, which the location listener checks.
        mHandler.removeCallbacksAndMessages(null);
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        districtSearch.destroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        mapView = null;
        super.onDestroy();
    }

    /**
     * Parse thread started by mHandler; it stays non-null once set, which is what limits parsing
     * to one thread.
     */
    private Thread thread;

    /**
     * Runs on the worker thread: it fills the three picker lists from the province.json asset and
     * then posts MSG_LOAD_SUCCESS.
     */
    private void initJsonData() {//解析数据
        cityJsonBean.clear();
        cityBeans.clear();
        areaBeans.clear();
        String DistrictJson = new GetJsonDataUtil().getJson(FenceCreateBaiduActivity.this, "province.json");//获取assets目录下的json文件数据
        cityJsonBean.addAll(parseData(DistrictJson));
        // For a province with cities c0 and c1, cityBeans gets [c0, c1] and areaBeans gets [[areas
        // of c0], [areas of c1]] at the same index.
        for (int i = 0; i < cityJsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < cityJsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = cityJsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                city_AreaList.addAll(cityJsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            cityBeans.add(CityList);
            /**
             * 添加地区数据
             */
            areaBeans.add(province_AreaList);
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    private ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            // Each array element is converted through Gson into a JsonBean; any exception posts
            // MSG_LOAD_FAILED and returns the entries parsed before it, which may be none.
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    @Override
    protected int setLayoutResID() {
        // Layout for this screen, used by the base activity.
        return R.layout.activity_fence_create_baidu;
    }

    /**
     * Handles fixes from locationClient; one fix draws or moves the user marker and recenters the
     * map on it.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The mapView check ignores fixes that arrive after onDestroy has nulled the map view.
            if (location != null && mapView != null) {
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                // 显示当前位置
                if (locationMarker == null) {
                    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_user_location_map);
                    OverlayOptions markerOptions = new MarkerOptions().position(ll).icon(markerIcon);
                    locationMarker = (Marker) baiduMap.addOverlay(markerOptions);
                } else {
                    locationMarker.setPosition(ll);
                }
                centerPoint = ll;
                // The client is stopped after each fix it delivers, so the 30-second scan interval
                // set in initView does not keep moving the camera.
                locationClient.stop();
                updateMapCenter();
            }
        }
    }
}
