/*
 * Stand-in for the network library's PostBodyRequest: an HTTP POST of a given body.
 */
package com.baidu.searchbox.http.request;

import com.baidu.searchbox.http.HttpManager;

import okhttp3.RequestBody;

public class PostBodyRequest extends HttpRequest {
    PostBodyRequest(PostBodyRequestBuilder builder) {
        super(builder, "POST", builder.mBody != null ? builder.mBody : RequestBody.create(new byte[0], null));
    }

    public static class PostBodyRequestBuilder extends HttpRequestBuilder<PostBodyRequestBuilder> {
        RequestBody mBody;

        public PostBodyRequestBuilder(HttpManager httpManager) {
            super(httpManager);
        }

        public PostBodyRequestBuilder requestBody(RequestBody body) {
            mBody = body;
            return this;
        }

        @Override
        public PostBodyRequest build() {
            return new PostBodyRequest(this);
        }
    }
}
