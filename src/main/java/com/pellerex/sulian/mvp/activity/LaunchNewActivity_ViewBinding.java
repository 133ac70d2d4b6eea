package com.pellerex.sulian.mvp.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellerex.sulian.R;

public class LaunchNewActivity_ViewBinding implements Unbinder {
    private LaunchNewActivity target;

    public LaunchNewActivity_ViewBinding(LaunchNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LaunchNewActivity_ViewBinding(LaunchNewActivity target, View source) {
        this.target = target;

        target.adsParent = Utils.findRequiredViewAsType(source, R.id.adsRl, "field 'adsParent'",RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LaunchNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adsParent = null;
    }
}
