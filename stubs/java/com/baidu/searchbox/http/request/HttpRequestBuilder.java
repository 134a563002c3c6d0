/*
 * Stand-in for the network library's request builder: URL, query parameters, headers, user agent,
 * timeouts, cookie store and logging of one request; each setter returns the builder.
 */
package com.baidu.searchbox.http.request;

import com.baidu.searchbox.http.HttpManager;
import com.baidu.searchbox.http.cookie.CookieManager;
import com.baidu.searchbox.http.interceptor.LogInterceptor;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class HttpRequestBuilder<T extends HttpRequestBuilder<T>> {
    final HttpManager mHttpManager;
    String mUrl;
    final Map<String, String> mUrlParams = new LinkedHashMap<>();
    final Map<String, String> mHeaders = new LinkedHashMap<>();
    String mUserAgent;
    int mConnectionTimeout;
    int mReadTimeout;
    int mWriteTimeout;
    CookieManager mCookieManager;
    LogInterceptor mLogInterceptor;
    int mRequestFrom;
    int mRequestSubFrom;

    protected HttpRequestBuilder(HttpManager httpManager) {
        mHttpManager = httpManager;
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    public T url(String url) {
        mUrl = url;
        return self();
    }

    public T addUrlParam(String key, String value) {
        if (key != null && value != null) {
            mUrlParams.put(key, value);
        }
        return self();
    }

    public T addUrlParams(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                addUrlParam(entry.getKey(), entry.getValue());
            }
        }
        return self();
    }

    public T addHeader(String name, String value) {
        if (name != null && value != null) {
            mHeaders.put(name, value);
        }
        return self();
    }

    public T addHeaders(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                addHeader(entry.getKey(), entry.getValue());
            }
        }
        return self();
    }

    public T userAgent(String userAgent) {
        mUserAgent = userAgent;
        return self();
    }

    /** Milliseconds; 0 keeps the client's. */
    public T connectionTimeout(int timeoutMs) {
        mConnectionTimeout = timeoutMs;
        return self();
    }

    public T readTimeout(int timeoutMs) {
        mReadTimeout = timeoutMs;
        return self();
    }

    public T writeTimeout(int timeoutMs) {
        mWriteTimeout = timeoutMs;
        return self();
    }

    public T cookieManager(CookieManager cookieManager) {
        mCookieManager = cookieManager;
        return self();
    }

    public T log(String tag, LogInterceptor.Level level) {
        mLogInterceptor = new LogInterceptor(tag, level);
        return self();
    }

    /** The caller's statistics ids; statistics are not sent. */
    public T requestFrom(int from) {
        mRequestFrom = from;
        return self();
    }

    public T requestSubFrom(int subFrom) {
        mRequestSubFrom = subFrom;
        return self();
    }

    public abstract HttpRequest build();
}
