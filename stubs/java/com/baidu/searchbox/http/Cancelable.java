/*
 * Stand-in for the network library's Cancelable: the handle of a request sent asynchronously.
 */
package com.baidu.searchbox.http;

import okhttp3.Call;
import okhttp3.Request;

public class Cancelable {
    private final Call mCall;

    public Cancelable(Call call) {
        mCall = call;
    }

    public Request request() {
        return mCall.request();
    }

    public void cancel() {
        mCall.cancel();
    }

    public boolean isCanceled() {
        return mCall.isCanceled();
    }
}
