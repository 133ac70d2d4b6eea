/*
 * Stand-in for the Baidu ad SDK's splash ad (an ad service): no ad ever comes, so loading reports
 * a failure, and finishAndJump starts the given screen and lets the caller finish.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd {
    private final Context context;
    private SplashInteractionListener listener;

    public SplashAd(Context context, String placeId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setBidFloor(int floor) {
    }

    public void loadAndShow(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed("no ad");
                }
            }
        });
    }

    public void finishAndJump(Intent intent, OnFinishListener finishListener) {
        context.startActivity(intent);
        finishListener.onFinishActivity();
    }

    public void destroy() {
        listener = null;
    }

    public interface OnFinishListener {
        void onFinishActivity();
    }
}
