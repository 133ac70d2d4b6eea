/*
 * Presenter contract for ILoginView; submitLogin passes credentials with int type and language
 * codes and a registration id.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.ILoginView;

public interface LoginPresenter extends BaseRxPresenter<ILoginView> {
    void submitLogin(String username, String password, int type, int language,String registrationId);
}
