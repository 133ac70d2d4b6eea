/*
 * Presenter contract for IFenceCreateView with add, modify and list calls keyed by account.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IFenceCreateView;

public interface FenceCreatePresenter extends BaseRxPresenter<IFenceCreateView> {
    /**
     * Takes submitAddFence's arguments plus a long fenceId in third place; points carries the
     * shape as one string.
     */
    void submitModifyFence(String account, String fencName, long fenceId, int fenceType, int alarmType, String points);
    void submitAddFence(String account, String fencName, int fenceType,int alarmType,  String points);
    void getFenceList(String account);
}
