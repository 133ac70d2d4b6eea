/*
 * Binds the views of the device location screen's layout into fields of a
 * BaiduLocationFragmentImpl and routes their clicks to it, using Butter Knife's Unbinder contract.
 * The constructor looks up every view by resource id under the given root, assigns it to the
 * fragment, and sets a debouncing click listener on the views that react to taps. Each of those
 * listeners calls the same onViewClicked(View), so the fragment tells the taps apart by the view
 * passed in. unbind() reverses the work once: it nulls the fragment's view fields, detaches every
 * listener and drops its own references, and a second call throws.
 */
package com.pellerex.sulian.mvp.fragment.impl;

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
 * Holds only what unbind needs: the fragment, and the tappable views whose listeners must later be
 * removed.
 */
public class BaiduLocationFragmentImpl_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here as its sign that the bindings
     * were already cleared.
     */
    private BaiduLocationFragmentImpl target;
    /**
     * The views from here down are kept only so unbind can clear their click listeners; views that
     * get no listener are never stored here.
     */
    private View checkMapView;
    private View panoramaView;
    private View roadConditionView;
    private View refreshView;
    private View distanceView;
    private View deviceLocationView;
    private View userLocationView;
    private View locationNowView;
    private View trackView;
    private View deviceInfoView;
    private View deviceDetailView;
    private View navigationView;
    private View deviceListView;

    /**
     * source must be the inflated root containing every id used below; the first missing id or
     * wrong view type throws, so the layout and the fragment's fields must be kept in step.
     */
    public BaiduLocationFragmentImpl_ViewBinding(BaiduLocationFragmentImpl target, View source) {
        this.target = target;

        // Reused for each tappable view: it is found once, then cast into the fragment's field,
        // kept here and given its listener.
        View view;
        // The description string goes only into the exception message if R.id.iv_check_map is not
        // under source.
        view = Utils.findRequiredView(source, R.id.iv_check_map, "field 'ivCheckMap' and method 'onViewClicked'");
        // castView throws rather than returning null if the found view is not an ImageView.
        target.ivCheckMap = Utils.castView(view, R.id.iv_check_map, "field 'ivCheckMap'", ImageView.class);
        checkMapView = view;
        // The debouncing listener drops rapid repeat taps, so one quick double tap triggers a
        // single action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the constructor's target parameter, not the field, so the listener keeps
                // working however the field changes; unbind removes it.
                target.onViewClicked(v);
            }
        });
        // Every tappable view below repeats the same find, cast, keep and listen steps, each with
        // its own id and binding field.
        view = Utils.findRequiredView(source, R.id.iv_panorama, "field 'ivPanorama' and method 'onViewClicked'");
        target.ivPanorama = Utils.castView(view, R.id.iv_panorama, "field 'ivPanorama'", ImageView.class);
        panoramaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_road_condition, "field 'ivRoadCondition' and method 'onViewClicked'");
        target.ivRoadCondition = Utils.castView(view, R.id.iv_road_condition, "field 'ivRoadCondition'", ImageView.class);
        roadConditionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
        target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_distance, "field 'ivDistance' and method 'onViewClicked'");
        target.ivDistance = Utils.castView(view, R.id.iv_distance, "field 'ivDistance'", ImageView.class);
        distanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_device_location, "field 'ivDeviceLocation' and method 'onViewClicked'");
        target.ivDeviceLocation = Utils.castView(view, R.id.iv_device_location, "field 'ivDeviceLocation'", ImageView.class);
        deviceLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_user_location, "field 'ivUserLocation' and method 'onViewClicked'");
        target.ivUserLocation = Utils.castView(view, R.id.iv_user_location, "field 'ivUserLocation'", ImageView.class);
        userLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only text views: looked up and cast in one call, with no listener, so nothing is
        // kept in the binding for them.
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
        // The two LinearLayout rows, the device info row here and the location-now row below, are
        // clickable as a whole, not just their children.
        view = Utils.findRequiredView(source, R.id.ll_device_info, "field 'llDeviceInfo' and method 'onViewClicked'");
        target.llDeviceInfo = Utils.castView(view, R.id.ll_device_info, "field 'llDeviceInfo'", LinearLayout.class);
        deviceInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        // The Baidu map widget is bound like any other view.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.tvRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_refresh_time, "field 'tvRefreshTime'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_location_now, "field 'llLocationNow' and method 'onViewClicked'");
        target.llLocationNow = Utils.castView(view, R.id.ll_location_now, "field 'llLocationNow'", LinearLayout.class);
        locationNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Status icons and ACC labels are bound as display-only views, the same way as the text
        // views above.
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
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_device_detail, "field 'llDeviceDetail' and method 'onViewClicked'");
        target.llDeviceDetail = Utils.castView(view, R.id.ll_device_detail, "field 'llDeviceDetail'", LinearLayout.class);
        deviceDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_navigation, "field 'llNavigation' and method 'onViewClicked'");
        target.llNavigation = Utils.castView(view, R.id.ll_navigation, "field 'llNavigation'", LinearLayout.class);
        navigationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The last tappable view; after this every field the fragment expects has been assigned,
        // or the constructor has thrown.
        view = Utils.findRequiredView(source, R.id.iv_device_list, "field 'ivDeviceList' and method 'onViewClicked'");
        target.ivDeviceList = Utils.castView(view, R.id.iv_device_list, "field 'ivDeviceList'", ImageView.class);
        deviceListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Call once when the fragment's view goes away; the fragment must not touch any bound view
     * field afterwards, since each one is null.
     */
    @Override
    public void unbind() {
        BaiduLocationFragmentImpl target = this.target;
        // A second unbind fails fast here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so even if a later step threw, a repeat call would still be caught by the
        // check above.
        this.target = null;

        // Nulling the fragment's fields lets the old view hierarchy be collected while the
        // fragment object lives on.
        target.ivCheckMap = null;
        target.ivPanorama = null;
        target.ivRoadCondition = null;
        target.ivRefresh = null;
        target.ivDistance = null;
        target.ivDeviceLocation = null;
        target.ivUserLocation = null;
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
        target.tvDeviceName = null;
        target.mapView = null;
        target.tvRefreshTime = null;
        target.tvDistance = null;
        target.llLocationNow = null;
        target.ivDumpEnergy = null;
        target.ivSignal = null;
        target.ivSignalType = null;
        target.tvAccState = null;
        target.tvAcc = null;
        target.llTrack = null;
        target.llDeviceDetail = null;
        target.llNavigation = null;
        target.ivDeviceList = null;

        // Each listener holds the fragment, so removing it breaks the view-to-fragment link; every
        // kept view is cleared the same way and then dropped.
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
        deviceListView.setOnClickListener(null);
        deviceListView = null;
    }
}
