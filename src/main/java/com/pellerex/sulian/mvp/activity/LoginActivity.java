package com.pellerex.sulian.mvp.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jamlu.framework.base.BaseRxActivity;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.adapter.MapTypeAdapter;
import com.pellerex.sulian.mvp.factory.presenterfactory.LoginPresenterFactory;
import com.pellerex.sulian.mvp.model.bean.MapTypeBean;
import com.pellerex.sulian.mvp.presenter.LoginPresenter;
import com.pellerex.sulian.mvp.view.ILoginView;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.utils.ConstantValue;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 登录界面
 */
public class LoginActivity extends BaseRxActivity<LoginPresenter> implements ILoginView {
    //扫码填写账号（设备IMEI）
    private static final int INTENT_SCAN_QR = 10;
    /**
     * Nothing in this class assigns these fields. They are filled by ButterKnife.bind in onCreate
     * and are null before it runs.
     */
    Button btnLogin;
    ImageView ivSavePassword;
    TextView tvSavePassword;
    TextView tvModifyPassword;
    TextView tvProtocol;
    ImageView ivZxing;
    TextView tvVersion;
    GridView gridView;
    ClearEditText edtAccount;
    ClearEditText edtPassword;
    ImageView ivAgreement;

    private boolean isSavePassword;
    private boolean isAgreement;
    //地图类型："0"百度 "1"高德 "2"谷歌，与列表位置一致
    private String mMapType;
    private List<MapTypeBean> mapTypeList = new ArrayList<>();
    private MapTypeAdapter mapTypeAdapter;
    private String mAccount, mPassword;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenterFactory(this, this).create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind(Activity) looks in the window, so it comes after super.onCreate, once
        // the layout is in place.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        getToolbar().setVisibility(View.GONE);
        getViewBar().setVisibility(View.GONE);
        // Both flags default to false. The account is always restored, but the password only when
        // the save flag is set.
        isSavePassword = MyApplication.getSpUtils().getBoolean(ConstantValue.LOGIN_SAVA_PASSWPRD, false);
        isAgreement = MyApplication.getSpUtils().getBoolean(ConstantValue.IS_USER_AGREEMENT, false);
        edtAccount.setText(MyApplication.getSpUtils().getString(ConstantValue.LOGIN_ACCOUNT));
        if (isSavePassword) {
            edtPassword.setText(MyApplication.getSpUtils().getString(ConstantValue.LOGIN_PASSWORD));
        }
        setCheckIcon(ivSavePassword, isSavePassword);
        setCheckIcon(ivAgreement, isAgreement);
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText(getString(R.string.txt_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // The default "0" selects the first entry, Baidu.
        mMapType = MyApplication.getSpUtils().getString(ConstantValue.LOGIN_TYPE, "0");
        mapTypeList.add(new MapTypeBean(R.drawable.icon_map_baidu, getString(R.string.txt_map_baidu), false));
        mapTypeList.add(new MapTypeBean(R.drawable.icon_map_amap, getString(R.string.txt_map_amap), false));
        mapTypeList.add(new MapTypeBean(R.drawable.icon_map_google, getString(R.string.txt_map_google), false));
        // The stored map type must be "0", "1" or "2". Anything else throws here, from parseInt or
        // from the list index.
        mapTypeList.get(Integer.parseInt(mMapType)).setSelect(true);
        mapTypeAdapter = new MapTypeAdapter(this, R.layout.item_map_type, mapTypeList);
        gridView.setAdapter(mapTypeAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < mapTypeList.size(); i++) {
                    mapTypeList.get(i).setSelect(i == position);
                }
                // The choice is kept only in memory. It is written to LOGIN_TYPE only after a
                // successful login.
                mMapType = String.valueOf(position);
                mapTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setCheckIcon(ImageView imageView, boolean isCheck) {
        imageView.setImageResource(isCheck ? R.drawable.icon_select_mode : R.drawable.icon_unselect_mode);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                onLoginClick();
                break;
            // The icon and its label flip the same flag, so either one toggles saving.
            case R.id.iv_save_password:
            case R.id.tv_save_password:
                isSavePassword = !isSavePassword;
                setCheckIcon(ivSavePassword, isSavePassword);
                break;
            case R.id.iv_agreement:
                isAgreement = !isAgreement;
                setCheckIcon(ivAgreement, isAgreement);
                break;
            case R.id.iv_zxing:
                Intent intent = new Intent(this, ScanQrCodeActivity.class);
                // The scanned value comes back in the "imei" extra, which onActivityResult puts
                // into the account field.
                intent.putExtra("type", 1);
                startActivityForResult(intent, INTENT_SCAN_QR);
                break;
            case R.id.tv_modify_password:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.tv_protocol://用户服务协议，同"我的"页
                Intent protocol = new Intent(this, WebViewActivity.class);
                protocol.putExtra("title", getString(R.string.txt_app_user_service));
                protocol.putExtra("url", "http://203.0.113.10:9300/service/robot.html");
                startActivity(protocol);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK fills the account. A cancelled scan leaves what was typed.
        if (requestCode == INTENT_SCAN_QR && resultCode == RESULT_OK) {
            edtAccount.setText(data.getStringExtra("imei"));
        }
    }

    private void onLoginClick() {
        // The trimmed values are sent in the request and, on success, saved as typed.
        mAccount = edtAccount.getText().toString().trim();
        mPassword = edtPassword.getText().toString().trim();
        // Checks run in order (account, password, agreement), and only the first one that fails
        // shows a toast.
        if (TextUtils.isEmpty(mAccount)) {
            ToastUtils.show(getString(R.string.txt_input_account));
            return;
        }
        if (TextUtils.isEmpty(mPassword)) {
            ToastUtils.show(getString(R.string.txt_input_password));
            return;
        }
        if (!isAgreement) {
            ToastUtils.show(getString(R.string.txt_agree_user_service));
            return;
        }
        hideKeyboard(edtPassword);
        showProgressDialog();
        // Device info sent with the login. The fixed fields stay empty or zero, and only the text
        // from getMobilePackageInfo varies.
        String info = "IP:;IMEI:;IMSI:null;ICCID:;Address:0.0,0.0" + Utils.getMobilePackageInfo(this) + ";WifiMac:";
        getPresenter().submitLogin(mAccount, mPassword, AllRequestData.getLoginAccountType(), 2, info);
    }

    @Override
    public void submitLoginSuccess(int type, byte[] data) {
        // The dialog is closed before parsing, so it goes away on every path, including the parse
        // failure caught below.
        dismissProgressDialog();
        try {
            ProtoOne.ResponseLogin login = ProtoOne.ResponseLogin.parseFrom(data);
            // A non-zero code shows the mapped error and returns before anything is stored. The
            // user stays on this screen.
            if (login.getCode().getNumber() != 0) {
                ToastUtils.show(ErrorValue.getErrorText(login.getCode().getNumber()));
                return;
            }
            // All of these are written only for code 0.
            MyApplication.getSpUtils().put(ConstantValue.LOGIN_ACCOUNT, mAccount);
            // The password is written whatever the save flag is. The flag alone decides whether
            // initViews fills it in next time.
            MyApplication.getSpUtils().put(ConstantValue.LOGIN_PASSWORD, mPassword);
            MyApplication.getSpUtils().put(ConstantValue.LOGIN_SAVA_PASSWPRD, isSavePassword);
            MyApplication.getSpUtils().put(ConstantValue.IS_USER_AGREEMENT, isAgreement);
            MyApplication.getSpUtils().put(ConstantValue.FAMILY_ID, String.valueOf(login.getFamilyid()));
            MyApplication.getSpUtils().put(ConstantValue.Login_Account_Type, login.getFlag());
            MyApplication.getSpUtils().put(ConstantValue.User_Phone, login.getPhone());
            MyApplication.getSpUtils().put(ConstantValue.LOGIN_TYPE, mMapType);
            // Both login flags are set before MainActivity starts, and this screen then finishes
            // so Back does not return to it.
            MyApplication.getSpUtils().put(ConstantValue.IS_LOGIN, 1);
            MyApplication.getSpUtils().put(ConstantValue.INTENT_LOGIN, 1);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(int error_code, String error_msg) {
        // Network errors close the dialog as well, then show the server's message as it is.
        dismissProgressDialog();
        ToastUtils.show(error_msg);
    }
}
