/*
 * Resolves host names through the system resolver and keeps each answer until forceUpdateDomain
 * clears them all.
 */
package com.baidu.voice.assistant.network

import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Dns

/**
 * App 的域名解析：系统解析结果按域名缓存；DnsHelper.forceUpdateDomain 清掉缓存，
 * 下次请求重新解析（隐私协议同意后 DuHttpManager 在启动时调用一次）。
 */
class HttpDns : Dns {

    val dnsHelper = DnsHelper()

    /**
     * A failed lookup throws and caches nothing. Two concurrent first lookups of one host may both
     * resolve, but only one answer is kept.
     */
    override fun lookup(hostname: String): List<InetAddress> =
            dnsHelper.cache.getOrPut(hostname) { Dns.SYSTEM.lookup(hostname) }

    class DnsHelper {
        internal val cache = ConcurrentHashMap<String, List<InetAddress>>()
        var label: String? = null
            private set

        /** 按 label 重新解析：清掉已缓存的结果。 */
        fun forceUpdateDomain(label: String) {
            this.label = label
            cache.clear()
        }
    }

    companion object {
        @JvmStatic
        val instance: HttpDns by lazy { HttpDns() }
    }
}
