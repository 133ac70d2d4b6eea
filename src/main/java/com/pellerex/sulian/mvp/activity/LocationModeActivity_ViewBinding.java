/*
 * Binds the location-mode screen's list and confirm button from a source view into the activity's
 * fields. Confirm clicks are debounced and sent to the no-argument onViewClicked(). unbind()
 * clears both fields and the listener once, and throws if it is called again.
 */
package com.pellerex.sulian.mvp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellerex.sulian.R;

public class LocationModeActivity_ViewBinding implements Unbinder {
    private LocationModeActivity target;

    private View btnConfirmView;

    public LocationModeActivity_ViewBinding(LocationModeActivity target) {
        // The decor view is the lookup root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public LocationModeActivity_ViewBinding(final LocationModeActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view found is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LocationModeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.btnConfirm = null;

        // The saved view reference lets the listener be removed after the target's button field
        // has been nulled.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
