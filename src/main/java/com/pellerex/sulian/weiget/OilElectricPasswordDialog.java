/*
 * Centered dialog fragment that asks for a password of at least six characters, counted after
 * trimming, and hands it to a callback. show() stores the alert bean and callback, then lets the
 * framework build the dialog. initView() sizes the window, fills the texts and wires both buttons.
 * A text watcher greys out and disables confirm until the trimmed input reaches six characters.
 * The confirm handler repeats the same checks with toasts, because the watcher only runs once the
 * text changes.
 */
package com.pellerex.sulian.weiget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.model.bean.AlertBean;

public class OilElectricPasswordDialog extends DialogFragment {
    private EditText edtPassword;
    private Button btnCancel, btnConfirm;
    private TextView tvTip,tvTitle;
    private AlertBean mBean;
    private onPasswordSetChange setChange;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.CenterInDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView((ViewGroup) View.inflate(getActivity(), R.layout.dialog_oil_electric_password_set, null));
        dialog.setCanceledOnTouchOutside(true);
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        // If sizing the window throws, the trace is printed and the dialog still opens at the size
        // its style gives it.
        try {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lps = window.getAttributes();
            // Integer division runs before the multiply. For a width of 1080, 1080/4 = 270 and
            // 270*3 = 810. A width of 1081 also gives 810.
            int width = ScreenUtils.getScreenWidth() / 4 * 3;
            lps.width = width;
            lps.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lps.gravity = Gravity.CENTER;
            window.setAttributes(lps);
        } catch (Exception e) {
            e.printStackTrace();
        }

        edtPassword = dialog.findViewById(R.id.edt_password);
        btnCancel = dialog.findViewById(R.id.btn_cancel);
        btnConfirm = dialog.findViewById(R.id.btn_confirm);
        tvTip = dialog.findViewById(R.id.tv_tip);
        tvTitle = dialog.findViewById(R.id.tv_title);

        // mBean is set only in show(), so opening this fragment any other way leaves it null and
        // the layout's texts stay. Title goes to tv_tip and alert to tv_title, crossed as written.
        if (mBean != null) {
            tvTip.setText(mBean.getTitle());
            tvTitle.setText(mBean.getAlert());
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = edtPassword.getText().toString().trim();
                // Confirm can be tapped before any typing if the layout leaves it enabled, so
                // emptiness is checked here as well as in the watcher.
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show(getString(R.string.txt_edit_password));
                    return;
                }
                // Length is taken after trim(), so "12345 " is 5 characters and gets the error
                // toast.
                if (password.length() < 6) {
                    ToastUtils.show(getString(R.string.txt_oil_password_error));
                    return;
                }
                // With no callback, a valid password is dropped and the dialog just closes.
                if (setChange != null) {
                    setChange.onPassword(password);
                }
                dismiss();
            }
        });

        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same empty and six-character rules as the confirm handler. For example,
                // "abcdef" enables the button with the blue color, while "abc" leaves it grey and
                // disabled.
                String password = s.toString().trim();
                if (TextUtils.isEmpty(password)) {
                    btnConfirm.setTextColor(getResources().getColor(R.color.color_666666));
                    btnConfirm.setEnabled(false);
                } else {
                    if (password.length() < 6) {
                        btnConfirm.setTextColor(getResources().getColor(R.color.color_666666));
                        btnConfirm.setEnabled(false);
                    } else {
                        btnConfirm.setTextColor(getResources().getColor(R.color.color_108EE9));
                        btnConfirm.setEnabled(true);
                    }

                }
            }
        });
    }

    public void show(FragmentManager fm, AlertBean mBean, onPasswordSetChange setChange) {
        // Lets one instance be reused: an already attached copy is closed before the fields are
        // replaced and it is shown again under the fixed tag.
        if (isAdded()) {
            dismiss();
        }
        this.mBean = mBean;
        this.setChange = setChange;
        super.show(fm, "OilElectricPasswordDialog");
    }


    /**
     * Receives the trimmed password only after it passes both checks.
     */
    public interface onPasswordSetChange {
        public void onPassword(String psd);
    }
}
