/*
 * Drives a recharge screen for one SIM. It reads the SIM number, expiry, flow-excess and card-type
 * data from the launching intent, then fills three package grids (basic, flow, SMS) and a
 * payment-method grid. Across all three package grids, only one package is selected at a time,
 * tracked by mSelectType and each bean's select flag. The recharge button finds the selected
 * package's amount and the chosen method, builds a request body and hands it to the presenter. The
 * presenter then calls back submitWeixinPaySuccess or submitAliPaySuccess, which start the
 * matching payment SDK; Alipay results return through mHandler.
 */
package com.pellerex.sulian.mvp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.jamlu.framework.base.BaseRxActivity;
import com.jamlu.framework.ui.NoScrollGridView;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.adapter.RechargePayAdapter;
import com.pellerex.sulian.mvp.adapter.RechargeValueAdapter;
import com.pellerex.sulian.mvp.factory.presenterfactory.RechargePresenterFactory;
import com.pellerex.sulian.mvp.model.bean.AlipayBean;
import com.pellerex.sulian.mvp.model.bean.RechargePayBean;
import com.pellerex.sulian.mvp.model.bean.RechargeValueBean;
import com.pellerex.sulian.mvp.model.bean.WeixinPayBean;
import com.pellerex.sulian.mvp.model.bean.WeixinPayPutBean;
import com.pellerex.sulian.mvp.presenter.RechargePresenter;
import com.pellerex.sulian.mvp.view.IRechargeView;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.DateUtils;
import com.pellerex.sulian.wxapi.helper.PayResult;
import com.pellerex.sulian.wxapi.helper.WXPayHelper;
import com.pellerex.sulian.wxapi.helper.WeChatPayConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseRxActivity<RechargePresenter> implements IRechargeView {


    @BindView(R.id.tv_sim_number)
    TextView tvSimNumber;
    @BindView(R.id.gridView_basic)
    NoScrollGridView gridViewBasic;
    @BindView(R.id.ll_basic_package)
    LinearLayout llBasicPackage;
    @BindView(R.id.gridView_flow)
    NoScrollGridView gridViewFlow;
    @BindView(R.id.gridView_sms)
    NoScrollGridView gridViewSms;
    @BindView(R.id.gridView_pay_type)
    NoScrollGridView gridViewPayType;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;

    private RechargeValueAdapter  basicAdapter, flowAdapter, smsAdapter;
    private RechargePayAdapter payAdapter;
    /**
     * Backing lists shared with the three value adapters, so every change to a bean's select or
     * click flag must be followed by notifyDataSetChanged on the matching adapter to show on
     * screen.
     */
    private List<RechargeValueBean>  mBasicList, mFlowList, mSmsList;
    /**
     * Payment methods: id 0 is WeChat and id 1 is Alipay; onPayConfirm sends any id other than 0
     * to Alipay.
     */
    private List<RechargePayBean> mPayBean;
    private String mSim, mImei;
    /**
     * Which grid holds the current selection (1 flow, 2 SMS, 3 basic); onPayConfirm uses it to
     * choose the list it searches for the selected amount.
     */
    private int mSelectType = 1;
    /**
     * When expired, addBasicData disables the flow and SMS grids; when flow is exceeded, it
     * disables the basic and SMS grids; expiry is checked first.
     */
    private boolean isExpire = false, isFlowExcess = false;
    private int cardType;
    private String todayTime, eperiodTime;
    /**
     * Cleared by addBasicData for card type 6 when the expiry date is missing or more than 365
     * days away; onSelectBasicType then refuses a basic selection with an error toast.
     */
    private boolean isBasicPay = true;
    private double surplusFlow = 0;

    @Override
    protected RechargePresenter createPresenter() {
        return new RechargePresenterFactory(this, this).create();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.txt_recharge);
    }

    @Override
    protected void initData() {
        mBasicList = new ArrayList<>();
        mFlowList = new ArrayList<>();
        mSmsList = new ArrayList<>();
        mPayBean = new ArrayList<>();

        // Missing extras fall back to false, false and 0; missing string extras stay null.
        mSim = this.getIntent().getStringExtra("sim");
        mImei = AccountUtils.getDeviceImei();
        isExpire = this.getIntent().getBooleanExtra("expire", false);
        isFlowExcess = this.getIntent().getBooleanExtra("flow_excess", false);
        cardType = this.getIntent().getIntExtra("cardtype", 0);
        eperiodTime = this.getIntent().getStringExtra("eperiodtime");
        // Both todayTime and eperiodTime are later passed to DateUtils.data_4 and subtracted, so
        // they must be in the form that method reads.
        todayTime = DateUtils.getTodayDateTime_3();

        String surplus_flow = this.getIntent().getStringExtra("surplus_flow");
        if(!TextUtils.isEmpty(surplus_flow)){
            // Stays 0 when the extra is absent or empty; a non-numeric string makes parseDouble
            // throw here, during initData.
            surplusFlow = Double.parseDouble(surplus_flow);
        }



        tvSimNumber.setText(getString(R.string.txt_sim_number) + mSim);

        // 基本套餐
        basicAdapter = new RechargeValueAdapter(this, R.layout.item_recharge_value, mBasicList);
        gridViewBasic.setAdapter(basicAdapter);

        // 流量套餐
        flowAdapter = new RechargeValueAdapter(this, R.layout.item_recharge_value, mFlowList);
        gridViewFlow.setAdapter(flowAdapter);

        // 短信套餐
        smsAdapter = new RechargeValueAdapter(this, R.layout.item_recharge_value, mSmsList);
        gridViewSms.setAdapter(smsAdapter);

        // 添加支付方式
        mPayBean.add(new RechargePayBean(0, getString(R.string.txt_weixin_pay), true));
        mPayBean.add(new RechargePayBean(1, getString(R.string.txt_alipay_pay), false));

        // 支付方式
        payAdapter = new RechargePayAdapter(this, R.layout.item_recharge_pay, mPayBean);
        gridViewPayType.setAdapter(payAdapter);
        // Works like a radio group: clears every method and then selects the tapped one, so
        // exactly one stays selected.
        gridViewPayType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (RechargePayBean bean : mPayBean) {
                    bean.setSelect(false);
                }

                mPayBean.get(position).setSelect(true);
                payAdapter.notifyDataSetChanged();
            }
        });

        // Each package grid delegates to its own handler, which checks the click flag and the
        // intent flags before changing the selection.
        gridViewFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSelectFlowType(position);
            }
        });

        gridViewSms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSelectSmsType(position);
            }
        });

        gridViewBasic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSelectBasicType(position);
            }
        });

        // 添加基本套餐数据
        addBasicData();
    }


    // 添加基本套餐数据
    private void addBasicData(){
        // For card type 6, basic payment is blocked when either date is missing or the expiry lies
        // more than 365 days past today.
        if(cardType == 6){
            if(!TextUtils.isEmpty(eperiodTime) && !TextUtils.isEmpty(todayTime)){
                // When l is zero or negative, the date check is skipped and isBasicPay stays true.
                long l = DateUtils.data_4(eperiodTime) - DateUtils.data_4(todayTime);

                if(l > 0){
                    // The difference is divided by 86,400 and rounded: l = 31,622,400 gives 366,
                    // which exceeds 365 and disables basic payment, while l = 31,536,000 gives
                    // exactly 365 and keeps it.
                    double d = Math.round((double) l / (60 * 60 * 24));

                    if((int)d > 365){
                        isBasicPay = false;
                    }
                }
            }else{
                isBasicPay = false;
            }
        }

        // 基本套餐
        mBasicList.add(new RechargeValueBean(3, 1, 100, false));

        // 流量套餐
        mFlowList.add(new RechargeValueBean(1, 100, 35,  false));
        mFlowList.add(new RechargeValueBean(1, 300,50,  false));
        mFlowList.add(new RechargeValueBean(1, 500, 75, false));

        // 短信套餐
        mSmsList.add(new RechargeValueBean(2, 10, 1, false));

        // The default selection depends on the intent flags; disabled entries get click false,
        // which the select handlers check before acting.
        if(isExpire){
            if (mBasicList.size() > 0) {
                mBasicList.get(0).setSelect(true);
                mSelectType = 3;
            }
            for (RechargeValueBean bean : mFlowList) {
                bean.setClick(false);
            }

            for (RechargeValueBean bean : mSmsList) {
                bean.setClick(false);
            }
        } else if(isFlowExcess){ // 判断是否流量超标
            // Selects the first flow entry that is still clickable; if none is, nothing is
            // selected, and onPayConfirm later finds amount 0 and shows the select prompt.
            for(RechargeValueBean bean : mFlowList){
                if(bean.isClick()){
                    bean.setSelect(true);
                    mSelectType = 1;
                    break;
                }
            }

            for(RechargeValueBean bean : mBasicList){
                bean.setClick(false);
            }

            for (RechargeValueBean bean : mSmsList) {
                bean.setClick(false);
            }
        } else {
            // With neither flag set, the default goes to flow, then SMS, then basic, taking the
            // first entry of the first non-empty list.
            if (mFlowList.size() > 0) {
                mFlowList.get(0).setSelect(true);
                mSelectType = 1;
            } else if (mSmsList.size() > 0) {
                mSmsList.get(0).setSelect(true);
                mSelectType = 2;
            } else if (mBasicList.size() > 0) {
                mBasicList.get(0).setSelect(true);
                mSelectType = 3;
            }
        }

        // All three adapters are notified because the select and click flags may have changed in
        // any list.
        basicAdapter.notifyDataSetChanged();
        flowAdapter.notifyDataSetChanged();
        smsAdapter.notifyDataSetChanged();
    }

    // 选择流量套餐
    private void onSelectFlowType(int position) {
        // A disabled entry only shows a hint naming the package that is required, and the current
        // selection is left as it was.
        if(!mFlowList.get(position).isClick()){
           if(isExpire){
               ToastUtils.show(getString(R.string.txt_recharge_basic_hint));
           } else if(isFlowExcess){
               ToastUtils.show(getString(R.string.txt_recharge_flow_hint));
           }

            return;
        }

        // Clears selection in all three lists, so the tapped flow entry is the only one selected
        // across the grids.
        mSelectType = 1;
        for (RechargeValueBean bean : mBasicList) {
            bean.setSelect(false);
        }
        basicAdapter.notifyDataSetChanged();

        for (RechargeValueBean bean : mFlowList) {
            bean.setSelect(false);
        }
        mFlowList.get(position).setSelect(true);
        flowAdapter.notifyDataSetChanged();

        for (RechargeValueBean bean : mSmsList) {
            bean.setSelect(false);
        }
        smsAdapter.notifyDataSetChanged();
    }

    // 选择短信套餐
    private void onSelectSmsType(int position) {
        // Mirrors onSelectFlowType, with SMS (type 2) as the grid whose tapped entry becomes the
        // only selection.
        if(!mSmsList.get(position).isClick()){
            if(isExpire){
                ToastUtils.show(getString(R.string.txt_recharge_basic_hint));
            } else if(isFlowExcess){
                ToastUtils.show(getString(R.string.txt_recharge_flow_hint));
            }
            return;
        }

        mSelectType = 2;
        for (RechargeValueBean bean : mBasicList) {
            bean.setSelect(false);
        }
        basicAdapter.notifyDataSetChanged();

        for (RechargeValueBean bean : mFlowList) {
            bean.setSelect(false);
        }
        flowAdapter.notifyDataSetChanged();

        for (RechargeValueBean bean : mSmsList) {
            bean.setSelect(false);
        }
        mSmsList.get(position).setSelect(true);
        smsAdapter.notifyDataSetChanged();
    }

    // 选择套餐
    private void onSelectBasicType(int position) {
        // Only flow excess disables basic entries, so only the flow hint is shown here.
        if(!mBasicList.get(position).isClick()){
            if(isFlowExcess){
                ToastUtils.show(getString(R.string.txt_recharge_flow_hint));
            }
            return;
        }

        // Even an enabled basic entry is refused once addBasicData has cleared isBasicPay.
        if(!isBasicPay){
            ToastUtils.show(getString(R.string.txt_pay_error));
            return;
        }

        mSelectType = 3;
        for (RechargeValueBean bean : mBasicList) {
            bean.setSelect(false);
        }
        mBasicList.get(position).setSelect(true);
        basicAdapter.notifyDataSetChanged();

        for (RechargeValueBean bean : mFlowList) {
            bean.setSelect(false);
        }
        flowAdapter.notifyDataSetChanged();

        for (RechargeValueBean bean : mSmsList) {
            bean.setSelect(false);
        }
        smsAdapter.notifyDataSetChanged();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the recharge button's click handler to this
        // activity's views.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_recharge)
    public void onViewClicked() {
        onPayConfirm();
    }

    // 支付确定
    private void onPayConfirm(){
        if(mSelectType == 0){
            ToastUtils.show(getString(R.string.txt_select_recharge_type));
            return;
        }

        // Stays 0 when the chosen list has no selected bean, which is reported with the same
        // prompt as no type.
        int payAmount = 0;

        // 1代表流量套餐
        if(mSelectType == 1){
            for(RechargeValueBean bean : mFlowList){
                if(bean.isSelect()){
                    payAmount = bean.getAmount();
                    break;
                }
            }

        }else if(mSelectType == 2){  // 2代表短信套餐
            for(RechargeValueBean bean : mSmsList){
                if(bean.isSelect()){
                    payAmount = bean.getAmount();
                    break;
                }
            }
        } else if(mSelectType == 3){  // 3代表基本套餐
            for(RechargeValueBean bean : mBasicList){
                if(bean.isSelect()){
                    payAmount = bean.getAmount();
                    break;
                }
            }
        }

        if(payAmount == 0){
            ToastUtils.show(getString(R.string.txt_select_recharge_type));
            return;
        }

        WeixinPayPutBean body = new WeixinPayPutBean();
        body.setImei(mImei);
        body.setAccount(AccountUtils.getAccount());
        body.setCno(mSim);
        body.setIsRecord(0);
        body.setType(mSelectType); // 支付类型 1代表流量套餐 2代表短信套餐 3代表基本套餐
        body.setTotal_fee(payAmount);

        // Stays 0, meaning WeChat, when no method bean is selected.
        int payType = 0;

        for(RechargePayBean bean : mPayBean){
            if(bean.isSelect()){
                payType = bean.getId();
                break;
            }
        }

        // The dialog stays up until the presenter calls onErrorCode or one of the success
        // callbacks, and each of these dismisses it.
        showProgressDialog();
        if(payType == 0){ // 微信付款
            getPresenter().submitWeixinPay(body);
        } else {  // 支付宝付款
            getPresenter().submitAliPay(body);
        }
    }

    @Override
    public void onErrorCode() {
        dismissProgressDialog();
    }

    /**
     * 微信付款
     * @param data
     */
    @Override
    public void submitWeixinPaySuccess(WeixinPayBean data) {
        Log.e("recharge", data.getPackageX());
        dismissProgressDialog();

        // Copies the prepay fields returned by the server into the config that WXPayHelper uses to
        // start the WeChat payment; the outcome of that payment is not handled in this class.
        WeChatPayConfig config = new WeChatPayConfig();
        config.setAppid("YOUR_WECHAT_APP_ID");
        config.setNoncestr(data.getNoncestr());
        config.setPack(data.getPackageX());
        config.setPartnerid(data.getPartnerid());
        config.setPrepayid(data.getPrepayid());
        config.setTimestamp(data.getTimestamp());
        config.setSign(data.getSign());

        WXPayHelper payHelper = new WXPayHelper(RechargeActivity.this);
        payHelper.doPay(config);
    }

    /**
     * 支付宝付款
     * @param data
     */
    @Override
    public void submitAliPaySuccess(AlipayBean data) {
        dismissProgressDialog();

        // The order string from the server is passed unchanged to payV2.
        final String orderInfo =  data.getContent();
        // payV2 returns only when the Alipay flow ends, so it runs on a new thread and posts its
        // result map to mHandler instead of touching the UI itself.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                // SDK_PAY_FLAG tags the message, so handleMessage can tell a payment result from
                // any other message.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // The status string alone decides which toast appears: any value other than
                    // the success code counts as failure, including a null status.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show(getString(R.string.txt_wx_pay_success));
                    } else {
                        ToastUtils.show(getString(R.string.txt_wx_pay_fail));
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops any payment result still queued, so handleMessage does not run after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
