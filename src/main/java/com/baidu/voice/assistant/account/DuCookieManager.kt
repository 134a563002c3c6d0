/*
 * Writes cookies into both the Sailor webkit CookieManager and Android's system CookieManager,
 * reads them from whichever engine is loaded, and flushes both stores. The domain overload builds
 * an okhttp Cookie, then reuses the url setter and syncCookie, so its writes are persisted at
 * once.
 */
package com.baidu.voice.assistant.account

import com.baidu.browser.sailor.util.BdZeusUtil
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.webkit.sdk.CookieManager
import java.util.Calendar
import java.util.Date
import okhttp3.Cookie

object DuCookieManager {

    /**
     * 完整url
     */
    fun setCookie(url: String, cookieValue: String) {
        AppLogger.d("url: $url")
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setCookie(url, cookieValue)
        // The same value also goes to the system store, so the cookie is there whichever engine
        // later serves reads.
        val cookieManagerG = android.webkit.CookieManager.getInstance()
        cookieManagerG.setAcceptCookie(true)
        cookieManagerG.setCookie(url, cookieValue)
    }

    /**
     * 完整url
     */
    fun getCookie(url: String): String {
        val cookie: String
        // Reads follow the loaded engine, and a null result from either manager becomes an empty
        // string.
        if (BdZeusUtil.isWebkitLoaded()) {
            cookie = CookieManager.getInstance().getCookie(url) ?: ""
            AppLogger.d("url = $url")
        } else {
            cookie = android.webkit.CookieManager.getInstance().getCookie(url) ?: ""
            AppLogger.d("url = $url")
        }
        return cookie
    }

    /**
     * cookie同步
     */
    fun syncCookie() {
        CookieManager.getInstance().flush()
        android.webkit.CookieManager.getInstance().flush()
        AppLogger.d("cookie sync finished")
    }

    fun setCookie(domain: String, key: String, value: String) {
        val c = Calendar.getInstance()
        c.time = Date()
        // Expiry is eight years after the current time, in epoch milliseconds.
        c.add(Calendar.YEAR, 8)
        val newCookie = Cookie.Builder()
                .domain(domain)
                .path("/")
                .name(key)
                .value(value)
                .expiresAt(c.getTime().getTime())
                .httpOnly()
                .build()
        AppLogger.d("newCookie domain = $domain, name = $key")
        // The cookie is set on both the http and https www host of the domain.
        setCookie("http://www.$domain", newCookie.toString())
        setCookie("https://www.$domain", newCookie.toString())
        syncCookie()
    }
}
