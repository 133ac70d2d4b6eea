/*
 * Shows a tracker's recorded route for one day or a range of days on a Baidu map and replays it.
 * Startup asks the server which dates have track data (request code 0x30) and fills the date
 * picker with them. When the latest such date is today, that day loads at once. Loading a day
 * (0x31) clears the map, parses the points, draws start, end, parking, base-station, wifi and turn
 * markers plus a polyline, and builds playData. Playback moves a car marker through playData on a
 * Timer whose ticks are posted to the main-thread Handler, while the seek bars set the position
 * and tick period. Addresses come from asynchronous AMap reverse geocoding, gated by isGetSuccess
 * so only one lookup runs at a time.
 */
package com.pellerex.sulian.mvp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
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
import com.pellerex.sulian.mvp.model.bean.RoutePointBaidu;
import com.pellerex.sulian.mvp.presenter.TrackMapPresenter;
import com.pellerex.sulian.mvp.view.ITrackMapView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;
import com.pellerex.sulian.proto.ProtoTwo;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.BitmapHelperBaidu;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.TrackEntryBaidu;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.view.haibin.Calendar;
import com.pellerex.sulian.weiget.AlertAppDialog;
import com.pellerex.sulian.weiget.DateSelectPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Acts as its own map listener: map clicks close the info window, marker clicks open it, and
 * finished camera moves record zoom and centre for later use by playback and icon sizing.
 */
