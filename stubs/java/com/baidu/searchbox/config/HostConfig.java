/*
 * Stand-in for the host framework's HostConfig: the base URL of the host app's user services. It is a
 * setting (system property "searchbox.host"), so a run points it at the local server.
 */
package com.baidu.searchbox.config;

public final class HostConfig {
    private HostConfig() {
    }

    public static String getSearchboxHostForHttps() {
        return System.getProperty("searchbox.host", "http://localhost:8080");
    }
}
