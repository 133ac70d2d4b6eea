/*
 * Lists the devices cached in the application object, lets the user filter them by state or search
 * them, and returns the chosen device's IMEI to the calling screen. initData builds the adapters
 * over the shared lists and calls setDeviceData, which splits the cached devices into online,
 * static and offline buckets and copies the selected bucket into listBeans, the adapter's backing
 * list. Adding a device runs a chain: dialog, optional QR scan, presenter add-group or add-device,
 * getDownAccount, getDeviceList (request type 16), then getDeviceListSuccess, which refreshes the
 * application cache and calls setDeviceData again. Because the adapters hold the list instances
 * created in initData, every refresh clears and refills those lists rather than replacing them.
 */
package com.pellerex.sulian.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jamlu.framework.base.BaseRxActivity;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.adapter.DeviceListAdapter;
import com.pellerex.sulian.mvp.adapter.DeviceSearchAdapter;
import com.pellerex.sulian.mvp.factory.presenterfactory.DeviceListPresenterFactory;
import com.pellerex.sulian.mvp.model.bean.AddDeviceBean;
import com.pellerex.sulian.mvp.model.bean.AlertBean;
import com.pellerex.sulian.mvp.model.bean.DeviceBean;
import com.pellerex.sulian.mvp.model.bean.DeviceLocationInfoBean;
import com.pellerex.sulian.mvp.presenter.DeviceListPresenter;
import com.pellerex.sulian.mvp.view.IDeviceListView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.DateUtils;
import com.pellerex.sulian.utils.DeviceUtils;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.weiget.AddDeviceDialog;
import com.pellerex.sulian.weiget.AlertToRechargePlatformDialog;

import java.util.ArrayList;
import java.util.List;

public class DeviceListActivity extends BaseRxActivity<DeviceListPresenter> implements IDeviceListView {

