/*
 * Stand-in for the network library's GetRequest: an HTTP GET.
 */
package com.baidu.searchbox.http.request;

import com.baidu.searchbox.http.HttpManager;

public class GetRequest extends HttpRequest {
    GetRequest(GetRequestBuilder builder) {
        super(builder, "GET", null);
    }

    public static class GetRequestBuilder extends HttpRequestBuilder<GetRequestBuilder> {
        public GetRequestBuilder(HttpManager httpManager) {
            super(httpManager);
        }

        @Override
        public GetRequest build() {
            return new GetRequest(this);
        }
    }
}
