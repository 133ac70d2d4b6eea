/*
 * Sets up the app's process-wide services in onCreate and then serves as an in-memory store for
 * account and vehicle data that other screens read through the static getInstance. Startup runs in
 * a fixed order: multidex, the crash handler, Umeng analytics, the Baidu map SDK with GCJ-02
 * coordinates, the two boundary point lists, the panorama map manager, file logging in non-release
 * builds, and then the OAID, ad and novel SDKs. The three list setters copy entries into a list
 * object that is reused, while the single-value setters keep the caller's reference. Both clear
 * methods null these fields, so getters return null until the data is set again.
 */
package com.pellerex.sulian.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.webkit.WebView;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.blankj.utilcode.util.AppUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.jamlu.framework.base.BaseApplication;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.adutils.AdSettingHelper;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.utils.CrashHandlerUtil;
import com.pellerex.sulian.utils.InterFaceValue;
import com.pellerex.sulian.utils.LogCheckUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends BaseApplication {
    /**
     * Assigned at the start of onCreate. Until then getInstance and MyGeneralListener would see
     * null.
     */
    private static MyApplication sInstance;
    /**
     * Created lazily by initEngineManager and kept afterwards, so later calls reuse the same
     * manager.
     */
    public BMapManager bMapManager;
    /**
     * Holds 0 until setSystemTime is called. The class itself never updates it.
     */
    private long system_time = 0;
    /**
     * The three list fields stay null until their setters first run, and they are nulled again by
     * both clear methods.
     */
    private List<ProtoOne.GroupDeviceInfo> groupCarList;                       //车辆列表
    private List<ProtoOne.DeviceInfo> deviceInfoList;                         //车辆信息列表
    private List<ProtoOne.GroupCarInfo> deviceGroupInfos;                      //设备分组列表
    private ProtoOne.GetAccountListResponse downAccount;                      //下级账号
    private ProtoOne.DeviceInfo carInfo;
    private ProtoOne.DeviceInfo carInfoDetail;
    /**
     * Filled once during onCreate by onAddBaiduPoint, and exposed as-is through getBaiduListPoint.
     */
    private List<LatLng> BaiduListPoint;
    private List<LatLng> taiWanListPoint;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so that classes in secondary dex files can be loaded by any of the
        // SDK setup that follows.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any SDK setup so that callbacks such as MyGeneralListener can already reach
        // the application through sInstance.
        sInstance = this;
        CrashHandlerUtil.getInstance().init(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        SDKInitializer.initialize(this);
        // Must come after initialize. From here on, the map SDK treats LatLng values as GCJ-02
        // coordinates.
        SDKInitializer.setCoordType(CoordType.GCJ02);
        // Both point lists are built before the remaining setup, so their getters return filled
        // lists for the rest of the process.
        onAddBaiduPoint();
        onTaiWanPoint();
        // 初始化地图Manager
        initEngineManager(this);
        // The named methods are handed to LogCheckUtil only in non-release builds. Release builds
        // skip file logging entirely.
        if (!InterFaceValue.isRelease) {
            String[] mthodArr = {"getRecordNode", "processLastRecordData", "processHistoryRecordData"};
            LogCheckUtil.initLogToFile(sInstance, mthodArr);
        }
        initBaiduAd();

    }


    public static synchronized MyApplication getInstance() {
        return sInstance;
    }


    public void initEngineManager(Context context) {
        try {
            // init is still called on every invocation, including when an existing manager is
            // reused.
            if (bMapManager == null) {
                bMapManager = new BMapManager(context);
            }
            // A false return only shows a toast. Any exception is printed and swallowed, so
            // startup continues either way.
            if (!bMapManager.init(new MyGeneralListener())) {
                ToastUtils.show(getString(R.string.txt_panorama_view_failed));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<LatLng> getBaiduListPoint() {
        return BaiduListPoint;
    }

    public List<LatLng> getTaiWanListPoint() {
        return taiWanListPoint;
    }

    /**
     * Being static, it has no link to an outer instance, so it uses sInstance, which onCreate
     * assigns before initEngineManager registers this listener.
     */
    static class MyGeneralListener implements MKGeneralListener {
        @Override
        public void onGetPermissionState(int iError) {
            // Every nonzero code gets the same invalid-key toast. Zero means the permission check
            // passed.
            if (iError != 0) {
                ToastUtils.show(sInstance.getString(R.string.txt_network_key_invalid));
            }

        }
    }

    /**
     * 中国边界点
     */
    private void onAddBaiduPoint() {
        // A fresh list is built each call, so calling again replaces the 33 vertices rather than
        // appending to them.
        BaiduListPoint = new ArrayList<>();
        BaiduListPoint.add(new LatLng(21.528655, 107.399393));
        BaiduListPoint.add(new LatLng(3.375179, 110.915018));
        BaiduListPoint.add(new LatLng(24.361050, 122.868143));
        BaiduListPoint.add(new LatLng(39.803422, 124.406229));
        BaiduListPoint.add(new LatLng(41.404783, 128.317362));
        BaiduListPoint.add(new LatLng(45.022246, 133.151346));
        BaiduListPoint.add(new LatLng(48.424784, 135.128885));
        BaiduListPoint.add(new LatLng(47.808684, 131.217752));
        BaiduListPoint.add(new LatLng(53.169129, 125.636698));
        BaiduListPoint.add(new LatLng(52.904887, 119.967752));
        BaiduListPoint.add(new LatLng(52.332950, 120.530802));
        BaiduListPoint.add(new LatLng(49.622413, 117.762247));
        BaiduListPoint.add(new LatLng(49.892116, 116.729532));
        BaiduListPoint.add(new LatLng(47.869521, 115.455118));
        BaiduListPoint.add(new LatLng(47.618340, 117.388712));
        BaiduListPoint.add(new LatLng(47.957884, 118.509317));
        BaiduListPoint.add(new LatLng(46.722120, 119.717813));
        BaiduListPoint.add(new LatLng(46.601481, 117.476603));
        BaiduListPoint.add(new LatLng(45.008654, 111.681961));
        BaiduListPoint.add(new LatLng(42.566385, 108.825515));
        BaiduListPoint.add(new LatLng(42.921389, 96.564773));
        BaiduListPoint.add(new LatLng(49.308250, 87.248367));
        BaiduListPoint.add(new LatLng(47.321280, 82.985672));
        BaiduListPoint.add(new LatLng(44.977577, 79.821609));
        BaiduListPoint.add(new LatLng(42.111624, 79.997390));
        BaiduListPoint.add(new LatLng(39.517976, 73.361648));
        BaiduListPoint.add(new LatLng(29.856311, 81.227859));
        BaiduListPoint.add(new LatLng(27.153442, 89.006180));
        BaiduListPoint.add(new LatLng(26.486741, 98.542312));
        BaiduListPoint.add(new LatLng(23.781767, 97.443680));
        BaiduListPoint.add(new LatLng(20.896219, 101.750320));
        BaiduListPoint.add(new LatLng(22.366781, 103.068680));
        BaiduListPoint.add(new LatLng(22.853592, 106.100906));
    }

    /**
     * 台湾区域边界点
     */
    private void onTaiWanPoint() {
        // Same pattern as onAddBaiduPoint, with five vertices.
        taiWanListPoint = new ArrayList<>();
        taiWanListPoint.add(new LatLng(25.767311, 121.560770));
        taiWanListPoint.add(new LatLng(23.218193, 118.528543));
        taiWanListPoint.add(new LatLng(20.588635, 120.714823));
        taiWanListPoint.add(new LatLng(22.621177, 122.912088));
        taiWanListPoint.add(new LatLng(25.182142, 123.428446));
    }

    public long getSystemTime() {
        return system_time;
    }

    public void setSystemTime(long system_time) {
        this.system_time = system_time;
    }

    public List<ProtoOne.GroupDeviceInfo> getGroupCarList() {
        return groupCarList;
    }

    public void setGroupCarList(List<ProtoOne.GroupDeviceInfo> mList) {

        if (groupCarList == null) {
            groupCarList = new ArrayList<>();
        } else {
            // Clearing instead of replacing keeps the same list object. A list obtained earlier
            // from getGroupCarList therefore shows the new entries after this call.
            groupCarList.clear();
        }
        // Only element references are copied, so later changes to mList do not affect the stored
        // list. A null mList makes addAll throw after the old contents are already cleared.
        groupCarList.addAll(mList);
    }

    public List<ProtoOne.DeviceInfo> getDeviceInfoList() {
        return deviceInfoList;
    }

    public void setDeviceInfoList(List<ProtoOne.DeviceInfo> list) {

        if (deviceInfoList == null) {
            deviceInfoList = new ArrayList<>();
        } else {
            deviceInfoList.clear();
        }
        // Copies the same way as setGroupCarList. Passing an empty list leaves an empty, non-null
        // list behind.
        deviceInfoList.addAll(list);
    }


    public ProtoOne.GetAccountListResponse getDownAccount() {
        return downAccount;
    }

    public void setDownAccount(ProtoOne.GetAccountListResponse downAccount) {
        // Stored by reference, unlike the list setters. clearAppData resets it to null.
        this.downAccount = downAccount;
    }


    public List<ProtoOne.GroupCarInfo> getDeviceGroupInfos() {
        return deviceGroupInfos;
    }


    public void setDeviceGroupInfos(List<ProtoOne.GroupCarInfo> deviceGroupInfos1) {
        if (deviceGroupInfos == null) {
            deviceGroupInfos = new ArrayList<>();
        } else {
            deviceGroupInfos.clear();
        }

        // Same clear-then-copy rule as the other list setters, so holders of the old list see the
        // new contents.
        deviceGroupInfos.addAll(deviceGroupInfos1);
    }


    public ProtoOne.DeviceInfo getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(ProtoOne.DeviceInfo carInfo) {
        this.carInfo = carInfo;
    }

    public ProtoOne.DeviceInfo getCarInfoDetail() {
        return carInfoDetail;
    }

    public void setCarInfoDetail(ProtoOne.DeviceInfo carInfoDetail) {
        this.carInfoDetail = carInfoDetail;
    }

    /**
     * 清空车辆列表数据
     */
    public void clearDviceListData() {
        // Each list is emptied before its field is nulled, so any reference a caller still holds
        // also becomes empty. After this, all three getters return null.
        if (groupCarList != null) {
            groupCarList.clear();
        }
        if (deviceInfoList != null) {
            deviceInfoList.clear();
        }
        if (deviceGroupInfos != null) {
            deviceGroupInfos.clear();
        }
        groupCarList = null;
        deviceInfoList = null;
        deviceGroupInfos = null;
    }

    /**
     * 退出app-清空数据
     */
    public void clearAppData() {
        // Does the same as clearDviceListData and also nulls carInfo and downAccount.
        // carInfoDetail and the system time keep their values.
        if (groupCarList != null) {
            groupCarList.clear();
        }
        if (deviceInfoList != null) {
            deviceInfoList.clear();
        }
        if (deviceGroupInfos != null) {
            deviceGroupInfos.clear();
        }
        groupCarList = null;
        deviceInfoList = null;
        deviceGroupInfos = null;
        carInfo = null;
        downAccount = null;
    }

    private void initBaiduAd() {
        /**
         * 获取oaid
         */
        try {
            // The return value only reports whether setup started. The OAID arrives separately
            // through OnSupport. Catching Throwable also covers errors such as missing classes, so
            // startup goes on without the identifier.
            boolean sdk = MdidSdkHelper.InitSdk(getApplicationContext(), true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean b, IdSupplier idSupplier) {
                    // The supplier may be null, for example when the device offers no identifier.
                    // In that case nothing is logged.
                    if (idSupplier != null){
                        Log.e("oaid", "oaid=" + idSupplier.getOAID());
                    }
                }
            });
            Log.e("mdidsdk","初始化"+sdk);
        }catch (Throwable e){
            e.printStackTrace();
        }

        // Android P 起，非主进程使用 WebView 需设置独立的数据目录后缀
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On Android P and later, a WebView data directory suffix must be set before WebView
            // is first used in the process. The main process, named after the package, keeps the
            // default directory.
            String processName = getProcessName(MyApplication.this);
            if (!"com.pellerex.sulian".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // getProcessName can return null when no running process matches this pid, so the prefix
        // test checks for null first; the Android P branch above tolerates null because equals is
        // called on the literal.
        String processName = getProcessName(this);
        // The prefix test matches the main process as well as any sub-process whose name begins
        // with the package name. Only these processes configure the ad SDK.
        if (processName != null && processName.startsWith("com.pellerex.sulian")) {
            // The HTTPS flag comes from AdSettingHelper, with false as the fallback when no
            // setting is stored.
            new BDAdConfig.Builder().setAppName(AppUtils.getAppName()).setAppsid("YOUR_APP_SID").
                    setDialogParams(new BDDialogParams.Builder().setDlDialogType(0).setDlDialogAnimStyle(0).build())
                    .setHttps(AdSettingHelper.getInstance().getBooleanFromSetting("use_https", false)).build(this).init();
            //部分权限设置
            MobadsPermissionSettings.setPermissionReadDeviceID(AdSettingHelper.getInstance().getBooleanFromSetting("permission_read_phone_state", true));
            // Each permission flag is read from settings with its own default. Device ID reading
            // defaults to true, while the app list, location and storage flags default to false.
            MobadsPermissionSettings.setPermissionAppList(AdSettingHelper.getInstance().getBooleanFromSetting("permission_app_list", false));
            MobadsPermissionSettings.setPermissionLocation(AdSettingHelper.getInstance().getBooleanFromSetting("permission_location", false));
            MobadsPermissionSettings.setPermissionStorage(AdSettingHelper.getInstance().getBooleanFromSetting("permission_storage", false));
        }
        String app_id = "YOUR_NOVEL_APP_ID";
        // Unlike the ad config, this line runs in every process. getInstance already returns this,
        // since onCreate assigned it first.
        NovelSDKConfig.attachBaseContext(getInstance(), app_id, AppUtils.getAppName());
    }

    private String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for an entry whose pid equals this process's pid. It returns
        // null when the context is null or when no entry matches.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
