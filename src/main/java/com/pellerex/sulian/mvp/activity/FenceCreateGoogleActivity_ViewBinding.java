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

import com.pellerex.sulian.R;

/**
 * Binds the Google fence screen's views to the fields its @BindView annotations name, and routes
 * the clicks its @OnClick names (back, save, alarm type, the three fence types, radius minus and
 * plus, polygon undo and clear) to onViewClicked. The map itself is a SupportMapFragment the
 * activity looks up by id. Written by hand in the form ButterKnife generates, as no annotation
 * processor runs in this build.
 */
public class FenceCreateGoogleActivity_ViewBinding implements Unbinder {
    private FenceCreateGoogleActivity target;

    private View ivBackClick;
    private View tvRightClick;
    private View tvFenceTypeClick;
    private View llCityClick;
    private View ivReduceClick;
    private View ivAddClick;
    private View llCircleClick;
    private View llPolygonClick;
    private View btnClearAwayClick;
    private View btnBackoutClick;

    public FenceCreateGoogleActivity_ViewBinding(FenceCreateGoogleActivity target) {
        // Binds against the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public FenceCreateGoogleActivity_ViewBinding(final FenceCreateGoogleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id. Every id here must exist in the
        // layout, even for rows the activity hides.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Each clickable view is kept in a field so unbind can remove its listener later.
        ivBackClick = view;
        // The debouncing listener drops repeat clicks until the next main-thread frame, so a
        // double tap on save or undo acts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title is bound only and has no click handler.
        target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The name field is bound only. The activity reads its text itself.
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
        view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onViewClicked'");
        target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", LinearLayout.class);
        llCityClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        // viewCity, viewCircle and viewPolygon are bound as plain View, with no cast.
        target.viewCity = Utils.findRequiredView(source, R.id.view_city, "field 'viewCity'");
        target.llCityFunction = Utils.findRequiredViewAsType(source, R.id.ll_city_function, "field 'llCityFunction'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'onViewClicked'");
        target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
        ivReduceClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The seek bar is bound but gets no listener here. The activity attaches its own.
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
        // The radius label and row are bound only, for the activity to show or hide.
        target.tvFenceRadius = Utils.findRequiredViewAsType(source, R.id.tv_fence_radius, "field 'tvFenceRadius'", TextView.class);
        target.llFenceRadius = Utils.findRequiredViewAsType(source, R.id.ll_fence_radius, "field 'llFenceRadius'", RelativeLayout.class);
        target.tvCitySelect = Utils.findRequiredViewAsType(source, R.id.tv_citySelect, "field 'tvCitySelect'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_circle, "field 'llCircle' and method 'onViewClicked'");
        target.llCircle = Utils.castView(view, R.id.ll_circle, "field 'llCircle'", LinearLayout.class);
        llCircleClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCircle = Utils.findRequiredViewAsType(source, R.id.tv_circle, "field 'tvCircle'", TextView.class);
        target.viewCircle = Utils.findRequiredView(source, R.id.view_circle, "field 'viewCircle'");
        // Circle and polygon rows share onViewClicked and are told apart by view id.
        view = Utils.findRequiredView(source, R.id.ll_polygon, "field 'llPolygon' and method 'onViewClicked'");
        target.llPolygon = Utils.castView(view, R.id.ll_polygon, "field 'llPolygon'", LinearLayout.class);
        llPolygonClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPolygon = Utils.findRequiredViewAsType(source, R.id.tv_polygon, "field 'tvPolygon'", TextView.class);
        target.viewPolygon = Utils.findRequiredView(source, R.id.view_polygon, "field 'viewPolygon'");
        target.llPolygonFunction = Utils.findRequiredViewAsType(source, R.id.ll_polygon_function, "field 'llPolygonFunction'", LinearLayout.class);
        // Clear and undo act on the polygon points. Both route through the same onViewClicked as
        // every other click.
        view = Utils.findRequiredView(source, R.id.btn_clear_away, "field 'btnClearAway' and method 'onViewClicked'");
        target.btnClearAway = Utils.castView(view, R.id.btn_clear_away, "field 'btnClearAway'", Button.class);
        btnClearAwayClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_backout, "field 'btnBackout' and method 'onViewClicked'");
        target.btnBackout = Utils.castView(view, R.id.btn_backout, "field 'btnBackout'", Button.class);
        btnBackoutClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FenceCreateGoogleActivity target = this.target;
        // A second unbind throws. Clearing target first makes any later call fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled so the activity drops its view references after unbind.
        target.ivBack = null;
        target.tvTitleBar = null;
        target.tvRight = null;
        target.edtFenceName = null;
        target.tvFenceType = null;
        target.llCity = null;
        target.tvCity = null;
        target.viewCity = null;
        target.llCityFunction = null;
        target.ivReduce = null;
        target.seekbarProcess = null;
        target.ivAdd = null;
        target.tvFenceRadius = null;
        target.llFenceRadius = null;
        target.tvCitySelect = null;
        target.llCircle = null;
        target.tvCircle = null;
        target.viewCircle = null;
        target.llPolygon = null;
        target.tvPolygon = null;
        target.viewPolygon = null;
        target.llPolygonFunction = null;
        target.btnClearAway = null;
        target.btnBackout = null;

        // Listeners are removed so the views no longer hold the activity through the listener
        // closures.
        ivBackClick.setOnClickListener(null);
        ivBackClick = null;
        tvRightClick.setOnClickListener(null);
        tvRightClick = null;
        tvFenceTypeClick.setOnClickListener(null);
        tvFenceTypeClick = null;
        llCityClick.setOnClickListener(null);
        llCityClick = null;
        ivReduceClick.setOnClickListener(null);
        ivReduceClick = null;
        ivAddClick.setOnClickListener(null);
        ivAddClick = null;
        llCircleClick.setOnClickListener(null);
        llCircleClick = null;
        llPolygonClick.setOnClickListener(null);
        llPolygonClick = null;
        btnClearAwayClick.setOnClickListener(null);
        btnClearAwayClick = null;
        btnBackoutClick.setOnClickListener(null);
        btnBackoutClick = null;
    }
}
