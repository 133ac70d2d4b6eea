/*
 * Binds the views of the fragment's layout to fields on a MineFragmentImpl and routes clicks on
 * eight of them to its single onViewClicked method. The constructor does all the lookups and
 * listener wiring at once, and unbind undoes it. Call the constructor once per inflated view and
 * unbind once afterwards, because a second unbind throws.
 */
package com.pellerex.sulian.mvp.fragment.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellerex.sulian.R;

public class MineFragmentImpl_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the fragment's fields. unbind sets it to null, and that null is
   * what marks the bindings as cleared.
   */
  private MineFragmentImpl target;

  /**
   * Each clickable view is kept here, separately from the target's fields, so unbind can still
   * reach it to remove its listener after those fields have been nulled.
   */
  private View malfunctionView;
  private View iconDeviceView;
  private View messageView;
  private View helpView;
  private View factoryResetView;
  private View exitAppView;
  private View pushMessageView;
  private View appServiceView;

  public MineFragmentImpl_ViewBinding(final MineFragmentImpl target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the id is absent from source or the view has a
    // different type. The quoted text only names the field in that error.
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    View view;
    // Found first and cast afterwards, because the same view is needed both as a typed field and
    // as the click target kept in malfunctionView.
    view = Utils.findRequiredView(source, R.id.rl_malfunction, "field 'rlMalfunction' and method 'onViewClicked'");
    target.rlMalfunction = Utils.castView(view, R.id.rl_malfunction, "field 'rlMalfunction'", RelativeLayout.class);
    malfunctionView = view;
    // The debouncing listener drops further clicks until the main thread has run once after the
    // first one, so a double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method with the clicked view, so the fragment must
        // tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_icon_device, "field 'rlIconDevice' and method 'onViewClicked'");
    target.rlIconDevice = Utils.castView(view, R.id.rl_icon_device, "field 'rlIconDevice'", RelativeLayout.class);
    iconDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onViewClicked'");
    target.rlMessage = Utils.castView(view, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "field 'rlHelp' and method 'onViewClicked'");
    target.rlHelp = Utils.castView(view, R.id.rl_help, "field 'rlHelp'", RelativeLayout.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_factory_reset, "field 'rlFactoryReset' and method 'onViewClicked'");
    target.rlFactoryReset = Utils.castView(view, R.id.rl_factory_reset, "field 'rlFactoryReset'", RelativeLayout.class);
    factoryResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exit_app, "field 'rlExitApp' and method 'onViewClicked'");
    target.rlExitApp = Utils.castView(view, R.id.rl_exit_app, "field 'rlExitApp'", RelativeLayout.class);
    exitAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_push_message, "field 'ivPushMessage' and method 'onViewClicked'");
    // The only clickable binding cast to ImageView rather than RelativeLayout. A layout view of
    // another type fails here.
    target.ivPushMessage = Utils.castView(view, R.id.iv_push_message, "field 'ivPushMessage'", ImageView.class);
    pushMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_app_service, "field 'rlAppService' and method 'onViewClicked'");
    target.rlAppService = Utils.castView(view, R.id.rl_app_service, "field 'rlAppService'", RelativeLayout.class);
    appServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields still be cleared after this.target has been nulled.
    MineFragmentImpl target = this.target;
    // A second unbind, or an unbind after a failed clear, ends here rather than touching views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccount = null;
    target.rlMalfunction = null;
    target.rlIconDevice = null;
    target.rlMessage = null;
    target.rlHelp = null;
    target.rlFactoryReset = null;
    target.rlExitApp = null;
    target.ivPushMessage = null;
    target.rlAppService = null;

    // The anonymous listeners capture target, so removing them keeps a view that outlives the
    // fragment from holding the fragment.
    malfunctionView.setOnClickListener(null);
    malfunctionView = null;
    iconDeviceView.setOnClickListener(null);
    iconDeviceView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    factoryResetView.setOnClickListener(null);
    factoryResetView = null;
    exitAppView.setOnClickListener(null);
    exitAppView = null;
    pushMessageView.setOnClickListener(null);
    pushMessageView = null;
    appServiceView.setOnClickListener(null);
    appServiceView = null;
  }
}
