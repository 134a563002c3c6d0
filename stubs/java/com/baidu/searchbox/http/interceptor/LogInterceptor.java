/*
 * Stand-in for the network library's LogInterceptor: logs each request and response (with their bodies
 * at Level.BODY) under a tag.
 */
package com.baidu.searchbox.http.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class LogInterceptor implements Interceptor {
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private static final long MAX_BODY = 64 * 1024;

    private final String mTag;
    private final Level mLevel;

    public LogInterceptor(String tag, Level level) {
        mTag = tag != null ? tag : "http";
        mLevel = level != null ? level : Level.NONE;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mLevel == Level.NONE) {
            return chain.proceed(request);
        }
        Log.d(mTag, "--> " + request.method() + " " + request.url());
        if (mLevel == Level.HEADERS || mLevel == Level.BODY) {
            Log.d(mTag, request.headers().toString());
        }
        if (mLevel == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            Log.d(mTag, buffer.readUtf8());
        }
        Response response = chain.proceed(request);
        Log.d(mTag, "<-- " + response.code() + " " + request.url());
        if (mLevel == Level.HEADERS || mLevel == Level.BODY) {
            Log.d(mTag, response.headers().toString());
        }
        if (mLevel == Level.BODY) {
            Log.d(mTag, response.peekBody(MAX_BODY).string());
        }
        return response;
    }
}
