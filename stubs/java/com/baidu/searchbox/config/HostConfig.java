/*
 * Stand-in for the host framework's HostConfig: the base URL of the host app's user services. It is a
 * setting (system property "searchbox.host"), so a run points it at the local server. It also holds the
 * run's one server switch (getLocalServer: system property "assistant.server" or prefs
 * "urlSetting"/"local_server"), which the app's ServerSetting, the web kernel's loadUrl and the other
 * server settings of the stand-ins follow.
 */
package com.baidu.searchbox.config;

import android.content.Context;

import com.baidu.searchbox.common.runtime.AppRuntime;

import okhttp3.HttpUrl;

public final class HostConfig {
    private HostConfig() {
    }

    public static String getSearchboxHostForHttps() {
        String host = System.getProperty("searchbox.host");
        if (host != null && !host.isEmpty()) {
            return host;
        }
        String local = getLocalServer();
        return local != null ? local : "http://localhost:8080";
    }

    /** The local server of the run as scheme://host:port (no trailing slash), or null when none is set. */
    public static String getLocalServer() {
        String value = System.getProperty("assistant.server");
        Context context = AppRuntime.getAppContext();
        if ((value == null || value.trim().isEmpty()) && context != null) {
            value = context.getSharedPreferences("urlSetting", Context.MODE_PRIVATE).getString("local_server", null);
        }
        HttpUrl server = value == null ? null : HttpUrl.parse(value.trim());
        return server == null ? null : server.scheme() + "://" + server.host() + ":" + server.port();
    }

    /**
     * The http(s) URL with the local server's scheme/host/port (path and query kept); other URLs, and any
     * URL while no local server is set, come back as they are.
     */
    public static String toLocalServer(String url) {
        String local = getLocalServer();
        HttpUrl parsed = url == null || local == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        HttpUrl server = HttpUrl.parse(local);
        String result = parsed.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port())
                .build().toString();
        // A bare host ("https://host") stays bare, so callers can still append "/path".
        boolean bare = "/".equals(parsed.encodedPath()) && !url.endsWith("/") && parsed.query() == null;
        return bare ? result.substring(0, result.length() - 1) : result;
    }
}