    /**
     * Request code for the QR scan screen; onActivityResult only acts on results carrying this
     * code.
     */
    private static final int INTENT_SCAN_QR = 10;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_add_device)
    ImageView ivAddDevice;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_on_line)
    TextView tvOnLine;
    @BindView(R.id.tv_static)
    TextView tvStatic;
    @BindView(R.id.tv_off_line)
    TextView tvOffLine;
    @BindView(R.id.edt_number)
    EditText edtNumber;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    @BindView(R.id.listView_search)
    ListView listViewSearch;

    /**
     * Map provider key read from the stored "login_type" preference; "0", "1" and "2" pick the
     * plain, Amap and Google variants of the navigation and history-track screens.
     */
    private String strLoginType = "0";

    private AlertToRechargePlatformDialog alertToRechargePlatformDialog;

    /**
     * Time of the last accepted add-device tap, used for the 1500 ms guard in onViewClicked.
     */
    private long system_time;

    /**
     * Both family ids get the same value in initData and are not reassigned in this class, so
     * getDownAccountSuccess compares them to choose its group-id branch.
     */
    private long mLoginFamilyId;
    private long mGetDataFamilyId;
    /**
     * 设备总列表
     */
    private List<ProtoOne.DeviceInfo> listBeans;
    /**
     * Holds every device in a fixed order: online first, then static, then offline, as
     * setDeviceData appends the buckets.
     */
    private List<ProtoOne.DeviceInfo> mAllCarList;
    private List<ProtoOne.DeviceInfo> mOnLineCarList;
    private List<ProtoOne.DeviceInfo> mSleepCarList;
    private List<ProtoOne.DeviceInfo> mOffLineCarList;

    /**
     * Copy of the application's device list; it feeds both the state buckets and the search data,
     * so devices with an unhandled state still show up in search.
     */
    private List<ProtoOne.DeviceInfo> groupCarList;
    /**
     * Groups offered by the add-device dialog; initData replaces it with the application's group
     * list, which may be null, so addDevice checks it first.
     */
    private List<ProtoOne.GroupDeviceInfo> groupCarListBean;
    /**
     * Flattened devices from the latest list response, handed to the application object in
     * getDeviceListSuccess.
     */
    private List<ProtoOne.DeviceInfo> deviceInfoList;

    /**
     * 搜索的全部数据
     */
    private List<DeviceBean> searchAllBeans;
    /**
     * 搜索的匹配数据
     */
    private List<DeviceBean> searchBeans;


    /**
     * 0：全部 1：在线 2：静止 3：离线
     */
    private int menuType = 0;
    /**
     * Both adapters keep references to listBeans and searchBeans, so notifyDataSetChanged after an
     * in-place change is enough to redraw them.
     */
    private DeviceListAdapter mAdapter;
    private DeviceSearchAdapter searchAdapter;

    // 添加设备弹窗中填写的数据
    private AddDeviceBean mBean;

    // 用来判断是否添加过主账号设备或者子账号设备
    private boolean isAddDevice = false;

    /**
     * Group ids sent with the device-list request; rebuilt on each getDownAccountSuccess.
     */
    private List<Long> groupIds;

    /**
     * The current device-list request, kept so a new call can cancel the previous one and only the
     * newest response reaches fbAllListener.
     */
    private AllRequest allB3Request = null;

    /**
     * Passed as the flag argument of submitAddGroup; not reassigned in this class, so it is always
     * 0 here.
     */
    private int mFlag = 0;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The layout has its own header with back, search and add buttons, so the base class bars
        // are hidden.
        getViewBar().setVisibility(View.GONE);
        getToolbar().setVisibility(View.GONE);
    }

    @Override
    protected DeviceListPresenter createPresenter() {
        return new DeviceListPresenterFactory(this, this).create();
    }

    @Override
    protected void initData() {
        // Every list is created before any adapter or listener captures it; later code must keep
        // clearing and refilling these instances, or the adapters would keep drawing stale lists.
        listBeans = new ArrayList<>();
        mAllCarList = new ArrayList<>();
        mOnLineCarList = new ArrayList<>();
        mSleepCarList = new ArrayList<>();
        mOffLineCarList = new ArrayList<>();
        groupCarList = new ArrayList<>();
        groupCarListBean = new ArrayList<>();
        deviceInfoList = new ArrayList<>();
        searchAllBeans = new ArrayList<>();
        searchBeans = new ArrayList<>();
        groupIds = new ArrayList<>();
        mImeis = new ArrayList<>();

        // Defaults to "0" when no provider has been stored, which selects the plain navigation and
        // track screens.
        strLoginType = MyApplication.getSpUtils().getString("login_type", "0");

        MyApplication.getSpUtils().put("activity_status", false);
        llSearch.setVisibility(View.GONE);
        // Long.parseLong throws NumberFormatException if the stored family id is empty or not
        // numeric, which would stop initData here.
        mLoginFamilyId = Long.parseLong(AllRequestData.getFamilyid());
        mGetDataFamilyId = mLoginFamilyId;
        groupCarListBean = MyApplication.getInstance().getGroupCarList();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Inflated with the RecyclerView as parent but not attached, so its layout params resolve
        // correctly before the adapter shows it as the empty view.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_status, recyclerView, false);

        TextView txtWrongStatus = view.findViewById(R.id.txt_wrong_status);
        txtWrongStatus.setText(getString(R.string.error_device_no_data));

        mAdapter = new DeviceListAdapter(R.layout.item_device_list, listBeans);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap returns the device to the caller through verificationExpired instead
                // of opening a detail screen.
                verificationExpired(listBeans.get(position));
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each child button repeats the same expiry test: an end time above zero that is
                // earlier than now shows the recharge alert instead of the action. For example, an
                // end time that converts to 0 skips the alert and the action runs.
                long lTime;
                long lCurrentTime;
                switch (view.getId()) {
                    case R.id.ll_device_info: {
                        lTime = DateUtils.data_4(listBeans.get(position).getEndsimtime());
                        lCurrentTime = DateUtils.data_4(DateUtils.getTodayDateTime_3());
                        if (lTime > 0 && (lCurrentTime > lTime)) {
                            incrementAlert(listBeans.get(position).getImei());
                        } else {
                            // The detail screen gets the device from the application object, so it
                            // is stored there before the activity starts.
                            MyApplication.getInstance().setCarInfoDetail(listBeans.get(position));
                            startActivity(new Intent(DeviceListActivity.this, DeviceDetailActivity.class));
                        }
                        break;
                    }

                    case R.id.ll_device_navigation: {
                        lTime = DateUtils.data_4(listBeans.get(position).getEndsimtime());
                        lCurrentTime = DateUtils.data_4(DateUtils.getTodayDateTime_3());
                        if (lTime > 0 && (lCurrentTime > lTime)) {
                            incrementAlert(listBeans.get(position).getImei());
                        } else {
                            onDeviceNavigation(position);
                        }
                        break;
                    }

                    case R.id.ll_historical_track: {
                        lTime = DateUtils.data_4(listBeans.get(position).getEndsimtime());
                        lCurrentTime = DateUtils.data_4(DateUtils.getTodayDateTime_3());
                        if (lTime > 0 && (lCurrentTime > lTime)) {
                            incrementAlert(listBeans.get(position).getImei());
                        } else {
                            onTrackMap(position);
                        }
                        break;
                    }
                }
            }
        });

        searchAdapter = new DeviceSearchAdapter(this, R.layout.item_device_search, searchBeans);
        listViewSearch.setAdapter(searchAdapter);

        // setDeviceData fills the lists and, at its end, the search data, so the search listeners
        // attached next already have data to match against.
        setDeviceData();

        initEventSearch();
    }

    /**
     * 是否加入我的设备，判断设备是否到期
     */
    private void verificationExpired(ProtoOne.DeviceInfo deviceInfo) {
        // Refuses devices whose latitude and longitude are both "0", shows the recharge alert for
        // expired devices, and otherwise returns the IMEI and finishes. A null device, such as an
        // unmatched search tap, only shows a load-error toast.
        if (deviceInfo != null) {
            DeviceLocationInfoBean deviceLocationInfoBean = DeviceUtils.parseDeviceData(deviceInfo.getLocInfo());
            if (deviceLocationInfoBean.getLat().equals("0") && deviceLocationInfoBean.getLon().equals("0")) {
                ToastUtils.show(getString(R.string.txt_device_location_no_data));
                return;
            }
            long lTime = DateUtils.data_4(deviceInfo.getEndsimtime());
            long lCurrentTime = DateUtils.data_4(DateUtils.getTodayDateTime_3());
            if (lTime > 0 && (lCurrentTime > lTime)) {
                incrementAlert(deviceInfo.getImei());

            } else {
                // Type 1 tells the caller that a device was added during this visit, and type 0
                // that none was; the IMEI is also written to preferences so it survives past the
                // result intent.
                int type = isAddDevice ? 1 : 0;
                String imei = deviceInfo.getImei();
                MyApplication.getSpUtils().put("device_imei", imei);

                Intent backIntent = new Intent();
                backIntent.putExtra("type", type);
                backIntent.putExtra("imei", imei);
                setResult(Activity.RESULT_OK, backIntent);
                finish();
            }
        } else {
            ToastUtils.show(getString(R.string.txt_load_error));
        }
    }

    /**
     * 平台到期警示框
     */
    private void incrementAlert(String imei) {
        AlertBean bean = new AlertBean();
        bean.setTitle(getString(R.string.txt_tip));
        bean.setAlert(getString(R.string.txt_recharge_platform_text_2));
        bean.setType(0);

        // The dialog is created once and reused; the isAdded check stops a second tap from showing
        // the same fragment while it is already showing.
        if (alertToRechargePlatformDialog == null) {
            alertToRechargePlatformDialog = new AlertToRechargePlatformDialog();
        }

        if (!alertToRechargePlatformDialog.isAdded()) {
            alertToRechargePlatformDialog.show(getSupportFragmentManager(), bean, new AlertToRechargePlatformDialog.onAlertDialogChange() {
                @Override
                public void onConfirm() {
                    // Confirming opens the payment web page, passing the device IMEI and the
                    // current account in the query string; cancelling does nothing.
                    Intent intent = new Intent(DeviceListActivity.this, PayWebViewActivity.class);
                    intent.putExtra("title", "平台服务");
                    intent.putExtra("url", "http://www.platform.example/ylmobile/lotQuery/vas/activate?imei=" + imei + "&login_id=" + AccountUtils.getAccount());
                    startActivity(intent);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * 设备导航
     *
     * @param position
     */
    private void onDeviceNavigation(int position) {
        // An empty location string is rejected before parsing, and a latitude or longitude equal
        // to "0" is rejected after, so navigation never starts without a position.
        if (TextUtils.isEmpty(listBeans.get(position).getLocInfo())) {
            ToastUtils.show(getString(R.string.txt_device_location_no_data));
            return;
        }

        DeviceLocationInfoBean bean = DeviceUtils.parseDeviceData(listBeans.get(position).getLocInfo());
        if (bean.getLat().equals("0") || bean.getLon().equals("0")) {
            ToastUtils.show(getString(R.string.txt_device_location_no_data));
            return;
        }
        Intent intent = new Intent();
        // The provider key picks the navigation screen class; the same intent is reused for all
        // three.
        switch (strLoginType) {
            case "0":
                intent.setClass(this, NavigationActivity.class);
                break;
            case "1":
                intent.setClass(this, NavigationAmapActivity.class);
                break;
            case "2":
                intent.setClass(this, NavigationGoogleActivity.class);
                break;
        }
        // The navigation screens read the stored device, so this row's device is stored first.
        AccountUtils.setDeviceData(listBeans.get(position));
        startActivity(intent);
    }

    /**
     * 历史轨迹
     *
     * @param position
     */
    private void onTrackMap(int position) {
        // Same location checks as navigation, then the provider key picks the track screen.
        // Devices of type "C2" (any letter case) are always allowed; other devices are refused
        // with a toast when their mode is 8.
        ProtoOne.DeviceInfo carInfo = listBeans.get(position);
        if (TextUtils.isEmpty(carInfo.getLocInfo())) {
            ToastUtils.show(getString(R.string.txt_device_location_no_data));
            return;
        }

        DeviceLocationInfoBean bean = DeviceUtils.parseDeviceData(carInfo.getLocInfo());
        if (bean.getLat().equals("0") || bean.getLon().equals("0")) {
            ToastUtils.show(getString(R.string.txt_device_location_no_data));
            return;
        }

        Intent intent;
        switch (strLoginType) {
            case "0":
                if (carInfo.getDevType().toUpperCase().equals("C2")) {
                    intent = new Intent(this, HistoryTrackBaiduActivity.class);
                    intent.putExtra("imei", carInfo.getImei());
                    startActivity(intent);
                } else {
                    if (carInfo.getMode() != 8) {
                        intent = new Intent(this, HistoryTrackBaiduActivity.class);
                        intent.putExtra("imei", carInfo.getImei());
                        startActivity(intent);
                    } else {
                        ToastUtils.show(getString(R.string.txt_mode_track_error));
                    }
                }
                break;
            case "1":
                if (carInfo.getDevType().toUpperCase().equals("C2")) {
                    intent = new Intent(this, HistoryTrackAmapActivity.class);
                    intent.putExtra("imei", carInfo.getImei());
                    startActivity(intent);
                } else {
                    if (carInfo.getMode() != 8) {
                        intent = new Intent(this, HistoryTrackAmapActivity.class);
                        intent.putExtra("imei", carInfo.getImei());
                        startActivity(intent);
                    } else {
                        ToastUtils.show(getString(R.string.txt_mode_track_error));
                    }
                }
                break;
            case "2":
                if (carInfo.getDevType().toUpperCase().equals("C2")) {
                    intent = new Intent(this, HistoryTrackGoogleActivity.class);
                    intent.putExtra("imei", carInfo.getImei());
                    startActivity(intent);
                } else {
                    if (carInfo.getMode() != 8) {
                        intent = new Intent(this, HistoryTrackGoogleActivity.class);
                        intent.putExtra("imei", carInfo.getImei());
                        startActivity(intent);
                    } else {
                        ToastUtils.show(getString(R.string.txt_mode_track_error));
                    }
                }
                break;
        }
    }

    /**
     * Clears every derived list before rebuilding, so calling it again after a refresh never
     * duplicates rows.
     */
    private void setDeviceData() {
        groupCarList.clear();
        mAllCarList.clear();
        mOffLineCarList.clear();
        mOnLineCarList.clear();
        mSleepCarList.clear();
        listBeans.clear();

        // Copies the application's devices into groupCarList; a null list just leaves every bucket
        // empty.
        if (MyApplication.getInstance().getDeviceInfoList() != null) {
            groupCarList.addAll(MyApplication.getInstance().getDeviceInfoList());
        }

        if (groupCarList != null) {
            showProgressDialog();
            for (int i = 0; i < groupCarList.size(); i++) {
                ProtoOne.DeviceInfo deviceInfo = groupCarList.get(i);
                // Only states 0, 1 and 2 are sorted into buckets; any other state leaves the
                // device out of all tab lists but still in the search data.
                int lastIOState = deviceInfo.getState();
                switch (lastIOState) {
                    case 0: // 离线
                        mOffLineCarList.add(deviceInfo);
                        break;
                    case 1: // 在线
                        mOnLineCarList.add(deviceInfo);
                        break;
                    case 2: // 静止
                        mSleepCarList.add(deviceInfo);
                        break;
                }
            }
        }

        // The "all" list is rebuilt from the buckets. For example, 3 online, 1 static and 2
        // offline devices give 6 rows in that order.
        mAllCarList.addAll(mOnLineCarList);
        mAllCarList.addAll(mSleepCarList);
        mAllCarList.addAll(mOffLineCarList);

        // Always shows the "all" bucket after a rebuild, regardless of the tab that was selected
        // before.
        listBeans.addAll(mAllCarList);

        // Tab labels show the bucket sizes, for example "All(6)", "Online(3)", "Static(1)",
        // "Offline(2)" with the counts above.
        tvAll.setText(getString(R.string.txt_device_all) + "(" + mAllCarList.size() + ")");
        tvOnLine.setText(getString(R.string.txt_device_on_line) + "(" + mOnLineCarList.size() + ")");
        tvStatic.setText(getString(R.string.txt_device_static) + "(" + mSleepCarList.size() + ")");
        tvOffLine.setText(getString(R.string.txt_device_off_line) + "(" + mOffLineCarList.size() + ")");

        mAdapter.notifyDataSetChanged();

        // Closes the progress dialog opened here and any dialog still open from getDeviceList when
        // called from getDeviceListSuccess.
        dismissProgressDialog();

        setSearchAllData();
    }

    /**
     * Builds one DeviceBean per device in groupCarList from its IMEI, number and device type plus
     * the address and coordinates parsed from its location string.
     */
    private void setSearchAllData() {
        searchAllBeans.clear();

        for (int i = 0; i < groupCarList.size(); i++) {
            ProtoOne.DeviceInfo deviceInfo = groupCarList.get(i);

            DeviceLocationInfoBean deviceLocationInfoBean = DeviceUtils.parseDeviceData(deviceInfo.getLocInfo());

            DeviceBean bean = new DeviceBean(deviceInfo.getImei(), deviceLocationInfoBean.getAddr(), deviceInfo.getNumber(),
                    deviceInfo.getDevType(), deviceLocationInfoBean.getLat(), deviceLocationInfoBean.getLon());

            searchAllBeans.add(bean);
        }
    }

    private void initEventSearch() {
        listViewSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProtoOne.DeviceInfo carInfo = null;

                // Looks up the tapped search result by IMEI in listBeans, the current tab's list;
                // the last match wins, and a device not in that tab leaves carInfo null.
                for (int i = 0; i < listBeans.toArray().length; i++) {
                    if (TextUtils.equals(searchBeans.get(position).getImei(), listBeans.get(i).getImei())) {
                        carInfo = listBeans.get(i);
                    }
                }
                verificationExpired(carInfo);
            }
        });

        edtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text drives the search; an empty or whitespace-only entry clears the
                // results instead of matching everything.
                String content = s.toString().trim();

                if (!TextUtils.isEmpty(content)) {
                    onSearchContains(content);
                } else {
                    searchBeans.clear();
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Matches the number and the dev version without regard to case, and the IMEI as typed. The
     * else-if chain adds each device at most once. For example, "ab" matches the number "XAB1".
     */
    private void onSearchContains(String content) {
        searchBeans.clear();

        DeviceBean deviceBean;

        for (int i = 0; i < searchAllBeans.size(); i++) {
            deviceBean = searchAllBeans.get(i);

            if (deviceBean.getNumber().toUpperCase().contains(content.toUpperCase())) {
                searchBeans.add(deviceBean);
            } else if (deviceBean.getImei().contains(content)) {
                searchBeans.add(deviceBean);
            } else if (deviceBean.getDev_version().toUpperCase().contains(content.toUpperCase())) {
                searchBeans.add(deviceBean);
            }
        }

        searchAdapter.notifyDataSetChanged();
    }

    /**
     * 下发指令 获取用户下的主账号以及子账号的id
     */
    private void getDownAccount() {
        // Without a network it only shows a toast; otherwise the presenter's reply arrives at
        // getDownAccountSuccess or errorResponse.
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }

        showProgressDialog();
        getPresenter().getDownAcount();
    }

    /**
     * 获取对应的设备列表
     */
    private void getDeviceList() {
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));

            return;
        }

        showProgressDialog();

        // A request still in flight is cancelled first, so an older reply can't overwrite a newer
        // list.
        if (allB3Request != null) {
            allB3Request.cancelRequest();
        }

        allB3Request = new AllRequest();
        // Request type 16 ties this request to its listener; the success callback only handles
        // that type.
        allB3Request.setAllListener(16, fbAllListener);
        allB3Request.requestWithPackage2(AllRequestData.getDownLoadCarInfo(groupIds));
    }

    private FBAllListener fbAllListener = new FBAllListener() {
        @Override
        public void onSuccessedResponse(int reqType, byte[] data) {
            switch (reqType) {
                case 16:
                    getDeviceListSuccess(reqType, data);
                    break;
            }
        }


        @Override
        public void onErrorResponse(int reqType, String error) {
            // Any failure closes the progress dialog opened in getDeviceList and shows the error
            // text.
            dismissProgressDialog();
            ToastUtils.show(error);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.iv_add_device, R.id.tv_all, R.id.tv_on_line, R.id.tv_static, R.id.tv_off_line, R.id.tv_cancel})
    public void onViewClicked(View view) {

        // Taps that are too quick are dropped for every button before the switch runs.
        if (Utils.isButtonQuickClick(System.currentTimeMillis())) {
            switch (view.getId()) {
                case R.id.iv_back:
                    // The result is set before finish so the caller learns whether devices were
                    // added.
                    onOperationDevice();
                    finish();
                    break;

                case R.id.iv_search:
                    llSearch.setVisibility(View.VISIBLE);
                    break;

                case R.id.iv_add_device: {
                    // The add button has its own 1500 ms guard; clearing mBean makes the dialog
                    // open blank rather than with old entries.
                    if (System.currentTimeMillis() - system_time > 1500) {
                        system_time = System.currentTimeMillis();
                        mBean = null;
                        addDevice();
                    }
                    break;
                }

                case R.id.tv_all: {
                    onCheckMenu(0);
                    break;
                }

                case R.id.tv_on_line: {
                    onCheckMenu(1);
                    break;
                }

                case R.id.tv_static: {
                    onCheckMenu(2);
                    break;
                }

                case R.id.tv_off_line: {
                    onCheckMenu(3);
                    break;
                }

                case R.id.tv_cancel: {
                    // Hides the keyboard and the search panel; the typed text and matched results
                    // are kept for the next time the panel opens.
                    hideKeyboard(edtNumber);
                    llSearch.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INTENT_SCAN_QR: {
                    // mBean holds the entries saved in onSelectZxing; the scanned IMEI is written
                    // into it and the dialog is reopened with those values after a 200 ms delay.
                    String imei = intent.getStringExtra("imei");
                    if (!TextUtils.isEmpty(imei)) {
                        mBean.setmImei(imei);
                    }

                    tvAll.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addDevice();
                        }
                    }, 200);
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Only sets a result (type 2) when a device was added; otherwise no result is set here.
     */
    private void onOperationDevice() {
        if (isAddDevice){
            Intent backIntent = new Intent();
            backIntent.putExtra("type", 2);
            setResult(Activity.RESULT_OK, backIntent);
        }
    }

    @Override
    public void onBackPressed() {
        onOperationDevice();
        super.onBackPressed();
    }

    /**
     * 添加设备
     */
    private void addDevice() {
        // Accounts of login type 2 can't add devices and only get a toast.
        if (AllRequestData.getLoginAccountType() == 2) {
            ToastUtils.show(getString(R.string.new_terminal_account_author));
            return;
        }

        if (groupCarListBean == null) return;

        AddDeviceDialog addDeviceDialog = new AddDeviceDialog();
        // The dialog is prefilled from mBean; a scan request stores its entries and leaves for the
        // scanner, while confirm stores them and starts the add request.
        addDeviceDialog.show(getSupportFragmentManager(), mBean, groupCarListBean, new AddDeviceDialog.onAddDeviceChange() {
            @Override
            public void onSelectZxing(AddDeviceBean bean) {
                mBean = null;
                mBean = bean;
                onScanQrCode();
            }

            @Override
            public void onConfirm(AddDeviceBean bean) {
                mBean = null;
                mBean = bean;

                onAddDeviceConfirm();
            }
        });
    }

    private List<String> mImeis;


    /**
     * 添加设备，判断对应的设备是否有所在的车队
     * 如果有车队，直接添加至设备，没有车队反之
     */
    private void onAddDeviceConfirm() {
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }

        showProgressDialog();

        // A new group is created first and its success handler then adds the device with the
        // returned id; an existing group goes straight to the add-device request.
        if (mBean.isNewGroup()) {
            getPresenter().submitAddGroup(mBean.getmGname(), mFlag, 0);
        } else {
            getPresenter().submitAddDevice(mBean.getmImei(), mBean.getmGid());
        }
    }

    private void onScanQrCode() {
        Intent intent = new Intent(this, ScanQrCodeActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, INTENT_SCAN_QR);
    }

    /**
     * 按键菜单
     *
     * @param type
     */
    private void onCheckMenu(int type) {
        // Resets all four tabs to the grey style, then highlights the chosen one and refills
        // listBeans from its bucket; a type outside 0 to 3 leaves the list empty.
        menuType = type;

        listBeans.clear();

        tvAll.setTextColor(getResources().getColor(R.color.color_666666));
        tvAll.setBackground(getResources().getDrawable(R.drawable.bg_d7d7d7_2_left));

        tvOnLine.setTextColor(getResources().getColor(R.color.color_666666));
        tvOnLine.setBackground(getResources().getDrawable(R.drawable.bg_d7d7d7_center));

        tvStatic.setTextColor(getResources().getColor(R.color.color_666666));
        tvStatic.setBackground(getResources().getDrawable(R.drawable.bg_d7d7d7_center));

        tvOffLine.setTextColor(getResources().getColor(R.color.color_666666));
        tvOffLine.setBackground(getResources().getDrawable(R.drawable.bg_d7d7d7_2_right));

        switch (menuType) {
            case 0:
                tvAll.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                tvAll.setBackground(getResources().getDrawable(R.drawable.bg_108ee9_2_left));
                listBeans.addAll(mAllCarList);
                break;
            case 1:
                tvOnLine.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                tvOnLine.setBackground(getResources().getDrawable(R.drawable.bg_108ee9_center));
                listBeans.addAll(mOnLineCarList);
                break;
            case 2:
                tvStatic.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                tvStatic.setBackground(getResources().getDrawable(R.drawable.bg_108ee9_center));
                listBeans.addAll(mSleepCarList);
                break;
            case 3:
                tvOffLine.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                tvOffLine.setBackground(getResources().getDrawable(R.drawable.bg_108ee9_2_right));
                listBeans.addAll(mOffLineCarList);
                break;
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void submitAddGroupSuccess(byte[] response) {
        dismissProgressDialog();
        try {
            ProtoOne.AddCarGroupResponse addCarGroupResponse = ProtoOne.AddCarGroupResponse.parseFrom(response);
            // On code 0 the new group id is saved in mBean and the group is appended so the next
            // dialog lists it; isAddDevice is set here even before the device add returns.
            if (addCarGroupResponse.getCode().getNumber() == 0) {

                // 保存车队id
                mBean.setmGid(addCarGroupResponse.getGid());
                isAddDevice = true;

                ProtoOne.GroupDeviceInfo.Builder builder = ProtoOne.GroupDeviceInfo.newBuilder();
                builder.setGroupid(addCarGroupResponse.getGid());
                builder.setGroupname(mBean.getmGname());
                groupCarListBean.add(builder.build());

                // The dialog was closed at the top of this method, so it is shown again for the
                // follow-up add-device request.
                showProgressDialog();
                getPresenter().submitAddDevice(mBean.getmImei(), addCarGroupResponse.getGid());
            } else {
                // A non-zero code is turned into a message through ErrorValue and the chain stops.
                ToastUtils.show(ErrorValue.getErrorText(addCarGroupResponse.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(int reqType, String error) {
        dismissProgressDialog();
        ToastUtils.show(error);
    }

    @Override
    public void submitAddDeviceSuccess(byte[] response) {
        dismissProgressDialog();

        try {
            ProtoOne.AddDeviceResponse addDeviceResponse = ProtoOne.AddDeviceResponse.parseFrom(response);
            if (addDeviceResponse.getCode().getNumber() == 0) {
                // Any IMEI the server did not import, or that already exists, stops the chain with
                // a toast and leaves isAddDevice unchanged.
                if (addDeviceResponse.getNoImportImeiList().size() > 0) {
                    ToastUtils.show(getString(R.string.txt_no_import_imei_error));
                    return;
                }

                if (addDeviceResponse.getExistImeiList().size() > 0) {
                    ToastUtils.show(getString(R.string.txt_exist_imei_error));
                    return;
                }

                isAddDevice = true;
                ToastUtils.show(getString(R.string.txt_add_device_success));
                // A successful add refreshes accounts and then the device list, so the new device
                // shows up in this screen.
                getDownAccount();
            } else {
                ToastUtils.show(ErrorValue.getErrorText(addDeviceResponse.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getDownAccountSuccess(byte[] response) {
        dismissProgressDialog();

        try {
            ProtoOne.GetAccountListResponse getAccountListResponse = ProtoOne.GetAccountListResponse.parseFrom(response);
            if (getAccountListResponse.getCode().getNumber() == 0) {
                // The account reply is stored on the application object before group ids are
                // picked.
                MyApplication.getInstance().setDownAccount(getAccountListResponse);
                MyApplication.getInstance().setDeviceGroupInfos(getAccountListResponse.getCarInfoList());

                groupIds.clear();

                // When the managing family differs from the login family, only the groups of the
                // matching sub-account are used; the inner break stops after that account.
                // Otherwise the login account's own groups are used.
                if (mGetDataFamilyId != mLoginFamilyId) { // 线路二  管理设备的账号 与   登录的账号不同
                    for (int i = 0; i < getAccountListResponse.getNextInfoList().size(); i++) {
                        ProtoOne.AccountNextInfo nextInfo = getAccountListResponse.getNextInfo(i);
                        if (mGetDataFamilyId == nextInfo.getAccountInf().getAccountGroupId()) {
                            for (int j = 0; j < nextInfo.getCarInfoList().size(); j++) {
                                groupIds.add(nextInfo.getCarInfo(j).getGroupId());
                            }
                            break;
                        }
                    }
                } else { // 线路一  登录的账号就是管理设备的账号
                    for (int i = 0; i < getAccountListResponse.getCarInfoList().size(); i++) {
                        groupIds.add(getAccountListResponse.getCarInfoList().get(i).getGroupId());
                    }
                }

                // getDeviceList shows the progress dialog again, or only toasts when offline.
                getDeviceList();
            } else {
                ToastUtils.show(ErrorValue.getErrorText(getAccountListResponse.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On code 0 each group's devices are appended into one flat list, and both the flat list and
     * the group list are pushed to the application object before setDeviceData redraws from it.
     */
    public void getDeviceListSuccess(int reqType, byte[] data) {
        try {
            ProtoOne.GetDeviceListResponse response = ProtoOne.GetDeviceListResponse.parseFrom(data);
            if (response.getCode().getNumber() == 0) {
                deviceInfoList.clear();
                groupCarListBean.clear();

                for (int i = 0; i < response.getInfoList().size(); i++) {
                    deviceInfoList.addAll(response.getInfoList().get(i).getDataList());
                }

                MyApplication.getInstance().setDeviceInfoList(deviceInfoList);
                groupCarListBean.addAll(response.getInfoList());
                MyApplication.getInstance().setGroupCarList(response.getInfoList());

                setDeviceData();
            } else {
                // On a non-zero code the dialog is closed here, because setDeviceData, which
                // normally closes it, is not reached.
                dismissProgressDialog();
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
