/*
 * Turns system connectivity callbacks into (new, old) network-type change events. It remembers the
 * last type, so repeated callbacks for the same state are dropped.
 */
package com.baidu.voice.assistant.network.observer.core

import android.net.ConnectivityManager
import android.net.Network
import com.baidu.voice.assistant.network.observer.type.NetworkType
import com.baidu.voice.assistant.network.observer.utils.networkType
import com.baidu.voice.assistant.structure.ApplicationDelegate

/**
 * API 21 及以上的网络变化回调：网络可用或断开时算出新类型，与上次不同才通知。
 */
class NetworkCallbackImpl private constructor(
        private val onNetworkChange: (NetworkType, NetworkType) -> Unit
) : ConnectivityManager.NetworkCallback() {

    /**
     * Read when the callback is constructed, so the first event is compared against the state at
     * that moment.
     */
    private var cacheType: NetworkType = ApplicationDelegate.getApplication().networkType

    override fun onAvailable(network: Network) {
        dispatch()
    }

    override fun onLost(network: Network) {
        dispatch()
    }

    private fun dispatch() {
        // The type is re-read for the whole device, not from the network passed in. Losing Wi-Fi
        // while mobile data stays up reports (MOBILE, WIFI).
        val nowType = ApplicationDelegate.getApplication().networkType
        if (nowType == cacheType) {
            return
        }
        val oldType = cacheType
        cacheType = nowType
        onNetworkChange(nowType, oldType)
    }

    companion object {
        fun getDefault(onNetworkChange: (NetworkType, NetworkType) -> Unit) = NetworkCallbackImpl(onNetworkChange)
    }
}
