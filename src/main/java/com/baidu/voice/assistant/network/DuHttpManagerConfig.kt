/*
 * Holds the network settings. Several of them are functions, so their values can be computed when
 * they are read.
 */
package com.baidu.voice.assistant.network

/**
 * DuHttpManager 的配置：UA、Cookie、公共请求头、HttpDNS 账号，用 DuHttpManagerConfig.build { } 构建。
 */
class DuHttpManagerConfig {
    var isDebug = false
    var ua: () -> String = { "" }
    var cookie: (String) -> String? = { null }
    var commonHeaders: () -> Map<String, String> = { emptyMap() }
    var dnsAccountId = ""
    var dnsLabel = ""
    var dnsPrefetchEnabled = false
    var isInitialized = false
        private set

    companion object {
        fun build(block: (DuHttpManagerConfig) -> Unit): DuHttpManagerConfig =
                DuHttpManagerConfig().apply {
                    block(this)
                    // Set only after the block has run, so a config made with the plain
                    // constructor stays marked as uninitialized.
                    isInitialized = true
                }
    }
}
