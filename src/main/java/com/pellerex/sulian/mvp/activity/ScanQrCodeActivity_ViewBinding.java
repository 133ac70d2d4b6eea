package com.pellerex.sulian.mvp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellerex.sulian.R;

/**
 * Binds the scan screen's views to the activity's @BindView fields and routes the back and save
 * views to onViewClicked, as its @OnClick annotation asks.
 */
public class ScanQrCodeActivity_ViewBinding implements Unbinder {
    private ScanQrCodeActivity target;

    private View ivBackClick;
    private View tvSaveClick;

    /**
     * Binds against the window's decor view, so the layout must already be set before this
     * constructor runs.
     */
    public ScanQrCodeActivity_ViewBinding(ScanQrCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScanQrCodeActivity_ViewBinding(final ScanQrCodeActivity target, View source) {
        this.target = target;

        View view;
        target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
        // findRequiredView fails when the view is missing, naming the field and method in its
        // message, so a layout without iv_back or tv_save cannot bind silently.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // The view is kept so unbind can detach the click listener; the ivBack field alone is
        // nulled first.
        ivBackClick = view;
        // DebouncingOnClickListener drops clicks that come in while an earlier one is still being
        // handled, so a double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        tvSaveClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        ScanQrCodeActivity target = this.target;
        // A second unbind throws rather than passing silently, because target is cleared on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentFrame = null;
        target.ivBack = null;
        target.tvSave = null;
        target.listView = null;

        ivBackClick.setOnClickListener(null);
        ivBackClick = null;
        tvSaveClick.setOnClickListener(null);
        tvSaveClick = null;
    }
}
