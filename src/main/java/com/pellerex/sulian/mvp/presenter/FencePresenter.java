/*
 * Presenter contract for IFenceView: list fences by device number, or delete several at once by
 * passing their long ids in a list.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.IFenceView;

import java.util.List;

public interface FencePresenter extends BaseRxPresenter<IFenceView> {
    void submitDelete(String deviceNumber, List<Long> fenceIdList);
    void getFenceList(String deviceNumber);
}
