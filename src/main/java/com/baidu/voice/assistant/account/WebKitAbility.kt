/*
 * Implements IWebKitAbility by handing cookie writes, reads and flushes to DuCookieManager, while
 * initWebkit only logs whether BdSailor is initialized. Single values are found by parsing the
 * semicolon-separated string that getCookie returns.
 */
package com.baidu.voice.assistant.account

import android.text.TextUtils
import com.baidu.android.app.account.IWebKitAbility
import com.baidu.browser.sailor.BdSailor
import com.baidu.voice.assistant.log.AppLogger

class WebKitAbility : IWebKitAbility {

    override fun initWebkit() {
        if (!BdSailor.getInstance().isInit) {
            AppLogger.w("BdSailor isInit = ${BdSailor.getInstance().isInit}")
        }
        AppLogger.d("BdSailor isInit = ${BdSailor.getInstance().isInit}")
    }

    override fun setCookieManualWithBdussOperate(url: String, cookieValue: String, sync: Boolean, funcName: String) {
        AppLogger.d("url: $url, sync: $sync, funcName: $funcName")
        DuCookieManager.setCookie(url, cookieValue)
        // The write always happens, and only the flush to storage depends on sync.
        if (sync) {
            DuCookieManager.syncCookie()
        }
    }

    override fun getCookieValue(url: String, key: String): String? {
        val cookie = DuCookieManager.getCookie(url)
        var cookieValue: String? = null
        if (!TextUtils.isEmpty(cookie)) {
            val cookieItemArray = cookie.split(";".toRegex()).toTypedArray()
            for (cookieItem in cookieItemArray) {
                val trimmedItem = cookieItem.trim { it <= ' ' }
                // Items whose value contains '=' split into more than two parts and are skipped,
                // so 'b=x=y' never matches key b.
                val keyValueArray = trimmedItem.split("=".toRegex()).toTypedArray()
                if (keyValueArray.size == 2) {
                    if (TextUtils.equals(key, keyValueArray[0])) {
                        cookieValue = keyValueArray[1]
                        // The first matching item wins, and a missing key or an empty cookie
                        // string yields null.
                        break
                    }
                }
            }
        }
        AppLogger.d("url = $url, key = $key, found = ${cookieValue != null}")
        return cookieValue
    }

    override fun cookieSync() {
        DuCookieManager.syncCookie()
    }

    override fun getCookie(url: String): String {
        return DuCookieManager.getCookie(url)
    }

    override fun setCookie(domain: String, value: String) {
        // Two String arguments resolve to the url overload, so domain is used as the full url and
        // value as the raw cookie string.
        DuCookieManager.setCookie(domain, value)
    }
}
