/*
 * ButterKnife binding for NavigationActivity that fills the activity's package-visible view fields
 * and routes clicks on the back button and the navigation row to onViewClicked. The constructor
 * looks up each required view under the source view, casts it to its field type and assigns it. It
 * keeps the two clickable views so unbind can detach their listeners. unbind clears everything
 * once; a second call throws.
 */
package com.pellerex.sulian.mvp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.pellerex.sulian.R;

public class NavigationActivity_ViewBinding implements Unbinder {
    private View ivBackView;
    private NavigationActivity target;
    private View llNavigationView;

    public NavigationActivity_ViewBinding(NavigationActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public NavigationActivity_ViewBinding(final NavigationActivity target, View source) {
        this.target = target;
        // Throws if the id is absent from the layout; the description string names the field and
        // method in that error.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.ivBackView = view;
        // A debouncing listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_navigation, "field 'llNavigation' and method 'onViewClicked'");
        target.llNavigation = Utils.castView(view, R.id.ll_navigation, "field 'llNavigation'", LinearLayout.class);
        this.llNavigationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        NavigationActivity target = this.target;
        if (target != null) {
            // Nulling target first makes any later call reach the IllegalStateException.
            this.target = null;
            target.ivBack = null;
            target.tvTitleBar = null;
            target.mapView = null;
            target.tvDistance = null;
            target.tvAddress = null;
            target.llNavigation = null;
            // Removing the listeners stops the views from keeping the activity reachable through
            // the click callbacks.
            this.ivBackView.setOnClickListener(null);
            this.ivBackView = null;
            this.llNavigationView.setOnClickListener(null);
            this.llNavigationView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
