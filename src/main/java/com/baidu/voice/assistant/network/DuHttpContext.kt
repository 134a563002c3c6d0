/*
 * Supplies the network library with cookie handling and the shared HttpDns resolver.
 */
package com.baidu.voice.assistant.network

import com.baidu.searchbox.http.IHttpContext
import com.baidu.searchbox.http.cookie.CookieManager
import okhttp3.Dns

/**
 * App 给网络库的上下文：请求带上 App 的 Cookie（DuHttpManagerConfig.cookie），
 * 响应的 Set-Cookie 存进 WebView 的 Cookie；域名解析用 HttpDns。
 */
class DuHttpContext : IHttpContext {

    /**
     * The same kind of manager is returned whatever the scheme and domain flags say.
     */
    override fun getCookieManager(isDiffScheme: Boolean, isDiffDomain: Boolean): CookieManager = object : CookieManager {
        // Outgoing cookies come from the configured cookie function, and a null URL sends none.
        override fun getCookie(url: String?): String? = url?.let { DuHttpManager.config.cookie(it) }

        override fun storeCookie(url: String?, cookies: MutableList<String>?) {
            url ?: return
            val webCookies = android.webkit.CookieManager.getInstance()
            cookies?.forEach { webCookies.setCookie(url, it) }
        }
    }

    override fun getNewDns(): Dns = HttpDns.instance
}
