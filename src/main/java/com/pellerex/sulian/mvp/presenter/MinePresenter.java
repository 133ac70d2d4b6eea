/*
 * Presenter contract for IMineView with an int status switch and an argument-free submitReset.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IMineView;

public interface MinePresenter extends BaseRxPresenter<IMineView> {
    void submitJPushSwitch(int status);
    void submitReset();
}
