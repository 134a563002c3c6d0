/*
 * Stand-in for the web kernel's WebResourceRequest: hands on to android.webkit's.
 */
package com.baidu.webkit.sdk;

import android.net.Uri;

import java.util.Map;

public class WebResourceRequest {
    private final android.webkit.WebResourceRequest mRequest;

    public WebResourceRequest(android.webkit.WebResourceRequest request) {
        mRequest = request;
    }

    public Uri getUrl() {
        return mRequest.getUrl();
    }

    public boolean isForMainFrame() {
        return mRequest.isForMainFrame();
    }

    public String getMethod() {
        return mRequest.getMethod();
    }

    public Map<String, String> getRequestHeaders() {
        return mRequest.getRequestHeaders();
    }
}
