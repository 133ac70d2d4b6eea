/*
 * Connects DeviceDetailActivity's view fields to the layout and routes taps on the two copy
 * buttons, the back arrow and the title-bar button to onViewClicked. The constructor looks up
 * every view by id and casts it to the field's type. It keeps the four clickable views so that
 * unbind can detach their listeners. unbind then clears every field and may run only once.
 */
package com.pellerex.sulian.mvp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellerex.sulian.R;

public class DeviceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private DeviceDetailActivity target;

  /**
   * The clickable views are held here as well as in the target's fields, so unbind can remove
   * their listeners after the fields are cleared.
   */
  private View viewCopyIccid;

  private View viewCopyLonLat;

  private View viewBack;

  private View viewRight;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceDetailActivity_ViewBinding(final DeviceDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has another type.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.edtDeviceName = Utils.findRequiredViewAsType(source, R.id.edt_device_name, "field 'edtDeviceName'", EditText.class);
    target.tvDeviceAccount = Utils.findRequiredViewAsType(source, R.id.tv_device_account, "field 'tvDeviceAccount'", TextView.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
    target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tvDeviceStatus'", TextView.class);
    target.tvLocationTime = Utils.findRequiredViewAsType(source, R.id.tv_location_time, "field 'tvLocationTime'", TextView.class);
    target.tvIccid = Utils.findRequiredViewAsType(source, R.id.tv_iccid, "field 'tvIccid'", TextView.class);
    // Clickable views are first found as a plain View and then cast, so one reference serves both
    // the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_copy_iccid, "field 'tvCopyIccid' and method 'onViewClicked'");
    target.tvCopyIccid = Utils.castView(view, R.id.tv_copy_iccid, "field 'tvCopyIccid'", TextView.class);
    viewCopyIccid = view;
    // The debouncing listener ignores a tap that follows another before the UI thread re-enables
    // it, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLonLat = Utils.findRequiredViewAsType(source, R.id.tv_lon_lat, "field 'tvLonLat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_lon_lat, "field 'tvCopyLonLat' and method 'onViewClicked'");
    target.tvCopyLonLat = Utils.castView(view, R.id.tv_copy_lon_lat, "field 'tvCopyLonLat'", TextView.class);
    viewCopyLonLat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOpeningTime = Utils.findRequiredViewAsType(source, R.id.tv_opening_time, "field 'tvOpeningTime'", TextView.class);
    target.tvExpirationTime = Utils.findRequiredViewAsType(source, R.id.tv_expiration_time, "field 'tvExpirationTime'", TextView.class);
    target.tvContacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tvContacts'", TextView.class);
    target.edtContacts = Utils.findRequiredViewAsType(source, R.id.edt_contacts, "field 'edtContacts'", EditText.class);
    target.tvContactsMobile = Utils.findRequiredViewAsType(source, R.id.tv_contacts_mobile, "field 'tvContactsMobile'", TextView.class);
    target.edtContactsMobile = Utils.findRequiredViewAsType(source, R.id.edt_contacts_mobile, "field 'edtContactsMobile'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    // The tv_right view is bound to tvEdit, the edit/save toggle.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_right, "field 'tvEdit'", TextView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBindMobile = Utils.findRequiredViewAsType(source, R.id.tv_bind_mobile, "field 'tvBindMobile'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceDetailActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views so they are not kept alive through the
    // activity.
    target.tvDeviceName = null;
    target.edtDeviceName = null;
    target.tvDeviceAccount = null;
    target.tvDeviceType = null;
    target.tvDeviceStatus = null;
    target.tvLocationTime = null;
    target.tvIccid = null;
    target.tvCopyIccid = null;
    target.tvLonLat = null;
    target.tvCopyLonLat = null;
    target.tvOpeningTime = null;
    target.tvExpirationTime = null;
    target.tvContacts = null;
    target.edtContacts = null;
    target.tvContactsMobile = null;
    target.edtContactsMobile = null;
    target.tvAddress = null;
    target.ivBack = null;
    target.tvTitleBar = null;
    target.tvEdit = null;
    target.tvBindMobile = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity alive.
    viewCopyIccid.setOnClickListener(null);
    viewCopyIccid = null;
    viewCopyLonLat.setOnClickListener(null);
    viewCopyLonLat = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
  }
}
