/*
 * Ethernet also counts as WIFI when Context.networkType classifies a connection.
 */
package com.baidu.voice.assistant.network.observer.type

/**
 * 当前网络：无网络、Wi-Fi、移动网络。
 */
enum class NetworkType {
    NONE,
    WIFI,
    MOBILE
}
