/*
 * Keeps one process-wide list of Observer callbacks and passes each network type change to all of
 * them. On subscribe, it registers a connectivity broadcast receiver below API 21 and a
 * ConnectivityManager network callback otherwise. Both forward each (new, old) type pair into
 * post.
 */
package com.baidu.voice.assistant.network.observer

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import com.baidu.voice.assistant.network.observer.core.NetworkCallbackImpl
import com.baidu.voice.assistant.network.observer.core.NetworkReceiver
import com.baidu.voice.assistant.network.observer.type.NetworkType
import java.util.concurrent.CopyOnWriteArrayList

class NetworkObserver private constructor() {
    /**
     * Copy-on-write, so post can iterate without locking while other threads add or remove
     * observers.
     */
    private var mObservers = CopyOnWriteArrayList<Observer>()

    fun subscribe(context: Context){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            context.registerReceiver(mReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        } else {
            getConnectivityManager(context).registerNetworkCallback(NetworkRequest.Builder().build(), mNetworkCallbackImpl)
        }
    }

    /**
     * Call only after subscribe, because the platform must find the registered object. The lazy
     * fields return that same instance.
     */
    fun unsubscribe(context: Context){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            context.unregisterReceiver(mReceiver)
        } else {
            getConnectivityManager(context).unregisterNetworkCallback(mNetworkCallbackImpl)
        }
    }

    fun addObserver(observer: Observer) {
        // The lock makes the contains check and the add one step, so concurrent adds of one
        // observer leave a single entry.
        synchronized(this){
            if (mObservers.contains(observer))
                return
            mObservers.add(observer)
        }
    }

    fun removeObserver(observer: Observer) {
        synchronized(this){
            if (!mObservers.contains(observer))
                return
            mObservers.remove(observer)
        }
    }

    internal fun post(newType: NetworkType, oldType: NetworkType) {
        // The loop walks a snapshot, so an observer removed during delivery may still receive this
        // call.
        val observers = mObservers
        for (observer in observers) {
            observer.onChanged(newType, oldType)
        }
    }

    private fun getConnectivityManager(context: Context): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * 网络回调，API 21 及以上使用
     */
    private val mNetworkCallbackImpl: NetworkCallbackImpl by lazy {
        NetworkCallbackImpl.getDefault { newType, oldType ->
            post(newType, oldType)
        }
    }

    /**
     * 广播接收器，API 21 以下使用
     */
    private val mReceiver: NetworkReceiver by lazy {
        NetworkReceiver { newType, oldType ->
            post(newType, oldType)
        }
    }

    companion object {

        @Volatile
        private var instance: NetworkObserver? = null

        fun getDefault(): NetworkObserver {
            // The volatile read skips the lock once the instance is set. The second check inside
            // stops two threads from both constructing one.
            return instance ?: synchronized(this) {
                instance ?: NetworkObserver().also { instance = it }
            }
        }
    }
}
