/*
 * Replacement for the jamlu framework's MVP fragment base, written from its callers: the presenter
 * is made and the views are bound before initData, which reads both.
 */
package com.jamlu.framework.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jamlu.framework.presenter.BaseRxPresenter;
import com.jamlu.framework.ui.view.BaseIView;

import butterknife.ButterKnife;

public abstract class BaseRxFragment<T extends BaseRxPresenter> extends Fragment implements BaseIView {
    private T presenter;
    private ProgressDialog progressDialog;

    protected abstract int setLayoutResID();

    protected abstract T createPresenter();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutResID(), container, false);
        ButterKnife.bind(this, view);
        presenter = createPresenter();
        initData();
        return view;
    }

    public T getPresenter() {
        return presenter;
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
