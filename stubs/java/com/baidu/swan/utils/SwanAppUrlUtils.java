/*
 * Stand-in for the mini-program engine (no engine runs in this build): its URL helper.
 */
package com.baidu.swan.utils;

import android.net.Uri;

public final class SwanAppUrlUtils {
    private SwanAppUrlUtils() {
    }

    /** The URL with key=value added to its query. */
    public static String addParam(String url, String key, String value) {
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }
}
