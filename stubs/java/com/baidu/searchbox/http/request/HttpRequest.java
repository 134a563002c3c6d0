/*
 * Stand-in for the network library's HttpRequest: one built request, sent through the manager's OkHttp
 * client either synchronously or asynchronously (callbacks on the network thread, or on the main thread
 * for executeAsyncOnUIBack).
 */
package com.baidu.searchbox.http.request;

import android.os.Handler;
import android.os.Looper;

import com.baidu.searchbox.http.Cancelable;
import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.searchbox.http.cookie.CookieManager;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class HttpRequest {
    private static Handler sMainHandler;

    private final OkHttpClient mClient;
    private final Request mRequest;
    private final CookieManager mCookieManager;

    protected HttpRequest(HttpRequestBuilder<?> builder, String method, RequestBody body) {
        HttpUrl url = HttpUrl.parse(builder.mUrl != null ? builder.mUrl : "");
        if (url == null) {
            throw new IllegalArgumentException("invalid url: " + builder.mUrl);
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        for (Map.Entry<String, String> param : builder.mUrlParams.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        String fullUrl = urlBuilder.build().toString();
        Request.Builder request = new Request.Builder().url(fullUrl).method(method, body);
        for (Map.Entry<String, String> header : builder.mHeaders.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        if (builder.mUserAgent != null) {
            request.header("User-Agent", builder.mUserAgent);
        }
        mCookieManager = builder.mCookieManager;
        if (mCookieManager != null && !builder.mHeaders.containsKey("Cookie")) {
            String cookie = mCookieManager.getCookie(fullUrl);
            if (cookie != null && !cookie.isEmpty()) {
                request.header("Cookie", cookie);
            }
        }
        mRequest = request.build();

        OkHttpClient.Builder client = builder.mHttpManager.getOkHttpClient().newBuilder();
        if (builder.mConnectionTimeout > 0) {
            client.connectTimeout(builder.mConnectionTimeout, TimeUnit.MILLISECONDS);
        }
        if (builder.mReadTimeout > 0) {
            client.readTimeout(builder.mReadTimeout, TimeUnit.MILLISECONDS);
        }
        if (builder.mWriteTimeout > 0) {
            client.writeTimeout(builder.mWriteTimeout, TimeUnit.MILLISECONDS);
        }
        if (builder.mLogInterceptor != null) {
            client.addInterceptor(builder.mLogInterceptor);
        }
        mClient = client.build();
    }

    public Request getOkRequest() {
        return mRequest;
    }

    public Response executeSync() throws IOException {
        Response response = mClient.newCall(mRequest).execute();
        storeCookies(response);
        return response;
    }

    public <T> Cancelable executeAsync(ResponseCallback<T> callback) {
        return enqueue(callback, false);
    }

    public <T> Cancelable executeAsyncOnUIBack(ResponseCallback<T> callback) {
        return enqueue(callback, true);
    }

    private <T> Cancelable enqueue(final ResponseCallback<T> callback, final boolean onMainThread) {
        Call call = mClient.newCall(mRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                deliver(onMainThread, new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFail(e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                storeCookies(response);
                if (callback == null) {
                    response.close();
                    return;
                }
                final int code = response.code();
                final T result;
                try {
                    result = callback.parseResponse(response, code);
                } catch (final Exception e) {
                    response.close();
                    deliver(onMainThread, new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(e);
                        }
                    });
                    return;
                }
                deliver(onMainThread, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onSuccess(result, code);
                        } finally {
                            response.close();
                        }
                    }
                });
            }
        });
        return new Cancelable(call);
    }

    private void storeCookies(Response response) {
        if (mCookieManager == null) {
            return;
        }
        List<String> cookies = response.headers("Set-Cookie");
        if (!cookies.isEmpty()) {
            mCookieManager.storeCookie(mRequest.url().toString(), cookies);
        }
    }

    private static void deliver(boolean onMainThread, Runnable runnable) {
        if (!onMainThread) {
            runnable.run();
            return;
        }
        synchronized (HttpRequest.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(runnable);
    }
}
