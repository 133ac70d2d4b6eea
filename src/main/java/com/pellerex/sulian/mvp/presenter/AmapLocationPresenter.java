/*
 * Presenter contract bound to IAmapLocationView through BaseRxPresenter; its four methods take one
 * account, a list of accounts, or nothing at all.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IAmapLocationView;

import java.util.List;

public interface AmapLocationPresenter extends BaseRxPresenter<IAmapLocationView> {
    void submitCallTheRollModeList(List<String> accounts);
    void submitCallTheRollMode(String account);
    void getDownAcount();
    void submitLocationC2Now(String account);
}
