/*
 * Stand-in for the web wrapper's BdZeusUtil: whether the downloadable kernel is loaded. Pages load in
 * the system web view here, so it never is.
 */
package com.baidu.browser.sailor.util;

public final class BdZeusUtil {
    private BdZeusUtil() {
    }

    public static boolean isWebkitLoaded() {
        return false;
    }
}
