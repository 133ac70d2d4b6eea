/*
 * Presenter contract bound to IBaiduLocationView, declaring the same four signatures as
 * AmapLocationPresenter and differing only in the view type.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IBaiduLocationView;

import java.util.List;

public interface BaiduLocationPresenter extends BaseRxPresenter<IBaiduLocationView> {
    void submitCallTheRollModeList(List<String> accounts);
    void submitCallTheRollMode(String account);
    void getDownAcount();
    void submitLocationC2Now(String account);
}
