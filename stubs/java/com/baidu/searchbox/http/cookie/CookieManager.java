/*
 * Stand-in for the network library's CookieManager: the cookie store a request uses. A request sends
 * getCookie(url) as its Cookie header and hands the response's Set-Cookie values to storeCookie.
 */
package com.baidu.searchbox.http.cookie;

import java.util.List;

public interface CookieManager {
    /** The Cookie header value for the URL, or null for none. */
    String getCookie(String url);

    /** Keeps the Set-Cookie values that a response to the URL carried. */
    void storeCookie(String url, List<String> cookies);
}
