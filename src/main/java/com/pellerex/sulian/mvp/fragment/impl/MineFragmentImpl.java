/*
 * Runs the account and settings screen: it shows the saved account name and a push on/off icon,
 * opens web pages, opens device tools when a device is selected, restores factory settings and
 * logs out. Views are bound in onCreateView and released in onDestroyView, and initData fills them
 * from saved preferences. Taps go through onViewClicked, which starts activities, shows dialogs or
 * asks the presenter to send a request after a progress dialog is shown. The presenter answers
 * through submitResetSuccess, submitJPushSwitchSuccess or errorResponse, each of which dismisses
 * that dialog. The push state is flipped, saved and applied to tags only after the server confirms
 * the toggle.
 */
package com.pellerex.sulian.mvp.fragment.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.protobuf.InvalidProtocolBufferException;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.activity.IconCheckActivity;
import com.pellerex.sulian.mvp.activity.LoginActivity;
import com.pellerex.sulian.mvp.activity.WebViewActivity;
import com.pellerex.sulian.mvp.factory.presenterfactory.MinePresenterFactory;
import com.pellerex.sulian.mvp.fragment.AbstractMineFragment;
import com.pellerex.sulian.mvp.model.bean.AlertBean;
import com.pellerex.sulian.mvp.presenter.MinePresenter;
import com.pellerex.sulian.mvp.view.IMineView;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.receiver.TagAliasOperatorHelper;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.weiget.AlertAppDialog;
import com.pellerex.sulian.weiget.BreakdownExamineDialog;

import java.util.LinkedHashSet;
import java.util.Set;

public class MineFragmentImpl extends AbstractMineFragment<MinePresenter> implements IMineView {
    /**
     * View fields bound by ButterKnife.bind in onCreateView; they are null before that and after
     * onDestroyView, which is why onResume and setUserVisibleHint test tvAccount before acting.
     */
    RelativeLayout rlMessage;
    RelativeLayout rlIconDevice;
    RelativeLayout rlHelp;
    RelativeLayout rlFactoryReset;
    RelativeLayout rlExitApp;
    RelativeLayout rlMalfunction;
    RelativeLayout rlAppService;
    TextView tvAccount;
    ImageView ivPushMessage;
    Unbinder unbinder;

