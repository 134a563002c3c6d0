/*
 * Stand-in for the network library's IHttpContext: what the app supplies to the HTTP stack (its cookie
 * store, and optionally its DNS resolver). The app's implementation is handed out by ServiceManager
 * (see HttpRuntime).
 */
package com.baidu.searchbox.http;

import com.baidu.searchbox.http.cookie.CookieManager;

import okhttp3.Dns;

public interface IHttpContext {
    /** The cookie store for requests; null sends and keeps no cookies. */
    CookieManager getCookieManager(boolean isDiffScheme, boolean isDiffDomain);

    /** The resolver the HTTP client uses; null uses the system's. */
    default Dns getNewDns() {
        return null;
    }
}
