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

import com.amap.api.maps.MapView;
import com.pellerex.sulian.R;

/**
 * Binds the Amap track screen's views to the fields its @BindView annotations name, and routes
 * the clicks its @OnClick names (play, base-station switch, previous/next day, date) to
 * onViewClicked. Written by hand in the form ButterKnife generates, as no annotation processor
 * runs in this build.
 */
public class HistoryTrackAmapActivity_ViewBinding implements Unbinder {
    private HistoryTrackAmapActivity target;

    private View ivPlayClick;
    private View llShowJizhanClick;
    private View tvAfterDayClick;
    private View tvBeforeDayClick;
    private View llDataClick;

    public HistoryTrackAmapActivity_ViewBinding(HistoryTrackAmapActivity target) {
        // This constructor binds against the window's decor view, so it must run after the content
        // view is set. Otherwise every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    public HistoryTrackAmapActivity_ViewBinding(final HistoryTrackAmapActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup is required. A missing id or a view of another type makes ButterKnife throw
        // IllegalStateException, with the quoted field text in the message.
        target.map = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'map'", MapView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.rlFunction = Utils.findRequiredViewAsType(source, R.id.rl_function, "field 'rlFunction'", RelativeLayout.class);
        // Clickable views are looked up once and used three ways: cast for the field, kept in a
        // private field so unbind can clear the listener, and given the listener.
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
        target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        ivPlayClick = view;
        // ButterKnife's debouncing listener drops further clicks until the first one's re-enable
        // post runs. A fast double tap on play therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five click targets call the same onViewClicked, so that method must tell
                // them apart by v.getId().
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_show_jizhan, "field 'llShowJizhan' and method 'onViewClicked'");
        target.llShowJizhan = Utils.castView(view, R.id.ll_show_jizhan, "field 'llShowJizhan'", LinearLayout.class);
        llShowJizhanClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.seekbarProcess = Utils.findRequiredViewAsType(source, R.id.seekbar_process, "field 'seekbarProcess'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.tv_after_day, "field 'tvAfterDay' and method 'onViewClicked'");
        target.tvAfterDay = Utils.castView(view, R.id.tv_after_day, "field 'tvAfterDay'", TextView.class);
        tvAfterDayClick = view;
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
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_data, "field 'llData' and method 'onViewClicked'");
        target.llData = Utils.castView(view, R.id.ll_data, "field 'llData'", LinearLayout.class);
        llDataClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivShowJizhan = Utils.findRequiredViewAsType(source, R.id.iv_show_jizhan, "field 'ivShowJizhan'", ImageView.class);
        target.seekbarSpeedProcess = Utils.findRequiredViewAsType(source, R.id.seekbar_speed_process, "field 'seekbarSpeedProcess'", SeekBar.class);
        target.llTrackInfo = Utils.findRequiredViewAsType(source, R.id.ll_track_info, "field 'llTrackInfo'", RelativeLayout.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HistoryTrackAmapActivity target = this.target;
        // Unbind works once only. The target is cleared before anything else, so a second call
        // throws instead of touching views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, activity code that reads any of these fields gets null. Callbacks that can
        // still fire after unbind must check for it.
        target.map = null;
        target.tvData = null;
        target.rlFunction = null;
        target.ivPlay = null;
        target.llShowJizhan = null;
        target.seekbarProcess = null;
        target.tvAfterDay = null;
        target.tvBeforeDay = null;
        target.tvSpeed = null;
        target.tvAddress = null;
        target.tvTime = null;
        target.llData = null;
        target.ivShowJizhan = null;
        target.seekbarSpeedProcess = null;
        target.llTrackInfo = null;
        target.rlBottom = null;

        // Listeners are removed because each one captures the activity. A view that outlives the
        // activity would otherwise keep it reachable.
        ivPlayClick.setOnClickListener(null);
        ivPlayClick = null;
        llShowJizhanClick.setOnClickListener(null);
        llShowJizhanClick = null;
        tvAfterDayClick.setOnClickListener(null);
        tvAfterDayClick = null;
        tvBeforeDayClick.setOnClickListener(null);
        tvBeforeDayClick = null;
        llDataClick.setOnClickListener(null);
        llDataClick = null;
    }
}
