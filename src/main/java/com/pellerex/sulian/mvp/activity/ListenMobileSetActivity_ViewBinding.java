/*
 * Connects the activity's layout to its fields. Two buttons and ten ClearEditText inputs are
 * looked up by id from a source view and assigned to the target. Both buttons forward clicks to
 * the target's onViewClicked(View), so that handler must tell them apart by the view it receives.
 * unbind() reverses this once: it nulls the fields and detaches the click listeners, and a second
 * call throws.
 */
package com.pellerex.sulian.mvp.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellerex.sulian.R;
import com.pellerex.sulian.view.ClearEditText;

public class ListenMobileSetActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind(); a null value afterwards marks the bindings as cleared.
     */
    private ListenMobileSetActivity target;

    /**
     * Kept so that unbind() can remove the listener from the same view after the target's button
     * field has been nulled.
     */
    private View btnAddView;
    private View btnSaveView;

    public ListenMobileSetActivity_ViewBinding(ListenMobileSetActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ListenMobileSetActivity_ViewBinding(final ListenMobileSetActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id, so a missing button fails at bind time
        // rather than on the first click.
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
        target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
        btnAddView = view;
        // The debouncing listener ignores repeat clicks that arrive before the main thread
        // re-enables it, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each input is looked up and cast in one step; a view of another class under this id
        // fails here with an exception.
        target.edtMobile01 = Utils.findRequiredViewAsType(source, R.id.edt_mobile_01, "field 'edtMobile01'", ClearEditText.class);
        target.edtMobile02 = Utils.findRequiredViewAsType(source, R.id.edt_mobile_02, "field 'edtMobile02'", ClearEditText.class);
        target.edtMobile03 = Utils.findRequiredViewAsType(source, R.id.edt_mobile_03, "field 'edtMobile03'", ClearEditText.class);
        target.edtMobile04 = Utils.findRequiredViewAsType(source, R.id.edt_mobile_04, "field 'edtMobile04'", ClearEditText.class);
        target.edtMobile05 = Utils.findRequiredViewAsType(source, R.id.edt_mobile_05, "field 'edtMobile05'", ClearEditText.class);
        target.edtMobile06 = Utils.findRequiredViewAsType(source, R.id.edt_mobile_06, "field 'edtMobile06'", ClearEditText.class);
        target.edtMobile07 = Utils.findRequiredViewAsType(source, R.id.edt_mobile_07, "field 'edtMobile07'", ClearEditText.class);
        target.edtMobile08 = Utils.findRequiredViewAsType(source, R.id.edt_mobile_08, "field 'edtMobile08'", ClearEditText.class);
        target.edtMobile09 = Utils.findRequiredViewAsType(source, R.id.edt_mobile_09, "field 'edtMobile09'", ClearEditText.class);
        target.edtMobile10 = Utils.findRequiredViewAsType(source, R.id.edt_mobile_10, "field 'edtMobile10'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        ListenMobileSetActivity target = this.target;
        // Guards against a second unbind(), since the first one has already released the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnAdd = null;
        target.btnSave = null;
        target.edtMobile01 = null;
        target.edtMobile02 = null;
        target.edtMobile03 = null;
        target.edtMobile04 = null;
        target.edtMobile05 = null;
        target.edtMobile06 = null;
        target.edtMobile07 = null;
        target.edtMobile08 = null;
        target.edtMobile09 = null;
        target.edtMobile10 = null;

        // The listeners are reached through the saved view references, so they can still be
        // removed after the target's fields are cleared.
        btnAddView.setOnClickListener(null);
        btnAddView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
