/*
 * Stand-in for the network library's PostFormRequest: an HTTP POST of form fields.
 */
package com.baidu.searchbox.http.request;

import com.baidu.searchbox.http.HttpManager;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;

public class PostFormRequest extends HttpRequest {
    PostFormRequest(PostFormRequestBuilder builder) {
        super(builder, "POST", builder.formBody());
    }

    public static class PostFormRequestBuilder extends HttpRequestBuilder<PostFormRequestBuilder> {
        private final Map<String, String> mParams = new LinkedHashMap<>();

        public PostFormRequestBuilder(HttpManager httpManager) {
            super(httpManager);
        }

        public PostFormRequestBuilder addParam(String key, String value) {
            if (key != null && value != null) {
                mParams.put(key, value);
            }
            return this;
        }

        public PostFormRequestBuilder addParams(Map<String, String> params) {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    addParam(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        FormBody formBody() {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
            return body.build();
        }

        @Override
        public PostFormRequest build() {
            return new PostFormRequest(this);
        }
    }
}
