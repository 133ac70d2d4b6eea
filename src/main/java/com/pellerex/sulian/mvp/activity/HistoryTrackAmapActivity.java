/*
 * Shows a device's recorded track for a chosen day or date range on an AMap map and can replay it
 * with a moving vehicle marker. After setup, requestTrackState asks the server (command 48) which
 * days hold data; processTrackState picks the latest such day and, when it is today or the user
 * confirms, requestHistoryTrack (command 49) fetches that span. processHistoryTrack hands the
 * parsed TrackEntity to renderMap, which builds playData and draws the line, the start, end,
 * parking and arrow markers, and the base-station and WiFi markers. playTrack and the two seek
 * bars drive a SmoothMarker over playData, and its move callbacks update the progress bar, camera,
 * time, speed and address labels. The isGetSuccess flag holds back new reverse-geocode requests
 * during playback until the current one has answered.
 */
package com.pellerex.sulian.mvp.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jamlu.framework.base.BaseRxActivity;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.factory.presenterfactory.TrackMapPresenterFactory;
import com.pellerex.sulian.mvp.model.bean.AlertBean;
import com.pellerex.sulian.mvp.model.bean.CutIconSelectBean;
import com.pellerex.sulian.mvp.model.bean.RoutePoint;
import com.pellerex.sulian.mvp.presenter.TrackMapPresenter;
import com.pellerex.sulian.mvp.view.ITrackMapView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;
import com.pellerex.sulian.proto.ProtoTwo;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.BitmapHelper;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.Play;
import com.pellerex.sulian.utils.SmoothMarker;
import com.pellerex.sulian.utils.TrackEntity;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.view.haibin.Calendar;
import com.pellerex.sulian.weiget.AlertAppDialog;
import com.pellerex.sulian.weiget.DateSelectPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 历史轨迹
 */
