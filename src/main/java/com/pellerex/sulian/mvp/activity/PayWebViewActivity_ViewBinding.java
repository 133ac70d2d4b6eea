/*
 * Binds the payment page's back image, title, WebView and title bar, and wires clicks on the back
 * image to onViewClicked, which finishes the activity. The click listener is debounced so a burst
 * of taps triggers one call. With the one-argument constructor, views are found in the decor view.
 * A missing or mistyped view makes the lookup throw.
 */
package com.pellerex.sulian.mvp.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellerex.sulian.R;

public class PayWebViewActivity_ViewBinding implements Unbinder {
    private PayWebViewActivity target;

    /**
     * Kept only so unbind can detach the click listener; the activity's ivBack field is nulled
     * separately.
     */
    private View ivBackView;

    public PayWebViewActivity_ViewBinding(PayWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listener captures it to call onViewClicked.
     */
    public PayWebViewActivity_ViewBinding(final PayWebViewActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_back_title, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.img_back_title, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PayWebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.txtTitle = null;
        target.webView = null;
        target.llTitle = null;

        // Removing the listener drops the view's reference to the captured activity; after this,
        // clicks on the back image do nothing.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
