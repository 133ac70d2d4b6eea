/*
 * Binds the layout's name label and menu grid into the activity's fields and clears them on
 * unbind. The one-argument constructor looks the views up in the window's decor view. A missing or
 * mistyped view makes the lookup throw rather than leave a field null.
 */
package com.pellerex.sulian.mvp.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellerex.sulian.R;

public class OilElectricControlActivity_ViewBinding implements Unbinder {
    private OilElectricControlActivity target;

    public OilElectricControlActivity_ViewBinding(OilElectricControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OilElectricControlActivity_ViewBinding(OilElectricControlActivity target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    }

    @Override
    public void unbind() {
        OilElectricControlActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding may be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.gridView = null;
    }
}
