package com.baidu.android.app.account;

/** Hears the BDUSS check: 0 valid, 1 expired, other codes unknown. */
public interface OnBdussCheckListener {
    void onResult(int status);
}
