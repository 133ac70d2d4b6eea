/*
 * Connects RechargeActivity's annotated view fields to the views under a given root and sends
 * clicks on the recharge button to onViewClicked. The constructor does every lookup at once, so a
 * layout missing any of these ids fails when binding. unbind undoes this: it clears the fields and
 * the button's listener, so neither side keeps references to the views.
 */
package com.pellerex.sulian.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jamlu.framework.ui.NoScrollGridView;
import com.pellerex.sulian.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws.
   */
  private RechargeActivity target;

  /**
   * Kept apart from target.btnRecharge so unbind can still remove the listener after it has
   * cleared the activity's fields.
   */
  private View btnRechargeView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field when the id is absent or the view has a
    // different type.
    target.tvSimNumber = Utils.findRequiredViewAsType(source, R.id.tv_sim_number, "field 'tvSimNumber'", TextView.class);
    target.gridViewBasic = Utils.findRequiredViewAsType(source, R.id.gridView_basic, "field 'gridViewBasic'", NoScrollGridView.class);
    target.llBasicPackage = Utils.findRequiredViewAsType(source, R.id.ll_basic_package, "field 'llBasicPackage'", LinearLayout.class);
    target.gridViewFlow = Utils.findRequiredViewAsType(source, R.id.gridView_flow, "field 'gridViewFlow'", NoScrollGridView.class);
    target.gridViewSms = Utils.findRequiredViewAsType(source, R.id.gridView_sms, "field 'gridViewSms'", NoScrollGridView.class);
    target.gridViewPayType = Utils.findRequiredViewAsType(source, R.id.gridView_pay_type, "field 'gridViewPayType'", NoScrollGridView.class);
    // Fetched once as a plain View for the listener, then cast to Button for the field.
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    btnRechargeView = view;
    // The debouncing listener ignores a second click that comes right after the first, so a quick
    // double tap calls onViewClicked once.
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
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSimNumber = null;
    target.gridViewBasic = null;
    target.llBasicPackage = null;
    target.gridViewFlow = null;
    target.gridViewSms = null;
    target.gridViewPayType = null;
    target.btnRecharge = null;

    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
  }
}
