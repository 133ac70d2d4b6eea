/*
 * Supplies TrackMapPresenter instances by passing the context and ITrackMapView to
 * AbstractPresenterFactory and building a TrackMapPresenterImpl from them in create.
 */
package com.pellerex.sulian.mvp.factory.presenterfactory;

import android.content.Context;

import com.jamlu.framework.base.AbstractPresenterFactory;
import com.jamlu.framework.base.Factory;
import com.pellerex.sulian.mvp.presenter.TrackMapPresenter;
import com.pellerex.sulian.mvp.presenter.impl.TrackMapPresenterImpl;
import com.pellerex.sulian.mvp.view.ITrackMapView;

public class TrackMapPresenterFactory extends AbstractPresenterFactory<ITrackMapView> implements Factory<TrackMapPresenter> {


    public TrackMapPresenterFactory(Context context, ITrackMapView iView) {
        super(context, iView);
    }

    @Override
    public TrackMapPresenter create() {
        // Returns a fresh TrackMapPresenterImpl on every call, over the base factory's context and
        // view.
        return new TrackMapPresenterImpl(getContext(),getIView());
    }
}
