/*
 * Shows one device's recorded track on a Google map and replays it step by step. After the map and
 * views are set up, a request for the dates that hold data (code 48) finds the latest such date. A
 * track request (code 49) for a chosen day range is then parsed into TrackEntryGoogle and drawn by
 * renderMap, which also builds playData. Replay moves playIndex through playData on a Timer whose
 * steps run on the main thread through handler, moving one marker, the camera and the time, speed
 * and address text. mGoogleMap is set only in onMapReady, and resetData and renderMap both use it.
 */
package com.pellerex.sulian.mvp.activity;

import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jamlu.framework.base.BaseRxActivity;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.factory.presenterfactory.TrackMapPresenterFactory;
import com.pellerex.sulian.mvp.model.bean.AlertBean;
import com.pellerex.sulian.mvp.model.bean.CutIconSelectBean;
import com.pellerex.sulian.mvp.model.bean.RoutePointGoogle;
import com.pellerex.sulian.mvp.presenter.TrackMapPresenter;
import com.pellerex.sulian.mvp.view.ITrackMapView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;
import com.pellerex.sulian.proto.ProtoTwo;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.BitmapHelperGoogle;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.GoogleMapUtils;
import com.pellerex.sulian.utils.TrackEntryGoogle;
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
 * Acts as the map's info-window adapter, marker-click listener and camera listener. Every marker
 * therefore shares the one window view filled in getInfoWindow, and each camera change is copied
 * into mZoom and targetLatLng.
 */
