/*
 * Binds FenceActivity's recycler view and create button, and routes debounced clicks on the button
 * to the no-argument onViewClicked. unbind nulls both fields, detaches the listener, and throws if
 * called a second time.
 */
package com.pellerex.sulian.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellerex.sulian.R;

public class FenceActivity_ViewBinding implements Unbinder {
  private FenceActivity target;

  private View btnCreateFenceClickView;

  @UiThread
  public FenceActivity_ViewBinding(FenceActivity target) {
    // Searches the activity window's decor view, so both IDs must be in its inflated layout or
    // findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FenceActivity_ViewBinding(final FenceActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_create_fence, "field 'btnCreateFence' and method 'onViewClicked'");
    target.btnCreateFence = Utils.castView(view, R.id.btn_create_fence, "field 'btnCreateFence'", Button.class);
    btnCreateFenceClickView = view;
    // The debounced listener drops repeat taps before they reach onViewClicked, so one quick
    // double tap starts one create screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FenceActivity target = this.target;
    // target is cleared just below, so a second unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnCreateFence = null;

    btnCreateFenceClickView.setOnClickListener(null);
    btnCreateFenceClickView = null;
  }
}
