/*
 * Binds the function screen's grid, ad container, advert layout and ad close button into a
 * FunctionFragmentImpl and clears them again on unbind. Only the close button gets a debouncing
 * click listener, which calls the fragment's no-argument onViewClicked(); unbind nulls the fields,
 * detaches that listener and throws if it is called twice.
 */
package com.pellerex.sulian.mvp.fragment.impl;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellerex.sulian.R;

public class FunctionFragmentImpl_ViewBinding implements Unbinder {
    private FunctionFragmentImpl target;
    /**
     * Kept only so unbind can detach the close button's listener.
     */
    private View clearAdvertView;

    public FunctionFragmentImpl_ViewBinding(FunctionFragmentImpl target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing under source or the view has another type.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.iv_clear_advert, "field 'ivClearAdvert' and method 'onViewClicked'");
        target.ivClearAdvert = Utils.castView(view, R.id.iv_clear_advert, "field 'ivClearAdvert'", ImageView.class);
        clearAdvertView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // No view is passed, since only one view in this binding calls this handler.
                target.onViewClicked();
            }
        });
        target.rlAdvert = Utils.findRequiredViewAsType(source, R.id.rl_advert, "field 'rlAdvert'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Null target means unbind already ran; the check below turns a repeat call into an
        // exception.
        FunctionFragmentImpl target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
        target.adContainer = null;
        target.ivClearAdvert = null;
        target.rlAdvert = null;

        // Removing the listener drops its hold on the fragment.
        clearAdvertView.setOnClickListener(null);
        clearAdvertView = null;
    }
}