public class HistoryTrackGoogleActivity extends BaseRxActivity<TrackMapPresenter> implements ITrackMapView, OnMapReadyCallback, GoogleMap.InfoWindowAdapter, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraChangeListener {
    @BindView(R.id.iv_shoot)
    ImageView ivShowJizhan;
    @BindView(R.id.tv_after_day)
    TextView tvAfterDay;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.seekbar_speed)
    SeekBar seekbarSpeed;
    @BindView(R.id.seekbar_process)
    SeekBar seekbarProcess;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.rl_function)
    RelativeLayout rlFunction;
    @BindView(R.id.ll_show_jizhan)
    LinearLayout llShowJizhan;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.tv_before_day)
    TextView tvBeforeDay;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    private SupportMapFragment mapFragment;
    /**
     * Device id sent with both the date request and the track request, and shown as the plate line
     * in marker snippets. It comes from the "imei" intent extra when there is one, else from
     * AccountUtils.
     */
    private String mImei;
    /**
     * Latitude and longitude text of the coordinate last sent for an address lookup. The AMap
     * callbacks show it as "lon,lat" when no address comes back.
     */
    private String selectLatForPoint, selectLonForPoint;
    private GoogleMap mGoogleMap;
    private LatLng mPositionPoint;
    /**
     * qiMarket and zongMarket are the start and end markers, and currentMarker is the one whose
     * info window was filled last; resetData removes these three. jzMarker only holds the last
     * station or wifi marker added.
     */
    private Marker qiMarket, zongMarket, jzMarker,currentMarker;
    private DateSelectPopupWindow dateSelectPopupWindow = null;
    /**
     * onSelectData overwrites this with the day being shown, so it is the latest date with data
     * only until the picker first opens.
     */
    private Calendar currentDay = null;   //最近有轨迹数据的日期
    /**
     * After any day change it holds 00:00:00 of the shown day, so adding or subtracting one day
     * stays on day starts. It stays null until a step, the picker or the date answer first needs
     * it.
     */
    private java.util.Calendar currentSelectDay = null;   //当前选择的日期
    /**
     * Per-device icon choices parsed from AccountUtils.getIconList. drawableId() searches this
     * list by mImei.
     */
    private List<CutIconSelectBean> iconBeans;
    private Gson gson;
    /**
     * State of the base-station switch. updateSwitch applies it to the markers already in
     * jzmarkerList, and renderMap applies it to new ones.
     */
    private boolean isShowBase = false;
    /**
     * True while replay steps are running; each step sets it again. False when replay is stopped,
     * paused or has finished. onPlayTrack reads it to choose between pause and play.
     */
    private boolean isPauseNow = false;
    private Marker playCurrrentMarker;
    /**
     * Toggle read and flipped by resultColor so that successive calls alternate colours.
     */
    boolean isColor = true;
    /**
     * Replay timer. It is non-null only between onTrackPlayNow and the next closeTimer or
     * resetData.
     */
    private Timer onTimerPlay = null;
    /**
     * Index into playData of the point the replay marker stands on. Each step adds one before
     * using it, and the index goes back to 0 after the last point.
     */
    private int playIndex = 0;
    /**
     * Value of the speed bar, raised to at least 1 when the finger lifts.
     */
    private int playSpeed = 1;
    /**
     * Timer period in milliseconds derived from playSpeed. It is 1000 ms at speed 1.
     */
    private int playLongTime = 1000;
    /**
     * Replaced by each track answer and set to null while processHistoryTrack handles it.
     */
    private List<RoutePointGoogle> jzRouteList;  //基站标点
    /**
     * Emptied at each render. It holds parking, start, end and arrow markers, but no station or
     * wifi markers.
     */
    private List<Marker> markerList;           //轨迹定位点
    /**
     * The only list updateSwitch changes. Wifi markers are never added to it, so the switch leaves
     * them shown.
     */
    private List<Marker> jzmarkerList;  //基站监听点
    /**
     * Points the replay walks and the polyline joins. renderMap fills it with the first and last
     * route points, all moving points, stops of ten minutes or more, and short stops of type 4.
     */
    private List<RoutePointGoogle> playData;
    private String plate;
    /**
     * Holds one inflated view that is reused as the info window for every marker.
     */
    private MapInfoWindow mapInfoWindow = new MapInfoWindow();
    //搜索对象
    private RegeocodeQuery query;
    //根据经纬度反查地址
    private GeocodeSearch geocoderSearch;
    /**
     * True when no address lookup is waiting for an answer. The AMap listener and the Geocoder
     * result set it back to true.
     */
    private boolean isGetSuccess=true;
    private boolean isShowPop = false;
    private String putAddress = "";

    /**
     * The date request and the track request are kept apart. Each is cancelled and replaced before
     * a new request of its own kind starts.
     */
    private AllRequest allRequest;
    private AllRequest allTrackRequest;

    @Override
    protected TrackMapPresenter createPresenter() {
        return new TrackMapPresenterFactory(HistoryTrackGoogleActivity.this, this).create();
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.function_name_5) ;

        // getMapAsync returns at once. The map arrives later in onMapReady, and mGoogleMap stays
        // null until then.
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.google_map);
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void initData() {
        iconBeans = new ArrayList<>();
        gson = new Gson();
        // Falls back to the account's stored device when the launching intent has no "imei" extra.
        mImei = getIntent().hasExtra("imei") ? getIntent().getStringExtra("imei") : AccountUtils.getDeviceImei();
        selectTrackDateList = new ArrayList<>();
        markerList = new ArrayList<>();
        trackDateList = new ArrayList<>();
        jzmarkerList = new ArrayList<>();
        playData = new ArrayList<>();

        // 初始化地址搜索组件
        geocoderSearch = new GeocodeSearch(this);
        // Reverse-geocode answers arrive in aMaplistener, which writes tvAddress and sets
        // isGetSuccess back to true.
        geocoderSearch.setOnGeocodeSearchListener(aMaplistener);

        // The time, speed and address panel stays hidden until renderMap has drawn a track.
        rlAddress.setVisibility(View.GONE);
        // Must be set before renderMap runs, because every marker icon there comes from this
        // helper.
        bitmapHelper = new BitmapHelperGoogle(this);

        // Stores false under the "activity_status" key of the app's shared preferences.
        MyApplication.getSpUtils().put("activity_status", false);

        // Icon data is loaded before any track arrives, so drawableId and iconId are ready for
        // replay.
        addIconData();
        loadMapInfoWindow();
        updateSwitch();
        onSeekbarProcess();

        // Starts the data chain: first the dates that hold data, then, from processTrackState, the
        // track of a chosen day.
        requestTrackState();

    }

    /**
     * Text that is not valid JSON is logged and leaves iconBeans empty. drawableId() then keeps
     * the default car icon.
     */
    private void addIconData() {
        iconBeans.clear();
        String trackIconJsonString = AccountUtils.getIconList();
        if(!TextUtils.isEmpty(trackIconJsonString)){
            try{
                List<CutIconSelectBean> dataList = gson.fromJson(trackIconJsonString,
                        new TypeToken<List<CutIconSelectBean>>(){}.getType());
                iconBeans.addAll(dataList);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Worked out only after the list is filled, because drawableId() reads iconBeans and also
        // sets iconId.
        drawableId = drawableId() ;
    }

    /**
     * 加载MapInfoWindow
     */
    private void loadMapInfoWindow(){
        // Inflated once with no parent. getInfoWindow refills its two text views for each marker
        // and returns this same view.
        mapInfoWindow.viewInfoWindows = getLayoutInflater().inflate(R.layout.layout_infowindow, null);
        mapInfoWindow.snippet = mapInfoWindow.viewInfoWindows.findViewById(R.id.marker_snippet);
        mapInfoWindow.type = mapInfoWindow.viewInfoWindows.findViewById(R.id.marker_type);
    }


    /**
     * 更新基站图标开关
     */
    private void updateSwitch() {
        // Only markers already in jzmarkerList change here. Markers added later get isShowBase
        // when renderMap creates them.
        ivShowJizhan.setImageResource(isShowBase ? R.drawable.icon_on_message : R.drawable.icon_off_message);
        if (jzmarkerList != null) {
            for (int i = 0; i < jzmarkerList.size(); i++) {
                jzmarkerList.get(i).setVisible(isShowBase);
            }
        }
    }


    /**
     * Both seek bars act only when the finger lifts, not on each change of progress.
     */
    private void onSeekbarProcess() {
        //设置进度条停止是调用
        seekbarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Turns the speed bar into a timer period. A value of 1 gives 1000 ms; any other
                // value gives 100 + (55 - speed) * 10, so 2 gives 630 ms and 55 gives 100 ms.
                playSpeed = seekbarSpeed.getProgress();
                if (playSpeed < 1) {
                    playSpeed = 1;
                }

                if (playSpeed == 1) {
                    playLongTime = 1000;
                } else {
                    playLongTime = 100 + (55 - playSpeed) * 10;
                }
                // Replay is stopped because a running Timer keeps the period it was scheduled
                // with. The new period takes effect at the next play.
                pausePlayTrack();


            }
        });

        //设置进度条停止是调用
        seekbarProcess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Needs at least two points. With exactly two, playTrack refuses to start and
                // shows a toast, but the camera still jumps to the chosen point.
                if (playData != null && playData.size() > 1) {
                    // Turns a percentage into an index by multiplying first, so integer division
                    // keeps precision. For example, 250 points at 40 % give 100; 100 % would give
                    // 250, so the index is clamped to 249.
                    playIndex = playData.size() * seekbarProcess.getProgress() / 100;
                   if (playIndex >= playData.size()){
                       playIndex = playData.size() - 1;
                   }
                   // playTrack keeps playIndex and restarts the timer, so the next step shows the
                   // point after the chosen one.
                   playTrack();
                    // Jumps straight to the chosen point and keeps the current zoom.
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(playData.get(playIndex).point, mGoogleMap.getCameraPosition().zoom));
                }
            }
        });
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // From here on the map uses this activity as its info-window adapter and as its marker and
        // camera listener.
        mGoogleMap = googleMap;
        mGoogleMap.setInfoWindowAdapter(this);
        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.setOnCameraChangeListener(this);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Kept so that resetData can remove it when a new track is loaded.
        currentMarker = marker;
        String markerName = marker.getTitle();
        if (TextUtils.isEmpty(markerName)) {
            markerName = "";
        }
        // Parking markers are titled index + "Parking" + text, so only the text after "Parking" is
        // shown. Other titles are shown whole.
        if (markerName.contains("Parking")) {
            String[] markerNameArray = markerName.split("Parking");
            mapInfoWindow.type.setText(markerNameArray[1]);
        } else {
            mapInfoWindow.type.setText(markerName);
        }

        String parkingStr = "";
        // In renderMap only parking markers get a tag. Its first comma field is the stop length in
        // milliseconds, which Utils.parkingTime turns into text.
        if (marker.getTag() != null){
            long parkingTime = Long.parseLong(marker.getTag().toString().split(",")[0]);
            parkingStr = Utils.parkingTime(parkingTime);
            if (!TextUtils.isEmpty(parkingStr)) {
                parkingStr = getString(R.string.txt_packing_car) + parkingStr;
            }
        }
        // With no stop text the snippet view is hidden, so start, end and arrow markers show only
        // their title in this window.
        if (!TextUtils.isEmpty(parkingStr)) {
            mapInfoWindow.snippet.setVisibility(View.VISIBLE);
            mapInfoWindow.snippet.setText(parkingStr);
        } else {
            mapInfoWindow.snippet.setVisibility(View.GONE);
        }
        return mapInfoWindow.viewInfoWindows;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // The map does not reach this while getInfoWindow returns a view, and it returns one for
        // every marker.
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            // Fills the shared view before the window opens. Any failure is logged and the click
            // still goes on.
            getInfoWindow(marker);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Returning false lets the map carry on with its default handling, which shows the info
        // window and centres the marker.
        return false;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        try {
            // Keeps the user's zoom so that later replay camera moves use it.
            mZoom = cameraPosition.zoom;
            targetLatLng = cameraPosition.target;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Zoom used to size marker icons and for replay camera moves. Every camera change updates it,
     * and renderMap reads it again after fitting the track.
     */
    private float mZoom = 15F;
    /**
     * Camera target as last reported by the map or set by a replay step. The first camera change
     * replaces the starting value.
     */
    private LatLng targetLatLng = new LatLng(39.909230, 116.397428);


    //请求有轨迹的日期
    private void requestTrackState() {
        // With no network a toast is shown and nothing is sent, so the date list stays as it was.
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.showShort(getString(R.string.network_hints));
            return;
        }

        // fbAllListener closes this dialog for code 48 or for any error.
        showProgressDialog();

        // Cancels an earlier date request before it is replaced.
        if (allRequest != null){
            allRequest.cancelRequest();
        }


        allRequest = new AllRequest();
        // Code 48 sends the answer to processTrackState through fbAllListener.
        allRequest.setAllListener(48,fbAllListener);
        allRequest.requestWithPackage2(AllRequestData.requestTerminalTrackState(mImei));
    }

    private void requestHistoryTrack(String startDate, String endDate) {
        // The map and panel are cleared before the network check, so a day change made offline
        // still empties the map.
        resetData();
        onResetAddressData();

        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.showShort(getString(R.string.network_hints));
            return;
        }

        showProgressDialog();

        if (allTrackRequest != null){
            allTrackRequest.cancelRequest();
        }

        allTrackRequest = new AllRequest();
        // Code 49 sends the answer to processHistoryTrack, which closes the progress dialog itself
        // on every outcome it handles.
        allTrackRequest.setAllListener(49,fbAllListener);
        allTrackRequest.requestWithPackage2(AllRequestData.getTrackQuery(mImei, startDate, endDate));
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler. Those views are null until this
        // call has run.
        ButterKnife.bind(HistoryTrackGoogleActivity.this);
    }

    private FBAllListener fbAllListener = new FBAllListener(){
        @Override
        public void onSuccessedResponse(int requestCode, byte[] bytes) {
            switch (requestCode){
                // Code 48 closes the dialog before parsing, because processTrackState may show an
                // alert or start a track request that opens its own dialog.
                case 48:
                    dismissProgressDialog();
                    processTrackState(bytes);
                    break;
                // Code 49 leaves the dialog open; processHistoryTrack or renderMap closes it when
                // drawing ends or when there is nothing to draw.
                case 49:
                    processHistoryTrack(bytes);
                    break;
                default:

                    break;
            }


        }

        @Override
        public void onErrorResponse(int requestCode, String errorText) {
            // An error for either code closes the dialog and shows the error text from the
            // request.
            dismissProgressDialog();
            ToastUtils.showShort(errorText);
        }
    } ;

    /**
     * Created together with the activity, so its Runnables run on the main thread. Replay steps
     * and Geocoder results both reach the views through it.
     */
    private Handler handler = new Handler();

    @OnClick({R.id.ll_data, R.id.tv_after_day, R.id.tv_before_day, R.id.iv_play, R.id.ll_show_jizhan})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_data:
                // The date, day-step and play actions each run only when Utils.isButtonQuickClick
                // accepts the time of the click.
                if (Utils.isButtonQuickClick(System.currentTimeMillis())){
                    onSelectData();
                }
                break;
            case R.id.tv_after_day:
                if (Utils.isButtonQuickClick(System.currentTimeMillis())){
                    onAfterDayTrack();
                }
                break;
            case R.id.tv_before_day:
                if (Utils.isButtonQuickClick(System.currentTimeMillis())){
                    onBeforeDayTrack();
                }
                break;
            case R.id.iv_play: //播放轨迹
                if (Utils.isButtonQuickClick(System.currentTimeMillis())){
                    onPlayTrack();
                }
                break;

            case R.id.ll_show_jizhan: //显示基站
                // The base-station switch takes effect at once and sends no request.
                isShowBase = !isShowBase;
                updateSwitch();
                break;
        }
    }

    /**
     * 前一日
     */
    private void onBeforeDayTrack() {
        // Starts from the current moment when no day has been chosen yet.
        if (currentSelectDay == null){
            currentSelectDay = java.util.Calendar.getInstance();
        }
        currentSelectDay.add(java.util.Calendar.DATE, -1);
        // The label shows year-month-day with a 1-based month, for example 2024-3-7.
        tvData.setText(currentSelectDay.get(java.util.Calendar.YEAR) + "-" + (currentSelectDay.get(java.util.Calendar.MONTH) + 1) + "-" + currentSelectDay.get(java.util.Calendar.DATE));
        java.util.Calendar zeroSelectCalendar = java.util.Calendar.getInstance();
        // Rebuilds the day at 00:00:00 so currentSelectDay stays on a day start. 23:59:59 of the
        // same day closes the requested range.
        zeroSelectCalendar.set(currentSelectDay.get(java.util.Calendar.YEAR), currentSelectDay.get(java.util.Calendar.MONTH), currentSelectDay.get(java.util.Calendar.DATE), 0, 0, 0);

        currentSelectDay = zeroSelectCalendar;

        java.util.Calendar selectMaxCalendar = java.util.Calendar.getInstance();
        selectMaxCalendar.set(currentSelectDay.get(java.util.Calendar.YEAR), currentSelectDay.get(java.util.Calendar.MONTH), currentSelectDay.get(java.util.Calendar.DATE), 23, 59, 59);

        // Utils.convertTime2String formats both ends of the range for the track request.
        String stDateString = Utils.convertTime2String(zeroSelectCalendar.getTimeInMillis());
        String etDateString = Utils.convertTime2String(selectMaxCalendar.getTimeInMillis());
        requestHistoryTrack(stDateString, etDateString);
    }

    /**
     * 后一日
     */
    private void onAfterDayTrack() {
        if (currentSelectDay == null){
            currentSelectDay = java.util.Calendar.getInstance();
        }
        currentSelectDay.add(java.util.Calendar.DATE, 1);

        java.util.Calendar todayCalendar = java.util.Calendar.getInstance();
        // Blocks future days. After any day change currentSelectDay is a midnight, so stepping on
        // from today gives tomorrow at 00:00, which is later than now. In that case the step is
        // undone and a toast is shown.
        if (currentSelectDay.compareTo(todayCalendar) > 0) {
            currentSelectDay.add(java.util.Calendar.DATE, -1);
            ToastUtils.showShort(getString(R.string.txt_max_date));
            return;
        }
        tvData.setText(currentSelectDay.get(java.util.Calendar.YEAR) + "-" + (currentSelectDay.get(java.util.Calendar.MONTH) + 1) + "-" + currentSelectDay.get(java.util.Calendar.DATE));

        java.util.Calendar zeroSelectCalendar = java.util.Calendar.getInstance();
        zeroSelectCalendar.set(currentSelectDay.get(java.util.Calendar.YEAR), currentSelectDay.get(java.util.Calendar.MONTH), currentSelectDay.get(java.util.Calendar.DATE), 0, 0, 0);

        currentSelectDay = zeroSelectCalendar;

        java.util.Calendar selectMaxCalendar = java.util.Calendar.getInstance();
        selectMaxCalendar.set(currentSelectDay.get(java.util.Calendar.YEAR), currentSelectDay.get(java.util.Calendar.MONTH), currentSelectDay.get(java.util.Calendar.DATE), 23, 59, 59);

        String stDateString = Utils.convertTime2String(zeroSelectCalendar.getTimeInMillis());
        String etDateString = Utils.convertTime2String(selectMaxCalendar.getTimeInMillis());

        requestHistoryTrack(stDateString, etDateString);
    }

    /**
     * //播放轨迹
     */
    private void onPlayTrack() {
        // isPauseNow is true while steps run, so the same button pauses a running replay and
        // starts or resumes a stopped one.
        if (isPauseNow) {
            pausePlayTrack();
        } else {
            playTrack();
        }
    }

    /**
     * Days returned by the picker, kept in the order the picker gave them.
     */
    private ArrayList<Calendar> selectTrackDateList;
    /**
     * Days that have data. They are passed to the picker as marked days and rebuilt from each date
     * answer.
     */
    private ArrayList<Calendar> trackDateList;
    private StringBuilder stringBuilder;
    /**
     * 选择具体查询日期
     */
    private void onSelectData() {
        if (currentSelectDay == null) {
            currentSelectDay = java.util.Calendar.getInstance();
        }
        // currentDay is overwritten with the shown day, so the picker opens on that day.
        if (currentDay == null) {
            currentDay = new Calendar();
            currentDay.setYear(currentSelectDay.get(java.util.Calendar.YEAR));
            currentDay.setMonth(currentSelectDay.get(java.util.Calendar.MONTH) + 1);
            currentDay.setDay(currentSelectDay.get(java.util.Calendar.DATE));
        } else {
            currentDay.setYear(currentSelectDay.get(java.util.Calendar.YEAR));
            currentDay.setMonth(currentSelectDay.get(java.util.Calendar.MONTH) + 1);
            currentDay.setDay(currentSelectDay.get(java.util.Calendar.DATE));
        }
        // A new popup is built on each open and given the days with data and the day to show.
        dateSelectPopupWindow = new DateSelectPopupWindow(HistoryTrackGoogleActivity.this, trackDateList, currentDay);
        dateSelectPopupWindow.setCallbackAction(new DateSelectPopupWindow.CallbackAction() {
            @Override
            public void OnSelectDate(List<Calendar> selectCalendarList) {
                boolean isOut = false;

                // Today in the picker's Calendar type, with a 1-based month, so it can be compared
                // with each chosen day.
                java.util.Calendar todayCalendar = java.util.Calendar.getInstance();
                Calendar today = new Calendar();
                today.setDay(todayCalendar.get(java.util.Calendar.DATE));
                today.setMonth(todayCalendar.get(java.util.Calendar.MONTH) + 1);
                today.setYear(todayCalendar.get(java.util.Calendar.YEAR));
                // A single future day rejects the whole choice and leaves the popup open.
                for (int i = 0; i < selectCalendarList.size(); i++) {
                    if (selectCalendarList.get(i).compareTo(today) > 0) {
                        isOut = true;
                        break;
                    }
                }

                if (isOut) {
                    ToastUtils.showShort(getString(R.string.txt_max_date));
                } else {

                    dateSelectPopupWindow.dismiss();

                    // Copies the choice so the list stays valid after the popup closes.
                    selectTrackDateList.clear();
                    selectTrackDateList.addAll(selectCalendarList);

                    if (selectTrackDateList.size() == 1) {
                        //选中一天的数据
                        java.util.Calendar zeroSelectCalendar = java.util.Calendar.getInstance();
                        // Picker months are 1-based and java.util.Calendar months are 0-based,
                        // hence getMonth() - 1.
                        zeroSelectCalendar.set(selectTrackDateList.get(0).getYear(), selectTrackDateList.get(0).getMonth() - 1, selectTrackDateList.get(0).getDay(), 0, 0, 0);

                        currentSelectDay = zeroSelectCalendar;

                        java.util.Calendar selectMaxCalendar = java.util.Calendar.getInstance();
                        selectMaxCalendar.set(selectTrackDateList.get(0).getYear(), selectTrackDateList.get(0).getMonth() - 1, selectTrackDateList.get(0).getDay(), 23, 59, 59);

                        String stDateString = Utils.convertTime2String(zeroSelectCalendar.getTimeInMillis());
                        String etDateString = Utils.convertTime2String(selectMaxCalendar.getTimeInMillis());

                        tvData.setText(selectTrackDateList.get(0).getYear() + "-" + selectTrackDateList.get(0).getMonth() + "-" + selectTrackDateList.get(0).getDay());
                        requestHistoryTrack(stDateString, etDateString);
                    } else if (selectTrackDateList.size() > 1) {
                        //选中多天的数据
                        java.util.Calendar zeroSelectCalendar = java.util.Calendar.getInstance();
                        // The first chosen day gives the start at 00:00:00 and becomes
                        // currentSelectDay, so day steps continue from it. The last chosen day
                        // gives the end at 23:59:59, so 3 to 5 March covers three whole days.
                        zeroSelectCalendar.set(selectTrackDateList.get(0).getYear(), selectTrackDateList.get(0).getMonth() - 1, selectTrackDateList.get(0).getDay(), 0, 0, 0);

                        currentSelectDay = zeroSelectCalendar;

                        java.util.Calendar selectMaxCalendar = java.util.Calendar.getInstance();
                        selectMaxCalendar.set(selectTrackDateList.get(selectTrackDateList.size() - 1).getYear(), selectTrackDateList.get(selectTrackDateList.size() - 1).getMonth() - 1,
                                selectTrackDateList.get(selectTrackDateList.size() - 1).getDay(),
                                23, 59, 59);

                        String stDateString = Utils.convertTime2String(zeroSelectCalendar.getTimeInMillis());
                        String etDateString = Utils.convertTime2String(selectMaxCalendar.getTimeInMillis());

                        String dataForOne = selectTrackDateList.get(0).getYear() + "-" + selectTrackDateList.get(0).getMonth() + "-" + selectTrackDateList.get(0).getDay();
                        String dataForTwo = selectTrackDateList.get(selectTrackDateList.size() - 1).getYear() + "-" + selectTrackDateList.get(selectTrackDateList.size() - 1).getMonth() + "-" + selectTrackDateList.get(selectTrackDateList.size() - 1).getDay();
                        // Two-line label: the first day, then the last day.
                        tvData.setText(dataForOne + "\n" + dataForTwo);
                        requestHistoryTrack(stDateString, etDateString);
                    }
                    // Puts the progress bar near its start for the new track. resetData has
                    // already set playIndex back to 0.
                    seekbarProcess.setProgress(1);
                }
            }
        });
        // Opens as a dropdown under the function bar.
        dateSelectPopupWindow.showAsDropDown(rlFunction, 0, 0);
    }

    private void processTrackState(byte[] bytes) {
        try {
            ProtoTwo.QueryIsTrackResponse trackResponse = ProtoTwo.QueryIsTrackResponse.parseFrom(bytes) ;
            // Code 0 means success. Any other number is shown as a toast, with text taken from
            // ErrorValue.
            if (trackResponse.getCode().getNumber() == 0) {
                int lastDataYear = 0, lastDataMonth = 0, lastDataDay = 0;
                // An empty list leaves trackDateList and currentDay as they were, and the
                // last-date fields stay 0.
                if (trackResponse.getInfoCount() <= 0) {

                } else {
                    if (trackDateList != null) {
                        trackDateList.clear();
                    }
                    int max_year = 0, max_mouth = 0, max_day = 0;
                    for (int i = 0; i < trackResponse.getInfoCount(); i++) {
                        for (int j = 0; j < trackResponse.getInfoList().get(i).getDayCount(); j++) {
                            // The year arrives as an offset from 2000, so 24 gives 2024. Each day
                            // of each month entry is added to the marked list.
                            int year = 2000 + trackResponse.getInfoList().get(i).getYear();
                            int month = trackResponse.getInfoList().get(i).getMonth();
                            int day = (int) trackResponse.getInfoList().get(i).getDay(j);

                            trackDateList.add(getCalendar(year, month, day));

                            // Keeps the latest date by comparing year, then month within the same
                            // year, then day within the same month. For example, 2024-3-5,
                            // 2024-5-1 and 2024-5-9 end at 2024-5-9.
                            if (year > max_year) {
                                max_year = year;
                                max_mouth = month;
                                max_day = day;
                            } else if (month > max_mouth && year == max_year) {
                                max_mouth = month;
                                max_day = day;
                            } else if (day > max_day && month == max_mouth && year == max_year) {
                                max_day = day;
                            }
                        }
                    }
                    if (max_year != 0 && max_mouth != 0 && max_day != 0) {
                        //防止服务器返回来了0值
                        currentDay = getCalendar(max_year, max_mouth, max_day);
                    }
                    lastDataYear = max_year;
                    lastDataMonth = max_mouth;
                    lastDataDay = max_day;
                }

                // With no latest date known, today is shown, nothing is requested and a no-data
                // toast appears.
                if (currentDay == null) {

                    tvData.setText(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + "-" + (java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1) + "-" + java.util.Calendar.getInstance().get(java.util.Calendar.DATE));
                    currentSelectDay = java.util.Calendar.getInstance();
                    ToastUtils.showShort(getString(R.string.txt_no_trace_data));
                } else {
                    java.util.Calendar currentDate = null;
                    // When the latest date with data is today, today's whole track is requested at
                    // once.
                    if (lastDataYear == java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) && lastDataMonth ==  java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1 && lastDataDay == java.util.Calendar.getInstance().get(java.util.Calendar.DATE)) {
                        //等于就是当天
                        tvData.setText(lastDataYear + "-" + lastDataMonth + "-" + lastDataDay);

                        //第一步选择当天的最早的时间
                        currentDate = java.util.Calendar.getInstance();
                        currentDate.set(currentDay.getYear(), currentDay.getMonth() - 1, currentDay.getDay(), 0, 0, 0);
                        currentSelectDay = currentDate;
                        //第二步选择当天最大的时间
                        java.util.Calendar selectMaxCalendar = java.util.Calendar.getInstance();
                        selectMaxCalendar.set(currentDay.getYear(), currentDay.getMonth() - 1, currentDay.getDay(), 23, 59, 59);

                        String stDateString = Utils.convertTime2String(currentDate.getTimeInMillis());
                        String etDateString = Utils.convertTime2String(selectMaxCalendar.getTimeInMillis());

                        requestHistoryTrack(stDateString, etDateString);

                    } else {
                        // Otherwise today is shown and a dialog asks whether to jump to the latest
                        // date with data.
                        tvData.setText(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + "-" + (java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1) + "-" + java.util.Calendar.getInstance().get(java.util.Calendar.DATE));

                        AlertBean alertBean = new AlertBean();
                        alertBean.setTitle(getString(R.string.tip));
                        alertBean.setAlert(getString(R.string.txt_no_trace_data_ex));
                        alertBean.setType(0);
                        AlertAppDialog alertAppDialog = new AlertAppDialog();
                        alertAppDialog.show(getSupportFragmentManager(), alertBean, new AlertAppDialog.onAlertDialogChange() {
                            @Override
                            public void onConfirm() {
                                try {
                                    // Confirm shows the latest date with data, moves
                                    // currentSelectDay to its start and requests that whole day.
                                    tvData.setText(currentDay.getYear() + "-" + currentDay.getMonth() + "-" + currentDay.getDay());
                                    //第一步选择当天的最早的时间
                                    java.util.Calendar zeroSelectCalendar = java.util.Calendar.getInstance();
                                    zeroSelectCalendar.set(currentDay.getYear(), currentDay.getMonth() - 1, currentDay.getDay(), 0, 0, 0);

                                    currentSelectDay = zeroSelectCalendar;
                                    //第二步选择当天最大的时间
                                    java.util.Calendar selectMaxCalendar = java.util.Calendar.getInstance();
                                    selectMaxCalendar.set(currentDay.getYear(), currentDay.getMonth() - 1, currentDay.getDay(), 23, 59, 59);

                                    String stDateString = Utils.convertTime2String(zeroSelectCalendar.getTimeInMillis());
                                    String etDateString = Utils.convertTime2String(selectMaxCalendar.getTimeInMillis());
                                    requestHistoryTrack(stDateString, etDateString);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }

                            @Override
                            public void onCancel() {
                                try {
                                    // Cancel keeps today's label and sets currentSelectDay to now,
                                    // with no request.
                                    tvData.setText(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + "-" + (java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1) + "-" + java.util.Calendar.getInstance().get(java.util.Calendar.DATE));
                                    currentSelectDay = java.util.Calendar.getInstance();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

            } else {
                ToastUtils.showShort(ErrorValue.getErrorText(trackResponse.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取Calendar
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    private Calendar getCalendar(int year, int month, int day) {
        // Builds a picker day with a 1-based month. Every day made here gets the same scheme
        // colour.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(getResources().getColor(R.color.color_00A7FF));
        return calendar;
    }

    /**
     * 重置数据
     */
    private void resetData() {
        // Removes the markers kept in fields, stops replay, rewinds playIndex, empties playData
        // and shows the stopped icon.
        if (qiMarket != null) {
            qiMarket.remove();
        }
        qiMarket = null;
        if (zongMarket != null) {
            zongMarket.remove();
        }
        zongMarket = null ;
        if (currentMarker != null){
            currentMarker.remove();
        }
        currentMarker = null ;
        if (playCurrrentMarker != null) {
            playCurrrentMarker.remove();
        }
        playCurrrentMarker = null ;
        isPauseNow = false;

        if (onTimerPlay != null) {
            onTimerPlay.cancel();
            onTimerPlay = null ;
        }
        playIndex = 0;
        ivPlay.setImageResource(R.drawable.icon_track_stop);
        playData.clear();
        // Also clears everything else on the map, including the polyline and the station, wifi and
        // arrow markers.
        mGoogleMap.clear();
        // Drops replay steps already posted to handler, so none of them runs against the emptied
        // playData.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 重置地址数据
     */
    private void onResetAddressData() {
        // Empties and hides the time, speed and address panel until the next render shows it
        // again.
        tvTime.setText("");
        tvSpeed.setText("");
        tvAddress.setText("");
        rlAddress.setVisibility(View.GONE);
    }

    /**
     * 处理服务器返回的轨迹数据
     * @param bytes
     */
    private void processHistoryTrack(byte[] bytes) {
        try{
            ProtoTwo.TrackQueryResponse trackQueryResponse = ProtoTwo.TrackQueryResponse.parseFrom(bytes) ;
            if (trackQueryResponse.getCode().getNumber() == 0) {
                // Cleared before the empty check, so an empty day keeps no station list from the
                // day before.
                jzRouteList = null;

                // An empty day closes the dialog and shows a toast. The map stays as
                // requestHistoryTrack cleared it.
                if (trackQueryResponse.getDataList().size() == 0) {
                    dismissProgressDialog();
                    ToastUtils.showShort(getString(R.string.txt_no_trace_data));
                    return;
                }

                ivPlay.setEnabled(true);
                TrackEntryGoogle entry = new TrackEntryGoogle();
                // TrackEntryGoogle fills the route, station, wifi, arrow and all-point lists and
                // the bounds from the raw points and the response's getDstDis value.
                entry.parseNetData(trackQueryResponse.getDataList(), trackQueryResponse.getDstDis());
                renderMap(entry);
            } else {
                dismissProgressDialog();
                ToastUtils.showShort(ErrorValue.getErrorText(trackQueryResponse.getCode().getNumber()));
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 通过轨迹实体做地图显示数据的处理
     *
     * @param trackEntry
     */
    private void renderMap(TrackEntryGoogle trackEntry) {
        ivPlay.setEnabled(true);
        jzRouteList = trackEntry.getJzRoutePointList();
        List<RoutePointGoogle> wifiRoutePointList = trackEntry.getWifiRoutePointList();
        List<RoutePointGoogle> routePoints = trackEntry.getRoutePointList();
        List<RoutePointGoogle> arrowRoutePoints = trackEntry.getArrowPointList();
        List<RoutePointGoogle> parkPointList = trackEntry.getAllPointList();
        LatLngBounds bounds = trackEntry.getBounds();
        // Both marker lists start empty for this track. The markers themselves were removed by
        // mGoogleMap.clear() in resetData.
        markerList.clear();
        jzmarkerList.clear();
        // The view is fitted to the whole track, if it has a point, with 200 px padding. The zoom
        // read below, which sizes the icons, comes from the camera as it is at that moment.
        if (bounds != null) {
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
        }

        List<LatLng> latlngList = new ArrayList<>();
        Marker marker = null;
        String snippet = "";
        mZoom = mGoogleMap.getCameraPosition().zoom ;
        // With no route points, only station, wifi and arrow markers are drawn, and the panel is
        // still shown at the end.
        if (routePoints.size() > 0) {
            List<LatLng> mWeavePointList = new ArrayList<>();
            playData.clear();
            //上一个静止点，初始为起点
            RoutePointGoogle lastRoutePoint = routePoints.get(0);
            // Index in playData of the last parking point kept. The distance to the next parking
            // point is summed from here.
            int lastPosition = 0;
            // Only the middle points are filtered; the first and last route points are always
            // kept.
            if (routePoints.size() > 2) {
                playData.add(routePoints.get(0));



                for (int a = 1; a < routePoints.size() - 1; a++) {
                    int type = routePoints.get(a).getType();
                    if (type == 4 ||
                            type == 3 || type == 5) { //静止


                        String lastTime = lastRoutePoint.getTime();

                        // position indexes the all-point list. The stop length is the time between
                        // its neighbours there, so the point needs a neighbour on each side.
                        int position = routePoints.get(a).getPosition();
                        String time = parkPointList.get(position - 1).getTime();
                        String time1 = parkPointList.get(position + 1).getTime();
                        long timeLength = Utils.TransformationParking(time1, time);
                        // Stops of ten minutes (600000 ms) or more become parking points. For
                        // example, neighbours at 10:00:00 and 10:12:30 give 750000 ms.
                        if (timeLength >= 1000 * 60 * 10) {
                            playData.add(routePoints.get(a));

                            // Seconds since the previous parking point, or since the start for the
                            // first parking point.
                            long secTime = Utils.TransformationParking(routePoints.get(a).getTime(), lastTime) / 1000;
                            double disTanc = 0;
                            // Adds up the segment lengths in metres along playData from the
                            // previous parking point to this one.
                            for (int i = lastPosition + 1; i < playData.size(); i++) {
                                disTanc = disTanc + GoogleMapUtils.toRadiusMeters(playData.get(i).getPoint(), playData.get(i - 1).getPoint());
                            }
                            //停车点标记
                            snippet = getString(R.string.txt_static_time_rest) + routePoints.get(a).getTime();
                            // Type 4 uses the GPS icon, type 3 the default icon and type 5 the
                            // wifi icon, each sized for mZoom.
                            if (type == 4) {
                                marker = mGoogleMap.addMarker(new MarkerOptions().zIndex(1).position(routePoints.get(a).point).title(a + "Parking" + snippet).snippet(getParkingStringByType(routePoints.get(a))).icon(bitmapHelper.getBitmapGpsZoomLevel(mZoom)));
                            } else if (type == 3) {
                                marker = mGoogleMap.addMarker(new MarkerOptions().zIndex(1).position(routePoints.get(a).point).title(a + "Parking" + snippet).snippet(getParkingStringByType(routePoints.get(a))).icon(bitmapHelper.getBitmapZoomLevel(mZoom)));
                            } else {
                                marker = mGoogleMap.addMarker(new MarkerOptions().zIndex(1).position(routePoints.get(a).point).title(a + "Parking" + snippet).snippet(getParkingStringByType(routePoints.get(a))).icon(bitmapHelper.getBitmapWifiZoomLevel(mZoom)));
                            }
                            // Tag read by getInfoWindow: stop length in ms, the two neighbour
                            // times, distance in km and average speed in km/h. For example, 5400 m
                            // in 900 s gives 5.40 km and 21.60 km/h.
                            String stopDetail = timeLength + "," + time + "," + time1 + "," + String.format(Locale.CHINA,"%.2f km", disTanc / 1000) +
                                    "," + String.format(Locale.CHINA,"%.2f km/h", disTanc / secTime * 3600 / 1000);
                            marker.setTag(stopDetail);
                            markerList.add(marker);
                            lastRoutePoint = routePoints.get(a);
                            // The next distance sum starts after this point.
                            lastPosition = playData.size() - 1;
                        } else {
                            // Short stops of type 4 stay in the replay; short stops of type 3 and
                            // 5 are dropped.
                            if (type == 4) {
                                playData.add(routePoints.get(a));
                            }

                        }
                    } else { //运行点
                        playData.add(routePoints.get(a));

                    }

                }
                playData.add(routePoints.get(routePoints.size() - 1));
            } else {
                // With two or fewer points, all of them are kept as they are.
                playData.addAll(routePoints);
            }
            if (playData.size() != 0) {
                //起点信息
                String startDes = getString(R.string.txt_start_time) + "：" + playData.get(0).getTime();
                String startData = getSnippetStringByType(playData.get(0));
                // Start marker on the first replay point. The info panel is also set to this
                // point.
                qiMarket = mGoogleMap.addMarker(new MarkerOptions().zIndex(1).position(playData.get(0).point).title(startDes).snippet(startData).icon(bitmapHelper.getBitmapZoomStartLevel(mZoom)));
                markerList.add(qiMarket);

                //将轨迹点定位在起点
                onSetTrackInfoData(playData.get(0));
            }

            //终点位置
            if (playData.size() > 1) {
                int last = playData.size() - 1;
                String endDes = getString(R.string.txt_start_time) + "：" + playData.get(last).getTime();
                String endData = getSnippetStringByType(playData.get(last));
                zongMarket = mGoogleMap.addMarker(new MarkerOptions().zIndex(1).position(playData.get(last).point).title(endDes).snippet(endData).icon(bitmapHelper.getBitmapZoomEndLevel(mZoom)));
                markerList.add(zongMarket);
            }




            // One green line is drawn through playData in order. A single point draws no line.
            int color = Color.rgb(50, 205, 50);
            if (playData != null && playData.size() > 2) {
                for (int a = 0; a < playData.size(); a++) {
                    RoutePointGoogle routePoint = playData.get(a);
                    latlngList.add(routePoint.point);

                }

                PolylineOptions options = new PolylineOptions().addAll(latlngList).width(12).color(color);
                mGoogleMap.addPolyline(options);
            } else if (playData.size() == 2) {
                //当点数量为2时，直接连线
                for (int i = 0; i < playData.size(); i++) {
                    latlngList.add(playData.get(i).getPoint());
                }
                PolylineOptions options = new PolylineOptions().addAll(latlngList).width(12).color(color);
                mGoogleMap.addPolyline(options);
            }
        }

        //基站点 添加显示标记
        if (jzRouteList != null && jzRouteList.size() > 0) {
            // Station markers are kept in jzmarkerList and follow the switch from the moment they
            // are created.
            for (int i = 0; i < jzRouteList.size(); i++) {
                RoutePointGoogle routePoint = jzRouteList.get(i);
                String jzTitle = getString(R.string.txt_start_time) + "：" + routePoint.getTime();
                String jzlocation = getBaseStationStringByType(routePoint);
                jzMarker = mGoogleMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(routePoint.point).title(jzTitle).snippet(jzlocation).icon(bitmapHelper.get_Bitmap_By_Type_And_ZoomLevel(routePoint.getType(), mZoom, false, false)));
                jzMarker.setVisible(isShowBase);
                jzmarkerList.add(jzMarker);
            }
        }

        //wifi点 添加显示标记
        if (wifiRoutePointList != null && wifiRoutePointList.size() > 0) {
            // Wifi markers are always shown and kept in no list, so the switch does not hide them.
            for (int i = 0; i < wifiRoutePointList.size(); i++) {
                RoutePointGoogle routePoint = wifiRoutePointList.get(i);
                String jzTitle = getString(R.string.txt_start_time) + "：" + routePoint.getTime();
                String jzlocation = getBaseStationStringByType(routePoint);
                jzMarker = mGoogleMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(routePoint.point).title(jzTitle).snippet(jzlocation).icon(bitmapHelper.get_Bitmap_By_Type_And_ZoomLevel(routePoint.getType(), mZoom, false, false)));
                jzMarker.setVisible(true);
            }
        }


        if (arrowRoutePoints != null && arrowRoutePoints.size() > 1) {
            // Starts at 1 because each arrow points from the previous arrow point. Stationary
            // types get no arrow.
            for (int i = 1; i < arrowRoutePoints.size(); i++) {
                RoutePointGoogle routePoint = arrowRoutePoints.get(i);
                int type = routePoint.type;
                if (type != 4 && type != 3 &&
                        type != 5) {
                    LatLng lastLatLng = arrowRoutePoints.get(i - 1).point;
                    LatLng nextLatLng = routePoint.point;
                    String title = getString(R.string.txt_start_time) + "：" + routePoint.getTime();
                    String location = getSnippetStringByType(routePoint);
                    marker = mGoogleMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(nextLatLng).title(title).snippet(location).icon(bitmapHelper.get_Bitmap_By_Type_And_ZoomLevel(type, mZoom, false, false)));
                    // The arrow's rotation is the bearing from the previous arrow point plus the
                    // camera's bearing.
                    marker.setRotation(GoogleMapUtils.getGoogleRotate(lastLatLng, nextLatLng) + mGoogleMap.getCameraPosition().bearing);
                    markerList.add(marker);
                }
            }
        }

        // Drawing is done, so the dialog closes and the info panel is shown.
        dismissProgressDialog();
        rlAddress.setVisibility(View.VISIBLE);
    }

    /**
     * 改变开始 结束的地址文字
     */
    private void onSetTrackInfoData(RoutePointGoogle routePoint) {
        tvTime.setText(routePoint.getTime());
        // Speed is shown with two decimals, so "35.678" shows 35.68km/h. An empty speed shows
        // 0.00km/h.
        if (!TextUtils.isEmpty(routePoint.getSpeed().trim())) {
            tvSpeed.setText(String.format("%.2f", Double.parseDouble(routePoint.getSpeed().trim())) + "km/h");
        } else {
            tvSpeed.setText("0.00km/h");
        }
        String locationStr = routePoint.location;
        // Only the text before the first "@" is used.
        if (locationStr.contains("@")) {
            String[] tempStr = locationStr.split("@");
            locationStr = tempStr[0];

        }
        //如果是数字的话 证明没地址，
        String numberStr = locationStr.replace(".", "").replace(",", "").replace("-", "").replace(" ", "");
        if (!Pattern.compile("[0-9]*").matcher(numberStr).matches() || locationStr.split(",").length < 2) {
            // 显示正常地址
            isGetSuccess = true;
            tvAddress.setText(locationStr);
        } else {
            // 判断是否在国内范围内 是则用高德搜索地址 否则用google搜索地址
            String[] pointArray = locationStr.split(",");
            // In the text the longitude comes first and the latitude second. The point is tested
            // against MyApplication's Baidu polygon.
            com.baidu.mapapi.model.LatLng latLng = new com.baidu.mapapi.model.LatLng(Double.parseDouble(pointArray[1]), Double.parseDouble(pointArray[0]));

            boolean isPointIn = SpatialRelationUtil.isPolygonContainsPoint(MyApplication.getInstance().getBaiduListPoint(), latLng);
            selectLatForPoint = pointArray[1];
            selectLonForPoint = pointArray[0];
            // 经纬度转地址
            if (isPointIn) {
                LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(pointArray[1]), Double.parseDouble(pointArray[0]));
                // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
            } else {
                // Outside the polygon, Android's Geocoder runs here on the calling thread. Up to
                // three address lines are joined with commas.
                isGetSuccess = true;
                // 替换用GOOGLE地址搜索
                String address = "";
                try {
                    Geocoder geoCoder = new Geocoder(HistoryTrackGoogleActivity.this, Locale.ENGLISH);
                    List<Address> addressList = geoCoder.getFromLocation(routePoint.getPoint().latitude, routePoint.getPoint().longitude, 1);
                    if (addressList != null && addressList.size() > 0) {
                        Address googleAddress = addressList.get(0);
                        if (googleAddress.getMaxAddressLineIndex() >= 0) {

                            address = address + googleAddress.getAddressLine(0);
                        }
                        if (googleAddress.getMaxAddressLineIndex() >= 1) {
                            if (!"".equals(address)) {
                                address = address + ",";
                            }

                            address = address + googleAddress.getAddressLine(1);
                        }
                        if (googleAddress.getMaxAddressLineIndex() >= 2) {
                            if (!"".equals(address)) {
                                address = address + ",";
                            }

                            address = address + googleAddress.getAddressLine(2);
                        }
                    }
                } catch (Exception exception) {
                    // If the lookup fails, the raw location text is shown, including anything
                    // after "@".
                    address = routePoint.getLocation();
                    exception.printStackTrace();
                }
                tvAddress.setText(address);
            }
        }
    }
    /**
     * true always gives green. false alternates between green and red on successive calls through
     * isColor, starting with green.
     */
    public int resultColor(boolean bisSpeed) {
        int color = Color.rgb(50, 205, 50);// 绿色
        if (bisSpeed) {
            return color;
        } else {
            if (isColor) {
                isColor = false;
                color = Color.rgb(50, 205, 50);
            } else {
                isColor = true;
                color = Color.rgb(255, 0, 0);
            }
            return color;
        }

    }


    /**
     * 根据类型返回相应的字符串
     * 如果是设备播单
     *
     * @param location
     * @return
     */
    private String getParkingStringByType(RoutePointGoogle location) {
        // Three lines: mImei as the plate, then the point's time, then its address text.
        String snippet = "";
        plate = mImei;
        snippet = getString(R.string.txt_plate_name) + (TextUtils.isEmpty(plate) ? getString(R.string.txt_no_set) : plate);
        snippet = snippet + "\n" + getString(R.string.txt_time_location) + location.getTime();
        snippet = snippet + "\n" + getString(R.string.txt_address) + location.getLocation();

        return snippet;
    }
    /**
     * Two lines: time and address, with no plate and no speed.
     */
    private String getBaseStationStringByType(RoutePointGoogle location) {
        String snippet = "";

        snippet = getString(R.string.txt_time_location) + location.getTime();
        snippet = snippet + "\n" + getString(R.string.txt_address) + location.getLocation();


        return snippet;
    }
    /**
     * Four lines, with speed shown to three decimals. If the speed does not parse, the error is
     * logged and the text built so far is returned, without speed or address.
     */
    private String getSnippetStringByType(RoutePointGoogle location) {
        String snippet = "";
        try {
            plate = mImei;
            snippet = getString(R.string.txt_plate_name) + (TextUtils.isEmpty(plate) ? getString(R.string.txt_no_set) : plate);
            snippet = snippet + "\n" + getString(R.string.txt_time_location) + location.getTime();
            if (!TextUtils.isEmpty(location.getSpeed())) {
                snippet = snippet + "\n" + getString(R.string.track_speed) + String.format("%.3f", Double.parseDouble(location.getSpeed())) + "km/h";
            } else {
                snippet = snippet + "\n" + getString(R.string.track_speed) + "0.00 km/h";
            }
            snippet = snippet + "\n" + getString(R.string.txt_address) + location.getLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return snippet;
    }
    /**
     * Does nothing when no timer runs. Afterwards onTimerPlay is null.
     */
    private void closeTimer() {
        if (onTimerPlay != null) {
            onTimerPlay.cancel();
            onTimerPlay = null;
        }
    }

    /**
     * The playback timer and its pending ticks stop with the screen, so none reaches its views.
     */
    @Override
    protected void onDestroy() {
        closeTimer();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 暂停播放轨迹
     */
    private void pausePlayTrack() {
        // Stops the steps but keeps playIndex and the marker, so play resumes from the same point.
        closeTimer();
        isPauseNow = false;
        ivPlay.setImageResource(R.drawable.icon_track_stop);

    }

    /**
     * 计算前一个点到当前点的方向角度
     */
    private float findAngWithPre(RoutePointGoogle prePoint, RoutePointGoogle nextPoint) {
        double angle = Math.atan2(Math.abs(prePoint.getPoint().longitude - nextPoint.getPoint().longitude),
                Math.abs(prePoint.getPoint().latitude - nextPoint.getPoint().latitude)) * 180 / 3.14;
        if (nextPoint.getPoint().longitude >= prePoint.getPoint().longitude) {
            if (!(nextPoint.getPoint().latitude <= prePoint.getPoint().latitude)) {
                angle = 180 - angle;
            }
        } else if (nextPoint.getPoint().latitude <= prePoint.getPoint().latitude) {
            angle = 360 - angle;
        } else {
            angle = angle + 180;
        }
        return (float) angle;
    }

    /**
     * 开始播放轨迹
     */
    private void playTrack() {
        try {
            // Any earlier timer is closed first, so only one timer runs.
            closeTimer();
            // Replay needs at least three points; otherwise a toast is shown and nothing starts.
            if (playData == null || playData.size() < 3) {
                ToastUtils.showShort(getString(R.string.txt_not_play));
                return;
            }

            // The moving marker is made once per track at playIndex, with z-index 100 so it sits
            // above the other markers. resetData removes it.
            if (playCurrrentMarker == null) {
                playCurrrentMarker = mGoogleMap.addMarker(new MarkerOptions().zIndex(100)
                        .position(playData.get(playIndex).point)
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(drawableId)));
            }


            // The play icon appears at once. isPauseNow becomes true only when the first step
            // runs.
            ivPlay.setImageResource(R.drawable.icon_track_play);

            onTrackPlayNow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two ends of the last replay step, used to turn the marker.
     */
    private LatLng lastPoint, currentPoint;

    private float mPlayRotate;

    /**
     * 正在播放轨迹
     */
    private void onTrackPlayNow() {
        try {
            // The Timer fires at once and then every playLongTime ms on its own thread. Each
            // firing posts the step to handler with a 200 ms delay, so the step runs on the main
            // thread.
            onTimerPlay = new Timer();
            onTimerPlay.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Increased before use, so each step moves to the point after the
                            // current playIndex.
                            playIndex++;

                            // Progress in percent; for example, point 10 of 50 gives 20.
                            seekbarProcess.setProgress(playIndex*100/playData.size());
                            if (playIndex <= playData.size() - 1) {
                                isPauseNow = true;
                                playCurrrentMarker.setPosition(playData.get(playIndex).point);


                                // Only icon ids 0 to 3 turn with the direction of travel. Other
                                // icons keep their rotation.
                                if (iconId.equals("0") || iconId.equals("1") || iconId.equals("2") ||
                                        iconId.equals("3")) {
                                    // playIndex is at least 1 here, so the previous point exists.
                                    lastPoint = playData.get(playIndex-1).point;
                                    currentPoint = playData.get(playIndex).point;

                                    mPlayRotate = GoogleMapUtils.getGoogleRotate(lastPoint, currentPoint);
                                   //使点转向
                                    playCurrrentMarker.setRotation(mPlayRotate + mGoogleMap.getCameraPosition().bearing);
                                }


                                tvTime.setText(playData.get(playIndex).getTime());
                                if (!TextUtils.isEmpty(playData.get(playIndex).getSpeed().trim())) {
                                    tvSpeed.setText(String.format("%.2f", Double.parseDouble(playData.get(playIndex).getSpeed().trim())) + "km/h");
                                } else {
                                    tvSpeed.setText("0.00km/h");
                                }

                                // isGetSuccess limits address lookups to one at a time. An AMap or
                                // Geocoder lookup clears it until its answer sets it back, and
                                // ticks during that time leave the address unchanged.
                                if (isGetSuccess){
                                    isGetSuccess = false ;
                                    String locationStr = playData.get(playIndex).location;
                                    if(locationStr.contains("@")){
                                        String[] tempStr = locationStr.split("@");
                                        locationStr = tempStr[0];

                                    }
                                    //如果是数字的话 证明没地址，
                                    String numberStr = locationStr.replace(".","").replace(",","").replace("-","").replace(" ","");
                                    if (!Pattern.compile("[0-9]*").matcher(numberStr).matches() || locationStr.split(",").length < 2) {
                                        isGetSuccess = true ;
                                        // 显示正常地址
                                        tvAddress.setText(locationStr);
                                    }else {

                                        // 判断是否在国内范围内 是则用高德搜索地址 否则用google搜索地址
                                        String[] pointArray = locationStr.split(",");
                                        com.baidu.mapapi.model.LatLng latLng = new com.baidu.mapapi.model.LatLng(Double.parseDouble(pointArray[1]),Double.parseDouble(pointArray[0]));

                                        boolean isPointIn = SpatialRelationUtil.isPolygonContainsPoint(MyApplication.getInstance().getBaiduListPoint(), latLng);
                                        selectLatForPoint = pointArray[1] ;
                                        selectLonForPoint = pointArray[0];
                                        // 经纬度转地址
                                        if (isPointIn){
                                            LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(pointArray[1]),Double.parseDouble(pointArray[0]));
                                            // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                                            query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
                                            geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求

                                        }else {
                                            // 替换用GOOGLE地址搜索: the Geocoder blocks, so it runs off the UI
                                            // thread and, like the AMap lookup, re-arms the flag when done.
                                            final RoutePointGoogle playPoint = playData.get(playIndex);
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String address = "";
                                                    try {
                                                        Geocoder geoCoder = new Geocoder(HistoryTrackGoogleActivity.this, Locale.ENGLISH);
                                                        List<Address> addressList = geoCoder.getFromLocation(playPoint.getPoint().latitude, playPoint.getPoint().longitude, 1);
                                                        if (addressList!=null && addressList.size()>0){
                                                            Address googleAddress = addressList.get(0);
                                                            if (googleAddress.getMaxAddressLineIndex()>=0){

                                                                address = address + googleAddress.getAddressLine(0);
                                                            }
                                                            if (googleAddress.getMaxAddressLineIndex()>=1){
                                                                if (!"".equals(address)) {
                                                                    address = address + ",";
                                                                }

                                                                address = address +googleAddress.getAddressLine(1);
                                                            }
                                                            if (googleAddress.getMaxAddressLineIndex()>=2){
                                                                if (!"".equals(address)) {
                                                                    address = address + ",";
                                                                }

                                                                address = address +googleAddress.getAddressLine(2);
                                                            }
                                                        }
                                                    }catch (Exception exception){
                                                        address = playPoint.getLocation();
                                                        exception.printStackTrace();
                                                    }
                                                    final String foundAddress = address;
                                                    handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            isGetSuccess = true ;
                                                            tvAddress.setText(foundAddress);
                                                        }
                                                    });
                                                }
                                            }).start();
                                        }
                                    }
                                }

                                //设置中心点在车辆点
                                targetLatLng = playData.get(playIndex).point;
                                // The camera follows the marker at the current zoom.
                                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, mZoom));

                            } else {
                                // Past the last point, replay stops, the stopped icon is shown and
                                // playIndex goes back to 0 for the next play.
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
     * Car icon resource for the replay marker, set by addIconData.
     */
    private int drawableId = R.drawable.icon_car_online;
    private BitmapHelperGoogle bitmapHelper;
    /**
     * This device's icon id from iconBeans. The replay step turns the marker only when it is 0 to
     * 3.
     */
    private String iconId = "0";

    /**
     * Finds this device's entry by mImei and maps ids 0 to 10 to car icons. An unknown id, no
     * matching entry or an empty list gives the default car. iconId is reset to "0" when the list
     * has entries but none matches.
     */
    private int drawableId() {
        int position = R.drawable.icon_car_online;
        //根据当前设备的iconId分配图标
        if (iconBeans.size() != 0) {
            iconId = "0";
            boolean isFound = false;
            for (CutIconSelectBean bean : iconBeans) {
                if (bean.getImei().equals(mImei)) {
                    isFound = true;
                    iconId = bean.getIconId();
                    break;
                }
            }
            if (isFound) {
                switch (iconId) {
                    case "0":
                        position = R.drawable.icon_car_online;
                        break;
                    case "1":
                        position = R.drawable.icon_car_online_1;
                        break;
                    case "2":
                        position = R.drawable.icon_car_online_2;
                        break;
                    case "3":
                        position = R.drawable.icon_car_online_3;
                        break;
                    case "4":
                        position = R.drawable.icon_car_online_4;
                        break;
                    case "5":
                        position = R.drawable.icon_car_online_5;
                        break;
                    case "6":
                        position = R.drawable.icon_car_online_6;
                        break;
                    case "7":
                        position = R.drawable.icon_car_online_7;
                        break;
                    case "8":
                        position = R.drawable.icon_car_online_8;
                        break;
                    case "9":
                        position = R.drawable.icon_car_online_9;
                        break;
                    case "10":
                        position = R.drawable.icon_car_online_10;
                        break;
                    default:
                        position = R.drawable.icon_car_online;
                        break;
                }
            }
        }
        return position;
    }

    /**
     * 根据经纬度反查地址处理
     */
    private GeocodeSearch.OnGeocodeSearchListener aMaplistener = new GeocodeSearch.OnGeocodeSearchListener() {

        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            String address = "";
            if (result != null && result.getRegeocodeAddress() != null && !TextUtils.isEmpty(result.getRegeocodeAddress().getFormatAddress())) {
                address = result.getRegeocodeAddress().getFormatAddress().replace("(","").replace(")","").replace("null", "");
                if (result.getRegeocodeAddress().getRoads() != null && result.getRegeocodeAddress().getRoads().size() > 0) {
                    RegeocodeRoad regeocodeStreet = result.getRegeocodeAddress().getRoads().get(0);
                    // The distance is cut to whole metres.
                    int distance = (int) regeocodeStreet.getDistance();
                    address = address + "，" + regeocodeStreet.getName() + regeocodeStreet.getDirection() + (distance) + getString(R.string.txt_meter);
                } else if (result.getRegeocodeAddress().getPois().size() > 0) {
                    PoiItem poiItem = result.getRegeocodeAddress().getPois().get(0);
                    if (!TextUtils.isEmpty(poiItem.getSnippet())) {
                        address = address + "，" + poiItem.getSnippet();
                    } else {
                        address = address + poiItem.getDirection() + poiItem.getDistance() + getString(R.string.txt_meter);
                    }
                }

                tvAddress.setText(address);
            } else {
                // With no address, the coordinate is shown as "lon,lat".
                tvAddress.setText(selectLonForPoint + "," + selectLatForPoint);
            }
            isShowPop = false;
            // Allows the next address lookup for the replay step.
            isGetSuccess = true ;
        }

        @Override
        public void onGeocodeSearched(GeocodeResult result, int rCode) {
            // Forward-geocode results also allow the next lookup and show the coordinate text.
            isGetSuccess = true ;
            tvAddress.setText(selectLonForPoint + "," + selectLatForPoint);
        }
    };
    /**
     * Holds the reused info-window view and its type and snippet text views, filled by
     * loadMapInfoWindow.
     */
    class MapInfoWindow{
        public View viewInfoWindows = null ;
        public TextView snippet = null ;
        public TextView type = null ;
    }
    @Override
    protected int setLayoutResID() {
        // Layout given to the base activity; it holds the google_map fragment and the bound views.
        return R.layout.activity_track_google;
    }

}
