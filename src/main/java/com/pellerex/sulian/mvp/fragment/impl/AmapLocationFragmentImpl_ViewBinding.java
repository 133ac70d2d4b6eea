/*
 * Connects the views found under a root view to the fields of an AmapLocationFragmentImpl,
 * including an AMap MapView, and routes clicks back to that fragment using Butterknife's Utils
 * helpers. The constructor looks up each view by its resource id, casts it to the field's type and
 * stores it on the target. Thirteen of those views also get a debouncing click listener that calls
 * target.onViewClicked with the clicked view. Those thirteen are also kept in this object's own
 * fields, so unbind, which may run only once, can detach their listeners after it has nulled every
 * bound field on the target.
 */
package com.pellerex.sulian.mvp.fragment.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.pellerex.sulian.R;

public class AmapLocationFragmentImpl_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private AmapLocationFragmentImpl target;

  /**
   * Each of these thirteen fields keeps one clickable view so unbind can remove its listener; they
   * are the same objects written into the target's matching fields, which unbind clears first.
   */
  private View checkMapView;

  private View panoramaView;

  private View roadConditionView;

  private View refreshView;

  private View distanceView;

  private View deviceLocationView;

  private View userLocationView;

  private View deviceInfoView;

  private View locationNowView;

  private View trackView;

  private View deviceDetailView;

  private View navigationView;

  private View deviceListView;

  /**
   * All binding happens here, so source must contain every id below; a missing id or a view of the
   * wrong type throws at once rather than leaving a target field null.
   */
  public AmapLocationFragmentImpl_ViewBinding(final AmapLocationFragmentImpl target,
      View source) {
    this.target = target;

    // Reused for every clickable view, holding the lookup result until it is cast, stored and
    // given a listener.
    View view;
    // The quoted description names both the field and the click method and is used only in the
    // error thrown when R.id.iv_check_map is absent under source.
    view = Utils.findRequiredView(source, R.id.iv_check_map, "field 'ivCheckMap' and method 'onViewClicked'");
    // castView checks the found view against ImageView before assigning it, so a layout that uses
    // another widget type for this id fails here.
    target.ivCheckMap = Utils.castView(view, R.id.iv_check_map, "field 'ivCheckMap'", ImageView.class);
    // Kept separately because unbind nulls target.ivCheckMap before it removes this listener.
    checkMapView = view;
    // Butterknife's debouncing listener ignores clicks on any debounced view until the previous
    // accepted click's re-enable step has run, so a very fast second tap can be dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All thirteen listeners call this same method and pass the clicked view, so onViewClicked
        // has to tell the sources apart from that argument.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_panorama, "field 'ivPanorama' and method 'onViewClicked'");
    target.ivPanorama = Utils.castView(view, R.id.iv_panorama, "field 'ivPanorama'", ImageView.class);
    panoramaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_road_condition, "field 'ivRoadCondition' and method 'onViewClicked'");
    target.ivRoadCondition = Utils.castView(view, R.id.iv_road_condition, "field 'ivRoadCondition'", ImageView.class);
    roadConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_distance, "field 'ivDistance' and method 'onViewClicked'");
    target.ivDistance = Utils.castView(view, R.id.iv_distance, "field 'ivDistance'", ImageView.class);
    distanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_device_location, "field 'ivDeviceLocation' and method 'onViewClicked'");
    target.ivDeviceLocation = Utils.castView(view, R.id.iv_device_location, "field 'ivDeviceLocation'", ImageView.class);
    deviceLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_location, "field 'ivUserLocation' and method 'onViewClicked'");
    target.ivUserLocation = Utils.castView(view, R.id.iv_user_location, "field 'ivUserLocation'", ImageView.class);
    userLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Display-only views: findRequiredViewAsType finds and casts in one step, and no listener or
    // extra reference is kept, so unbind only nulls these fields.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvElectricQuantity = Utils.findRequiredViewAsType(source, R.id.tv_electric_quantity, "field 'tvElectricQuantity'", TextView.class);
    target.tvSignal = Utils.findRequiredViewAsType(source, R.id.tv_signal, "field 'tvSignal'", TextView.class);
    target.tvGps = Utils.findRequiredViewAsType(source, R.id.tv_gps, "field 'tvGps'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvLocationMode = Utils.findRequiredViewAsType(source, R.id.tv_location_mode, "field 'tvLocationMode'", TextView.class);
    target.tvTodayMileage = Utils.findRequiredViewAsType(source, R.id.tv_today_mileage, "field 'tvTodayMileage'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.tvCommunicationTime = Utils.findRequiredViewAsType(source, R.id.tv_communication_time, "field 'tvCommunicationTime'", TextView.class);
    target.tvLocationTime = Utils.findRequiredViewAsType(source, R.id.tv_location_time, "field 'tvLocationTime'", TextView.class);
    target.tvStaticTime = Utils.findRequiredViewAsType(source, R.id.tv_static_time, "field 'tvStaticTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // LinearLayout rows are bound like the image buttons but cast to LinearLayout, and their
    // clicks also go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_device_info, "field 'llDeviceInfo' and method 'onViewClicked'");
    target.llDeviceInfo = Utils.castView(view, R.id.ll_device_info, "field 'llDeviceInfo'", LinearLayout.class);
    deviceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_refresh_time, "field 'tvRefreshTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_location_now, "field 'llLocationNow' and method 'onViewClicked'");
    target.llLocationNow = Utils.castView(view, R.id.ll_location_now, "field 'llLocationNow'", LinearLayout.class);
    locationNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These indicator images are found as ImageView with no listener, unlike the ImageView buttons
    // above.
    target.ivDumpEnergy = Utils.findRequiredViewAsType(source, R.id.iv_dump_energy, "field 'ivDumpEnergy'", ImageView.class);
    target.ivSignal = Utils.findRequiredViewAsType(source, R.id.iv_signal, "field 'ivSignal'", ImageView.class);
    target.ivSignalType = Utils.findRequiredViewAsType(source, R.id.iv_signal_type, "field 'ivSignalType'", ImageView.class);
    target.tvAccState = Utils.findRequiredViewAsType(source, R.id.tv_acc_state, "field 'tvAccState'", TextView.class);
    target.tvAcc = Utils.findRequiredViewAsType(source, R.id.tv_acc, "field 'tvAcc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_track, "field 'llTrack' and method 'onViewClicked'");
    target.llTrack = Utils.castView(view, R.id.ll_track, "field 'llTrack'", LinearLayout.class);
    trackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_detail, "field 'llDeviceDetail' and method 'onViewClicked'");
    target.llDeviceDetail = Utils.castView(view, R.id.ll_device_detail, "field 'llDeviceDetail'", LinearLayout.class);
    deviceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_navigation, "field 'llNavigation' and method 'onViewClicked'");
    target.llNavigation = Utils.castView(view, R.id.ll_navigation, "field 'llNavigation'", LinearLayout.class);
    navigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The MapView is only assigned to target.mMapView; this binding attaches no listener to it,
    // and unbind does nothing with it beyond nulling the field.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    // The last clickable view follows the same find, cast, store and listen order as the first, so
    // one more clickable view needs a field, a block like this and the matching two lines in
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_device_list, "field 'ivDeviceList' and method 'onViewClicked'");
    target.ivDeviceList = Utils.castView(view, R.id.iv_device_list, "field 'ivDeviceList'", ImageView.class);
    deviceListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Must be called at most once per binding: a second call finds target already null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    // Copied into a local so the fragment's fields can still be cleared after this.target is
    // nulled.
    AmapLocationFragmentImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a later unbind sees null and throws instead of clearing
    // again.
    this.target = null;

    // Every one of the 33 fields set in the constructor is reset, so the fragment no longer holds
    // references to these views.
    target.ivCheckMap = null;
    target.ivPanorama = null;
    target.ivRoadCondition = null;
    target.ivRefresh = null;
    target.ivDistance = null;
    target.ivDeviceLocation = null;
    target.ivUserLocation = null;
    target.tvDeviceName = null;
    target.tvElectricQuantity = null;
    target.tvSignal = null;
    target.tvGps = null;
    target.tvState = null;
    target.tvLocationMode = null;
    target.tvTodayMileage = null;
    target.tvSpeed = null;
    target.tvCommunicationTime = null;
    target.tvLocationTime = null;
    target.tvStaticTime = null;
    target.tvAddress = null;
    target.llDeviceInfo = null;
    target.tvDistance = null;
    target.tvRefreshTime = null;
    target.llLocationNow = null;
    target.ivDumpEnergy = null;
    target.ivSignal = null;
    target.ivSignalType = null;
    target.tvAccState = null;
    target.tvAcc = null;
    target.llTrack = null;
    target.llDeviceDetail = null;
    target.llNavigation = null;
    target.mMapView = null;
    target.ivDeviceList = null;

    // The target fields are already null here, so listeners are removed through the views kept in
    // this object; clearing each listener also drops its captured reference to target.
    checkMapView.setOnClickListener(null);
    checkMapView = null;
    panoramaView.setOnClickListener(null);
    panoramaView = null;
    roadConditionView.setOnClickListener(null);
    roadConditionView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    distanceView.setOnClickListener(null);
    distanceView = null;
    deviceLocationView.setOnClickListener(null);
    deviceLocationView = null;
    userLocationView.setOnClickListener(null);
    userLocationView = null;
    deviceInfoView.setOnClickListener(null);
    deviceInfoView = null;
    locationNowView.setOnClickListener(null);
    locationNowView = null;
    trackView.setOnClickListener(null);
    trackView = null;
    deviceDetailView.setOnClickListener(null);
    deviceDetailView = null;
    navigationView.setOnClickListener(null);
    navigationView = null;
    // deviceListView is the last of the thirteen; a clickable view newly bound in the constructor
    // needs its listener removed here too, or that view keeps the fragment reachable.
    deviceListView.setOnClickListener(null);
    deviceListView = null;
  }
}
