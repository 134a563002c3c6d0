/*
 * Recognizes URLs that start with the app scheme or the internal scheme, and launches them through
 * SwanAppLaunchHelper. Internal-scheme URLs are rewritten to the app scheme first. The other
 * helpers forward name and version queries to SwanNative or build a URL from an app key.
 */
package com.baidu.voice.assistant.swan

import com.baidu.swan.apps.SwanNative
import com.baidu.swan.facade.launcher.SwanAppLaunchHelper
import kotlin.jvm.JvmStatic

object SwanUtils {

    @JvmStatic
    fun getSwanVersion(): String {
        return SwanNative.getVersion()
    }

    fun getSwanName(): String {
        return SwanNative.getName()
    }

    fun getSwanNativeVersionGroup(): String {
        return SwanNative.getSwanNativeVersionGroup()
    }

    fun isSwanSchemaUrl(url: String?): Boolean {
        // A null url yields false.
        return url?.startsWith(SWAN_APP_SCHEME) ?: false
    }

    fun getSwanUrl(appKey: String): String {
        // The appKey is appended unchanged, without any encoding.
        return "$SWAN_APP_SCHEME$appKey"
    }


    private fun isSwanUrlInSearch(url: String): Boolean {
        return url.startsWith(SWAN_SERVER_INTERNAL_START) || url.startsWith(
            SWAN_APP_SCHEME)
    }

    /**
     * Returns true only when a launch was started. The final return false is unreachable in
     * practice, because the guard already rejects URLs matching neither prefix.
     */
    fun openSwanInSearch(url: String): Boolean {
        if (!isSwanUrlInSearch(url)) {
            return false
        }
        if (url.startsWith(SWAN_APP_SCHEME)) {
            SwanAppLaunchHelper.launch(url)
            return true
        } else if (url.startsWith(SWAN_SERVER_INTERNAL_START)) {
            // replace swaps every occurrence of the internal prefix, not only the leading one.
            val xxxUrl = url.replace(SWAN_SERVER_INTERNAL_START,
                SWAN_APP_SCHEME)
            SwanAppLaunchHelper.launch(xxxUrl)
            return true
        }
        return false
    }
}
