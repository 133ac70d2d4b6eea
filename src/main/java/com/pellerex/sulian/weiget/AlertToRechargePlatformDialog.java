package com.pellerex.sulian.weiget;

import com.pellerex.sulian.R;

/**
 * 平台服务到期提示：标题、提示内容、取消和去充值按钮。
 * 去充值回调 onConfirm（打开充值页），取消回调 onCancel，两者都会关闭对话框。
 */
public class AlertToRechargePlatformDialog extends AlertAppDialog {

    /**
     * Adds nothing to the parent's listener; callers can name it through this class.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_alert_recharge_platform;
    }

    public interface onAlertDialogChange extends AlertAppDialog.onAlertDialogChange {
    }
}
