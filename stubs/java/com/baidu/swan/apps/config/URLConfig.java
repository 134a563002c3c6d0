/*
 * Stand-in for the mini-program engine (no engine runs in this build): its URL builder. Without
 * the engine there are no common parameters to add.
 */
package com.baidu.swan.apps.config;

public final class URLConfig {
    private URLConfig() {
    }

    public static String processCommonParams(String url) {
        return url;
    }
}
