package com.pellerex.sulian.weiget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.adapter.GroupCarAdapter;
import com.pellerex.sulian.mvp.model.bean.AddDeviceBean;
import com.pellerex.sulian.proto.ProtoOne;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加设备对话框：填 IMEI（或去扫码），选一个已有车队或填新车队名称。
 * 扫码和确定都把当前填写的内容写进 AddDeviceBean（mImei、mGid、mGname、isNewGroup）后关闭对话框再回调；
 * 扫码回来时调用方把同一个 bean 传回 show，已填的内容会还原。
 */
public class AddDeviceDialog extends DialogFragment {
    private AddDeviceBean mBean;
    private List<ProtoOne.GroupDeviceInfo> mGroups;
    private onAddDeviceChange addDeviceChange;

    private EditText edtImei;
    private EditText edtGroupName;
    private ListView lvGroup;
    private TextView tvGroupOld;
    private TextView tvGroupNew;
    private boolean isNewGroup;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(View.inflate(getActivity(), R.layout.dialog_add_device, null));
        dialog.setCanceledOnTouchOutside(false);
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lps = window.getAttributes();
            // Divides before multiplying. Example: 1080 px / 6 * 5 = 900 px wide.
            lps.width = getResources().getDisplayMetrics().widthPixels / 6 * 5;
            lps.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lps.gravity = Gravity.CENTER;
            window.setAttributes(lps);
        }
        // 重建后没有 show() 传入的车队，按没有车队处理
        if (mGroups == null) {
            mGroups = new ArrayList<>();
        }

        edtImei = dialog.findViewById(R.id.edt_imei);
        edtGroupName = dialog.findViewById(R.id.edt_group_name);
        lvGroup = dialog.findViewById(R.id.lv_group);
        tvGroupOld = dialog.findViewById(R.id.tv_group_old);
        tvGroupNew = dialog.findViewById(R.id.tv_group_new);

        lvGroup.setAdapter(new GroupCarAdapter(getActivity(), R.layout.item_group_car, mGroups));
        lvGroup.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // 还原已填内容；没有时默认选第一个车队，没有车队只能新建
        boolean newGroup = mGroups.isEmpty();
        // Defaults to the first team. With no teams, nothing is checked and only new-team mode is
        // possible.
        int checked = mGroups.isEmpty() ? -1 : 0;
        if (mBean != null) {
            edtImei.setText(mBean.getmImei());
            if (mBean.isNewGroup()) {
                newGroup = true;
                edtGroupName.setText(mBean.getmGname());
            } else {
                for (int i = 0; i < mGroups.size(); i++) {
                    // If the bean's gid is not in the list, the default first team stays checked.
                    if (mGroups.get(i).getGroupid() == mBean.getmGid()) {
                        checked = i;
                        break;
                    }
                }
            }
        }
        if (checked >= 0) {
            lvGroup.setItemChecked(checked, true);
        }
        // Called after the list check is set, so switching modes later keeps that checked row.
        setGroupMode(newGroup);

        tvGroupOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGroupMode(false);
            }
        });
        tvGroupNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGroupMode(true);
            }
        });
        lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lvGroup.setItemChecked(position, true);
            }
        });

        dialog.findViewById(R.id.iv_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read the fields before dismiss, then hand the bean to the caller, who may pass
                // it back to show after scanning.
                AddDeviceBean bean = fillBean();
                dismiss();
                if (addDeviceChange != null) {
                    addDeviceChange.onSelectZxing(bean);
                }
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
    }

    /**
     * 已有车队和新建车队二选一：已有车队显示车队列表，新建车队显示名称输入框
     */
    private void setGroupMode(boolean newGroup) {
        isNewGroup = newGroup;
        tvGroupOld.setBackgroundResource(newGroup ? R.drawable.bg_d7d7d7_2_left : R.drawable.bg_108ee9_2_left);
        tvGroupOld.setTextColor(getResources().getColor(newGroup ? R.color.color_666666 : R.color.color_FFFFFF));
        tvGroupNew.setBackgroundResource(newGroup ? R.drawable.bg_108ee9_2_right : R.drawable.bg_d7d7d7_2_right);
        tvGroupNew.setTextColor(getResources().getColor(newGroup ? R.color.color_FFFFFF : R.color.color_666666));
        lvGroup.setVisibility(newGroup ? View.GONE : View.VISIBLE);
        edtGroupName.setVisibility(newGroup ? View.VISIBLE : View.GONE);
    }

    private void onConfirm() {
        // IMEI is checked first, then the team name or the team choice for the current mode.
        if (TextUtils.isEmpty(edtImei.getText().toString().trim())) {
            ToastUtils.show(getString(R.string.txt_please_input_imei));
            return;
        }
        if (isNewGroup) {
            if (TextUtils.isEmpty(edtGroupName.getText().toString().trim())) {
                ToastUtils.show(getString(R.string.txt_group_name_hint));
                return;
            }
        } else if (lvGroup.getCheckedItemPosition() == ListView.INVALID_POSITION) {
            ToastUtils.show(getString(R.string.txt_please_select_group));
            return;
        }
        AddDeviceBean bean = fillBean();
        dismiss();
        if (addDeviceChange != null) {
            addDeviceChange.onConfirm(bean);
        }
    }

    /**
     * 把当前填写的内容写进 bean（show 传入的那个，没有就新建）
     */
    private AddDeviceBean fillBean() {
        // Writes into the bean passed to show, so the caller's object is updated in place.
        AddDeviceBean bean = mBean == null ? new AddDeviceBean() : mBean;
        bean.setmImei(edtImei.getText().toString().trim());
        bean.setNewGroup(isNewGroup);
        if (isNewGroup) {
            // gid 0 marks a new team; the name comes from the input box.
            bean.setmGid(0);
            bean.setmGname(edtGroupName.getText().toString().trim());
        } else {
            int position = lvGroup.getCheckedItemPosition();
            // With no valid checked row, the bean keeps its earlier gid and gname.
            if (position >= 0 && position < mGroups.size()) {
                bean.setmGid(mGroups.get(position).getGroupid());
                bean.setmGname(mGroups.get(position).getGroupname());
            }
        }
        return bean;
    }

    public void show(FragmentManager fm, AddDeviceBean bean, List<ProtoOne.GroupDeviceInfo> groups, onAddDeviceChange change) {
        // Set before super.show so onCreateDialog finds them. They are not saved if the fragment
        // is recreated.
        this.mBean = bean;
        this.mGroups = groups;
        this.addDeviceChange = change;
        super.show(fm, "AddDeviceDialog");
    }

    public interface onAddDeviceChange {
        void onSelectZxing(AddDeviceBean bean);

        void onConfirm(AddDeviceBean bean);
    }
}
