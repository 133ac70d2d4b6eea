/*
 * Connects RealTimeLocationActivity's annotated fields to views in its layout and routes clicks on
 * both option rows and the save button to onViewClicked. The one-argument constructor looks the
 * views up in the activity window's decor view. The two-argument constructor fills the six fields
 * and keeps the three clickable views for later. unbind clears the fields and detaches the
 * listeners, and calling it a second time throws IllegalStateException.
 */
package com.pellerex.sulian.mvp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellerex.sulian.R;

public class RealTimeLocationActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as already cleared.
     */
    private RealTimeLocationActivity target;

    /**
     * Kept apart from the activity's fields because unbind nulls those fields but still needs
     * these views to remove their click listeners.
     */
    private View llTimingView;
    private View llDistanceView;
    private View btnSaveView;

    public RealTimeLocationActivity_ViewBinding(RealTimeLocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RealTimeLocationActivity_ViewBinding(final RealTimeLocationActivity target, View source) {
        this.target = target;

        View view;
        target.ivTiming = Utils.findRequiredViewAsType(source, R.id.iv_timing, "field 'ivTiming'", ImageView.class);
        // Throws if the layout has no view with this id; castView then checks that the view is a
        // LinearLayout, and the description string appears in the error message.
        view = Utils.findRequiredView(source, R.id.ll_timing, "field 'llTiming' and method 'onViewClicked'");
        target.llTiming = Utils.castView(view, R.id.ll_timing, "field 'llTiming'", LinearLayout.class);
        llTimingView = view;
        // The debouncing listener ignores a click that comes before the previous debounced click
        // has been released, then forwards the clicked view to the activity's switch on view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivDistance = Utils.findRequiredViewAsType(source, R.id.iv_distance, "field 'ivDistance'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_distance, "field 'llDistance' and method 'onViewClicked'");
        target.llDistance = Utils.castView(view, R.id.ll_distance, "field 'llDistance'", LinearLayout.class);
        llDistanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'edtNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the field be nulled first, so any later call fails the null check.
        RealTimeLocationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTiming = null;
        target.llTiming = null;
        target.ivDistance = null;
        target.llDistance = null;
        target.edtNumber = null;
        target.btnSave = null;

        // Removing the listeners drops their references to the activity through the anonymous
        // classes.
        llTimingView.setOnClickListener(null);
        llTimingView = null;
        llDistanceView.setOnClickListener(null);
        llDistanceView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
