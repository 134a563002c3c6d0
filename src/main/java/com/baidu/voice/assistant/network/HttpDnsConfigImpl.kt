/*
 * Supplies the HTTP DNS account ID and label, read from DuHttpManager's current config on each
 * call.
 */
package com.baidu.voice.assistant.network

import com.baidu.searchbox.dns.IHttpDnsConfig

class HttpDnsConfigImpl : IHttpDnsConfig {
    override fun getAccountId(): String = DuHttpManager.config.dnsAccountId

    override fun getLabel(): String = DuHttpManager.config.dnsLabel
}
