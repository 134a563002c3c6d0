package com.baidu.searchbox.account.component;

import com.baidu.searchbox.account.IOneKeyLoginCallback;
import com.baidu.searchbox.account.IShareLoginInfoCallback;
import com.baidu.searchbox.account.LoginInfoCallback;
import com.baidu.searchbox.account.result.BoxOneKeyLoginResult;
import com.baidu.searchbox.account.result.BoxShareLoginResult;
import com.baidu.searchbox.account.result.LoginResult;

/**
 * One callback for the login-option lookups: the shared account or the one-tap offer arrives in
 * the matching callback (the other stays unused); a lookup that found neither gives a null shared
 * account.
 */
public abstract class BoxAccountSearchCallback implements LoginInfoCallback, IShareLoginInfoCallback, IOneKeyLoginCallback {

    public void callback(BoxShareLoginResult result) {
    }

    public void callback(BoxOneKeyLoginResult result) {
    }

    @Override
    public void onResult(BoxShareLoginResult result) {
        callback(result);
    }

    @Override
    public void onResult(BoxOneKeyLoginResult result) {
        callback(result);
    }

    @Override
    public void onResult(LoginResult result) {
        if (result instanceof BoxOneKeyLoginResult) {
            callback((BoxOneKeyLoginResult) result);
        } else {
            callback(result instanceof BoxShareLoginResult ? (BoxShareLoginResult) result : null);
        }
    }
}
