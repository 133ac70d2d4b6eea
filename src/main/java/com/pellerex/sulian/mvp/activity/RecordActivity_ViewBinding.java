/*
 * Connects RecordActivity's annotated fields to the views under a given root. Two clickable views,
 * the automatic-recording image and the record button, both send clicks to the same
 * onViewClicked(View). The constructor does all lookups at once. unbind clears the fields and both
 * listeners, and throws if it is called twice.
 */
package com.pellerex.sulian.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellerex.sulian.R;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  /**
   * Held outside the activity so unbind can remove this listener after the activity's fields have
   * been cleared.
   */
  private View ivAutomaticRecordingView;

  private View btnRecordView;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    // The decor view is the search root, so ids anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field when the id is absent or the view has a
    // different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_automatic_recording, "field 'ivAutomaticRecording' and method 'onViewClicked'");
    target.ivAutomaticRecording = Utils.castView(view, R.id.iv_automatic_recording, "field 'ivAutomaticRecording'", ImageView.class);
    ivAutomaticRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so the one handler shared by both views can tell which was
        // tapped.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onViewClicked'");
    target.btnRecord = Utils.castView(view, R.id.btn_record, "field 'btnRecord'", Button.class);
    btnRecordView = view;
    // Separate debouncing listener for the record button; it calls the same handler as the image.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The refresh layout and time grid get fields only, with no click routing.
    target.srlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srlView'", SwipeRefreshLayout.class);
    target.gridViewTime = Utils.findRequiredViewAsType(source, R.id.gridView_time, "field 'gridViewTime'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivAutomaticRecording = null;
    target.btnRecord = null;
    target.srlView = null;
    target.gridViewTime = null;

    // Listeners are removed through the saved views, because the matching activity fields were
    // nulled just above.
    ivAutomaticRecordingView.setOnClickListener(null);
    ivAutomaticRecordingView = null;
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
  }
}
