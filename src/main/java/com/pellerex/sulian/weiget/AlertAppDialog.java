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
import android.widget.Button;
import android.widget.TextView;

import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.model.bean.AlertBean;

/**
 * 确认对话框：标题（可无）、提示内容、取消和确定按钮。
 * 确定回调 onConfirm，取消回调 onCancel，两者都会关闭对话框。
 */
public class AlertAppDialog extends DialogFragment {
    private AlertBean mBean;
    private onAlertDialogChange alertDialogChange;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Subclasses can override getLayoutId; the layout must still contain tv_title, tv_alert,
        // btn_cancel and btn_confirm.
        dialog.setContentView(View.inflate(getActivity(), getLayoutId(), null));
        dialog.setCanceledOnTouchOutside(false);
        initView(dialog);
        return dialog;
    }

    protected int getLayoutId() {
        return R.layout.dialog_alert_app;
    }

    private void initView(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lps = window.getAttributes();
            // Divides before multiplying. Example: 1080 px / 4 * 3 = 810 px wide.
            lps.width = getResources().getDisplayMetrics().widthPixels / 4 * 3;
            lps.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lps.gravity = Gravity.CENTER;
            window.setAttributes(lps);
        }

        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvAlert = dialog.findViewById(R.id.tv_alert);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        Button btnConfirm = dialog.findViewById(R.id.btn_confirm);

        // 重建后没有 show() 传入的内容，标题和内容留空
        String title = mBean == null ? null : mBean.getTitle();
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvAlert.setText(mBean == null ? "" : mBean.getAlert());

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback, so the callback can show another dialog.
                dismiss();
                if (alertDialogChange != null) {
                    alertDialogChange.onCancel();
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (alertDialogChange != null) {
                    alertDialogChange.onConfirm();
                }
            }
        });
    }

    /**
     * 已显示的先关闭，再以新的内容和回调显示
     */
    public void show(FragmentManager fm, AlertBean bean, onAlertDialogChange change) {
        // Lets one instance be reused: an open dialog is closed before the new bean and callback
        // are set.
        if (isAdded()) {
            dismiss();
        }
        this.mBean = bean;
        this.alertDialogChange = change;
        // Tagged with the class's simple name, so subclasses get their own tag.
        super.show(fm, getClass().getSimpleName());
    }

    public interface onAlertDialogChange {
        void onConfirm();

        void onCancel();
    }
}
