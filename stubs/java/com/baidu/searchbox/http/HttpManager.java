/*
 * Stand-in for the network library's HttpManager: builds requests that go out through OkHttp, with the
 * cookie store and DNS resolver of the app's IHttpContext (HttpRuntime).
 */
package com.baidu.searchbox.http;

import android.content.Context;

import com.baidu.searchbox.http.cookie.CookieManager;
import com.baidu.searchbox.http.request.GetRequest;
import com.baidu.searchbox.http.request.PostBodyRequest;
import com.baidu.searchbox.http.request.PostFormRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

public class HttpManager {
    private static volatile HttpManager sDefault;

    private final Context mContext;
    private OkHttpClient mClient;

    protected HttpManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static HttpManager getDefault(Context context) {
        if (sDefault == null) {
            synchronized (HttpManager.class) {
                if (sDefault == null) {
                    sDefault = new HttpManager(context);
                }
            }
        }
        return sDefault;
    }

    public static HttpManager newHttpManager(Context context) {
        return new HttpManager(context);
    }

    public Context getContext() {
        return mContext;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (mClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);
            Dns dns = HttpRuntime.getHttpContext().getNewDns();
            if (dns != null) {
                builder.dns(dns);
            }
            mClient = builder.build();
        }
        return mClient;
    }

    /** The resolver the client uses (the app's, when its IHttpContext gives one). */
    public Dns getHttpDns() {
        return getOkHttpClient().dns();
    }

    public CookieManager getCookieManager(boolean isDiffScheme, boolean isDiffDomain) {
        return HttpRuntime.getHttpContext().getCookieManager(isDiffScheme, isDiffDomain);
    }

    public GetRequest.GetRequestBuilder getRequest() {
        return new GetRequest.GetRequestBuilder(this);
    }

    public PostBodyRequest.PostBodyRequestBuilder postRequest() {
        return new PostBodyRequest.PostBodyRequestBuilder(this);
    }

    public PostFormRequest.PostFormRequestBuilder postFormRequest() {
        return new PostFormRequest.PostFormRequestBuilder(this);
    }
}
