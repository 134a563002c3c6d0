package com.baidu.searchbox.account.component;

/** Hears the result code of a component login. */
public interface LoginResultListener {
    void onResult(int resultCode);
}