    /**
     * Local asset page loaded by the help-center entry.
     */
    private String mUrl = "file:///android_asset/newhelpcenter.html";
    /**
     * Push state: 1 means on, and any other value is treated as off; 2 is the default when no
     * preference is saved.
     */
    private int isPush = 2;
    /**
     * Tag used for push subscription, read from preferences in initData.
     */
    private String mFamilyid;
    /**
     * Time of the last push-toggle request; it starts at 0, so the first toggle always passes the
     * 1500 ms gate in setJPushSwitch.
     */
    private long mJPushSystemTime;

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenterFactory(getContext(), this).create();
    }

    @Override
    protected void initData() {
        // The push state and tag come from preferences, and the account text is written into
        // tvAccount, so the views must already be bound when this runs.
        isPush = MyApplication.getSpUtils().getInt("is_push", 2);
        mFamilyid = MyApplication.getSpUtils().getString("familyid");
        tvAccount.setText(MyApplication.getSpUtils().getString("account"));
        // Brings the icon in line with the state just loaded.
        onJPushSwitch();
    }

    /**
     * 推送开关图标切换
     */
    private void onJPushSwitch() {
        // For example, a saved value of 1 shows the on icon, while 2, 0 or any other number shows
        // the off icon.
        if (isPush == 1) {
            ivPushMessage.setImageResource(R.drawable.icon_on_message);
        } else {
            ivPushMessage.setImageResource(R.drawable.icon_off_message);
        }
    }

    @Override
    public void onResume() {
        // The flag is cleared only when the fragment is visible and its views exist; this hook
        // covers returning to the foreground, and setUserVisibleHint covers a visibility change
        // that has no resume.
        if (getUserVisibleHint() && tvAccount != null) {
            MyApplication.getSpUtils().put("activity_status", false);
        }
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && tvAccount != null) {
            MyApplication.getSpUtils().put("activity_status", false);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroyView can release exactly these bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Butter Knife unbinders throw if called twice, so this must run once per onCreateView.
        unbinder.unbind();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_mine;
    }

    public void onViewClicked(View view) {
        long time = System.currentTimeMillis();
        // The switch runs only when Utils.isButtonQuickClick returns true for the current time;
        // otherwise the tap is dropped silently.
        if (Utils.isButtonQuickClick(time)) {
            // One Intent is built up front; only the two web-view entries fill it in and use it.
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.iv_push_message://推送开关
                    setJPushSwitch();
                    break;
                case R.id.rl_app_service://APP服务协议
                    intent.setClass(getContext(), WebViewActivity.class);
                    intent.putExtra("title", getString(R.string.txt_app_user_service));
                    // The web view receives its page address and title as extras.
                    intent.putExtra("url", "http://203.0.113.10:9300/service/robot.html");
                    startActivity(intent);
                    break;
                case R.id.rl_icon_device://自定义设备图标
                    // Device entries go ahead only when a device is selected; onSelectDevice shows
                    // its own message otherwise.
                    if (onSelectDevice()) {
                        startActivity(new Intent(getContext(), IconCheckActivity.class));
                    }
                    break;
                case R.id.rl_malfunction://故障排查
                    if (onSelectDevice()) {
                        onMalfunction();
                    }
                    break;
                case R.id.rl_factory_reset://恢复出厂设置
                    if (onSelectDevice()) {
                        onResetDeviceClick();
                    }
                    break;
                case R.id.rl_help://帮助中心
                    intent.setClass(getContext(), WebViewActivity.class);
                    intent.putExtra("title", getString(R.string.txt_help));
                    intent.putExtra("url", mUrl);
                    startActivity(intent);
                    break;
                case R.id.rl_exit_app://退出应用
                    onOutAppClick();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 是否选中设备
     */
    private boolean onSelectDevice() {
        // Selection is judged solely by whether the application holds car info.
        if (MyApplication.getInstance().getCarInfo() == null) {
            ToastUtils.show(getString(R.string.txt_please_device));
            return false;
        }
        return true;
    }

    /**
     * 设置推送开关
     */
    private void setJPushSwitch() {
        // The network is checked before the throttle, so an offline tap does not update
        // mJPushSystemTime.
        if (!Utils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        // Taps at 10000 ms and 11000 ms: the gap of 1000 is under 1500, so the second shows the
        // refresh hint; a tap at 11600 gives a gap of 1600 and sends a request.
        if (System.currentTimeMillis() - mJPushSystemTime >= 1500) {
            mJPushSystemTime = System.currentTimeMillis();
            // The opposite of the current state is requested, but isPush itself stays unchanged
            // until the server accepts it.
            int isJPush = isPush == 1 ? 2 : 1;
            showProgressDialog();
            getPresenter().submitJPushSwitch(isJPush);
        } else {
            ToastUtils.show(getString(R.string.txt_refresh_hint));
        }
    }

    /**
     * 设置推送数据
     */
    private void setDataForJPush() {
        // Called only after a success code; it flips isPush, adds or removes the push tag to
        // match, then updates the icon and saves the preference.
        if (isPush == 1) {
            isPush = 2;
            initDeleteJpushAliasAndTag();
        } else {
            isPush = 1;
            initJpushAliasAndTag();
        }
        onJPushSwitch();
        MyApplication.getSpUtils().put("is_push", isPush);
        ToastUtils.show(getString(R.string.txt_set_success));
    }

    /**
     * 设置极光推送标签
     */
    public void initJpushAliasAndTag() {
        // A tag is registered only when the family id is non-empty; otherwise only an error is
        // logged.
        if (!TextUtils.isEmpty(mFamilyid)) {
            Set<String> set = new LinkedHashSet<>();
            set.add(mFamilyid);
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            // Action 2 here and 3 in initDeleteJpushAliasAndTag select the operation that
            // TagAliasOperatorHelper performs.
            tagAliasBean.action = 2;
            // The shared static counter is raised before it is passed, so each request carries a
            // new sequence number.
            TagAliasOperatorHelper.sequence++;
            tagAliasBean.tags = set;
            tagAliasBean.isAliasAction = false;
            TagAliasOperatorHelper.getInstance().handleAction(getActivity().getApplicationContext(),
                    TagAliasOperatorHelper.sequence, tagAliasBean);
        } else {
            Log.e("JPush", "Jpush set error : tag = null");
        }
    }

    /**
     * 注销极光推送标签
     */
    public void initDeleteJpushAliasAndTag() {
        // Unlike initJpushAliasAndTag, this builds and sends the request whatever mFamilyid holds.
        Set<String> set = new LinkedHashSet<>();
        set.add(mFamilyid);
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 3;
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.tags = set;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(getActivity().getApplicationContext(),
                TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    /**
     * 故障排查
     */
    private void onMalfunction() {
        BreakdownExamineDialog breakdownExamineDialog = new BreakdownExamineDialog();
        breakdownExamineDialog.show(getFragmentManager());
    }

    /**
     * 恢复出厂设置点击
     */
    private void onResetDeviceClick() {
        AlertBean alertBean = new AlertBean();
        alertBean.setTitle(getString(R.string.tip));
        alertBean.setAlert(getString(R.string.txt_reset_hint));
        // Both confirmation dialogs use type 0; only the confirm callback does anything.
        alertBean.setType(0);
        AlertAppDialog appDialog = new AlertAppDialog();
        appDialog.show(getFragmentManager(), alertBean, new AlertAppDialog.onAlertDialogChange() {
            @Override
            public void onConfirm() {
                // Confirming starts the reset request; cancelling just closes the dialog.
                submitReset();
            }

            @Override
            public void
            onCancel() {

            }
        });
    }

    /**
     * 提交恢复出厂设置
     */
    private void submitReset() {
        // Network and device are checked again because either can change while the dialog is open.
        if (!Utils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getString(R.string.network_hints));
            return;
        }
        if (MyApplication.getInstance().getCarInfo() == null) {
            ToastUtils.show(getString(R.string.txt_please_device));
            return;
        }
        // The progress dialog stays up until submitResetSuccess or errorResponse dismisses it.
        showProgressDialog();
        getPresenter().submitReset();
    }

    /**
     * 退出应用点击
     */
    private void onOutAppClick() {
        // Asks for confirmation before logging out.
        AlertBean alertBean = new AlertBean();
        alertBean.setTitle(getString(R.string.tip));
        alertBean.setAlert(getString(R.string.txt_out_app_hint));
        alertBean.setType(0);
        AlertAppDialog appDialog = new AlertAppDialog();
        appDialog.show(getFragmentManager(), alertBean, new AlertAppDialog.onAlertDialogChange() {
            @Override
            public void onConfirm() {
                // Logout order: clear app data and the login flag, remove the push tag, then open
                // the login screen in place of the main screen.
                MyApplication.getInstance().clearAppData();
                MyApplication.getSpUtils().remove("is_login");
                // Uses the family id loaded in initData to remove the push tag.
                initDeleteJpushAliasAndTag();
                startActivity(new Intent(getContext(), LoginActivity.class));
                getActivity().finish();
            }

            @Override
            public void
            onCancel() {

            }
        });
    }


    @Override
    public void submitResetSuccess(int requestId, byte[] responseInfo) {
        // Dismissed before parsing, so the dialog closes on every outcome, including a parse
        // failure.
        dismissProgressDialog();
        ProtoOne.Response response;
        try {
            response = ProtoOne.Response.parseFrom(responseInfo);
            // Code 0 means success; any other code is turned into message text by ErrorValue.
            if (response.getCode().getNumber() == 0) {
                ToastUtils.show(getString(R.string.txt_set_success));
            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (InvalidProtocolBufferException e) {
            // A response that cannot be parsed is only printed; the user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(int requestId, String error) {
        // Shared error path for both requests; it shows the error text as given.
        dismissProgressDialog();
        ToastUtils.show(error);
    }

    @Override
    public void submitJPushSwitchSuccess(byte[] responseInfo) {
        dismissProgressDialog();
        ProtoOne.Response response;
        try {
            response = ProtoOne.Response.parseFrom(responseInfo);
            if (response.getCode().getNumber() == 0) {
                // Local push state changes only on this success path, keeping the icon and
                // preference in step with the server.
                setDataForJPush();
            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
