/*
 * Binds the activity's MapView field to the R.id.mapView view, failing if that view is missing,
 * and nulls it on unbind. A second unbind throws IllegalStateException.
 */
package com.pellerex.sulian.mvp.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.pellerex.sulian.R;

public class RealTimeTraceBaiduActivity_ViewBinding implements Unbinder {
    private RealTimeTraceBaiduActivity target;

    public RealTimeTraceBaiduActivity_ViewBinding(RealTimeTraceBaiduActivity target) {
        // Looks the view up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public RealTimeTraceBaiduActivity_ViewBinding(RealTimeTraceBaiduActivity target, View source) {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    }

    @Override
    public void unbind() {
        RealTimeTraceBaiduActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
    }
}
