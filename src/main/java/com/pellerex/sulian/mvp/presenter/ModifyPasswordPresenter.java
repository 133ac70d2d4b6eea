package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IModifyPasswordView;

public interface ModifyPasswordPresenter extends BaseRxPresenter<IModifyPasswordView> {
    /**
     * In the order AllRequestData.getAppModifyPwd takes them: the account, its old and new
     * password, and the isModifyPwd flag.
     */
    void submitModifyPassword(String account, String oldPsw, String newPsw, int isModifyPwd);
}
