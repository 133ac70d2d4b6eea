/*
 * Shows the electronic fences set up for the current device, deletes one on long press after a
 * confirm dialog, and opens a map screen to create or edit a fence. initData reads the login type,
 * device location and IMEI, builds the list, and asks the presenter for fences. The presenter
 * answers through getFenceListSuccess, submitDeleteSuccess or errorResponse, and the two success
 * callbacks receive protobuf bytes. listBeans backs the adapter, so the callbacks change it in
 * place and then call notifyDataSetChanged. Create and edit both use request code INTENT_ADD, and
 * a RESULT_OK return from either reloads the whole list.
 */
package com.pellerex.sulian.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jamlu.framework.base.BaseRxActivity;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.adapter.FenceAdapter;
import com.pellerex.sulian.mvp.factory.presenterfactory.FencePresenterFactory;
import com.pellerex.sulian.mvp.model.bean.AlertBean;
import com.pellerex.sulian.mvp.model.bean.DeviceLocationInfoBean;
import com.pellerex.sulian.mvp.model.bean.FenceDataBean;
import com.pellerex.sulian.mvp.model.bean.FencePutBean;
import com.pellerex.sulian.mvp.presenter.FencePresenter;
import com.pellerex.sulian.mvp.view.IFenceView;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.proto.ProtoTwo;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.DeviceUtils;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.weiget.AlertAppDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 已设置电子围栏list
 */
public class FenceActivity extends BaseRxActivity<FencePresenter> implements IFenceView {

    /**
     * Request code shared by the create and edit launches; onActivityResult reloads the list only
     * for this code.
     */
    private static final int INTENT_ADD = 10;
    /**
     * Assigned by ButterKnife.bind in onCreate, together with btnCreateFence; both are null until
     * then.
     */
    RecyclerView recyclerView;
    Button btnCreateFence;
    /*所有围栏数据*/
    private List<ProtoTwo.FenceInfo> listBeans;
    /**
     * Built over listBeans itself, so changes to that list appear after notifyDataSetChanged.
     */
    private FenceAdapter mAdapter;
    private Gson gson;
    /*登录type*/
    private String strLoginType = "0";
    /**
     * Device location parsed from the saved account data; creating a fence requires its lon and
     * lat to differ from the string "0".
     */
    private DeviceLocationInfoBean infoBean;

    /**
     * Fence IDs sent with a delete request; submitDelete(long) refills it with a single ID before
     * each confirm dialog.
     */
    private List<Long> mFidList;
    /*设备imei号*/
    private String mImei;
    /*删除数据时的position*/
    private int mPosition = 0;

