/*
 * Stand-in for the common library's UrlUtil: URL checks and building.
 */
package com.baidu.android.common.others.url;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

public final class UrlUtil {
    private UrlUtil() {
    }

    /** True for an http(s) URL with a host. */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url) || !(URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url))) {
            return false;
        }
        return !TextUtils.isEmpty(Uri.parse(url.trim()).getHost());
    }

    /** Adds (or replaces) a query parameter. */
    public static String addParam(String url, String name, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String key : uri.getQueryParameterNames()) {
            if (!key.equals(name)) {
                for (String v : uri.getQueryParameters(key)) {
                    builder.appendQueryParameter(key, v);
                }
            }
        }
        builder.appendQueryParameter(name, value == null ? "" : value);
        return builder.build().toString();
    }

    /** A Set-Cookie string for the domain, expiring after the given milliseconds (0: no expiry). */
    public static String getCookieStr(String domain, String name, String value, long expires) {
        StringBuilder cookie = new StringBuilder();
        cookie.append(name).append('=').append(value == null ? "" : value);
        cookie.append(";domain=").append(domain).append(";path=/");
        if (expires > 0) {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(
                    "EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", java.util.Locale.US);
            format.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
            cookie.append(";expires=").append(format.format(new java.util.Date(System.currentTimeMillis() + expires)));
        }
        return cookie.toString();
    }
}
