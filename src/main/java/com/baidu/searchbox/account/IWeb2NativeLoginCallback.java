package com.baidu.searchbox.account;

/** Hears the steps of signing in with the web session. */
public interface IWeb2NativeLoginCallback {
    void onStart();
    void onFinish();
    void onSuccess();
    void onFailure();
    void onBdussExpired();
    void onBdussEmpty();
}
