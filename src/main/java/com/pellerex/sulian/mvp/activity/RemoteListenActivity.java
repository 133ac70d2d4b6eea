package com.pellerex.sulian.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jamlu.framework.base.BaseActivity;
import com.pellerex.sulian.R;

/**
 * 远程监听（功能页的远程录音/监听）：说明怎样监听，并进入监听号码设置（ListenMobileSetActivity），不带 Intent 参数。
 */
public class RemoteListenActivity extends BaseActivity {

    /**
     * Only the back and set buttons get this listener in initView, so any other view id falls
     * through the switch and does nothing.
     */
    @Override
    protected int setLayoutResID() {
        return R.layout.activity_remote_listen;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_listen_mobile_set).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_listen_mobile_set:
                // ListenMobileSetActivity is opened with no extras and no request code, so nothing
                // is read back here when it closes.
                startActivity(new Intent(this, ListenMobileSetActivity.class));
                break;
        }
    }
}
