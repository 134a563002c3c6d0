package com.baidu.android.app.account;

/** A login in progress, kept while another app (WeChat) answers its authorisation. */
public interface IBoxLoginBridge {
    /** Ends the login with a result code (0 success, -1 failure, -2 cancel). */
    void loginFinish(int resultCode);
}
