package com.pellerex.sulian.mvp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellerex.sulian.R;

/**
 * Binds the Google track screen's views to the fields its @BindView annotations name, and routes
 * the clicks its @OnClick names (date, next/previous day, play, base-station switch) to
 * onViewClicked. The map itself is a SupportMapFragment the activity looks up by id. Written by
 * hand in the form ButterKnife generates, as no annotation processor runs in this build.
 */
public class HistoryTrackGoogleActivity_ViewBinding implements Unbinder {
    private HistoryTrackGoogleActivity target;

    private View tvAfterDayClick;
    private View ivPlayClick;
    private View llShowJizhanClick;
    private View llDataClick;
    private View tvBeforeDayClick;

    public HistoryTrackGoogleActivity_ViewBinding(HistoryTrackGoogleActivity target) {
        // Binding against the decor view requires the content view to be in place before this
        // call.
        this(target, target.getWindow().getDecorView());
    }

    public HistoryTrackGoogleActivity_ViewBinding(final HistoryTrackGoogleActivity target, View source) {
        // There is no map field here. Only the surrounding controls are bound, and a missing one
        // of these makes construction throw.
        this.target = target;

        View view;
        target.ivShowJizhan = Utils.findRequiredViewAsType(source, R.id.iv_shoot, "field 'ivShowJizhan'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_after_day, "field 'tvAfterDay' and method 'onViewClicked'");
        target.tvAfterDay = Utils.castView(view, R.id.tv_after_day, "field 'tvAfterDay'", TextView.class);
        tvAfterDayClick = view;
        // The debouncing listener swallows clicks until its re-enable post has run, so a double
        // tap on next day advances once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five clickable views share onViewClicked, which has to branch on v.getId().
                target.onViewClicked(v);
            }
        });
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        // This screen binds seekbar_speed, not seekbar_speed_process, so its layout must carry
        // that id as a SeekBar.
        target.seekbarSpeed = Utils.findRequiredViewAsType(source, R.id.seekbar_speed, "field 'seekbarSpeed'", SeekBar.class);
        target.seekbarProcess = Utils.findRequiredViewAsType(source, R.id.seekbar_process, "field 'seekbarProcess'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
        target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        ivPlayClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlFunction = Utils.findRequiredViewAsType(source, R.id.rl_function, "field 'rlFunction'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_show_jizhan, "field 'llShowJizhan' and method 'onViewClicked'");
        target.llShowJizhan = Utils.castView(view, R.id.ll_show_jizhan, "field 'llShowJizhan'", LinearLayout.class);
        llShowJizhanClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        // rl_address is bound only on this screen, so this layout must contain it as a
        // RelativeLayout.
        target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_data, "field 'llData' and method 'onViewClicked'");
        target.llData = Utils.castView(view, R.id.ll_data, "field 'llData'", LinearLayout.class);
        llDataClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_before_day, "field 'tvBeforeDay' and method 'onViewClicked'");
        target.tvBeforeDay = Utils.castView(view, R.id.tv_before_day, "field 'tvBeforeDay'", TextView.class);
        tvBeforeDayClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HistoryTrackGoogleActivity target = this.target;
        // Unbind may be called only once. The target is cleared first, so a repeat call fails
        // before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind these fields are null. Late callbacks from the activity have to check them
        // before use.
        target.ivShowJizhan = null;
        target.tvAfterDay = null;
        target.tvData = null;
        target.seekbarSpeed = null;
        target.seekbarProcess = null;
        target.ivPlay = null;
        target.rlFunction = null;
        target.llShowJizhan = null;
        target.tvTime = null;
        target.tvAddress = null;
        target.tvSpeed = null;
        target.rlAddress = null;
        target.llData = null;
        target.tvBeforeDay = null;
        target.rlBottom = null;

        // Listeners are removed so the clickable views stop holding the activity through the
        // anonymous classes.
        tvAfterDayClick.setOnClickListener(null);
        tvAfterDayClick = null;
        ivPlayClick.setOnClickListener(null);
        ivPlayClick = null;
        llShowJizhanClick.setOnClickListener(null);
        llShowJizhanClick = null;
        llDataClick.setOnClickListener(null);
        llDataClick = null;
        tvBeforeDayClick.setOnClickListener(null);
        tvBeforeDayClick = null;
    }
}
