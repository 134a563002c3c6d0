/*
 * Stand-in for the mini-program engine (no engine runs in this build): a page to open in a mini-
 * program web view.
 */
package com.baidu.swan.apps.model;

public class SwanAppPageParam {
    public String mPage;
    public String mBaseUrl;

    public static SwanAppPageParam createObject(String page, String baseUrl) {
        SwanAppPageParam param = new SwanAppPageParam();
        param.mPage = page;
        param.mBaseUrl = baseUrl;
        return param;
    }
}
