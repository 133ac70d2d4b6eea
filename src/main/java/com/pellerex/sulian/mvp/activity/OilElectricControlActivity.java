/*
 * Offers three grid actions for the account's current device: set the oil-and-power cut password,
 * cut, and restore. Each action opens a password dialog and checks the network. It then shows a
 * progress dialog and passes the password to the presenter. The presenter's callbacks dismiss the
 * progress, parse the reply bytes as a ProtoOne.Response, and toast either a success text or the
 * text ErrorValue gives for a non-zero code. Cut and restore share one presenter call and one
 * callback, so the isOilAndEle value set before sending is what picks the success message.
 */
package com.pellerex.sulian.mvp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jamlu.framework.base.BaseRxActivity;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.adapter.CommunicationMenuAdapter;
import com.pellerex.sulian.mvp.factory.presenterfactory.OilElectricControlPresenterFactory;
import com.pellerex.sulian.mvp.model.bean.AlertBean;
import com.pellerex.sulian.mvp.model.bean.CommunicationMenuBean;
import com.pellerex.sulian.mvp.presenter.OilElectricControlPresenter;
import com.pellerex.sulian.mvp.view.IOilElectricControlView;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.weiget.OilElectricPasswordDialog;

import java.util.ArrayList;
import java.util.List;

public class OilElectricControlActivity extends BaseRxActivity<OilElectricControlPresenter> implements IOilElectricControlView {

    TextView tvName;
    GridView gridView;

    /**
     * Both values are read from AccountUtils in initData. The number is shown when present and the
     * IMEI is the fallback label. The IMEI is also the only device identifier sent with cut and
     * restore requests.
     */
    private String mImei, deviceNumber;
    private CommunicationMenuAdapter oilAdapter;
    /**
     * Menu entries in grid order. When a cell is clicked, the bean's id decides which action runs,
     * not the cell's grid position.
     */
    private List<CommunicationMenuBean> oilBeans;

    /**
     * 是否开启断油断电，否则断开断油断电
     */
    private boolean isOilAndEle;

