/*
 * Stand-in for the splash-ad SDK's listener: what the SDK tells the app about a splash ad.
 */
package com.baidu.prologue.business;

import android.view.ViewGroup;

public interface ISplashListener {
    ViewGroup getAdViewHolder();

    void onAdShow();

    void onAdClick();

    void onSkip();

    void onAdFinish();

    void onAdLoadFailed();

    void onAdPlayError();
}
