/*
 * Wires the login screen's views to fields of a LoginActivity and sends clicks on eight of those
 * views to its single onViewClicked handler. The constructor looks up each view by resource id
 * under a root view, casts it to the field's type and stores it on the activity. It also keeps the
 * clickable views here so their listeners can be removed later. unbind reverses all of this once:
 * it nulls the activity fields, detaches every listener and drops the activity reference, so a
 * second call fails.
 */
package com.pellerex.sulian.mvp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellerex.sulian.R;
import com.pellerex.sulian.view.ClearEditText;

/**
 * Each instance binds one activity, and the returned object must be kept to call unbind when the
 * views go away.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private LoginActivity target;

    /**
     * These eight fields hold the clicked views only so unbind can detach their listeners; a new
     * clickable view needs a field here, a listener in the constructor and a matching reset in
     * unbind.
     */
    private View btnLoginClick;
    private View ivSavePasswordClick;
    private View tvSavePasswordClick;
    private View tvModifyPasswordClick;
    private View tvProtocolClick;
    private View ivZxingClick;
    private View tvVersionClick;
    private View ivAgreementClick;

    /**
     * Searches from the window's decor view, so the content view must already be set, otherwise
     * the required lookups throw.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any missing id or wrong view class throws IllegalStateException naming the field, so the
     * activity fails at bind time rather than holding a null.
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // The description string is what appears in the exception message when this id is not
        // found under source.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        btnLoginClick = view;
        // The debouncing listener ignores further clicks on any such listener until the main
        // thread has finished with the current one, so a quick double tap on login yields one
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener passes the clicked view to the same method, so onViewClicked has
                // to tell the views apart by the view it receives.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_save_password, "field 'ivSavePassword' and method 'onViewClicked'");
        target.ivSavePassword = Utils.castView(view, R.id.iv_save_password, "field 'ivSavePassword'", ImageView.class);
        ivSavePasswordClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save_password, "field 'tvSavePassword' and method 'onViewClicked'");
        target.tvSavePassword = Utils.castView(view, R.id.tv_save_password, "field 'tvSavePassword'", TextView.class);
        tvSavePasswordClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_modify_password, "field 'tvModifyPassword' and method 'onViewClicked'");
        target.tvModifyPassword = Utils.castView(view, R.id.tv_modify_password, "field 'tvModifyPassword'", TextView.class);
        tvModifyPasswordClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
        target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
        tvProtocolClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_zxing, "field 'ivZxing' and method 'onViewClicked'");
        target.ivZxing = Utils.castView(view, R.id.iv_zxing, "field 'ivZxing'", ImageView.class);
        ivZxingClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'onViewClicked'");
        target.tvVersion = Utils.castView(view, R.id.tv_version, "field 'tvVersion'", TextView.class);
        tvVersionClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views are only bound to fields with no click listener, so unbind has no
        // listener or click field to reset for them.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
        target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'edtAccount'", ClearEditText.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_agreement, "field 'ivAgreement' and method 'onViewClicked'");
        target.ivAgreement = Utils.castView(view, R.id.iv_agreement, "field 'ivAgreement'", ImageView.class);
        ivAgreementClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the reference into a local so the field can be cleared first while the activity's
        // view fields are still reachable.
        LoginActivity target = this.target;
        // Guards against a second unbind, which would otherwise hit the already nulled click
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these lets the views be collected if the activity outlives them; any later use
        // of these fields in the activity sees null.
        target.btnLogin = null;
        target.ivSavePassword = null;
        target.tvSavePassword = null;
        target.tvModifyPassword = null;
        target.tvProtocol = null;
        target.ivZxing = null;
        target.tvVersion = null;
        target.gridView = null;
        target.edtAccount = null;
        target.edtPassword = null;
        target.ivAgreement = null;

        // Removing each listener also releases the anonymous class that captured target.
        btnLoginClick.setOnClickListener(null);
        btnLoginClick = null;
        ivSavePasswordClick.setOnClickListener(null);
        ivSavePasswordClick = null;
        tvSavePasswordClick.setOnClickListener(null);
        tvSavePasswordClick = null;
        tvModifyPasswordClick.setOnClickListener(null);
        tvModifyPasswordClick = null;
        tvProtocolClick.setOnClickListener(null);
        tvProtocolClick = null;
        ivZxingClick.setOnClickListener(null);
        ivZxingClick = null;
        tvVersionClick.setOnClickListener(null);
        tvVersionClick = null;
        ivAgreementClick.setOnClickListener(null);
        ivAgreementClick = null;
    }
}
