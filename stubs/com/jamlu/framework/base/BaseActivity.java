/*
 * Replacement for the jamlu framework's plain activity base, written from its callers: the layout
 * is set and bound before initView, which already reads bound fields. It is the click listener
 * too: subclasses override onClick (the navigation screens do, with @Override).
 */
package com.jamlu.framework.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected abstract int setLayoutResID();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutResID());
        ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }
}
