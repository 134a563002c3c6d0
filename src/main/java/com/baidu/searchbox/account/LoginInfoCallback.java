package com.baidu.searchbox.account;

import com.baidu.searchbox.account.result.LoginResult;

/** Hears the best login option the device offers (shared account, one-tap, or null). */
public interface LoginInfoCallback {
    void onResult(LoginResult result);
}
