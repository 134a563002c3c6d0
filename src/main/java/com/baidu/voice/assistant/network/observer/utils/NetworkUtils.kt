/*
 * Classifies the active connection as NONE, WIFI or MOBILE.
 */
package com.baidu.voice.assistant.network.observer.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.baidu.voice.assistant.network.observer.type.NetworkType

/**
 * 当前的网络类型。
 */
val Context.networkType: NetworkType
    get() {
        // Without a connectivity service, or without a connected active network, the result is
        // NONE.
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return NetworkType.NONE
        @Suppress("DEPRECATION")
        val info = manager.activeNetworkInfo
        if (info == null || !info.isConnected) {
            return NetworkType.NONE
        }
        @Suppress("DEPRECATION")
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_ETHERNET -> NetworkType.WIFI
            else -> if (manager.getNetworkCapabilities(manager.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                NetworkType.WIFI
            } else {
                NetworkType.MOBILE
            }
        }
    }
