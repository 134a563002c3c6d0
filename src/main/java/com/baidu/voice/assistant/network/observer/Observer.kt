/*
 * Callback that NetworkObserver calls with the new and previous network type.
 */
package com.baidu.voice.assistant.network.observer

import com.baidu.voice.assistant.network.observer.type.NetworkType

interface Observer {
    fun onChanged(newType: NetworkType, oldType: NetworkType)
}
