// Stand-in for the passport sign-in SDK (com.baidu.sapi2.callback): a callback the caller hands to the sign-in stand-in.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.Web2NativeLoginResult;

public abstract class Web2NativeLoginCallback<R extends SapiResult> implements SapiCallback<R> {
    public abstract void onBdussExpired(R result);

    public abstract void onBdussEmpty(Web2NativeLoginResult result);

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
