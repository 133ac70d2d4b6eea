/*
 * Presenter contract for ITrackMapView that adds no methods to BaseRxPresenter.
 */
package com.pellerex.sulian.mvp.presenter;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.pellerex.sulian.mvp.view.ITrackMapView;

public interface TrackMapPresenter extends BaseRxPresenter<ITrackMapView> {

}
