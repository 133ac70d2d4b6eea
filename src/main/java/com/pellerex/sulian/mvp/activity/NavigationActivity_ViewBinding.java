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

/**
 * Wires the layout views and click handlers into NavigationActivity, and clears them again on
 * unbind.
 */
public class NavigationActivity_ViewBinding implements Unbinder {
    private View ivBackView;
    private NavigationActivity target;
    private View llNavigationView;

    public NavigationActivity_ViewBinding(NavigationActivity navigationActivity) {
        // Binds against the window's decor view, so the layout must already be set.
        this(navigationActivity, navigationActivity.getWindow().getDecorView());
    }

    public NavigationActivity_ViewBinding(final NavigationActivity navigationActivity, View view) {
        this.target = navigationActivity;
        // findRequiredView throws if the view is missing from the layout. The description names
        // the field and method for that error.
        View findRequiredView = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        navigationActivity.ivBack = Utils.castView(findRequiredView, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.ivBackView = findRequiredView;
        // Both clickable views share onViewClicked, which branches on the view id. The debouncing
        // listener drops rapid repeat clicks.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                navigationActivity.onViewClicked(clicked);
            }
        });
        navigationActivity.tvTitleBar = Utils.findRequiredViewAsType(view, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
        navigationActivity.mapView = Utils.findRequiredViewAsType(view, R.id.mapView, "field 'mapView'", MapView.class);
        navigationActivity.tvDistance = Utils.findRequiredViewAsType(view, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        navigationActivity.tvAddress = Utils.findRequiredViewAsType(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.ll_navigation, "field 'llNavigation' and method 'onViewClicked'");
        navigationActivity.llNavigation = Utils.castView(findRequiredView2, R.id.ll_navigation, "field 'llNavigation'", LinearLayout.class);
        this.llNavigationView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                navigationActivity.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        NavigationActivity navigationActivity = this.target;
        if (navigationActivity != null) {
            this.target = null;
            navigationActivity.ivBack = null;
            navigationActivity.tvTitleBar = null;
            navigationActivity.mapView = null;
            navigationActivity.tvDistance = null;
            navigationActivity.tvAddress = null;
            navigationActivity.llNavigation = null;
            this.ivBackView.setOnClickListener(null);
            this.ivBackView = null;
            this.llNavigationView.setOnClickListener(null);
            this.llNavigationView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
