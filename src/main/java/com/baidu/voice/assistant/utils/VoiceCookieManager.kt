/*
 * A process-wide singleton that keeps cookies in a map and serves them as one combined string.
 * When nothing has been set, it falls back to the account's BDUSS.
 */
package com.baidu.voice.assistant.utils

import android.text.TextUtils
import com.baidu.voice.assistant.ui.login.AccountManager
import com.baidu.webkit.sdk.CookieManager

/**
 * Desc:voice cookie manager
 */
class VoiceCookieManager private constructor() {

    var cookieStr: String = ""

    var cookieMap = HashMap<String, String>()

    fun setCookie(key: String?, value: String?) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return
        cookieMap[key!!] = value!!
        createCookieStr()
        // Only BAIDULOC is also written to the web engine's cookie store for the fixed domain and
        // then flushed.
        if (key == "BAIDULOC") {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setCookie(".portal.example", "$key=$value")
            cookieManager.flush()
        }
    }

    private fun createCookieStr() {
        var cookieStr = ""
        cookieMap.entries.forEach {
            // This builds "k1=v1;k2=v2" in HashMap iteration order and drops the final semicolon.
            // An empty map leaves cookieStr unchanged.
            cookieStr = "$cookieStr${it.key}=${it.value};"
        }
        if (cookieStr.isNotEmpty()) {
            this.cookieStr = cookieStr.substring(0, cookieStr.length - 1)
        }
    }

    val cookie: String get() {
        // The BDUSS fallback is cached in cookieStr; the next setCookie replaces it with the map
        // contents alone.
        if (cookieStr.isBlank()) {
            val account = AccountManager.getAccount()
            if (null != account && !account.bduss.isNullOrBlank()) {
                cookieStr = "BDUSS=${account.bduss}"
            }
        }
        return cookieStr
    }

    companion object {

        val instance: VoiceCookieManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VoiceCookieManager()
        }
    }
}
