/*
 * Binds RealTimeTraceAmapActivity's map view field to R.id.mapView, using either the activity
 * window's decor view or a given source view; unbind clears the field and throws
 * IllegalStateException if the bindings are already cleared.
 */
package com.pellerex.sulian.mvp.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.pellerex.sulian.R;

public class RealTimeTraceAmapActivity_ViewBinding implements Unbinder {
    private RealTimeTraceAmapActivity target;

    public RealTimeTraceAmapActivity_ViewBinding(RealTimeTraceAmapActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RealTimeTraceAmapActivity_ViewBinding(RealTimeTraceAmapActivity target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view found there is not a MapView.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    }

    @Override
    public void unbind() {
        RealTimeTraceAmapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
    }
}
