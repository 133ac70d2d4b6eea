/*
 * Looks up the device list screen's views by resource ID and stores them in DeviceListActivity's
 * fields. It also gives eight of those views debounced click listeners that all call the same
 * onViewClicked(View), so that method has to tell the views apart by the View it receives. The
 * constructor does all the binding in one pass. unbind reverses it by nulling the activity's
 * fields and detaching each listener, and the eight ...ClickView fields keep the clickable views
 * so unbind can still reach them after the activity's references are cleared.
 */
package com.pellerex.sulian.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellerex.sulian.R;

public class DeviceListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private DeviceListActivity target;

  /**
   * Held only so unbind can remove this view's listener; the seven other ...ClickView fields
   * follow the same pattern.
   */
  private View tvAllClickView;

  private View tvOnLineClickView;

  private View tvStaticClickView;

  private View tvOffLineClickView;

  private View ivBackClickView;

  private View ivSearchClickView;

  private View ivAddDeviceClickView;

  private View tvCancelClickView;

  /**
   * Binds against the activity window's decor view, so every ID is searched in the whole inflated
   * content.
   */
  @UiThread
  public DeviceListActivity_ViewBinding(DeviceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The layout must contain all twelve views with the expected types: findRequiredView throws when
   * an ID is missing, and castView throws on a type mismatch, with the field name in the message.
   */
  @UiThread
  public DeviceListActivity_ViewBinding(final DeviceListActivity target, View source) {
    this.target = target;

    View view;
    // Each view is found once and used twice: castView checks it is a TextView for the field, and
    // the raw View is kept for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllClickView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before it re-enables, so a quick
    // double tap reaches onViewClicked once; the clicked View is passed through so the activity
    // can switch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_on_line, "field 'tvOnLine' and method 'onViewClicked'");
    target.tvOnLine = Utils.castView(view, R.id.tv_on_line, "field 'tvOnLine'", TextView.class);
    tvOnLineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_static, "field 'tvStatic' and method 'onViewClicked'");
    target.tvStatic = Utils.castView(view, R.id.tv_static, "field 'tvStatic'", TextView.class);
    tvStaticClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_off_line, "field 'tvOffLine' and method 'onViewClicked'");
    target.tvOffLine = Utils.castView(view, R.id.tv_off_line, "field 'tvOffLine'", TextView.class);
    tvOffLineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recyclerView, edtNumber, listViewSearch and llSearch get no listener, so they have no
    // ...ClickView field and unbind only nulls them.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_device, "field 'ivAddDevice' and method 'onViewClicked'");
    target.ivAddDevice = Utils.castView(view, R.id.iv_add_device, "field 'ivAddDevice'", ImageView.class);
    ivAddDeviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'edtNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listViewSearch = Utils.findRequiredViewAsType(source, R.id.listView_search, "field 'listViewSearch'", ListView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local lets the field be cleared before the rest of the teardown; a
    // second call finds null and throws IllegalStateException.
    DeviceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree.
    target.tvAll = null;
    target.tvOnLine = null;
    target.tvStatic = null;
    target.tvOffLine = null;
    target.recyclerView = null;
    target.ivBack = null;
    target.ivSearch = null;
    target.ivAddDevice = null;
    target.edtNumber = null;
    target.tvCancel = null;
    target.listViewSearch = null;
    target.llSearch = null;

    // Removing each listener releases the anonymous listener, which holds the activity, before the
    // stored view reference is dropped.
    tvAllClickView.setOnClickListener(null);
    tvAllClickView = null;
    tvOnLineClickView.setOnClickListener(null);
    tvOnLineClickView = null;
    tvStaticClickView.setOnClickListener(null);
    tvStaticClickView = null;
    tvOffLineClickView.setOnClickListener(null);
    tvOffLineClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivSearchClickView.setOnClickListener(null);
    ivSearchClickView = null;
    ivAddDeviceClickView.setOnClickListener(null);
    ivAddDeviceClickView = null;
    tvCancelClickView.setOnClickListener(null);
    tvCancelClickView = null;
  }
}
