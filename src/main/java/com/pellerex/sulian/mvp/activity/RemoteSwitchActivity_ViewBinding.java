/*
 * Connects RemoteSwitchActivity to its layout: finds four views under a root view, casts them into
 * the activity's fields and sends each click to onViewClicked. It keeps each view so unbind can
 * detach the listeners and clear the fields. unbind may run once; a second call throws.
 */
package com.pellerex.sulian.mvp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellerex.sulian.R;

public class RemoteSwitchActivity_ViewBinding implements Unbinder {
  private RemoteSwitchActivity target;

  private View ivBackView;
  private View tvTimeSwitchView;
  private View ivSwitchView;
  private View btnSaveView;

  public RemoteSwitchActivity_ViewBinding(RemoteSwitchActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RemoteSwitchActivity_ViewBinding(final RemoteSwitchActivity target, View source) {
    this.target = target;

    View view;
    // The description text goes into the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can remove the listener from this view.
    ivBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_switch, "field 'tvTimeSwitch' and method 'onViewClicked'");
    target.tvTimeSwitch = Utils.castView(view, R.id.tv_time_switch, "field 'tvTimeSwitch'", TextView.class);
    tvTimeSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    ivSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RemoteSwitchActivity target = this.target;
    // A null target means unbind already ran; calling it again is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the guard above catches any repeat call.
    this.target = null;

    target.ivBack = null;
    target.tvTimeSwitch = null;
    target.ivSwitch = null;
    target.btnSave = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTimeSwitchView.setOnClickListener(null);
    tvTimeSwitchView = null;
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