    @Override
    protected OilElectricControlPresenter createPresenter() {
        return new OilElectricControlPresenterFactory(this, this).create();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_oil_electric_control;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.menu_name_6);
    }

    @Override
    protected void initData() {
        oilBeans = new ArrayList<>();

        mImei = AccountUtils.getDeviceImei();
        deviceNumber = AccountUtils.getDeviceNumber();

        // Ids 0, 1 and 2 must match the cases in the click switch; a bean with any other id would
        // do nothing when tapped.
        oilBeans.add(new CommunicationMenuBean(0, R.drawable.icon_set_oil, getString(R.string.txt_menu_oil_0)));
        oilBeans.add(new CommunicationMenuBean(1, R.drawable.icon_replay_control, getString(R.string.txt_menu_oil_1)));
        oilBeans.add(new CommunicationMenuBean(2, R.drawable.icon_recovery, getString(R.string.txt_menu_oil_2)));

        oilAdapter = new CommunicationMenuAdapter(this, R.layout.item_communication_menu, oilBeans);
        gridView.setAdapter(oilAdapter);

        //判断车牌号是否为空，显示车牌号
        if (!TextUtils.isEmpty(deviceNumber)) {
            tvName.setText(getString(R.string.txt_device_name_oil) + deviceNumber);
        } else {
            tvName.setText(getString(R.string.txt_device_name_oil) + mImei);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is looked up through the bean, so actions stay tied to entries even if
                // the list order changes. For example, tapping the second cell reads id 1 and runs
                // the cut flow.
                int pos = oilBeans.get(position).getId();
                switch (pos) {
                    case 0:
                        //设置密码
                        onModifyPassword();
                        break;
                    case 1:
                        //断开断油断电
                        onOilElectricClose();
                        break;
                    case 2:
                        //恢复断油断电
                        onOilElectricOpen();
                        break;
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 修改密码
     */
    private void onModifyPassword() {
        AlertBean alertBean = new AlertBean();
        alertBean.setTitle(getString(R.string.txt_menu_oil_0));
        alertBean.setAlert(getString(R.string.txt_oil_password_set_hint));

        // The dialog returns only the entered password, and the change request is sent from
        // submitModifyPassword once the user confirms.
        new OilElectricPasswordDialog().show(getSupportFragmentManager(), alertBean, new OilElectricPasswordDialog.onPasswordSetChange() {
            @Override
            public void onPassword(String password) {
                submitModifyPassword(password);
            }
        });
    }


    /**
     * Offline, this only toasts and shows no progress dialog, so there is nothing to dismiss
     * later. Otherwise the progress it shows is closed by submitModifyPasswordSuccess or
     * errorResponse.
     */
    private void submitModifyPassword(String password) {
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
        } else {
            showProgressDialog();
            getPresenter().submitModifyPassword(password);
        }
    }

    /**
     * 断油断电指令
     */
    private void onOilElectricClose() {
        AlertBean alertBean = new AlertBean();
        alertBean.setTitle(getString(R.string.txt_menu_oil_1));
        alertBean.setAlert(getString(R.string.txt_shutdown_password));

        new OilElectricPasswordDialog().show(getSupportFragmentManager(), alertBean, new OilElectricPasswordDialog.onPasswordSetChange() {
            @Override
            public void onPassword(String password) {
                //断开断油断电
                submitOilElectric(password, 0);
            }
        });
    }

    /**
     * 恢复断油断电指令
     */
    private void onOilElectricOpen() {
        AlertBean alertBean = new AlertBean();
        alertBean.setTitle(getString(R.string.txt_menu_oil_2));
        alertBean.setAlert(getString(R.string.txt_reset_password));

        new OilElectricPasswordDialog().show(getSupportFragmentManager(), alertBean, new OilElectricPasswordDialog.onPasswordSetChange() {
            @Override
            public void onPassword(String password) {
                //恢复断油断电
                submitOilElectric(password, 1);
            }
        });
    }

    /**
     * Cut (type 0) and restore (type 1) both go through the same presenter method. isOilAndEle is
     * set only when a request is actually sent, so an offline attempt leaves the previous value.
     */
    private void submitOilElectric(String password, int type) {
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
        } else {
            // Any type other than 0 counts as restore. Type 1 sets the flag true and a later
            // success shows the reset text; type 0 sets it false and shows the shutdown text.
            if (type == 0) {
                isOilAndEle = false;
            } else {
                isOilAndEle = true;
            }
            //type  0 断开断油断电   1开启断油断电
            showProgressDialog();
            getPresenter().submitOilElectricClose(mImei, password, type);
        }
    }


    @Override
    public void submitModifyPasswordSuccess(byte[] response) {
        // Progress is dismissed before parsing, so the dialog closes even when the bytes fail to
        // parse; in that case the exception is only printed and no toast appears.
        dismissProgressDialog();
        try {
            ProtoOne.Response responseResult = ProtoOne.Response.parseFrom(response);

            if (responseResult.getCode().getNumber() == 0) {
                ToastUtils.show(getString(R.string.txt_set_password_success));
            } else {
                ToastUtils.show(ErrorValue.getErrorText(responseResult.getCode().getNumber()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both requests: closes the progress dialog and toasts the reason exactly as the
     * presenter passed it.
     */
    @Override
    public void errorResponse(int code, String reason) {
        dismissProgressDialog();
        ToastUtils.show(reason);
    }


    @Override
    public void submitOilElectricClose(byte[] response) {
        dismissProgressDialog();
        try {
            ProtoOne.Response responseResult = ProtoOne.Response.parseFrom(response);

            if (responseResult.getCode().getNumber() == 0) {
                // isOilAndEle still holds the choice made in submitOilElectric, so the right
                // message depends on one cut or restore being answered at a time. A second send
                // before the reply would overwrite the flag.
                if (isOilAndEle) {
                    ToastUtils.show(getString(R.string.txt_reset_success));
                } else {
                    ToastUtils.show(getString(R.string.txt_shutdown_success));
                }
            } else {
                ToastUtils.show(ErrorValue.getErrorText(responseResult.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
