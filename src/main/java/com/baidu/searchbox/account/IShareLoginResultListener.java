package com.baidu.searchbox.account;

/** Hears the authorisation result of a third-party login. */
public interface IShareLoginResultListener {
    void onAuthResult(int resultCode);
}
