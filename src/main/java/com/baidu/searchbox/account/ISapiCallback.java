package com.baidu.searchbox.account;

/** Hears an access-token request. */
public interface ISapiCallback {
    void onStart();
    void onFinish();
    void onSuccess(String result);
    void onFailure(String result);
}
