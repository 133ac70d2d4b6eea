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

import com.baidu.mapapi.map.MapView;
import com.pellerex.sulian.R;

/**
 * Binds the Baidu track screen's views to its view fields, and routes the clicks that its
 * onViewClicked switch handles (play, previous/next day, date, base-station switch) to it.
 * The activity carries no @BindView/@OnClick annotations, so without this class its fields
 * would stay null; the ids are the ones the Amap track screen binds.
 */
public class HistoryTrackBaiduActivity_ViewBinding implements Unbinder {
    private HistoryTrackBaiduActivity target;

    private View tvBeforeDayClick;
    private View tvAfterDayClick;
    private View ivPlayClick;
    private View llShowJizhanClick;
    private View llDataClick;

    public HistoryTrackBaiduActivity_ViewBinding(HistoryTrackBaiduActivity target) {
        // Uses the decor view, so the layout has to be set before this runs, or the first required
        // lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public HistoryTrackBaiduActivity_ViewBinding(final HistoryTrackBaiduActivity target, View source) {
        this.target = target;

        View view;
        // The view at map_view has to be Baidu's MapView. If a layout puts another map class under
        // that id, the cast throws when the binding is built.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        // Each clickable view is kept in its own private field only so unbind can take its
        // listener off again.
        view = Utils.findRequiredView(source, R.id.tv_before_day, "field 'tvBeforeDay' and method 'onViewClicked'");
        target.tvBeforeDay = Utils.castView(view, R.id.tv_before_day, "field 'tvBeforeDay'", TextView.class);
        tvBeforeDayClick = view;
        // The debouncing listener ignores clicks that come in before its re-enable post runs.
        // Quick repeated taps on previous or next day therefore call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every click lands in the one onViewClicked. Adding a clickable id here without a
                // matching case in its switch does nothing visible.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_after_day, "field 'tvAfterDay' and method 'onViewClicked'");
        target.tvAfterDay = Utils.castView(view, R.id.tv_after_day, "field 'tvAfterDay'", TextView.class);
        tvAfterDayClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Plain fields get no private copy, since there is no listener to undo for them.
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
        target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        ivPlayClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivShowJizhan = Utils.findRequiredViewAsType(source, R.id.iv_show_jizhan, "field 'ivShowJizhan'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_show_jizhan, "field 'llShowJizhan' and method 'onViewClicked'");
        target.llShowJizhan = Utils.castView(view, R.id.ll_show_jizhan, "field 'llShowJizhan'", LinearLayout.class);
        llShowJizhanClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_data, "field 'llData' and method 'onViewClicked'");
        target.llData = Utils.castView(view, R.id.ll_data, "field 'llData'", LinearLayout.class);
        llDataClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlFunction = Utils.findRequiredViewAsType(source, R.id.rl_function, "field 'rlFunction'", RelativeLayout.class);
        // The cast type must match the layout element: ll_track_info is expected to be a
        // RelativeLayout, and any other widget there makes this throw.
        target.llTrackInfo = Utils.findRequiredViewAsType(source, R.id.ll_track_info, "field 'llTrackInfo'", RelativeLayout.class);
        target.seekbarProcess = Utils.findRequiredViewAsType(source, R.id.seekbar_process, "field 'seekbarProcess'", SeekBar.class);
        target.seekbarSpeedProcess = Utils.findRequiredViewAsType(source, R.id.seekbar_speed_process, "field 'seekbarSpeedProcess'", SeekBar.class);
    }

    @Override
    public void unbind() {
        HistoryTrackBaiduActivity target = this.target;
        // A second unbind throws. The target is nulled first so the failure happens before any
        // field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, activity code running after unbind, such as a playback timer, must
        // not dereference them.
        target.mMapView = null;
        target.tvData = null;
        target.tvTime = null;
        target.tvSpeed = null;
        target.tvAddress = null;
        target.tvBeforeDay = null;
        target.tvAfterDay = null;
        target.rlBottom = null;
        target.ivPlay = null;
        target.ivShowJizhan = null;
        target.llShowJizhan = null;
        target.llData = null;
        target.rlFunction = null;
        target.llTrackInfo = null;
        target.seekbarProcess = null;
        target.seekbarSpeedProcess = null;

        // Clearing listeners drops the anonymous classes that hold the activity, so the views no
        // longer reference it.
        tvBeforeDayClick.setOnClickListener(null);
        tvBeforeDayClick = null;
        tvAfterDayClick.setOnClickListener(null);
        tvAfterDayClick = null;
        ivPlayClick.setOnClickListener(null);
        ivPlayClick = null;
        llShowJizhanClick.setOnClickListener(null);
        llShowJizhanClick = null;
        llDataClick.setOnClickListener(null);
        llDataClick = null;
    }
}
