package com.pellerex.sulian.mvp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.BarUtils;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.utils.IPUtils;
import com.pellerex.sulian.utils.MacAddressUtils;
import com.pellerex.sulian.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchNewActivity extends AppCompatActivity {
    private static final String TAG = "LaunchNewActivity";
    private int time = 7;//启动页倒计时（秒），结束后进入下一界面
    private SplashAd splashAd;
    RelativeLayout adsParent;
    private AllRequest allRequest;
    private int mType = 2;//登录类型
    private Double mLatitude,mLongitude=mLatitude=0.0;
    private String mobileImei;//手机IMEI
    private String mobileIccid;//手机iccid
    private String mobileIpAddress = "";//手机IP
    private String mobileInfo = "";//手机系统平台信息
    private String wifiMacAddress = "";//wifi逻辑地址
    private String mAccount, mPassword,mLoginInfo;//网络请求参数
    private int isLogin;
    private LocationClient mLocationClient;//百度地图

    private boolean canJumpImmediately = false;//广告页面控制activity跳转
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 如果不是【直接从桌面首次启动】该应用，则退出
            finish();
            return;
        }

        setContentView(R.layout.activity_launch_new);
        ButterKnife.bind(this);
        //设置亮色状态栏
        BarUtils.setStatusBarLightMode(getWindow(),true);

        isLogin = MyApplication.getSpUtils().getInt("is_login",0);
        mAccount = MyApplication.getSpUtils().getString("account", "");
        mPassword = MyApplication.getSpUtils().getString("password", "");

        MyApplication.getInstance().clearAppData();
        MyApplication.getSpUtils().put("is_get_update_app", false);
        MyApplication.getSpUtils().put("is_request_authority", false);
        //已授予定位权限时初始化定位
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            onBaiduMapShow();
        }

        //手机相关信息获取
        if(isLogin == 1 && !TextUtils.isEmpty(mAccount) && !TextUtils.isEmpty(mPassword)) {
            mobileInfo = Utils.getMobilePackageInfo(this);
            getIPAddress();
            getMobileImei();
            if (mLocationClient != null) {
                mLocationClient.start();
            }
        }
        //进行网络请求--判断是否进行登录操作，并加载广告
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoginRequst();
                fetchSplashAD();
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }, 1000);

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //定时器--时间调整
            time--;
            if(time <= 0) {
                onLaunchIntent();
            } else {
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * 初始化百度地图定位SDK
     */
    private void onBaiduMapShow() {
        //声明LocationClient类
        mLocationClient = new LocationClient(this);
        //配置定位SDK参数
        LocationClientOption option = new LocationClientOption();
        //是否打开gps进行定位
        option.setOpenGps(true);
        //定位坐标系类型为gcj02，即国测局坐标
        option.setCoorType("gcj02");
        //设置扫描间隔，单位是毫秒
        option.setScanSpan(1000 * 60);
        //是否需要地址信息
        option.setIsNeedAddress(true);
        //是否需要位置描述
        option.setIsNeedLocationDescribe(true);
        //应用配置
        mLocationClient.setLocOption(option);
        //注册位置监听器--百度地图
        MyLocationListener myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);
    }

    //定位监听，获取到位置后记录经纬度并停止定位
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();

            if (mLocationClient != null) {
                mLocationClient.stop();
            }
        }
    }

    /**
     * 获取手机的IMEI和ICCID
     */
    private void getMobileImei() {
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        //获取手机的IMEI
        mobileImei = telephonyManager.getDeviceId();
        //获取手机的ICCID
        mobileIccid = telephonyManager.getSimSerialNumber();
        if (TextUtils.isEmpty(mobileImei))
            mobileImei = Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 判断设备网络
     */
    private void getIPAddress() {
        new Thread(new Runnable() { @Override public void run() {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(MainActivity.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // 判断是否是移动网络
                        try {
                            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); )
                                for (Enumeration<InetAddress> enumIpAddr = en.nextElement().getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                                    InetAddress inetAddress = enumIpAddr.nextElement();
                                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                        mobileIpAddress = inetAddress.getHostAddress();
                                    }
                                }
                        } catch (SocketException ex) { ex.printStackTrace(); }
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        // 判断是否是Wi-Fi网络
                        wifiMacAddress = MacAddressUtils.getConnectedWifiMacAddress(MyApplication.getContext());
                        getMobileNetIp();
                    }
                }
            } }).start();
    }

    /**
     * 通过网络服务获取外网IP
     */
    private void getMobileNetIp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL infoUrl = null;
                InputStream inStream = null;
                try {
                    infoUrl = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
                    HttpURLConnection connection = (HttpURLConnection) infoUrl.openConnection();
                    connection.setReadTimeout(5000);
                    connection.setConnectTimeout(5000);
                    connection.setDoInput(true);
                    // 不使用缓存
                    connection.setUseCaches(false);
                    int responseCode = connection.getResponseCode();
                    if(responseCode == HttpURLConnection.HTTP_OK) {
                        inStream = connection.getInputStream();
                        //解析得到IP
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                        StringBuilder sb = new StringBuilder();
                        while ((mobileIpAddress = reader.readLine()) != null) {
                            sb.append(mobileIpAddress + "\n");
                        }
                        inStream.close();
                        if (!TextUtils.isEmpty(sb.toString()) && sb.toString().contains("{") && sb.toString().contains("}")) {
                            String mobileIpData = sb.substring(sb.indexOf("{"), sb.indexOf("}") + 1);
                            if (mobileIpData != null)
                            {
                                try {
                                    JSONObject object = new JSONObject(mobileIpData);
                                    mobileIpAddress = object.optString("cip");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (TextUtils.isEmpty(mobileIpAddress))
                                mobileIpAddress = IPUtils.getWifiIPAddress(LaunchNewActivity.this);
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void onLaunchIntent() {
        if(isLogin == 1) {
            //主界面
            MyApplication.getSpUtils().put("intent_login", 1);
            startActivity(new Intent(LaunchNewActivity.this, MainActivity.class));
        } else {
            //登陆界面
            startActivity(new Intent(LaunchNewActivity.this, LoginActivity.class));
        }
        finish();
    }

    /**
     * 网络请求函数
     */
    private void onLoginRequst() {
        if(isLogin == 1 && !TextUtils.isEmpty(mAccount) && !TextUtils.isEmpty(mPassword)) {
            mLoginInfo = "IP:" + mobileIpAddress + ";IMEI:" + mobileImei + ";IMSI:null;ICCID:" + mobileIccid
                    + ";Address:" + mLatitude + "," + mLongitude + mobileInfo + ";WifiMac:" + wifiMacAddress;
            allRequest = new AllRequest();
            allRequest.setAllListener(175, new FBAllListener() {
                @Override
                public void onSuccessedResponse(int cmd, byte[] pb) {
                    try {
                        ProtoOne.ResponseLogin login = ProtoOne.ResponseLogin.parseFrom(pb);
                        if (login.getCode().getNumber() == 0) {
                            //不处理
                        } else {
                            ToastUtils.show(getString(R.string.txt_logon_invalid));
                            isLogin = 0;
                            //清除登陆状态
                            MyApplication.getSpUtils().remove("is_login");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(int cmd, String error) {

                }
            });
            allRequest.requestWithPackage2(AllRequestData.getAppLoginNew(mAccount, mPassword, AllRequestData.getLoginAccountType(), mType, mLoginInfo));
        }
    }

    /**
     * 获取广告数据
     */
    private void fetchSplashAD() {
        RelativeLayout adsView = findViewById(R.id.adsRl);

        SplashInteractionListener splashInteractionListener = new SplashInteractionListener() {
            @Override
            public void onLpClosed() {
                Log.i(TAG, "lp页面关闭");
                jump();
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG, "onAdDismissed");
                jumpWhenCanClick();

            }

            @Override
            public void onADLoaded() {
                Log.i(TAG, "onADLoaded");
            }

            /**
             * 广告加载失败时直接跳转
             */
            @Override
            public void onAdFailed(String s) {
                Log.i(TAG, ""+s);
                jump();
            }

            @Override
            public void onAdPresent() {
                Log.i(TAG, "onAdPresent");
                handler.removeMessages(1);
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "onAdClick");
            }
            @Override public void onAdCacheSuccess() {
                Log.i(TAG, "onAdCacheSuccess");
            }
            @Override public void onAdCacheFailed() {
                Log.i(TAG, "onAdCacheFailed");
                jump();
            }
        };

        RequestParameters.Builder requestParameters = new RequestParameters.Builder();
        requestParameters.addExtra("timeout", "4200");
        requestParameters.addExtra("displayDownloadInfo", "true");
        requestParameters.addExtra("use_dialog_frame", "true");
        splashAd = new SplashAd(this, "YOUR_AD_PLACE_ID", requestParameters.build(), splashInteractionListener);
        splashAd.setBidFloor(100);
        splashAd.loadAndShow(adsView);
    }


    /**
     * 广告结束后跳转，页面不可见时延后到onResume再跳转
     */
    private void jumpWhenCanClick() {
        if(canJumpImmediately) {
            if (splashAd != null) {
                Intent mainIntent = new Intent();
                if (isLogin == 1) {
                    //主界面
                    MyApplication.getSpUtils().put("intent_login", 1);
                    mainIntent.setClass(this, MainActivity.class);
                } else {
                    //登陆界面
                    mainIntent.setClass(this, LoginActivity.class);
                }
                splashAd.finishAndJump(mainIntent, new SplashAd.OnFinishListener() {
                    @Override
                    public void onFinishActivity() {
                        Log.i(TAG, "onFinishActivity");
                        finish();
                    }
                });
                splashAd.destroy();
            }
        }else{
            canJumpImmediately = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJumpImmediately = false;
    }
    /**
     * splash加载失败跳转逻辑
     */
    private void jump() {
        if (canJumpImmediately) {
            if (splashAd != null) {
                Intent mainIntent = new Intent();
                if (isLogin == 1) {
                    //主界面
                    MyApplication.getSpUtils().put("intent_login", 1);
                    mainIntent.setClass(this, MainActivity.class);
                } else {
                    //登陆界面
                    mainIntent.setClass(this, LoginActivity.class);
                }
                splashAd.finishAndJump(mainIntent, new SplashAd.OnFinishListener() {
                    @Override
                    public void onFinishActivity() {
                        Log.i(TAG, "onFinishActivity");
                        finish();
                    }
                });
                splashAd.destroy();
            }
        } else {
            canJumpImmediately = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJumpImmediately) {
            jumpWhenCanClick();

        }
        canJumpImmediately = true;
    }

    @Override
    protected void onDestroy() {
        if(allRequest != null)
            allRequest.cancelRequest();
        handler.removeCallbacksAndMessages(null);

        if (splashAd != null) {
            splashAd.destroy();
            splashAd =null;
        }
        super.onDestroy();
    }
}
