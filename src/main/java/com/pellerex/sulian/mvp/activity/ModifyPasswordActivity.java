package com.pellerex.sulian.mvp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jamlu.framework.base.BaseRxActivity;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.factory.presenterfactory.ModifyPasswordPresenterFactory;
import com.pellerex.sulian.mvp.presenter.ModifyPasswordPresenter;
import com.pellerex.sulian.mvp.view.IModifyPasswordView;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.utils.ConstantValue;
import com.pellerex.sulian.utils.ErrorValue;

/**
 * 修改密码：账号、原密码、两次新密码
 */
public class ModifyPasswordActivity extends BaseRxActivity<ModifyPasswordPresenter> implements IModifyPasswordView {
    //修改账号密码
    private static final int MODIFY_PASSWORD = 1;
    private EditText edtAccount;
    private EditText edtOldPassword;
    private EditText edtNewPassword;
    private EditText edtConfirmPassword;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected ModifyPasswordPresenter createPresenter() {
        return new ModifyPasswordPresenterFactory(this, this).create();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.txt_edit_password);
        edtAccount = findViewById(R.id.edt_account);
        edtOldPassword = findViewById(R.id.edt_old_password);
        edtNewPassword = findViewById(R.id.edt_new_password);
        edtConfirmPassword = findViewById(R.id.edt_confirm_password);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
    }

    @Override
    protected void initData() {
        // Prefilled with the account saved at login; the user may still edit it.
        edtAccount.setText(MyApplication.getSpUtils().getString(ConstantValue.LOGIN_ACCOUNT));
    }

    private void onConfirmClick() {
        // All four fields are trimmed, so surrounding spaces never reach the platform and an entry
        // of only spaces counts as empty.
        String account = edtAccount.getText().toString().trim();
        String oldPassword = edtOldPassword.getText().toString().trim();
        String newPassword = edtNewPassword.getText().toString().trim();
        String confirmPassword = edtConfirmPassword.getText().toString().trim();
        // Fields are checked in order; only the first missing or mismatched one is reported.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(getString(R.string.txt_input_account));
            return;
        }
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.show(getString(R.string.txt_input_old_password));
            return;
        }
        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.show(getString(R.string.txt_input_new_password));
            return;
        }
        // Compared after trimming, so "a " and "a" match.
        if (!newPassword.equals(confirmPassword)) {
            ToastUtils.show(getString(R.string.txt_password_differ));
            return;
        }
        hideKeyboard(edtConfirmPassword);
        showProgressDialog();
        // MODIFY_PASSWORD (1) goes to the presenter as the request type.
        getPresenter().submitModifyPassword(account, oldPassword, newPassword, MODIFY_PASSWORD);
    }

    @Override
    public void submitModifyPasswordSuccess(int type, byte[] dataBytes) {
        // Closed first, so the dialog goes away even if the reply fails to parse.
        dismissProgressDialog();
        try {
            ProtoOne.Response response = ProtoOne.Response.parseFrom(dataBytes);
            if (response.getCode().getNumber() != 0) {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
                return;
            }
            ToastUtils.show(getString(R.string.txt_modify_password_success));
            // The page closes only on code 0. On an error code the entries stay for another try.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(int error_code, String error_msg) {
        dismissProgressDialog();
        ToastUtils.show(error_msg);
    }
}
