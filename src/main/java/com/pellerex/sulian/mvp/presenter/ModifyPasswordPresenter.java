package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IModifyPasswordView;

public interface ModifyPasswordPresenter extends BaseRxPresenter<IModifyPasswordView> {
    /**
     * Both the new password and its confirmation are passed, along with an int language code.
     */
    void submitModifyPassword(String oldPsw, String newPsw, String confirmPsw, int languageType);
}
