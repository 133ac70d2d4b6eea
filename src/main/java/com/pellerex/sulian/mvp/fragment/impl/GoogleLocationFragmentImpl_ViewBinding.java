/*
 * Binds views from a fragment layout into fields of GoogleLocationFragmentImpl by resource id, and
 * routes taps on thirteen of those views to the fragment's single onViewClicked method. The
 * constructor does all the lookups and listener wiring at bind time. unbind later clears both the
 * fragment's fields and the listeners, and it may run only once per binder. Each clickable view is
 * kept twice: in the fragment as a typed field, and here as a plain View so that unbind can detach
 * its listener.
 */
package com.pellerex.sulian.mvp.fragment.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellerex.sulian.R;

public class GoogleLocationFragmentImpl_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private GoogleLocationFragmentImpl target;

  /**
   * This and the twelve View fields after it keep the same objects as the matching clickable
   * fields on the target, owned by this binder so unbind can remove their listeners even after the
   * target's fields are nulled.
   */
  private View ivCheckMapView;

  private View ivPanoramaView;

  private View ivRoadConditionView;

  private View ivRefreshView;

  private View llLocationNowView;

  private View ivDeviceListView;

  private View ivDistanceView;

  private View ivDeviceLocationView;

  private View ivUserLocationView;

  private View llTrackView;

  private View llDeviceDetailView;

  private View llNavigationView;

  private View llDeviceInfoView;

  /**
   * source is the root of the inflated layout. The Butter Knife lookup helpers throw
   * IllegalStateException, with the quoted description in the message, when an id is absent or the
   * view has the wrong type, so binding fails at once rather than leaving a null field.
   */
  public GoogleLocationFragmentImpl_ViewBinding(final GoogleLocationFragmentImpl target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, so the lookup, the cast, the saved
    // reference and the listener all refer to one object.
    View view;
    // Display-only views are looked up and cast in one call; no View reference is saved because no
    // listener has to be removed later.
    target.tvRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_refresh_time, "field 'tvRefreshTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_check_map, "field 'ivCheckMap' and method 'onViewClicked'");
    target.ivCheckMap = Utils.castView(view, R.id.iv_check_map, "field 'ivCheckMap'", ImageView.class);
    ivCheckMapView = view;
    // Butter Knife's debouncing listener ignores further clicks, on any view using it, until the
    // main thread has handled the current one, so a double tap here reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view calls the same target method with the tapped view, so the fragment
        // must tell them apart by view id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_panorama, "field 'ivPanorama' and method 'onViewClicked'");
    target.ivPanorama = Utils.castView(view, R.id.iv_panorama, "field 'ivPanorama'", ImageView.class);
    ivPanoramaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_road_condition, "field 'ivRoadCondition' and method 'onViewClicked'");
    target.ivRoadCondition = Utils.castView(view, R.id.iv_road_condition, "field 'ivRoadCondition'", ImageView.class);
    ivRoadConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location_now, "field 'llLocationNow' and method 'onViewClicked'");
    target.llLocationNow = Utils.castView(view, R.id.ll_location_now, "field 'llLocationNow'", LinearLayout.class);
    llLocationNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_device_list, "field 'ivDeviceList' and method 'onViewClicked'");
    target.ivDeviceList = Utils.castView(view, R.id.iv_device_list, "field 'ivDeviceList'", ImageView.class);
    ivDeviceListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_distance, "field 'ivDistance' and method 'onViewClicked'");
    target.ivDistance = Utils.castView(view, R.id.iv_distance, "field 'ivDistance'", ImageView.class);
    ivDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_device_location, "field 'ivDeviceLocation' and method 'onViewClicked'");
    target.ivDeviceLocation = Utils.castView(view, R.id.iv_device_location, "field 'ivDeviceLocation'", ImageView.class);
    ivDeviceLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_location, "field 'ivUserLocation' and method 'onViewClicked'");
    target.ivUserLocation = Utils.castView(view, R.id.iv_user_location, "field 'ivUserLocation'", ImageView.class);
    ivUserLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Status and detail text views, plus their icons, filled by the fragment; none of them are
    // clickable.
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.ivDumpEnergy = Utils.findRequiredViewAsType(source, R.id.iv_dump_energy, "field 'ivDumpEnergy'", ImageView.class);
    target.tvElectricQuantity = Utils.findRequiredViewAsType(source, R.id.tv_electric_quantity, "field 'tvElectricQuantity'", TextView.class);
    target.ivSignal = Utils.findRequiredViewAsType(source, R.id.iv_signal, "field 'ivSignal'", ImageView.class);
    target.tvSignal = Utils.findRequiredViewAsType(source, R.id.tv_signal, "field 'tvSignal'", TextView.class);
    target.tvGps = Utils.findRequiredViewAsType(source, R.id.tv_gps, "field 'tvGps'", TextView.class);
    target.ivSignalType = Utils.findRequiredViewAsType(source, R.id.iv_signal_type, "field 'ivSignalType'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvAccState = Utils.findRequiredViewAsType(source, R.id.tv_acc_state, "field 'tvAccState'", TextView.class);
    target.tvLocationMode = Utils.findRequiredViewAsType(source, R.id.tv_location_mode, "field 'tvLocationMode'", TextView.class);
    target.tvAcc = Utils.findRequiredViewAsType(source, R.id.tv_acc, "field 'tvAcc'", TextView.class);
    target.tvTodayMileage = Utils.findRequiredViewAsType(source, R.id.tv_today_mileage, "field 'tvTodayMileage'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.tvCommunicationTime = Utils.findRequiredViewAsType(source, R.id.tv_communication_time, "field 'tvCommunicationTime'", TextView.class);
    target.tvLocationTime = Utils.findRequiredViewAsType(source, R.id.tv_location_time, "field 'tvLocationTime'", TextView.class);
    target.tvStaticTime = Utils.findRequiredViewAsType(source, R.id.tv_static_time, "field 'tvStaticTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The row of clickable layouts near the bottom of the screen, wired in the same find, cast,
    // save and listen pattern as the map buttons above.
    view = Utils.findRequiredView(source, R.id.ll_track, "field 'llTrack' and method 'onViewClicked'");
    target.llTrack = Utils.castView(view, R.id.ll_track, "field 'llTrack'", LinearLayout.class);
    llTrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_detail, "field 'llDeviceDetail' and method 'onViewClicked'");
    target.llDeviceDetail = Utils.castView(view, R.id.ll_device_detail, "field 'llDeviceDetail'", LinearLayout.class);
    llDeviceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_navigation, "field 'llNavigation' and method 'onViewClicked'");
    target.llNavigation = Utils.castView(view, R.id.ll_navigation, "field 'llNavigation'", LinearLayout.class);
    llNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_info, "field 'llDeviceInfo' and method 'onViewClicked'");
    target.llDeviceInfo = Utils.castView(view, R.id.ll_device_info, "field 'llDeviceInfo'", LinearLayout.class);
    llDeviceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The container itself is bound with no listener, so it has no View field here and nothing to
    // clear beyond the target field.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  /**
   * Releases the bindings; calling it a second time throws because target is already null.
   */
  @Override
  public void unbind() {
    GoogleLocationFragmentImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later call takes the exception path at the top.
    this.target = null;

    // Nulls every bound field on the fragment so it holds no views once its view hierarchy is
    // gone; the fragment must not touch these fields after this point.
    target.tvRefreshTime = null;
    target.ivCheckMap = null;
    target.ivPanorama = null;
    target.ivRoadCondition = null;
    target.ivRefresh = null;
    target.llLocationNow = null;
    target.ivDeviceList = null;
    target.ivDistance = null;
    target.ivDeviceLocation = null;
    target.ivUserLocation = null;
    target.tvDistance = null;
    target.tvDeviceName = null;
    target.ivDumpEnergy = null;
    target.tvElectricQuantity = null;
    target.ivSignal = null;
    target.tvSignal = null;
    target.tvGps = null;
    target.ivSignalType = null;
    target.tvState = null;
    target.tvAccState = null;
    target.tvLocationMode = null;
    target.tvAcc = null;
    target.tvTodayMileage = null;
    target.tvSpeed = null;
    target.tvCommunicationTime = null;
    target.tvLocationTime = null;
    target.tvStaticTime = null;
    target.tvAddress = null;
    target.llTrack = null;
    target.llDeviceDetail = null;
    target.llNavigation = null;
    target.llDeviceInfo = null;
    target.llBottom = null;

    // Each saved View drops its listener, which holds the fragment through the captured target,
    // before the saved reference is cleared.
    ivCheckMapView.setOnClickListener(null);
    ivCheckMapView = null;
    ivPanoramaView.setOnClickListener(null);
    ivPanoramaView = null;
    ivRoadConditionView.setOnClickListener(null);
    ivRoadConditionView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    llLocationNowView.setOnClickListener(null);
    llLocationNowView = null;
    ivDeviceListView.setOnClickListener(null);
    ivDeviceListView = null;
    ivDistanceView.setOnClickListener(null);
    ivDistanceView = null;
    ivDeviceLocationView.setOnClickListener(null);
    ivDeviceLocationView = null;
    ivUserLocationView.setOnClickListener(null);
    ivUserLocationView = null;
    llTrackView.setOnClickListener(null);
    llTrackView = null;
    llDeviceDetailView.setOnClickListener(null);
    llDeviceDetailView = null;
    llNavigationView.setOnClickListener(null);
    llNavigationView = null;
    llDeviceInfoView.setOnClickListener(null);
    llDeviceInfoView = null;
  }
}
