/*
 * Binds the activity's RecyclerView and SwipeRefreshLayout by id and nulls them on unbind. When
 * only the activity is given, lookups run against its decor view. They throw if a view is missing
 * or of the wrong type.
 */
package com.pellerex.sulian.mvp.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellerex.sulian.R;

public class OperatingActivity_ViewBinding implements Unbinder {
    private OperatingActivity target;

    public OperatingActivity_ViewBinding(OperatingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OperatingActivity_ViewBinding(OperatingActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.srlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srlView'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        OperatingActivity target = this.target;
        // unbind may run once; a second call sees the cleared target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.srlView = null;
    }
}
