/*
 * Wires NavigationGoogleActivity's annotated view fields to the views in its layout and routes
 * clicks on the back and navigation views to the activity's onClick. unbind reverses this by
 * clearing the fields and listeners.
 */
package com.pellerex.sulian.mvp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellerex.sulian.R;

public class NavigationGoogleActivity_ViewBinding implements Unbinder {
  private NavigationGoogleActivity target;

  private View ivBackView;

  private View llNavigationView;

  /**
   * Binds against the window's decor view, so every id is looked up in the whole activity layout.
   */
  public NavigationGoogleActivity_ViewBinding(NavigationGoogleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NavigationGoogleActivity_ViewBinding(final NavigationGoogleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Clicks pass through DebouncingOnClickListener before reaching target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitle'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_navigation, "field 'llNavigation' and method 'onClick'");
    target.llNavigation = Utils.castView(view, R.id.ll_navigation, "field 'llNavigation'", LinearLayout.class);
    llNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NavigationGoogleActivity target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvDistance = null;
    target.tvAddress = null;
    target.llNavigation = null;

    // The listeners are detached so that the views no longer hold the activity through their click
    // callbacks.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llNavigationView.setOnClickListener(null);
    llNavigationView = null;
  }
}
