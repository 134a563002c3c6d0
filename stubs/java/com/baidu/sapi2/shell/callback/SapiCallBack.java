// Stand-in for the passport sign-in SDK (com.baidu.sapi2.shell.callback): a callback the caller hands to the sign-in stand-in.
package com.baidu.sapi2.shell.callback;

public interface SapiCallBack<T> {
    void onSuccess(T response);

    void onNetworkFailed();

    void onSystemError(int errorCode);
}
