/*
 * Binds an ITrackMapView to BaseRxPresenterImpl through its constructor only; it adds no requests
 * or methods beyond what the base class provides.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.mvp.presenter.TrackMapPresenter;
import com.pellerex.sulian.mvp.view.ITrackMapView;

public class TrackMapPresenterImpl extends BaseRxPresenterImpl<ITrackMapView> implements TrackMapPresenter {
    public TrackMapPresenterImpl(Context context, ITrackMapView trackMapView) {
        super(context, trackMapView);
    }
}
