/*
 * Wires a FenceCreateBaiduActivity to its inflated views by resource id. Each view is written into
 * an activity field after a type check, and thirteen views get a debouncing click listener that
 * calls back into the activity's one onViewClicked(View) handler. The views that receive listeners
 * are remembered in private fields here, because unbind needs them to remove those listeners
 * later. The lifecycle is strict: bind after the content view is set, and unbind once; unbind
 * clears the activity's view fields and listeners, then refuses any further call.
 */
package com.pellerex.sulian.mvp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.pellerex.sulian.R;

public class FenceCreateBaiduActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind nulls it and uses that state to reject a
   * second call.
   */
  private FenceCreateBaiduActivity target;

  /**
   * References kept purely for unbind, which detaches and drops each one. llFenceNameClick is the
   * one row with no activity field.
   */
  private View llCircleClick;

  private View llCityClick;

  private View llPolygonClick;

  private View tvFenceTypeClick;

  private View tvCitySelectClick;

  private View btnBackoutClick;

  private View btnClearAwayClick;

  private View ivReduceClick;

  private View ivAddClick;

  private View ivBackClick;

  private View tvRightClick;

  private View llFenceRadiusClick;

  private View llFenceNameClick;

  /**
   * Roots the lookup at the window's decor view. If setContentView has not run yet, the required
   * views are not found and binding throws.
   */
  public FenceCreateBaiduActivity_ViewBinding(FenceCreateBaiduActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up one after another. An exception midway leaves earlier activity fields
   * assigned with no binder available to reset them.
   */
  public FenceCreateBaiduActivity_ViewBinding(final FenceCreateBaiduActivity target, View source) {
    this.target = target;

    // Holds the untyped view between lookup and cast so it can also be stored as a click target.
    View view;
    // Throws IllegalStateException with the quoted field name if tv_circle is missing under source
    // or is not a TextView.
    target.tvCircle = Utils.findRequiredViewAsType(source, R.id.tv_circle, "field 'tvCircle'", TextView.class);
    target.viewCircle = Utils.findRequiredView(source, R.id.view_circle, "field 'viewCircle'");
    // This description text is used only in the exception message for a missing view.
    view = Utils.findRequiredView(source, R.id.ll_circle, "field 'llCircle' and method 'onViewClicked'");
    // Casts to LinearLayout, throwing if the layout declares a different type for ll_circle.
    target.llCircle = Utils.castView(view, R.id.ll_circle, "field 'llCircle'", LinearLayout.class);
    llCircleClick = view;
    // All thirteen listeners below share one handler, onViewClicked(v), and pass the clicked view
    // so the activity can branch on it. The debouncing base class keeps a burst of taps from
    // triggering the handler repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is captured from the final constructor parameter, so each listener holds the
        // activity until unbind detaches it.
        target.onViewClicked(v);
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.viewCity = Utils.findRequiredView(source, R.id.view_city, "field 'viewCity'");
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onViewClicked'");
    target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    llCityClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPolygon = Utils.findRequiredViewAsType(source, R.id.tv_polygon, "field 'tvPolygon'", TextView.class);
    target.viewPolygon = Utils.findRequiredView(source, R.id.view_polygon, "field 'viewPolygon'");
    view = Utils.findRequiredView(source, R.id.ll_polygon, "field 'llPolygon' and method 'onViewClicked'");
    target.llPolygon = Utils.castView(view, R.id.ll_polygon, "field 'llPolygon'", LinearLayout.class);
    llPolygonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edtFenceName = Utils.findRequiredViewAsType(source, R.id.edt_fence_name, "field 'edtFenceName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_fence_type, "field 'tvFenceType' and method 'onViewClicked'");
    target.tvFenceType = Utils.castView(view, R.id.tv_fence_type, "field 'tvFenceType'", TextView.class);
    tvFenceTypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city_select, "field 'tvCitySelect' and method 'onViewClicked'");
    target.tvCitySelect = Utils.castView(view, R.id.tv_city_select, "field 'tvCitySelect'", TextView.class);
    tvCitySelectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without any listener, unlike the rows around it.
    target.llCityFunction = Utils.findRequiredViewAsType(source, R.id.ll_city_function, "field 'llCityFunction'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_backout, "field 'btnBackout' and method 'onViewClicked'");
    target.btnBackout = Utils.castView(view, R.id.btn_backout, "field 'btnBackout'", Button.class);
    btnBackoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_away, "field 'btnClearAway' and method 'onViewClicked'");
    target.btnClearAway = Utils.castView(view, R.id.btn_clear_away, "field 'btnClearAway'", Button.class);
    btnClearAwayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPolygonFunction = Utils.findRequiredViewAsType(source, R.id.ll_polygon_function, "field 'llPolygonFunction'", LinearLayout.class);
    target.tvFenceRadius = Utils.findRequiredViewAsType(source, R.id.tv_fence_radius, "field 'tvFenceRadius'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'onViewClicked'");
    target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    ivReduceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No change listener is attached to the seek bar by this binder.
    target.seekbarProcess = Utils.findRequiredViewAsType(source, R.id.seekbar_process, "field 'seekbarProcess'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    // Expects the MapView from com.baidu.mapapi.map; a view of any other class under R.id.mapView
    // makes this lookup throw.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.ll_fence_radius, "field 'llFenceRadius' and method 'onViewClicked'");
    // ll_fence_radius must be a RelativeLayout; castView throws on any other type.
    target.llFenceRadius = Utils.castView(view, R.id.ll_fence_radius, "field 'llFenceRadius'", RelativeLayout.class);
    llFenceRadiusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for clicks only: no activity field exists for this row, so the only reference to it is
    // llFenceNameClick.
    view = Utils.findRequiredView(source, R.id.ll_fence_name, "method 'onViewClicked'");
    llFenceNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Undoes the constructor's work. A second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    FenceCreateBaiduActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the clearing starts so the guard above fails any repeat call.
    this.target = null;

    // Each of the twenty-five bound fields is reset so the activity no longer holds views. The
    // fence-name row has no field to reset.
    target.tvCircle = null;
    target.viewCircle = null;
    target.llCircle = null;
    target.tvCity = null;
    target.viewCity = null;
    target.llCity = null;
    target.tvPolygon = null;
    target.viewPolygon = null;
    target.llPolygon = null;
    target.edtFenceName = null;
    target.tvFenceType = null;
    target.tvCitySelect = null;
    target.llCityFunction = null;
    target.btnBackout = null;
    target.btnClearAway = null;
    target.llPolygonFunction = null;
    target.tvFenceRadius = null;
    target.ivReduce = null;
    target.seekbarProcess = null;
    target.ivAdd = null;
    target.ivBack = null;
    target.tvRight = null;
    target.tvTitleBar = null;
    target.mapView = null;
    target.llFenceRadius = null;

    // Detaching each listener drops the views' link to the captured activity. Nulling the field
    // then drops this binder's hold on the view.
    llCircleClick.setOnClickListener(null);
    llCircleClick = null;
    llCityClick.setOnClickListener(null);
    llCityClick = null;
    llPolygonClick.setOnClickListener(null);
    llPolygonClick = null;
    tvFenceTypeClick.setOnClickListener(null);
    tvFenceTypeClick = null;
    tvCitySelectClick.setOnClickListener(null);
    tvCitySelectClick = null;
    btnBackoutClick.setOnClickListener(null);
    btnBackoutClick = null;
    btnClearAwayClick.setOnClickListener(null);
    btnClearAwayClick = null;
    ivReduceClick.setOnClickListener(null);
    ivReduceClick = null;
    ivAddClick.setOnClickListener(null);
    ivAddClick = null;
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    tvRightClick.setOnClickListener(null);
    tvRightClick = null;
    llFenceRadiusClick.setOnClickListener(null);
    llFenceRadiusClick = null;
    llFenceNameClick.setOnClickListener(null);
    llFenceNameClick = null;
  }
}
