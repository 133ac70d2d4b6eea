/*
 * Runs a screen where the user creates or edits a geofence for the current device on a Google map,
 * as a circle, an area or a polygon. initData loads the cached device location, icon choices and
 * an optional "bean" extra (present only when editing), then requests the map; onMapReady sets up
 * the map, draws the car marker, restores any edited fence and selects the type tab. Map taps move
 * the circle centre or append polygon vertices, and the radius buttons and seek bar resize the
 * circle. Saving first validates locally, then fetches the fence list through the presenter to
 * check the count limit and duplicate names, and only then submits an add or a modify. The type
 * tabs, map handlers and submit methods share fenceType, the polygon list, fenceCircle and the
 * seek bar progress, which is the radius that gets sent.
 */
package com.pellerex.sulian.mvp.activity;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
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

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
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
import com.pellerex.sulian.mvp.presenter.FenceCreatePresenter;
import com.pellerex.sulian.mvp.view.IFenceCreateView;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.proto.ProtoTwo;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.CharsFilters;
import com.pellerex.sulian.utils.DeviceUtils;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.GoogleLocationUtils;
import com.pellerex.sulian.utils.GoogleMapUtils;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.weiget.FenceTypeSelectDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 围栏 创建、编辑
 */
public class FenceCreateGoogleActivity extends BaseRxActivity<FenceCreatePresenter> implements IFenceCreateView,
        OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnCameraChangeListener,
        GoogleMap.OnMyLocationClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    /**
     * Repurposed in initViews as the save action; its click runs onSaveConfirm.
     */
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edt_fence_name)
    EditText edtFenceName;
    @BindView(R.id.tv_fence_type)
    TextView tvFenceType;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.view_city)
    View viewCity;
    @BindView(R.id.ll_city_function)
    LinearLayout llCityFunction;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    /**
     * Its progress is the circle radius in meters that submitAddFence and submitModifyFence send;
     * the handlers below keep it at 500 or more.
     */
    @BindView(R.id.seekbar_process)
    SeekBar seekbarProcess;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_fence_radius)
    TextView tvFenceRadius;
    @BindView(R.id.ll_fence_radius)
    RelativeLayout llFenceRadius;
    @BindView(R.id.tv_citySelect)
    TextView tvCitySelect;
    @BindView(R.id.ll_circle)
    LinearLayout llCircle;
    @BindView(R.id.tv_circle)
    TextView tvCircle;
    @BindView(R.id.view_circle)
    View viewCircle;
    @BindView(R.id.ll_polygon)
    LinearLayout llPolygon;
    @BindView(R.id.tv_polygon)
    TextView tvPolygon;
    @BindView(R.id.view_polygon)
    View viewPolygon;
    /**
     * Panel holding the clear and undo buttons, shown only while the polygon type is selected.
     */
    @BindView(R.id.ll_polygon_function)
    LinearLayout llPolygonFunction;
    @BindView(R.id.btn_clear_away)
    Button btnClearAway;
    @BindView(R.id.btn_backout)
    Button btnBackout;

    /**
     * Non-null only in edit mode; it blocks switching fence type and makes save call
     * submitModifyFence instead of submitAddFence.
     */
    private FencePutBean mBean;
    private int fenceType = 0;//围栏类型 0圆形 1行政区域 2多边形
    private String mImei;
    /**
     * Values 0 to 3 map to the labels in onCheckFenceAlarmType; a new fence starts at 2.
     */
    private int alarmType = 2;//围栏告警类型
    /**
     * Default radius used whenever a fresh circle is drawn for a new fence.
     */
    private int mFenceRadius = 500;//围栏米数
    /**
     * Built in initView from the cached device coordinates or the default strings below; it is the
     * centre of the default circle and of updateMapCenter.
     */
    private LatLng carLatLng;//车辆当前位置
    /**
     * Stays true until the first onCheckFenceCreateType call, which skips recentering so the
     * camera placed by initView for an edited fence is kept.
     */
    private boolean isFirst = true;
    /**
     * When true, selecting the circle type draws a default 500 m circle at the car; initView sets
     * it false for an edited circle so the restored one is not replaced.
     */
    private boolean isNullFence = true;
    private GoogleMap mGoogleMap;
    /**
     * Camera target and zoom; onCameraChange keeps both current, so updateMapCenter reuses the
     * user's last zoom.
     */
    private LatLng target = new LatLng(39.90923, 116.397428);
    private LatLng myLocation;
    private float zoom = 16f;
    private Marker myLocationMarker;
    /**
     * Fallback coordinates parsed into carLatLng when the cached location lacks latitude or
     * longitude.
     */
    private String mLatitude = "39.90923";//默认纬度
    private String mLongitude = "116.397428";//默认经度
    private BitmapDescriptor gps_peo;
    /**
     * Last radius applied to the circle; it is reloaded from the seek bar before each button step.
     */
    private int mRadiusProcess = 500;//拖动改变圆半径
    private Circle fenceCircle;
    private DeviceLocationInfoBean infoBean;
    private int deviceState;//设备在线状态  1在线  2休眠
    private List<CutIconSelectBean> iconBeans;
    private Gson gson;
    /**
     * Polygon vertices in tap order, capped at 50; they are serialized as "lon,lat" pairs joined
     * by ";".
     */
    private List<LatLng> polygon = new ArrayList<>();
    /**
     * One marker per vertex, kept so getRidOfMarker can remove them all before a redraw.
     */
    private List<Marker> listMarker = new ArrayList<>();
    private Marker marker;//多边形点标注
    /**
     * Single closed outline through the vertices; setDrawLine replaces it on every redraw.
     */
    private Polyline polyline;//多边形连线
    private List<LatLng> listLatLon = new ArrayList<>();
    /**
     * Overlays that clearData removes and empties when the fence type changes.
     */
    private List<Polygon> listPolygon = new ArrayList<>();//所有的多边形
    private List<com.google.android.gms.maps.model.Circle> listCircle = new ArrayList<>();//所有的圆形
    private String provinceFence = "";
    /**
     * Area chosen for type 1; saving type 1 is refused while it is empty, and switching to circle
     * or polygon resets it to "".
     */
    private String cityFence;
    /**
     * Outline colour used by setDrawLine for the polygon.
     */
    int color = Color.rgb(50, 205, 50);

    @Override
    protected FenceCreatePresenter createPresenter() {
        // The factory receives this activity twice, as context and as the IFenceCreateView that
        // gets the presenter callbacks.
        return new FenceCreatePresenterFactory(this, this).create();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Hides the base class bars because the layout has its own title row with back, title and
        // save views.
        getToolbar().setVisibility(View.GONE);
        getViewBar().setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.txt_save));
        // With the area tab hidden, only the circle and polygon tabs are on screen, so the ll_city
        // click case is not reached through the UI.
        llCity.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        iconBeans = new ArrayList<>();
        infoBean = DeviceUtils.parseDeviceData(AccountUtils.getDeviceLocInfo());
        mImei = AccountUtils.getDeviceImei();
        deviceState = AccountUtils.getDeviceState();
        // gson must exist before addIconData, which parses the cached icon list with it.
        gson = new Gson();
        addIconData();
        // The serialized FencePutBean extra is what switches the screen into edit mode.
        if (getIntent() != null && getIntent().hasExtra("bean")) {
            mBean = (FencePutBean) getIntent().getSerializableExtra("bean");
        }
        tvFenceRadius.setText(mFenceRadius + getString(R.string.txt_meter));
        if (mBean != null) {
            fenceType = mBean.getType();
            alarmType = mBean.getAlarm();
        }
        // All map work waits for onMapReady; until then mGoogleMap is null and initView must not
        // run.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        if (mGoogleMap != null) {
            mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);//设置地图手势旋转开关
            mGoogleMap.getUiSettings().setZoomControlsEnabled(false);//设置地图的缩放控件
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);//设置定位按钮
            mGoogleMap.setOnMapClickListener(this);//地图事件
            mGoogleMap.setOnMyLocationClickListener(this);//点击当前地图的位置，定位到我当前位置
            mGoogleMap.setOnCameraChangeListener(this);//视图变化回调
            // Opens at the default target and zoom with no rotation or tilt; initView or
            // onCheckFenceCreateType recenters afterwards.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(target)
                    .zoom(zoom)
                    .bearing(0.0f)
                    .tilt(0.0f)
                    .build();
            mGoogleMap.moveCamera(CameraUpdateFactory
                    .newCameraPosition(cameraPosition));
        }
        // Must be set before addMyLocalMaker builds the user marker with it.
        gps_peo = BitmapDescriptorFactory.fromResource(R.drawable.icon_user_location_map);

        // Reads the extra again so fenceType and alarmType match the edited fence before initView
        // and the tab selection use them.
        if (getIntent() != null && getIntent().hasExtra("bean")) {
            mBean = (FencePutBean) getIntent().getSerializableExtra("bean");
        }
        if (mBean != null) {
            fenceType = mBean.getType();
            alarmType = mBean.getAlarm();
        }
        // Order matters: initView places the car, sets isNullFence and restores the fence, then
        // onCheckFenceCreateType highlights the tab and draws a default circle only for a new
        // fence.
        initView();
        onCheckFenceCreateType(fenceType);
        onCheckFenceAlarmType();
    }

    @Override
    public void onMyLocationClick(Location location) {
        // Moves an existing user marker but never creates one; the log prints the stored device
        // strings, not this location.
        myLocation = new LatLng(location.getLatitude(), location.getLongitude());
        if (myLocationMarker != null) {
            myLocationMarker.setPosition(myLocation);
        }
        Log.e("kang", "location:mLatitude=" + mLatitude + ", mLongitude=" + mLongitude);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Records the camera so later recentering keeps the user's zoom.
        zoom = cameraPosition.zoom;
        target = cameraPosition.target;
    }

    /**
     * 地图点击：圆形围栏移动圆心，多边形围栏添加一个点
     *
     * @param point
     */
    @Override
    public void onMapClick(LatLng point) {
        // Circle type reuses the current seek bar progress as the radius; the polygon type appends
        // a vertex unless 50 are already placed, so a 51st tap only shows a toast. A single vertex
        // draws just its marker, because setDrawLine needs two points.
        if (fenceType == 0) {
            setDrawCircle(point, seekbarProcess.getProgress());
        } else if (fenceType == 2) {
            if (polygon != null && polygon.size() >= 50) {
                ToastUtils.show(getString(R.string.txt_set_max_50_point));
                return;
            }
            polygon.add(point);
            setPolygonMarker(point);
            setDrawLine(polygon);
        }
    }

    private void initView() {
        // Input passes CharsFilters, then a 30-character cap, matching the length check in
        // onSaveConfirm.
        edtFenceName.setFilters(new InputFilter[]{new CharsFilters(), new InputFilter.LengthFilter(30)});
        // Only the release of the thumb changes the circle; dragging alone updates nothing.
        seekbarProcess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // For example, releasing at 320 snaps the bar and mRadiusProcess back to 500
                // before the label and circle are updated.
                mRadiusProcess = seekBar.getProgress();
                if (mRadiusProcess < 500) {
                    seekBar.setProgress(500);
                    mRadiusProcess = 500;
                }
                tvFenceRadius.setText(mRadiusProcess + getString(R.string.txt_meter));
                if (fenceCircle != null) {
                    fenceCircle.setRadius(mRadiusProcess);
                    adjustCamera(fenceCircle.getCenter(), mRadiusProcess);
                }
            }
        });
        // Uses cached coordinates only when the cached string is non-empty and both fields are
        // non-null; Double.parseDouble below throws NumberFormatException if either string is not
        // numeric.
        if (!AccountUtils.getDeviceLocInfo().isEmpty() && infoBean.getLat() != null &&
                infoBean.getLon() != null) {
            mLatitude = infoBean.getLat();
            mLongitude = infoBean.getLon();
        }
        carLatLng = new LatLng(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude));
        // An anchor of 0.5 on both axes centres the car icon on its position; drawableId picks the
        // icon from device state and saved icon choice.
        mGoogleMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(carLatLng)
                .icon(BitmapDescriptorFactory.fromResource(drawableId())));
        if (mBean == null) {//创建围栏
            tvTitleBar.setText(getString(R.string.txt_create_fence));
            isNullFence = true;
            updateMapCenter();
        } else {//编辑围栏
            tvTitleBar.setText(getString(R.string.txt_modify_fence));
            edtFenceName.setText(mBean.getName());
            // Puts the cursor after the trimmed name.
            edtFenceName.setSelection(edtFenceName.getText().toString().trim().length());
            if (fenceType == 0) {//圆形
                isNullFence = false;
                // Restores radius, bar and label from the bean, and zoom from
                // GoogleMapUtils.getZoom for that radius.
                mRadiusProcess = mBean.getRadius();
                seekbarProcess.setProgress(mRadiusProcess);
                tvFenceRadius.setText(mRadiusProcess + getString(R.string.txt_meter));
                zoom = GoogleMapUtils.getZoom(mRadiusProcess);
                // Without coordinates no circle is drawn; saving then stops in submitModifyFence
                // because fenceCircle is null.
                if (TextUtils.isEmpty(mBean.getLat()) || TextUtils.isEmpty(mBean.getLon())) {
                    ToastUtils.show(getString(R.string.txt_please_modify_fence));
                } else {
                    setDrawCircle(new LatLng(Double.parseDouble(mBean.getLat()), Double.parseDouble(mBean.getLon())), mRadiusProcess);
                }
            } else if (fenceType == 1) {
                // Area fences open at zoom 8, and cityFence comes from the bean so the type 1 save
                // check passes.
                zoom = 8f;
                cityFence = mBean.getCity();
            } else if (fenceType == 2) {//多边形
                try {
                    // Expects {"Polygon":"lon,lat;lon,lat;..."}, for example
                    // "116.39,39.90;116.40,39.91" yields LatLng(39.90,116.39) and
                    // LatLng(39.91,116.40). A parse failure is only printed, leaving the vertices
                    // read before it.
                    JSONObject jsonObject = new JSONObject(mBean.getFencedata());
                    String fencedata = jsonObject.get("Polygon").toString();
                    String[] s = fencedata.split(";");
                    for (int i = 0; i < s.length; i++) {
                        String ss[] = s[i].split(",");
                        polygon.add(new LatLng(Double.parseDouble(ss[1]), Double.parseDouble(ss[0])));
                    }
                    // Drawing runs 500 ms later on llPolygon's message queue; the polygon tab
                    // selected right after initView does not clear polygon, so these vertices
                    // survive until then.
                    llPolygon.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setPolygonArrMarker(polygon);
                            setDrawLine(polygon);
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void adjustCamera(LatLng center, int radius) {
        // Zoom comes from the radius, so a bigger circle shows a wider view.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, GoogleMapUtils.getZoom(radius)));
    }

    private void updateMapCenter() {
        // Uses the current zoom field, which onCameraChange and initView may have changed.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(carLatLng, zoom));
    }

    /**
     * 获取缓存data
     */
    private void addIconData() {
        // Clearing first keeps repeated loads from duplicating entries; an empty or malformed
        // cache leaves the list empty, which makes drawableId fall back to state icons.
        iconBeans.clear();
        String iconJson = MyApplication.getSpUtils().getString("icon_type");
        if (!TextUtils.isEmpty(iconJson)) {
            try {
                iconBeans.addAll(gson.fromJson(iconJson, new TypeToken<List<CutIconSelectBean>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取手机定位
     */
    private void getLocation() {
        // Expects a comma-separated string and passes its first two parts to
        // GoogleMapUtils.getGoogleLocation; an empty string leaves myLocation as it was.
        String location = GoogleLocationUtils.getLocation(FenceCreateGoogleActivity.this);
        LatLng latLon;
        if (!TextUtils.isEmpty(location)) {
            String[] s = location.split(",");
            latLon = GoogleMapUtils.getGoogleLocation(s[0], s[1]);
            myLocation = latLon;
            if (myLocation != null) {
                addMyLocalMaker(myLocation);
            }
        }
        Log.e("kang", "mLatitude=" + mLatitude + ", mLongitude=" + mLongitude);
    }

    /**
     * @param myLocation 自身的位置经纬度
     */
    private void addMyLocalMaker(LatLng myLocation) {
        // Coordinates with a zero latitude or longitude are ignored; otherwise one marker is
        // reused rather than a new one added per fix.
        if (myLocation != null && myLocation.latitude != 0 && myLocation.longitude != 0) {
            if (mGoogleMap != null) {
                if (myLocationMarker != null) {
                    myLocationMarker.setPosition(myLocation);
                } else {
                    myLocationMarker = mGoogleMap.addMarker(new MarkerOptions().position(myLocation)
                            .icon(gps_peo));
                }
            }
        }
    }

    /**
     * 圆形围栏
     *
     * @param pos    圆点位置
     * @param radius 圆点半径
     */
    private void setDrawCircle(LatLng pos, int radius) {
        // Keeps a single circle: an existing one is moved and resized, otherwise it is created
        // with a fill of alpha 51 out of 255, about 20 percent opacity.
        if (fenceCircle != null) {
            fenceCircle.setCenter(pos);
            fenceCircle.setRadius(radius);
        } else {
            fenceCircle = mGoogleMap.addCircle(new CircleOptions()
                    .center(pos)
                    .radius(radius)
                    .fillColor(Color.argb(51, 0, 164, 228))
                    .strokeColor(getResources().getColor(R.color.color_00A7FF))
                    .strokeWidth(2));
        }
        // Always refits the camera to the new radius around the centre.
        adjustCamera(fenceCircle.getCenter(), radius);
    }

    /**
     * 添加多边形点标注
     *
     * @param pos
     */
    private void setPolygonMarker(LatLng pos) {
        // Kept in listMarker so clear and undo can remove it; the marker field only holds the
        // latest one.
        marker = mGoogleMap.addMarker(new MarkerOptions()
                .position(pos)
                .draggable(false)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_polygon)));
        listMarker.add(marker);

    }

    /**
     * 添加多边形点数组
     *
     * @param points
     */
    private void setPolygonArrMarker(List<LatLng> points) {
        // Adds markers without removing existing ones, so callers clear listMarker first to avoid
        // duplicates.
        for (int i = 0; i < points.size(); i++) {
            marker = mGoogleMap.addMarker(new MarkerOptions()
                    .position(points.get(i))
                    .draggable(false)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_polygon)));
            listMarker.add(marker);
        }
    }

    /**
     * 围栏画线
     */
    private void setDrawLine(List<LatLng> lineList) {
        // With fewer than two points nothing is drawn or removed; the callers have already removed
        // the old line in that case.
        if (null == lineList || lineList.size() < 2) return;
        // The camera animates to fit all vertices with 200 pixels of padding.
        LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
        for (int i = 0; i < lineList.size(); i++) {
            boundBuilder.include(lineList.get(i));
        }
        mGoogleMap.animateCamera(CameraUpdateFactory.//动画移动
                newLatLngBounds(boundBuilder.build(), 200));
        if (polyline != null) {
            polyline.remove();
        }
        // Appending the first point again closes the shape: vertices A, B, C draw A-B-C-A.
        polyline = mGoogleMap.addPolyline(new PolylineOptions()
                .addAll(lineList)
                .add(lineList.get(0))
                .width(8)
                .color(color));
    }

    /**
     * 去除多边形点和线
     *
     * @param flag true：去除全部    false：去除上一次点
     */
    private void getRidOfMarker(boolean flag) {
        // Always removes the line and every marker; the caller redraws from what remains in
        // polygon.
        if (polyline != null) {
            polyline.remove();
        }
        for (int i = 0; i < listMarker.size(); i++) {
            listMarker.get(i).remove();
        }
        listMarker.clear();
        // true empties all vertices; false drops only the last. For example, undo with A, B, C
        // leaves A, B, and onViewClicked redraws two markers and the line A-B-A.
        if (flag) {
            polygon.clear();
        } else {
            if (polygon != null && polygon.size() > 0) {
                polygon.remove(polygon.size() - 1);
            }
        }
    }

    /**
     * 清空数据
     */
    private void clearData() {
        // Leaves polygon, its markers and fenceCircle alone; the type switch handles those
        // separately.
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
        cityFence = "";
        if (listLatLon != null) {
            listLatLon.clear();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_circle, R.id.ll_polygon, R.id.tv_fence_type, R.id.iv_back, R.id.iv_reduce, R.id.tv_right, R.id.btn_clear_away, R.id.btn_backout, R.id.ll_city, R.id.iv_add})
    public void onViewClicked(View view) {
        // Type tabs act only in create mode, and they set isNullFence so that choosing circle
        // draws a fresh default circle.
        switch (view.getId()) {
            case R.id.ll_circle://圆形围栏
                if (onModifyFence()) {
                    isNullFence = true;
                    onCheckFenceCreateType(0);
                }
                break;
            case R.id.ll_city://行政区域围栏
                if (onModifyFence()) {
                    isNullFence = true;
                    onCheckFenceCreateType(1);
                }
                break;
            case R.id.ll_polygon://多边形围栏
                if (onModifyFence()) {
                    isNullFence = true;
                    onCheckFenceCreateType(2);
                }
                break;
            case R.id.tv_fence_type://告警类型
                // Proceeds only when Utils.isButtonQuickClick accepts the current time; the
                // keyboard is hidden before the dialog opens.
                if (Utils.isButtonQuickClick(System.currentTimeMillis())) {
                    hideKeyboard(edtFenceName);
                    onFenceTypeSelect();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right: //保存
                if (Utils.isButtonQuickClick(System.currentTimeMillis())) {
                    onSaveConfirm();
                }
                break;
            case R.id.iv_reduce://减少半径
                // Radius steps use a separate guard, isButtonQuickForFence.
                if (Utils.isButtonQuickForFence(System.currentTimeMillis())) {
                    onReduceProcess();
                }
                break;
            case R.id.iv_add://增加半径
                if (Utils.isButtonQuickForFence(System.currentTimeMillis())) {
                    onAddProcess();
                }
                break;
            case R.id.btn_clear_away://清空
                // Removes every polygon vertex and marker; a circle is not touched.
                getRidOfMarker(true);
                break;
            case R.id.btn_backout://回退
                // Undo needs at least one vertex; once the last is removed, no markers are
                // redrawn.
                if (polygon != null && polygon.size() > 0) {
                    getRidOfMarker(false);
                    if (polygon != null && polygon.size() > 0) {
                        setPolygonArrMarker(polygon);
                        setDrawLine(polygon);
                    }
                } else {
                    ToastUtils.show(getString(R.string.txt_not_return));
                }
                break;
        }
    }

    /**
     * 减少半径
     */
    private void onReduceProcess() {
        // Steps down 500 m from the bar position: 1200 becomes 700, and 800 becomes 300, which is
        // clamped to 500.
        mRadiusProcess = seekbarProcess.getProgress();
        mRadiusProcess -= 500;
        if (mRadiusProcess <= 500) {
            mRadiusProcess = 500;
        }
        seekbarProcess.setProgress(mRadiusProcess);
        tvFenceRadius.setText(mRadiusProcess + getString(R.string.txt_meter));
        if (fenceCircle != null) {
            fenceCircle.setRadius(mRadiusProcess);
            adjustCamera(fenceCircle.getCenter(), mRadiusProcess);
        }
    }

    /**
     * 增加半径
     */
    private void onAddProcess() {
        // Steps up 500 m, capped at 300000: 299800 becomes 300300, which is clamped to 300000.
        mRadiusProcess = seekbarProcess.getProgress();
        mRadiusProcess += 500;
        if (mRadiusProcess >= 300000) {
            mRadiusProcess = 300000;
        }
        seekbarProcess.setProgress(mRadiusProcess);
        tvFenceRadius.setText(mRadiusProcess + getString(R.string.txt_meter));
        if (fenceCircle != null) {
            fenceCircle.setRadius(mRadiusProcess);
            adjustCamera(fenceCircle.getCenter(), mRadiusProcess);
        }
    }

    /**
     * 告警类型弹框
     */
    private void onFenceTypeSelect() {
        // The dialog opens on the current alarm type, and the selection is written back and
        // relabelled.
        new FenceTypeSelectDialog().show(getSupportFragmentManager(), alarmType,
                new FenceTypeSelectDialog.onFenceTypeChange() {
                    @Override
                    public void onFenceTypeSelect(int type) {
                        alarmType = type;
                        onCheckFenceAlarmType();
                    }
                });
    }

    /**
     * 告警类型
     */
    private void onCheckFenceAlarmType() {
        // A value outside 0 to 3 leaves the label unchanged.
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
     * 围栏类型
     *
     * @param type
     */
    private void onCheckFenceCreateType(int type) {
        // All three tabs are reset to grey and all panels hidden before the chosen one is
        // highlighted. Circle clears polygon points and overlays; area removes the circle and
        // polygon points; polygon removes the circle but keeps its vertices.
        fenceType = type;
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
            case 0://圆形
                tvCircle.setTextColor(getResources().getColor(R.color.color_108EE9));
                viewCircle.setBackgroundColor(getResources().getColor(R.color.color_108EE9));
                llFenceRadius.setVisibility(View.VISIBLE);
                getRidOfMarker(true);
                clearData();
                // Only new fences get the default circle at the car, so an edited circle restored
                // by initView stays.
                if (isNullFence) {
                    mFenceRadius = 500;
                    setDrawCircle(carLatLng, mFenceRadius);
                    seekbarProcess.setProgress(mFenceRadius);
                    tvFenceRadius.setText(mFenceRadius + getString(R.string.txt_meter));
                }
                cityFence = "";
                tvCitySelect.setText("");
                break;
            case 1://行政区域
                tvCity.setTextColor(getResources().getColor(R.color.color_108EE9));
                viewCity.setBackgroundColor(getResources().getColor(R.color.color_108EE9));
                llCityFunction.setVisibility(View.VISIBLE);
                getRidOfMarker(true);
                if (fenceCircle != null) {
                    fenceCircle.remove();
                    fenceCircle = null;
                }
                break;
            case 2://多边形
                tvPolygon.setTextColor(getResources().getColor(R.color.color_108EE9));
                viewPolygon.setBackgroundColor(getResources().getColor(R.color.color_108EE9));
                llPolygonFunction.setVisibility(View.VISIBLE);
                if (fenceCircle != null) {
                    fenceCircle.remove();
                    fenceCircle = null;
                }
                clearData();
                cityFence = "";
                tvCitySelect.setText("");
                break;
        }
        // Recenters on the car on every switch after the first, using the current zoom.
        if (carLatLng != null && !isFirst) {
            updateMapCenter();
        }
        isFirst = false;
    }

    /**
     * 编辑情况下，已存在围栏不能改变围栏类型
     */
    private boolean onModifyFence() {
        // Editing keeps the saved type; the toast explains why the tab did not change.
        if (mBean != null) {
            ToastUtils.show(getString(R.string.txt_modify_tip));
            return false;
        }
        return true;
    }

    /**
     * 保存围栏
     * Type: 0 - 圆
     * 1 - 行政区域
     * 2 - 多边形
     */
    private void onSaveConfirm() {
        // Checks run in this order: area selected, polygon with 3 to 50 points, non-empty name,
        // name of 30 characters or fewer, network. For example, a polygon of 2 points is refused
        // and one of 3 passes; the circle type has no check here.
        if (fenceType == 1) {//省市区
            if (TextUtils.isEmpty(cityFence)) {
                ToastUtils.show(getString(R.string.txt_select_area));
                return;
            }
        } else if (fenceType == 2) {//多边形围栏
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
            return;
        }

        if (edtFenceName.getText().toString().trim().length() > 30) {
            ToastUtils.show(getString(R.string.txt_fence_name_error));
            return;
        }

        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        // The dialog is dismissed in getFenceListSuccess or errorResponse; the actual submit waits
        // for the fence list.
        showProgressDialog();
        getPresenter().getFenceList(mImei);
    }

    /**
     * 添加围栏
     */
    private void submitAddFence() {
        // The circle payload is {"Radius":r,"Lon":"...","Lat":"..."}, with the coordinates as
        // strings and r read from the seek bar.
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        String fenceName = edtFenceName.getText().toString().trim();
        String lat, lon;
        int radius;
        String fenceData = "";
        JSONObject jsonObject = new JSONObject();
        if (fenceType == 0) {
            LatLng latLng = fenceCircle.getCenter();
            lat = latLng.latitude + "";
            lon = latLng.longitude + "";
            radius = seekbarProcess.getProgress();
            try {
                jsonObject.put("Radius", radius);
                jsonObject.put("Lon", lon);
                jsonObject.put("Lat", lat);
                fenceData = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (fenceType == 1) {
            try {
                jsonObject.put("City", cityFence);
                fenceData = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (fenceType == 2) {
            // Same "lon,lat;..." format that initView parses: (39.9,116.3) and (39.8,116.4) give
            // {"Polygon":"116.3,39.9;116.4,39.8"}.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < polygon.size(); i++) {
                if (i == 0) {
                    sb.append(polygon.get(i).longitude + "," + polygon.get(i).latitude);
                } else {
                    sb.append(";" + polygon.get(i).longitude + "," + polygon.get(i).latitude);
                }
            }
            fenceData = "{\"Polygon\":\"" + sb.toString() + "\"}";
        }
        showProgressDialog();
        getPresenter().submitAddFence(mImei, fenceName, fenceType, alarmType, fenceData);
    }

    /**
     * 修改围栏
     */
    private void submitModifyFence() {
        // Same payload as submitAddFence, but a missing circle stops with a toast, and the fence
        // id from mBean identifies the record to update.
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        String fenceName = edtFenceName.getText().toString().trim();
        String lat, lon;
        int radius;
        String fenceData = "";
        JSONObject jsonObject = new JSONObject();
        if (fenceType == 0) {
            if (fenceCircle == null) {
                ToastUtils.show(getString(R.string.txt_please_modify_fence));
                return;
            }
            LatLng latLng = fenceCircle.getCenter();
            lat = latLng.latitude + "";
            lon = latLng.longitude + "";
            radius = seekbarProcess.getProgress();
            try {
                jsonObject.put("Radius", radius);
                jsonObject.put("Lon", lon);
                jsonObject.put("Lat", lat);
                fenceData = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (fenceType == 1) {
            try {
                jsonObject.put("City", cityFence);
                fenceData = jsonObject.toString();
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
            fenceData = "{\"Polygon\":\"" + sb.toString() + "\"}";
        }
        showProgressDialog();
        // mBean is non-null here because getFenceListSuccess only calls this in edit mode.
        getPresenter().submitModifyFence(mImei, fenceName, mBean.getFid(), fenceType, alarmType, fenceData);
    }

    @Override
    public void getFenceListSuccess(byte[] data) {
        // Code 0 runs the checks: creating is refused once 50 fences exist, and a name matching
        // any existing one after trimming counts as a repeat. When editing, the fence with the
        // same fid is skipped, so keeping its own name is allowed. A non-zero code or a parse
        // failure leaves isRepeat false, and the submit still goes ahead.
        dismissProgressDialog();
        boolean isRepeat = false;
        try {
            ProtoTwo.GetFenceResponse getFenceListRes = ProtoTwo.GetFenceResponse.parseFrom(data);
            if (getFenceListRes.getCode().getNumber() == 0) {
                if (mBean == null) {//添加
                    if (getFenceListRes.getInfoCount() >= 50) {//达到50个不能再添加
                        ToastUtils.show(getString(R.string.txt_fence_number_error));
                        return;
                    }
                    for (int i = 0; i < getFenceListRes.getInfoCount(); i++) {
                        isRepeat = getFenceListRes.getInfoList().get(i).getName().trim().equals(edtFenceName.getText().toString().trim());
                        if (isRepeat) {
                            break;
                        }
                    }
                } else {//编辑
                    int fid = mBean.getFid();
                    for (int i = 0; i < getFenceListRes.getInfoCount(); i++) {
                        isRepeat = !(fid == getFenceListRes.getInfoList().get(i).getFid()) && getFenceListRes.getInfoList().get(i).getName().trim().equals(edtFenceName.getText().toString().trim());
                        if (isRepeat) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isRepeat) {
            ToastUtils.show(getString(R.string.txt_please_fence_name_same));
            return;
        }
        // Each submit method shows its own progress dialog again, which submitAddFenceSuccess or
        // submitModifyFenceSuccess dismisses.
        if (mBean == null) {//添加
            submitAddFence();
        } else {//编辑
            submitModifyFence();
        }
    }

    @Override
    public void errorResponse(int code, String msg) {
        // Called for failed presenter requests; it closes any progress dialog and shows the
        // message as given.
        dismissProgressDialog();
        ToastUtils.show(msg);
    }

    @Override
    public void submitAddFenceSuccess(byte[] data) {
        // Code 0 returns RESULT_OK and closes; other codes show the ErrorValue text and keep the
        // screen open. A parse failure is only printed.
        dismissProgressDialog();
        try {
            ProtoOne.Response res = ProtoOne.Response.parseFrom(data);
            if (res.getCode().getNumber() == 0) {
                ToastUtils.show(getString(R.string.txt_add_success));
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.show(ErrorValue.getErrorText(res.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitModifyFenceSuccess(byte[] data) {
        // Same handling as submitAddFenceSuccess, with the modify success text.
        dismissProgressDialog();
        try {
            ProtoOne.Response res = ProtoOne.Response.parseFrom(data);
            if (res.getCode().getNumber() == 0) {
                ToastUtils.show(getString(R.string.txt_modify_success));
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.show(ErrorValue.getErrorText(res.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 车辆在线状态图标
     */
    private int drawableId() {
        // With no saved icon choices, the icon follows deviceState: 1 online, 2 sleep, anything
        // else offline. Otherwise the entry whose imei matches mImei supplies an iconId "0" to
        // "10" that picks the variant for that state. An unmatched id uses icon_car_online in
        // every state, and no matching entry falls back to the plain state icon.
        String iconId = "0";
        boolean isOk = false;
        if (iconBeans.size() == 0) {
            if (deviceState == 1) {
                return R.drawable.icon_car_online;
            } else if (deviceState == 2) {
                return R.drawable.icon_car_sleep;
            } else {
                return R.drawable.icon_car_offline;
            }
        } else {
            for (CutIconSelectBean bean : iconBeans) {
                if (bean.getImei().equals(mImei)) {
                    iconId = bean.getIconId();
                    isOk = true;
                    break;
                }
            }
        }

        if (isOk) {
            if (deviceState == 1) {//在线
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
            } else if (deviceState == 2) {//休眠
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
            } else {//离线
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
    protected int setLayoutResID() {
        return R.layout.activity_fence_create_google;
    }
}
