package com.pellerex.sulian.mvp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellerex.sulian.R;

/**
 * Binds the alarm time screen's views to the activity's @BindView fields and routes the back,
 * start-time, end-time and confirm views to onViewClicked, as its @OnClick annotation asks.
 */
public class AlarmTimeScreenActivity_ViewBinding implements Unbinder {
    private AlarmTimeScreenActivity target;

    private View ivBackClick;
    private View llStartTimeClick;
    private View llEndTimeClick;
    private View btnConfirmClick;

    public AlarmTimeScreenActivity_ViewBinding(AlarmTimeScreenActivity target) {
        // Binds against the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AlarmTimeScreenActivity_ViewBinding(final AlarmTimeScreenActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, so the layout and the fields must
        // match.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // The view is kept so unbind can remove its listener.
        ivBackClick = view;
        // The debouncing listener drops repeat clicks until the next main-thread frame, so a
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound only, with no click handler.
        target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
        target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
        llStartTimeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
        target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
        llEndTimeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AlarmTimeScreenActivity target = this.target;
        // A second unbind throws. Clearing target first makes any later call fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitleBar = null;
        target.tvStartTime = null;
        target.llStartTime = null;
        target.tvEndTime = null;
        target.llEndTime = null;
        target.btnConfirm = null;

        // Listeners are removed so the views no longer hold a reference to the activity.
        ivBackClick.setOnClickListener(null);
        ivBackClick = null;
        llStartTimeClick.setOnClickListener(null);
        llStartTimeClick = null;
        llEndTimeClick.setOnClickListener(null);
        llEndTimeClick = null;
        btnConfirmClick.setOnClickListener(null);
        btnConfirmClick = null;
    }
}
