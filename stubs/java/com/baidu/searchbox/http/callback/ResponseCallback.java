/*
 * Stand-in for the network library's ResponseCallback: turns a response into T (on the network thread),
 * then reports it or the failure.
 */
package com.baidu.searchbox.http.callback;

import okhttp3.Response;

public abstract class ResponseCallback<T> {
    public abstract T parseResponse(Response response, int statusCode) throws Exception;

    public abstract void onSuccess(T response, int statusCode);

    public abstract void onFail(Exception exception);
}
