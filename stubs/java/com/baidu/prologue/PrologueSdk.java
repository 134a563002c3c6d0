/*
 * Stand-in for the splash-ad SDK. No ad service is reached, so no ad is ever shown: loading a
 * splash ad reports at once (on the main thread) that none could be loaded, which sends the app
 * down its no-ad path.
 */
package com.baidu.prologue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.prologue.business.ISplashListener;

public final class PrologueSdk {
    private static final PrologueSdk INSTANCE = new PrologueSdk();

    private PrologueSdk() {
    }

    public static PrologueSdk getInstance() {
        return INSTANCE;
    }

    public void loadSplashAd(Context context, final ISplashListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed();
            }
        });
    }
}
