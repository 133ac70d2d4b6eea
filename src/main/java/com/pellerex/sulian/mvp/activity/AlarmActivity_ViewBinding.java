/*
 * Connects an AlarmActivity's view fields to the views in its layout and routes taps on eleven of
 * them to the activity's onViewClicked. The constructor looks up each view by id under a root
 * view, casts it to the field's type and assigns it. It also keeps the clickable views so their
 * listeners can be removed later. unbind reverses this: it clears every field and listener and may
 * run only once per binding, since the cleared target reference marks the binding as used.
 */
package com.pellerex.sulian.mvp.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellerex.sulian.R;

public class AlarmActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null and checks it to reject a second
   * call.
   */
  private AlarmActivity target;

  /**
   * Each clickable view is held here so unbind can remove its listener; each is named after its
   * field.
   */
  private View ivAlarmSetView;

  private View txtLowView;

  private View txtMediumView;

  private View txtHighView;

  private View ivShakeView;

  private View ivSpeedView;

  private View ivLowPowerView;

  private View ivSoundView;

  private View btnSaveSetView;

  private View ivOutAlarmView;

  private View ivIndicatorLightView;

  public AlarmActivity_ViewBinding(AlarmActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws, naming the field
   * from its description string, and binding stops at that view. Fields earlier in this order are
   * already assigned when that happens.
   */
  public AlarmActivity_ViewBinding(final AlarmActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The view is fetched first as a plain View so the same reference serves both the cast into
    // the field and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_alarm_set, "field 'ivAlarmSet' and method 'onViewClicked'");
    target.ivAlarmSet = Utils.castView(view, R.id.iv_alarm_set, "field 'ivAlarmSet'", ImageView.class);
    // Kept for unbind, which still needs the view after the activity's field is cleared.
    ivAlarmSetView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending. It
    // then hands the tapped view to onViewClicked, which tells the controls apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_low, "field 'txtLow' and method 'onViewClicked'");
    target.txtLow = Utils.castView(view, R.id.txt_low, "field 'txtLow'", TextView.class);
    txtLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_medium, "field 'txtMedium' and method 'onViewClicked'");
    target.txtMedium = Utils.castView(view, R.id.txt_medium, "field 'txtMedium'", TextView.class);
    txtMediumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_high, "field 'txtHigh' and method 'onViewClicked'");
    target.txtHigh = Utils.castView(view, R.id.txt_high, "field 'txtHigh'", TextView.class);
    txtHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shake, "field 'ivShake' and method 'onViewClicked'");
    target.ivShake = Utils.castView(view, R.id.iv_shake, "field 'ivShake'", ImageView.class);
    ivShakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_speed, "field 'ivSpeed' and method 'onViewClicked'");
    target.ivSpeed = Utils.castView(view, R.id.iv_speed, "field 'ivSpeed'", ImageView.class);
    ivSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_low_power, "field 'ivLowPower' and method 'onViewClicked'");
    target.ivLowPower = Utils.castView(view, R.id.iv_low_power, "field 'ivLowPower'", ImageView.class);
    ivLowPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sound, "field 'ivSound' and method 'onViewClicked'");
    target.ivSound = Utils.castView(view, R.id.iv_sound, "field 'ivSound'", ImageView.class);
    ivSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_set, "field 'btnSaveSet' and method 'onViewClicked'");
    target.btnSaveSet = Utils.castView(view, R.id.btn_save_set, "field 'btnSaveSet'", Button.class);
    btnSaveSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These containers, the refresh layout and the speed input are bound for the activity to use
    // but get no click handling here.
    target.llSet = Utils.findRequiredViewAsType(source, R.id.ll_set, "field 'llSet'", LinearLayout.class);
    target.rlShake = Utils.findRequiredViewAsType(source, R.id.rl_shake, "field 'rlShake'", RelativeLayout.class);
    target.rlSpeed = Utils.findRequiredViewAsType(source, R.id.rl_speed, "field 'rlSpeed'", RelativeLayout.class);
    target.rlLowPower = Utils.findRequiredViewAsType(source, R.id.rl_low_power, "field 'rlLowPower'", RelativeLayout.class);
    target.rlSound = Utils.findRequiredViewAsType(source, R.id.rl_sound, "field 'rlSound'", RelativeLayout.class);
    target.srlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srlView'", SwipeRefreshLayout.class);
    target.llShakeSensitivity = Utils.findRequiredViewAsType(source, R.id.ll_shake_sensitivity, "field 'llShakeSensitivity'", LinearLayout.class);
    target.edtSpeedValue = Utils.findRequiredViewAsType(source, R.id.edt_speed_value, "field 'edtSpeedValue'", EditText.class);
    target.llSpeedValue = Utils.findRequiredViewAsType(source, R.id.ll_speed_value, "field 'llSpeedValue'", LinearLayout.class);
    // The out-alarm and indicator-light toggles are wired like the earlier controls; their row
    // layouts are plain bound fields.
    view = Utils.findRequiredView(source, R.id.iv_out_alarm, "field 'ivOutAlarm' and method 'onViewClicked'");
    target.ivOutAlarm = Utils.castView(view, R.id.iv_out_alarm, "field 'ivOutAlarm'", ImageView.class);
    ivOutAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlOutAlarm = Utils.findRequiredViewAsType(source, R.id.rl_out_alarm, "field 'rlOutAlarm'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_indicator_light, "field 'ivIndicatorLight' and method 'onViewClicked'");
    target.ivIndicatorLight = Utils.castView(view, R.id.iv_indicator_light, "field 'ivIndicatorLight'", ImageView.class);
    ivIndicatorLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlIndicatorLight = Utils.findRequiredViewAsType(source, R.id.rl_indicator_light, "field 'rlIndicatorLight'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local because the field is nulled before the activity's fields are cleared
    // through it.
    AlarmActivity target = this.target;
    // A second unbind call lands here because the first one nulled the target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above holds even if a later step throws.
    this.target = null;

    // Nulls every bound field so the activity stops referring to views of a layout it no longer
    // shows.
    target.recyclerView = null;
    target.ivAlarmSet = null;
    target.txtLow = null;
    target.txtMedium = null;
    target.txtHigh = null;
    target.ivShake = null;
    target.ivSpeed = null;
    target.ivLowPower = null;
    target.ivSound = null;
    target.btnSaveSet = null;
    target.llSet = null;
    target.rlShake = null;
    target.rlSpeed = null;
    target.rlLowPower = null;
    target.rlSound = null;
    target.srlView = null;
    target.llShakeSensitivity = null;
    target.edtSpeedValue = null;
    target.llSpeedValue = null;
    target.ivOutAlarm = null;
    target.rlOutAlarm = null;
    target.ivIndicatorLight = null;
    target.rlIndicatorLight = null;

    // Removing each listener breaks the reference that the anonymous listener holds to the
    // activity; the stored view is then dropped too.
    ivAlarmSetView.setOnClickListener(null);
    ivAlarmSetView = null;
    txtLowView.setOnClickListener(null);
    txtLowView = null;
    txtMediumView.setOnClickListener(null);
    txtMediumView = null;
    txtHighView.setOnClickListener(null);
    txtHighView = null;
    ivShakeView.setOnClickListener(null);
    ivShakeView = null;
    ivSpeedView.setOnClickListener(null);
    ivSpeedView = null;
    ivLowPowerView.setOnClickListener(null);
    ivLowPowerView = null;
    ivSoundView.setOnClickListener(null);
    ivSoundView = null;
    btnSaveSetView.setOnClickListener(null);
    btnSaveSetView = null;
    ivOutAlarmView.setOnClickListener(null);
    ivOutAlarmView = null;
    ivIndicatorLightView.setOnClickListener(null);
    ivIndicatorLightView = null;
  }
}