    @Override
    protected FencePresenter createPresenter() {
        return new FencePresenterFactory(this, this).create();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_fence;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.function_name_8);
    }

    @Override
    protected void initData() {
        // Both lists are created before the adapter, so the adapter wraps the same listBeans
        // instance that the callbacks later change.
        listBeans = new ArrayList<>();
        mFidList = new ArrayList<>();

        // Defaults to "0" when nothing is saved, which selects FenceCreateBaiduActivity in the
        // switches below.
        strLoginType = MyApplication.getSpUtils().getString("login_type", "0");
        infoBean = DeviceUtils.parseDeviceData(AccountUtils.getDeviceLocInfo());
        mImei = AccountUtils.getDeviceImei();
        gson = new Gson();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with recyclerView as parent for layout params but not attached; the adapter
        // shows it whenever listBeans is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout
                .layout_status, recyclerView, false);
        TextView textView = emptyView.findViewById(R.id.txt_wrong_status);
        textView.setText(getString(R.string.txt_fence_no_data));
        mAdapter = new FenceAdapter(R.layout.item_fence, listBeans);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(emptyView);
        // A long press stores the row in mPosition so a successful delete can remove that row
        // locally, then asks for confirmation with the row's fid; returning false leaves the press
        // unconsumed.
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Work goes ahead only when Utils.isButtonQuickClick returns true for the current
            // time; the same gate guards the item click and the create button.
            if (Utils.isButtonQuickClick(System.currentTimeMillis())) {
                mPosition = position;
                submitDelete(listBeans.get(position).getFid());
            }
            return false;
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (Utils.isButtonQuickClick(System.currentTimeMillis())) {
                onIntentFenceModify(position);
            }
        });
        getFenceList();
    }

    /*获取电子围栏列表*/
    private void getFenceList() {
        // Without a network the user only gets a toast, and the list keeps its current contents.
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        // The progress dialog is dismissed by getFenceListSuccess or errorResponse.
        showProgressDialog();
        getPresenter().getFenceList(mImei);
    }

    /*删除电子围栏*/
    private void submitDelete() {
        // Sends every ID in mFidList for mImei; the answer arrives in submitDeleteSuccess or
        // errorResponse.
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        showProgressDialog();
        getPresenter().submitDelete(mImei, mFidList);
    }

    /*删除电子围栏提示*/
    private void submitDelete(long fid) {
        // Clearing first means each request carries exactly the one fid chosen by this long press.
        mFidList.clear();
        mFidList.add(fid);
        AlertBean alertBean = new AlertBean();
        alertBean.setTitle(getString(R.string.tip));
        alertBean.setAlert(getString(R.string.txt_fence_delete_hint));
        alertBean.setType(0);
        AlertAppDialog alertAppDialog = new AlertAppDialog();
        // Only onConfirm sends the request; after a cancel, mFidList stays filled but unsent until
        // the next long press replaces it.
        alertAppDialog.show(getSupportFragmentManager(), alertBean,
                new AlertAppDialog.onAlertDialogChange() {
                    @Override
                    public void onConfirm() {
                        submitDelete();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /*编辑电子围栏*/
    private void onIntentFenceModify(int position) {
        // fencedata is a JSON string. Gson reads lon, lat, radius and city out of it, and the raw
        // string is also copied, so the edit screen gets both forms.
        ProtoTwo.FenceInfo mv = listBeans.get(position);
        FenceDataBean fenceDataBean = gson.fromJson(mv.getFencedata(), FenceDataBean.class);
        FencePutBean fencePutBean = new FencePutBean();

        fencePutBean.setAlarm(mv.getSwitch());
        fencePutBean.setFid(mv.getFid());
        fencePutBean.setName(mv.getName());
        fencePutBean.setType(mv.getType());
        fencePutBean.setFencedata(mv.getFencedata());
        fencePutBean.setLon(fenceDataBean.getLon());
        fencePutBean.setLat(fenceDataBean.getLat());
        fencePutBean.setRadius(fenceDataBean.getRadius());
        fencePutBean.setCity(fenceDataBean.getCity());

        Intent intent = new Intent();
        // The saved login type picks the screen: "0" FenceCreateBaiduActivity, "1"
        // FenceCreateAmapActivity, "2" FenceCreateGoogleActivity; any other value matches no case
        // and nothing starts.
        switch (strLoginType) {
            case "0":
                intent.setClass(this, FenceCreateBaiduActivity.class);
                // The "bean" extra is what separates editing from creating, since onViewClicked
                // starts the same screens without it.
                intent.putExtra("bean", fencePutBean);
                startActivityForResult(intent, INTENT_ADD);
                break;
            case "1":
                intent.setClass(this, FenceCreateAmapActivity.class);
                intent.putExtra("bean", fencePutBean);
                startActivityForResult(intent, INTENT_ADD);
                break;
            case "2":
                intent.setClass(this, FenceCreateGoogleActivity.class);
                intent.putExtra("bean", fencePutBean);
                startActivityForResult(intent, INTENT_ADD);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns recyclerView and btnCreateFence and wires the create button through
        // FenceActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /*创建电子围栏*/
    @OnClick(R.id.btn_create_fence)
    public void onViewClicked() {
        if (Utils.isButtonQuickClick(System.currentTimeMillis())) {
            // Creating a fence needs a device position: if either lon or lat is the string "0",
            // the user is told the device has no location.
            if (!infoBean.getLon().equals("0") && !infoBean.getLat().equals("0")) {
                // At most 50 fences: with 50 already listed, a tap only shows an error toast.
                if (listBeans.size() >= 50) {
                    ToastUtils.show(getString(R.string.txt_fence_number_error));
                    return;
                }
                Intent intent = new Intent();
                switch (strLoginType) {
                    case "0":
                        intent.setClass(this, FenceCreateBaiduActivity.class);
                        startActivityForResult(intent, INTENT_ADD);
                        break;
                    case "1":
                        intent.setClass(this, FenceCreateAmapActivity.class);
                        startActivityForResult(intent, INTENT_ADD);
                        break;
                    case "2":
                        intent.setClass(this, FenceCreateGoogleActivity.class);
                        startActivityForResult(intent, INTENT_ADD);
                        break;
                }
            } else {
                ToastUtils.show(getString(R.string.txt_device_no_location));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Creating and editing both return through INTENT_ADD, so a RESULT_OK from either reloads
        // from the server instead of patching the list.
        if (resultCode == RESULT_OK && requestCode == INTENT_ADD) {
            getFenceList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*获取电子围栏列表*/
    @Override
    public void getFenceListSuccess(byte[] data) {
        dismissProgressDialog();
        try {
            ProtoTwo.GetFenceResponse response = ProtoTwo.GetFenceResponse.parseFrom(data);
            // Code number 0 means success, and the list is then replaced wholesale with the
            // server's infos; any other code shows its text from ErrorValue.
            if (response.getCode().getNumber() == 0) {
                listBeans.clear();
                listBeans.addAll(response.getInfoList());
                mAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*网络出错*/
    @Override
    public void errorResponse(int code, String message) {
        // Closes the dialog opened by either request and shows the presenter's message.
        dismissProgressDialog();
        ToastUtils.show(message);
    }

    /*删除电子围栏*/
    @Override
    public void submitDeleteSuccess(byte[] data) {
        dismissProgressDialog();
        try {
            ProtoOne.Response response = ProtoOne.Response.parseFrom(data);
            if (response.getCode().getNumber() == 0) {
                ToastUtils.show(getString(R.string.txt_delete_success));
                // Removes the row stored at long press instead of refetching; for example,
                // deleting the third row removes index 2 and the rows below shift up.
                listBeans.remove(mPosition);
                mAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