public class HistoryTrackBaiduActivity extends BaseRxActivity<TrackMapPresenter> implements ITrackMapView,
        BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener {




    MapView mMapView;
    TextView tvData;
    TextView tvTime;
    TextView tvSpeed;
    TextView tvAddress;
    TextView tvBeforeDay;
    TextView tvAfterDay;
    RelativeLayout rlBottom;
    ImageView ivPlay;
    ImageView ivShowJizhan;
    LinearLayout llShowJizhan;
    LinearLayout llData;
    RelativeLayout rlFunction;
    RelativeLayout llTrackInfo;
    SeekBar seekbarProcess;
    SeekBar seekbarSpeedProcess;

    private GeocodeSearch geocoderSearch;
    private BaiduMap mBaiduMap;
    private String mImei;
    /**
     * Current map zoom, starting at 16. Each finished camera move and each renderMap call
     * overwrite it, and it is used both for playback camera moves and to pick marker icon sizes.
     */
    private float zoom = 16;
    /**
     * Map overlays kept for later removal: the start and end markers, the most recently created
     * parking and base-station markers, the marker whose info window was last opened, and the
     * moving playback marker. resetData removes the start, end, clicked and playback ones before a
     * new track is drawn.
     */
    private Marker qiMarket, zongMarket, parking, jzMarker,currentMarker,playCurrrentMarker;
    private LatLng targetLatLng,mPositionPoint;
    private DateSelectPopupWindow dateSelectPopupWindow = null;
    /**
     * currentDay is a picker-style day with a 1-based month: the latest date with data, or the day
     * last handed to the picker. currentSelectDay is the java.util.Calendar day whose track is
     * shown, reset to 00:00:00 by the day-change handlers.
     */
    private Calendar currentDay = null;
    private java.util.Calendar currentSelectDay = null;
    /**
     * True when zero or one date is picked, false for a range of two or more.
     */
    private boolean isSignalMode = true;
    private ArrayList<Calendar> selectTrackDateList;
    /**
     * isShowBase sets base-station marker visibility. isPauseNow is true while playback runs, so
     * the play button pauses when it is set and starts playback otherwise.
     */
    private boolean isShowBase = false, isPauseNow = false;
    boolean isColor = true;
    private Timer onTimerPlay = null;
    /**
     * playIndex is the position of the playback marker in playData and is kept across a pause, so
     * play resumes there. playSpeed is the speed bar value, floored at 1.
     */
    private int playIndex = 0,playSpeed=3;
    private List<Marker> jzmarkerList,markerList;
    /**
     * playData is the thinned list of route points that is drawn as the polyline and replayed.
     * jzRouteList holds the base-station points of the last parsed track.
     */
    private List<RoutePointBaidu> jzRouteList, playData;
    private AllRequest allRequest, allTrackRequest;
    private MapInfoWindow mapInfoWindow = new MapInfoWindow();
    /**
     * isGetSuccess is true when no reverse-geocode lookup is pending, so playback starts a new
     * lookup only after the previous one has answered. isShowPop is set by a click on a marker
     * with extra info and cleared when a reverse-geocode answer arrives.
     */
    private boolean isGetSuccess = true,isShowPop = false;
    private ArrayList<Calendar> trackDateList;
    /**
     * Last coordinate sent to reverse geocoding, kept as separate lat and lon text and shown as
     * "lon,lat" when the lookup fails.
     */
    private String selectLatForPoint,selectLonForPoint;
    private BitmapHelperBaidu bitmapHelper;
    private String plate;
    private int drawableId=R.drawable.icon_car_online;
    private List<CutIconSelectBean> iconBeans;
    /**
     * Icon id chosen for this device in drawableId(). Ids 0 to 3 make the playback marker rotate
     * with its heading.
     */
    private String iconId="0";
    private Gson gson;

    //上一个停车点及其在播放数据中的位置
    private RoutePointBaidu lastRoutePoint;
    private int lastPosition;

    /**
     * Timer period in milliseconds between playback ticks; it stays 1000 until the speed bar is
     * moved.
     */
    private int playLongTime =1000;

    @Override
    protected TrackMapPresenter createPresenter() {
        return new TrackMapPresenterFactory(this, this).create();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_history_track_baidu;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.function_name_5);
    }

    @Override
    protected void initData() {
        iconBeans=new ArrayList<>();
        gson = new Gson();
        mBaiduMap = mMapView.getMap();
        mImei = getIntent().hasExtra("imei") ? getIntent().getStringExtra("imei") : AccountUtils.getDeviceImei();
        selectTrackDateList=new ArrayList<>();
        markerList=new ArrayList<>();
        trackDateList=new ArrayList<>();
        jzmarkerList=new ArrayList<>();
        playData=new ArrayList<>();
        llTrackInfo.setVisibility(View.GONE);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(aMaplistener);
        bitmapHelper = new BitmapHelperBaidu(this);
        MyApplication.getSpUtils().put("activity_status", false);
        addIconData();
        initMap();
        loadMapInfoWindow();
        updateSwitch();
        onSeekbarProcess();
        requestTrackState();
    }

    /**
     * Reads the stored per-device icon choices from JSON. A parse failure is printed and leaves
     * the list empty, so drawableId() falls back to the default car icon.
     */
    private void addIconData(){
        iconBeans.clear();
        String iconList=AccountUtils.getIconList();
        if (!TextUtils.isEmpty(iconList)){
            try {
                iconBeans.addAll(gson.fromJson(iconList, new TypeToken<List<CutIconSelectBean>>(){
                }.getType()));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        drawableId=drawableId();
    }

    /**
     * Hides the built-in zoom buttons, keeps pinch zoom, clamps zoom to the TrackEntryBaidu limits
     * and registers this activity as map listener. Nothing happens if the MapView returned no map.
     */
    private void initMap() {
        if (mBaiduMap != null) {

            mMapView.showZoomControls(false);
            mBaiduMap.getUiSettings().setZoomGesturesEnabled(true);
            mBaiduMap.setMyLocationEnabled(true);
            mBaiduMap.setMaxAndMinZoomLevel(TrackEntryBaidu.MaxZoom, TrackEntryBaidu.MinZoom);
            mBaiduMap.setOnMarkerClickListener(this);
            mBaiduMap.setOnMapClickListener(this);
            mBaiduMap.setOnMapStatusChangeListener(this);
        }
    }

    /**
     * Inflates one info-window view and keeps its two text fields; getInfoWindow refills and
     * reuses this same view for every marker.
     */
    private void loadMapInfoWindow() {
        mapInfoWindow.viewInfoWindows = getLayoutInflater().inflate(R.layout.layout_infowindow, null);
        mapInfoWindow.snippet = mapInfoWindow.viewInfoWindows.findViewById(R.id.marker_snippet);
        mapInfoWindow.type = mapInfoWindow.viewInfoWindows.findViewById(R.id.marker_type);
    }

    /**
     * Syncs the switch image with isShowBase and applies the flag to every marker in jzmarkerList.
     * At startup no marker exists yet, so the loop has nothing to do.
     */
    private void updateSwitch() {
        if (isShowBase) {
            ivShowJizhan.setImageResource(R.drawable.icon_on_message);
        } else {
            ivShowJizhan.setImageResource(R.drawable.icon_off_message);
        }
        if (jzmarkerList!=null){
            for (int i = 0; i < jzmarkerList.size(); i++) {
                jzmarkerList.get(i).setVisible(isShowBase);
            }
        }
    }

    private void onSeekbarProcess(){
        seekbarProcess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only when the thumb is released. The percent maps to an index: with 50 points,
            // progress 37 gives 50*37/100 = 18, and progress 100 gives 50, clamped to 49. The car
            // marker is created if missing, moved there and the camera centred at the current
            // zoom; a running Timer carries on from the new index.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // At least two points are needed; with fewer, the release is ignored.
                if (playData!=null && playData.size()>1){
                    playIndex=playData.size()*seekBar.getProgress()/100;
                    if (playIndex>=playData.size()){
                        playIndex=playData.size()-1;
                    }
                    if (playCurrrentMarker==null){
                        playCurrrentMarker=(Marker)mBaiduMap.addOverlay(new MarkerOptions()
                                .zIndex(100)
                                .position(playData.get(playIndex).point)
                                .anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory.fromResource(drawableId)));
                    }else{
                        playCurrrentMarker.setPosition(playData.get(playIndex).point);
                    }
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                            .target(playData.get(playIndex).point).zoom(zoom).build()));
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

            // Maps the speed bar to a tick period. A value of 1 (or below, after flooring) gives
            // 1000 ms; otherwise the period is 100 + (55 - speed) * 10, so 3 gives 620 ms and 55
            // gives 100 ms. Playback is paused because a running Timer keeps its old period;
            // pressing play again starts a Timer with the new one.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                playSpeed =seekBar.getProgress();
                if (playSpeed<1) {
                    playSpeed = 1;
                }
                if (playSpeed==1){
                    playLongTime=1000;
                }else{
                    playLongTime=100+(55-playSpeed)*10;
                }
                pausePlayTrack();
            }
        });
    }

    /*
     * *
     * 百度地图点击事件监听
     */
    @Override
    public void onMapClick(LatLng arg0) {
        if (mBaiduMap != null) {
            mBaiduMap.hideInfoWindow();
        }
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }


    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        try {
            zoom = mapStatus.zoom;
            targetLatLng = mapStatus.target;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            getInfoWindow(marker);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fills the shared info-window view from the marker. Parking titles have the form index +
     * "Parking" + text, so only the text after that word is shown. The "info" extra is the
     * comma-joined record built in renderMap, and its first field, in milliseconds, becomes the
     * parking-duration line.
     */
    public void getInfoWindow(Marker marker) {
        currentMarker = marker;
        String title = marker.getTitle();
        if (TextUtils.isEmpty(title)) title = "";
        if (title.contains("Parking")) {
            String[] text = title.split("Parking");
            mapInfoWindow.type.setText(text[1]);
        } else {
            mapInfoWindow.type.setText(title);
        }
        mPositionPoint=marker.getPosition();
        String snippet = "";
        boolean hasExtraInfo = false;
        // isShowPop turns true for any marker carrying extra info and stays true until a
        // reverse-geocode answer clears it. A marker without extra info therefore gets a window,
        // with the -15 offset instead of -35, only while the flag is still set.
        if (marker.getExtraInfo() != null) {
            String info = (String) marker.getExtraInfo().get("info");
            if (info!=null){
                if (!TextUtils.isEmpty(info)) {
                    String[] dd=info.split(",");
                    String ss= Utils.parkingTime(Long.parseLong(dd[0]));
                    if (!TextUtils.isEmpty(ss))
                        snippet=getString(R.string.txt_packing_car)+ss;
                }
            }
            isShowPop = true;
            hasExtraInfo = true;
        }
        if (isShowPop){
            if (!TextUtils.isEmpty(snippet)) {
                mapInfoWindow.snippet.setVisibility(View.VISIBLE);
                mapInfoWindow.snippet.setText(snippet);
            } else {
                mapInfoWindow.snippet.setVisibility(View.GONE);
            }
            if (hasExtraInfo) {
                mBaiduMap.showInfoWindow(new InfoWindow(mapInfoWindow.viewInfoWindows, marker.getPosition(), -35));
            } else {
                mBaiduMap.showInfoWindow(new InfoWindow(mapInfoWindow.viewInfoWindows, marker.getPosition(), -15));
            }
        }
    }

    /**
     * Asks the server which dates have track data; when offline it only shows a toast. An earlier
     * request of this kind is cancelled first, so only the latest answer reaches fbAllListener
     * under code 0x30.
     */
    private void requestTrackState() {
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        showProgressDialog();
        if (allRequest != null) {
            allRequest.cancelRequest();
        }
        allRequest = new AllRequest();
        allRequest.setAllListener(0x30, fbAllListener);
        allRequest.requestWithPackage2(AllRequestData.requestTerminalTrackState(mImei));
    }

    /**
     * Loads the track from start to end. The map and info panel are reset before the network
     * check, even when offline, so an old track is not left under the new date label. The answer
     * arrives under code 0x31 and is parsed by processHistoryTrack.
     */
    private void requestHistoryTrack(String start, String end) {
        resetData();
        onResetAddressData();
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        showProgressDialog();
        if (allTrackRequest != null) {
            allTrackRequest.cancelRequest();
        }
        allTrackRequest = new AllRequest();
        allTrackRequest.setAllListener(0x31, fbAllListener);
        allTrackRequest.requestWithPackage2(AllRequestData.getTrackQuery(mImei, start, end));
    }


    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        mMapView = null;
        closeTimer();
        handler.removeCallbacksAndMessages(null);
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
        ButterKnife.bind(this);
    }

    /**
     * Click dispatcher for the play button, the previous-day and next-day labels, the date field
     * and the base-station switch; the switch flips isShowBase and reapplies it.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                onPlayTrack();
                break;
            case R.id.tv_before_day:
                onBeforeDayTrack();
                break;
            case R.id.tv_after_day:
                onAfterDayTrack();
                break;
            case R.id.ll_data:
                onSelectData();
                break;
            case R.id.ll_show_jizhan:
                isShowBase = !isShowBase;
                updateSwitch();
                break;
            default:
                break;
        }
    }

    /**
     * Steps one day back from the shown day, or from today when no day is set. The label adds 1 to
     * the zero-based Calendar month. The day is then rebuilt at 00:00:00, and 00:00:00 to 23:59:59
     * of that day is loaded.
     */
    private void onBeforeDayTrack() {
        if (currentSelectDay == null) {
            currentSelectDay = java.util.Calendar.getInstance();
        }
        currentSelectDay.add(java.util.Calendar.DATE, -1);
        tvData.setText(currentSelectDay.get(java.util.Calendar.YEAR) + "-" + (currentSelectDay.get(java.util.Calendar.MONTH) + 1) + "-" + currentSelectDay.get(java.util.Calendar.DATE));
        java.util.Calendar startOfDay = java.util.Calendar.getInstance();
        startOfDay.set(currentSelectDay.get(java.util.Calendar.YEAR),currentSelectDay.get(java.util.Calendar.MONTH),currentSelectDay.get(java.util.Calendar.DATE), 0, 0, 0);
        currentSelectDay = startOfDay;
        java.util.Calendar endOfDay = java.util.Calendar.getInstance();
        endOfDay.set(currentSelectDay.get(java.util.Calendar.YEAR),currentSelectDay.get(java.util.Calendar.MONTH),currentSelectDay.get(java.util.Calendar.DATE), 23, 59, 59);
        String start = Utils.convertTime2String(startOfDay.getTimeInMillis());
        String end = Utils.convertTime2String(endOfDay.getTimeInMillis());
        requestHistoryTrack(start, end);
    }

    /**
     * Steps one day forward but refuses any day after now. Since currentSelectDay normally sits at
     * midnight, yesterday's midnight plus one day is today's midnight and passes. Today's midnight
     * plus one day is tomorrow, so it is rolled back with a toast.
     */
    private void onAfterDayTrack() {
        if (currentSelectDay == null) {
            currentSelectDay = java.util.Calendar.getInstance();
        }
        currentSelectDay.add(java.util.Calendar.DATE, 1);
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        if (currentSelectDay.compareTo(calendar) > 0) {
            currentSelectDay.add(java.util.Calendar.DATE, -1);
            ToastUtils.show(getString(R.string.txt_max_date));
            return;
        }
        tvData.setText(currentSelectDay.get(java.util.Calendar.YEAR) + "-" + (currentSelectDay.get(java.util.Calendar.MONTH) + 1) + "-" + currentSelectDay.get(java.util.Calendar.DATE));
        java.util.Calendar startOfDay = java.util.Calendar.getInstance();
        startOfDay.set(currentSelectDay.get(java.util.Calendar.YEAR),currentSelectDay.get(java.util.Calendar.MONTH),currentSelectDay.get(java.util.Calendar.DATE), 0, 0, 0);
        currentSelectDay = startOfDay;
        java.util.Calendar endOfDay = java.util.Calendar.getInstance();
        endOfDay.set(currentSelectDay.get(java.util.Calendar.YEAR),currentSelectDay.get(java.util.Calendar.MONTH),currentSelectDay.get(java.util.Calendar.DATE), 23, 59, 59);
        String start = Utils.convertTime2String(startOfDay.getTimeInMillis());
        String end = Utils.convertTime2String(endOfDay.getTimeInMillis());
        requestHistoryTrack(start, end);
    }

    private void onPlayTrack() {
        if (isPauseNow) {
            pausePlayTrack();
        } else {
            playTrack();
        }
    }

    /**
     * Opens the date picker on the shown day, with the dates that have data marked. The picker's
     * Calendar uses 1-based months, so 1 is added here and subtracted again when converting back.
     */
    private void onSelectData() {
        if (currentDay == null) {
            currentDay = new Calendar();
        }
        if (currentSelectDay == null) {
            currentSelectDay = java.util.Calendar.getInstance();
        }
        currentDay.setYear(currentSelectDay.get(java.util.Calendar.YEAR));
        currentDay.setMonth(currentSelectDay.get(java.util.Calendar.MONTH) + 1);
        currentDay.setDay(currentSelectDay.get(java.util.Calendar.DATE));
        dateSelectPopupWindow = new DateSelectPopupWindow(this, trackDateList, currentDay);
        dateSelectPopupWindow.setCallbackAction(new DateSelectPopupWindow.CallbackAction() {
            @Override
            public void OnSelectDate(List<Calendar> dateList) {
                java.util.Calendar currentCalendar = java.util.Calendar.getInstance();
                Calendar currentDate = new Calendar();
                currentDate.setDay(currentCalendar.get(java.util.Calendar.DATE));
                currentDate.setMonth(currentCalendar.get(java.util.Calendar.MONTH) + 1);
                currentDate.setYear(currentCalendar.get(java.util.Calendar.YEAR));
                boolean markContains = false;
                for (int i = 0; i < dateList.size(); i++) {
                    if (dateList.get(i).compareTo(currentDate) > 0) {
                        markContains = true;
                        break;
                    }
                }
                if (markContains) {
                    ToastUtils.show(getString(R.string.txt_max_date));
                    return;
                }
                dateSelectPopupWindow.dismiss();
                selectTrackDateList.clear();
                selectTrackDateList.addAll(dateList);
                if (selectTrackDateList.size() == 0) {
                    isSignalMode = true;
                } else if (selectTrackDateList.size() == 1) {
                    isSignalMode = true;
                    java.util.Calendar calendar = java.util.Calendar.getInstance();
                    calendar.set(selectTrackDateList.get(0).getYear(), selectTrackDateList.get(0).getMonth() - 1, selectTrackDateList.get(0).getDay(), 0, 0, 0);
                    currentSelectDay = calendar;
                    java.util.Calendar endCalendar = java.util.Calendar.getInstance();
                    endCalendar.set(selectTrackDateList.get(0).getYear(), selectTrackDateList.get(0).getMonth() - 1, selectTrackDateList.get(0).getDay(), 23, 59, 59);
                    String start = Utils.convertTime2String(calendar.getTimeInMillis());
                    String end = Utils.convertTime2String(endCalendar.getTimeInMillis());
                    tvData.setText(selectTrackDateList.get(0).getYear() + "-" + selectTrackDateList.get(0).getMonth() + "-" + selectTrackDateList.get(0).getDay());
                    requestHistoryTrack(start, end);
                } else {
                    isSignalMode = false;
                    java.util.Calendar calendar = java.util.Calendar.getInstance();
                    calendar.set(selectTrackDateList.get(0).getYear(), selectTrackDateList.get(0).getMonth() - 1, selectTrackDateList.get(0).getDay(), 0, 0, 0);
                    currentSelectDay = calendar;
                    java.util.Calendar endCalendar = java.util.Calendar.getInstance();
                    endCalendar.set(selectTrackDateList.get(selectTrackDateList.size() - 1).getYear(), selectTrackDateList.get(selectTrackDateList.size() - 1).getMonth() - 1, selectTrackDateList.get(selectTrackDateList.size() - 1).getDay(), 23, 59, 59);
                    String start = Utils.convertTime2String(calendar.getTimeInMillis());
                    String end = Utils.convertTime2String(endCalendar.getTimeInMillis());
                    String time1 = selectTrackDateList.get(0).getYear() + "-" + selectTrackDateList.get(0).getMonth() + "-" + selectTrackDateList.get(0).getDay();
                    String time2 = selectTrackDateList.get(selectTrackDateList.size() - 1).getYear() + "-" + selectTrackDateList.get(selectTrackDateList.size() - 1).getMonth() + "-" + selectTrackDateList.get(selectTrackDateList.size() - 1).getDay();
                    tvData.setText(time1 + "\n" + time2);
                    requestHistoryTrack(start, end);
                }
            }
        });
        dateSelectPopupWindow.showAsDropDown(rlFunction, 0, 0);
    }

    private void processTrackState(byte[] data) {
        // Parses the dates-with-data answer. Each info entry carries a year counted from 2000, a
        // month and several days. Every day is added to the picker list, and the latest one is
        // kept by comparing year, then month, then day. A non-zero code shows the server's error
        // text.
        try {
            ProtoTwo.QueryIsTrackResponse response = ProtoTwo.QueryIsTrackResponse.parseFrom(data);
            if (response.getCode().getNumber() == 0) {
                int year=0,month=0,day=0;
                if (response.getInfoCount()>0){
                    // The old list is cleared only when the answer has entries, so an empty answer
                    // keeps the earlier dates.
                    if (trackDateList!=null) trackDateList.clear();
                    for (int i = 0; i < response.getInfoCount(); i++) {
                        for (int j = 0; j < response.getInfoList().get(i).getDayCount(); j++) {
                            int getYear = response.getInfoList().get(i).getYear() + 2000;
                            int getMonth=response.getInfoList().get(i).getMonth();
                            int getDay=(int)response.getInfoList().get(i).getDay(j);
                            trackDateList.add(getCalendar(getYear, getMonth, getDay));
                            //记录最近一个有轨迹的日期
                            if (getYear>year){
                                year=getYear;
                                month=getMonth;
                                day=getDay;
                            }else if (getYear==year){
                                if (getMonth>month){
                                    month=getMonth;
                                    day=getDay;
                                }else if (getMonth==month){
                                    if (getDay>day){
                                        day=getDay;
                                    }
                                }
                            }
                        }
                    }
                    if (year !=0 && month!=0 && day!=0){
                        currentDay=getCalendar(year,month,day);
                    }
                }
                // With no dated data, today is shown and nothing loads. When the latest date is
                // today, it loads at once. Otherwise today is shown and a dialog offers to jump to
                // the latest date; cancelling leaves today selected with no track drawn.
                if (currentDay==null){
                    tvData.setText(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + "-" + (java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1) + "-" + java.util.Calendar.getInstance().get(java.util.Calendar.DATE));
                    currentSelectDay = java.util.Calendar.getInstance();
                    ToastUtils.show(getString(R.string.txt_no_trace_data));
                }else{
                    java.util.Calendar calendar=java.util.Calendar.getInstance();
                    if (year ==calendar.get(java.util.Calendar.YEAR) &&
                            month==calendar.get(java.util.Calendar.MONTH)+1 &&
                            day==calendar.get(java.util.Calendar.DATE)){
                        tvData.setText(year+ "-" + month+ "-" + day);
                        java.util.Calendar startOfDay = java.util.Calendar.getInstance();
                        startOfDay.set(currentDay.getYear(), currentDay.getMonth() - 1, currentDay.getDay(), 0, 0, 0);
                        currentSelectDay = startOfDay;
                        java.util.Calendar endOfDay = java.util.Calendar.getInstance();
                        endOfDay.set(currentDay.getYear(), currentDay.getMonth() - 1, currentDay.getDay(), 23, 59, 59);
                        String start = Utils.convertTime2String(startOfDay.getTimeInMillis());
                        String end = Utils.convertTime2String(endOfDay.getTimeInMillis());
                        requestHistoryTrack(start, end);
                    }else{
                        tvData.setText(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + "-" + (java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1) + "-" + java.util.Calendar.getInstance().get(java.util.Calendar.DATE));
                        AlertBean alertBean = new AlertBean();
                        alertBean.setTitle(getString(R.string.tip));
                        alertBean.setAlert(getString(R.string.txt_no_trace_data_ex));
                        alertBean.setType(0);
                        new AlertAppDialog().show(getSupportFragmentManager(), alertBean, new AlertAppDialog.onAlertDialogChange() {
                            @Override
                            public void onConfirm() {
                                try {
                                    tvData.setText(currentDay.getYear() + "-" + currentDay.getMonth() + "-" + currentDay.getDay());
                                    java.util.Calendar startOfDay = java.util.Calendar.getInstance();
                                    startOfDay.set(currentDay.getYear(), currentDay.getMonth() - 1, currentDay.getDay(), 0, 0, 0);
                                    currentSelectDay = startOfDay;
                                    java.util.Calendar endOfDay = java.util.Calendar.getInstance();
                                    endOfDay.set(currentDay.getYear(), currentDay.getMonth() - 1, currentDay.getDay(), 23, 59, 59);
                                    String start = Utils.convertTime2String(startOfDay.getTimeInMillis());
                                    String end = Utils.convertTime2String(endOfDay.getTimeInMillis());
                                    requestHistoryTrack(start, end);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onCancel() {
                                try {
                                    tvData.setText(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + "-" + (java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1) + "-" + java.util.Calendar.getInstance().get(java.util.Calendar.DATE));
                                    currentSelectDay = java.util.Calendar.getInstance();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a picker day with a blue scheme colour, which is how days with data are marked; the
     * month is 1-based.
     */
    private Calendar getCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(getResources().getColor(R.color.colorBlue));
        return calendar;
    }

    /**
     * Routes network answers by request code: 0x30 to the date list and 0x31 to the track. The
     * progress dialog is dismissed here only for 0x30, because the track path dismisses it itself
     * after drawing or on an empty or error answer. A failed request dismisses the dialog and
     * toasts the text.
     */
    private FBAllListener fbAllListener = new FBAllListener() {
        @Override
        public void onErrorResponse(int requestCode, String text) {
            dismissProgressDialog();
            ToastUtils.show(text);
        }

        @Override
        public void onSuccessedResponse(int requestCode, byte[] data) {
            switch (requestCode) {
                case 0x30:
                    dismissProgressDialog();
                    processTrackState(data);
                    break;
                case 0x31:
                    processHistoryTrack(data);
                    break;
            }
        }
    };

    /**
     * Removes the tracked markers, stops playback, resets the index and button, empties playData
     * and clears every overlay from the map. markerList and jzmarkerList are not cleared here;
     * renderMap clears them before refilling.
     */
    private void resetData() {
        if (qiMarket!=null){
            qiMarket.remove();
            qiMarket=null;
        }
        if (zongMarket!=null){
            zongMarket.remove();
            zongMarket=null;
        }
        if (currentMarker!=null){
            currentMarker.remove();
            currentMarker=null;
        }
        if (playCurrrentMarker!=null){
            playCurrrentMarker.remove();
            playCurrrentMarker=null;
        }
        isPauseNow=false;
        if (onTimerPlay!=null) {
            onTimerPlay.cancel();
            onTimerPlay=null;
        }
        playIndex = 0;
        ivPlay.setImageResource(R.drawable.icon_track_stop);
        playData.clear();
        mBaiduMap.clear();
    }

    private void onResetAddressData(){
        tvTime.setText("");
        tvSpeed.setText("");
        tvAddress.setText("");
        llTrackInfo.setVisibility(View.GONE);
    }


    /*
     * 解析历史轨迹
     * */
    private void processHistoryTrack(byte[] data) {
        // Parses the track answer and first drops the base-station points of the previous track.
        // An empty data list toasts and returns, leaving the map already cleared by
        // requestHistoryTrack. Otherwise TrackEntryBaidu splits the points into lists and bounds,
        // using the reported distance, and renderMap draws them.
        try {
            ProtoTwo.TrackQueryResponse response = ProtoTwo.TrackQueryResponse.parseFrom(data);
            if (response.getCode().getNumber() == 0) {
                this.jzRouteList = null;
                if (response.getDataList().size() == 0) {
                    dismissProgressDialog();
                    ToastUtils.show(getString(R.string.txt_no_trace_data));
                    return;
                }
                ivPlay.setEnabled(true);
                TrackEntryBaidu entry = new TrackEntryBaidu();
                entry.parseNetData(response.getDataList(), response.getDstDis());
                renderMap(entry);
            } else {
                dismissProgressDialog();
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 数据渲染
     * */
    private void renderMap(TrackEntryBaidu entry) {
        // Draws one parsed track. Points of type 3, 4 or 5 are stop candidates. A stop whose
        // off-to-on gap is at least ten minutes becomes a parking marker and stays in playData;
        // shorter stops keep only their type 4 points. The start and end markers, polyline,
        // base-station, wifi and turn markers follow, and then the dialog is dismissed and the
        // info panel shown.
        ivPlay.setEnabled(true);
        this.jzRouteList = entry.getJzRoutePointList();
        List<RoutePointBaidu> wifiRoutePointList = entry.getWifiRoutePointList();
        List<RoutePointBaidu> routePointList = entry.getRoutePointList();
        List<RoutePointBaidu> arrowPointList = entry.getArrowPointList();
        List<RoutePointBaidu> allPointList = entry.getAllPointList();
        LatLngBounds.Builder builder = entry.getBounds();
        markerList.clear();
        jzmarkerList.clear();
        try {
            // An empty route list throws here; the catch lets the remaining lists still be drawn.
            targetLatLng = routePointList.get(0).point;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The map is fitted to the bounds of the whole track, if it has any. The zoom is read
        // straight after this call, so it may still be the zoom from before the animation when the
        // marker icons are sized.
        if (builder != null) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(), 1000, 1000));
        }
        List<LatLng> plist = new ArrayList<>();
        zoom = mBaiduMap.getMapStatus().zoom;
        //起点终点播放
        if (routePointList.size() > 0) {
            List<RoutePointBaidu> startPoint = new ArrayList<>();
            playData.clear();
            // Distance and speed for each parking marker are measured from the previous parking
            // point, which starts as the first route point at playData index 0.
            lastRoutePoint=routePointList.get(0);
            lastPosition=0;
            if (routePointList.size() > 2) {
                //运动数据求精
                playData.add(routePointList.get(0));
                for (int i = 1; i < routePointList.size() - 1; i++) {
                    int postType = (routePointList.get(i)).getType();
                    if (postType == 4 || postType == 5 || postType == 3) {
                        //计算打火，熄火时间,求出停止点,此处保存停车点是时间差不小于10分钟的点
                        String stopPointTime = lastRoutePoint.getTime();
                        // getPosition is the point's index in allPointList. The records just
                        // before and after it give the off and on times, and their difference in
                        // milliseconds is the parking time. 300000 * 2 is 600000 ms, ten minutes.
                        int oldPosition = routePointList.get(i).getPosition();
                        //熄火后最近一个点，就是熄火点
                        String oldPointTime = allPointList.get(oldPosition - 1).getTime();
                        //打火后第一个点，就是打火点
                        String newPointTime = allPointList.get(oldPosition + 1).getTime();
                        long parkingTime = Utils.TransformationParking(newPointTime, oldPointTime);
                        if (parkingTime >= 300000 * 2) {
                            playData.add(routePointList.get(i));
                            //求当前点距离上一个停车点距离
                            long time = Utils.TransformationParking(routePointList.get(i).getTime(), stopPointTime);
                            float f = time / 1000;
                            double distance = 0;
                            // Sums straight-line distances between consecutive playData points
                            // from the previous parking point up to this one. With the previous
                            // parking point at index 2 and this one at 6, the legs 2-3, 3-4, 4-5
                            // and 5-6 are added.
                            for (int j = lastPosition + 1; j < playData.size(); j++) {
                                LatLng lastPoint = playData.get(j).getPoint();
                                LatLng currentPoint = playData.get(j - 1).getPoint();
                                distance = distance + DistanceUtil.getDistance(lastPoint, currentPoint);
                            }
                            String snippet = getParkingStringByType(routePointList.get(i));

                            String title = getString(R.string.txt_static_time_rest) + routePointList.get(i).getTime();
                            // The icon family follows the point type: 4 uses the GPS icon, 3 the
                            // plain one and 5 the wifi one, each sized for the current zoom. The
                            // title prefix i + "Parking" is what getInfoWindow splits on.
                            if (postType == 4){
                                parking = (Marker) mBaiduMap.addOverlay(new MarkerOptions().zIndex(1).position(routePointList.get(i).point).title(i + "Parking" + title).perspective(false).icon(bitmapHelper.getBitmapGpsZoomLevel(zoom)));
                            }else if (postType == 3){
                                parking = (Marker) mBaiduMap.addOverlay(new MarkerOptions().zIndex(1).position(routePointList.get(i).point).title(i + "Parking" + title).perspective(false).icon(bitmapHelper.getBitmapZoomLevel(zoom)));
                            }else{
                                parking = (Marker) mBaiduMap.addOverlay(new MarkerOptions().zIndex(1).position(routePointList.get(i).point).title(i + "Parking" + title).perspective(false).icon(bitmapHelper.getBitmapWifiZoomLevel(zoom)));
                            }
                            String strDistance = String.format(Locale.CHINA, "%.2f km", distance / 1000);
                            // Average speed in km/h is metres per second times 3600 / 1000. For
                            // example, 12000 m over 1200 s is 10 m/s, shown as "36.00 km/h".
                            String strVelocity = String.format(Locale.CHINA, "%.2f km/h", (distance / f) * 3600 / 1000);
                            Bundle bundle = new Bundle();
                            // Comma-joined record read back by getInfoWindow, which parses only
                            // its first field, the parking time.
                            String info=parkingTime+","+oldPointTime+","+newPointTime+","+strDistance+","+strVelocity;
                            bundle.putString("info",info);
                            bundle.putString("snippet", snippet);
                            parking.setExtraInfo(bundle);
                            parking.setToTop();
                            markerList.add(parking);
                            lastRoutePoint=routePointList.get(i);
                            lastPosition=playData.size()-1;
                        } else {
                            // Stops under ten minutes are left out of playback, except type 4
                            // points, which stay as ordinary steps.
                            if (postType == 4) {
                                playData.add(routePointList.get(i));
                            }
                        }
                    }else{
                        playData.add(routePointList.get(i));
                    }
                }
                // The last point is added after the loop, so it is kept whatever its type; the
                // first was added before the loop for the same reason.
                playData.add(routePointList.get(routePointList.size() - 1));
            } else {
                // Tracks of two points or fewer are used as they are, without the parking check.
                playData.addAll(routePointList);
            }
            // The start marker and the panel's first time, speed and address come from the first
            // kept point; a blank speed shows 0.00km/h.
            if (playData.size()!=0){
                String title = getString(R.string.txt_start_time) + "：" + playData.get(0).getTime();
                String snippet = getSnippetStringByType(playData.get(0));
                qiMarket= (Marker) mBaiduMap.addOverlay(new MarkerOptions().zIndex(1).position(playData.get(0).point).title(title).perspective(false).icon(bitmapHelper.getBitmapZoomStartLevel(zoom)));
                Bundle bundle = new Bundle();
                bundle.putString("snippet", snippet);
                qiMarket.setExtraInfo(bundle);
                qiMarket.setToTop();
                markerList.add(qiMarket);
                tvTime.setText(playData.get(0).getTime());
                if (!TextUtils.isEmpty(playData.get(0).getSpeed().trim()))
                    tvSpeed.setText(String.format("%.2f", Double.parseDouble(playData.get(0).getSpeed().trim())) + "km/h");
                else {
                    tvSpeed.setText("0.00km/h");
                }
                // The same coordinate test as in playback decides between showing text and
                // starting a lookup. The text is split as "lon,lat", and only points inside the
                // polygon from MyApplication are reverse geocoded, within 500 m, with
                // GeocodeSearch.AMAP as coordinate type. Otherwise the raw location text is shown.
                String coordinate = playData.get(0).location;
                if (coordinate.contains("@")) {
                    coordinate = coordinate.split("@")[0];
                }
                String digits = coordinate.replace(".", "").replace(",", "").replace("-", "").replace(" ", "");
                boolean matcher = Pattern.compile("[0-9]*").matcher(digits).matches();
                if (!matcher || coordinate.split(",").length < 2) {
                    isGetSuccess = true;
                    tvAddress.setText(coordinate);
                } else {
                    String[]dd=coordinate.split(",");
                    LatLng point = new LatLng(Double.parseDouble(dd[1]), Double.parseDouble(dd[0]));
                    List<LatLng> latLngs= MyApplication.getInstance().getBaiduListPoint();
                    boolean isContains =SpatialRelationUtil.isPolygonContainsPoint(latLngs, point);
                    selectLatForPoint =dd[1];
                    selectLonForPoint = dd[0];
                    if (isContains){
                        LatLonPoint startLatLonPoint = new LatLonPoint(Double.parseDouble(dd[1]), Double.parseDouble(dd[0]));
                        query = new RegeocodeQuery(startLatLonPoint, 500f, GeocodeSearch.AMAP);
                        geocoderSearch.getFromLocationAsyn(query);
                    }else{
                        isGetSuccess = true;
                        tvAddress.setText(playData.get(0).location);
                    }
                }
            }
            // Only with at least two kept points does the last one get the end marker, so a
            // one-point track shows just the start.
            if (playData.size()>1){
                int position=playData.size()-1;
                String title = getString(R.string.txt_start_time) + "：" + playData.get(position).getTime();
                String snippet = getSnippetStringByType(playData.get(position));
                zongMarket= (Marker) mBaiduMap.addOverlay(new MarkerOptions().zIndex(1).position(playData.get(position).point).title(title).perspective(false).icon(bitmapHelper.getBitmapZoomEndLevel(zoom)));
                Bundle bundle = new Bundle();
                bundle.putString("snippet", snippet);
                zongMarket.setExtraInfo(bundle);
                zongMarket.setToTop();
                markerList.add(zongMarket);
            }
            // The polyline needs at least two kept points, so a one-point track draws none.
            int CODE_COLOR_LINE = Color.rgb(50, 205, 50);
            if (playData!=null) {
                if (playData.size() > 2) {
                    for (int i = 0; i < playData.size(); i++) {
                        plist.add(playData.get(i).point);
                    }
                    //绘制轨迹线
                    mBaiduMap.addOverlay(new PolylineOptions().points(plist).width(12).color(CODE_COLOR_LINE));
                }else if (playData.size()==2){
                    for (int i = 0; i < playData.size(); i++) {
                        plist.add(playData.get(i).getPoint());
                    }
                    //绘制轨迹线
                    mBaiduMap.addOverlay(new PolylineOptions().points(plist).width(12).color(CODE_COLOR_LINE));
                }
            }
        }
        /*
         * 基站数据
         * */
        if (this.jzRouteList != null && this.jzRouteList.size() > 0) {
            for (int i = 0; i < this.jzRouteList.size(); i++) {
                RoutePointBaidu routePoint = this.jzRouteList.get(i);
                String title = getString(R.string.txt_start_time) + "：" + routePoint.getTime();
                String snippet = getBaseStationStringByType(routePoint);
                jzMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().anchor(0.5f, 0.5f).position(routePoint.point).title(title).perspective(false).icon(bitmapHelper.get_Bitmap_By_Type_And_ZoomLevel(routePoint.getType(), zoom, false, false)));
                Bundle bundle = new Bundle();
                bundle.putString("snippet", snippet);
                jzMarker.setExtraInfo(bundle);
                jzMarker.setVisible(isShowBase);
                jzmarkerList.add(jzMarker);
            }
        }
        /*
         * wifi数据
         * */
        if (wifiRoutePointList != null && wifiRoutePointList.size() > 0) {
            for (int i = 0; i < wifiRoutePointList.size(); i++) {
                RoutePointBaidu routePoint = wifiRoutePointList.get(i);
                String title = getString(R.string.txt_start_time) + "：" + routePoint.getTime();
                String snippet = getBaseStationStringByType(routePoint);
                jzMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().anchor(0.5f, 0.5f).position(routePoint.point).title(title).perspective(false).icon(bitmapHelper.get_Bitmap_By_Type_And_ZoomLevel(routePoint.getType(), zoom, false, false)));
                Bundle bundle = new Bundle();
                bundle.putString("snippet", snippet);
                jzMarker.setExtraInfo(bundle);
                jzMarker.setVisible(true);
            }
        }
        /*
         * 拐点
         * */
        if (arrowPointList!=null && arrowPointList.size()>1){
            for (int i = 1; i < arrowPointList.size(); i++) {
                RoutePointBaidu routePoint = arrowPointList.get(i);
                int type=routePoint.type;
                if (type==4 || type==3 || type==5){

                }else{
                    LatLng pt1 = arrowPointList.get(i - 1).point;
                    LatLng pt2 = routePoint.point;
                    String title = getString(R.string.txt_start_time) + "：" + routePoint.getTime();
                    String snippet =getSnippetStringByType(routePoint);
                    Marker mMarke = (Marker) mBaiduMap.addOverlay(new MarkerOptions().anchor(0.5f, 0.5f).position(pt2).title(title).perspective(false).icon(bitmapHelper.get_Bitmap_By_Type_And_ZoomLevel(type, zoom, false, false)));
                    Bundle bundle = new Bundle();
                    bundle.putString("snippet", snippet);
                    mMarke.setExtraInfo(bundle);
                    mMarke.setRotate(360-(Utils.getRotateBaidu(pt1,pt2))+mBaiduMap.getMapStatus().rotate);
                    markerList.add(mMarke);
                }
            }
        }
        dismissProgressDialog();
        llTrackInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Returns green for travel. Non-travel calls alternate, first green and then red, by flipping
     * isColor on each call.
     */
    public int resultColor(boolean travel) {
        int color = Color.rgb(50, 205, 50);
        if (!travel) {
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

    /**
     * Parking snippet: the label shows the IMEI (plate is set to it), or the not-set text when
     * that is empty, followed by the time and address on separate lines.
     */
    private String getParkingStringByType(RoutePointBaidu routePoint) {
        String snippet = "";
        plate=mImei;
        snippet = getString(R.string.txt_plate_name) + (TextUtils.isEmpty(plate) ? getString(R.string.txt_no_set) : plate) + "\n";
        snippet = snippet + getString(R.string.txt_time_location) + routePoint.getTime() + "\n";
        snippet = snippet + getString(R.string.txt_address) + routePoint.getLocation();
        return snippet;
    }

    /**
     * Snippet for base-station and wifi markers: time and address only, without the device or
     * speed.
     */
    private String getBaseStationStringByType(RoutePointBaidu routePoint) {
        String text = "";
        text = getString(R.string.txt_time_location) + routePoint.getTime() + "\n";
        text = text + getString(R.string.txt_address) + routePoint.getLocation();
        return text;
    }

    /*
    * 获取详细信息快照
    * */
    private String getSnippetStringByType(RoutePointBaidu routePoint) {
        // Full snippet for the start, end and turn markers. Speed is shown with three decimals, so
        // "12.5" becomes "12.500km/h", and a blank speed shows 0.00 km/h. If the speed fails to
        // parse, the exception is printed and the text built so far is returned, without speed or
        // address.
        String snippet = "";
        try {
            plate=mImei;
            snippet = (getString(R.string.txt_plate_name) + (TextUtils.isEmpty(plate)?getString(R.string.txt_no_set):plate) + "\n") ;
            snippet = snippet + (getString(R.string.txt_time_location) + routePoint.getTime());
            if (!TextUtils.isEmpty(routePoint.getSpeed()))
                snippet = snippet + "\n" + getString(R.string.track_speed) + (String.format("%.3f", Double.parseDouble(routePoint.getSpeed()))) + "km/h";
            else
                snippet = snippet + "\n" + getString(R.string.track_speed) + "0.00" + " km/h";
            snippet = snippet + "\n" + getString(R.string.txt_address) + routePoint.getLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return snippet;
    }

    /**
     * Picks a marker icon from its title at a given zoom. "WIFI" maps to type 2, the base-station
     * label to 0 and "GPS" to 1, and the icon for that type is set. Titles containing "Parking"
     * leave through the return inside their own branch.
     */
    private void changeMarkerBitmapByZoon(float zoom, Marker mMarker) {
        String text = mMarker.getTitle();
        int type = -1;
        if (text.equals("WIFI")) {
            type = 2;
        } else if (text.equals(getString(R.string.txt_base_station))) {
            type = 0;
        } else if (text.equals("GPS")) {
            type = 1;
        } else if (text.contains("Parking")) {
            if (text.contains("Parking")) {
                switch (type) {
                    case 0:
                        mMarker.setIcon((bitmapHelper.getBitmapZoomLevel(zoom)));
                        break;
                    case 1:
                        mMarker.setIcon((bitmapHelper.getBitmapGpsZoomLevel(zoom)));
                        break;
                    case 2:
                        mMarker.setIcon((bitmapHelper.getBitmapWifiZoomLevel(zoom)));
                        break;
                }

            }
            return;
        }
        mMarker.setIcon(bitmapHelper.get_Bitmap_By_Type_And_ZoomLevel(type, zoom, false, false));
    }

    /**
     * Cancelling the Timer stops future ticks but leaves any step already posted to the Handler,
     * so one more step can still run after a pause or stop.
     */
    private void closeTimer(){
        if (onTimerPlay != null) {
            onTimerPlay.cancel();
            onTimerPlay=null;
        }
    }

    /**
     * Also rewinds to index 0, unlike pausePlayTrack, which keeps playIndex so play resumes where
     * it stopped.
     */
    private void stopPlayTrack() {
        playIndex = 0;
        closeTimer();
        if (currentMarker!=null){
            currentMarker.remove();
            currentMarker=null;
        }
        isPauseNow = false;
        ivPlay.setImageResource(R.drawable.icon_track_stop);
    }

    private void pausePlayTrack() {
        closeTimer();
        isPauseNow = false;
        ivPlay.setImageResource(R.drawable.icon_track_stop);
    }

    /**
     * Heading in degrees from the previous point to the current one, computed from the absolute
     * lon and lat differences. atan2(dLon, dLat) is converted with 180 / 3.14, and the quadrant
     * then picks a, 180 - a, 360 - a or 180 + a. Moving 1 east and 1 north gives a ≈ 45.02 and 180
     * - 45.02 = 134.98; playback adds 180 to this.
     */
    private float findAngWithPre(RoutePointBaidu RoutePointPre,RoutePointBaidu RoutePointCurrent) {
        double x = Math.abs(RoutePointPre.getPoint().longitude - RoutePointCurrent.getPoint().longitude);
        double y = Math.abs(RoutePointPre.getPoint().latitude- RoutePointCurrent.getPoint().latitude);
        double angle = Math.atan2(x, y) * 180 / 3.14;//求角度
        if (RoutePointCurrent.getPoint().longitude >= RoutePointPre.getPoint().longitude) {//如果点2经度不小于点1
            if (!(RoutePointCurrent.getPoint().latitude <= RoutePointPre.getPoint().latitude)){//点2纬度大于点1
                angle = 180 - angle;
            }
        }else{
            if (RoutePointCurrent.getPoint().latitude <= RoutePointPre.getPoint().latitude) {//点2纬度不大于点1
                angle =  360 -angle;
            } else {
                angle = 180 + angle;
            }
        }
        return (float) angle;
    }

    private void playTrack() {
        // Starts or resumes playback from playIndex; fewer than three kept points only toast. Any
        // old Timer is closed first, so two never run together. The car marker is created at the
        // current index when resetData or a first play left none.
        try {
            closeTimer();
            if (playData == null||playData.size()<3) {
                ToastUtils.show(getString(R.string.txt_not_play));
                return;
            }
            if (playCurrrentMarker==null){
                playCurrrentMarker=(Marker)mBaiduMap.addOverlay(new MarkerOptions()
                        .zIndex(100).position(playData.get(playIndex).point)
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(drawableId)));
            }
            ivPlay.setImageResource(R.drawable.icon_track_play);
            onTrackPlayNow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created while the activity is constructed, so it posts to the main thread. Timer ticks run
     * on a background thread and hand their UI work to it.
     */
    private Handler handler = new Handler();

    private void onTrackPlayNow() {
        // Schedules a tick at once and then every playLongTime ms, and each tick posts a step to
        // the Handler 200 ms later. A step advances playIndex and sets progress to
        // playIndex*100/size (10 of 40 gives 25). It then moves and turns the car, updates time,
        // speed and address, and centres the camera at the current zoom.
        try {
            onTimerPlay = new Timer();
            onTimerPlay.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playIndex++;
                            seekbarProcess.setProgress(playIndex*100/playData.size());
                            if (playIndex <= playData.size() - 1) {
                                // Marks playback as running, which makes the play button act as
                                // pause.
                                isPauseNow = true;
                                playCurrrentMarker.setPosition(playData.get(playIndex).point);
                                // Only icon ids 0 to 3 are rotated, by the heading from
                                // findAngWithPre plus 180.
                                if (iconId.equals("0") || iconId.equals("1") || iconId.equals("2") || iconId.equals("3")){
                                    playCurrrentMarker.setRotate(findAngWithPre(playData.get(playIndex-1),playData.get(playIndex))+180);
                                }

                                tvTime.setText(playData.get(playIndex).getTime());
                                if (!TextUtils.isEmpty(playData.get(playIndex).getSpeed().trim()))
                                    tvSpeed.setText(String.format("%.2f", Double.parseDouble(playData.get(playIndex).getSpeed().trim())) + "km/h");
                                else
                                    tvSpeed.setText("0.00km/h");
                                // A new address lookup starts only when none is pending; steps
                                // taken while one is outstanding keep the older address text.
                                if (isGetSuccess) {
                                    isGetSuccess = false;
                                    String coordinate = playData.get(playIndex).location;
                                    if (coordinate.contains("@")) {
                                        coordinate = coordinate.split("@")[0];
                                    }
                                    // The location string is treated as a raw "lon,lat" coordinate
                                    // only when it is made up solely of digits after dots, commas,
                                    // minus signs and spaces are removed. Any other text is shown
                                    // as it is, and the gate is reopened at once, as is an empty
                                    // string or one without a comma, which has no pair to split.
                                    String digits = coordinate.replace(".", "").replace(",", "").replace("-", "").replace(" ", "");
                                    boolean matcher = Pattern.compile("[0-9]*").matcher(digits).matches();
                                    if (!matcher || coordinate.split(",").length < 2) {
                                        isGetSuccess = true;
                                        tvAddress.setText(coordinate);
                                    } else {
                                        String[]dd=coordinate.split(",");
                                        LatLng point = new LatLng(Double.parseDouble(dd[1]), Double.parseDouble(dd[0]));
                                        List<LatLng> latLngs= MyApplication.getInstance().getBaiduListPoint();
                                        boolean isContains =SpatialRelationUtil.isPolygonContainsPoint(latLngs, point);
                                        selectLatForPoint =dd[1];
                                        selectLonForPoint = dd[0];
                                        if (isContains){
                                            LatLonPoint startLatLonPoint = new LatLonPoint(Double.parseDouble(dd[1]), Double.parseDouble(dd[0]));
                                            query = new RegeocodeQuery(startLatLonPoint, 500f, GeocodeSearch.AMAP);
                                            geocoderSearch.getFromLocationAsyn(query);
                                        }else{
                                            isGetSuccess = true;
                                            tvAddress.setText(playData.get(playIndex).location);
                                        }
                                    }
                                }
                                targetLatLng = playData.get(playIndex).point;
                                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(targetLatLng).zoom(zoom).build()));
                            } else {
                                // End reached: playback stops, the button resets and playIndex
                                // returns to 0 so the next play starts over. The progress bar was
                                // already set from the index past the end, which gives 100.
                                isPauseNow = false;
                                ivPlay.setImageResource(R.drawable.icon_track_stop);
                                closeTimer();
                                playIndex = 0;
                            }
                        }
                    }, 200);

                }
            }, 0, playLongTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the address from the formatted address, with brackets and the text "null" removed. It
     * then appends the first road's name, direction and whole metres; failing that, the first
     * POI's snippet, or the POI's direction and distance. An empty result shows the stored
     * "lon,lat" text. Either way, the lookup gate reopens and isShowPop is cleared.
     */
    private GeocodeSearch.OnGeocodeSearchListener aMaplistener = new GeocodeSearch.OnGeocodeSearchListener() {

        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            if (result != null && result.getRegeocodeAddress() != null && !TextUtils.isEmpty(result.getRegeocodeAddress().getFormatAddress())) {
                String address = result.getRegeocodeAddress().getFormatAddress().replace("(", "").replace(")", "").replace("null", "");
                if (result.getRegeocodeAddress().getRoads() != null && result.getRegeocodeAddress().getRoads().size() > 0) {
                    RegeocodeRoad regeocodeRoad = result.getRegeocodeAddress().getRoads().get(0);
                    int distance = (int) regeocodeRoad.getDistance();
                    address = address + "，" + regeocodeRoad.getName() + regeocodeRoad.getDirection() + distance + getString(R.string.txt_meter);
                } else {
                    if (result.getRegeocodeAddress().getPois().size() > 0) {
                        PoiItem poiItem = result.getRegeocodeAddress().getPois().get(0);
                        if (!TextUtils.isEmpty(poiItem.getSnippet())) {
                            address = address + "，" + poiItem.getSnippet();
                        } else {
                            address = address + poiItem.getDirection() + poiItem.getDistance() + getString(R.string.txt_meter);
                        }
                    }
                }
                tvAddress.setText(address);
            } else {
                tvAddress.setText(selectLonForPoint + "," + selectLatForPoint);
            }
            isShowPop = false;
            isGetSuccess = true;
        }

        // Only reverse lookups are started in this activity; this forward-geocode callback still
        // reopens the gate and shows the raw coordinate.
        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            isGetSuccess = true;
            tvAddress.setText(selectLonForPoint + "," + selectLatForPoint);
        }
    };
    /**
     * Last reverse-geocode query, replaced on each lookup.
     */
    private RegeocodeQuery query;

    /**
     * Finds this IMEI's icon choice and maps ids "0" to "10" to car drawables. No entries, no
     * matching IMEI or an unknown id keep the default car. iconId is reset to "0" only when
     * entries exist, and playback reads it to decide on rotation.
     */
    private int drawableId(){
        int image=R.drawable.icon_car_online;
        if (iconBeans.size()!=0){
            boolean isContains=false;
            iconId="0";
            for (CutIconSelectBean bean : iconBeans) {
                if (bean.getImei().equals(mImei)) {
                    iconId=bean.getIconId();
                    isContains=true;
                    break;
                }
            }
            if (isContains){
                switch (iconId) {
                    case "0":
                        image= R.drawable.icon_car_online;
                        break;
                    case "1":
                        image= R.drawable.icon_car_online_1;
                        break;
                    case "2":
                        image= R.drawable.icon_car_online_2;
                        break;
                    case "3":
                        image= R.drawable.icon_car_online_3;
                        break;
                    case "4":
                        image= R.drawable.icon_car_online_4;
                        break;
                    case "5":
                        image= R.drawable.icon_car_online_5;
                        break;
                    case "6":
                        image= R.drawable.icon_car_online_6;
                        break;
                    case "7":
                        image= R.drawable.icon_car_online_7;
                        break;
                    case "8":
                        image= R.drawable.icon_car_online_8;
                        break;
                    case "9":
                        image= R.drawable.icon_car_online_9;
                        break;
                    case "10":
                        image= R.drawable.icon_car_online_10;
                        break;
                }
            }
        }
        return image;
    }



    /**
     * Holder for the one inflated info-window view and its snippet and title fields, filled by
     * loadMapInfoWindow.
     */
    class MapInfoWindow {
        public View viewInfoWindows = null;
        public TextView snippet = null;
        public TextView type = null;
    }


}
