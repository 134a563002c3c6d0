/*
 * Watches connectivity broadcasts and reports network type changes: the callback constructor seeds
 * the cached type from the application, and each connectivity broadcast compares the current type
 * against that cache, calling the callback only when they differ and then updating the cache.
 */
package com.baidu.voice.assistant.network.observer.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.baidu.voice.assistant.network.observer.type.NetworkType
import com.baidu.voice.assistant.network.observer.utils.networkType
import com.baidu.voice.assistant.structure.ApplicationDelegate

class NetworkReceiver : BroadcastReceiver {

    lateinit var cacheType: NetworkType
    var onNetworkChange: (NetworkType, NetworkType) -> Unit = { _, _ ->  }

    constructor() : super()
    constructor(f: (NetworkType, NetworkType) -> Unit) : this() {
        this.onNetworkChange = f
        val app = ApplicationDelegate.getApplication()
        cacheType = app.networkType
    }


    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action != ConnectivityManager.CONNECTIVITY_ACTION) {
            return
        }
        val nowType = context.networkType
        // Repeated broadcasts that report an unchanged type are ignored.
        if (cacheType == nowType) {
            return
        }
        // The new type is passed first and the old type second, so a switch from A to B calls the
        // callback with (B, A).
        onNetworkChange(nowType, cacheType)
        cacheType = nowType
    }

}
