/*
 * Stand-in for the network library's DefaultResponseCallback: reports the response itself; its body is
 * open until onSuccess returns.
 */
package com.baidu.searchbox.http.callback;

import okhttp3.Response;

public abstract class DefaultResponseCallback extends ResponseCallback<Response> {
    @Override
    public Response parseResponse(Response response, int statusCode) {
        return response;
    }
}