public class HistoryTrackAmapActivity extends BaseRxActivity<TrackMapPresenter> implements ITrackMapView, AMap.InfoWindowAdapter, AMap.OnMapClickListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener {
    /**
     * Bound by ButterKnife in onCreate; its lifecycle is forwarded by hand in onCreate, onResume,
     * onPause, onDestroy and onSaveInstanceState, as AMap's MapView requires.
     */
    @BindView(R.id.map_view)
    MapView map;
    /**
     * Taken from map.getMap() in initData; only initMap checks it for null, and the other methods
     * use it directly.
     */
    private AMap gaoDeMap;//高德地图
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.rl_function)
    RelativeLayout rlFunction;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.ll_show_jizhan)
    LinearLayout llShowJizhan;
    @BindView(R.id.seekbar_process)
    SeekBar seekbarProcess;
    @BindView(R.id.tv_after_day)
    TextView tvAfterDay;
    @BindView(R.id.tv_before_day)
    TextView tvBeforeDay;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.iv_show_jizhan)
    ImageView ivShowJizhan;
    @BindView(R.id.seekbar_speed_process)
    SeekBar seekbarSpeedProcess;
    @BindView(R.id.ll_track_info)
    RelativeLayout llTrackInfo;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * Set by the date popup callback: true when zero or one date is picked, false for a multi-date
     * span.
     */
    private boolean isSignalMode = true;
    private String mImei;
    private BitmapHelper bitmapHelper;
    /**
     * One view, shared by every marker, is inflated once by loadMapInfoWindow and refilled on each
     * getInfoWindow call.
     */
    private MapInfoWindow mapInfoWindow = new MapInfoWindow(); //自定义infowinfow窗口
    private Gson gson;

    /**
     * qiMarket and zongMarket are the start and end markers, parking is the most recent parking
     * marker, and jzMarker is the most recent base-station or WiFi marker added by renderMap.
     */
    private Marker jzMarker, qiMarket, zongMarket, parking;
    /**
     * Holds the parking, start, end and arrow markers from renderMap so allMarkerVisual can show
     * them all; base-station markers go to jzmarkerList instead.
     */
    private List<Marker> markerList;//车图标对象
    /**
     * Set from the TrackEntity in renderMap and reset to null on every successful track response
     * before rendering.
     */
    private List<RoutePoint> jzRouteList;
    /**
     * These two keep the raw latitude and longitude strings of the last address that parsed as
     * coordinates; the geocode listener shows them as "lon,lat" when a lookup fails.
     */
    private String selectLatForPoint;
    private String selectLonForPoint;
    private String plate;
    private LatLng targetLatLng;
    /**
     * trackDateList holds every day the server reports data for and is handed to the date popup;
     * selectTrackDateList holds the popup's last selection.
     */
    private ArrayList<Calendar> trackDateList, selectTrackDateList;
    /**
     * currentDay uses a 1-based month, as the +1 and -1 conversions around it show, while
     * currentSelectDay is a java.util.Calendar with the usual 0-based month, normally set to
     * 00:00:00 of the day on screen.
     */
    private Calendar currentDay;
    private java.util.Calendar currentSelectDay;
    /**
     * lastPosition and lastRoutePoint mark, inside renderMap, the playData index and route point
     * of the previous parking stop (or of the first point) so each parking marker can report the
     * distance and average speed since then.
     */
    private int lastPosition;
    private RoutePoint lastRoutePoint;
    private List<Marker> jzmarkerList;
    /**
     * Starts at 16 and is overwritten when a camera move finishes and in renderMap; marker icons
     * and playback camera moves both use it.
     */
    private float zoom = 16.0f;
    private GeocodeSearch geocoderSearch;
    private RegeocodeQuery query;
    private DateSelectPopupWindow dateSelectPopupWindow;
    /**
     * isPauseNow records that the user paused playback; isShowBase drives the visibility of
     * base-station markers and the switch icon.
     */
    private boolean isMakeAllVisual = true, isPauseNow = false, isShowBase = false;
    /**
     * Flipped by every resultColor call with a non-GPS flag, so successive calls alternate
     * colours.
     */
    boolean isColor = true;
    /**
     * Read from the speed seek bar, floored at 1, and turned into a duration by (100 - playSpeed)
     * * 10 + 10.
     */
    private int playSpeed = 1;//平滑轨迹的播放时间
    private AllRequest allRequest;
    private AllRequest allTrackRequest;
    /**
     * The playData index the current SmoothMarker started from; the move listener adds the
     * marker's own index to it to place the progress bar.
     */
    private int processPosition = 0;//进度条位置
    private SmoothMarker smoothMoveMarker;
    private int playIndex = 0;
    private Marker currentMarker;
    /**
     * True when no reverse-geocode request started during playback is pending; the move listener
     * only starts one while it is true, and both geocode callbacks set it back.
     */
    private boolean isGetSuccess = true; //防止重复请求地址
    /**
     * Resolved once by drawableId() from the per-device icon list and used as the SmoothMarker's
     * bitmap.
     */
    private int drawableId = R.drawable.icon_car_online;
    private List<CutIconSelectBean> iconBeans;
    /**
     * The per-device icon id found in the icon list, passed to every SmoothMarker this class
     * creates.
     */
    private String iconId = "0"; // 当前车辆图标

    @Override
    protected TrackMapPresenter createPresenter() {
        // Builds the presenter through its factory, passing this activity both as context and as
        // the ITrackMapView it reports to.
        return new TrackMapPresenterFactory(this, this).create();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.function_name_5);
    }

    @Override
    protected void initData() {
        // The lists are created before any call that reads them, and gson before addIconData
        // parses with it; requestTrackState comes last because its response handling needs the
        // map, geocoder and info-window view set up.
        iconBeans = new ArrayList<>();
        gson = new Gson();
        trackDateList = new ArrayList<>();
        selectTrackDateList = new ArrayList<>();
        markerList = new ArrayList<>();
        jzmarkerList = new ArrayList<>();
        playData = new ArrayList<>();
        // An "imei" extra from the caller wins; otherwise the account's current device IMEI is
        // used.
        mImei = getIntent().hasExtra("imei") ? getIntent().getStringExtra("imei") : AccountUtils.getDeviceImei();
        llTrackInfo.setVisibility(View.GONE);
        // Writes false under the "activity_status" key in the app's preference store.
        MyApplication.getSpUtils().put("activity_status", false);
        gaoDeMap = map.getMap();
        bitmapHelper = new BitmapHelper(this);
        addIconData();
        initMap();
        loadMapInfoWindow();
        onSeekbarProcess();
        updateSwitch();
        requestTrackState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //必须重写下面方法，来保存Map实例所特有的状态。
        map.onSaveInstanceState(outState);
    }

    /**
     * 车辆图标
     */
    private void addIconData() {
        // Parses the stored JSON icon list; a parse error is printed and leaves the list empty, so
        // drawableId falls back to the default car icon.
        iconBeans.clear();
        String iconListJson = AccountUtils.getIconList();
        if (!TextUtils.isEmpty(iconListJson)) {
            try {
                // The anonymous TypeToken subclass keeps the generic List<CutIconSelectBean> type
                // so Gson can build typed elements.
                iconBeans.addAll(gson.fromJson(iconListJson, new TypeToken<List<CutIconSelectBean>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        drawableId = drawableId();
    }

    private void initMap() {
        // Turns off rotation and the zoom and my-location buttons, and makes this activity the
        // info-window adapter and the marker, map-click and camera listener.
        if (gaoDeMap != null) {
            gaoDeMap.getUiSettings().setScaleControlsEnabled(true);
            gaoDeMap.getUiSettings().setRotateGesturesEnabled(false);
            gaoDeMap.getUiSettings().setZoomControlsEnabled(false);
            gaoDeMap.getUiSettings().setMyLocationButtonEnabled(false);
            gaoDeMap.setInfoWindowAdapter(this);
            gaoDeMap.setOnMarkerClickListener(this);
            gaoDeMap.setOnMapClickListener(this);
            gaoDeMap.setOnCameraChangeListener(this);
        }
        // The geocoder is created even when the map is null, since playback and renderMap use it
        // for address lookups.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(listener);
    }
    /**
     * Only the end of a drag acts on either bar, so dragging does not restart playback or change
     * speed on every step.
     */
    private void onSeekbarProcess() {
        seekbarProcess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (playData != null && playData.size() > 1) {
                    // Maps the 0–100 progress onto playData: with 50 points and progress 40 the
                    // index is 50 * 40 / 100 = 20; progress 100 gives 50, which the clamp below
                    // lowers to 49.
                    playIndex = (playData.size() * seekBar.getProgress()) / 100;
                    if (playIndex >= playData.size()) {
                        playIndex = playData.size() - 1;
                    }
                    // Rebuilds the moving marker from the chosen point, then pauses it at once;
                    // the stop icon marks the paused state, so the next play tap resumes from
                    // there.
                    generateSmoothMarker(playData, playIndex);
                    isPauseNow = true;
                    smoothMoveMarker.pauseMove();
                    ivPlay.setImageResource(R.drawable.icon_track_stop);
                }
            }
        });
        seekbarSpeedProcess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    // Progress 0 is floored to 1.
                    playSpeed = seekBar.getProgress();
                    if (playSpeed < 1) {
                        playSpeed = 1;
                    }
                    // A marker made here has no points yet; generateSmoothMarker later destroys it
                    // and applies playSpeed again on the new one.
                    if (smoothMoveMarker == null) {
                        smoothMoveMarker = new SmoothMarker(gaoDeMap, iconId);
                    }
                    // Worked values: playSpeed 1 gives (100 - 1) * 10 + 10 = 1000, playSpeed 100
                    // gives 10, so a higher bar value means a shorter total duration and faster
                    // playback.
                    int speed = (100 - playSpeed) * 10 + 10;
                    Log.e("Error", String.format("onStopTrackingTouch Index: %d:%d:%d;", smoothMoveMarker.getIndex(), playSpeed, speed));
                    smoothMoveMarker.setTotalDuration(speed);
                } catch (Exception e) {
                      e.printStackTrace();
                }
            }
        });
    }

    /**
     * 开关改变
     */
    private void updateSwitch() {
        // The WiFi markers drawn by renderMap are not in jzmarkerList, so this switch shows and
        // hides base-station markers only.
        if (isShowBase) {
            ivShowJizhan.setImageResource(R.drawable.icon_on_message);
        } else {
            ivShowJizhan.setImageResource(R.drawable.icon_off_message);
        }
        if (jzmarkerList != null) {
            for (int i = 0; i < jzmarkerList.size(); i++) {
                jzmarkerList.get(i).setVisible(isShowBase);
            }
        }

    }
    private void loadMapInfoWindow() {
        // Inflated with a null parent because AMap places the returned view itself.
        mapInfoWindow.viewInfoWindows = getLayoutInflater().inflate(R.layout.layout_infowindow, null);
        mapInfoWindow.snippet = mapInfoWindow.viewInfoWindows.findViewById(R.id.marker_snippet);
        mapInfoWindow.type = mapInfoWindow.viewInfoWindows.findViewById(R.id.marker_type);
    }

    // ==============================================高德地图infoWindow适配器开始=====================================================================================
    class MapInfoWindow {
        public View viewInfoWindows = null;
        public TextView snippet = null, type = null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Remembered so a map click can hide this window again.
        currentMarker = marker;
        String type = marker.getTitle();
        if (TextUtils.isEmpty(type)) {
            type = "";
        }
        // Parking titles are built as index + "Parking" + time text, so splitting on "Parking"
        // leaves the index in [0] and the time text in [1]; for example "7Parking" + text shows
        // only the text.
        if (type.contains("Parking")) {
            String remarkArray[] = type.split("Parking");
            mapInfoWindow.type.setText(remarkArray[1]);
        } else {
            mapInfoWindow.type.setText(type);

        }

        // Only parking markers carry an object, a comma-joined string whose first field is the
        // stop length in milliseconds; other markers get an empty snippet line.
        String snippet = "";
        if (marker.getObject() != null) {
            String parkingTime = Utils.parkingTime(Long.parseLong(marker.getObject().toString().split(",")[0]));
            if (!TextUtils.isEmpty(parkingTime)) {
                snippet = getString(R.string.txt_packing_car) + parkingTime;
            }
        }
        mapInfoWindow.snippet.setText(snippet);
        return mapInfoWindow.viewInfoWindows;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null because getInfoWindow already supplies the whole window.
        return null;
    }

    //=============================================高德地图infowindow适配器结束======================================================


    // 当地图移动时，调用此方法
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Keeps the user's last zoom so playback camera moves and new marker icons follow it
        // rather than resetting.
        zoom = cameraPosition.zoom;
        targetLatLng = cameraPosition.target;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Hides only the window opened last; currentMarker is cleared whenever the track is reset.
        if (currentMarker != null) {
            currentMarker.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            // A tap on the moving playback marker is consumed without opening a window.
            if (smoothMoveMarker != null && smoothMoveMarker.getMarker().equals(marker)) {
                return true;
            }
            marker.showInfoWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true marks the event as handled, so AMap's default marker-click behaviour does
        // not also run.
        return true;
    }

    private void requestTrackState() {
        // Offline, the toast is shown and no request or progress dialog starts.
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        showProgressDialog();
        // Any earlier state request is cancelled first so an old answer cannot arrive after the
        // new one.
        if (allRequest != null) {
            allRequest.cancelRequest();
        }
        allRequest = new AllRequest();
        // Command 48 routes the answer to processTrackState through fbAllListener.
        allRequest.setAllListener(48, fbAllListener);
        allRequest.requestWithPackage2(AllRequestData.requestTerminalTrackState(mImei));
    }

    private void requestHistoryTrack(final String startTime, String endTime) {
        // Playback is stopped and the map cleared before the network check, so an offline tap
        // still empties the map.
        cancelSmoothMarker();
        resetData();
        onResetAddressData();//重置经纬度等文本
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        showProgressDialog();
        if (allTrackRequest != null) {
            allTrackRequest.cancelRequest();
        }
        allTrackRequest = new AllRequest();
        // Command 49 routes the answer to processHistoryTrack; the progress dialog stays up until
        // that handler or renderMap closes it.
        allTrackRequest.setAllListener(49, fbAllListener);
        allTrackRequest.requestWithPackage2(AllRequestData.getTrackQuery(mImei, startTime, endTime));

    }


    /**
     * Shared by both requests and told apart by command id; on any error the dialog is closed and
     * the server message shown.
     */
    private FBAllListener fbAllListener = new FBAllListener() {
        @Override
        public void onSuccessedResponse(int cmd, byte[] data) {
            switch (cmd) {
                case 48:
                    // For 48 the dialog closes here; for 49 processHistoryTrack and renderMap
                    // close it on each of their paths.
                    dismissProgressDialog();
                    processTrackState(data);
                    break;
                case 49:
                    processHistoryTrack(data);
                    break;
                default:

                    break;
            }
        }

        @Override
        public void onErrorResponse(int cmd, String msg) {
            dismissProgressDialog();
            ToastUtils.show(msg);
        }
    };

    /**
     * 重置轨迹数据
     */
    private void resetData() {
        // gaoDeMap.clear() removes every overlay, so the marker fields are nulled to drop stale
        // handles; markerList and jzmarkerList are cleared by renderMap on the next draw.
        qiMarket = null;
        zongMarket = null;
        currentMarker = null;
        playData.clear();
        gaoDeMap.clear();
        processPosition = 0;
        ivPlay.setImageResource(R.drawable.icon_track_stop);
    }

    /**
     * 重置经纬度等文本
     */
    private void onResetAddressData() {
        tvTime.setText("");
        tvSpeed.setText("");
        tvAddress.setText("");
        llTrackInfo.setVisibility(View.GONE);
    }

    /**
     * Each info entry is one month (year stored as an offset from 2000, plus a list of days);
     * every day is collected into trackDateList while the latest date is kept by comparing year,
     * then month, then day.
     */
    private void processTrackState(byte[] data) {
        try {
            ProtoTwo.QueryIsTrackResponse response = ProtoTwo.QueryIsTrackResponse.parseFrom(data);
            if (response.getCode().getNumber() == 0) {
                int maxYear = 0;
                int maxMonth = 0;
                int maxDay = 0;
                if (response.getInfoCount() > 0) {
                    if (trackDateList != null) {
                        trackDateList.clear();
                    }
                    //获取最大值
                    for (int i = 0; i < response.getInfoCount(); i++) {
                        for (int d = 0; d < response.getInfo(i).getDayCount(); d++) {
                            // A stored year of 1 becomes 2001.
                            int year = response.getInfo(i).getYear() + 2000;
                            int month = response.getInfo(i).getMonth();
                            int day = (int) response.getInfo(i).getDay(d);
                            trackDateList.add(getCalendar(year, month, day));
                            // A later year takes its month and day along; within the same year a
                            // later month takes its day; so month 3 day 9 beats month 2 day 20.
                            if (year > maxYear) {
                                maxYear = year;
                                maxMonth = month;
                                maxDay = day;
                            } else if (year == maxYear) {
                                if (month > maxMonth) {
                                    maxMonth = month;
                                    maxDay = day;
                                } else if (month == maxMonth) {
                                    if (day > maxDay) {
                                        maxDay = day;
                                    }
                                }

                            }
                        }
                    }
                    // Stays unset when no days were reported, which leads to the "no data" branch
                    // below.
                    if (maxYear != 0 && maxMonth != 0 && maxDay != 0) {
                        currentDay = getCalendar(maxYear, maxMonth, maxDay);
                    }

                }
                // With no data day, the label shows today and day stepping starts from now.
                if (currentDay == null) {
                    tvData.setText(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + "-" + (java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1) + "-" + java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
                    currentSelectDay = java.util.Calendar.getInstance();
                    ToastUtils.show(getString(R.string.txt_no_trace_data));
                } else {
                    java.util.Calendar calendar = java.util.Calendar.getInstance();
                    // When the latest data day is today it loads right away; otherwise a dialog
                    // offers to jump to that day, and cancelling keeps today on screen with
                    // nothing loaded.
                    if (maxYear == calendar.get(java.util.Calendar.YEAR) && maxMonth == (calendar.get(java.util.Calendar.MONTH) + 1) && maxDay == calendar.get(java.util.Calendar.DAY_OF_MONTH)) {
                        tvData.setText(maxYear + "-" + maxMonth + "-" + maxDay);
                        java.util.Calendar startCalendar = java.util.Calendar.getInstance();
                        // currentDay months are 1-based, so 1 is subtracted for
                        // java.util.Calendar; the span runs from 00:00:00 to 23:59:59 of that day.
                        startCalendar.set(currentDay.getYear(), currentDay.getMonth() - 1, currentDay.getDay(), 0, 0, 0);
                        currentSelectDay = startCalendar;
                        java.util.Calendar endCalendar = java.util.Calendar.getInstance();
                        endCalendar.set(currentDay.getYear(), currentDay.getMonth() - 1, currentDay.getDay(), 23, 59, 59);
                        requestHistoryTrack(Utils.convertTime2String(startCalendar.getTimeInMillis()), Utils.convertTime2String(endCalendar.getTimeInMillis()));

                    } else {
                        tvData.setText(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + "-" + (java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1) + "-" + java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
                        AlertBean alertBean = new AlertBean();
                        alertBean.setTitle(getString(R.string.tip));
                        alertBean.setAlert(getString(R.string.txt_no_trace_data_ex));
                        alertBean.setType(0);
                        AlertAppDialog alertAppDialog = new AlertAppDialog();
                        alertAppDialog.show(getSupportFragmentManager(), alertBean, new AlertAppDialog.onAlertDialogChange() {
                            @Override
                            public void onConfirm() {
                                try {
                                    tvData.setText(currentDay.getYear() + "-" + currentDay.getMonth() + "-" + currentDay.getDay());
                                    java.util.Calendar startCalendar = java.util.Calendar.getInstance();
                                    startCalendar.set(currentDay.getYear(), currentDay.getMonth() - 1, currentDay.getDay(), 0, 0, 0);
                                    currentSelectDay = startCalendar;
                                    java.util.Calendar endCalendar = java.util.Calendar.getInstance();
                                    endCalendar.set(currentDay.getYear(), currentDay.getMonth() - 1, currentDay.getDay(), 23, 59, 59);
                                    String startTime = Utils.convertTime2String(startCalendar.getTimeInMillis());
                                    String endTime = Utils.convertTime2String(endCalendar.getTimeInMillis());
                                    requestHistoryTrack(startTime, endTime);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onCancel() {
                                try {
                                    tvData.setText(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + "-" + (java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1) + "-" + java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
                                    currentSelectDay = java.util.Calendar.getInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                }
            } else {
                // A nonzero response code is shown through ErrorValue's text for that code.
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A parse failure is printed and the dialog closed, leaving the cleared map empty.
     */
    private void processHistoryTrack(byte[] data) {
        try {
            ProtoTwo.TrackQueryResponse response = ProtoTwo.TrackQueryResponse.parseFrom(data);
            if (response.getCode().getNumber() == 0) {
                // Cleared before the empty check, so an empty day leaves no base-station points
                // from the previous render.
                jzRouteList = null;//重置数据
                if (response.getDataList().size() == 0) {
                    dismissProgressDialog();
                    ToastUtils.show(getString(R.string.txt_no_trace_data));
                } else {
                    // An empty day keeps the map cleared and only shows a toast.
                    ivPlay.setEnabled(true);
                    TrackEntity trackEntity = new TrackEntity();
                    // TrackEntity turns the raw points and the server's distance value into the
                    // route, arrow, base-station, WiFi and full point lists plus the bounds
                    // renderMap reads.
                    trackEntity.parseNetData(response.getDataList(), response.getDstDis(), this);
                    renderMap(trackEntity);
                    updateSwitch();
                }
            } else {
                dismissProgressDialog();
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }

    private void renderMap(TrackEntity trackEntity) {
        ivPlay.setEnabled(true);

        // routePointList is the path filtered into playData below, allPointList is indexed by each
        // point's position to find the neighbours of a stop, and arrowPointList feeds the
        // direction arrows.
        jzRouteList = trackEntity.getJzRoutePointList();
        List<RoutePoint> wifiRouteList = trackEntity.getWifiRoutePointList();
        List<RoutePoint> routePointList = trackEntity.getRoutePointList();
        List<RoutePoint> arrowPointList = trackEntity.getArrowPointList();
        List<RoutePoint> allPointList = trackEntity.getAllPointList();
        LatLngBounds latLngBounds = trackEntity.getBounds();
        // The marker lists are emptied here because resetData only cleared the map itself.
        markerList.clear();
        jzmarkerList.clear();
        // Fits the whole track, if it has bounds, in view with 200 px padding. The zoom is read
        // right after, while the camera may still be animating.
        if (latLngBounds != null) {
            gaoDeMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 200));//设置区域可视
        }
        List<LatLng> list = new ArrayList<>();
        zoom = gaoDeMap.getCameraPosition().zoom;
        // With no route points, no line, start or end marker is drawn, but base-station, WiFi and
        // arrow markers still are.
        if (routePointList.size() > 0) {
            List<RoutePoint> movePointList = new ArrayList<>();
            playData.clear();
            // The first leg is measured from the first point, index 0 in playData.
            lastRoutePoint = routePointList.get(0);
            lastPosition = 0;
            // Only tracks longer than two points are filtered; two or fewer go to playData
            // unchanged.
            if (routePointList.size() > 2) {
                // The first point here and the last point after the loop are kept whatever their
                // type.
                playData.add(routePointList.get(0));
                for (int i = 1; i < routePointList.size() - 1; i++) {
                    int type = routePointList.get(i).getType();
                    // 3、4、5 为静止点
                    if (type != 4 && type != 5 && type != 3) {
                        playData.add(routePointList.get(i));
                    }else {
                        String lastTime = lastRoutePoint.getTime();
                        int currentPosition = routePointList.get(i).getPosition();
                        // Assumes a stationary point is never the first or last entry of
                        // allPointList; the stop's length is the gap between the times of its two
                        // neighbours there.
                        String preTime = allPointList.get(currentPosition-1).getTime();
                        String curTime = allPointList.get(currentPosition+1).getTime();
                        long packingTime = Utils.TransformationParking(curTime,preTime);
                        // 600000 ms is ten minutes: longer stops become parking markers and stay
                        // on the playback path.
                        if (packingTime >= 600000) {
                            playData.add(routePointList.get(i));
                            // moveTime is the seconds since the previous stop; allMove sums the
                            // segment lengths in playData from just after that stop up to the
                            // point just added.
                            long moveTime = Utils.TransformationParking(routePointList.get(i).getTime(), lastTime)/1000;
                            float allMove = 0.0f;
                            for (int m = lastPosition+1; m < playData.size(); m++) {
                                allMove = allMove + AMapUtils.calculateLineDistance(playData.get(m).getPoint(), playData.get(m-1).getPoint());
                            }
                            String snippet = getParkingStringByType(routePointList.get(i));
                            String time = getString(R.string.txt_static_time_rest) + routePointList.get(i).getTime();
                            // Type 4 gets the GPS parking icon, 3 the plain one and 5 the WiFi
                            // one, all sized for the current zoom.
                            if (type == 4) {
                                parking = gaoDeMap.addMarker(new MarkerOptions().zIndex(1.0f)
                                        .position(routePointList.get(i).point).title(i + "Parking" + time)
                                        .snippet(snippet).perspective(false).icon(bitmapHelper.getBitmapGpsZoomLevel(zoom)));
                            } else if (type == 3) {
                                parking = gaoDeMap.addMarker(new MarkerOptions().zIndex(1.0f)
                                        .position(routePointList.get(i).point).title(i + "Parking" + time)
                                        .snippet(snippet).perspective(false).icon(bitmapHelper.getBitmapZoomLevel(zoom)));
                            } else {
                                parking = gaoDeMap.addMarker(new MarkerOptions().zIndex(1.0f)
                                        .position(routePointList.get(i).point).title(i + "Parking" + time)
                                        .snippet(snippet).perspective(false).icon(bitmapHelper.getBitmapWifiZoomLevel(zoom)));
                            }
                            // Worked example: legs of 300 m and 700 m over 600 s give "1.00 km"
                            // and 1000 / 600 * 3600 / 1000 = "6.00 km/h"; the division is in
                            // float, so a zero moveTime does not throw.
                            String distact = String.format(Locale.CHINA, "%.2f km", allMove/1000f);
                            String speed = String.format(Locale.CHINA, "%.2f km/h", allMove/ (float)moveTime*3600f/1000f );
                            // The object fields are stop length in ms, previous time, next time,
                            // distance and speed; getInfoWindow reads only the first.
                            parking.setObject(""+packingTime+","+preTime+","+curTime+","+distact+","+speed);
                            markerList.add(parking);
                            // The next leg is measured from this parking point.
                            lastRoutePoint = routePointList.get(i);
                            lastPosition = playData.size()-1;
                        }else {
                            // Stops shorter than ten minutes keep only type-4 points on the path;
                            // type 3 and 5 points are dropped.
                            if (type == 4) {
                                playData.add(routePointList.get(i));
                            }

                        }
                    }


                }
                playData.add(routePointList.get(routePointList.size() - 1));
            }else {
                playData.addAll(routePointList);
            }

            // The start marker uses the first playback point and is raised above overlapping
            // markers.
            if (playData.size() != 0) {
                String time = getString(R.string.txt_start_time) + "："
                        + playData.get(0).getTime();
                String snippet = getSnippetStringByType(playData.get(0));
                qiMarket = gaoDeMap.addMarker(new MarkerOptions().zIndex(1.0f)
                        .position(playData.get(0).point).title(time)
                        .snippet(snippet).perspective(false).icon(bitmapHelper.getBitmapZoomStartLevel(zoom)));
                qiMarket.setToTop();
                markerList.add(qiMarket);

                tvTime.setText(playData.get(0).getTime());
                // A speed such as "12.345" is shown as "12.35km/h"; a blank speed shows zero.
                if (!TextUtils.isEmpty(playData.get(0).getSpeed().trim())) {
                    tvSpeed.setText(String.format("%.2f", Double.parseDouble(playData.get(0).getSpeed().trim())) + "km/h");
                } else {
                    tvSpeed.setText("0.00km/h");
                }
                //得到高德地址
                String address = playData.get(0).location;
                // A location of the form "text@rest" keeps only the text before the "@".
                if (playData.get(0).location.contains("@")) {
                    String addressArray[] = playData.get(0).location.split("@");
                    address = addressArray[0];
                } else {
                    address = playData.get(0).location;
                }
                // After removing dots, commas, dashes and spaces, an all-digit remainder means the
                // text is a "lon,lat" pair; for example "113.95,22.54" becomes "11395" + "2254",
                // all digits.
                String str = address.replace(".", "");//去除 “.” 符号
                str = str.replace(",", "");//去除 “,” 符号
                str = str.replace("-", "");//去除 “-” 符号
                str = str.replace(" ", "");//去除“空格”

                Pattern pattern = Pattern.compile("[0-9]*");
                Matcher isLatLon = pattern.matcher(str);
                // An empty address also matches [0-9]*, but its split gives one part, so it is
                // shown as plain text.
                if (!isLatLon.matches() || address.split(",").length < 2) {
                    isGetSuccess = true;
                    tvAddress.setText(address);
                } else {
                    String[] latLng = address.split(",");//放入经纬度
                    // The pair is stored longitude first, so index 1 is latitude and index 0
                    // longitude.
                    com.baidu.mapapi.model.LatLng latLng2 = new com.baidu.mapapi.model.LatLng(Double.parseDouble(latLng[1]), Double.parseDouble(latLng[0]));
                    // Only points inside the polygon from MyApplication.getBaiduListPoint() are
                    // sent for reverse geocoding; others show the raw location.
                    boolean isAddressData = SpatialRelationUtil.isPolygonContainsPoint(MyApplication.getInstance().getBaiduListPoint(), latLng2);
                    selectLatForPoint = latLng[1];
                    selectLonForPoint = latLng[0];
                    if (isAddressData) {
                       LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(latLng[1]), Double.parseDouble(latLng[0]));

                        // Asks AMap for the address within 500 m; the answer arrives in listener
                        // and overwrites tvAddress.
                        query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP); // 设置逆编码的查询点和查询范围

                        geocoderSearch.getFromLocationAsyn(query);
                    } else {
                        isGetSuccess = true;
                        tvAddress.setText(playData.get(0).location);
                    }

                }
            }
            // An end marker is added only when there is more than one point, so it never sits on
            // the start marker.
            if (playData.size() > 1) {
                int endIndex = playData.size() - 1;
                String time02 = getString(R.string.txt_start_time) + "："
                        + playData.get(endIndex).getTime();
                String snippet02 = getSnippetStringByType(playData.get(endIndex));
                zongMarket = gaoDeMap.addMarker(new MarkerOptions().zIndex(1.0f)
                        .position(playData.get(endIndex).point).title(time02)
                        .snippet(snippet02).perspective(false).icon(bitmapHelper.getBitmapZoomEndLevel(zoom)));
                zongMarket.setToTop();
                markerList.add(zongMarket);
            }

            int mGreen = Color.rgb(50, 205, 50);
            // Both branches join two or more playback points with one 14 px green line; a single
            // point draws no line.
            if (playData != null && playData.size() > 2) {
                for (int j = 0; j < playData.size(); j++) {
                    list.add(playData.get(j).getPoint());
                }
                gaoDeMap.addPolyline(new PolylineOptions().addAll(list)
                        .width(14).color(mGreen));
            } else {
                if (playData.size() == 2) {
                    for (int j = 0; j < playData.size(); j++) {
                        list.add(playData.get(j).getPoint());
                    }
                    gaoDeMap.addPolyline(new PolylineOptions().addAll(list)
                            .width(14).color(mGreen));
                }
            }

        }

        //渲染基站数据
        if (jzRouteList != null && jzRouteList.size() > 0) {
            // Base-station markers are centred on their point, follow isShowBase for visibility
            // and are kept in jzmarkerList so the switch can toggle them later.
            for (int j = 0; j < jzRouteList.size(); j++) {

                RoutePoint routePoint = jzRouteList.get(j);
                int type = routePoint.getType();
                String time = getString(R.string.txt_start_time) + "："
                        + routePoint.getTime();
                String snippet = getBaseStationStringByType(routePoint);
                jzMarker = gaoDeMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(routePoint.point).title(time)
                        .snippet(snippet).perspective(false).visible(isShowBase)
                        .icon(bitmapHelper.get_Bitmap_By_Type_And_ZoomLevel(type, zoom, false, false)));
                jzmarkerList.add(jzMarker);
            }
        }
        //渲染wifi数据
        if (wifiRouteList.size() > 0) {

            // WiFi markers are always visible and kept in no list, so neither the switch nor
            // allMarkerVisual touches them.
            for (int j = 0; j < wifiRouteList.size(); j++) {
                RoutePoint routePoint = wifiRouteList.get(j);
                int type = routePoint.getType();
                String time = getString(R.string.txt_start_time) + "："
                        + routePoint.getTime();
                String snippet = getBaseStationStringByType(routePoint);
                jzMarker = gaoDeMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(routePoint.point).title(time)
                        .snippet(snippet).perspective(false).visible(true)
                        .icon(bitmapHelper.get_Bitmap_By_Type_And_ZoomLevel(type, zoom, false, false)));
            }
        }

        //绘制方向箭头
        if (arrowPointList != null && arrowPointList.size() > 1) {
            // Starts at 1 because each arrow's direction comes from the previous point; stationary
            // types 3, 4 and 5 get no arrow.
            for (int i = 1; i < arrowPointList.size(); i++) {
                RoutePoint routt = arrowPointList.get(i);
                int type = routt.type;
                if (type == 4 || type == 3 || type == 5) {
                    continue;
                }
                LatLng startLatLng = arrowPointList.get(i - 1).point;
                LatLng latLng = routt.point;
                String time = getString(R.string.txt_start_time) + "："
                        + routt.getTime();
                String snippet = getSnippetStringByType(routt);
                Marker marker = gaoDeMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(latLng).title(time)
                        .snippet(snippet).perspective(false)
                        .icon(bitmapHelper.get_Bitmap_By_Type_And_ZoomLevel(type, zoom, false, false)));
                // The angle is 360 minus the rotation from the previous point plus the camera
                // bearing; with a rotation of 90 and bearing 0 the marker is set to 270.
                marker.setRotateAngle(360 - Utils
                        .getRotate(startLatLng, latLng) + gaoDeMap.getCameraPosition().bearing);//设置方向顺序为逆时针方向
                markerList.add(marker);

            }
        }

        // The dialog is closed and the info panel shown only after all overlays are added.
        dismissProgressDialog();
        llTrackInfo.setVisibility(View.VISIBLE);
    }

    /**
     * GPS和卫星定位的 颜色
     *
     */
    public int resultColor(boolean isSeriesGps) {
        // GPS segments are always green; non-GPS calls alternate, so three in a row give green,
        // red, green through isColor.
        int color = Color.rgb(50, 205, 50);
        if (!isSeriesGps) {
            if (isColor) {
                isColor = false;
                color = Color.rgb(50, 205, 50);
            } else {
                isColor = true;
                color = Color.rgb(255, 0, 0);
            }

        }
        return color;

    }

    private String getParkingStringByType(RoutePoint routept) {
        String snippet = "";
        // Uses the IMEI as the plate text, or the "not set" string when it is empty.
        plate = mImei;
        snippet = getString(R.string.txt_plate_name)
                + (TextUtils.isEmpty(plate) ? getString(R.string.txt_no_set) : plate) + "\n"
                + getString(R.string.txt_time_location) + routept.getTime();
        snippet = snippet + "\n"
                + getString(R.string.txt_address) + routept.getLocation();
        return snippet;
    }

    private String getBaseStationStringByType(RoutePoint routept) {
        String snippet = "";
        // Same as the parking text but without the plate line.
        snippet = getString(R.string.txt_time_location) + routept.getTime();
        snippet = snippet + "\n"
                + getString(R.string.txt_address) + routept.getLocation();
        return snippet;
    }

    private String getSnippetStringByType(RoutePoint routept) {
        String snippet = "";
        // Speed is shown with three decimals; a parse error is printed and the text built so far
        // is returned.
        try {
            plate = mImei;
            snippet = getString(R.string.txt_plate_name)
                    + (TextUtils.isEmpty(plate) ? getString(R.string.txt_no_set) : plate) + "\n"
                    + getString(R.string.txt_time_location)
                    + routept.getTime();
            if (!TextUtils.isEmpty(routept.getSpeed())) {
                snippet = snippet + "\n"
                        + getString(R.string.track_speed)
                        + String.format("%.3f", Double.parseDouble(routept.getSpeed())) + "km/h";
            } else {
                snippet = snippet + "\n"
                        + getString(R.string.track_speed)
                        + "0.00 km/h";
            }
            snippet = snippet + "\n"
                    + getString(R.string.txt_address) + routept.getLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return snippet;
    }


    private void playTrack() {
        // Fewer than three playback points cannot be replayed.
        if (playData == null || playData.size() < 3) {
            ToastUtils.show(getString(R.string.txt_not_play));
            return;
        }
        // With no marker, playback starts from the first point and shows the play icon.
        if (smoothMoveMarker == null) {
            //点击播放
            ivPlay.setImageResource(R.drawable.icon_track_play);
            generateSmoothMarker(playData, 0);
        } else {
            // A remaining distance of 0 means the last run reached the end, so playback restarts
            // from the beginning.
            if (smoothMoveMarker.getRemainDistance() == 0) {
                //已播放完，重新播放
                ivPlay.setImageResource(R.drawable.icon_track_play);
                generateSmoothMarker(playData, 0);
                return;
            }
            // While isPauseAnimationNow() reports true, a tap changes nothing.
            if (!smoothMoveMarker.isPauseAnimationNow()) {
                if (!isPauseNow) {
                    ivPlay.setImageResource(R.drawable.icon_track_stop);
                    isPauseNow = true;
                    smoothMoveMarker.pauseMove();
                } else {
                    ivPlay.setImageResource(R.drawable.icon_track_play);
                    isPauseNow = false;
                    // On resume the camera snaps to the marker at the kept zoom, with bearing and
                    // tilt reset to 0.
                    gaoDeMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(smoothMoveMarker.getPosition(), zoom, 0, 0)));
                    Log.e("Error", "playTrack: ");
                    smoothMoveMarker.resumeMove();
                }
            }
        }


    }

    /**
     * Created in initData and filled by renderMap; the seek bars, playTrack and the move listener
     * all read it.
     */
    private List<RoutePoint> playData;//轨迹数据

    /**
     * Action 0 means the run is over: the handler resets the play icon, the bar jumps to 100 and
     * the paused flag clears so the next tap restarts.
     */
    Play play = new Play() {
        @Override
        public void complete(int action) {
            //0表示播放完成
            if (action == 0) {
                handler.sendEmptyMessage(256);
                seekbarProcess.setProgress(100);
                isPauseNow = false;
            }
        }
    };

    /**
     * @param playData 轨迹点集合
     */
    private void generateSmoothMarker(List<RoutePoint> playData, int position) {
        try {
            // Any older moving marker is destroyed first so only one marker animates at a time.
            if (playData == null || playData.size() == 0) {
                ToastUtils.show(getString(R.string.txt_no_trace_data));
                return;
            }
            if (smoothMoveMarker != null) {
                smoothMoveMarker.destroy();
                smoothMoveMarker = null;
            }
            Log.e("Error", "generateSmoothMarker: " );
            List<LatLng> points = new ArrayList<>();
            for (int i = 0; i < playData.size(); i++) {
                points.add(playData.get(i).getPoint());
            }

            smoothMoveMarker = new SmoothMarker(gaoDeMap,iconId);
            smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), drawableId)));


            // Playback begins at playData[position]; processPosition remembers that offset for the
            // progress bar.
            LatLng drivePoint = points.get(position);
            processPosition = position;
            // The pair's first value picks where the remaining part of playData starts, and that
            // slot in points is replaced by the starting point.
            Pair<Integer, LatLng> pair = com.amap.api.maps.utils.SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
            points.set(pair.first, drivePoint);
            // List.subList returns a view backed by playData, not a copy, so playData should not
            // be structurally changed while the marker may use it.
            List<RoutePoint> subList = playData.subList(pair.first, points.size());//取出剩余的点
            smoothMoveMarker.setPoints(subList, play);//设置数据
            // Centres on the start point at the kept zoom with bearing and tilt reset to 0.
            gaoDeMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(drivePoint, zoom, 0, 0))); //移动到数据点
            // Same duration formula as the speed bar, so a restart keeps the chosen speed.
            int speed = (100 - playSpeed) * 10 + 10;
            smoothMoveMarker.setTotalDuration(speed);//设置播放时间
            smoothMoveMarker.setMoveListener(smoothListener);
            smoothMoveMarker.setFinishMoveListener(smoothFinishMoveListener);
            smoothMoveMarker.startSmoothMove();
        } catch (Exception e) {
              e.printStackTrace();
        }

    }

    /**
     * Work is posted to the UI thread; message 256 resets the play icon and the paused flag clears
     * so the next tap restarts.
     */
    private SmoothMarker.SmoothFinishMoveListener smoothFinishMoveListener = new SmoothMarker.SmoothFinishMoveListener() {
        @Override
        public void onFinishMove() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(256);
                    isPauseNow = false;
                }
            });

        }
    };

    private SmoothMarker.SmoothMarkerMoveListener smoothListener = new SmoothMarker.SmoothMarkerMoveListener() {
        @Override
        public void move(double distance, RoutePoint currentRoute, RoutePoint toRoute) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (playData == null || playData.size() < 3) {
                            return;
                        }

                        if (smoothMoveMarker != null) {
                           // Started at 20 of 50 points and 5 steps in, the bar shows (20 + 5) *
                           // 100 / 50 = 50.
                           int progress = ((processPosition + smoothMoveMarker.getIndex()) * 100) / playData.size();
                            seekbarProcess.setProgress(progress);
                        }

                        if (!isMakeAllVisual) {
                            allMarkerVisual();
                        }
                        // The camera follows each reached point at the kept zoom.
                        gaoDeMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentRoute.getPoint().latitude, currentRoute.getPoint().longitude), zoom));

                        // A new address lookup starts only when the previous one has answered;
                        // label parsing matches renderMap's first-point handling.
                        if (isGetSuccess) {
                            isGetSuccess = false;
                            String address = currentRoute.getLocation();
                            if (currentRoute.getLocation().contains("@")) {
                                String addressArray[] = currentRoute.getLocation().split("@");
                                address = addressArray[0];
                            } else {
                                address = currentRoute.getLocation();
                            }

                            String str = address.replace(".", "");//去除 “.” 符号
                            str = str.replace(",", "");//去除 “,” 符号
                            str = str.replace("-", "");//去除 “-” 符号
                            str = str.replace(" ", "");//去除“空格”

                            Pattern pattern = Pattern.compile("[0-9]*");
                            Matcher isLatLon = pattern.matcher(str);
                            if (!isLatLon.matches() || address.split(",").length < 2) {
                                isGetSuccess = true;
                                tvAddress.setText(address);
                            } else {
                                String[] latLng = address.split(",");//放入经纬度
                                com.baidu.mapapi.model.LatLng latLng2 = new com.baidu.mapapi.model.LatLng(Double.parseDouble(latLng[1]), Double.parseDouble(latLng[0]));
                                boolean isAddressData = SpatialRelationUtil.isPolygonContainsPoint(MyApplication.getInstance().getBaiduListPoint(), latLng2);
                                selectLatForPoint = latLng[1];
                                selectLonForPoint = latLng[0];
                                if (isAddressData) {
                                    LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(latLng[1]), Double.parseDouble(latLng[0]));

                                    query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP); // 设置逆编码的查询点和查询范围

                                    geocoderSearch.getFromLocationAsyn(query);
                                } else {
                                    isGetSuccess = true;
                                    tvAddress.setText(currentRoute.location);
                                }
                            }
                        }
                        // Time and speed update on every step, even while an address lookup is
                        // pending.
                        tvTime.setText(currentRoute.getTime());
                        if (!TextUtils.isEmpty(currentRoute.getSpeed())) {
                            tvSpeed.setText(String.format("%.2f", Double.parseDouble(currentRoute.getSpeed())) + "km/h");
                        } else {
                            tvSpeed.setText("0.00km/h");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


        }
    };

    private void cancelSmoothMarker() {
        // Does nothing when no marker exists; otherwise it destroys it and returns the button to
        // its stopped look.
        if (smoothMoveMarker != null) {
            smoothMoveMarker.destroy();
            smoothMoveMarker = null;
            isPauseNow = false;
            ivPlay.setImageResource(R.drawable.icon_track_stop);
        }
    }

    /**
     * 地图显示所有图标
     */
    private void allMarkerVisual() {
        // Sets every marker in markerList visible and records that through isMakeAllVisual.
        for (int i = 0; i < markerList.size(); i++) {
            markerList.get(i).setVisible(true);
        }
        isMakeAllVisual = true;
    }

    /**
     * 根据地图比例放大标注
     */
    private void changeMarkerBitmapByZoon(float mapZoon, Marker marker) {
        // The titles "WIFI", the base-station string and "GPS" map to types 2, 0 and 1; any title
        // without "Parking" gets the type-and-zoom icon, with -1 for other titles.
        String markerTitle = marker.getTitle();
        int type = -1;
        if (markerTitle.equals("WIFI")) {
            type = 2;
        } else if (markerTitle.equals(getString(R.string.txt_base_station))) {
            type = 0;
        } else if (markerTitle.equals("GPS")) {
            type = 1;
        }
        if (type != -1 || !markerTitle.contains("Parking")) {
            marker.setIcon(bitmapHelper.get_Bitmap_By_Type_And_ZoomLevel(type, mapZoon, false, false));
        } else {
            if (markerTitle.contains("Parking")) {

                switch (type) {
                    case 0:
                        marker.setIcon(bitmapHelper.getBitmapZoomLevel(mapZoon));
                        break;
                    case 1:
                        marker.setIcon(bitmapHelper.getBitmapGpsZoomLevel(mapZoon));//设置图标
                        break;
                    case 2:
                        marker.setIcon(bitmapHelper.getBitmapWifiZoomLevel(mapZoon));//设置图标
                        break;
                    default:
                        break;
                }
            }
        }

    }

    private int drawableId() {
        // With an empty icon list the default car icon is returned and iconId keeps its earlier
        // value.
        int id = R.drawable.icon_car_online;
        int size = iconBeans.size();
        if (size != 0) {
            // iconId resets to "0" before the search, so a device missing from the list falls back
            // to the default icon id.
            iconId = "0"; // 当前车辆图标
            boolean isExistence = false;

            for (CutIconSelectBean innerBean : iconBeans
            ) {
                if (innerBean.getImei().equals(mImei)) {
                    iconId = innerBean.getIconId();
                    isExistence = true;
                    break;
                }
            }
            if (isExistence) {
                // Ids "0" to "10" each pick their own car drawable; any other id keeps the default
                // icon.
                switch (iconId) {
                    //车辆类
                    case "0":
                        id = R.drawable.icon_car_online;
                        break;
                    case "1":
                        id = R.drawable.icon_car_online_1;
                        break;
                    case "2":
                        id = R.drawable.icon_car_online_2;
                        break;
                    case "3":
                        id = R.drawable.icon_car_online_3;
                        break;
                    case "4":
                        id = R.drawable.icon_car_online_4;
                        break;
                    case "5":
                        id = R.drawable.icon_car_online_5;
                        break;
                    case "6":
                        id = R.drawable.icon_car_online_6;
                        break;
                    case "7":
                        id = R.drawable.icon_car_online_7;
                        break;
                    case "8":
                        id = R.drawable.icon_car_online_8;
                        break;
                    case "9":
                        id = R.drawable.icon_car_online_9;
                        break;
                    case "10":
                        id = R.drawable.icon_car_online_10;
                        break;

                }
                return id;
            } else {
                return id;
            }

        }
        return id;

    }

    private String getTitleStringByType(int type) {
        // Types 0 to 5 map to base station, GPS, WiFi and their stationary forms; any other type
        // gives null.
        switch (type) {
            case 0:
                return "基站";
            case 1:
                return "GPS";
            case 2:
                return "WIFI";
            case 3:
                return "静止基站";
            case 4:
                return "静止GPS";
            case 5:
                return "静止WIFI";

        }
        return null;
    }
    /**
     * ButterKnife wires these five views to this one handler.
     */
    @OnClick({R.id.iv_play, R.id.ll_show_jizhan, R.id.tv_after_day, R.id.tv_before_day, R.id.ll_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                playTrack();
                break;
            case R.id.ll_show_jizhan:
                // Flips the base-station switch and applies it to the markers already drawn.
                isShowBase = !isShowBase;
                updateSwitch();
                break;
            case R.id.tv_after_day:
                onAfterDayTrack();
                break;
            case R.id.tv_before_day:
                onBeforeDayTrack();
                break;
            case R.id.ll_data:
                onSelectData();
                break;
            default:
                break;
        }
    }

    /**
     * 前一天轨迹
     */
    private void onBeforeDayTrack() {
        // Without a selected day, the step is taken from today.
        if (currentSelectDay == null) {
            currentSelectDay = java.util.Calendar.getInstance();
        }
        currentSelectDay.add(java.util.Calendar.DAY_OF_MONTH, -1);
        tvData.setText(currentSelectDay.get(java.util.Calendar.YEAR) + "-" + (currentSelectDay.get(java.util.Calendar.MONTH) + 1) + "-" + currentSelectDay.get(java.util.Calendar.DAY_OF_MONTH));

        // The day is rebuilt at 00:00:00 and kept as currentSelectDay, and the request runs to
        // 23:59:59 of the same day.
        java.util.Calendar startCalendar = java.util.Calendar.getInstance();
        startCalendar.set(currentSelectDay.get(java.util.Calendar.YEAR), currentSelectDay.get(java.util.Calendar.MONTH), currentSelectDay.get(java.util.Calendar.DAY_OF_MONTH), 0, 0, 0);
        currentSelectDay = startCalendar;
        java.util.Calendar endCalendar = java.util.Calendar.getInstance();
        endCalendar.set(currentSelectDay.get(java.util.Calendar.YEAR), currentSelectDay.get(java.util.Calendar.MONTH), currentSelectDay.get(java.util.Calendar.DAY_OF_MONTH), 23, 59, 59);
        String startTime = Utils.convertTime2String(startCalendar.getTimeInMillis());
        String endTime = Utils.convertTime2String(endCalendar.getTimeInMillis());
        requestHistoryTrack(startTime, endTime);

    }

    /**
     * 后一天轨迹
     */
    private void onAfterDayTrack() {
        if (currentSelectDay == null) {
            currentSelectDay = java.util.Calendar.getInstance();
        }
        // Stepping forward is undone when the new day's time is later than now; since the day is
        // normally held at 00:00:00, moving onto today is allowed and moving past today is not.
        currentSelectDay.add(java.util.Calendar.DAY_OF_MONTH, 1);
        java.util.Calendar maxCalendar = java.util.Calendar.getInstance();//当前的时间
        if (currentSelectDay.compareTo(maxCalendar) > 0) {//判断当前选择的时间是否大于当前的时间
            currentSelectDay.add(java.util.Calendar.DAY_OF_MONTH, -1);
            ToastUtils.show(getString(R.string.txt_max_date));
            return;
        }

        tvData.setText(currentSelectDay.get(java.util.Calendar.YEAR) + "-" + (currentSelectDay.get(java.util.Calendar.MONTH) + 1) + "-" + currentSelectDay.get(java.util.Calendar.DAY_OF_MONTH));
        java.util.Calendar startCalendar = java.util.Calendar.getInstance();
        startCalendar.set(currentSelectDay.get(java.util.Calendar.YEAR), currentSelectDay.get(java.util.Calendar.MONTH), currentSelectDay.get(java.util.Calendar.DAY_OF_MONTH), 0, 0, 0);
        currentSelectDay = startCalendar;
        java.util.Calendar endCalendar = java.util.Calendar.getInstance();
        endCalendar.set(currentSelectDay.get(java.util.Calendar.YEAR), currentSelectDay.get(java.util.Calendar.MONTH), currentSelectDay.get(java.util.Calendar.DAY_OF_MONTH), 23, 59, 59);
        String startTime = Utils.convertTime2String(startCalendar.getTimeInMillis());
        String endTime = Utils.convertTime2String(endCalendar.getTimeInMillis());
        requestHistoryTrack(startTime, endTime);

    }

    /**
     * 选择日期
     */
    private void onSelectData() {
        // currentDay is synced from currentSelectDay, adding 1 to the month, so the popup opens on
        // the day now shown.
        if (currentDay == null) {
            currentDay = new Calendar();
        }
        if (currentSelectDay == null) {
            currentSelectDay = java.util.Calendar.getInstance();
        }
        currentDay.setYear(currentSelectDay.get(java.util.Calendar.YEAR));
        currentDay.setMonth(currentSelectDay.get(java.util.Calendar.MONTH) + 1);
        currentDay.setDay(currentSelectDay.get(java.util.Calendar.DAY_OF_MONTH));
        dateSelectPopupWindow = new DateSelectPopupWindow(this, trackDateList, currentDay);
        dateSelectPopupWindow.setCallbackAction(new DateSelectPopupWindow.CallbackAction() {
            @Override
            public void OnSelectDate(List<Calendar> calendarList) {
                // temC is today with a 1-based month, matching the popup's Calendar values for
                // compareTo.
                java.util.Calendar maxCalendar = java.util.Calendar.getInstance();//当前的时间
                Calendar temC = new Calendar();
                temC.setDay(maxCalendar.get(java.util.Calendar.DAY_OF_MONTH));
                temC.setMonth(maxCalendar.get(java.util.Calendar.MONTH) + 1);
                temC.setYear(maxCalendar.get(java.util.Calendar.YEAR));

                boolean isOut = false;
                // Any picked date after today rejects the whole selection and keeps the popup
                // open.
                for (int i = 0; i < calendarList.size(); i++) {
                    if (calendarList.get(i).compareTo(temC) > 0) {//判断当前选择的时间是否大于当前的时间
                        isOut = true;
                        break;
                    }
                }
                if (isOut) {
                    ToastUtils.show(getString(R.string.txt_max_date));
                    return;
                }
                dateSelectPopupWindow.dismiss();
                selectTrackDateList.clear();
                selectTrackDateList.addAll(calendarList);
                // An empty selection closes the popup without loading anything.
                if (selectTrackDateList.size() == 0) {
                    isSignalMode = true;
                } else if (selectTrackDateList.size() == 1) {
                    // One date loads that whole day and makes it the current day for stepping.
                    isSignalMode = true;
                    java.util.Calendar startCalendar = java.util.Calendar.getInstance();
                    startCalendar.set(selectTrackDateList.get(0).getYear(), selectTrackDateList.get(0).getMonth() - 1, selectTrackDateList.get(0).getDay(), 0, 0, 0);
                    currentSelectDay = startCalendar;
                    java.util.Calendar endCalendar = java.util.Calendar.getInstance();
                    endCalendar.set(selectTrackDateList.get(0).getYear(), selectTrackDateList.get(0).getMonth() - 1, selectTrackDateList.get(0).getDay(), 23, 59, 59);
                    String startTime = Utils.convertTime2String(startCalendar.getTimeInMillis());
                    String endTime = Utils.convertTime2String(endCalendar.getTimeInMillis());
                    tvData.setText(selectTrackDateList.get(0).getYear() + "-" + selectTrackDateList.get(0).getMonth() + "-" + selectTrackDateList.get(0).getDay());
                    requestHistoryTrack(startTime, endTime);
                } else {
                    isSignalMode = false;
                    // Several dates load one span from the first entry's 00:00:00 to the last
                    // entry's 23:59:59, so the popup's list order decides the span; the label
                    // shows both ends on two lines.
                    java.util.Calendar startCalendar = java.util.Calendar.getInstance();
                    startCalendar.set(selectTrackDateList.get(0).getYear(), selectTrackDateList.get(0).getMonth() - 1, selectTrackDateList.get(0).getDay(), 0, 0, 0);
                    currentSelectDay = startCalendar;
                    java.util.Calendar endCalendar = java.util.Calendar.getInstance();
                    endCalendar.set(selectTrackDateList.get(selectTrackDateList.size() - 1).getYear(), selectTrackDateList.get(selectTrackDateList.size() - 1).getMonth() - 1, selectTrackDateList.get(selectTrackDateList.size() - 1).getDay(), 23, 59, 59);

                    String startTime = Utils.convertTime2String(startCalendar.getTimeInMillis());
                    String endTime = Utils.convertTime2String(endCalendar.getTimeInMillis());
                    String startData = selectTrackDateList.get(0).getYear() + "-" + selectTrackDateList.get(0).getMonth() + "-" + selectTrackDateList.get(0).getDay();
                    String endData = selectTrackDateList.get(selectTrackDateList.size() - 1).getYear() + "-" + selectTrackDateList.get(selectTrackDateList.size() - 1).getMonth() + "-" + selectTrackDateList.get(selectTrackDateList.size() - 1).getDay();
                    tvData.setText(startData + "\n" + endData);
                    requestHistoryTrack(startTime, endTime);

                }

            }
        });
        // The popup opens under the function bar with no offset.
        dateSelectPopupWindow.showAsDropDown(rlFunction, 0, 0);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_history_track_amap;
    }

    private Calendar getCalendar(int year, int month, int day) {
        // The blue scheme colour is what the date popup uses to mark days that have data.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(getResources().getColor(R.color.colorBlue));//如果单独标记颜色、则会使用这个颜色
        return calendar;
    }


    /**
     * Created on the main thread with the no-argument constructor, so messages are handled on the
     * main looper; 256 resets the play icon and 512 reapplies the base-station switch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 256) {
                ivPlay.setImageResource(R.drawable.icon_track_stop);
            } else if (msg.what == 512) {
                updateSwitch();
            }
        }
    };
    private GeocodeSearch.OnGeocodeSearchListener listener = new GeocodeSearch.OnGeocodeSearchListener() {
        /**
         * 逆地理编码回调
         */
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

            // Success needs the AMap success code and a non-empty formatted address; anything else
            // falls to the raw coordinate text.
            if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getRegeocodeAddress() != null
                    && !TextUtils.isEmpty(result.getRegeocodeAddress().getFormatAddress())) {
                String address;
                // Parentheses and the literal text "null" are stripped from the formatted address.
                String str = result.getRegeocodeAddress().getFormatAddress().replace("(", "");//去除 “(” 符号
                str = str.replace(")", "");//去除 ) 符号
                str = str.replace("null", "");//去除 null
                address = str;
                // The nearest road adds name, direction and whole metres, so 35.7 m shows as 35;
                // without roads the first POI adds its snippet, or its direction and distance.
                if (result.getRegeocodeAddress().getRoads() != null && result.getRegeocodeAddress().getRoads().size() > 0) {
                    RegeocodeRoad regeocodeRoad = result.getRegeocodeAddress().getRoads().get(0);
                    int distance = (int) regeocodeRoad.getDistance();
                    address += "，" + regeocodeRoad.getName() + regeocodeRoad.getDirection() + distance + getString(R.string.txt_meter);
                } else {
                    if (result.getRegeocodeAddress().getPois().size() > 0) {
                        PoiItem item = result.getRegeocodeAddress().getPois().get(0);
                        if (!TextUtils.isEmpty(item.getSnippet())) {
                            address += "，" + item.getSnippet();
                        } else {
                            address += item.getDirection() + item.getDistance() + getString(R.string.txt_meter);
                        }
                    }
                }
                tvAddress.setText(address);
            } else {
                // A failed search or an empty formatted address falls back to the raw "lon,lat" kept when the query
                // was made.
                tvAddress.setText(selectLonForPoint + "," + selectLatForPoint);
            }
            // Set in both outcomes so playback can start the next lookup.
            isGetSuccess = true;

        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
            // No forward geocoding is started here, so this callback only restores the raw
            // coordinates and clears the pending flag.
            isGetSuccess = true;
            tvAddress.setText(selectLonForPoint + "," + selectLatForPoint);
        }
    };

    @Override
    protected void onResume() {
        // The map resumes before the base class, and pauses before it in onPause.
        map.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        map.onPause();
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Pending handler messages are dropped, and the moving marker and both requests are
        // stopped, so no callback touches views after destroy.
        map.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (smoothMoveMarker != null) {
            smoothMoveMarker.destroy();
        }

        if (allRequest != null) {
            allRequest.cancelRequest();
        }
        if (allTrackRequest != null) {
            allTrackRequest.cancelRequest();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before MapView.onCreate receives the saved state; the map needs that
        // call before it is used.
        ButterKnife.bind(this);
        map.onCreate(savedInstanceState);
    }
}
