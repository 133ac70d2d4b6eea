/*
 * Lets the user create or edit a device geofence on an AMap map in one of three shapes: a circle
 * (type 0), an administrative area (type 1) or a polygon (type 2). initData reads the stored
 * device location, the icon choices and an optional FencePutBean extra, and starts parsing a
 * bundled province/city JSON in the background. initView then sets up the map and redraws any
 * existing fence, and onCheckFenceCreateType switches the shape tabs, panels and overlays. Map
 * taps set the circle centre or add polygon vertices, while area outlines arrive from
 * GeoFenceClient in onGeoFenceCreateFinished. Saving validates the input, fetches the device's
 * fence list to check the name and the count, then sends an add or modify request, and a protobuf
 * reply with code 0 finishes the screen with RESULT_OK.
 */
package com.pellerex.sulian.mvp.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Point;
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

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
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
import com.pellerex.sulian.utils.BitmapHelper;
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

public class FenceCreateAmapActivity extends BaseRxActivity<FenceCreatePresenter>
        implements IFenceCreateView, AMapLocationListener, LocationSource, AMap.OnMapClickListener,
        GeoFenceListener, View.OnClickListener, AMap.OnCameraChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.edt_fence_name)
    EditText edtFenceName;
    @BindView(R.id.tv_fence_type)
    TextView tvFenceType;
    @BindView(R.id.ll_circle)
    LinearLayout llCircle;
    @BindView(R.id.tv_circle)
    TextView tvCircle;
    @BindView(R.id.view_circle)
    View viewCircle;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.view_city)
    View viewCity;
    @BindView(R.id.ll_polygon)
    LinearLayout llPolygon;
    @BindView(R.id.tv_polygon)
    TextView tvPolygon;
    @BindView(R.id.view_polygon)
    View viewPolygon;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.seekbar_process)
    SeekBar seekbarProcess;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_fence_radius)
    TextView tvFenceRadius;
    @BindView(R.id.ll_fence_radius)
    RelativeLayout llFenceRadius;
    @BindView(R.id.tv_city_select)
    TextView tvCitySelect;
    @BindView(R.id.ll_city_function)
    LinearLayout llCityFunction;
    @BindView(R.id.btn_backout)
    Button btnBackout;
    @BindView(R.id.btn_clear_away)
    Button btnClearAway;
    @BindView(R.id.ll_polygon_function)
    LinearLayout llPolygonFunction;

    /**
     * Current shape: 0 circle, 1 administrative area, 2 polygon. It decides which panel is shown,
     * what a map tap does and which payload format submitAddFence or submitModifyFence builds.
     */
    private int fenceType = 0;
    /**
     * Alarm type, shown as a label by onCheckFenceAlarmType for values 0 to 3. It starts at 2 for
     * a new fence, an edited fence overrides it from the bean, and it is sent with every add or
     * modify request.
     */
    private int alarmType = 2;
    /**
     * Circle radius in metres. The +/- buttons keep it between 500 and 300000, and releasing the
     * seek bar below 500 snaps it back to 500.
     */
    private int mFenceRadius = 500;
    /**
     * When true, the circle tab draws a fresh 500 m circle at the car. It is set false when an
     * existing circle fence is loaded, so the saved radius and circle are kept.
     */
    private boolean isNullFence = true;
    /**
     * Skips the camera move to the car on the first onCheckFenceCreateType call from initData, so
     * the framing set up by initView is not overridden; every later tab switch recentres on the
     * car.
     */
    private boolean isFirst = true;
    private AMap gaoDeMap = null;
    private Circle fenceCircle = null; // 半径圆
    private Marker carMarker = null; // 车图标
    /**
     * Car position parsed from mLatitude/mLongitude. It is the default circle centre and the
     * position of the car marker that is re-added whenever the map is cleared.
     */
    private LatLng carLatLng = null; // 车经纬度
    /**
     * Polygon vertices in tap order. Map taps, undo and clear edit this list, and on save it is
     * serialised as "lon,lat;lon,lat;...", longitude first.
     */
    private List<LatLng> polygon = new ArrayList<>();
    /**
     * Vertex markers for polygon. getRidOfMarker removes them all, and the remaining vertices are
     * then redrawn from polygon.
     */
    private List<Marker> listMarker = new ArrayList<>();
    private Marker marker = null;
    private Polyline polyline = null;
    private Marker myLocationMarker = null;
    /**
     * Every centre and vertex drawn for area fences. drawFence fits the camera to all of them, and
     * only clearData empties the list.
     */
    private List<LatLng> listLatLon = new ArrayList<>();
    private List<Polygon> listPolygon = new ArrayList<>();
    private List<Circle> listCircle = new ArrayList<>();
    private GeoFenceClient fenceClient = null;
    private boolean isRepaint = false; // 行政区围栏创建失败后是否已重试
    /**
     * One-shot trigger. onCameraChangeFinish consumes it once to reframe the circle after the
     * first camera movement that follows initial setup.
     */
    private boolean flag = false;
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    /**
     * Fallback coordinates, kept as strings because they are later read with Double.parseDouble.
     * initView replaces them with the stored device position when both values are present.
     */
    private String mLatitude = "39.90923";
    private String mLongitude = "116.397428";
    private LatLng centerPoint = new LatLng(39.90923, 116.397428);
    private float zoom = 16.0F;

    /**
     * Fence passed in under the "bean" extra. When it is non-null the screen is in edit mode:
     * different title, shape tabs locked, name clash ignoring its own fid, and a modify request
     * that uses its fid.
     */
    private FencePutBean mBean;

    /**
     * Listener handed over by the map in activate and set to null in deactivate; onLocationChanged
     * acts only while it is set.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Parsing thread, created at most once. Later MSG_LOAD_DATA messages do nothing while this
     * field is non-null, even after a failed parse.
     */
    private Thread thread;
    private boolean isLoaded = false;
    /**
     * Parallel picker data filled on the parse thread: provinces, the city names of each province,
     * and the area lists of each city at the same indices.
     */
    private ArrayList<JsonBean> cityJsonBean;
    private ArrayList<ArrayList<String>> cityBeans;     // 市级选项集合
    private ArrayList<ArrayList<ArrayList<String>>> areaBeans;  // 二级选项

    private String mImei;
    private int deviceState;
    private Gson gson;
    /**
     * Per-device icon choices read from the "icon_type" preference. drawableId uses the first
     * entry whose imei equals mImei.
     */
    private List<CutIconSelectBean> iconBeans;
    private DeviceLocationInfoBean infoBean;
    private String cityFence;

    /**
     * Stroke and fill styling for the circles and polygons drawn from GeoFence results, that is,
     * the administrative area outlines.
     */
    public static final float STROKE_WIDTH = 5f;
    public static final int STROKE_COLOR = Color.argb(180, 63, 145, 252);

    public static final int FILL_COLOR = Color.argb(163, 118, 212, 243);
    /**
     * Last polygon and circle drawn from GeoFence results. clearData removes them together with
     * the tracked lists.
     */
    private Polygon polygonCity;
    /**
     * Colour of the polygon outline drawn by setDrawLine.
     */
    int color = Color.rgb(50, 205, 50);
    private PolygonOptions polygonOption;
    private Circle circle;

    @Override
    protected FenceCreatePresenter createPresenter() {
        return new FenceCreatePresenterFactory(this, this).create();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_fence_create_amap;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        getToolbar().setVisibility(View.GONE);
        getViewBar().setVisibility(View.GONE);
        // The MapView must receive onCreate with the saved state before initView calls getMap and
        // draws on it.
        mapView.onCreate(savedInstanceState);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.txt_save));
    }

    @Override
    protected void initData() {
        iconBeans = new ArrayList<>();
        // Parsed once here; initView reads the latitude and longitude from infoBean to place the
        // car.
        infoBean = DeviceUtils.parseDeviceData(AccountUtils.getDeviceLocInfo());

        mImei = AccountUtils.getDeviceImei();
        deviceState = AccountUtils.getDeviceState();
        gson = new Gson();
        // Needs gson, which is assigned just above, to parse the saved icon list.
        addIconData();

        if (getIntent() != null) {
            if (getIntent().hasExtra("bean")) {
                mBean = (FencePutBean) getIntent().getSerializableExtra("bean");
            }
        }
        // Shows the default 500 before any bean is read; initView overwrites the text for a circle
        // fence that is being edited.
        tvFenceRadius.setText(mFenceRadius + getString(R.string.txt_meter));
        if (mBean != null) {
            // Shape and alarm come from the bean before initView and the tab switch read them, so
            // the saved fence is drawn on the correct tab.
            fenceType = mBean.getType();
            alarmType = mBean.getAlarm();
        }

        // These lists must exist before MSG_LOAD_DATA starts the thread that clears and fills
        // them.
        cityJsonBean = new ArrayList<>();
        cityBeans = new ArrayList<>();
        areaBeans = new ArrayList<>();
        // The message is queued on the main looper, so the parse thread starts only after initData
        // returns.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // Order matters: initView creates gaoDeMap and carLatLng, and onCheckFenceCreateType then
        // uses both to draw the car marker and the default circle.
        initView();
        onCheckFenceCreateType(fenceType);
        onCheckFenceAlarmType();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView keeps its own state, so the saved-state bundle is forwarded to it.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Replaces iconBeans with the list parsed from preferences. An empty or malformed value leaves
     * the list empty, and drawableId then falls back to the plain state icons.
     */
    private void addIconData() {
        iconBeans.clear();
        String display = MyApplication.getSpUtils().getString("icon_type");
        if (!TextUtils.isEmpty(display)) {
            try {
                iconBeans.addAll(gson.fromJson(display,
                        new TypeToken<List<CutIconSelectBean>>() {
                        }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets up input limits and the radius seek bar, then creates the map, its listeners and the
     * geofence client only while gaoDeMap is still null. It then either places the car for a new
     * fence or redraws the stored fence by its type.
     */
    private void initView() {

        // The 30-character cap matches the length check in onSaveConfirm, which compares the
        // trimmed name against 30.
        edtFenceName.setFilters(new InputFilter[]{new CharsFilters(), new InputFilter.LengthFilter(30)});
        // 拖动改变范围
        seekbarProcess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The radius is applied only when the drag ends, so the circle and the camera update
            // once per drag. Example: a release at 320 snaps both the bar and mFenceRadius to 500.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mFenceRadius = seekBar.getProgress();
                if (mFenceRadius < 500) {
                    seekBar.setProgress(500);
                    mFenceRadius = 500;
                }
                tvFenceRadius.setText(mFenceRadius + getString(R.string.txt_meter));
                // 重画圆
                if (fenceCircle != null) {
                    fenceCircle.setRadius(mFenceRadius);
                    adjustCamera(fenceCircle.getCenter(), mFenceRadius);
                }
            }
        });

        // The stored device coordinates are used only when the stored info is non-empty and both
        // latitude and longitude are non-null; otherwise the defaults stay.
        if (!AccountUtils.getDeviceLocInfo().isEmpty() && (infoBean.getLat() != null && infoBean.getLon() != null)) {
            mLatitude = infoBean.getLat();
            mLongitude = infoBean.getLon();
        }

        if (gaoDeMap == null) {
            gaoDeMap = mapView.getMap();
            gaoDeMap.setMapType(AMap.MAP_TYPE_NORMAL);
            // This activity is the map's location source, so the map calls activate and deactivate
            // to start and stop the location client.
            gaoDeMap.setLocationSource(this);
            gaoDeMap.setMyLocationEnabled(true);
            gaoDeMap.setOnMapClickListener(this);
            gaoDeMap.setOnCameraChangeListener(this);
            // 高德地图
            gaoDeMap.getUiSettings().setCompassEnabled(false); // 设置指南针
            gaoDeMap.getUiSettings().setRotateGesturesEnabled(false); // 禁止旋转
            gaoDeMap.getUiSettings().setZoomControlsEnabled(false);
            // GeoFenceClient is used only to fetch administrative area outlines. Its results come
            // back through onGeoFenceCreateFinished, which is set as the listener here.
            fenceClient = new GeoFenceClient(getApplicationContext());
            fenceClient.setGeoFenceListener(this);// 设置围栏的监听回调方法
            fenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN); // 设置触发围栏行为
            // 新建围栏
            if (mBean == null) {
                tvTitleBar.setText(getString(R.string.txt_create_fence));
                isNullFence = true;
                flag = true;
                updateCarLocation();
            } else {
                tvTitleBar.setText(getString(R.string.txt_modify_fence));
                edtFenceName.setText(mBean.getName());
                edtFenceName.setSelection(edtFenceName.getText().toString().trim().length());
                // In edit mode the car position still comes from the device location, not from the
                // bean.
                carLatLng = new LatLng(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude));

                // The seek bar gets the saved radius first, because setDrawCircle, adjustCamera
                // and the later save read the radius from it.
                if (fenceType == 0) {
                    isNullFence = false;
                    mFenceRadius = mBean.getRadius();
                    seekbarProcess.setProgress(mFenceRadius);
                    tvFenceRadius.setText(mFenceRadius + getString(R.string.txt_meter));
                    zoom = BitmapHelperBaidu.getBaiduZoom(mFenceRadius);
                    // 重画圆
                    if (!TextUtils.isEmpty(mBean.getLat()) && !TextUtils.isEmpty(mBean.getLon())) {
                        flag = true;
                        setDrawCircle(new LatLng(Double.parseDouble(mBean.getLat()), Double.parseDouble(mBean.getLon())), mFenceRadius);
                    } else {
                        // Without a stored centre no circle is drawn; submitModifyFence then
                        // refuses to send with this same message while fenceCircle is null.
                        ToastUtils.show(getString(R.string.txt_please_modify_fence));
                    }
                } else if (fenceType == 1) { // 行政区
                    // The outline is only requested here; it is drawn later when the client calls
                    // onGeoFenceCreateFinished.
                    zoom = 8.0F;
                    cityFence = mBean.getCity();
                    tvCitySelect.setText(cityFence);
                    if (fenceClient != null) {
                        fenceClient.addGeoFence(cityFence, ""); // 通过设置行政区域名称，添加行政区域围栏
                    }
                } else if (fenceType == 2) { // 多边形
                    // The fence data is JSON like {"Polygon":"lon,lat;lon,lat"}. Example:
                    // "116.1,39.9;116.2,39.8" gives LatLng(39.9,116.1) and LatLng(39.8,116.2). A
                    // parse error stops the loop, and vertices already added stay in polygon.
                    try {
                        JSONObject object = new JSONObject(mBean.getFencedata());
                        String polygonStr = object.get("Polygon").toString();
                        String[] polygonArr = polygonStr.split(";");
                        for (int i = 0; i < polygonArr.length; i++) {
                            String lon = polygonArr[i].split(",")[0];
                            String lat = polygonArr[i].split(",")[1];
                            LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
                            polygon.add(latLng);
                        }
                        // 画点
                        setPolygonArrMarker(polygon);
                        // 画线
                        setDrawLine(polygon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Sets the alarm label for types 0 to 3; any other value leaves the label unchanged.
     */
    private void onCheckFenceAlarmType() {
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
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.ll_circle, R.id.ll_city, R.id.ll_polygon,
            R.id.tv_city_select, R.id.iv_reduce, R.id.iv_add, R.id.btn_backout, R.id.btn_clear_away, R.id.tv_fence_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                if (Utils.isButtonQuickClick(System.currentTimeMillis())) {
                    onSaveConfirm();
                }
                break;
            case R.id.ll_circle:
                // Shape tabs work only for a new fence. Clearing the map also removes the car
                // marker, which onCheckFenceCreateType adds back.
                if (onModifyFence()) {
                    gaoDeMap.clear(); // 清除地图图层
                    // Nulled because gaoDeMap.clear() already removed the circle overlay, so
                    // setDrawCircle must create a new circle instead of moving the old one.
                    fenceCircle = null;
                    isNullFence = true;
                    onCheckFenceCreateType(0);
                }
                break;
            case R.id.ll_city:
                if (onModifyFence()) {
                    gaoDeMap.clear();
                    isNullFence = true;
                    onCheckFenceCreateType(1);
                }
                break;
            case R.id.ll_polygon:
                if (onModifyFence()) {
                    gaoDeMap.clear();
                    isNullFence = true;
                    onCheckFenceCreateType(2);
                }
                break;
            case R.id.tv_city_select:
                if (Utils.isButtonQuickClick(System.currentTimeMillis())) {
                    // Before parsing has finished, a tap re-sends MSG_LOAD_DATA, which starts a
                    // thread only if none has been created yet.
                    if (isLoaded) {
                        hideKeyboard(edtFenceName);
                        onSelectCity();
                    } else {
                        ToastUtils.show(getString(R.string.txt_parse_city_data));
                        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                    }
                }
                break;
            case R.id.iv_reduce:
                if (Utils.isButtonQuickForFence(System.currentTimeMillis())) {
                    // Argument 2 means decrease; any value other than 1 takes the decrease branch
                    // in onAddOrReduceRadius.
                    onAddOrReduceRadius(2);
                }
                break;
            case R.id.iv_add:
                if (Utils.isButtonQuickForFence(System.currentTimeMillis())) {
                    onAddOrReduceRadius(1);
                }
                break;
            case R.id.tv_fence_type:
                if (Utils.isButtonQuickClick(System.currentTimeMillis())) {
                    hideKeyboard(edtFenceName);
                    onFenceTypeSelect();
                }
                break;
            case R.id.btn_backout:
                // Undo removes every marker and the line, drops the last vertex, then redraws what
                // is left. Example: with three vertices, two markers and a closed two-point line
                // remain; with one vertex, nothing is redrawn.
                if (polygon != null && polygon.size() > 0) {

                    getRidOfMarker(false);

                    if (polygon != null && polygon.size() > 0) {
                        // 画出围栏所选点
                        setPolygonArrMarker(polygon);
                        // 连线
                        setDrawLine(polygon);
                    }
                } else {
                    ToastUtils.show(getString(R.string.txt_not_return));
                }
                break;
            case R.id.btn_clear_away:
                // Removes every vertex, every marker and the line.
                getRidOfMarker(true);
                break;
            default:
                break;
        }
    }

    /**
     * 选择城市
     */
    private void onSelectCity() {

        // options1 indexes the province and options2 the city. cityFence becomes "" when the lists
        // are empty, and tvCitySelect then shows nothing.
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                cityFence = cityBeans.size() > 0 &&
                        cityBeans.get(options1).size() > 0 ?
                        cityBeans.get(options1).get(options2) : "";
                tvCitySelect.setText(cityFence);

                // isRepaint is reset so that the new request gets its own single retry in
                // onGeoFenceCreateFinished.
                if (fenceClient != null) {
                    isRepaint = false; // 重画标志 false
                    // For this one city, named in either language, the request passes a code
                    // string instead of the name; every other city name is passed unchanged.
                    if (cityFence.equals("鞍山市") || cityFence.equals("Anshan City")) {
                        fenceClient.addGeoFence("210300", ""); // 通过行政区编码添加行政区域围栏
                    } else {
                        fenceClient.addGeoFence(cityFence, ""); // 通过设置行政区域名称，添加行政区域围栏
                    }
                }

            }
        }).setSubmitText(getString(R.string.txt_confirm))
                .setCancelText(getString(R.string.txt_cancel))
                .setTitleText(getString(R.string.txt_city_select))
                .setSubCalSize(16)
                .setTitleSize(18)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .setContentTextSize(16)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .build();

        // Only two levels are given, province and city, so options3 in the callback is never used
        // for a choice.
        pickerView.setPicker(cityJsonBean, cityBeans);
        pickerView.show();
    }

    /**
     * 增加或减少半径
     */
    private void onAddOrReduceRadius(int createAdd) {
        // 1 adds 500 m and anything else subtracts 500 m, then the value is clamped. Example:
        // 299800 + 500 = 300300, which becomes 300000; 700 - 500 = 200, which becomes 500. The
        // circle keeps its centre, or is drawn at the car when no circle exists.
        if (createAdd == 1) {
            mFenceRadius = mFenceRadius + 500;
            if (mFenceRadius >= 300000) {
                mFenceRadius = 300000;
            }
            setDrawCircle(fenceCircle != null ? fenceCircle.getCenter() : carLatLng, mFenceRadius);
            // The seek bar is updated after the clamp because the save and later redraws read the
            // radius from its progress.
            seekbarProcess.setProgress(mFenceRadius);
            tvFenceRadius.setText(mFenceRadius + getString(R.string.txt_meter));
        } else {
            mFenceRadius = mFenceRadius - 500;
            if (mFenceRadius <= 500) {
                mFenceRadius = 500;
            }
            setDrawCircle(fenceCircle != null ? fenceCircle.getCenter() : carLatLng, mFenceRadius);
            seekbarProcess.setProgress(mFenceRadius);
            tvFenceRadius.setText(mFenceRadius + getString(R.string.txt_meter));
        }
    }

    /**
     * 选择报警类型弹窗
     */
    private void onFenceTypeSelect() {
        // The dialog opens on the current alarm type; its callback stores the chosen type and
        // refreshes the label.
        FenceTypeSelectDialog dialog = new FenceTypeSelectDialog();
        dialog.show(getSupportFragmentManager(), alarmType, new FenceTypeSelectDialog.onFenceTypeChange() {
            @Override
            public void onFenceTypeSelect(int type) {
                alarmType = type;
                onCheckFenceAlarmType();
            }
        });

    }

    /**
     * Resets all three tabs to the unselected colours and hides every panel, then highlights the
     * chosen tab and removes overlays that belong to other shapes. It always re-adds a car marker
     * at the end, and recentres on the car unless this is the first call.
     */
    private void onCheckFenceCreateType(int type) {
        this.fenceType = type;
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
                tvCircle.setTextColor(getResources().getColor(R.color.color_108EE9));
                viewCircle.setBackgroundColor(getResources().getColor(R.color.color_108EE9));
                llFenceRadius.setVisibility(View.VISIBLE);
                // Drops polygon vertices and area overlays. A default 500 m circle at the car is
                // drawn only when isNullFence is true, so a loaded circle fence is kept.
                getRidOfMarker(true);
                clearData();
                if (isNullFence) {
                    mFenceRadius = 500;
                    setDrawCircle(carLatLng, mFenceRadius);
                    seekbarProcess.setProgress(mFenceRadius);
                    tvFenceRadius.setText(mFenceRadius + getString(R.string.txt_meter));
                }
                // Clearing the chosen city means a later switch back to the area tab needs a fresh
                // pick before saving.
                cityFence = "";
                tvCitySelect.setText("");
                break;
            case 1:
                tvCity.setTextColor(getResources().getColor(R.color.color_108EE9));
                viewCity.setBackgroundColor(getResources().getColor(R.color.color_108EE9));
                llCityFunction.setVisibility(View.VISIBLE);
                // The area tab keeps cityFence, so a city set in initView for an edited fence
                // survives this call.
                getRidOfMarker(true);
                if (fenceCircle != null) {
                    fenceCircle.remove(); // 删除圆
                    fenceCircle = null;
                }
                break;
            case 2:
                tvPolygon.setTextColor(getResources().getColor(R.color.color_108EE9));
                viewPolygon.setBackgroundColor(getResources().getColor(R.color.color_108EE9));
                llPolygonFunction.setVisibility(View.VISIBLE);
                if (fenceCircle != null) {
                    fenceCircle.remove(); // 删除圆
                    fenceCircle = null;
                }
                // Polygon vertices are not cleared on this tab, so those loaded in initView
                // survive the initial call.
                clearData();
                cityFence = "";
                tvCitySelect.setText("");
                break;
            default:
                break;
        }
        // This marker is added on every call and is not stored in carMarker; the map itself holds
        // it until the next gaoDeMap.clear().
        gaoDeMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(carLatLng)
                .icon(BitmapDescriptorFactory.fromResource(drawableId())));
        if (carLatLng != null && !isFirst) {
            gaoDeMap.moveCamera(CameraUpdateFactory.newLatLng(carLatLng));
        }
        isFirst = false;
    }

    /**
     * 画圆
     */
    public void setDrawCircle(LatLng latLng, int radius) {
        // An existing circle is moved and resized in place, otherwise a new one is created. In
        // both cases the camera is then fitted to the circle's centre and radius.
        if (fenceCircle != null) {
            fenceCircle.setCenter(latLng);
            fenceCircle.setRadius(radius);
        } else {
            fenceCircle = gaoDeMap.addCircle(new CircleOptions()
                    .center(latLng)
                    .radius(radius)
                    .fillColor(Color.argb(51, 0, 164, 228))
                    .strokeColor(getResources().getColor(R.color.colorBlue))
                    .strokeWidth(2f));
        }
        adjustCamera(fenceCircle.getCenter(), radius);
    }

    /**
     * 移动车位置
     */
    private void updateCarLocation() {
        // Parses the string coordinates, centres the camera on them, then moves carMarker or
        // creates it on first use.
        carLatLng = new LatLng(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude));
        seekbarProcess.getProgress();
        gaoDeMap.moveCamera(CameraUpdateFactory.newLatLng(carLatLng));
        if (carMarker != null) {
            carMarker.setPosition(carLatLng);

        } else {
            carMarker = gaoDeMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(carLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(drawableId())));

        }
    }

    /**
     * 画多边形标记
     */
    public void setPolygonMarker(LatLng latLng) {
        // Adds the marker for one tapped vertex and records it, so getRidOfMarker can remove it
        // later.
        marker = gaoDeMap.addMarker(new MarkerOptions().position(latLng)
                .draggable(false)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_polygon)));
        listMarker.add(marker);
    }

    /**
     * 画多边形标记
     */
    public void setPolygonArrMarker(List<LatLng> polygon) {
        // Adds a marker for each point. Undo calls getRidOfMarker first, so the markers are not
        // doubled.
        for (int i = 0; i < polygon.size(); i++) {
            marker = gaoDeMap.addMarker(new MarkerOptions().position(polygon.get(i))
                    .draggable(false)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_polygon)));
            listMarker.add(marker);
        }
    }

    /**
     * 画线
     */
    public void setDrawLine(List<LatLng> polygon) {
        // Needs at least two points. The camera animates to the bounds of all vertices with 200 px
        // padding after a 500 ms delay. The old line is replaced by one that repeats the first
        // point at the end, so A,B,C is drawn as A,B,C,A.
        if (polygon != null && polygon.size() >= 2) {
            // 实例 LatLngBounds.Builder 对象
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // 把所有的拐点坐标存入 属性 builder中
            for (int i = 0; i < polygon.size(); i++) {
                builder.include(polygon.get(i));
            }

            llPolygon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gaoDeMap.animateCamera(
                            CameraUpdateFactory.newLatLngBounds(builder.build(),
                                    200));
                }
            }, 500);

            if (polyline != null) {
                polyline.remove();
            }

            polyline = gaoDeMap.addPolyline(new PolylineOptions()
                    .addAll(polygon)
                    .add(polygon.get(0))
                    .width(8)
                    .color(color));
        }
    }

    /**
     * 清除标记
     */
    public void getRidOfMarker(boolean isClearAll) {
        // Always removes the line and all markers. isClearAll empties polygon; otherwise only the
        // last vertex is dropped, and an empty list is left alone.
        if (polyline != null) {
            polyline.remove();
        }
        for (int i = 0; i < listMarker.size(); i++) {
            listMarker.get(i).remove();
        }
        listMarker.clear();
        if (isClearAll) {
            polygon.clear();
        } else {
            if (polygon != null && polygon.size() > 0) {
                polygon.remove(polygon.size() - 1);
            }
        }
    }

    /**
     * 调整视图范围
     */
    private void adjustCamera(LatLng center, int fenceLength) {
        // Converts the radius in metres to pixels with the current metres-per-pixel, e.g. 500 m at
        // 2 m/px gives 250 px. It then projects four offset points around the centre back to
        // coordinates: right, left, down, and one diagonal up-left.
        Projection projection = gaoDeMap.getProjection();
        float mScan = gaoDeMap.getScalePerPixel();
        int length = Math.round(fenceLength / mScan);

        Point x1 = projection.toScreenLocation(center);
        Point x2 = new Point(x1.x + length, x1.y);
        Point x3 = new Point(x1.x - length, x1.y);
        Point x4 = new Point(x1.x, x1.y + length);
        Point x5 = new Point(x1.x - length, x1.y - length);
        LatLng latLng1 = projection.fromScreenLocation(x2);
        LatLng latLng2 = projection.fromScreenLocation(x3);
        LatLng latLng3 = projection.fromScreenLocation(x4);
        LatLng latLng4 = projection.fromScreenLocation(x5);
        // If any projected point has latitude or longitude of at most 1, the camera falls back to
        // the centre and a zoom from BitmapHelper.getZoom; otherwise it fits all five points with
        // 10 px padding.
        if (latLng1.latitude <= 1 || latLng1.longitude <= 1) {
            gaoDeMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, BitmapHelper.getZoom(fenceLength)));
        } else if (latLng2.latitude <= 1 || latLng2.longitude <= 1) {
            gaoDeMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, BitmapHelper.getZoom(fenceLength)));
        } else if (latLng3.latitude <= 1 || latLng3.longitude <= 1) {
            gaoDeMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, BitmapHelper.getZoom(fenceLength)));
        } else if (latLng4.latitude <= 1 || latLng4.longitude <= 1) {
            gaoDeMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, BitmapHelper.getZoom(fenceLength)));
        } else {
            LatLngBounds latLngBounds = LatLngBounds.builder().include(latLng1).include(center).include(latLng2).include(latLng3).include(latLng4).build();
            gaoDeMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 10));
        }
    }

    /**
     * 画围栏
     *
     * @param fence 地理围栏
     */
    private void drawFence(GeoFence fence) {
        // GeoFence types 0 and 2 are drawn as circles and types 1 and 3 as polygons; any other
        // type is skipped. The camera then fits every point in listLatLon with 150 px padding,
        // including points left from earlier fences until clearData runs.
        switch (fence.getType()) {
            case 0:
                drawCircle(fence);
                break;
            case 1:
                drawPolygon(fence);
                break;
            case 2:
                drawCircle(fence);
                break;
            case 3:
                drawPolygon(fence);
                break;
            default:
                break;
        }
        // 实例 LatLngBounds.Builder 对象
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // 把所有的拐点坐标存入 属性 builder中
        for (int i = 0; i < listLatLon.size(); i++) {
            builder.include(listLatLon.get(i));
        }

        LatLngBounds bounds = builder.build();
        gaoDeMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
    }

    private void drawCircle(GeoFence fence) {
        // DPoint is converted to LatLng. Only the centre is added to listLatLon, so the framing in
        // drawFence does not include the circle's radius.
        LatLng center = new LatLng(fence.getCenter().getLatitude(),
                fence.getCenter().getLongitude());
        circle = gaoDeMap.addCircle(new CircleOptions().center(center)
                .radius(fence.getRadius()).strokeColor(STROKE_COLOR)
                .fillColor(FILL_COLOR).strokeWidth(STROKE_WIDTH));
        listCircle.add(circle);
        // 所有的位置  设置边界
        listLatLon.add(center);
    }

    private void drawPolygon(GeoFence fence) {
        // Each sub-list becomes its own polygon, and all vertices are added to listLatLon. A null
        // or empty point list draws nothing.
        List<List<DPoint>> pointList = fence.getPointList();

        if (pointList == null || pointList.isEmpty()) {
            return;
        }

        for (List<DPoint> subList : pointList) {
            List<LatLng> lst = new ArrayList<LatLng>();
            polygonOption = new PolygonOptions();
            for (DPoint point : subList) {
                lst.add(new LatLng(point.getLatitude(), point.getLongitude()));
                // 设置所有位置  设置边界
                listLatLon.add(lst.get(lst.size() - 1));
            }

            polygonOption.addAll(lst);

            polygonOption.strokeColor(STROKE_COLOR).strokeWidth(STROKE_WIDTH)
                    .fillColor(FILL_COLOR);
            polygonCity = gaoDeMap.addPolygon(polygonOption);
            listPolygon.add(polygonCity);

        }
    }

    /**
     * Removes the area overlays tracked in the lists only when fenceClient exists. It always
     * removes the last circle and polygon, resets cityFence and empties listLatLon. Polygon
     * vertices and markers are not touched here.
     */
    public void clearData() {
        if (fenceClient != null) {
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
     * 判断是否是修改报警范围
     */
    private boolean onModifyFence() {
        // Returns true only for a new fence; in edit mode it shows a tip and the shape cannot be
        // changed.
        if (mBean != null) {
            ToastUtils.show(getString(R.string.txt_modify_tip));
            return false;
        } else {
            return true;
        }
    }

    /**
     * 保存
     */
    private void onSaveConfirm() {
        // An area fence needs a chosen city, and a polygon needs 3 to 50 vertices: 2 is rejected,
        // 3 passes and 51 is rejected. The circle type has no shape check here. The name is then
        // checked after trimming.
        if (fenceType == 1) {
            if (TextUtils.isEmpty(cityFence)) {
                ToastUtils.show(getString(R.string.txt_select_area));
                return;
            }
        } else if (fenceType == 2) {
            if (polygon == null) {
                ToastUtils.show(getString(R.string.txt_set_fence));
                return;
            } else if (polygon.size() <= 2) {
                ToastUtils.show(getString(R.string.txt_set_3_fence));
                return;
            } else if (polygon.size() > 50) {
                ToastUtils.show(getString(R.string.txt_set_max_50_point));
                return;
            }
        }
        if (TextUtils.isEmpty(edtFenceName.getText().toString().trim())) {
            ToastUtils.show(getString(R.string.txt_please_fence_name));
        } else if (edtFenceName.getText().toString().trim().length() > 30) {
            ToastUtils.show(getString(R.string.txt_fence_name_error));
        } else {
            // 符合条件 发送至列表  判断名字是否重复
            if (!Utils.isNetworkAvailable(this)) {
                ToastUtils.show(getString(R.string.network_hints));
                return;
            }
            // Nothing is submitted here: the fence-list reply in getFenceListSuccess checks the
            // name and count and then sends the add or modify request.
            showProgressDialog();
            getPresenter().getFenceList(mImei);
        }
    }

    /**
     * 发送新增指令
     */
    private void submitAddFence() {
        // Builds the payload from the current shape. A circle gives
        // {"Radius":int,"Lon":"...","Lat":"..."}, with the coordinates as strings and the radius
        // read from the seek bar.
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        String name = edtFenceName.getText().toString().trim();
        String fencedata = "";
        JSONObject jsonObject = new JSONObject();
        if (fenceType == 0) {
            LatLng center = fenceCircle.getCenter();
            String lat = center.latitude + "";
            String lon = center.longitude + "";
            int radius = seekbarProcess.getProgress();
            try {
                jsonObject.put("Radius", radius);
                jsonObject.put("Lon", lon);
                jsonObject.put("Lat", lat);
                fencedata = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (fenceType == 1) {
            try {
                jsonObject.put("City", cityFence);
                fencedata = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (fenceType == 2) {
            // Written by hand in the same format initView parses, longitude first. Example:
            // (39.9,116.1),(39.8,116.2),(39.7,116.0) gives
            // {"Polygon":"116.1,39.9;116.2,39.8;116.0,39.7"}.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < polygon.size(); i++) {
                if (i == 0) {
                    sb.append(polygon.get(i).longitude + "," + polygon.get(i).latitude);
                } else {
                    sb.append(";" + polygon.get(i).longitude + "," + polygon.get(i).latitude);
                }
            }
            fencedata = "{\"Polygon\":\"" + sb.toString() + "\"}";
        }
        showProgressDialog();
        getPresenter().submitAddFence(mImei, name, fenceType, alarmType, fencedata);
    }

    /**
     * 修改围栏指令
     */
    private void submitModifyFence() {
        // Same payload as submitAddFence, but a missing circle stops the request, and the bean's
        // fid identifies the fence being modified.
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }

        String name = edtFenceName.getText().toString().trim();
        String fencedata = "";
        JSONObject jsonObject = new JSONObject();
        if (fenceType == 0) {
            if (fenceCircle == null) {
                ToastUtils.show(getString(R.string.txt_please_modify_fence));
                return;
            }
            LatLng center = fenceCircle.getCenter();
            String lat = center.latitude + "";
            String lon = center.longitude + "";
            int radius = seekbarProcess.getProgress();
            try {
                jsonObject.put("Radius", radius);
                jsonObject.put("Lon", lon);
                jsonObject.put("Lat", lat);
                fencedata = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (fenceType == 1) {
            try {
                jsonObject.put("City", cityFence);
                fencedata = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (fenceType == 2) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < polygon.size(); i++) {
                if (i == 0) {
                    sb.append(polygon.get(i).longitude + "," + polygon.get(i).latitude);
                } else {
                    sb.append(";" + polygon.get(i).longitude + "," + polygon.get(i).latitude);
                }
            }
            fencedata = "{\"Polygon\":\"" + sb.toString() + "\"}";
        }

        showProgressDialog();
        getPresenter().submitModifyFence(mImei, name, mBean.getFid(), fenceType, alarmType, fencedata);
    }

    @Override
    public void getFenceListSuccess(byte[] bytes) {
        dismissProgressDialog();
        boolean isName = false;
        try {
            ProtoTwo.GetFenceResponse data = ProtoTwo.GetFenceResponse.parseFrom(bytes);
            if (data.getCode().getNumber() == 0) {
                isName = false;
                if (mBean == null) {
                    if (data.getInfoCount() >= 50) {
                        ToastUtils.show(getString(R.string.txt_fence_number_error));
                        return;
                    }
                    int size = data.getInfoCount();
                    for (int i = 0; i < size; i++) {
                        if (data.getInfoList().get(i).getName().trim().equals(edtFenceName.getText().toString().trim())) {
                            isName = true;
                            break;
                        }
                    }
                } else {
                    int fid = mBean.getFid();
                    int size = data.getInfoList().size();
                    for (int i = 0; i < size; i++) {
                        if (data.getInfoList().get(i).getName().trim().equals(edtFenceName.getText().toString().trim()) && fid != data.getInfoList().get(i).getFid()) {
                            isName = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isName) {
            ToastUtils.show(getString(R.string.txt_please_fence_name_same));
        } else {
            // The presence of mBean decides between add and modify, just as it does for the title
            // and the tab lock.
            if (mBean == null) {
                // 发送新建指令
                submitAddFence();
            } else {
                // 发送修改指令
                submitModifyFence();
            }
        }
    }

    @Override
    public void errorResponse(int code, String msg) {
        // Any presenter error closes the progress dialog and shows the message as it was given.
        dismissProgressDialog();
        ToastUtils.show(msg);
    }

    @Override
    public void submitAddFenceSuccess(byte[] bytes) {
        dismissProgressDialog();
        try {
            ProtoOne.Response data = ProtoOne.Response.parseFrom(bytes);
            if (data.getCode().getNumber() == 0) {
                ToastUtils.show(getString(R.string.txt_add_success));
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.show(ErrorValue.getErrorText(data.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitModifyFenceSuccess(byte[] bytes) {
        dismissProgressDialog();
        try {
            ProtoOne.Response data = ProtoOne.Response.parseFrom(bytes);
            if (data.getCode().getNumber() == 0) {
                ToastUtils.show(getString(R.string.txt_modify_success));
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.show(ErrorValue.getErrorText(data.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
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
                    // isLoaded belongs to this screen, so the picker opens only once its own
                    // lists are filled.
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    Log.e("kang", "解析失败");
                    break;
            }
        }
    };

    /**
     * Chooses the car icon by deviceState: 1 online, 2 sleep, anything else offline. When an icon
     * entry matches mImei, its iconId "0" to "10" picks a variant. Example: state 2 with iconId
     * "4" gives icon_car_sleep_4, while an unknown id falls back to a default icon.
     */
    private int drawableId() {
        boolean hasCustomIcon = false;
        String iconType = "0";
        if (iconBeans.size() == 0) {
            if (deviceState == 1) {
                return R.drawable.icon_car_online;
            } else if (deviceState == 2) {
                return R.drawable.icon_car_sleep;
            }
            return R.drawable.icon_car_offline;
        } else {
            for (CutIconSelectBean bean : iconBeans) {
                if (bean.getImei().equals(mImei)) {
                    hasCustomIcon = true;
                    iconType = bean.getIconId();
                    break;
                }
            }
            if (hasCustomIcon) {
                if (deviceState == 1) {
                    switch (iconType) {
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
                    }
                    return R.drawable.icon_car_online;
                } else if (deviceState == 2) {
                    switch (iconType) {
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
                    }
                    return R.drawable.icon_car_online;
                } else {
                    switch (iconType) {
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
                    }
                    return R.drawable.icon_car_online;
                }
            } else {
                if (deviceState == 1) {
                    return R.drawable.icon_car_online;
                } else if (deviceState == 2) {
                    return R.drawable.icon_car_sleep;
                }
                return R.drawable.icon_car_offline;
            }
        }

    }

    @Override
    protected void onResume() {
        // The MapView must follow the activity lifecycle, so resume and pause are forwarded to it.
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
        // Pending handler messages are dropped and location updates are stopped before the MapView
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        deactivate();
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onGeoFenceCreateFinished(final List<GeoFence> geoFenceList, int errorCode, String customId) {
        // The SDK callback replaces every overlay, so the car marker is re-added first; on success
        // the fences are drawn on the main thread, and on failure the same city name is retried
        // once, guarded by isRepaint, which onSelectCity resets to false before each new request.
        gaoDeMap.clear(); //清除地图图层
        gaoDeMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(carLatLng)
                .icon(BitmapDescriptorFactory.fromResource(drawableId())));

        try {


            if (errorCode == 0) {
                // Drawing adds overlays to the map, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (GeoFence fence : geoFenceList) {
                            // 画出区域范围
                            drawFence(fence);
                        }
                    }
                });
            } else {
                if (fenceClient != null) {
                    if (isRepaint == false) {
                        isRepaint = true; // 只重画一次
                        fenceClient.addGeoFence(cityFence, ""); // 通过设置行政区域名称，添加行政区域围栏
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        try {
            if (mListener != null && amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    if (amapLocation.getLatitude() <= 0 || amapLocation.getLongitude() <= 0) {
                        return;
                    }

                } else {
                    String errorText = getString(R.string.txt_position_failed) + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (flag) {
            flag = false;
            if (fenceCircle != null) {
                adjustCamera(fenceCircle.getCenter(), seekbarProcess.getProgress());
            }
        }

    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (fenceType == 0) {
            setDrawCircle(latLng, seekbarProcess.getProgress());
        } else if (fenceType == 2) {
            if (polygon != null && polygon.size() >= 50) {
                ToastUtils.show(getString(R.string.txt_set_max_50_point));
                return;
            }

            polygon.add(latLng);
            // 画点
            setPolygonMarker(latLng);
            // 连线
            setDrawLine(polygon);
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 创建解析线程
     */
    private void initJsonData() {//解析数据

        cityJsonBean.clear();
        cityBeans.clear();
        areaBeans.clear();
        String cityJson = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        //解析json
        cityJsonBean.addAll(parseData(cityJson));//解析json字符串
        for (int i = 0; i < cityJsonBean.size(); i++) {//添加市级数据
            ArrayList<String> cityName = new ArrayList<>();
            ArrayList<ArrayList<String>> list = new ArrayList<>();//存放该市对应的区县数组
            for (int j = 0; j < cityJsonBean.get(i).getCityList().size(); j++) {
                String city = cityJsonBean.get(i).getCityList().get(j).getName();//市名

                cityName.add(city);//市名加入添加市级数据
                ArrayList<String> cityArea = new ArrayList<>();//一个市的所有区县数据
                cityArea.addAll(cityJsonBean.get(i).getCityList().get(j).getArea());
                //添加该市区县数据
                list.add(cityArea);
            }
            cityBeans.add(cityName);//添加该省下所有市级对象
            areaBeans.add(list);//添加该省所有市对应的区县数据
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    private ArrayList<JsonBean> parseData(String result) {//Gson 解析
        // Maps each element of the array to a JsonBean. On an error it keeps the beans parsed so
        // far and posts MSG_LOAD_FAILED.
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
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

}
